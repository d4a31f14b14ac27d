/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the draw-video listener.
 */
package com.yd.base.interfaces;

import com.yd.config.exception.YdError;

public interface AdViewDrawVideoListener {
    void onAdShow();

    void onAdClick(String key);

    void onAdFailed(YdError error);
}
