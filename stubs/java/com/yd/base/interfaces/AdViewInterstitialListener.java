/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the interstitial listener.
 */
package com.yd.base.interfaces;

import com.yd.config.exception.YdError;

public interface AdViewInterstitialListener {
    void onAdReady();

    void onAdClick(String key);

    void onAdFailed(YdError error);
}
