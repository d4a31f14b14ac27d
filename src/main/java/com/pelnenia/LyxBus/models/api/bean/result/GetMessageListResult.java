/*
 * Page of Msg entries with the total page count; a missing msgs key leaves the list null rather
 * than empty.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.Msg;

import java.util.List;

/**
 * 消息分页
 */
public class GetMessageListResult extends ApiResponse {
    @Expose private List<Msg> msgs;
    @Expose private int totalPage;

    public List<Msg> getMsgs() {
        return msgs;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
