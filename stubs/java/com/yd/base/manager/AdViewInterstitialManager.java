/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the interstitial manager.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.adapter.AdViewAdapter;

public class AdViewInterstitialManager extends AdViewManager {
    public int width;
    public int height;

    public AdViewInterstitialManager(String key, int width, int height, Object listener) {
        super(key, "_interstitial", listener);
        this.width = width;
        this.height = height;
    }

    public AdViewAdapter requestAd(Context context) {
        AdViewAdapter adapter = request(context, "yd_interstitial");
        if (adapter != null) {
            adapter.handle();
        }
        return adapter;
    }
}
