/*
 * Stand-in for the ad SDK's slide banner (a vendor ad service, not rebuilt): it asks the SDK for a
 * native ad of its key and puts the ad's image into the container through the app's image loader.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.ydsdk.YdNative;

import java.util.List;

public class YdSlideBanner {
    private final Builder builder;
    private ImageView imageView;

    private YdSlideBanner(Builder builder) {
        this.builder = builder;
    }

    public void requestSlideBanner(final YdImageLoader loader) {
        new YdNative.Builder(builder.context).setKey(builder.key).setAdCount(1).setNativeListener(new AdViewNativeListener() {
            @Override
            public void onAdDisplay(List<YdNativePojo> list) {
                imageView = new ImageView(builder.context);
                builder.container.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.height));
                loader.load(imageView, list.get(0).imgUrl);
            }

            @Override
            public void onAdClick(int index) {
            }

            @Override
            public void onAdFailed(YdError error) {
            }
        }).build().requestNative();
    }

    public void destroy() {
        if (imageView != null) {
            builder.container.removeView(imageView);
            imageView = null;
        }
    }

    public static class Builder {
        private final Context context;
        private String key;
        private ViewGroup container;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setOnlyImage(boolean onlyImage) {
            return this;
        }

        public YdSlideBanner build() {
            return new YdSlideBanner(this);
        }
    }
}
