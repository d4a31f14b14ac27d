/*
 * Shows one of two states of a wallet-binding step, chosen from a status integer passed in the
 * fragment arguments, and lets the user open the service agreement or the binding web page.
 * newInstance stores the status in the arguments, onCreate reads it back before any view exists,
 * and initViews applies it once the views are bound. When the binding page returns RESULT_OK, the
 * host activity is told to advance its process to step 1.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.views.TntIconText;

/**
 * 建行钱包开通绑定
 */
public class CcbAccountFragment extends TntCacheFragment {
    @BindView(R.id.icon_desc)
    TntIconText mIconDesc;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_account_policy)
    TextView mTvAccountPolicy;
    @BindView(R.id.btn_to_ccb)
    Button mBtnToCcb;
    Unbinder unbinder;

    /**
     * Request code that lets onActivityResult match a result to the page started by toCcbH5AC.
     */
    private final int REQ_CODE_CCB = 111;
    /**
     * Process step read from the arguments; 0 means not yet bound, and any value of 1 or above
     * shows the success state. It stays 0 when no arguments were set.
     */
    private int mProcessStatus = 0;

    public static CcbAccountFragment newInstance(int preProcessStatus) {
        
        CcbAccountFragment fragment = new CcbAccountFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than only in a field so the value survives the system
        // recreating the fragment.
        args.putInt("process_status", preProcessStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mProcessStatus = getArguments().getInt("process_status", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_ccb_account, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // The fields must be bound before initViews runs, because it dereferences every
                // one of them.
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initViews();
            }
        });
    }

    private void initViews() {
        // Example: newInstance(2) shows the success icon in the primary colour with the
        // view-wallet button, while newInstance(0) shows the grey unbound icon with the bind
        // button.
        if(mProcessStatus >= 1) {
            mIconDesc.setIconText(getString(R.string.icon_succuss));
            mIconDesc.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTvDesc.setText(R.string.ccb_process_text_ccb_success);
            // Parsed as HTML so that markup inside the string resource renders as styled text.
            mTvAccountPolicy.setText(Html.fromHtml(getString(R.string.ccb_process_text_ccb_bind_desc)));
            mBtnToCcb.setText(R.string.ccb_process_btn_to_view_ccb);
        } else {
            mIconDesc.setIconText(getString(R.string.icon_ccb_bind));
            mIconDesc.setTextColor(getResources().getColor(R.color.color_aaaaaa));
            mTvDesc.setText(R.string.ccb_process_text_ccb_unbind);
            mTvAccountPolicy.setText(Html.fromHtml(getString(R.string.ccb_process_text_ccb_unbind_desc)));
            mBtnToCcb.setText(R.string.ccb_process_btn_to_bind_ccb);
        }
    }

    @OnClick(R.id.tv_account_policy)
    public void toCcbWalletPolicyAC() {
        // Reads the agreement body from an asset file on each click and hands it to
        // AgreementActivity as a plain string extra under a fixed title.
        String text = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_CCB_WALLET);

        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "建行钱包用户服务协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, text);
        startActivity(intent);
    }

    @OnClick(R.id.btn_to_ccb)
    public void toCcbH5AC() {
        Intent intent = new Intent(getActivityContext(), CcbAccountH5Activity.class);
        // Started for a result so that onActivityResult can detect a completed binding.
        startActivityForResult(intent, REQ_CODE_CCB);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the binding page advances the process, and a cancelled
        // page leaves the status unchanged. The host must be a CcbProcessActivity, or the cast
        // throws.
        if(requestCode == REQ_CODE_CCB && resultCode == Activity.RESULT_OK) {
            ((CcbProcessActivity)getActivity()).setProcess(1, false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
