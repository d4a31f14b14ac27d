/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): its own banner network: a plain image view as the banner.
 */
package com.yd.ydsdk.adapter;

import android.widget.ImageView;

import com.yd.base.adapter.AdViewBannerAdapter;
import com.yd.config.exception.YdError;

public class YdBannerAdapter extends AdViewBannerAdapter {
    @Override
    public void handle() {
        if (isConfigDataReady()) {
            ImageView banner = new ImageView(activityRef.get());
            banner.setContentDescription(adPlace.adPlaceId);
            onYdAdSuccess(banner);
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
