/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the ad manager base. It keeps the listeners by key, registers the SDK's own adapters and dispatches a request to the adapter of its network (ration); the rollover counts networks tried since the last success.
 */
package com.yd.base.manager;

import android.content.Context;

import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewAdapter;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.ydsdk.adapter.YdBannerAdapter;
import com.yd.ydsdk.adapter.YdDrawVideoAdapter;
import com.yd.ydsdk.adapter.YdInterstitialAdapter;
import com.yd.ydsdk.adapter.YdNativeAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AdViewManager {
    static {
        AdViewAdRegistry.getInstance().registerClass("yd_banner", YdBannerAdapter.class);
        AdViewAdRegistry.getInstance().registerClass("yd_native", YdNativeAdapter.class);
        AdViewAdRegistry.getInstance().registerClass("yd_interstitial", YdInterstitialAdapter.class);
        AdViewAdRegistry.getInstance().registerClass("yd_draw_video", YdDrawVideoAdapter.class);
    }

    public String key;
    public String uuid = UUID.randomUUID().toString();
    public boolean isResultReturn;
    public int rollover;
    private final Map<String, Object> listeners = new HashMap<>();

    protected AdViewManager(String key, String suffix, Object listener) {
        this.key = key;
        listeners.put(key + suffix, listener);
    }

    public Object getAdInterface(String key, String suffix) {
        return listeners.get(key + suffix);
    }

    public void resetRollover() {
        rollover = 0;
    }

    /** Dispatches to the adapter registered for the network; the adapter, or null when none is. */
    protected AdViewAdapter request(Context context, String typeKey) {
        rollover++;
        return AdViewAdapter.handleAd(context, this, new Ration(typeKey, new AdPlace(key)));
    }
}
