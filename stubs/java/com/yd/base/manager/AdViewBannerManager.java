/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the banner manager.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.adapter.AdViewAdapter;

public class AdViewBannerManager extends AdViewManager {
    public int width;
    public int height;

    public AdViewBannerManager(String key, int width, int height, Object listener) {
        super(key, "_banner", listener);
        this.width = width;
        this.height = height;
    }

    public AdViewAdapter requestAd(Context context) {
        AdViewAdapter adapter = request(context, "yd_banner");
        if (adapter != null) {
            adapter.handle();
        }
        return adapter;
    }
}
