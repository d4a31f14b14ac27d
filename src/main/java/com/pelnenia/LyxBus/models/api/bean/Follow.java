/*
 * A followed bus line, as Gson reads it; getThisId exposes the id field. All four strings stay
 * null if the response omits them, and the class is Serializable.
 */
package com.pelnenia.LyxBus.models.api.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 关注的线路
 */
public class Follow implements Serializable {
    @Expose private String id;
    @Expose private String lineName;
    @Expose private String startName;
    @Expose private String endName;

    public String getThisId() {
        return id;
    }

    public String getLineName() {
        return lineName;
    }

    public String getStartName() {
        return startName;
    }

    public String getEndName() {
        return endName;
    }
}
