/*
 * Runs the first step of an NFC recharge screen. It signs in when its view is first created, then
 * takes the user from a "put card" prompt through reading to either failure or a hand-off to the
 * hosting recharge activity. A click starts a background thread that polls the card given through
 * setCard until it connects, while a delayed handler message limits the wait. Whichever message
 * the handler sees first decides the outcome and clears the shared thread field. For a connected
 * card, its fields go to the server, and the reply picks failure, a disabled-card dialog, the
 * recharge state or an earlier unfinished recharge.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.uis.nfc.NfcRechargeActivity;

public class ReadCardFragment extends NfcFragment {

    /**
     * Seconds to wait for a card. read multiplies this by 1000 because sendMessageDelayed takes
     * milliseconds, so the wait is 3000 ms.
     */
    private static final int READ_CARD_TIME_OUT = 3;
    /**
     * Message codes the handler switches on; only the fact that they differ matters.
     */
    private static final int MSG_READ_CARD_SUCC = 22;
    private static final int MSG_READ_CARD_TIMEOUT = 23;

    @BindView(R.id.image)
    SimpleDraweeView mImage;
    @BindView(R.id.tv_primary)
    TextView mTvPrimary;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.btn_func)
    Button mBtnFunc;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Non-null only while a read is pending. Both handler cases and onDestroy set it to null, and
     * that null check is what turns the losing message of the success/timeout race into a no-op.
     */
    private Thread mReadCardThread;

    Unbinder unbinder;

    /**
     * Built without a Looper argument, so messages are delivered on the thread that constructs the
     * fragment rather than on the read thread, which lets the cases update views.
     */
    private Handler mReadCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_READ_CARD_SUCC:
                    // If the timeout has already won, the field is null and this late success is
                    // dropped.
                    if (mReadCardThread != null) {
                        mReadCardThread.interrupt();
                        // Removing the pending timeout stops it from firing later and switching a
                        // successful read to the failure state.
                        mReadCardHandler.removeMessages(MSG_READ_CARD_TIMEOUT);
                        mReadCardThread = null;
                        getCardInfo();
                    }
                    break;
                case MSG_READ_CARD_TIMEOUT:
                    // After a success the field is null, so a timeout message still queued cannot
                    // override that result.
                    if (mReadCardThread != null) {
                        mReadCardThread.interrupt();
                        mReadCardThread = null;
                        setStateReadFail();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater,
                container,
                R.layout.fragment_nfc_card,
                new IFirstViewCreated() {
                    @Override
                    public void onFirstViewCreated(View view) {
                        // Binding must come first because initViews and the state setters
                        // dereference the bound view fields.
                        unbinder = ButterKnife.bind(getFragmentContext(), view);
                        initViews();
                        nfcSignIn();
                    }
                });
    }

    private void initViews() {
        setStateBegin();
    }

    /**
     * The read thread checks mCard on every loop pass, so a card supplied after read has started
     * is still picked up.
     */
    @Override
    public void setCard(JiangSuCard card) {
        this.mCard = card;
    }

    /**
     * NFC 登录
     */
    private void nfcSignIn() {
        // Success is ignored and only a failure is surfaced, as a message; the read flow does not
        // wait on this call.
        ApiClient.getInstance().nfcSignIn(
                getActivityContext(),
                false,
                new ResponseListener<String>() {

                    @Override
                    public void onSuccess(String message, String data) {
                    }

                    @Override
                    public void onFail(String message) {
                        showMessage(message);
                    }
                });
    }

    /**
     * Initial prompt: the activity may be cancelled, and only the read button is offered.
     */
    private void setStateBegin() {
        ((NfcRechargeActivity) getActivity()).setCancelable(true);

        mImage.getHierarchy()
                .setPlaceholderImage(R.drawable.nfc_remind_put_card);
        mBtnFunc.setText(R.string.nfc_recharge_btn_read);
        mBtnFunc.setVisibility(View.VISIBLE);
        mTvPrimary.setText(R.string.nfc_recharge_text_alert);
        mTvDesc.setText(R.string.nfc_recharge_text_alert_desc);
        mTvPrimary.setTextColor(Color.parseColor("#FEA500"));
        mTvDesc.setTextColor(Color.parseColor("#FEA500"));
        mTvCancel.setVisibility(View.INVISIBLE);
    }

    /**
     * 读卡中
     */
    private void setStateReading() {
        ((NfcRechargeActivity) getActivity()).setCancelable(false);

        mImage.getHierarchy()
                .setPlaceholderImage(R.drawable.nfc_reading_card);
        // While reading, cancelling is turned off and the button is hidden, so a second read
        // thread cannot be started from here.
        mBtnFunc.setVisibility(View.INVISIBLE);
        mTvPrimary.setText(R.string.nfc_recharge_text_reading);
        mTvDesc.setText(R.string.nfc_recharge_text_reading_desc);
        mTvPrimary.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvDesc.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvCancel.setVisibility(View.INVISIBLE);
    }

    /**
     * 读卡失败
     */
    private void setStateReadFail() {

        ((NfcRechargeActivity) getActivity()).setCancelable(false);

        mImage.getHierarchy()
                .setPlaceholderImage(R.drawable.nfc_reading_card_fail);
        // Failure keeps cancelling off but shows the button again as a retry that calls read, plus
        // the cancel text that signs out.
        mBtnFunc.setVisibility(View.VISIBLE);
        mBtnFunc.setText(R.string.nfc_recharge_btn_read_retry);
        mTvPrimary.setText(R.string.nfc_recharge_text_read_fail);
        mTvDesc.setText(R.string.nfc_recharge_text_read_fail_desc);
        mTvPrimary.setTextColor(getResources().getColor(R.color.color_f24852));
        mTvDesc.setTextColor(getResources().getColor(R.color.color_f24852));
        mTvCancel.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new thread and overwrites the field. The loop keeps going while the card
     * is null, or while it is not connected and connect() fails, so connect is retried on every
     * pass.
     */
    @OnClick(R.id.btn_func)
    public void read() {
        setStateReading();

        mReadCardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The timeout is armed from inside the thread, so the 3000 ms count starts once
                // the thread begins running.
                mReadCardHandler.sendMessageDelayed(
                        mReadCardHandler.obtainMessage(MSG_READ_CARD_TIMEOUT),
                        READ_CARD_TIME_OUT * 1000);

                // wait for the card until connected or stopped by timeout / destroy
                while (!Thread.currentThread().isInterrupted()
                        && (mCard == null || (!mCard.isConnected() && !mCard.connect()))) {
                }
                // An interrupt from the timeout or from onDestroy ends the loop without reporting
                // success; otherwise the loop only exits once the card is connected.
                if (!Thread.currentThread().isInterrupted()) {
                    mReadCardHandler.sendMessage(mReadCardHandler.obtainMessage(MSG_READ_CARD_SUCC));
                }
            }
        });
        mReadCardThread.start();
    }

    /**
     * 获取卡信息
     */
    private void getCardInfo() {
        // All four card values must be non-empty; if any one is empty, the read fails at once and
        // no server call is made.
        String cardCsn = mCard.UID;
        String cardNumber = mCard.no;
        String card15 = mCard.baseInfoHexStr;
        String card17 = mCard.recognitionInfoHexStr;

        if (TextUtils.isEmpty(cardCsn) || TextUtils.isEmpty(cardNumber) ||
                TextUtils.isEmpty(card15) || TextUtils.isEmpty(card17)) {
            setStateReadFail();
            return;
        }

        // The request carries the user number from DataModel plus the four card values.
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("cardCsn", cardCsn);
        request.addParam("cardNumber", cardNumber);
        request.addParam("card15", card15);
        request.addParam("card17", card17);

        ApiClient.getInstance().nfcGetCardInfo(
                request,
                getActivityContext(),
                false,
                new ResponseListener<NfcGetCardInfoResult>() {

                    @Override
                    public void onSuccess(String message, final NfcGetCardInfoResult result) {
                        // Outcomes: a null result fails; a disabled card fails and shows a dialog
                        // with no listener; an enabled card goes to the recharge state unless
                        // getUnrecharge returns an object.
                        if (result == null) {
                            setStateReadFail();
                        } else {
                            if (!result.isEnable()) {
                                setStateReadFail();
                                DialogUtils.showDialog(
                                        getActivityContext(),
                                        true,
                                        true,
                                        getString(R.string.nfc_recharge_text_card_disable),
                                        null,
                                        getString(R.string.dialog_btn_confirm),
                                        true,
                                        null);
                            } else {
                                if (result.getUnrecharge() == null) {
                                    ((NfcRechargeActivity) getActivity()).setStateRecharge(result);
                                } else {
                                    // With an unrecharge object, nothing happens until the user
                                    // confirms the dialog. Confirming moves the activity to
                                    // writing the card with that object's trade number, pay way
                                    // and amount.
                                    DialogUtils.showDialog(getActivityContext(),
                                            false,
                                            false,
                                            getString(R.string.nfc_recharge_text_has_unrecharge),
                                            null,
                                            getString(R.string.dialog_btn_confirm),
                                            true,
                                            new DialogUtils.BtnListener() {
                                                // The amount is divided by 100.0 before it is passed
                                                // on, so 1500 becomes 15.0.
                                                @Override
                                                public void onBtn() {
                                                    ((NfcRechargeActivity) getActivity()).setStateWritingCard(
                                                            result,
                                                            result.getUnrecharge().outTradeNo,
                                                            result.getUnrecharge().payWay,
                                                            result.getUnrecharge().amount / 100.0);
                                                }
                                            });
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // Any request failure is shown as a read failure so the user can retry
                        // with the same button.
                        setStateReadFail();
                    }
                });
    }

    /**
     * Signs out before leaving. The activity finishes whether sign-out succeeds or fails, and on
     * failure the message is shown first.
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        ApiClient.getInstance().nfcSignOut(
                getActivityContext(),
                false,
                new ResponseListener<String>() {

                    @Override
                    public void onSuccess(String message, String data) {
                        getActivity().finish();
                    }

                    @Override
                    public void onFail(String message) {
                        showMessage(message);
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Interrupting ends the polling loop without a success message. A timeout still queued
        // then finds the field null and does nothing.
        if (mReadCardThread != null) {
            mReadCardThread.interrupt();
            mReadCardThread = null;
        }
    }
}
