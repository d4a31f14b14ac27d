/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): the host's image loader for news pictures.
 */
package com.yd.em;

import android.widget.ImageView;

public interface EmImageLoader {
    void loadImage(ImageView imageView, String url);
}
