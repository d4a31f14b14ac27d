/*
 * Robolectric tests for NFC card recharge: the entry screen, reading a card, the limit check,
 * payment, writing the card, retries, refunds, the records list and the raw card screen. CardField
 * is installed as a shadow and holds the card the tests tap. tap() puts a StandInCard into it and
 * delivers the tag through onNewIntent, the way foreground dispatch does. The StandInCard keeps
 * its balance in cents, so 2000 shows as 20.00, and a 50 yuan recharge raises it to 7000. Each
 * test depends on setUp having logged in, registered the card with the backend and enabled NFC.
 */
package com.pelnenia.LyxBus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.AlipayOrderResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcEntryActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcRechargeActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcTransactionDetailActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcTransactionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubs.nfc.StandInCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardField.class)
public class NfcTest {
    private AppHost host;
    /**
     * Card with uid 04A1B2C3D4E5F6, card number 3120123456789012 and a balance of 2000 cents.
     * Tests read getBalance after a write to see what was loaded onto it.
     */
    private final StandInCard card = new StandInCard("04A1B2C3D4E5F6", "3120123456789012", 2000);
    /**
     * Controller of the recharge screen that is currently open; tap() needs it to deliver new
     * intents, and openRecharge replaces it.
     */
    private ActivityController<NfcRechargeActivity> controller;
    private NfcRechargeActivity recharge;

