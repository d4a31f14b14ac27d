/*
 * Serializable Gson bean for one NFC recharge record in which, unlike NfcRechargeResult, the money
 * amounts arrive as strings and an update time in milliseconds is included. Display helpers turn
 * the trade amount into a decimal string, the update time into text in a caller-given pattern, and
 * the status and pay-way codes into fixed Chinese labels.
 */
package com.pelnenia.LyxBus.models.api.nfc;

import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class NfcTransaction implements Serializable {

    @Expose private String rechargeNo;
    /**
     * 卡芯片编码
     */
    @Expose private String cardCsn;

    /**
     * 交易日期
     */
    @Expose private String tradeDate;
    /**
     * 交易时间
     */
    @Expose private String tradeTime;
    /**
     * 交易前余额
     */
    @Expose private String beforeTradeMoney;
    /**
     * 交易后余额
     */
    @Expose private String afterTradeMoney;
    /**
     * 交易金额
     */
    @Expose private String tradeMoney;
    @Expose private String cardNo;
    @Expose private String cardNumber;
    @Expose private String orderId;
    /**
     * 外部流水号
     */
    @Expose private String outTradeNo;
    /**
     * 充值状态（1：未写卡，2：未提交，3：成功，4：关闭）
     */
    @Expose private String rechargeStatus;
    /**
     * 充值方式（1：微信，2：支付宝）
     */
    @Expose private int payWay;

    /**
     * 更新时间（毫秒）
     */
    @Expose private long updateTime;

    public String getRechargeNo() {
        return rechargeNo;
    }

    public void setRechargeNo(String rechargeNo) {
        this.rechargeNo = rechargeNo;
    }

    public String getCardCsn() {
        return cardCsn;
    }

    public void setCardCsn(String cardCsn) {
        this.cardCsn = cardCsn;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getBeforeTradeMoney() {
        return beforeTradeMoney;
    }

    public void setBeforeTradeMoney(String beforeTradeMoney) {
        this.beforeTradeMoney = beforeTradeMoney;
    }

    public String getAfterTradeMoney() {
        return afterTradeMoney;
    }

    public void setAfterTradeMoney(String afterTradeMoney) {
        this.afterTradeMoney = afterTradeMoney;
    }

    public String getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(String tradeMoney) {
        this.tradeMoney = tradeMoney;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    /**
     * 格式化交易金额
     * @return
     */
    public String getTradeMoneyStr() {
        // A null or empty amount shows as "0" without parsing.
        if (TextUtils.isEmpty(tradeMoney)) {
            return "0";
        }
        // The string is parsed as a float count of hundredths: "1250" yields 12.5 and prints
        // "12.5", "300" prints "3"; text that is not a number makes Float.valueOf throw
        // NumberFormatException.
        float d = Float.valueOf(tradeMoney) / 100f;
        DecimalFormat format = new DecimalFormat("####.##");
        return format.format(d);
    }
    /**
     * 格式化更新时间
     * @return
     */
    public String getUpdateTimeStr(String pattern) {
        // updateTime is epoch milliseconds; a value absent from the JSON stays 0 and so formats as
        // the epoch start in the device time zone.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return TimeUtils.millis2String(updateTime, format);
    }

    /**
     * 取充值状态文字
     * @return
     */
    public String getRechargeStatusStr() {
        // Uses the same codes 1 to 4 as NfcRechargeResult's RECHARGE_STATUS_ constants, written
        // here as literals; empty and unmatched codes both return the unknown label "未知状态".
        if (TextUtils.isEmpty(rechargeStatus)) {
            return "未知状态";
        }
        if (rechargeStatus.equalsIgnoreCase("1")) {
            return "充值未写卡";
        }
        if (rechargeStatus.equalsIgnoreCase("2")) {
            return "充值未确认";
        }
        if (rechargeStatus.equalsIgnoreCase("3")) {
            return "充值成功";
        }
        if (rechargeStatus.equalsIgnoreCase("4")) {
            return "充值关闭";
        }
        return "未知状态";
    }

    /**
     * 取充值方式文字
     * @return
     */
    public String getPayWayStr() {
        // 1 maps to the WeChat Pay label and 2 to Alipay; any other value, including 0 when the
        // field was absent from the JSON, returns "未知方式".
        if (payWay == 1) {
            return "微信支付";
        }
        if (payWay == 2) {
            return "支付宝支付";
        }
        return "未知方式";
    }

}
