package com.pelnenia.LyxBus;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.backend.LyxBackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: the backend on loopback with the address setting pointing at it, the
 * launcher start, the main looper idled while the app's calls come back, and the screens' texts.
 */
public class AppHost {
    public final LyxBackendServer backend = new LyxBackendServer();
    private final PayTask.Cashier unpaid = PayTask.cashier;

    public AppHost() throws Exception {
        System.setProperty("lyx.server", backend.start());
    }

    /** A registered, real-name authenticated user of the backend, logged in as the login screen leaves one. */
    public String logIn(String tel) {
        String userNo = backend.addUser(tel, "abc123", "张三", true);
        DataModel.getInstance().saveUserNo(userNo);
        DataModel.getInstance().initToken();
        DataModel.getInstance().setUserMessage(new Gson().fromJson(backend.getUser(userNo).toJSONString(), UserMessage.class));
        return userNo;
    }

    /** The view of the main screen's fragment of this class. */
    public static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Alipay's cashier as a user who pays: Alipay tells the backend, then answers 9000. Undone by stop. */
    public void payingCashier() {
        PayTask.cashier = new PayTask.Cashier() {
            public Map<String, String> pay(String orderInfo) {
                backend.paid(orderInfo.substring("out_trade_no=".length(), orderInfo.indexOf('&')));
                Map<String, String> result = new HashMap<>();
                result.put("resultStatus", "9000");
                return result;
            }
        };
    }

    public void stop() {
        PayTask.cashier = unpaid;
        backend.stop();
        System.clearProperty("lyx.server");
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The permissions the splash asks for, as a user who granted them. */
    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Starts the launcher Activity as Android does. */
    public static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Idles the main looper, letting app time pass in steps, until the condition holds or 20 s of app time pass. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int step = 0; step < 200; step++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.call();
    }

    /** Idles until the app starts an Activity of the given class; returns its intent. */
    public static Intent nextStarted(final Class<? extends Activity> type) throws Exception {
        final Intent[] found = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Intent intent; (intent = shadowOf(app()).getNextStartedActivity()) != null; ) {
                    if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                        found[0] = intent;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    /** The visible texts of an Activity's window, in view-tree order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Idles until the Activity's window shows this text. */
    public static boolean shows(final Activity activity, final String text) throws Exception {
        return idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return withText(activity, text) != null;
            }
        });
    }

    /** Clicks as a user does: the click, then the main looper runs what it posted (ButterKnife's debounce among it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Types into the EditText inside an input view (InputCommon, InputVerify). */
    public static void type(View input, String text) {
        editText(input).setText(text);
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible view showing exactly this text. */
    public static View withText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
