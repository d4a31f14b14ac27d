/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the native ad listener.
 */
package com.yd.base.interfaces;

import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;

import java.util.List;

public interface AdViewNativeListener {
    void onAdDisplay(List<YdNativePojo> list);

    void onAdClick(int index);

    void onAdFailed(YdError error);
}
