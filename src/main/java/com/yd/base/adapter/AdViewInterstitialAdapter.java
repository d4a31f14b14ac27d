/*
 * Interstitial adapter base. initAdapter copies key, uuid, size and result state from an
 * AdViewInterstitialManager and fetches the interstitial listener. A subclass checks
 * isConfigDataReady, loads the ad and calls onYdAdSuccess when it is ready. The caller later
 * invokes showInterstitialAd, whose default does nothing.
 */
package com.yd.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewInterstitialListener;
import com.yd.base.manager.AdViewInterstitialManager;
import com.yd.base.manager.AdViewManager;
import com.yd.common.pojo.AdPlace;
import com.yd.common.pojo.Ration;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;

/**
 * 插屏Adapter
 */
public abstract class AdViewInterstitialAdapter extends AdViewAdapter {
    protected ViewGroup viewGroup;
    protected int width;
    protected int height;
    protected AdViewInterstitialListener listener;
    protected AdPlace adPlace;
    /**
     * Returned by isIntersReady; nothing in this class sets it, so it stays false unless a
     * subclass assigns it.
     */
    protected boolean isIntersReady;

    @Override
    protected void initAdapter(Context context, AdViewManager adViewManager, Ration ration) {
        super.initAdapter(context, adViewManager, ration);
        // Requires an Activity context; other Context types fail the cast.
        this.activityRef = new WeakReference<>((Activity) context);
        this.ration = ration;
        this.key = ((AdViewInterstitialManager) adViewManagerReference.get()).key;
        this.uuid = ((AdViewInterstitialManager) adViewManagerReference.get()).uuid;
        this.width = ((AdViewInterstitialManager) adViewManagerReference.get()).width;
        this.height = ((AdViewInterstitialManager) adViewManagerReference.get()).height;
        this.isResultReturn = ((AdViewInterstitialManager) adViewManagerReference.get()).isResultReturn;
        // The listener is looked up by key plus the "_interstitial" suffix.
        this.listener = (AdViewInterstitialListener) adViewManager.getAdInterface(key, "_interstitial");
    }
    protected boolean isConfigDataReady() {
        if (listener == null) {
            LogcatUtil.i("回调监听未初始化");
            return false;
        }
        // Every failed check except a missing listener is reported through onAdFailed.
        if (activityRef == null) {
            listener.onAdFailed(new YdError("未能获取到上下文"));
            return false;
        }
        // A missing or empty ad place list is reported through onAdFailed.
        if (null == ration || null == ration.adplaces || ration.adplaces.size() == 0) {
            listener.onAdFailed(new YdError("未能获取到广告主信息"));
            return false;
        }
        // Only the first ad place is used.
        adPlace = ration.adplaces.get(0);
        return true;
    }

    protected void onYdAdSuccess() {
        // The flag is set before the listener check, so it becomes true even when no listener
        // exists, whereas onAdReady and the rollover reset need one.
        isResultReturn = true;
        if (listener == null) return;
        listener.onAdReady();
        onSuccess();
    }

    protected void onYdAdClick(String key) {
        if (listener == null) return;
        listener.onAdClick(key);
    }

    protected abstract void disposeError(YdError error);
    public void showInterstitialAd() {}
    public boolean isIntersReady() { return isIntersReady; }
}
