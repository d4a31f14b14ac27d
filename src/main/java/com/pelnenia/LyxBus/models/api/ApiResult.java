/*
 * Generic response wrapper that Gson fills from the success, message and data keys; the Expose
 * settings let these be read but never written.
 */
package com.pelnenia.LyxBus.models.api;

import com.google.gson.annotations.Expose;

/**
 * 接口统一返回：是否成功、消息与数据
 */
public class ApiResult<T> {

    @Expose(serialize = false) private boolean success;
    @Expose(serialize = false) private String message;
    @Expose(serialize = false) private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return data;
    }
}
