/*
 * Stand-in for the Fengfei ad SDK's splash listener (a vendor SDK that no registry serves).
 */
package com.fengfei.ffadsdk.AdViews.Splash;

public interface FFSplashAdListener {
    void onAdDisplay();

    void onAdClose();

    void onAdClick();

    void onAdFailed(String msg);
}
