/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): its own draw-video network: a plain view in the container.
 */
package com.yd.ydsdk.adapter;

import android.view.View;

import com.yd.base.adapter.AdViewDrawVideoAdapter;
import com.yd.config.exception.YdError;

public class YdDrawVideoAdapter extends AdViewDrawVideoAdapter {
    @Override
    public void handle() {
        if (isConfigDataReady() && container != null) {
            container.addView(new View(activityRef.get()));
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
