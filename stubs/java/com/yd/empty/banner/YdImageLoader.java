/*
 * Stand-in for the ad SDK's image loader callback (a vendor ad SDK that no registry serves).
 */
package com.yd.empty.banner;

import android.widget.ImageView;

public interface YdImageLoader {
    void load(ImageView imageView, String url);
}
