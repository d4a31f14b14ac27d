/*
 * Generic response wrapper whose code, desc and data are only read from the server reply, never
 * written out; success means code equals "0000" ignoring case.
 */
package com.pelnenia.LyxBus.models.api.face_recognitions;

import com.google.gson.annotations.Expose;

public class ApiFaceRecognitionsResult<T> {

    public static final String CODE_SUCCESS = "0000";

    @Expose(serialize = false) private String code;
    @Expose(serialize = false) private String desc;
    @Expose(serialize = false) private T data;

    /**
     * 请求是否成功
     * @return
     */
    public boolean isSuccess() {
        // code must be non-null here, since the comparison is called on it.
        if (code.equalsIgnoreCase(CODE_SUCCESS)) {
            return true;
        }
        return false;
    }

    public String getMessage() {
        return desc;
    }

    public T getResult() {
        return data;
    }



}
