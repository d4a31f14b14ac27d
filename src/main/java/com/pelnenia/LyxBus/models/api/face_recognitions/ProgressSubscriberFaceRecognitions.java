/*
 * RxJava subscriber that turns an ApiFaceRecognitionsResult stream into ResponseListener
 * callbacks, optionally showing a non-cancellable spinner from onStart until the terminal event.
 * onNext forwards the message and payload, and onError maps timeouts and dropped connections to
 * fixed Chinese texts before calling onFail.
 */
package com.pelnenia.LyxBus.models.api.face_recognitions;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelnenia.LyxBus.models.api.ResponseListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public class ProgressSubscriberFaceRecognitions<T> extends Subscriber<ApiFaceRecognitionsResult<T>> {
    /**
     * callback
     */
    private ResponseListener<T> mResponseListener;
    /**
     * context
     */
    private Context mContext;
    /**
     * progresshud
     */
    private KProgressHUD mProgressHUD;
    /**
     * 是否显示加载对话框
     */
    private boolean mShowProgress;

    /**
     * 构造
     * @param responseListener
     */
    public ProgressSubscriberFaceRecognitions(ResponseListener<T> responseListener) {
        // This constructor leaves the HUD null, so every show and dismiss check below skips it.
        mResponseListener = responseListener;
    }

    /**
     * 构造
     * @param responseListener
     * @param showProgress
     * @param context
     */
    public ProgressSubscriberFaceRecognitions(ResponseListener<T> responseListener, boolean showProgress, Context context) {
        mResponseListener = responseListener;
        mContext = context;
        mShowProgress = showProgress;
        // The HUD is built even when showProgress is false; the flag alone decides whether it is
        // shown.
        mProgressHUD = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                // 此处禁止对话框被取消
                .setCancellable(false);
    }

    @Override
    public void onStart() {
        if (mShowProgress && mProgressHUD != null) {
            mProgressHUD.show();
        }
    }

    @Override
    public void onCompleted() {
        if (mShowProgress && mProgressHUD != null) {
            mProgressHUD.dismiss();
        }
    }

    /**
     * 异常
     * @param e
     */
    @Override
    public void onError(Throwable e) {
        // SocketTimeoutException and ConnectException get fixed user messages; any other error
        // passes its own getMessage, which can be null.
        String msg = "";
        if (e instanceof SocketTimeoutException) {
            msg = "请求超时，请检查您的网络状态";
        } else if (e instanceof ConnectException) {
            msg = "网络中断，请检查您的网络状态";
        } else {
            msg = e.getMessage();
        }

        // RxJava ends a stream with either onError or onCompleted, not both, so the spinner must
        // be dismissed here too.
        if (mShowProgress &&mProgressHUD != null) {
            mProgressHUD.dismiss();
        }
        if (mResponseListener != null) {
            mResponseListener.onFail(msg);
        }
    }


    @Override
    public void onNext(ApiFaceRecognitionsResult<T> tApiResponse) {
            // The result's code is not checked here, so a reply whose code is not "0000" still
            // reaches onSuccess with its desc and data.
            if (mResponseListener != null) {
                mResponseListener.onSuccess(tApiResponse.getMessage(), tApiResponse.getResult());
            }
    }

}
