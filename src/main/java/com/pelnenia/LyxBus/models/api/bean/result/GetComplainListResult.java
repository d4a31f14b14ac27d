/*
 * One page of complaints with the total page count; a missing list stays null and totalPage stays
 * 0.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.Complain;

import java.util.List;

/**
 * 投诉分页
 */
public class GetComplainListResult extends ApiResponse {
    @Expose private List<Complain> complains;
    @Expose private int totalPage;

    public List<Complain> getComplains() {
        return complains;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
