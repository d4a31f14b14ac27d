/*
 * A hands-on probe screen for an NFC card. A tag delivered in the launch intent or a later intent
 * is wrapped by CardManager.load into a JiangSuCard and connected. Four buttons each run one card
 * read and show the result as text with its length. While the activity is resumed, foreground
 * dispatch sends matching tags back into this same instance, so onNewIntent is the only place a
 * card enters and mCard is the state every button reads.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.nfc.card.CardManager;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;

public class NfcActivity extends AppCompatActivity {

    private static final String TAG = "BUS_NFC";

    @BindView(R.id.tv_data)
    TextView mTvData;

    private NfcAdapter mNFCAdapter;
    private PendingIntent mPendingIntent;
    /**
     * Most recently loaded card, kept until a later recognised tag replaces it; while it is null
     * every button does nothing.
     */
    private JiangSuCard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mNFCAdapter = NfcAdapter.getDefaultAdapter(this);
        // The single-top flag makes a dispatched tag reach this existing instance through
        // onNewIntent instead of stacking a new activity.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Runs the launch intent through the same path as later tags; an intent without EXTRA_TAG
        // simply returns.
        onNewIntent(getIntent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is null on devices without NFC, so dispatch is skipped there; only tags
        // matching CardManager.FILTERS and TECHLISTS are routed here.
        if (mNFCAdapter != null)
            mNFCAdapter.enableForegroundDispatch(this, mPendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Foreground dispatch may only stay on while the activity is in the foreground, so it is
        // switched off on every pause and back on in onResume.
        if (mNFCAdapter != null)
            mNFCAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Parcelable tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag == null)
                return;
            // A null result means the tag is not one CardManager can load; the previous mCard is
            // then kept.
            JiangSuCard card = CardManager.load(tag);
            if (card == null)
                return;
            // mCard is assigned before connect, so if connect throws, the exception is only logged
            // and mCard still holds the new card.
            mCard = card;
            mCard.connect();
        } catch (Exception e) {
            Log.d(TAG, "获取tag异常", e);
        }
    }


    @OnClick(R.id.btn_uid)
    public void getUID() {
        // Example: a UID of "04A1B2C3" is shown as "04A1B2C3  ---8"; a null or empty UID shows
        // "null".
        if (mCard != null) {
            String uid = mCard.UID;
            if (TextUtils.isEmpty(uid)) {
                mTvData.setText("null");
            } else {
                Log.d(TAG, uid + "  ---" + uid.length());
                mTvData.setText(uid + "  ---" + uid.length());
            }
        }

    }


    @OnClick(R.id.btn_slecet)
    public void selectWallet() {
        if (mCard != null) {
            // The response bytes are rendered as hex, two characters per byte, so a 3-byte reply
            // such as 90 00 01 shows as "900001  ---6"; an empty string shows "null".
            String select = ConvertUtils.bytes2HexString(mCard.selectWalletAID());
            if (TextUtils.isEmpty(select)) {
                mTvData.setText("null");
            } else {
                Log.d(TAG, select + "  ---" + select.length());
                mTvData.setText(select + "  ---" + select.length());
            }
        }
    }

    @OnClick(R.id.btn_base)
    public void getBaseInfo() {
        if (mCard != null) {
            String base = ConvertUtils.bytes2HexString(mCard.readBaseInfo());
            if (TextUtils.isEmpty(base)) {
                mTvData.setText("null");
            } else {
                Log.d(TAG, base + "  ---" + base.length());
                mTvData.setText(base + "  ---" + base.length());
            }
        }
    }

    @OnClick(R.id.btn_recognition)
    public void getRecognitionInfo() {

        if (mCard != null) {
            // The same hex-and-length display as the other buttons, applied to the recognition
            // read.
            String tag = ConvertUtils.bytes2HexString(mCard.readRecognitionInfo());
            if (TextUtils.isEmpty(tag)) {
                mTvData.setText("null");
            } else {
                Log.d(TAG, tag + "  ---" + tag.length());
                mTvData.setText(tag + "  ---" + tag.length());
            }
        }
    }
}
