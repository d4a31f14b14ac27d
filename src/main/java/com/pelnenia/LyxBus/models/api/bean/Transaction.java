/*
 * Wallet transaction row that Gson fills with raw long amounts and timestamps; two private helpers
 * turn these into display strings. Each time getter takes a SimpleDateFormat pattern, and each Str
 * getter converts cents to yuan. Fields absent from a record stay 0, so amounts show as "0" and
 * times as the epoch.
 */
package com.pelnenia.LyxBus.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 钱包交易记录：金额以分计，时间为毫秒数；充值记录带外部流水号与充值方式
 */
public class Transaction implements Serializable {
    @Expose private long createTime;
    @Expose private long payTime;
    @Expose private long transTime;
    @Expose private long afterMoney;
    @Expose private long rechargeMoney;
    @Expose private String routeName;
    @Expose private String routeNo;
    @Expose private long afterBalance;
    @Expose private long payAmt;
    @Expose private long payAmount;
    @Expose private String outTradeNo;
    @Expose private int payWay;

    /**
     * Builds a new formatter on each call, so the helper shares no mutable formatter between
     * threads.
     */
    private static String time(long millis, String pattern) {
        return TimeUtils.millis2String(millis, new SimpleDateFormat(pattern));
    }

    private static String yuan(long cents) {
        // Dividing by 100.0 gives yuan, and the pattern drops trailing zeros, e.g. 1050 cents
        // gives "10.5", 1000 gives "10" and 1234 gives "12.34".
        return new DecimalFormat("####.##").format(cents / 100.0);
    }

    public String getCreateTime(String pattern) {
        return time(createTime, pattern);
    }

    public String getPayTime(String pattern) {
        return time(payTime, pattern);
    }

    public String getTransTime(String pattern) {
        return time(transTime, pattern);
    }

    public String getAfterMoneyStr() {
        return yuan(afterMoney);
    }

    public String getRechargeMoneyStr() {
        return yuan(rechargeMoney);
    }

    public String getRouteName() {
        return routeName;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getAfterBalanceStr() {
        return yuan(afterBalance);
    }

    public String getPayAmtStr() {
        return yuan(payAmt);
    }

    public String getPayAmountStr() {
        return yuan(payAmount);
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    /**
     * 充值方式（1：微信，2：支付宝）
     */
    public int getPayWay() {
        return payWay;
    }
}
