/*
 * Shows the receipt of a finished card recharge. newInstance stores the pay way and the recharge
 * result in the arguments. On first view creation the views are bound, the arguments read and the
 * text fields filled from the result. Card taps are ignored on this screen.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.nfc.NfcRechargeResult;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.nfc.NfcRechargeActivity;

public class SuccessFragment extends NfcFragment {
    private static final String EXTRA_RECHARGE_WAY = "recharge_way";
    private static final String EXTRA_RECHARGE_INFO = "recharge_info";

    @BindView(R.id.tv_recharge_amount)
    TextView mTvRechargeAmount;
    @BindView(R.id.tv_cardno)
    TextView mTvCardno;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_recharge_date)
    TextView mTvRechargeDate;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_recharge_no)
    TextView mTvRechargeNo;
    Unbinder unbinder;

    /**
     * Pay way code as used by RechargeFragment's polling: 1 for WeChat, 2 for Alipay.
     */
    private int mRechargeWay;
    private NfcRechargeResult mRechargeInfo;

    public static SuccessFragment newInstance(int way, NfcRechargeResult rechargeInfo) {
        SuccessFragment fragment = new SuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_RECHARGE_WAY, way);
        bundle.putSerializable(EXTRA_RECHARGE_INFO, rechargeInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_nfc_success, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {
        mRechargeWay = getArguments().getInt(EXTRA_RECHARGE_WAY, 0);
        mRechargeInfo = (NfcRechargeResult) getArguments().getSerializable(EXTRA_RECHARGE_INFO);
    }

    private void initViews() {
        ((NfcRechargeActivity) getActivity()).setCancelable(true);

        // With no result in the arguments, every field keeps the text it has in the layout.
        if (mRechargeInfo != null) {
            // Amount and balance strings come from the result and are inserted into string
            // resources.
            mTvRechargeAmount.setText(getString(R.string.nfc_recharge_text_recharege_amount, mRechargeInfo.getTradeMoneyStr()));
            mTvCardno.setText(mRechargeInfo.getCardNumber());
            mTvBalance.setText(getString(R.string.nfc_recharge_text_balance_value, mRechargeInfo.getAfterTradeMoneyStr()));
            // Any value but 1, including the default 0 from initDatas, is labelled Alipay.
            mTvPayType.setText(mRechargeWay == 1 ? "微信" : "支付宝");
            // The result formats its trade time with this pattern: year, month, day and a 24-hour
            // time.
            mTvRechargeDate.setText(mRechargeInfo.getTradeDateTime("yyyy年MM月dd日 HH:mm:ss"));
            mTvOrderId.setText(mRechargeInfo.getOutTradeNo());
            mTvRechargeNo.setText(mRechargeInfo.getRechargeNo());
        }
    }

    /**
     * A card presented after the recharge changes nothing on this screen.
     */
    @Override
    public void setCard(JiangSuCard card) {
    }

}
