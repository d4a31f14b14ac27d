/*
 * Robolectric tests for the personal tab of MainActivity against the AppHost backend: login
 * prompts, the avatar upload, settings rows, profile editing, about, messages, complaints,
 * followed lines and the auth centre. Most tests log in through the host first, keep the returned
 * user number in userNo, and then build MainActivity and switch to the personal tab. Backend state
 * is seeded before the screen opens and read back afterwards to check what the app sent.
 * Background replies are awaited by polling with AppHost.idleUntil, and list tests page by
 * scrolling to the last row.
 */
package com.pelnenia.LyxBus;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.UserMessage;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.web.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
    private AppHost host;
    private MainActivity main;
    private View personal;
    /**
     * User number returned by host.logIn; backend lookups and the direct API calls in these tests
     * are keyed by it.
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

    private void logIn(String tel) {
        userNo = host.logIn(tel);
    }

    /** The main screen on the personal tab. */
    private void openPersonal() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(R.id.radio_personal));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                personal = fragment.getView();
            }
        }
        AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return personal.findViewById(R.id.layout_infos) != null;
            }
        });
    }

    private View find(int id) {
        return personal.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private boolean idleUntil(Callable<Boolean> condition) throws Exception {
        return AppHost.idleUntil(condition);
    }

    /**
     * Unlike IndexTest, the application's record is checked before the activity's, and the intent
     * returned is consumed.
     */
    private Intent nextStarted() {
        Intent intent = shadowOf(AppHost.app()).getNextStartedActivity();
        return intent != null ? intent : shadowOf(main).getNextStartedActivity();
    }

    /**
     * The toast count is taken before the click, so any new toast shows that the backend answered
     * the send request. The code is then taken from the backend's record for that phone number.
     */
    private void sendAndTypeCode(String tel) throws Exception {
        AppHost.type(find(R.id.input_phone), tel);
        final int toasts = ShadowToast.shownToastCount();
        AppHost.click(find(R.id.tv_verify));
        // the app says the code went out once the backend answered
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        }));
        AppHost.type(find(R.id.input_verify), host.backend.getSentCode(tel));
    }

    /** Taps a row of the list that shows this text, as a ListView routes a tap. */
    private static void tapRow(View row) {
        ViewParent parent = row.getParent();
        View child = row;
        while (!(parent instanceof AbsListView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        AbsListView list = (AbsListView) parent;
        int position = list.getPositionForView(child);
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        // a dialog's list closes with an animation
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void headerAsksForLoginThenUploadsACroppedAvatarAndLogsOut() throws Exception {
        openPersonal();
        AppHost.click(find(R.id.tv_name));
        // Logged out, both the name and the wallet tab start LoginActivity for a result instead of
        // acting.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        AppHost.click(find(R.id.radio_wallet));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        logIn("13900000020");
        // back from login, the tab asked for checks
        AppHost.click(find(R.id.radio_wallet));
        assertTrue(((RadioButton) find(R.id.radio_wallet)).isChecked());
        // Read permission is granted so that picking a picture goes straight to ACTION_PICK.
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openPersonal();
        assertEquals("张三", text(R.id.tv_name));
        AppHost.click(find(R.id.iv_head));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 80 by 60 PNG is written to the cache and handed back as the picked result. The upload
        // is done once the backend holds an image URL and that same URL has reached DataModel.
        File picture = new File(AppHost.app().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !host.backend.getUser(userNo).getString("imageUrl").isEmpty();
            }
        }));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getUser(userNo).getString("imageUrl").equals(DataModel.getInstance().getUserMessage().getImageUrl());
            }
        }));

        // Logging out clears DataModel, and the name row goes back to its logged-out label.
        AppHost.click(AppHost.withText(main, "退出"));
        AppHost.click(AppHost.withText(main, "确定"));
        assertFalse(DataModel.getInstance().alreadyLogin());
        assertEquals("登录/注册", text(R.id.tv_name));
    }

    @Test
    public void settingsShowVersionUnreadServicePrivacyAndCustomBus() throws Exception {
        logIn("13900000021");
        // Two messages for this user make the unread badge read "2" once the count arrives from
        // the backend.
        host.backend.addMessage(userNo, "通知一", "内容一");
        host.backend.addMessage(userNo, "通知二", "内容二");
        openPersonal();
        assertEquals("版本 V6.1", text(R.id.tv_version));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "2".equals(text(R.id.tv_unread));
            }
        }));
        AppHost.click(find(R.id.layout_service));
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service row dials a fixed number, while the privacy row opens AgreementActivity with
        // the policy text in the "content" extra.
        assertEquals("tel:000-00000000", dial.getData().toString());
        AppHost.click(find(R.id.layout_privacy));
        Intent privacy = nextStarted();
        assertEquals(AgreementActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("content").contains("用户协议和隐私政策"));
        AppHost.click(find(R.id.layout_customizes));
        Intent custom = nextStarted();
        assertEquals(WebActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(System.getProperty("lyx.server") + "/lyxdzgj/index/toIndex?lng=119.452753&lat=32.204402&userId=" + userNo
                + "&tel=13900000021&name=张三", custom.getStringExtra("url"));
    }

    @Test
    public void profileSavesNameAndSexBindsAPhoneAndResetsThePassword() throws Exception {
        logIn("13900000022");
        openPersonal();
        AppHost.click(find(R.id.layout_infos));
        AppHost.type(find(R.id.input_name), "张三丰");
        AppHost.click(find(R.id.info_sex).findViewById(R.id.tv_info));
        // The sex picker is a dialog list, so its row is tapped through tapRow; choosing that row
        // is stored by the backend as sex 1.
        tapRow(AppHost.withText(main, "女"));
        AppHost.click(find(R.id.btn_update));
        assertTrue(AppHost.shows(main, "成功"));
        assertEquals("张三丰", host.backend.getUser(userNo).getString("userName"));
        assertEquals(1, host.backend.getUser(userNo).getIntValue("sex"));
        assertEquals("张三丰", text(R.id.tv_name));
        AppHost.click(AppHost.withText(main, "确定"));

        // Binding a new phone needs the code the backend sent to that number; after returning, the
        // info row shows the new number.
        AppHost.click(find(R.id.info_phone).findViewById(R.id.tv_func));
        sendAndTypeCode("13900000099");
        AppHost.click(find(R.id.btn_bind));
        assertTrue(AppHost.shows(main, "成功"));
        AppHost.click(AppHost.withText(main, "确定"));
        AppHost.click(find(R.id.btn_return));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("13900000099", ((TextView) find(R.id.info_phone).findViewById(R.id.tv_info)).getText().toString());

        AppHost.click(find(R.id.info_reset_password).findViewById(R.id.tv_info));
        AppHost.type(find(R.id.input_old_pwd), "abc123");
        AppHost.type(find(R.id.input_new_pwd), "xyz789");
        // The confirmation differs by one character, so the app stops with the mismatch toast and
        // sends nothing; only the matching retry changes the backend password.
        AppHost.type(find(R.id.input_confirm_new_pwd), "xyz780");
        AppHost.click(find(R.id.btn_reset));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        AppHost.type(find(R.id.input_confirm_new_pwd), "xyz789");
        AppHost.click(find(R.id.btn_reset));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "xyz789".equals(host.backend.getUser(userNo).getString("password"));
            }
        }));
    }

    @Test
    public void aboutShowsTheBackendsTextAndAReplyAfterLeavingItIsDropped() throws Exception {
        logIn("13900000027");
        host.backend.addMessage(userNo, "通知一", "内容一");
        openPersonal();
        AppHost.click(find(R.id.layout_about));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View about = find(R.id.tv_about);
                return about != null && ((TextView) about).getText().toString().contains("乘车码、在线充值与NFC充值");
            }
        }));
        // about again, left before its text comes; Android ends the app on an exception the main thread does not catch
        final Throwable[] crash = new Throwable[1];
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        PersonalFragment sections = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalFragment) {
                sections = (PersonalFragment) fragment;
            }
        }
        // Going back to the section list and executing the pending transactions before the click
        // makes the about page the current child fragment again.
        sections.toPreviousFragment();
        sections.getChildFragmentManager().executePendingTransactions();
        find(R.id.layout_about).performClick();
        sections.getChildFragmentManager().executePendingTransactions();
        sections.toPreviousFragment();
        sections.getChildFragmentManager().executePendingTransactions();
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "1".equals(text(R.id.tv_unread));
            }
        }));
        // Real time passes so that the background reply arrives, and idling then delivers it to
        // the page that was already left. No exception may be raised at that point.
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(null);
        assertNull(crash[0]);
    }

    /**
     * Asks the backend directly for the unread count. The one-element array holds the callback's
     * result, and unboxing it throws if no reply arrives within the wait.
     */
    private int unread() throws Exception {
        final Integer[] unread = new Integer[1];
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", userNo);
        ApiClient.getInstance().getUnreadMessages(request, main, new ResponseListener<Integer>() {
            public void onSuccess(String msg, Integer result) {
                unread[0] = result;
            }

            public void onFail(String msg) {
            }
        });
        idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return unread[0] != null;
            }
        });
        return unread[0];
    }

    private static ListView list(View root) {
        return (ListView) root.findViewById(R.id.lv_items);
    }

    @Test
    public void messagesPageAndReadingOneLowersTheUnreadCount() throws Exception {
        logIn("13900000023");
        // 21 messages make one full page of 20 plus a second page of 1, which scrolling to row 19
        // loads.
        for (int i = 1; i <= 21; i++) {
            host.backend.addMessage(userNo, "通知" + i, "内容" + i);
        }
        openPersonal();
        AppHost.click(find(R.id.layout_msgs));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return find(R.id.lv_items) != null && list(personal).getCount() == 20;
            }
        }));
        list(personal).setSelection(19);
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                list(personal).requestLayout();
                return list(personal).getCount() == 21;
            }
        }));
        assertEquals(21, unread());
        // Scrolling back to the top lays out the row for the latest message so tapRow can find it;
        // opening it marks it read and the count drops from 21 to 20.
        list(personal).setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tapRow(AppHost.withText(main, "通知21"));
        assertTrue(AppHost.shows(main, "通知21\n内容21"));
        assertEquals(20, unread());
    }

    @Test
    public void complaintsSubmitOneThenListAndShowIt() throws Exception {
        logIn("13900000024");
        openPersonal();
        AppHost.click(find(R.id.layout_complains));
        assertTrue(AppHost.shows(main, "提交"));
        AppHost.click(AppHost.withText(main, "提交"));
        // The complaint text is typed into the first EditText in the dialog, and the positive
        // button submits it. The new complaint then heads the list, and its detail shows the text
        // twice.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) findEditText(dialog.getWindow().getDecorView())).setText("早高峰3路车太挤");
        AppHost.click(((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppHost.shows(main, "早高峰3路车太挤"));
        tapRow(AppHost.withText(main, "早高峰3路车太挤"));
        assertTrue(AppHost.shows(main, "早高峰3路车太挤\n早高峰3路车太挤"));
    }

    /**
     * Depth-first search that returns the first EditText at or under the given view, or null if
     * there is none.
     */
    private static View findEditText(View view) {
        if (view instanceof EditText) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void followsLoadMoreAndOpenALinesDetail() throws Exception {
        logIn("13900000025");
        // 21 followed lines again give a full first page of 20 and a second page of 1.
        for (int i = 1; i <= 21; i++) {
            host.backend.addFollow(userNo, i + "路", "火车站", "汽车站");
        }
        openPersonal();
        AppHost.click(find(R.id.radio_follows));
        final ListView follows = (ListView) find(R.id.lv_follows);
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return follows.getCount() == 20;
            }
        }));
        // the second page fails once; the next scroll to the end asks for it again
        host.backend.failNext("/lyx/v2/careLines/getCareLinesList");
        follows.setSelection(19);
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                follows.requestLayout();
                return follows.getCount() == 21;
            }
        }));
        follows.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Line "1路" has id 1; its detail opens WebActivity with a URL built from that id and fixed
        // coordinates. The intent is peeked while waiting, then consumed to check the URL.
        tapRow(AppHost.withText(main, "1路"));
        assertTrue(idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent intent = shadowOf(main).peekNextStartedActivity();
                return intent != null && WebActivity.class.getName().equals(intent.getComponent().getClassName());
            }
        }));
        assertEquals(System.getProperty("lyx.server") + "/lyx/careLines/toDetail?id=1&lng=119.452753&lat=32.204402",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void authCentreShowsTheStatusAndTheRealNameInfo() throws Exception {
        logIn("13900000026");
        openPersonal();
        AppHost.click(find(R.id.radio_auths));
        // The auth tab shows the verified status, and the real-name row opens a view showing the
        // user's phone and name.
        assertTrue(AppHost.shows(main, "已认证"));
        AppHost.click(find(R.id.info_auth_real).findViewById(R.id.tv_info));
        assertTrue(AppHost.shows(main, "13900000026"));
        assertNotNull(AppHost.withText(main, "张三"));
    }
}
