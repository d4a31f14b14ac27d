/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the banner listener.
 */
package com.yd.base.interfaces;

import android.view.View;

import com.yd.config.exception.YdError;

public interface AdViewBannerListener {
    void onReceived(View view);

    void onAdClick(String key);

    void onAdFailed(YdError error);
}
