/*
 * Application subclass that, in onCreate, sets up the static holders and image libraries before
 * any activity runs; DataModel.getInstance and LocationModel.getInstance return null until these
 * calls have run.
 */
package com.pelnenia.LyxBus;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.squareup.picasso.Picasso;

/**
 * 应用初始化：本地数据先于接口客户端，然后是定位与图片加载
 */
public class LyxBusApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        DataModel.initialize(this);
        ApiClient.initialize(this);
        LocationModel.initialize(this);
        Fresco.initialize(this);
        // Picasso.setSingletonInstance throws if a singleton already exists, so this must come
        // before any other use of Picasso.
        Picasso.setSingletonInstance(new Picasso.Builder(this).build());
    }
}
