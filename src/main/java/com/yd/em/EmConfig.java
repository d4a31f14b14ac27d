/*
 * Keeps the user and channel ids in static fields for the whole process. A once-only setup passes
 * the application context to the HTTP response and device helpers, and later init calls return at
 * once. It also reports which image library is present on the classpath.
 */
package com.yd.em;

import android.content.Context;

import com.yd.em.http.EmResponseCall;
import com.yd.em.util.EmConstant;
import com.yd.em.util.EmDeviceUtil;

public class EmConfig {
    public static String userId = "";
    public static String channelId = "";
    private static boolean isInit = false;

    public static void init(Context context){
        if(isInit) return;
        isInit = true;
        EmResponseCall.setContext(context.getApplicationContext());
        EmDeviceUtil.setContext(context.getApplicationContext());
    }

    /**
     * 判断当前工程使用的哪种图片加载框架，返回值 1：glide 2:picasso 0: none
     */
    public static int getImageLoaderFactoryType(){
        // Glide is checked before Picasso, so with both libraries present the result is TYPE_GLIDE.
        try {
            // When the class is missing, Class.forName throws; the exception is caught, and
            // control falls through to the next probe.
            Class<?> glideClass = Class.forName("com.bumptech.glide.Glide");
            if(glideClass != null)
                return EmConstant.ImageFactory.TYPE_GLIDE;
        } catch (ClassNotFoundException e) {
        }
        try {
            Class<?> picassoClass = Class.forName("com.squareup.picasso.Picasso");
            if(picassoClass != null)
                return EmConstant.ImageFactory.TYPE_PICASSO;
        } catch (ClassNotFoundException e) {
        }
        return 0;
    }
}
