/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): its own native network: adCount native ads for the ad place.
 */
package com.yd.ydsdk.adapter;

import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;

import java.util.ArrayList;
import java.util.List;

public class YdNativeAdapter extends AdViewNativeAdapter {
    @Override
    public void handle() {
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        this.listener = listener;
        if (isConfigDataReady()) {
            List<YdNativePojo> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, adCount); i++) {
                ads.add(new YdNativePojo(adPlace.adPlaceId, "广告" + (i + 1), "file:///android_asset/yd/ad_creative.png"));
            }
            listener.onAdDisplay(ads);
            onSuccess();
        }
    }

    @Override
    protected void disposeError(YdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }
}
