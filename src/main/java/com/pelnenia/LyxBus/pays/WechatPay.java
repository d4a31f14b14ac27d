/*
 * Takes a user through a WeChat Pay payment: each public method registers the instance on the
 * default EventBus, stores the listener, and posts an order request through ApiClient; a non-null
 * order result is copied into a PayReq and sent to the WeChat app through the open SDK. The
 * outcome comes back later as a WechatPayEvent on EventBus, and onWechatPayEvent reports it on the
 * main thread and unregisters. A failed or empty server reply unregisters at once and reports
 * RESULT_CODE_FAIL. Registration comes before the request so the event cannot arrive unheard; the
 * listener and trade number are shared by all calls on the instance.
 */
package com.pelnenia.LyxBus.pays;

import android.app.Activity;

import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.WechatOrderResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付
 */

public class WechatPay {
    /**
     * Passed to ApiClient with each request and to WXAPIFactory when the SDK request is built.
     */
    private Activity mContext;
    /**
     * The trade number of the order being paid: the server's for payForNfc, the caller's for
     * payForCustomize, null for pay.
     */
    private String mOutTradeNo;
    private PayResultListener mListener;

    public WechatPay(Activity context) {
        mContext = context;
    }

    /**
     * 微信支付
     */
    public void pay(String amount, PayResultListener listener) {
        // EventBus throws if the same subscriber registers twice, as it would when an earlier
        // payment's result never came back and the instance is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListener = listener;
        // Cleared so a trade number left by an earlier NFC or customized payment is not reported
        // for this one.
        mOutTradeNo = null;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("amount", amount);

        ApiClient.getInstance().wechatOrder(apiRequest, mContext, new ResponseListener<WechatOrderResult>() {
            @Override
            public void onSuccess(String message, WechatOrderResult result) {
                if (result != null) {
                    pay(result);
                } else if (mListener != null) {
                    // WechatPay.this is needed because plain this here is the anonymous
                    // ResponseListener; unregistering before the callback means no later event
                    // reaches this instance.
                    EventBus.getDefault().unregister(WechatPay.this);
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                EventBus.getDefault().unregister(WechatPay.this);
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }

    /**
     * 微信个性化定制支付
     */
    public void payForCustomize(String amount, String outTradeNo, PayResultListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListener = listener;
        // The trade number reported on success is the one the caller supplied, not one from the
        // server reply.
        mOutTradeNo = outTradeNo;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("outTradeNo", outTradeNo);
        apiRequest.addParam("amount", amount);
        apiRequest.setUrl(LyxUrl.getCustomizeWechatPayUrl());
        ApiClient.getInstance().wechatOrderForCustomize(apiRequest, mContext, new ResponseListener<WechatOrderResult>() {
            @Override
            public void onSuccess(String message, WechatOrderResult result) {
                if (result != null) {
                    pay(result);
                } else if (mListener != null) {
                    EventBus.getDefault().unregister(WechatPay.this);
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                EventBus.getDefault().unregister(WechatPay.this);
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }


    /**
     * nfc微信支付
     */
    public void payForNfc(String amount, String cardCsn, PayResultListener listener) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mListener = listener;
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("amount", amount);
        apiRequest.addParam("cardCsn", cardCsn);
        ApiClient.getInstance().nfcWechatOrder(apiRequest, mContext, true, new ResponseListener<WechatOrderResult>() {
            @Override
            public void onSuccess(String message, WechatOrderResult result) {
                if (result != null) {
                    // Saved before the WeChat app is opened, so onWechatPayEvent can report the
                    // server's trade number.
                    mOutTradeNo = result.getOutTradeNo();
                    pay(result);
                } else if (mListener != null) {
                    EventBus.getDefault().unregister(WechatPay.this);
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }

            @Override
            public void onFail(String message) {
                EventBus.getDefault().unregister(WechatPay.this);
                if (mListener != null) {
                    mListener.onResult(PayResultListener.RESULT_CODE_FAIL, message, null);
                }
            }
        });
    }

    /**
     * 调用微信支付
     */
    private void pay(WechatOrderResult weChatPayResultBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");

        // Each field is copied unchanged from the server's order result, since the server-made
        // sign covers these values.
        PayReq request = new PayReq();
        request.appId = weChatPayResultBean.getAppId();
        request.partnerId = weChatPayResultBean.getPartnerId();
        request.prepayId = weChatPayResultBean.getPrepayId();
        request.nonceStr = weChatPayResultBean.getNonceStr();
        request.timeStamp = weChatPayResultBean.getTimestamp();
        request.packageValue = weChatPayResultBean.getPkg();
        request.sign = weChatPayResultBean.getSign();
        // Only opens the WeChat app; the payment outcome arrives later through onWechatPayEvent.
        api.sendReq(request);
    }

    /**
     * MAIN thread mode delivers the event, and so the listener call, on the main thread whatever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayEvent(WechatPayEvent wechatPayEvent) {
        BaseResp resp = wechatPayEvent.getResp();
        if (mListener != null) {
            // Only ERR_OK counts as paid; any other code, such as a user cancel, reports
            // RESULT_CODE_FAIL with a null trade number and the SDK's errStr as message.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                mListener.onResult(PayResultListener.RESULT_CODE_SUCC, resp.errStr, mOutTradeNo);
            } else {
                mListener.onResult(PayResultListener.RESULT_CODE_FAIL, resp.errStr, null);
            }
        }
        // Unregisters after the first result, whether or not a listener is set. A call whose
        // server request failed has unregistered already.
        EventBus.getDefault().unregister(this);
    }

}
