package com.pelnenia.LyxBus;

import com.facebook.soloader.SoLoader;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric creates this in place of LyxBusApplication (its Test-prefixed name). The host has no
 * native libraries, so Fresco's loader runs in test mode; each test gets a new Application, so the
 * process-wide singletons that a real process sets once are cleared first.
 */
public class TestLyxBusApplication extends LyxBusApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        clear(ApiClient.class, "mInstance");
        clear(Picasso.class, "singleton");
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
