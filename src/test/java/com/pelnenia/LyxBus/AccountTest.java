/*
 * Drives the login, register, password-retrieval, real-name-auth and agreement screens under
 * Robolectric against an AppHost whose backend stub issues verification codes, stores users and
 * logs request paths. AppHost helpers type into fields, click, find shown text and idle until a
 * condition holds. A new host is created before each test and stopped after it. The tests check
 * the order of the validation toasts and that a login fires exactly one login event, stores the
 * user's data and remembers the account. They also check that an unauthenticated user must finish
 * auth during login or stays logged out.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelnenia.LyxBus.events.EventUserLogin;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.common.RegisterActivity;
import com.pelnenia.LyxBus.uis.common.RetrievePwdActivity;
import com.pelnenia.LyxBus.uis.personal.auths.AuthRealActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Created fresh for each test; its backend holds the users, the sent codes and the request
     * log.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Idles until a toast with exactly this text has been shown, and returns idleUntil's answer so
     * callers assert on it.
     */
    private boolean toasted(final String text) throws Exception {
        return AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }

    /** Asks for a code for the phone in the screen's input_phone and types it into input_verify. */
    private void sendAndTypeCode(Activity screen, String tel) throws Exception {
        AppHost.type(screen.findViewById(R.id.input_phone), tel);
        // The count is taken before the click, so only a toast shown after the request counts,
        // whatever its text.
        final int toasts = ShadowToast.shownToastCount();
        AppHost.click(screen.findViewById(R.id.tv_verify));
        // the app says the code went out once the backend answered
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > toasts;
            }
        }));
        // The code is read back from the backend stub, so the test types the code actually issued
        // for that number.
        AppHost.type(screen.findViewById(R.id.input_verify), host.backend.getSentCode(tel));
    }

    private Activity login(String tel, String password) throws Exception {
        // setup runs the activity through its creation and resume, so its views exist for typing
        // and clicking.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.type(login.findViewById(R.id.input_phone), tel);
        AppHost.type(login.findViewById(R.id.input_password), password);
        AppHost.click(login.findViewById(R.id.btn_login));
        // Returns without waiting; callers then wait on a toast, a dialog or the screen finishing.
        return login;
    }

    @Test
    public void registerWithTheSentCodeAfterTheCheckedMistakes() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        sendAndTypeCode(register, "13900000010");
        // Right after a code is sent, the verify button shows a countdown starting at 60 seconds.
        assertEquals("60秒后重发", ((TextView) register.findViewById(R.id.tv_verify)).getText().toString());
        AppHost.type(register.findViewById(R.id.input_set_password), "abc123");
        AppHost.type(register.findViewById(R.id.input_confirm_password), "abc124");
        AppHost.click(register.findViewById(R.id.btn_register));
        // The password mismatch is reported before the agreement check, which only shows up once
        // the passwords match.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        AppHost.type(register.findViewById(R.id.input_confirm_password), "abc123");
        AppHost.click(register.findViewById(R.id.btn_register));
        assertEquals("请阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        AppHost.click(register.findViewById(R.id.cb_agree));
        // A wrong code passes the local checks; the backend rejects it, so its toast is waited
        // for.
        AppHost.type(register.findViewById(R.id.input_verify), "000000");
        AppHost.click(register.findViewById(R.id.btn_register));
        assertTrue(toasted("验证码错误"));

        // A new code is requested because the field now holds the wrong one.
        sendAndTypeCode(register, "13900000010");
        AppHost.click(register.findViewById(R.id.btn_register));
        assertTrue(AppHost.shows(register, "成功"));
        AppHost.click(AppHost.withText(register, "确定"));
        // Confirming the success dialog closes the register screen.
        assertTrue(register.isFinishing());
        login("13900000010", "abc123");
        // Logging in with the new account leads the app to request the user's message from the
        // backend.
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getLog().contains("/lyx/v2/user/getUserMessage");
            }
        }));
    }

    /**
     * Counts login events posted on the default EventBus; onEvent is public, as EventBus requires
     * of subscriber methods.
     */
    public static class LoginEvents {
        int count;

        @Subscribe
        public void onEvent(EventUserLogin event) {
            count++;
        }
    }

    @Test
    public void logInRemembersTheAccountAndRefusesAWrongPassword() throws Exception {
        // addUser returns the generated user number, compared later with what the app stores; the
        // user created at the next addUser call passes false and gets the auth prompt instead.
        final String userNo = host.backend.addUser("13900000011", "abc123", "李四", true);
        login("13900000011", "wrong");
        assertTrue(toasted("密码错误"));
        // A wrong password leaves the app logged out.
        assertFalse(DataModel.getInstance().alreadyLogin());

        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        final Activity login = login("13900000011", "abc123");
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        // Unregistered before the assertions, because the default bus is shared and a leftover
        // subscriber would outlive this test.
        EventBus.getDefault().unregister(events);
        // Exactly one event for one successful login.
        assertEquals(1, events.count);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(userNo, DataModel.getInstance().getUserNo());
        assertEquals("李四", DataModel.getInstance().getUserMessage().getUserName());
        assertEquals("13900000011", DataModel.getInstance().getAccount());
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A new login screen shows the account that last logged in.
        assertTrue(AppHost.shows(again, "13900000011"));
    }

    @Test
    public void anUnauthenticatedUserAuthsDuringLoginOrStaysLoggedOut() throws Exception {
        final String userNo = host.backend.addUser("13900000012", "abc123", "", false);
        Activity login = login("13900000012", "abc123");
        // An unauthenticated user gets an auth prompt instead of being logged in.
        assertTrue(AppHost.shows(login, "去认证"));
        AppHost.click(AppHost.withText(login, "去认证"));
        Intent authIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(AuthRealActivity.class.getName(), authIntent.getComponent().getClassName());
        // Returning a cancelled result from auth leaves the user logged out.
        shadowOf(login).receiveResult(authIntent, Activity.RESULT_CANCELED, null);
        assertFalse(DataModel.getInstance().alreadyLogin());

        login = login("13900000012", "abc123");
        assertTrue(AppHost.shows(login, "去认证"));
        AppHost.click(AppHost.withText(login, "去认证"));
        authIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        // The auth screen is built from the same intent the login screen started, so its result
        // can be fed back to that screen.
        Activity auth = Robolectric.buildActivity(AuthRealActivity.class, authIntent).setup().get();
        AppHost.type(auth.findViewById(R.id.input_name), "王五");
        AppHost.type(auth.findViewById(R.id.input_idcard), "320000199001011234");
        sendAndTypeCode(auth, "13900000012");
        AppHost.click(auth.findViewById(R.id.tv_authorization));
        // The authorization link opens the agreement screen.
        assertEquals(AgreementActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(auth.findViewById(R.id.cb_agree));
        AppHost.click(auth.findViewById(R.id.btn_auth));
        assertTrue(AppHost.shows(auth, "成功"));
        AppHost.click(AppHost.withText(auth, "确定"));
        assertEquals(Activity.RESULT_OK, shadowOf(auth).getResultCode());
        // Feeding the OK result back to the login screen completes the login with the
        // now-authenticated user.
        shadowOf(login).receiveResult(authIntent, Activity.RESULT_OK, null);
        assertEquals(userNo, DataModel.getInstance().getUserNo());
        assertTrue(DataModel.getInstance().getUserMessage().isAuthed());
        // The backend record changes as well, not only the app's local data.
        assertEquals(1, host.backend.getUser(userNo).getIntValue("status"));
    }

    @Test
    public void retrieveThePasswordThenLogInWithIt() throws Exception {
        host.backend.addUser("13900000013", "old123", "赵六", true);
        Activity retrieve = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        sendAndTypeCode(retrieve, "13900000013");
        AppHost.type(retrieve.findViewById(R.id.input_set_password), "new123");
        AppHost.type(retrieve.findViewById(R.id.input_confirm_password), "new123");
        AppHost.click(retrieve.findViewById(R.id.btn_retrieve_password));
        assertTrue(AppHost.shows(retrieve, "成功"));

        final Activity login = login("13900000013", "new123");
        assertTrue(AppHost.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        }));
        // Logging in with the new password succeeds, so the retrieval replaced the old one.
        assertTrue(DataModel.getInstance().alreadyLogin());
    }

    @Test
    public void registersPrivacyLinkShowsThePolicyText() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        AppHost.click(register.findViewById(R.id.tv_privacy));
        Intent intent = shadowOf(register).getNextStartedActivity();
        // The agreement screen is built from the intent the privacy link started.
        Activity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        String text = ((TextView) agreement.findViewById(R.id.tv_agreement)).getText().toString();
        // The full text is passed as the assertion message, so a failure shows what the screen
        // displayed.
        assertTrue(text, text.contains("我们只收集提供公交卡服务所需的信息"));
        assertTrue(AppHost.shows(agreement, "用户协议和隐私政策"));
    }
}
