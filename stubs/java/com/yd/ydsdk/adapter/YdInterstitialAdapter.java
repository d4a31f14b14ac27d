/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): its own interstitial network: ready at once.
 */
package com.yd.ydsdk.adapter;

import com.yd.base.adapter.AdViewInterstitialAdapter;
import com.yd.config.exception.YdError;

public class YdInterstitialAdapter extends AdViewInterstitialAdapter {
    @Override
    public void handle() {
        if (isConfigDataReady()) {
            isIntersReady = true;
            onYdAdSuccess();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
