/*
 * One page of followed lines: follows is null, not empty, when the key is missing, and totalPage
 * then defaults to 0.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.Follow;

import java.util.List;

/**
 * 关注线路分页
 */
public class GetCareLinesListResult extends ApiResponse {
    @Expose private List<Follow> follows;
    @Expose private int totalPage;

    public List<Follow> getFollows() {
        return follows;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
