/*
 * Shows the wallet balance and routes to the recharge, refund and transaction screens. When the
 * view is first created, it binds its views and asks the server for the balance. Of the three
 * click handlers, one starts the recharge activity and the other two push a refund or transactions
 * page onto the parent screen.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.recharge.YKRechargeActivity;

public class WalletFragment extends BasePersonalSubFragment {

    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = setContentView(inflater, container, R.layout.fragment_wallet, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Binding must come before getBalance, because the reply writes to mTvBalance.
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                getBalance();
            }
        });
        return v;
    }

    private void getBalance() {
        ApiClient.getInstance().getBalance(DataModel.getInstance().getUserNo(), getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                if (!TextUtils.isEmpty(data)) {
                    // The balance string is in hundredths: "1234" divided by 100 gives 12.34 and
                    // prints as "12.34". An empty or null value leaves the text unchanged.
                    final float f = Float.valueOf(data) / 100;
                    mTvBalance.setText(String.format("%.2f", f));
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    @OnClick(R.id.layout_recharge)
    public void toRecharge() {
        startActivity(new Intent(getActivityContext(), YKRechargeActivity.class));
    }

    @OnClick(R.id.layout_refund)
    public void toRefund() {
        toFragment(new RefundsFragment());
    }

    @OnClick(R.id.layout_transactions)
    public void toTransactions() {
        toFragment(new TransactionsFragment());
    }

    /**
     * This fragment must be hosted as a child of PersonalFragment, or the cast throws.
     */
    private void toFragment(BasePersonalSubFragment fragment) {
        ((PersonalFragment) getParentFragment()).addFragment(fragment);
    }

    @Override
    public int getTitle() {
        return R.string.wallet_title;
    }
}
