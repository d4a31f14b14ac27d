/*
 * Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt). No money moves: the
 * cashier answers every order unpaid, as a user who leaves the cashier (resultStatus 6001). Only
 * code among the tests replaces the cashier.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers one order string with Alipay's result map (resultStatus, result, memo). */
    public interface Cashier {
        Map<String, String> pay(String orderInfo);
    }

    public static Cashier cashier = new Cashier() {
        @Override
        public Map<String, String> pay(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
    };

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return cashier.pay(orderInfo);
    }
}
