/*
 * WeChat order response that carries the fields a WeChat Pay request needs, plus the merchant
 * trade number, all as strings. The package value lives in pkg because package is a reserved word
 * in Java. Since no SerializedName annotation is given, Gson reads it from a JSON key named pkg.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

/**
 * 微信下单结果
 */
public class WechatOrderResult extends ApiResponse {
    @Expose private String appId;
    @Expose private String partnerId;
    @Expose private String prepayId;
    @Expose private String nonceStr;
    @Expose private String timestamp;
    @Expose private String pkg;
    @Expose private String sign;
    @Expose private String outTradeNo;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSign() {
        return sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
