/*
 * Alipay order response that adds an order string and the merchant trade number; both are null if
 * the response lacks them.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

/**
 * 支付宝下单结果
 */
public class AlipayOrderResult extends ApiResponse {
    @Expose private String orderStr;
    @Expose private String outTradeNo;

    public String getOrderStr() {
        return orderStr;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
