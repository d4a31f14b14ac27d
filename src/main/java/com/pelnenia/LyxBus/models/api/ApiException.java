/*
 * Unchecked exception for API failures whose message is the server's text, since
 * getApiExceptionMessage returns msg unchanged and ignores the code.
 */
package com.pelnenia.LyxBus.models.api;

public class ApiException extends RuntimeException{

    public ApiException(int resultCode, String msg) {
        this(getApiExceptionMessage(resultCode, msg));
    }

    // 目前直接使用服务器返回的错误信息
    private static String getApiExceptionMessage(int code, String msg){
        return msg;
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }
}
