/*
 * Robolectric tests of the wallet: the balance, online recharge by each payment method, paged and
 * filtered transaction lists, refunds, CCB auto-recharge signing and the ride QR code. setUp logs
 * a phone number into the AppHost backend. The tests read and change that user's record, balance
 * and ccbStatus, to set up cases and to check what the screens sent. Backend answers arrive
 * asynchronously, so the tests poll with idleUntil, wrapped here as until. host.payingCashier
 * makes Alipay payments go through; before it is called, an Alipay payment ends as cancelled.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.personal.PersonalFragment;
import com.pelnenia.LyxBus.uis.personal.ccb.CcbAccountH5Activity;
import com.pelnenia.LyxBus.uis.personal.ccb.CcbProcessActivity;
import com.pelnenia.LyxBus.uis.qrcode.QrcodeActivity;
import com.pelnenia.LyxBus.uis.recharge.YKRechargeActivity;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private AppHost host;
    /**
     * The logged-in user's number on the backend; every balance and status check reads this user's
     * record.
     */
    private String userNo;
    /**
     * Set only by openWallet. Tests that never open the wallet leave these two fields null.
     */
    private MainActivity main;
    private View personal;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        userNo = host.logIn("13900000050");
    }

    @After
    public void tearDown() {
        host.stop();
    }


    /**
     * Goes through the real navigation: the personal tab of a new MainActivity, then its wallet
     * tab. The fragment view is looked up after the tab click, and later lookups and clicks go
     * through it.
     */
    private void openWallet() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.click(main.findViewById(R.id.radio_personal));
        personal = AppHost.fragmentView(main, PersonalFragment.class);
        AppHost.click(personal.findViewById(R.id.radio_wallet));
    }

    private static boolean until(Callable<Boolean> condition) throws Exception {
        return AppHost.idleUntil(condition);
    }

    /**
     * Clicks by position with no row view, using the position as the id. One second of idling then
     * lets the dialogs and requests posted by the click run.
     */
    private static void tapRow(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Climbs from a view found by its text to the direct child of the nearest AbsListView, because
     * getPositionForView needs the row itself. The view must lie inside an AbsListView.
     */
    private static void tapRow(View row) {
        ViewParent parent = row.getParent();
        View child = row;
        while (!(parent instanceof AbsListView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        tapRow((AbsListView) parent, ((AbsListView) parent).getPositionForView(child));
    }

    private YKRechargeActivity rechargeScreen() {
        return Robolectric.buildActivity(YKRechargeActivity.class).setup().get();
    }

    /** Pays 50 yuan by Alipay on the online recharge screen with the given cashier. */
    private YKRechargeActivity rechargeFifty() throws Exception {
        YKRechargeActivity recharge = rechargeScreen();
        // Position 2 of the amount grid is 50 yuan: paying it gives the 您已成功支付50元 message and a
        // balance of 5000.
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 2);
        AppHost.click(recharge.findViewById(R.id.cb_alipay));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        return recharge;
    }

    @Test
    public void walletShowsTheBalanceInYuanAndOpensItsRows() throws Exception {
        // The balance is stored in hundredths of a yuan, so 1234 is displayed as 12.34.
        host.backend.getUser(userNo).put("balance", 1234L);
        openWallet();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return "12.34".equals(((TextView) personal.findViewById(R.id.tv_balance)).getText().toString());
            }
        }));
        AppHost.click(personal.findViewById(R.id.layout_recharge));
        // Recharge opens a separate activity. Refund and transactions open pages inside the
        // fragment, each with its own navigator title and return button.
        assertEquals(YKRechargeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(personal.findViewById(R.id.layout_refund));
        assertEquals("退款", ((TextView) personal.findViewById(R.id.navigator_title)).getText().toString());
        AppHost.click(personal.findViewById(R.id.btn_return));
        AppHost.click(personal.findViewById(R.id.layout_transactions));
        assertEquals("交易记录", ((TextView) personal.findViewById(R.id.navigator_title)).getText().toString());
        // back to the root, the same tab checks again
        AppHost.click(personal.findViewById(R.id.btn_return));
        AppHost.click(personal.findViewById(R.id.btn_return));
        AppHost.click(personal.findViewById(R.id.radio_wallet));
        assertTrue(((RadioButton) personal.findViewById(R.id.radio_wallet)).isChecked());
    }

    @Test
    public void onlineRechargeChecksAmountAndMethodThenPaysByEachWay() throws Exception {
        YKRechargeActivity recharge = rechargeScreen();
        // The checks run in order: no amount gives the amount toast, then no method gives the
        // method toast. Alipay before payingCashier ends as cancelled and leaves the balance at 0.
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 2);
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("请选择充值方式", ShadowToast.getTextOfLatestToast());
        AppHost.click(recharge.findViewById(R.id.cb_alipay));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(AppHost.shows(recharge, "用户中途取消"));
        assertEquals(0, host.backend.getUser(userNo).getLongValue("balance"));

        host.payingCashier();
        recharge = rechargeFifty();
        assertTrue(AppHost.shows(recharge, "您已成功支付50元"));
        assertEquals(5000, host.backend.getUser(userNo).getLongValue("balance"));

        recharge = rechargeScreen();
        // For WeChat, the test only waits until the unified order reaches the backend, then plays
        // the WeChat answer through WXPayEntryActivity.
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 0);
        AppHost.click(recharge.findViewById(R.id.cb_wechat));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getLog().contains("/lyx/v2/wechatpay/unifiedorder");
            }
        }));
        // WeChat comes back to the app's result page with the user's answer
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "用户取消支付";
        // The entry activity finishes itself and passes errStr on to the recharge screen, which
        // shows it.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertTrue(AppHost.shows(recharge, "用户取消支付"));

        recharge = rechargeScreen();
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 0);
        AppHost.click(recharge.findViewById(R.id.cb_abc));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        final YKRechargeActivity abc = recharge;
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(abc).peekNextStartedActivity() != null;
            }
        }));
        Intent bank = shadowOf(abc).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), bank.getComponent().getClassName());
        // ABC payment opens the bank page in WebActivity. The url extra must be on the lyx.server
        // base with the token the backend returns.
        assertTrue(bank.getStringExtra("url").startsWith(System.getProperty("lyx.server") + "/jiangsu/wxpt/fm/ZJGJ/Init.aspx?token=ABCLYX"));

        recharge = rechargeScreen();
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 0);
        AppHost.click(recharge.findViewById(R.id.cb_ccb));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        // The backend user has no CCB account yet, so the app asks the user to open one, and
        // confirming starts the account page for a result.
        assertTrue(AppHost.shows(recharge, "请先开通建行钱包"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        assertEquals(CcbAccountH5Activity.class.getName(), shadowOf(recharge).getNextStartedActivityForResult().intent.getComponent().getClassName());
        host.backend.ccbAccountOpened(userNo);
        // The CCB status is queried when the screen starts, so a new screen is needed to pick up
        // the account that was just opened.
        recharge = rechargeScreen();
        // the CCB status query runs last on start; its spinner goes when the status is in
        final Dialog statusQuery = ShadowDialog.getLatestDialog();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return !statusQuery.isShowing();
            }
        }));
        tapRow((AdapterView<?>) recharge.findViewById(R.id.gv_amounts), 0);
        AppHost.click(recharge.findViewById(R.id.cb_ccb));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        // The toast appears only after the backend accepts the CCB order, so the test polls for it
        // instead of checking once.
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("已向建行钱包发起支付，请在建行钱包中确认");
            }
        }));
    }

    @Test
    public void transactionsFollowTheTypeAndMonthAndLoadMore() throws Exception {
        host.payingCashier();
        rechargeFifty();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getUser(userNo).getLongValue("balance") == 5000;
            }
        }));
        // 21 rides is one more than the page size of 20, so the first page fills and one ride is
        // left for the second page.
        for (int i = 1; i <= 21; i++) {
            host.backend.addRide(userNo, 3, "3路", 100);
        }
        openWallet();
        AppHost.click(personal.findViewById(R.id.layout_transactions));
        final ListView rows = personal.findViewById(R.id.lv_transactions);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 20;
            }
        }));
        // Each ride row shows its route name inside the scan-ride label.
        assertNotNull(AppHost.withText(main, "扫码乘车 (3路)"));
        // the type changes while the second page is on its way (the backend holds its answers): that page is dropped
        synchronized (host.backend) {
            // Row 19 is the last of the first page. The layout pass lets the list notice it has
            // reached the end and ask for page two, while the backend is held by the lock.
            rows.setSelection(19);
            rows.requestLayout();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            AppHost.click(personal.findViewById(R.id.layout_type));
            tapRow(AppHost.withText(main, "充值记录"));
        }
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // After switching to recharge records, only the single +50 recharge may show. Had
                // the late second page of rides been appended, the count would not be 1.
                return rows.getCount() == 1 && AppHost.withText(main, "+50") != null;
            }
        }));
        AppHost.click(personal.findViewById(R.id.layout_type));
        tapRow(AppHost.withText(main, "刷码记录"));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // Switching back to ride records starts again from the first page, so the count
                // returns to 20 and not 21.
                return rows.getCount() == 20;
            }
        }));
        // the second page fails once; the next scroll to the end asks for it again
        host.backend.failNext("/lyx/v2/myWallet/getTransactionRecordByMonth");
        rows.setSelection(19);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // The layout is requested on each poll because the end-of-list check runs during
                // layout. After the failed request, another pass is needed to ask for page two
                // again, which brings the count to 20 + 1.
                rows.requestLayout();
                return rows.getCount() == 21;
            }
        }));

        AppHost.click(personal.findViewById(R.id.tv_yearmonth));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed through unchanged.
        // The previous month is expected to have no records, which shows the empty view.
        picker.updateDate(lastMonth.get(java.util.Calendar.YEAR), lastMonth.get(java.util.Calendar.MONTH), 1);
        AppHost.click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 0 && personal.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
            }
        }));
    }

    @Test
    public void refundsApplyByThePayChannelAndTheRefundIsListed() throws Exception {
        host.payingCashier();
        rechargeFifty();
        // The 50-yuan Alipay recharge is the only refundable payment. Refunding it brings the
        // balance back to 0 through the Alipay refund path, so the refund request follows the
        // channel that paid.
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getUser(userNo).getLongValue("balance") == 5000;
            }
        }));
        openWallet();
        AppHost.click(personal.findViewById(R.id.layout_refund));
        assertTrue(AppHost.shows(main, "50元"));
        tapRow(AppHost.withText(main, "50元"));
        assertTrue(AppHost.shows(main, "确定申请退款50元？"));
        AppHost.click(AppHost.withText(main, "确定"));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getUser(userNo).getLongValue("balance") == 0;
            }
        }));
        assertTrue(host.backend.getLog().contains("/lyx/v2/alipay/refund"));

        AppHost.click(personal.findViewById(R.id.btn_return));
        AppHost.click(personal.findViewById(R.id.layout_transactions));
        // the screen's first list (QR rides, none here) must be in before the type changes
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // The list is hidden when it has no rows, so GONE means the first, empty load has
                // finished.
                return personal.findViewById(R.id.lv_transactions).getVisibility() == View.GONE;
            }
        }));
        AppHost.click(personal.findViewById(R.id.layout_type));
        tapRow(AppHost.withText(main, "退款记录"));
        // The refund is listed as a negative amount.
        assertTrue(AppHost.shows(main, "-50"));
    }

    @Test
    public void ccbSigningGoesThroughAccountAmountSignedAndBack() throws Exception {
        final Activity process = Robolectric.buildActivity(CcbProcessActivity.class).setup().get();
        // The user has no CCB account yet, so the process screen starts at the open-account step.
        assertTrue(AppHost.shows(process, "尚未开通建行钱包"));
        AppHost.click(process.findViewById(R.id.tv_account_policy));
        assertEquals(AgreementActivity.class.getName(), shadowOf(process).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(process.findViewById(R.id.btn_to_ccb));
        Intent bankIntent = shadowOf(process).getNextStartedActivityForResult().intent;
        assertEquals(CcbAccountH5Activity.class.getName(), bankIntent.getComponent().getClassName());
        // the stand-in bank page: the user leaves without opening an account
        final Activity bank = Robolectric.buildActivity(CcbAccountH5Activity.class, bankIntent).setup().get();
        bank.finish();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return bank.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(bank).getResultCode());
        // this time the bank reports the account opened
        final Activity opened = Robolectric.buildActivity(CcbAccountH5Activity.class, bankIntent).setup().get();
        host.backend.ccbAccountOpened(userNo);
        opened.finish();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return opened.isFinishing();
            }
        }));
        assertEquals(Activity.RESULT_OK, shadowOf(opened).getResultCode());
        // The OK result is passed back to the process screen, which then moves on to the signing
        // step.
        shadowOf(process).receiveResult(bankIntent, Activity.RESULT_OK, null);
        assertTrue(AppHost.shows(process, "签约"));

        tapRow((AdapterView<?>) process.findViewById(R.id.gv_amounts), 1);
        AppHost.click(process.findViewById(R.id.btn_sign));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                View signed = process.findViewById(R.id.tv_signed_desc);
                return signed != null && signed.isShown() && ((TextView) signed).getText().toString().startsWith("已签约自动充值");
            }
        }));
        // ccbStatus 2 means signed, and unsigning returns it to 1, the state after the account is
        // opened.
        assertEquals(2, host.backend.getUser(userNo).getIntValue("ccbStatus"));
        AppHost.click(process.findViewById(R.id.btn_unsign));
        AppHost.click(AppHost.withText(process, "确定"));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                View sign = process.findViewById(R.id.btn_sign);
                return sign != null && sign.isShown();
            }
        }));
        assertEquals(1, host.backend.getUser(userNo).getIntValue("ccbStatus"));
    }

    @Test
    public void qrCodeIsDrawnAndRefreshedAutomaticallyAndByHand() throws Exception {
        final QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null;
            }
        }));
        // Drawing the first code takes exactly one getQrCode request.
        assertEquals(1, Collections.frequency(host.backend.getLog(), "/lyx/v2/qrCodeForApp/getQrCode"));
        // Sixty seconds of idling triggers an automatic refresh, so a second request follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return Collections.frequency(host.backend.getLog(), "/lyx/v2/qrCodeForApp/getQrCode") == 2;
            }
        }));
        TextView refresh = qr.findViewById(R.id.btn_refresh);
        AppHost.click(refresh);
        // A manual refresh shows a 3-second countdown and disables the button. Three one-second
        // idles re-enable it, and the refresh makes the third request.
        assertEquals("刷新(3)", refresh.getText().toString());
        assertFalse(refresh.isEnabled());
        for (int second = 0; second < 3; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(refresh.isEnabled());
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return Collections.frequency(host.backend.getLog(), "/lyx/v2/qrCodeForApp/getQrCode") == 3;
            }
        }));

        // Without a login, the QR screen asks LoginActivity for a result, and a cancelled login
        // finishes the QR screen.
        com.pelnenia.LyxBus.models.data.DataModel.getInstance().clearLogin();
        Activity loggedOut = Robolectric.buildActivity(QrcodeActivity.class).setup().get();
        Intent login = shadowOf(loggedOut).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(loggedOut).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(loggedOut.isFinishing());
    }
}
