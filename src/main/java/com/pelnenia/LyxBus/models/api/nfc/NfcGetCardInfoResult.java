/*
 * Card-info response from the server. It carries cardCsn, the card number, the card type, an
 * enabled flag and an optional pending recharge, which callers must check for null.
 */
package com.pelnenia.LyxBus.models.api.nfc;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;

import java.io.Serializable;

/**
 * 卡信息，带上未完成的充值（没有时为null）
 */
public class NfcGetCardInfoResult extends ApiResponse {
    @Expose private String cardCsn;
    @Expose private String cardNo;
    @Expose private String cardType;
    @Expose private boolean enable;
    @Expose private Unrecharge unrecharge;

    public String getCardCsn() {
        return cardCsn;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public boolean isEnable() {
        return enable;
    }

    public Unrecharge getUnrecharge() {
        return unrecharge;
    }

    /**
     * 未完成的充值：金额以分计；payWay 1微信，2支付宝；rechargeStatus 1未写卡，2未提交
     */
    public static class Unrecharge implements Serializable {
        /**
         * Gson sets these public fields directly. rechargeStatus is a String, so compare it with
         * "1" or "2" rather than with ints. amount is an int in cents, e.g. 1000 for 10 yuan.
         */
        @Expose public String outTradeNo;
        @Expose public int payWay;
        @Expose public int amount;
        @Expose public String rechargeStatus;
        @Expose public String cardTac;
        @Expose public String rechargeNo;
    }
}
