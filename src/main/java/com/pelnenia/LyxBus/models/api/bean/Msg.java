/*
 * Message entry whose timestamp is kept as epoch milliseconds and formatted on demand; Complain
 * reuses it unchanged.
 */
package com.pelnenia.LyxBus.models.api.bean;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * 消息
 */
public class Msg implements Serializable {
    @Expose private String id;
    @Expose private String title;
    @Expose private String content;
    @Expose private long createTime;

    public String getThisId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * A new SimpleDateFormat is built on each call in the default time zone, e.g. for the pattern
     * "yyyy-MM-dd"; a missing createTime stays 0 and formats as the epoch.
     */
    public String getCreateTime(String pattern) {
        return TimeUtils.millis2String(createTime, new SimpleDateFormat(pattern));
    }
}
