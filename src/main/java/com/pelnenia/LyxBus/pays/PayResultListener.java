package com.pelnenia.LyxBus.pays;

/**
 * 支付结果 Listener
 */
public interface PayResultListener {
    int RESULT_CODE_FAIL = 0;
    /**
     * Equals Alipay's success status, and is also reported for WeChat success.
     */
    int RESULT_CODE_SUCC = 9000;

    /**
     * @param resultCode 结果码
     * @param message    结果消息
     * @param outTradeNo 系统唯一订单号
     */
    void onResult(int resultCode, String message, String outTradeNo);
}
