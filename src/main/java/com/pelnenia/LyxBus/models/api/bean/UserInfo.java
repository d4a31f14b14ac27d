/*
 * Login response holding only the user number, which can be handed to DataModel.saveUserNo.
 */
package com.pelnenia.LyxBus.models.api.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 登录结果
 */
public class UserInfo implements Serializable {
    @Expose private String userNo;

    public String getUserNo() {
        return userNo;
    }
}
