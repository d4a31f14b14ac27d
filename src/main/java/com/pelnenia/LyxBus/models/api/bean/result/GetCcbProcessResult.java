/*
 * Response bean carrying a process status, expected as one of the four PROCESS_STATUS_ constants
 * numbered 0 to 3, plus a float sign amount.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class GetCcbProcessResult extends ApiResponse implements Serializable {
    public static final int PROCESS_STATUS_BEGIN = 0;
    public static final int PROCESS_STATUS_CCB_ACCOUNT = 1;
    public static final int PROCESS_STATUS_CCB_SIGNED = 2;
    public static final int PROCESS_STATUS_DONE = 3;

    @Expose
    public int processStatus;
    @Expose
    public float signMoney;
}
