/*
 * Copies the three known keys out of the map that the Alipay SDK's payV2 returns.
 */
package com.pelnenia.LyxBus.models.data.bean;

import java.util.Map;

/**
 * 支付宝PayTask.payV2的结果
 */
public class AlipayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, and so does any missing key.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
