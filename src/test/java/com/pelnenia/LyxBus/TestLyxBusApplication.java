package com.pelnenia.LyxBus;

import com.blankj.utilcode.util.Utils;
import com.facebook.soloader.SoLoader;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Robolectric creates this in place of LyxBusApplication (its Test-prefixed name). The host has no
 * native libraries, so Fresco's loader runs in test mode; each test gets a new Application, so the
 * process-wide statics that a real process sets once are reset first.
 */
public class TestLyxBusApplication extends LyxBusApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        set(ApiClient.class, "mInstance", null);
        set(Picasso.class, "singleton", null);
        set(Utils.class, "sApp", null);
        // a click's re-enabling runs on the main looper; a test can end before it does
        set(DebouncingOnClickListener.class, "enabled", true);
        super.onCreate();
    }

    private static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
