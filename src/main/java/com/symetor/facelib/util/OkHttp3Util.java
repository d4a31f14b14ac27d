/*
 * Posts a JSON string as a UTF-8 body through one shared client with 30-second connect and read
 * timeouts. enqueue returns at once, and OkHttp runs the callback on its own thread, not the
 * caller's.
 */
package com.symetor.facelib.util;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * JSON POST，结果异步回调
 */
public class OkHttp3Util {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public static void doPostJson(String url, String json, Callback callback) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        CLIENT.newCall(request).enqueue(callback);
    }
}
