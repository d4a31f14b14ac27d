/*
 * Robolectric tests that drive the splash screen and the main screen through an AppHost, whose
 * backend records each request path in a log and keeps user records. setUp builds a new host and
 * grants the start permissions, and tearDown stops it, so no test sees another test's backend
 * state or log. The splash tests set the first-launch flag and the saved user number in the
 * DataModel singleton before launching. They then check the countdown, the privacy terms, the skip
 * button and user loading. The main-screen tests check tab switching, exiting by back press and
 * the location-off prompt.
 */
package com.pelnenia.LyxBus;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.SplashActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.views.TntNoSwipeableViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The permissions are granted after the host exists. A test that needs a refusal, such as
        // the camera denial below, overrides one permission after this runs.
        AppHost.grantStartPermissions();
    }

    @After
    public void tearDown() {
        // This runs even when an assertion fails, so a host is never left running into the next
        // test.
        host.stop();
    }

    @Test
    public void freshInstallCountsDownToThePrivacyTermsAndAgreeingReachesMain() throws Exception {
        SplashActivity splash = AppHost.launch().get();
        // The skip label starts its countdown at 3. The ad request must be the first backend call,
        // while the banner request may come at any later point in the log.
        assertTrue(AppHost.shows(splash, "跳过 3"));
        assertEquals("/lyx/updateRecords/getAppLoadPageAds", host.backend.getLog().get(0));
        assertTrue(host.backend.getLog().contains("/lyx/v2/notice/getBannerPic"));
        // the countdown ends in the privacy terms
        assertTrue(AppHost.shows(splash, "同意"));

        AppHost.withText(splash, "同意").performClick();
        // Agreeing clears the first-launch flag. Later tests reach the same state by calling
        // DataModel.launched() instead.
        assertNotNull(AppHost.nextStarted(MainActivity.class));
        assertFalse(DataModel.getInstance().isFirstLaunch());
    }

    @Test
    public void aPartlyGrantedStartCountsDownOnce() throws Exception {
        // Denying the camera leaves at least one permission ungranted, so the splash still
        // requests permissions and the wait below has a request to find.
        shadowOf(AppHost.app()).denyPermissions(Manifest.permission.CAMERA);
        final SplashActivity splash = AppHost.launch().get();
        assertTrue(AppHost.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).getLastRequestedPermission() != null;
            }
        }));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Only the first entry is answered as denied. The rest keep the array default 0, which
        // equals PERMISSION_GRANTED.
        results[0] = PackageManager.PERMISSION_DENIED;
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertNotNull(AppHost.withText(splash, "跳过 3"));
        // Idling 1.1 s covers one one-second step, so the label must read 2. It would read 1 if a
        // second countdown were running alongside.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(AppHost.withText(splash, "跳过 2"));
        assertTrue(AppHost.shows(splash, "同意"));
    }

    @Test
    public void disagreeingEndsTheApp() throws Exception {
        SplashActivity splash = AppHost.launch().get();
        assertTrue(AppHost.shows(splash, "不同意"));
        AppHost.withText(splash, "不同意").performClick();
        // The first-launch flag stays set after the kill, so the terms come back on the next
        // start.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(DataModel.getInstance().isFirstLaunch());
    }

    @Test
    public void passSkipsTheCountdownOnALaterStart() throws Exception {
        // Marks the app as already launched, so the splash offers only the skip and never the
        // terms.
        DataModel.getInstance().launched();
        SplashActivity splash = AppHost.launch().get();
        assertTrue(AppHost.shows(splash, "跳过 3"));
        splash.findViewById(R.id.btn_pass).performClick();
        Intent main = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(AppHost.withText(splash, "同意"));
    }

    @Test
    public void aLoggedInStartLoadsTheUserAndGoesOnWhenTheBackendRefuses() throws Exception {
        DataModel.getInstance().launched();
        // addUser returns the new user's number, and storing it makes the next launch load that
        // user from the backend.
        DataModel.getInstance().saveUserNo(host.backend.addUser("13900000001", "secret", "张三", true));
        AppHost.launch();
        assertNotNull(AppHost.nextStarted(MainActivity.class));
        assertEquals("张三", DataModel.getInstance().getUserMessage().getUserName());

        // U9 was never added to the backend. The backend refuses the lookup with the 用户不存在 toast,
        // yet the launch still reaches MainActivity.
        DataModel.getInstance().saveUserNo("U9");
        AppHost.launch();
        assertNotNull(AppHost.nextStarted(MainActivity.class));
        // The getUserMessage path must appear somewhere after the first log entry, so the second
        // launch did ask for the unknown user.
        assertTrue(host.backend.getLog().lastIndexOf("/lyx/v2/user/getUserMessage") > 0);
        assertTrue(ShadowToast.showedToast("用户不存在"));
    }

    @Test
    public void mainSwitchesTabsAndBackReturnsToIndexThenExitsOnASecondPress() throws Exception {
        // Built directly, without the splash, and with no user saved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TntNoSwipeableViewPager pager = main.findViewById(R.id.view_pager);
        main.findViewById(R.id.radio_bus).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(1, pager.getCurrentItem());
        WebView bus = (WebView) pager.getChildAt(1).findViewById(R.id.wv_main);
        String busUrl = shadowOf(bus).getLastLoadedUrl();
        // userNo is null because nobody is logged in, and the coordinates are fixed values. The
        // server base comes from the lyx.server system property, and busUrl is the failure message
        // so a mismatch shows the real URL.
        assertTrue(busUrl, busUrl.startsWith(System.getProperty("lyx.server") + "/lyx/lineSearch/toLineSearch?userNo=null&lng=119.452753&lat=32.204402"));
        main.findViewById(R.id.radio_personal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(3, pager.getCurrentItem());

        // From a tab other than the index, back returns to page 0 instead of exiting. On the
        // index, the first press only arms the exit and the second finishes the activity and kills
        // the process.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertEquals(0, pager.getCurrentItem());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void locationOffOffersSettingsOrNeverAskWhichIsRemembered() throws Exception {
        LocationManager locations = (LocationManager) AppHost.app().getSystemService(Context.LOCATION_SERVICE);
        // With location off, MainActivity shows a prompt with a settings button and a never-ask
        // button.
        shadowOf(locations).setLocationEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.shows(main, "去设置"));
        AppHost.withText(main, "去设置").performClick();
        // The settings button starts the system location settings for a result.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.shows(main, "不再提示"));
        AppHost.withText(main, "不再提示").performClick();
        // The never-ask choice must survive a new DataModel.initialize, so the third MainActivity
        // shows no prompt.
        DataModel.initialize(AppHost.app());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AppHost.withText(main, "不再提示"));
    }
}
