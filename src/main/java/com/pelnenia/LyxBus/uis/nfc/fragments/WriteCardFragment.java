/*
 * Runs the card-write step of an NFC recharge. A background thread waits for the tapped card to
 * connect, then either starts a new purchase on the card or resubmits an earlier result. Arguments
 * stored by newInstance are read once the view is bound, and the first write starts straight away.
 * On a new purchase, initPurcharse sends the card's purchase data to nfcRecharge, nfcPurcharse
 * writes the server's reply to the card, and nfcRechargeResult reports the returned TAC. A failed
 * report sets hasToSubmit, which makes a retry resubmit the same TAC and makes exit sign out
 * instead of asking for a refund.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcRechargeResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.nfc.NfcRechargeActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class WriteCardFragment extends NfcFragment {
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

    private static final String EXTRA_TRADE_NO = "trade_no";
    private static final String EXTRA_CARD = "card";
    private static final String EXTRA_CARD_INFO = "card_info";
    private static final String EXTRA_RECHARGE_WAY = "recharge_way";
    private static final String EXTRA_RECHARGE_AMOUNT = "recharge_amount";
    /**
     * Timeout in seconds; write multiplies it by 1000, so the timeout message is posted after 5000
     * ms.
     */
    private static final int READ_CARD_TIME_OUT = 5;
    /**
     * Message codes used only by mReadCardHandler; they only need to differ from each other.
     */
    private static final int MSG_READ_CARD_SUCC = 22;
    private static final int MSG_READ_CARD_TIMEOUT = 23;

    private String mTradeNo;
    private NfcGetCardInfoResult mCardInfo;
    private int mRechargeWay;
    private double mRechargeAmount;
    /**
     * The TAC and recharge number from the last card write are kept so that a retry with
     * hasToSubmit set can report the same pair without writing the card again.
     */
    private String mCardTac;
    private String mRechargeNo;

    //充值结果是否需要重新提交
    private boolean hasToSubmit= false;


    /**
     * Values go into the arguments bundle under the EXTRA_ keys, and initDatas reads them back
     * with the same keys.
     */
    public static WriteCardFragment newInstance(JiangSuCard card,NfcGetCardInfoResult cardInfo, String tradeNo,int rechargeWay, double rechargeAmount) {
        WriteCardFragment fragment = new WriteCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CARD, card);
        bundle.putSerializable(EXTRA_CARD_INFO, cardInfo);
        bundle.putString(EXTRA_TRADE_NO, tradeNo);
        bundle.putInt(EXTRA_RECHARGE_WAY, rechargeWay);
        bundle.putDouble(EXTRA_RECHARGE_AMOUNT, rechargeAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inside the callback the views are bound first, because initViews and write touch the
        // bound views. Data is loaded before write because the write thread polls mCard.
        return setContentView(inflater,container,R.layout.fragment_nfc_card, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View mRootView) {
                unbinder = ButterKnife.bind(getFragmentContext(), mRootView);
                initDatas();
                initViews();
                write();
            }
        });
    }

    Unbinder unbinder;
    private void initDatas() {
        mCard = (JiangSuCard) getArguments().getSerializable(EXTRA_CARD);
        mCardInfo = (NfcGetCardInfoResult) getArguments().getSerializable(EXTRA_CARD_INFO);
        mTradeNo = getArguments().getString(EXTRA_TRADE_NO);
        // With no stored value the recharge way is 0, which matches neither refund branch in
        // refundAndCancel.
        mRechargeWay = getArguments().getInt(EXTRA_RECHARGE_WAY,0);
        mRechargeAmount = getArguments().getDouble(EXTRA_RECHARGE_AMOUNT);
    }

    private void initViews() {
        ((NfcRechargeActivity) getActivity()).setCancelable(false);
        setStateWriteing();
    }

    /**
     * A card tapped again replaces mCard only if its UID matches, ignoring case. A different card
     * only shows a dialog, so the write carries on against the first card.
     */
    @Override
    public void setCard(JiangSuCard card) {
        if (mCard != null) {
            if (mCard.UID.equalsIgnoreCase(card.UID)) {
                mCard = card;
            } else {
                DialogUtils.showDialog(getActivityContext(),true,true,getString(R.string.nfc_recharge_msg_another_card),null,getString(R.string.dialog_btn_confirm),true,null);
            }
        } else {
            mCard = card;
        }
    }

    /**
     * Writing state: the retry button and the cancel link are hidden, so neither can be clicked
     * while a write is in progress.
     */
    private void setStateWriteing() {
        mImage.getHierarchy().setPlaceholderImage(R.drawable.nfc_writing_card);
        mBtnFunc.setVisibility(View.INVISIBLE);
        mTvPrimary.setText(R.string.nfc_recharge_text_writing);
        mTvDesc.setText(R.string.nfc_recharge_text_writing_desc);
        mTvPrimary.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvDesc.setTextColor(getResources().getColor(R.color.colorPrimary));
        mTvCancel.setVisibility(View.INVISIBLE);

    }

    /**
     * Failure state: the retry button (bound to write) and the cancel link come back.
     */
    private void setStateWriteFail() {
        mImage.getHierarchy().setPlaceholderImage(R.drawable.nfc_reading_card_fail);
        mBtnFunc.setVisibility(View.VISIBLE);
        mBtnFunc.setText(R.string.nfc_recharge_btn_write_retry);
        mTvPrimary.setText(R.string.nfc_recharge_text_write_fail);
        mTvDesc.setText(R.string.nfc_recharge_text_write_fail_desc);
        mTvPrimary.setTextColor(getResources().getColor(R.color.color_f24852));
        mTvDesc.setTextColor(getResources().getColor(R.color.color_f24852));
        mTvCancel.setVisibility(View.VISIBLE);
    }

    /*  充值开始：初始化圈存，并把卡片返回的交易数据提交到服务端 */

    private void initPurcharse() {

        // A null result means the card did not start the purchase, so nothing is sent to the
        // server.
        JiangSuCard.InitPurchaseResp initPurchaseResp = mCard.initPurchase(mRechargeAmount);
        if (initPurchaseResp == null) {
            setStateWriteFail();
            return;
        }

        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("tradeNo", mTradeNo);
        apiRequest.addParam("cardNumber", mCard.no);
        apiRequest.addParam("cardNo", mCardInfo.getCardNo());
        apiRequest.addParam("cardCsn", mCardInfo.getCardCsn());
        apiRequest.addParam("card15", mCard.baseInfoHexStr);  //通过读卡获取
        apiRequest.addParam("card17", mCard.recognitionInfoHexStr);  //通过读卡获取
        apiRequest.addParam("terminal", "123456789012");
        // Money goes to the server as whole cents, for example a balance of 12.34 becomes "1234".
        // Rounding matters because 0.29 * 100 is slightly below 29 in floating point, and a plain
        // cast would give 28.
        apiRequest.addParam("beforeTradeMoney", String.valueOf((int) Math.round(initPurchaseResp.balance * 100))); //初始交易金额
        apiRequest.addParam("tradeSeqNo", initPurchaseResp.tradeSeqNo);
        apiRequest.addParam("keyVersion", initPurchaseResp.keyVersion);
        apiRequest.addParam("algorithmIdentifier", initPurchaseResp.algorithmIdentifier);
        apiRequest.addParam("cardRandom", initPurchaseResp.cardRandom);
        apiRequest.addParam("cardMac1", initPurchaseResp.cardMac1);
        apiRequest.addParam("tradeMoney", String.valueOf((int) Math.round(mRechargeAmount * 100))); //充值金额
        apiRequest.addParam("cardType", mCardInfo.getCardType());
        // If this request fails, the card has not been written yet, so hasToSubmit stays
        // unchanged. A non-null reply carries the MAC and trade time that nfcPurcharse needs.
        ApiClient.getInstance().nfcRecharge(apiRequest, getActivityContext(), false, new ResponseListener<NfcRechargeResult>() {
            @Override
            public void onSuccess(String message, NfcRechargeResult data) {
                if (data == null) {
                    setStateWriteFail();
                    return;
                }

                //开始圈存
                nfcPurcharse(data);

            }

            @Override
            public void onFail(String message) {
                showMessage(message);
                setStateWriteFail();
            }
        });

    }

    /**
     * Runs on first view creation and from the retry button. It starts a thread that posts the
     * timeout and then spins until the card is usable.
     */
    @OnClick(R.id.btn_func)
    public void write() {
        setStateWriteing();
        mReadCardThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The timeout is posted from inside the thread, so the five seconds start when
                // polling starts.
                mReadCardHandler.sendMessageDelayed(mReadCardHandler.obtainMessage(MSG_READ_CARD_TIMEOUT),READ_CARD_TIME_OUT*1000);
                while (!Thread.currentThread().isInterrupted() && (mCard==null ||!mCard.isConnected() && !mCard.connect()));
                //超时后线程被中断，不再通知连接成功
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // Success is posted to the handler, so wirteCard runs on the handler's thread and
                // not on the polling thread.
                mReadCardHandler.sendMessage(mReadCardHandler.obtainMessage(MSG_READ_CARD_SUCC));
            }
        });
        mReadCardThread.start();
    }

    /**
     * A failed submission from this screen is resubmitted first, so a credited card is never
     * written again for the same order. Otherwise a pending record with status "1" starts a new
     * purchase, as does no record; status "2" resubmits the stored TAC and recharge number.
     */
    private void wirteCard() {
        if (hasToSubmit) {
            nfcRechargeResult(mCardTac,mCardInfo.getCardCsn(),mRechargeNo);
        } else if (mCardInfo.getUnrecharge() == null || mCardInfo.getUnrecharge().rechargeStatus.equalsIgnoreCase("1")) {
            initPurcharse();
        } else if (mCardInfo.getUnrecharge().rechargeStatus.equalsIgnoreCase("2")) {
            nfcRechargeResult(mCardInfo.getUnrecharge().cardTac, mCardInfo.getCardCsn(), mCardInfo.getUnrecharge().rechargeNo);
        }else{
            initPurcharse();
        }
    }

    /**
     * The connection is checked again because this runs after a network round trip that followed
     * the earlier connect.
     */
    private  void nfcPurcharse(NfcRechargeResult nfcRechargeResult){
        if (mCard == null) {
            setStateWriteFail();
            return;
        }
        //再次尝试连接
        if (!mCard.isConnected()) {
            if (!mCard.connect()) {
                setStateWriteFail();
                return;
            }
        }
        // The card applies the server's MAC and trade date and time, and returns a TAC. An empty
        // or null TAC counts as a failure with hasToSubmit still false, so the next retry goes
        // through the status checks in wirteCard again.
        mCardTac = mCard.purcharse(nfcRechargeResult.getCardMac2(), nfcRechargeResult.getTradeDate(), nfcRechargeResult.getTradeTime());
        mRechargeNo = nfcRechargeResult.getRechargeNo();
        if (TextUtils.isEmpty(mCardTac)) {
            setStateWriteFail();
            return;
        }
        //圈存返回的结果，告诉服务端圈存结果
        nfcRechargeResult(mCardTac,nfcRechargeResult.getCardCsn(),mRechargeNo);
    }


    /**
     * The parameters hide the fields of the same names, so the values passed in are sent. A null
     * reply, a reply that is not a success, or a failed request each set hasToSubmit.
     */
    private  void nfcRechargeResult(String mCardTac,String cardCsn,String mRechargeNo){
        //圈存返回的结果，告诉服务端圈存结果
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
        apiRequest.addParam("cardCsn", cardCsn);
        apiRequest.addParam("rechargeNo", mRechargeNo);
        apiRequest.addParam("cardTac", mCardTac);
        ApiClient.getInstance().nfcRechargeResult(apiRequest, getActivityContext(), false, new ResponseListener<NfcRechargeResult>() {
            @Override
            public void onSuccess(String message, NfcRechargeResult data) {
                if (data == null) {
                    hasToSubmit=true;
                    setStateWriteFail();
                    return;
                }
                // On success, control passes to the activity's success state together with the
                // recharge way.
                if (data.isRechargeSucc()) {
                    ((NfcRechargeActivity) getActivity()).setStateSuccess(mRechargeWay, data);
                } else {
                    hasToSubmit=true;
                    setStateWriteFail();
                }
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
                hasToSubmit=true;
                setStateWriteFail();
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        String msg = getString(R.string.nfc_recharge_msg_writing_refund);
        // With a report still pending, the dialog shows the warning text instead of the refund
        // text.
        if (hasToSubmit) {
            msg = getString(R.string.nfc_recharge_msg_writing_warn);
        }

        final DialogPlus dialog = DialogPlus.newDialog(getActivityContext())
                .setMargin(SizeUtils.dp2px(20), SizeUtils.dp2px(30), SizeUtils.dp2px(20), SizeUtils.dp2px(30))
                .setContentHolder(new ViewHolder(R.layout.dialog_privacy))
                .setContentBackgroundResource(R.drawable.shape_dialog_border)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();

        TextView dialogTitle = (TextView) dialog.getHolderView().findViewById(R.id.dialog_title);
        dialogTitle.setText("注意");

        TextView dialogMsg = (TextView) dialog.getHolderView().findViewById(R.id.dialog_msg);
        dialogMsg.setText(Html.fromHtml(msg));

        Button btnReWrite = (Button) dialog.getHolderView().findViewById(R.id.dialog_btn_agree);
        btnReWrite.setText("重新写卡");
        btnReWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-write restarts polling through write(). With hasToSubmit set, that leads back
                // to resubmitting the TAC instead of writing the card again.
                write();
                dialog.dismiss();
            }
        });

        Button btnExit = (Button) dialog.getHolderView().findViewById(R.id.dialog_btn_disagree);
        btnExit.setText("退出");
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a TAC is waiting to be reported (set here, or stored as status "2"), exit
                // only signs out and asks for no refund. Every other case requests a refund first.
                if (hasToSubmit ) {
                    singOutAndCancel();
                } else if (mCardInfo.getUnrecharge() !=null && mCardInfo.getUnrecharge().rechargeStatus.equalsIgnoreCase("2")) {
                    singOutAndCancel();
                } else {
                    refundAndCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void refundAndCancel() {
        ApiRequest apiRequest = new ApiRequest();
        // The amount is sent as String.valueOf of the double, for example "20.0", unlike the
        // whole-cent strings in initPurcharse.
        apiRequest.addParam("amount", String.valueOf(mRechargeAmount));
        apiRequest.addParam("tradeNo", mTradeNo);
        // Way 1 uses the WeChat refund and way 2 the Alipay refund. Any other value sends no
        // request, and the screen stays open.
        if (mRechargeWay == 1) {//退款
            ApiClient.getInstance().nfcWechatRefund(apiRequest, getActivityContext(), true, new ResponseListener<ApiResponse>() {
                @Override
                public void onSuccess(String message, ApiResponse data) {
                    showMessage("已为您申请退款");
                    singOutAndCancel();
                }

                @Override
                public void onFail(String message) {
                    // A failed refund only shows the message; the user stays on the screen and can
                    // choose exit again.
                    showMessage(message);
                }
            });
        } else if (mRechargeWay == 2) {//退款
            ApiClient.getInstance().nfcAlipayRefund(apiRequest, getActivityContext(), true, new ResponseListener<ApiResponse>() {
                @Override
                public void onSuccess(String message, ApiResponse data) {
                    showMessage("已为您申请退款");
                    singOutAndCancel();
                }

                @Override
                public void onFail(String message) {
                    showMessage(message);
                }
            });
        }

    }

    /**
     * The activity is finished whether sign-out succeeds or fails.
     */
    private void singOutAndCancel() {
        ApiClient.getInstance().nfcSignOut(getActivityContext(), false, new ResponseListener<String>() {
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

    private Thread mReadCardThread;
    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment. Both cases
     * require mReadCardThread to be non-null, so whichever message arrives first clears it and the
     * later one is ignored.
     */
    private Handler mReadCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_READ_CARD_SUCC:
                    if(mReadCardThread!=null) {
                        mReadCardThread.interrupt();
                        // Removing the pending timeout stops it from showing the failure state
                        // after a successful connect.
                        mReadCardHandler.removeMessages(MSG_READ_CARD_TIMEOUT);
                        mReadCardThread = null;
                        wirteCard();
                    }
                    break;
                case MSG_READ_CARD_TIMEOUT:
                    if(mReadCardThread!=null) {
                        // Interrupting the thread ends the spin loop. The thread then sees its
                        // interrupted flag and does not post success.
                        mReadCardThread.interrupt();
                        mReadCardThread = null;
                        setStateWriteFail();
                    }
                    break;

            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the polling thread so it no longer calls connect() once the fragment is destroyed.
        if (mReadCardThread != null) {
            mReadCardThread.interrupt();
            mReadCardThread = null;
        }
    }


}
