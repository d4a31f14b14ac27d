/*
 * Page of recharge records; unlike the other paged results it reports total rather than totalPage,
 * and a missing list stays null.
 */
package com.pelnenia.LyxBus.models.api.nfc;

import com.google.gson.annotations.Expose;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;

import java.util.List;

/**
 * 充值记录分页
 */
public class NfcOrdersResult extends ApiResponse {
    @Expose private List<NfcTransaction> transactions;
    @Expose private int total;

    public List<NfcTransaction> getTransactions() {
        return transactions;
    }

    public int getTotal() {
        return total;
    }
}
