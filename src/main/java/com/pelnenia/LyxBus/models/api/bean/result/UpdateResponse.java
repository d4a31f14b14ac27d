/*
 * Version update record read by Gson, with read-only getters. Unlike HomePic.isLink, forceUpdate
 * is returned as the raw int, so callers must compare it with 1 themselves; an absent value reads
 * as 0.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 版本更新记录（forceUpdate为1时强制更新）
 */
public class UpdateResponse implements Serializable {
    @Expose private int versionCode;
    @Expose private String versionName;
    @Expose private int forceUpdate;
    @Expose private String info;
    @Expose private String apkUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public String getInfo() {
        return info;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
