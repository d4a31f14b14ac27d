/*
 * Real-name details returned by the server: name, card number and phone, all strings and read-only
 * once Gson has filled them.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

/**
 * 实名信息
 */
public class GetRealInfoResult extends ApiResponse {
    @Expose private String realName;
    @Expose private String cardNo;
    @Expose private String tel;

    public String getRealName() {
        return realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getTel() {
        return tel;
    }
}
