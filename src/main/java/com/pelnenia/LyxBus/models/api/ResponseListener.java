/*
 * Callback pair that ProgressSubscriber drives, either with success data or with a failure
 * message.
 */
package com.pelnenia.LyxBus.models.api;

/**
 * 接口回调：成功时带服务器的消息与数据，失败时带错误信息
 */
public interface ResponseListener<T> {
    void onSuccess(String msg, T result);

    void onFail(String msg);
}
