/*
 * Robolectric tests of the app's web screens: the bus and route tabs of MainActivity, WebActivity
 * and the temporary web pages, and the AndroidJs bridge each page registers under the name
 * "android". Each test gets a fresh AppHost from setUp, which tearDown stops, and logIn stores the
 * user number that later expected URLs and scripts are built from. Bridge methods are driven
 * through fromPage, which runs them off the main thread as a page would and then lets the main
 * looper run whatever they posted. lastScript then waits for the JavaScript the app evaluates back
 * into the page.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.pelnenia.LyxBus.js.AndroidJs;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.uis.web.WebFragment;
import com.pelnenia.LyxBus.uis.web.WebTempActivity;
import com.pelnenia.LyxBus.uis.web.WebTempFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebTest {
    /**
     * Created anew for each test; its backend is read directly to check orders and the request
     * log.
     */
    private AppHost host;
    /**
     * Null until logIn runs, so only tests that log in can build the expected URLs and scripts
     * from it.
     */
    private String userNo;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void logIn() {
        userNo = host.logIn("13900000040");
    }

    /** Runs a bridge method as a page does: on the bridge's own thread. */
    private static <T> T fromPage(final Callable<T> call) throws Exception {
        // A list rather than a local variable because the anonymous Runnable can only capture
        // final locals; it ends up holding either the call's return value or the exception it
        // threw.
        final List<Object> result = new ArrayList<>();
        Thread bridge = new Thread(new Runnable() {
            public void run() {
                try {
                    result.add(call.call());
                } catch (Exception e) {
                    result.add(e);
                }
            }
        });
        bridge.start();
        bridge.join();
        // The exception is rethrown on the test thread so a failure inside the bridge fails the
        // test instead of dying with the helper thread.
        if (result.get(0) instanceof Exception) {
            throw (Exception) result.get(0);
        }
        // Work the bridge posted to the main thread only runs here, after join, so callers can
        // assert on its effects as soon as fromPage returns.
        shadowOf(Looper.getMainLooper()).idle();
        // A call that returns null stores null, which is not an Exception, so null comes back
        // unchanged, as getLocation does before any fix.
        return (T) result.get(0);
    }

    private static String lastScript(final WebView webView) throws Exception {
        // Waits until the WebView has evaluated any script; it does not wait for a particular one,
        // so the value returned is simply the latest at that moment.
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(webView).getLastEvaluatedJavascript() != null;
            }
        });
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static WebView webViewOf(Fragment fragment) {
        // The fragment's view must already be created, since getView is used without a null check.
        return (WebView) fragment.getView().findViewById(R.id.wv_main);
    }

    @Test
    public void busTabCarriesTheUserAndLocationAndTheRouteTabItsPage() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The location is fed to LocationModel before the bus tab is clicked, because the tab's
        // URL takes lng and lat from it.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(119.4);
        location.setLatitude(32.3);
        LocationModel.getInstance().onLocationChanged(location);
        // Fragments are collected in the fragment manager's order; the test relies on the bus tab
        // being first and the route tab second.
        List<WebFragment> tabs = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment) {
                tabs.add((WebFragment) fragment);
            }
        }
        AppHost.click(main.findViewById(R.id.radio_bus));
        assertEquals(System.getProperty("lyx.server") + "/lyx/lineSearch/toLineSearch?userNo=" + userNo + "&lng=119.4&lat=32.3#",
                shadowOf(webViewOf(tabs.get(0))).getLastLoadedUrl());
        AppHost.click(main.findViewById(R.id.radio_route));
        assertEquals(System.getProperty("lyx.server") + "/lyx/routePlanning/toRoutePlanning", shadowOf(webViewOf(tabs.get(1))).getLastLoadedUrl());
        // a link off the app's host opens in the browser, not in the tab with the bridge
        WebView route = webViewOf(tabs.get(1));
        // Calls the client directly as WebView would for a navigation, here to a host other than
        // the server's.
        shadowOf(route).getWebViewClient().shouldOverrideUrlLoading(route, "https://elsewhere.example/page");
        assertEquals(System.getProperty("lyx.server") + "/lyx/routePlanning/toRoutePlanning", shadowOf(route).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/page", shadowOf(main).getNextStartedActivity().getDataString());
        // the bus page reloads what it showed
        assertEquals(System.getProperty("lyx.server") + "/lyx/lineSearch/toLineSearch?userNo=" + userNo + "&lng=119.4&lat=32.3#",
                shadowOf(webViewOf(tabs.get(0))).getLastLoadedUrl());
    }

    /**
     * Asks to open images with capture enabled; createIntent gives null, so the camera intent
     * asserted later cannot come from these params.
     */
    private static class Chooser extends WebChromeClient.FileChooserParams {
        public int getMode() {
            return MODE_OPEN;
        }

        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        public boolean isCaptureEnabled() {
            return true;
        }

        public CharSequence getTitle() {
            return null;
        }

        public String getFilenameHint() {
            return null;
        }

        public Intent createIntent() {
            return null;
        }
    }

    @Test
    public void webActivityLoadsItsPageTakesAPictureForItAndTellsItOfALogin() throws Exception {
        // With no url extra the activity shows its empty layout instead of a page.
        Activity empty = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_empty).getVisibility());

        Intent intent = new Intent(AppHost.app(), WebActivity.class).putExtra("title", "服务大厅").putExtra("url", "http://page.test/hall");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = web.findViewById(R.id.wv_main);
        assertEquals("http://page.test/hall", shadowOf(page).getLastLoadedUrl());
        assertTrue(AppHost.shows(web, "服务大厅"));
        // its links stay in the page on its host and go to the browser elsewhere
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://page.test/hall/2");
        assertEquals("http://page.test/hall/2", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://elsewhere.example/page");
        assertEquals("http://page.test/hall/2", shadowOf(page).getLastLoadedUrl());
        Intent browse = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://elsewhere.example/page", browse.getDataString());

        // Registers a camera so an ACTION_IMAGE_CAPTURE intent resolves in Robolectric's package
        // manager, which otherwise knows no camera.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(AppHost.app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // One-element array so the anonymous callback can store the chosen URIs in a captured
        // final local.
        final Uri[][] chosen = new Uri[1][];
        shadowOf(page).getWebChromeClient().onShowFileChooser(page, new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, new Chooser());
        Intent capture = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera writes its picture where it was asked to
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test acts as the camera: it writes a 40×30 JPEG at the file named by the last
        // segment of the EXTRA_OUTPUT URI, inside the app's external Pictures folder.
        File photo = new File(web.getExternalFilesDir("Pictures"), output.getLastPathSegment());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries no data intent, so the app has to answer the page from the output
        // location it chose itself.
        shadowOf(web).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(photo.getPath(), chosen[0][0].getPath());

        // The bridge is fetched from the WebView's registered interfaces rather than built, so the
        // test drives the same object the page would.
        final AndroidJs bridge = (AndroidJs) shadowOf(page).getJavascriptInterface("android");
        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.toLogin();
                return "";
            }
        });
        // The user logs in only after the login screen was requested, then its result is delivered
        // as RESULT_OK so the page is told of the new user.
        logIn();
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("javascript:loginResult('" + userNo + "', '13900000040', '张三')", lastScript(page));
    }

    @Test
    public void tempPagesOpenEmpty() throws Exception {
        Activity temp = Robolectric.buildActivity(WebTempActivity.class, new Intent(AppHost.app(), WebTempActivity.class)).setup().get();
        assertEquals(View.VISIBLE, temp.findViewById(R.id.layout_empty).getVisibility());
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebTempFragment fragment = new WebTempFragment();
        // commitNow creates the fragment's view at once, so getView is not null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void aBadValueFromAPageFailsOnTheBridgeThreadAndTheAppLivesOn() throws Exception {
        Intent intent = new Intent(AppHost.app(), WebActivity.class).putExtra("url", "http://page.test/custom");
        final WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        final AndroidJs bridge = (AndroidJs) shadowOf((WebView) web.findViewById(R.id.wv_main)).getJavascriptInterface("android");
        // Each call passes one value that is not a number: "wx" as the pay type where the other
        // test passes "1", and a latitude or longitude written in words.
        for (final Runnable call : new Runnable[]{
                new Runnable() { public void run() { bridge.payWithAppForCustomize("9.90", "T2", "wx", "note"); } },
                new Runnable() { public void run() { bridge.payWithApp("O2", "wx"); } },
                new Runnable() { public void run() { bridge.goGaoDe("北纬32", "119.4"); } },
                new Runnable() { public void run() { bridge.goBaiDu("32.3", "东经119"); } }}) {
            // fromPage idles the main looper afterwards, which would throw if the value were parsed there
            assertEquals("refused", fromPage(new Callable<String>() {
                public String call() {
                    try {
                        call.run();
                        return null;
                    } catch (NumberFormatException e) {
                        // Only a NumberFormatException counts; if the value were parsed after
                        // being posted to the main thread, call would return null and the
                        // assertion would fail.
                        return "refused";
                    }
                }
            }));
        }
    }

    @Test
    public void theBridgeAnswersAPageFromItsOwnThread() throws Exception {
        logIn();
        Intent intent = new Intent(AppHost.app(), WebActivity.class).putExtra("url", "http://page.test/custom");
        final WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        final WebView page = web.findViewById(R.id.wv_main);
        final AndroidJs bridge = (AndroidJs) shadowOf(page).getJavascriptInterface("android");
        assertEquals(userNo, fromPage(new Callable<String>() {
            public String call() {
                return bridge.getUserNo();
            }
        }));
        assertTrue(fromPage(new Callable<String>() {
            public String call() {
                return bridge.getUserMessage();
            }
        }).contains("\"userName\":\"张三\""));
        // Asked before any location reaches LocationModel, the bridge gives null rather than an
        // empty object.
        assertNull(fromPage(new Callable<String>() {
            public String call() {
                return bridge.getLocation();
            }
        }));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(119.4);
        location.setLatitude(32.3);
        LocationModel.getInstance().onLocationChanged(location);
        // The replace makes either key order of the JSON object compare equal, since the test does
        // not fix which key comes first.
        assertEquals("{\"lng\":\"119.4\",\"lat\":\"32.3\"}", fromPage(new Callable<String>() {
            public String call() {
                return bridge.getLocation();
            }
        }).replace("{\"lat\":\"32.3\",\"lng\":\"119.4\"}", "{\"lng\":\"119.4\",\"lat\":\"32.3\"}"));

        fromPage(new Callable<Object>() {
            public Object call() {
                // Ends with a script back to the page; lastScript waits for it, and the backend
                // order is checked afterwards to still be unpaid.
                bridge.payWithAppForCustomize("9.90", "T1", "1", "note");
                return "";
            }
        });
        assertEquals("javascript:payResult('T1', '9.90', '0', '1', 'note')", lastScript(page));
        assertEquals("unpaid", host.backend.getOrder("T1").getString("status"));

        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.payWithApp("O1", "1");
                return "";
            }
        });
        // The order request reaches the backend asynchronously, so the test polls its request log
        // instead of asserting once.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getLog().contains("/lyx/v2/alipay/aliorder");
            }
        }));

        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.goGaoDe("32.3", "119.4");
                return "";
            }
        });
        // Robolectric's package manager has no map app registered, so the bridge falls back to a
        // toast.
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.goBaiDu("32.3", "119.4");
                return "";
            }
        });
        assertEquals("尚未安装百度地图", ShadowToast.getTextOfLatestToast());

        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.maxBrightness();
                return "";
            }
        });
        // Maximum brightness is 1f, together with the keep-screen-on flag.
        assertEquals(1f, web.getWindow().getAttributes().screenBrightness, 0);
        assertTrue((web.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.restoreBrightness();
                return "";
            }
        });
        // Only the brightness is checked after restoring; the keep-screen-on flag is not asserted
        // here.
        assertTrue(web.getWindow().getAttributes().screenBrightness < 1f);

        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.toLogin();
                return "";
            }
        });
        // The login screen is started for a result, which is how the login result reaches the page
        // in the other tests.
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivityForResult().intent.getComponent().getClassName());
        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.returnToPrevious();
                return "";
            }
        });
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPagesLoginFromTheBusTabComesBackToItAndReturnGoesHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(R.id.radio_bus));
        // Keeps the first WebFragment found, which in the other MainActivity test is the bus tab.
        WebFragment bus = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebFragment && bus == null) {
                bus = (WebFragment) fragment;
            }
        }
        final AndroidJs bridge = (AndroidJs) shadowOf(webViewOf(bus)).getJavascriptInterface("android");
        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.toLogin();
                return "";
            }
        });
        // The login is started from MainActivity, the fragment's host, so the result is delivered
        // there and must still reach the bus page's WebView.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        logIn();
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        assertEquals("javascript:loginResult('" + userNo + "', '13900000040', '张三')", lastScript(webViewOf(bus)));

        fromPage(new Callable<Object>() {
            public Object call() {
                bridge.returnToPrevious();
                return "";
            }
        });
        // Inside the main screen, returnToPrevious goes back to the home tab instead of finishing
        // the activity.
        assertTrue(((RadioButton) main.findViewById(R.id.radio_index)).isChecked());
    }
}
