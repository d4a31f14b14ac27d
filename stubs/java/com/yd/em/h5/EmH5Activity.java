/*
 * Stand-in for part of the YD news-feed SDK (a vendor news-content service, not rebuilt): its news page: the item's detail address in a WebView.
 */
package com.yd.em.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.yd.em.EmH5BarStyle;
import com.yd.em.util.EmConstant;

public class EmH5Activity extends Activity {
    public static final String EXTRA_URL = "url";

    public static void launch(Context context, String url, String locationId, String catId, String newsId, EmH5BarStyle barStyle) {
        Intent intent = new Intent(context, EmH5Activity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EmConstant.BundleKey.LOCATION_ID, locationId)
                .putExtra(EmConstant.BundleKey.CAT_ID, catId)
                .putExtra(EmConstant.BundleKey.NEWS_ID, newsId)
                .putExtra(EmConstant.BundleKey.H5_BAR_STYLE, barStyle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        page.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
