/*
 * Home carousel entry: an image path plus an optional link with its name.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 首页轮播图（isLink为1时点击打开linkUrl）
 */
public class HomePic implements Serializable {
    @Expose private String picPath;
    @Expose private int isLink;
    @Expose private String linkUrl;
    @Expose private String linkName;

    public String getPicPath() {
        return picPath;
    }

    public boolean isLink() {
        // The raw int is compared with 1, so 0, a missing value or any other number means the
        // picture has no link.
        return isLink == 1;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getLinkName() {
        return linkName;
    }
}
