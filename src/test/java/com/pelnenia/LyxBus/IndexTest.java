/*
 * Robolectric tests for the home tab of MainActivity, driven against the AppHost backend whose
 * base address is the lyx.server system property. Each test builds MainActivity, takes the
 * IndexFragment's view and covers one area: the banner, the shortcut grid, the notices, the header
 * icons and the update dialog. Started screens are read back from the activity's shadow or the
 * application's shadow, and reading them consumes them. Background replies are awaited with
 * AppHost.idleUntil, while timed behaviour is driven by advancing the main looper's clock.
 */
package com.pelnenia.LyxBus;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.index.IndexFragment;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.news.NewsActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcEntryActivity;
import com.pelnenia.LyxBus.uis.qrcode.QrcodeActivity;
import com.pelnenia.LyxBus.uis.recharge.YKRechargeActivity;
import com.pelnenia.LyxBus.uis.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private AppHost host;
    private MainActivity main;
    /**
     * Root view of the IndexFragment found by openMain, which every findViewById in these tests
     * searches; it is replaced each time openMain runs.
     */
    private View index;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragments are attached.
     * If several IndexFragments are listed the last one wins, and if none is listed index keeps
     * its earlier value.
     */
    private void openMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                index = fragment.getView();
            }
        }
    }

    private void logIn() {
        host.logIn("13900000030");
    }

    /**
     * A start may be recorded on the activity or on the application, so the activity is checked
     * first. The intent returned is consumed, so a second call sees the next start or null.
     */
    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(AppHost.app()).getNextStartedActivity();
        }
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * The 20 ms of looper time let a page change posted by the click settle before the pager's
     * current item is read.
     */
    private int page() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem();
    }

    @Test
    public void bannerTurnsEveryThreeSecondsAndOnlyLinkedPicturesOpen() throws Exception {
        openMain();
        final ViewPager banner = index.findViewById(R.id.convenient_banner);
        // The banner's adapter is filled from a backend reply, so the test waits until it holds
        // the expected two pictures before checking the starting page.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return banner.getAdapter() != null && banner.getAdapter().getCount() == 2;
            }
        }));
        assertEquals(0, banner.getCurrentItem());
        // Advancing the looper clock by three seconds must move the banner exactly one page, from
        // 0 to 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, banner.getCurrentItem());

        // Child 0 has a link, so it opens WebActivity with a title and a server URL; child 1 has
        // none, so tapping it starts nothing.
        banner.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("乘车优惠活动", web.getStringExtra("title"));
        assertEquals(System.getProperty("lyx.server") + "/lyx/pages/activity", web.getStringExtra("url"));
        banner.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * The grid is clicked with a null view, and both the position and the id are set to the index.
     * The main looper is then idled so that any screen start or tab change happens before the
     * caller checks it.
     */
    private void tapShortcut(int position) {
        AdapterView<?> grid = index.findViewById(R.id.gv_indexs);
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortcutsAskForLoginThenOpenTheirScreensAndTabs() throws Exception {
        openMain();
        // Logged out, shortcuts 0, 3, 6 and 7 each send the user to LoginActivity instead of their
        // own screen.
        for (int position : new int[]{0, 3, 6, 7}) {
            tapShortcut(position);
            assertEquals(LoginActivity.class.getName(), started());
        }
        logIn();
        // MainActivity is built again after login so that the home tab is created in the logged-in
        // state.
        openMain();
        tapShortcut(0);
        assertEquals(QrcodeActivity.class.getName(), started());
        tapShortcut(1);
        assertEquals(1, page());
        tapShortcut(2);
        assertEquals(2, page());
        tapShortcut(3);
        assertEquals(YKRechargeActivity.class.getName(), started());
        tapShortcut(4);
        // Shortcut 4 builds its URL from fixed coordinates plus the user number, phone and name of
        // the logged-in user.
        Intent custom = shadowOf(main).getNextStartedActivity();
        assertEquals(System.getProperty("lyx.server") + "/lyxdzgj/index/toIndex?lng=119.452753&lat=32.204402&userId="
                + DataModel.getInstance().getUserNo() + "&tel=13900000030&name=张三", custom.getStringExtra("url"));
        tapShortcut(5);
        assertEquals(System.getProperty("lyx.server") + "/lyx/serviceHall/toIndex", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        tapShortcut(6);
        assertEquals(3, page());
        assertTrue(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
        // The home tab is selected again so that shortcut 7 must switch back to the wallet page by
        // itself.
        AppHost.click(main.findViewById(R.id.radio_index));
        tapShortcut(7);
        assertEquals(3, page());
        // the wallet tab is checked the second time too
        assertTrue(((RadioButton) main.findViewById(R.id.radio_wallet)).isChecked());
        AppHost.click(index.findViewById(R.id.tv_to_nfc));
        assertEquals(NfcEntryActivity.class.getName(), started());
    }

    @Test
    public void noticesOpenTheirDetailOrSayThereIsNone() throws Exception {
        openMain();
        final AdapterView<?> notices = index.findViewById(R.id.lv_notices);
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return notices.getCount() == 2;
            }
        }));
        // The first notice has detail 1, so a WebActivity is opened for it. peek leaves the intent
        // in place, and the looper is then idled before the second notice is tapped.
        notices.performItemClick(null, 0, 0);
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadowOf(main).peekNextStartedActivity();
                return intent != null && (System.getProperty("lyx.server") + "/lyx/notice/detail/1").equals(intent.getStringExtra("url"));
            }
        }));
        shadowOf(Looper.getMainLooper()).idle();
        notices.performItemClick(null, 1, 1);
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("该公告没有详情");
            }
        }));
    }

    @Test
    public void notificationIconOpensMessagesAndTheQueryBoxTheLineSearch() throws Exception {
        openMain();
        AppHost.click(index.findViewById(R.id.icon_notification));
        assertEquals(NewsActivity.class.getName(), started());
        AppHost.click(index.findViewById(R.id.layout_query));
        assertEquals(1, page());
    }

    @Test
    public void aNewerVersionOffersAnUpdateWhoseFileMustPassTheCheck() throws Exception {
        openMain();
        // With no update registered, nothing containing the update button's text appears even
        // after three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(AppHost.shows(main, "更新"));

        // The new version, code 62, is registered with the third flag set. In that case the
        // dialog's close button must not be visible, so the user cannot dismiss it.
        host.backend.addUpdate(62, "6.2", true);
        openMain();
        assertTrue(AppHost.shows(main, "发现新版本 6.2\n新版本6.2"));
        assertTrue(main.findViewById(R.id.dialog_close).getVisibility() != View.VISIBLE);
        AppHost.click(AppHost.withText(main, "更新"));

        // the host's download manager fetches the file and says it is done
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        // The download id is not known in advance, so ids 0 to 3 are tried until the shadow
        // DownloadManager returns the queued request.
        for (long id = 0; request == null && id < 4; id++) {
            request = shadowOf(downloads).getRequest(id);
        }
        assertEquals(System.getProperty("lyx.server") + "/static/lyx_bus.apk", shadowOf(request).getUri().toString());
        // The test copies the file from the request's URL itself, one byte at a time, into the
        // public Downloads directory, because the shadow download manager does not fetch anything.
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "lyx_bus.apk");
        InputStream in = new URL(shadowOf(request).getUri().toString()).openStream();
        FileOutputStream out = new FileOutputStream(apk);
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        out.close();
        in.close();
        // The broadcast for a finished download makes the app check the file. Since the check
        // fails here, the app shows the failure toast, deletes the file and starts no install
        // screen.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(apk.exists());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
