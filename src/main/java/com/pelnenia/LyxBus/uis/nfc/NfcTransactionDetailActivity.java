/*
 * Shows one NFC card recharge record. The record passed in the launching Intent fills the text
 * views at once. A detail request keyed by user number, card CSN and recharge number then runs,
 * and on a non-null reply the server's record replaces it and the views are filled again.
 * initDatas must run before initViews and the request, because both read mTransaction. A failed
 * request or an empty reply only shows a message and leaves the Intent's values on screen.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.nfc.NfcTransaction;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

public class NfcTransactionDetailActivity extends TntNavigatorActivity {

    /**
     * Intent extra key; the list screen puts a Serializable NfcTransaction under it, and initDatas
     * reads it back with getSerializableExtra.
     */
    public static final String EXTRA_NFC_TRANSACTION = "nfc_transaction";

    /**
     * Starts as the Intent's copy and is replaced by the server's record when the detail request
     * returns data.
     */
    private NfcTransaction mTransaction;

    @BindView(R.id.tv_recharge_status)
    TextView mTvRechargeStatus;
    @BindView(R.id.tv_recharge_amount)
    TextView mTvRechargeAmount;
    @BindView(R.id.tv_recharge_date)
    TextView mTvRechargeDate;
    @BindView(R.id.tv_payway)
    TextView mTvPayway;
    @BindView(R.id.tv_cardno)
    TextView mTvCardno;
    @BindView(R.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R.id.tv_recharge_no)
    TextView mTvRechargeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_transaction_detail);
        // Binding has to come before initViews, which writes to the bound TextViews; unbound
        // fields are still null.
        ButterKnife.bind(this);

        // Order matters: initViews and getTransactionDetail both read mTransaction, which
        // initDatas sets.
        initDatas();
        initViews();
        getTransactionDetail();
    }

    private void initDatas() {
        mTransaction = (NfcTransaction) getIntent().getSerializableExtra(EXTRA_NFC_TRANSACTION);
    }

    private void initViews() {
        // Without the extra the views keep whatever text the layout gives them.
        if (mTransaction != null) {
            // The amount gets a leading plus sign, so a money string of "10.00" shows as "+10.00".
            mTvRechargeAmount.setText(String.format("+%s", mTransaction.getTradeMoneyStr()));
            // Full date with year, month and day markers and 24-hour time down to seconds; the
            // list rows show the same pattern without seconds.
            mTvRechargeDate.setText(mTransaction.getUpdateTimeStr("yyyy年MM月dd日 HH:mm:ss"));
            mTvPayway.setText(mTransaction.getPayWayStr());
            mTvCardno.setText(mTransaction.getCardNumber());
            mTvOrderId.setText(mTransaction.getOutTradeNo());
            mTvRechargeNo.setText(mTransaction.getRechargeNo());
        }
    }

    @OnClick(R.id.layout_help)
    public void help() {
        // Hands a fixed number to PhoneUtils.dial when the help row is clicked.
        PhoneUtils.dial("000-00000000");
    }

    private void getTransactionDetail() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        // Card CSN and recharge number come from the Intent's record and identify which order the
        // server returns.
        request.addParam("cardCsn", mTransaction.getCardCsn());
        request.addParam("rechargeNo", mTransaction.getRechargeNo());
        ApiClient.getInstance().nfcOrderDetail(request, this, true,
                new ResponseListener<NfcTransaction>() {
                    @Override
                    public void onSuccess(String msg, NfcTransaction data) {
                        // A success reply without data shows the server's message, and the screen
                        // keeps its current values.
                        if (data == null) {
                            showMessage(msg);
                        } else {
                            mTransaction = data;
                            // Running initViews again overwrites all six filled fields with the
                            // server's values.
                            initViews();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // On failure only the message is shown; the Intent's values stay visible.
                        showMessage(errorMsg);
                    }
                });
    }


}
