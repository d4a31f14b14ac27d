/*
 * Runs as an RxJava 1 Subscriber. onStart shows the spinner, onNext passes the server message and
 * data to the listener, and onCompleted or onError hides it. onError turns timeouts and lost
 * connections into fixed user messages before calling onFail.
 */
package com.pelnenia.LyxBus.models.api;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

/**
 * Bridges an Rx subscription of ApiResult to ResponseListener, as ProgressSubscriberFaceRecognitions
 * does for the face calls, optionally showing a non-cancellable spinner while the call runs.
 */
public class ProgressSubscriber<T> extends Subscriber<ApiResult<T>> {
    private ResponseListener<T> mResponseListener;
    private KProgressHUD mProgressHUD;
    /**
     * The HUD is created only when this flag is true, so every HUD call checks the flag first.
     */
    private boolean mShowProgress;

    public ProgressSubscriber(ResponseListener<T> responseListener, boolean showProgress, Context context) {
        mResponseListener = responseListener;
        mShowProgress = showProgress;
        if (showProgress) {
            mProgressHUD = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false);
        }
    }

    @Override
    public void onStart() {
        if (mShowProgress) {
            mProgressHUD.show();
        }
    }

    @Override
    public void onCompleted() {
        if (mShowProgress) {
            mProgressHUD.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        String msg;
        if (e instanceof SocketTimeoutException) {
            msg = "请求超时，请检查您的网络状态";
        } else if (e instanceof ConnectException) {
            msg = "网络中断，请检查您的网络状态";
        } else {
            // Other errors pass on their own message, which may be null.
            msg = e.getMessage();
        }
        // Calling onCompleted here dismisses the spinner, since Rx does not call onCompleted after
        // an error.
        onCompleted();
        if (mResponseListener != null) {
            mResponseListener.onFail(msg);
        }
    }

    @Override
    public void onNext(ApiResult<T> apiResult) {
        // HttpResultFunc has already turned an unsuccessful result into an error.
        if (mResponseListener != null) {
            mResponseListener.onSuccess(apiResult.getMessage(), apiResult.getResult());
        }
    }
}
