/*
 * Profile of the signed-in user, filled by Gson and also editable through setters; DataModel
 * stores it as JSON. userNo and status have setters but no plain getters; status is read only
 * through isAuthed and getStatusStr.
 */
package com.pelnenia.LyxBus.models.api.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 用户信息（性别：0男，1女；实名状态：1已认证）
 */
public class UserMessage implements Serializable {
    @Expose private String userNo;
    @Expose private String userName;
    @Expose private String tel;
    @Expose private int sex;
    @Expose private String imageUrl;
    @Expose private int status;

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexStr() {
        // Any value other than 1 reads as male, including the default 0 or an unknown 2.
        return sex == 1 ? "女" : "男";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAuthed() {
        // Only exactly 1 counts as verified; 0, a missing value or any other code shows as
        // unverified.
        return status == 1;
    }

    public String getStatusStr() {
        return isAuthed() ? "已认证" : "未认证";
    }
}
