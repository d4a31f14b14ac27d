/*
 * Carries the WeChat SDK's BaseResp over EventBus to WechatPay.onWechatPayEvent.
 */
package com.pelnenia.LyxBus.pays;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调事件
 */

public class WechatPayEvent {
    private BaseResp mResp;

    public WechatPayEvent(BaseResp resp) {
        mResp = resp;
    }

    public BaseResp getResp() {
        return mResp;
    }
}
