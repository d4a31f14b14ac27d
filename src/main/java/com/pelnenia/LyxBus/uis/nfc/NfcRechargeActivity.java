/*
 * Runs the NFC top-up as four steps in one activity: reading the card, choosing an amount, writing
 * the card, and the result. Each step replaces the fragment in container_fragment and moves the
 * progress view forward. The connected JiangSuCard lives in mCard and is passed into the
 * fragments; the public setState methods let fragments advance the flow. Tags arrive through
 * foreground dispatch into onNewIntent, which swaps in the new card and hands it to the current
 * fragment. Back presses are tied to the return button's visibility, which fragments switch
 * through setCancelable.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcRechargeResult;
import com.pelnenia.LyxBus.nfc.card.CardManager;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.nfc.fragments.NfcFragment;
import com.pelnenia.LyxBus.uis.nfc.fragments.ReadCardFragment;
import com.pelnenia.LyxBus.uis.nfc.fragments.RechargeFragment;
import com.pelnenia.LyxBus.uis.nfc.fragments.SuccessFragment;
import com.pelnenia.LyxBus.uis.nfc.fragments.WriteCardFragment;
import com.pelnenia.LyxBus.uis.nfc.views.ViewNfcProgress;

public class NfcRechargeActivity extends TntNavigatorActivity {

    private static final String TAG = "BUS_NFC";

    @BindView(R.id.viewNfcProgress)
    ViewNfcProgress mViewNfcProgress;

    @BindView(R.id.container_fragment)
    FrameLayout mContainerFragment;

    private NfcAdapter mNFCAdapter;
    private PendingIntent mPendingIntent;

    /**
     * The fragment currently shown; every setState method reassigns it so onNewIntent passes new
     * cards to the visible step.
     */
    private NfcFragment mNfcFragment;

    /**
     * Card from the latest tap; the setState methods pass it into the next step's fragment.
     */
    private JiangSuCard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_recharge);
        ButterKnife.bind(this);

        // initDatas runs before initViews, so the launch intent is handled while mNfcFragment is
        // still null. A tag in that intent is stored and connected, and the reading fragment that
        // initViews creates is handed it.
        initDatas();
        initViews();
    }

    private void initDatas() {
        mNFCAdapter = NfcAdapter.getDefaultAdapter(this);
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dispatch is enabled only while NFC is switched on, and any exception from enabling is
        // swallowed, leaving the screen without dispatch.
        if (mNFCAdapter != null && mNFCAdapter.isEnabled()) {
            try {
                mNFCAdapter.enableForegroundDispatch(this, mPendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dispatch is turned off only when the activity is finishing; on an ordinary pause it is
        // left as is and enabled again in onResume.
        if (isFinishing()) {
            if (mNFCAdapter != null && mNFCAdapter.isEnabled()) {
                try {
                    mNFCAdapter.disableForegroundDispatch(this);
                } catch (Exception ex) {
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null) {
                return;
            }
            // A null result means the tag is not a card CardManager handles; the current mCard is
            // kept.
            JiangSuCard card = CardManager.load(tag);
            if (card == null) {
                return;
            }
            mCard = card;
            mCard.connect();
            // The current fragment gets the new card too, so a tap in the middle of the flow
            // changes the card used by the visible step and by later ones.
            mNfcFragment.setCard(mCard);
        } catch (Exception e) {
            Log.d(TAG, "获取tag异常", e);
        }
    }

    private void initViews() {
        setTitle(R.string.nfc_recharge_title);
        setStateReadingCard();
    }

    public void setStateReadingCard() {
        // Progress values come from NfcState, 1 for reading through 4 for success.
        mViewNfcProgress.setProgress(NfcState.READING_CARD.value);
        // Each call creates a fresh ReadCardFragment, so calling it again restarts the flow from
        // the reading step with whatever mCard holds.
        mNfcFragment = new ReadCardFragment();
        mNfcFragment.setCard(mCard);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, mNfcFragment);
        transaction.commit();
    }

    public void setStateRecharge(NfcGetCardInfoResult result) {
        mViewNfcProgress.setProgress(NfcState.MONEY_RECHARGE.value);
        // The fragment receives the mCard of this moment; a later card reaches it only through
        // setCard from onNewIntent.
        mNfcFragment = RechargeFragment.newInstance(mCard, result);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, mNfcFragment);
        transaction.commit();
    }

    public void setStateWritingCard(NfcGetCardInfoResult result, String orderNo, int amount, double orderAmount) {
        mViewNfcProgress.setProgress(NfcState.WRIING_CARD.value);
        // The order number and amounts are passed straight to the fragment; this activity does not
        // check them.
        mNfcFragment = WriteCardFragment.newInstance(mCard, result, orderNo, amount, orderAmount);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, mNfcFragment);
        transaction.commit();
    }

    public void setStateSuccess(int rechargeResult, NfcRechargeResult result) {
        mViewNfcProgress.setProgress(NfcState.SUCCESS.value);
        // The success step gets only the outcome values and no card, so taps during this step
        // still update mCard but the fragment ignores the card.
        mNfcFragment = SuccessFragment.newInstance(rechargeResult, result);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_fragment, mNfcFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // When the return button is hidden, back does nothing; when shown, back acts the same as
        // tapping it, so fragments control leaving.
        if (mBtnReturn.isShown()) {
            mBtnReturn.performClick();
        }
    }

    /**
     * Hiding the button blocks both the on-screen return and the back key, through onBackPressed.
     */
    public void setCancelable(boolean cancelable) {
        if (cancelable) {
            mBtnReturn.setVisibility(View.VISIBLE);
        } else {
            mBtnReturn.setVisibility(View.GONE);
        }
    }

    /**
     * Step numbers given to the progress view, in flow order: 1 reading, 2 amount, 3 writing, 4
     * success.
     */
    private enum NfcState {
        READING_CARD(1), MONEY_RECHARGE(2), WRIING_CARD(3), SUCCESS(4);
        private final int value;

        NfcState(int value) {
            this.value = value;
        }
    }
}
