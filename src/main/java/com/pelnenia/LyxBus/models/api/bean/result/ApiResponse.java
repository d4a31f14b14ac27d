/*
 * Empty serializable base type that the result beans extend.
 */
package com.pelnenia.LyxBus.models.api.bean.result;

import java.io.Serializable;

public class ApiResponse implements Serializable{
    public ApiResponse() {
    }
}
