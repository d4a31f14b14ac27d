/*
 * Stand-in for the ad SDK's slide banner (a vendor ad service, not rebuilt): it puts one image
 * view of the given size into the container and hands it to the app's loader with the ad's image
 * address, which is empty while no ad is served.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class YdSlideBanner {
    public static String adImageUrl = "";

    private final Builder builder;
    private ImageView imageView;

    private YdSlideBanner(Builder builder) {
        this.builder = builder;
    }

    public void requestSlideBanner(YdImageLoader loader) {
        imageView = new ImageView(builder.context);
        builder.container.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loader.load(imageView, adImageUrl);
    }

    public void destroy() {
        if (imageView != null) {
            builder.container.removeView(imageView);
            imageView = null;
        }
    }

    public static class Builder {
        private final Context context;
        private ViewGroup container;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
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
