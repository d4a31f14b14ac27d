/*
 * Stand-in for the Fengfei ad SDK's splash manager (a vendor ad service, not rebuilt): it shows a
 * plain ad view in the given container, reports it displayed and closes it when the timeout ends.
 */
package com.fengfei.ffadsdk.AdViews.Splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public class FFSplashManager {
    private final Context context;
    private int timeoutSeconds = 3;

    public FFSplashManager(Context context) {
        this.context = context;
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public void requestAd(Activity activity, String appId, String adId, ViewGroup container,
                          final FFSplashAdListener listener, boolean fullScreen) {
        TextView ad = new TextView(context);
        ad.setText("AD");
        container.addView(ad);
        listener.onAdDisplay();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, timeoutSeconds * 1000L);
    }

    public int getClickType() {
        return 0;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }
}
