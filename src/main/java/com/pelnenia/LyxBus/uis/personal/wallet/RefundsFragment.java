/*
 * Lists the user's recharge records page by page and lets the user ask for a refund on one. A tap
 * shows a confirmation with the amount. On confirm, the record's trade number goes to the WeChat
 * or the Alipay refund call, chosen by its pay way. A successful refund reloads the list from page
 * 1.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Transaction;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePagedListFragment;

/**
 * 退款：列出充值记录，选中一笔按其充值方式（微信或支付宝）申请退款
 */
public class RefundsFragment extends BasePagedListFragment<Transaction> {
    /**
     * Pay-way value that selects the WeChat refund; any other value goes to Alipay.
     */
    private static final int PAY_WAY_WECHAT = 1;

    @Override
    protected void loadPage(int pageNum) {
        ApiRequest request = pageRequest(pageNum);
        // Limits the shared transaction call to recharge records only.
        request.addParam("type", String.valueOf(TransactionsFragment.TRANSACTION_TYPE_RECHARGE));
        ApiClient.getInstance().getTransactionRecord(request, getActivityContext(), new ResponseListener<GetTransactionRecordResult>() {
            @Override
            public void onSuccess(String msg, GetTransactionRecordResult result) {
                onPage(result.getTransactions(), result.getTotalPage());
            }

            @Override
            public void onFail(String msg) {
                onPageFail(msg);
            }
        });
    }

    @Override
    protected String getItemTitle(Transaction item) {
        // The title is the recharge amount placed into the amount-with-unit string.
        return getString(R.string.ykrecharge_text_amount_unit, item.getRechargeMoneyStr());
    }

    @Override
    protected String getItemDesc(Transaction item) {
        return item.getCreateTime("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    protected void onItemClicked(final Transaction item) {
        // The refund runs only from the dialog's confirm button.
        DialogUtils.showDialog(getActivityContext(), true, true, getString(R.string.refunds_msg_confirm, item.getRechargeMoneyStr()),
                null, getString(R.string.dialog_btn_confirm), true, new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        refund(item);
                    }
                });
    }

    private void refund(Transaction item) {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        // The outside trade number identifies which recharge is refunded.
        request.addParam("outTradeNo", item.getOutTradeNo());
        ResponseListener<ApiResponse> listener = new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String msg, ApiResponse result) {
                showMessage(msg);
                reload();
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        };
        // Example: payWay 1 calls wechatRefund, while 2 or any other value calls alipayRefund,
        // both with the same request and listener.
        if (item.getPayWay() == PAY_WAY_WECHAT) {
            ApiClient.getInstance().wechatRefund(request, getActivityContext(), listener);
        } else {
            ApiClient.getInstance().alipayRefund(request, getActivityContext(), listener);
        }
    }

    @Override
    public int getTitle() {
        return R.string.refunds_title;
    }
}
