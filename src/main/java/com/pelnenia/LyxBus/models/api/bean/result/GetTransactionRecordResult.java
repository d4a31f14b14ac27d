/*
 * Page of wallet Transaction rows with the total page count; each row formats its own amounts and
 * times, and this class only carries the list.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.Transaction;

import java.util.List;

/**
 * 钱包交易记录分页
 */
public class GetTransactionRecordResult extends ApiResponse {
    @Expose private List<Transaction> transactions;
    @Expose private int totalPage;

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
