/*
 * Walks through the app's start-up under Robolectric. main runs this class through JUnit, prints
 * any failure traces and exits with 0 on success or 1 otherwise. The single test starts a backend
 * through AppHost, grants the start permissions and launches the splash. If the splash does not
 * move on to MainActivity by itself, the test waits for the agree text, clicks it and waits again.
 * The main screen is then built from the intent the splash started, and its texts are printed once
 * a known notice appears.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnenia.LyxBus.uis.common.SplashActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * The start command (see README): the app under Robolectric as Android starts it, the Application
 * then the launcher SplashActivity, against the stand-in backend; the user grants the permissions
 * and agrees to the privacy terms on first launch. Prints each Activity reached with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status reports the test outcome to whatever ran the command.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        for (String text : AppHost.texts(activity)) {
            System.out.println("   " + text);
        }
    }

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            AppHost.grantStartPermissions();
            final SplashActivity splash = AppHost.launch().get();
            print(splash);
            // Null when no MainActivity start appears within 20 s of app time, for example when
            // the splash is waiting for the user to agree to the terms.
            Intent main = AppHost.nextStarted(MainActivity.class);
            if (main == null) {
                AppHost.idleUntil(new Callable<Boolean>() {
                    public Boolean call() {
                        return AppHost.withText(splash, "同意") != null;
                    }
                });
                print(splash);
                View agree = AppHost.withText(splash, "同意");
                System.out.println("-- agree");
                // performClick alone is enough here, because the nextStarted call that follows
                // idles the looper.
                agree.performClick();
                main = AppHost.nextStarted(MainActivity.class);
            }
            // nextStarted only captures the intent and Robolectric does not start the Activity, so
            // it is built here from that intent.
            final Activity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // The result is ignored. The screen is printed after the wait even if the notice text
            // never appeared.
            AppHost.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return AppHost.withText(mainActivity, "春节期间运营时间") != null;
                }
            });
            print(mainActivity);
        } finally {
            // Runs on failure as well, so the server property is cleared and the backend stopped.
            host.stop();
        }
    }
}
