/*
 * Stand-in for part of the YD ad SDK (a vendor ad service, not rebuilt): the native ad entry point: the app's listener gets the ads of the key.
 */
package com.yd.ydsdk;

import android.content.Context;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewNativeManager;

public class YdNative {
    private final Builder builder;

    private YdNative(Builder builder) {
        this.builder = builder;
    }

    public void requestNative() {
        new AdViewNativeManager(builder.key, builder.adCount, builder.listener).requestAd(builder.context);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private int adCount = 1;
        private AdViewNativeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setMaxTimeoutSeconds(int seconds) {
            return this;
        }

        public Builder setNativeListener(AdViewNativeListener listener) {
            this.listener = listener;
            return this;
        }

        public YdNative build() {
            return new YdNative(this);
        }
    }
}
