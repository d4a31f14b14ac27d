/*
 * Takes a user through an Alipay payment in two steps: a public method posts an order request
 * (user number and amount, plus a trade number or card serial) through ApiClient, and a non-null
 * order result has its order string handed to the private pay, which runs the SDK's PayTask on a
 * new thread. The SDK's result map returns as a Message to mAliPayHandler, which reports success
 * or failure to the listener. mListener and mOutTradeNo are shared by every call on the instance,
 * so a later call replaces the listener of one still in flight.
 */
package com.pelnenia.LyxBus.pays;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.data.bean.AlipayResult;

import java.util.Map;

/**
 * 支付宝支付
 */

public class AliPay {
    /**
     * Tags the SDK result message so handleMessage can tell it apart; any other what value is
     * ignored.
     */
    private final static int ALIPAY_RESULT_MSG = 22;

    /**
     * Passed to ApiClient with each request and to PayTask, whose constructor takes an Activity.
     */
    private Activity mContext;
    /**
     * Only payForNfc assigns this, from the server's order result; the handler reports it on
     * success.
     */
    private String mOutTradeNo;
    private PayResultListener mListener;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the AliPay, and the listener is called on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mAliPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALIPAY_RESULT_MSG:
                    // msg.obj is the Map returned by payV2 and set in the background runnable, so
                    // the unchecked cast holds for this what value.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (mListener != null) {
                            // Success passes RESULT_CODE_SUCC, the SDK memo text and the stored
                            // trade number; any other status reports RESULT_CODE_FAIL with a null
                            // trade number.
                            mListener.onResult(PayResultListener.RESULT_CODE_SUCC, payResult.getMemo(), mOutTradeNo);
                        }
                    } else if (mListener != null) {
                        // 支付失败
                        mListener.onResult(PayResultListener.RESULT_CODE_FAIL, payResult.getMemo(), null);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public AliPay(Activity context) {
        mContext = context;
    }

    /**
     * 支付宝支付
     */
    public void pay(String amount, PayResultListener listener) {
        // Replaces the listener of any earlier call; both callbacks read the field, not the
        // parameter.
        mListener = listener;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("amount", amount);
        ApiClient.getInstance().alipayOrder(apiRequest, mContext, new ResponseListener<AlipayOrderResult>() {
            @Override
            public void onSuccess(String message, AlipayOrderResult result) {
                // A null body on success is treated like a failure and reported with the server
                // message.
                if (result != null) {
                    pay(result);
                } else if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }

    /**
     * 支付宝个性化定制支付
     */
    public void payForCustomize(String amount, String outTradeNo, PayResultListener listener) {
        mListener = listener;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("outTradeNo", outTradeNo);
        apiRequest.addParam("amount", amount);
        // This variant posts to its own URL and sends the caller's trade number, which is not
        // stored for the result.
        apiRequest.setUrl(LyxUrl.getCustomizeAlipayUrl());
        ApiClient.getInstance().alipayOrderForCustomize(apiRequest, mContext, new ResponseListener<AlipayOrderResult>() {
            @Override
            public void onSuccess(String message, AlipayOrderResult result) {
                if (result != null) {
                    pay(result);
                } else if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }

    /**
     * nfc 支付宝支付
     */
    public void payForNfc(String amount, String cardCsn, PayResultListener listener) {
        mListener = listener;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("amount", amount);
        apiRequest.addParam("cardCsn", cardCsn);
        ApiClient.getInstance().nfcAlipayOrder(apiRequest, mContext, true, new ResponseListener<AlipayOrderResult>() {
            @Override
            public void onSuccess(String message, AlipayOrderResult result) {
                if (result != null) {
                    // Stored before the SDK starts, so the handler can hand the server's trade
                    // number to the listener on success.
                    mOutTradeNo = result.getOutTradeNo();
                    pay(result);
                } else if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }

    /**
     * 调用支付宝支付
     */
    private void pay(final AlipayOrderResult alipayResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                // payV2 blocks until the user leaves the Alipay screen, which is why it runs off
                // the main thread; true asks the SDK to show its loading indicator.
                Map<String, String> result = alipay.payV2(alipayResult.getOrderStr(), true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT_MSG;
                msg.obj = result;
                // Hands the result map to the handler's thread rather than calling the listener
                // from this worker thread.
                mAliPayHandler.sendMessage(msg);
            }
        };
        new Thread(payRunnable).start();
    }

}