    /**
     * The card is registered with a true flag, which marks it as a card that may be recharged; the
     * test with the false flag gets the "cannot recharge" dialog. NFC must be reported both as
     * present and as enabled, or the screens never reach the reading step.
     */
    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.logIn("13900000060");
        host.backend.registerCard(card.cardNumber, card.uid, "31200000012345", true);
        shadowOf(AppHost.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(AppHost.app())).setEnabled(true);
    }

    @After
    public void tearDown() {
        // The held card is cleared before the host stops, so that the next test starts with no
        // card on the reader.
        CardField.clear();
        host.stop();
    }

    /** The card held to the phone, delivered as Android's foreground dispatch delivers a tag. */
    private void tap(ActivityController<? extends Activity> screen, StandInCard held) {
        // The card is held in CardField before the intent arrives, so that reads made while
        // handling the intent reach this card.
        CardField.hold(held);
        screen.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, held.tag()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(String text) throws Exception {
        return AppHost.shows(recharge, text);
    }

    private static boolean until(Callable<Boolean> condition) throws Exception {
        return AppHost.idleUntil(condition);
    }

    /**
     * setup() runs the activity to resumed. Opening the screen is what makes the app sign in to
     * the backend, as the signIn log check shows.
     */
    private void openRecharge() {
        controller = Robolectric.buildActivity(NfcRechargeActivity.class).setup();
        recharge = controller.get();
    }

    /** Reads the tapped card and reaches the recharge step. */
    private void readCard() throws Exception {
        openRecharge();
        tap(controller, card);
        AppHost.click(recharge.findViewById(R.id.btn_func));
        assertTrue(shows("3120123456789012"));
    }

    /**
     * Amount position 2 is the 50 yuan option, so a card holding 2000 cents ends at 7000 once the
     * write succeeds.
     */
    private void payFifty() throws Exception {
        tapAmount(2);
        AppHost.click(recharge.findViewById(R.id.cb_alipay));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
    }

    private void tapAmount(int position) {
        AdapterView<?> amounts = recharge.findViewById(R.id.gv_amounts);
        amounts.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void entryShowsNfcStateAndLeadsToRechargeHelpAndRecords() throws Exception {
        // With no NFC hardware the arrow is hidden and tapping the row starts nothing. With
        // hardware present but switched off, a dialog leads to the system NFC settings.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        Activity inactive = Robolectric.buildActivity(NfcEntryActivity.class).setup().get();
        assertEquals(View.GONE, inactive.findViewById(R.id.icon_arrow).getVisibility());
        AppHost.click(inactive.findViewById(R.id.layout_nfc));
        assertEquals(null, shadowOf(inactive).getNextStartedActivity());

        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(NfcAdapter.getDefaultAdapter(AppHost.app())).setEnabled(false);
        Activity entry = Robolectric.buildActivity(NfcEntryActivity.class).setup().get();
        assertEquals(View.VISIBLE, entry.findViewById(R.id.icon_arrow).getVisibility());
        AppHost.click(entry.findViewById(R.id.layout_nfc));
        AppHost.click(AppHost.withText(entry, "确定"));
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(entry).getNextStartedActivity().getAction());
        shadowOf(NfcAdapter.getDefaultAdapter(AppHost.app())).setEnabled(true);
        AppHost.click(entry.findViewById(R.id.layout_nfc));
        assertEquals(NfcRechargeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        AppHost.click(entry.findViewById(R.id.layout_help));
        Intent help = shadowOf(entry).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("content").contains("打开手机的NFC功能"));
        AppHost.click(entry.findViewById(R.id.layout_transcations));
        assertEquals(NfcTransactionsActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readCardSignsInReadsTheCardAndTheBackendDecides() throws Exception {
        openRecharge();
        // Opening the recharge screen signs in to the backend, and the request is made in the
        // background, so the test polls the log for it.
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getLog().contains("/nfc/v2/ncard/signIn");
            }
        }));
        // no card within the wait
        AppHost.click(recharge.findViewById(R.id.btn_func));
        // No card is held after the tearDown clear, so four seconds of looper time let the read
        // time out and show the read failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(shows("读卡失败"));
        // the retry reads the card held now: it is enabled, so the recharge step shows it
        tap(controller, card);
        AppHost.click(recharge.findViewById(R.id.btn_func));
        assertTrue(shows("3120123456789012"));
        assertTrue(shows("20.00"));

        // The second card is registered with the false flag and a zero balance. Reading it brings
        // up the refusal dialog, and cancelling then closes the screen and logs signOut.
        StandInCard disabled = new StandInCard("04000000000001", "3120999999999999", 0);
        host.backend.registerCard(disabled.cardNumber, disabled.uid, "31200000099999", false);
        openRecharge();
        tap(controller, disabled);
        AppHost.click(recharge.findViewById(R.id.btn_func));
        assertTrue(shows("此卡不能充值"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        AppHost.click(recharge.findViewById(R.id.tv_cancel));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return recharge.isFinishing();
            }
        }));
        assertTrue(host.backend.getLog().contains("/nfc/v2/ncard/signOut"));
    }

    @Test
    public void rechargeStepChecksTheLimitPaysAndFollowsTheSameCard() throws Exception {
        readCard();
        // The cashier has not been told to pay yet, so this payment ends in the user-cancelled
        // message.
        tapAmount(5);
        AppHost.click(recharge.findViewById(R.id.cb_alipay));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(shows("用户中途取消"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        // the same card, tapped again with a higher balance, now passes the limit
        tap(controller, new StandInCard(card.uid, card.cardNumber, 80000));
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertEquals("超过实体卡余额上限！", ShadowToast.getTextOfLatestToast());
        tap(controller, card);
        assertTrue(shows("20.00"));
        // A card with another uid is refused with the "use the same card" dialog; tapping the
        // original card again restores the flow.
        tap(controller, new StandInCard("04FFFFFFFFFFFF", "3120000000000001", 0));
        assertTrue(shows("请使用同一张卡"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        tap(controller, card);

        tapAmount(2);
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(shows("用户中途取消"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        // After payingCashier the payment succeeds, and the app then asks the backend for the
        // order state before showing the amount.
        host.payingCashier();
        AppHost.click(recharge.findViewById(R.id.btn_recharge));
        assertTrue(shows("充值金额：50元"));
        assertTrue(host.backend.getLog().contains("/nfc/v2/ncard/getPayOrderState"));
    }

    @Test
    public void writeStepLoadsTheCardAndTheSuccessStepShowsTheRecharge() throws Exception {
        readCard();
        host.payingCashier();
        payFifty();
        assertTrue(shows("充值金额：50元"));
        assertTrue(shows("余额：70元"));
        assertTrue(shows("支付宝"));
        // The screen shows RLYX1 while the backend stores the order as LYX1. Status "3" is the
        // value the backend holds once rechargeResult has been reported.
        assertTrue(shows("RLYX1"));
        assertEquals(7000, card.getBalance());
        assertEquals("3", host.backend.getOrder("LYX1").getString("rechargeStatus"));
        assertTrue(host.backend.getLog().contains("/nfc/v2/ncard/rechargeResult"));
    }

    @Test
    public void aFailedSubmitIsRetriedWithoutLoadingTheCardAgain() throws Exception {
        readCard();
        host.payingCashier();
        // The card is written and then the result report fails. The retry through btn_func must
        // resend only the report, so the balance stays at 7000 rather than rising by another 50.
        host.backend.failNext("/nfc/v2/ncard/rechargeResult");
        payFifty();
        assertTrue(shows("写卡失败"));
        assertEquals(7000, card.getBalance());
        AppHost.click(recharge.findViewById(R.id.btn_func));
        assertTrue(shows("支付宝"));
        assertEquals(7000, card.getBalance());
    }

    @Test
    public void aPaidUnwrittenOrderIsWrittenOnTheNextReadAndExitRefundsOne() throws Exception {
        readCard();
        host.payingCashier();
        // The card is removed before payment, so the order is paid but never written. Leaving
        // through cancel and exit makes the app ask for a refund of that order.
        CardField.remove(card);
        payFifty();
        assertTrue(shows("写卡失败"));
        AppHost.click(recharge.findViewById(R.id.tv_cancel));
        AppHost.click(AppHost.withText(recharge, "退出"));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("已为您申请退款");
            }
        }));

        readCard();
        CardField.remove(card);
        payFifty();
        assertTrue(shows("写卡失败"));
        // On a fresh read the backend reports the second paid order as unfinished, and confirming
        // writes it. The first order was refunded, so the balance is 2000 + 5000 = 7000, not
        // 12000.
        openRecharge();
        tap(controller, card);
        AppHost.click(recharge.findViewById(R.id.btn_func));
        assertTrue(shows("此卡有未完成的充值"));
        AppHost.click(AppHost.withText(recharge, "确定"));
        assertTrue(shows("支付宝"));
        assertEquals(7000, card.getBalance());
    }

    @Test
    public void recordsListTheRechargesAndOpenTheirDetail() throws Exception {
        readCard();
        host.payingCashier();
        payFifty();
        assertTrue(shows("支付宝"));
        final Activity records = Robolectric.buildActivity(NfcTransactionsActivity.class).setup().get();
        final AdapterView<?> list = records.findViewById(R.id.lv_transactions);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getCount() == 1;
            }
        }));
        list.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(records).getNextStartedActivity();
        assertEquals(NfcTransactionDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        // The detail screen is built from the exact intent the list started, so it receives the
        // order the list passed on.
        final Activity detail = Robolectric.buildActivity(NfcTransactionDetailActivity.class, detailIntent).setup().get();
        assertTrue(AppHost.shows(detail, "RLYX1"));
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return host.backend.getLog().contains("/nfc/v2/ncard/orderDetail");
            }
        }));

        // twenty more paid orders make a second page, which fails once and is asked for again
        final int[] paid = new int[1];
        for (int i = 0; i < 20; i++) {
            ApiRequest order = new ApiRequest();
            order.addParam("userNo", DataModel.getInstance().getUserNo());
            order.addParam("amount", "1");
            order.addParam("cardCsn", card.uid);
            ApiClient.getInstance().nfcAlipayOrder(order, records, false, new ResponseListener<AlipayOrderResult>() {
                public void onSuccess(String msg, AlipayOrderResult result) {
                    host.backend.paid(result.getOutTradeNo());
                    paid[0]++;
                }

                public void onFail(String msg) {
                }
            });
        }
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return paid[0] == 20;
            }
        }));
        Activity all = Robolectric.buildActivity(NfcTransactionsActivity.class).setup().get();
        final ListView rows = all.findViewById(R.id.lv_transactions);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getCount() == 20;
            }
        }));
        // The list shows the first 20 orders. Scrolling to row 19 asks for the next page, and this
        // first request is made to fail.
        host.backend.failNext("/nfc/v2/ncard/orderList");
        rows.setSelection(19);
        assertTrue(until(new Callable<Boolean>() {
            public Boolean call() {
                // requestLayout on every poll makes the list lay out and report its scroll again,
                // which is what sends the repeated page request after the failure; the count
                // reaches 21 only when that request succeeds.
                rows.requestLayout();
                return rows.getCount() == 21;
            }
        }));
    }

    @Test
    public void cardScreenShowsTheCardsRepliesAsHex() throws Exception {
        // Each button on this screen sends commands to the held card and writes the replies as hex
        // into tv_data, so each check reads the text after its own click.
        ActivityController<NfcActivity> screen = Robolectric.buildActivity(NfcActivity.class).setup();
        tap(screen, card);
        TextView data = screen.get().findViewById(R.id.tv_data);
        AppHost.click(screen.get().findViewById(R.id.btn_uid));
        assertTrue(data.getText().toString().startsWith("04A1B2C3D4E5F6"));
        AppHost.click(screen.get().findViewById(R.id.btn_slecet));
        assertTrue(data.getText().toString().contains("9000  ---"));
        AppHost.click(screen.get().findViewById(R.id.btn_base));
        assertTrue(data.getText().toString().contains("3120123456789012"));
        AppHost.click(screen.get().findViewById(R.id.btn_recognition));
        assertTrue(data.getText().toString().startsWith("21200000"));
    }
}
