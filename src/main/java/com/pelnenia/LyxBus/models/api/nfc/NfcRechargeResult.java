/*
 * Gson bean for an NFC card recharge reply, holding card identifiers, trade date and time strings,
 * before, trade and after balances as integer hundredths, and a status code from the
 * RECHARGE_STATUS_ constants. Beyond plain accessors it offers display helpers: getTradeDateTime
 * joins and reformats the date and time, the three Str methods divide the balances by 100, and
 * isRechargeSucc tests for status "3".
 */
package com.pelnenia.LyxBus.models.api.nfc;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NfcRechargeResult extends ApiResponse {

    // 未写卡
    public static final String RECHARGE_STATUS_UN_WRITE = "1";
    // 未提交
    public static final String RECHARGE_STATUS_UN_SUBMIT = "2";
    // 成功
    public static final String RECHARGE_STATUS_SUCC = "3";
    // 关闭
    public static final String RECHARGE_STATUS_CLOSED = "4";

    @Expose private String rechargeNo;
    /**
     * 卡芯片编码
     */
    @Expose private String cardCsn;
    /**
     * 卡mac2
     */
    @Expose private String cardMac2;
    /**
     * 服务器日期
     */
    @Expose private String serverDate;
    /**
     * 服务器时间
     */
    @Expose private String serverTime;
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
    @Expose private int beforeTradeMoney;
    /**
     * 交易金额
     */
    @Expose private int tradeMoney;
    /**
     * 交易后余额
     */
    @Expose private int afterTradeMoney;
    @Expose private String cardNo;
    @Expose private String cardNumber;
    @Expose private String orderId;
    /**
     * 钱包类型
     */
    @Expose private String walletType;
    /**
     * 卡上新增tac
     */
    @Expose private String cardTac;
    /**
     * 充值状态（1：未写卡，2：未提交3：成功，4：关闭）
     */
    @Expose private String rechargeStatus;
    /**
     * 外部流水号
     */
    @Expose private String outTradeNo;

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

    public String getCardMac2() {
        return cardMac2;
    }

    public void setCardMac2(String cardMac2) {
        this.cardMac2 = cardMac2;
    }

    public String getServerDate() {
        return serverDate;
    }

    public void setServerDate(String serverDate) {
        this.serverDate = serverDate;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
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

    public int getBeforeTradeMoney() {
        return beforeTradeMoney;
    }

    public void setBeforeTradeMoney(int beforeTradeMoney) {
        this.beforeTradeMoney = beforeTradeMoney;
    }

    public int getTradeMoney() {
        return tradeMoney;
    }

    public void setTradeMoney(int tradeMoney) {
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

    public String getWalletType() {
        return walletType;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public String getCardTac() {
        return cardTac;
    }

    public void setCardTac(String cardTac) {
        this.cardTac = cardTac;
    }

    public String getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        this.rechargeStatus = rechargeStatus;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * Returns tradeDate plus tradeTime rewritten in the caller's pattern, or an empty string when
     * either part is missing or the joined text does not parse.
     */
    public String getTradeDateTime(String pattern) {
        if (TextUtils.isEmpty(tradeDate) || TextUtils.isEmpty(tradeTime)) {
            return "";
        }
        // The output pattern comes from the caller; an invalid pattern makes SimpleDateFormat
        // throw IllegalArgumentException here, outside the try.
        SimpleDateFormat outputFormat = new SimpleDateFormat(pattern);
        // The strings are concatenated before parsing, so an 8-digit date and a 6-digit time must
        // together form the 14 digits yyyyMMddHHmmss expects; text that does not match throws
        // ParseException and yields "".
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        try {
            return outputFormat.format(inputFormat.parse(tradeDate + tradeTime));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 格式化交易金额
     * @return
     */
    public String getTradeMoneyStr() {
        // tradeMoney is in hundredths: 1250 becomes 12.5f and prints "12.5", 1000 prints "10", and
        // 5 prints "0.05", since "####.##" drops trailing zeros and keeps at most two decimals.
        float d = tradeMoney / 100f;
        DecimalFormat format = new DecimalFormat("####.##");
        return format.format(d);
    }

    /**
     * 格式化交易前余额
     * @return
     */
    public String getBeforeTradeMoneyStr() {
        // Same hundredths conversion as getTradeMoneyStr, applied to the balance before the trade.
        float d = beforeTradeMoney / 100f;
        DecimalFormat format = new DecimalFormat("####.##");
        return format.format(d);
    }

    /**
     * 格式化交易后余额
     * @return
     */
    public String getAfterTradeMoneyStr() {
        // Same conversion for the balance after the trade; afterTradeMoney is only reachable
        // through this method.
        float d = afterTradeMoney / 100f;
        DecimalFormat format = new DecimalFormat("####.##");
        return format.format(d);
    }

    /**
     * 是否充值成功
     * @return
     */
    public boolean isRechargeSucc() {
        // A null or empty status counts as not successful; otherwise only "3" returns true, and
        // codes 1, 2 and 4 return false.
        if (TextUtils.isEmpty(rechargeStatus)) {
            return false;
        }
        if (rechargeStatus.equalsIgnoreCase(RECHARGE_STATUS_SUCC)) {
            return true;
        }
        return false;
    }

}
