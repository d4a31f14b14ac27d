/*
 * Recharges a physical transit card over NFC. It shows the card number and balance, lets the user
 * pick one preset amount and Alipay or WeChat, and checks that the new balance stays under the
 * card limit before starting payment. When the payment reports success, a spinner is shown and the
 * order state is queried once a second until the server reports it paid. NfcRechargeActivity then
 * gets the card info, order number, pay way and amount to write the card. Polling stops when the
 * fragment is no longer added, and onDestroy drops any queued poll.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.nfc.NfcGetCardInfoResult;
import com.pelnenia.LyxBus.nfc.card.JiangSuCard;
import com.pelnenia.LyxBus.pays.AliPay;
import com.pelnenia.LyxBus.pays.PayResultListener;
import com.pelnenia.LyxBus.pays.WechatPay;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.nfc.NfcRechargeActivity;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nfc实体卡充值
 * <p>
 * 调用支付宝、微信支付接口，轮询订单支付状态，支付成功后写卡
 * <p>
 * 若切卡：
 * 则提示；
 * 若卡余额超出最大余额（提示超过实体卡余额上限）
 */
public class RechargeFragment extends NfcFragment {
    private static final String EXTRA_CARD = "card";
    private static final String EXTRA_CARD_INFO = "card_info";

    /**
     * getPayOrderState compares the returned data with this ignoring case; any other value, empty
     * included, means poll again.
     */
    private static final String PAY_ORDER_STATE_PAYED = "1";//订单已支付状态

    /**
     * recharge rejects any amount that would bring the balance to this value or above.
     */
    private static final float CARD_LIMIT_AMOUNT = 1000;//实体卡余额上限

    @BindView(R.id.tv_cardno)
    TextView mTvCardNo;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.gv_amounts)
    TntMeasureGridView mGvAmounts;
    @BindView(R.id.cb_alipay)
    CheckBox mCbAlipay;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * The payment calls use its CSN to name the card, and it is handed on for card writing;
     * setCard never replaces it.
     */
    private NfcGetCardInfoResult mCardInfo;

    private List<Amount> mAmounts;
    /**
     * Preset amounts in grid order, so a grid position indexes both this array and mAmounts.
     */
    private Integer[] mIntAmounts = new Integer[]{10, 30, 50, 100, 200, 300};
    private AmountsAdapter mAdapterAmounts;

    private WechatPay mWechatPay;//微信充值
    private AliPay mAlipay;//支付宝充值

    private KProgressHUD mProgressHUD;

    /**
     * One grid entry with its selected flag; setAmountSelected keeps at most one entry selected.
     */
    private class Amount {
        private int amount;
        private boolean selected;

        Amount(int amount, boolean selected) {
            this.amount = amount;
            this.selected = selected;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getAmountStr() {
            return getString(R.string.ykrecharge_text_amount_unit, amount);
        }
    }

    /**
     * Both objects go into the arguments bundle as Serializable, and initDatas reads them back
     * when the view is first built.
     */
    public static RechargeFragment newInstance(JiangSuCard card, NfcGetCardInfoResult cardInfo) {
        RechargeFragment fragment = new RechargeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CARD, card);
        bundle.putSerializable(EXTRA_CARD_INFO, cardInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_nfc_recharge, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                // Views are bound before initDatas because it writes the card number and balance
                // into them. initDatas runs before initViews so the amount list exists when the
                // adapter is set.
                ButterKnife.bind(getFragmentContext(), view);

                initDatas();
                initViews();
            }
        });
    }

    private void initDatas() {
        // The argument card replaces any card that setCard stored before the view was built.
        mCard = (JiangSuCard) getArguments().getSerializable(EXTRA_CARD);
        mCardInfo = (NfcGetCardInfoResult) getArguments().getSerializable(EXTRA_CARD_INFO);

        mTvCardNo.setText(mCard.no);
        // Two decimals, e.g. a balance of 12.5 shows as 12.50.
        mTvBalance.setText(String.format("%.2f", Double.valueOf(mCard.balance)));

        mWechatPay = new WechatPay(getActivity());
        mAlipay = new AliPay(getActivity());

        // Every entry starts unselected, so no amount is chosen until a cell is tapped.
        mAmounts = new ArrayList<>(mIntAmounts.length);
        for (int intAmount : mIntAmounts) {
            Amount amount = new Amount(intAmount, false);
            mAmounts.add(amount);
        }
    }

    private void initViews() {
        ((NfcRechargeActivity) getActivity()).setCancelable(true);

        // Shown while polling; dismissed by the code only when the order is reported paid.
        mProgressHUD = KProgressHUD.create(getActivityContext())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true);

        mAdapterAmounts = new AmountsAdapter(getActivityContext());
        mGvAmounts.setAdapter(mAdapterAmounts);

        mTvDesc.setText(Html.fromHtml(getString(R.string.ykrecharge_text_desc)));

        //选择支付方式
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one box unchecks the other. That fires the other listener with false,
                // which does nothing, so there is no loop. Both boxes can still be unchecked,
                // which recharge reports.
                if (isChecked) {
                    mCbWechat.setChecked(false);
                }
            }
        });

        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbAlipay.setChecked(false);
                }
            }
        });
    }

    //更新外部传入的卡信息，不是同一张卡则提示
    @Override
    public void setCard(JiangSuCard card) {
        // Only the first card is adopted; later cards are compared with it by UID, ignoring case.
        if (mCard != null) {
            if (mCard.UID.equalsIgnoreCase(card.UID)) {//同一张卡
                // The newer object lets the limit check in recharge use the current balance. The
                // balance text on screen is not refreshed here.
                mCard = card;//更新余额
                return;
            }
            // A different card only gets a warning and mCard is kept, so the recharge still
            // targets the first card.
            DialogUtils.showDialog(getActivityContext(), true, true,
                    getString(R.string.nfc_recharge_msg_another_card), null, getString(R.string.dialog_btn_confirm), true, null);
            return;
        }
        mCard = card;
    }


    @OnItemClick(R.id.gv_amounts)
    public void onAmountClick(int position) {
        setAmountSelected(position);
        // Redraws every cell so getView paints the new selected state.
        mAdapterAmounts.notifyDataSetChanged();
    }

    private void clearAmountsSelected() {
        for (Amount amount : mAmounts) {
            amount.setSelected(false);
        }
    }

    private void setAmountSelected(int position) {
        // Clearing first keeps at most one selection. A position outside the list leaves none
        // selected, and recharge then sees an amount of 0.
        clearAmountsSelected();

        if (position >= 0 && position < mAmounts.size()) {
            mAmounts.get(position).setSelected(true);
        }
    }

    /**
     * Returns the first selected preset, or 0 when none is selected.
     */
    private int getRechargeAmount() {
        for (Amount item : mAmounts) {
            if (item.selected) {
                return item.getAmount();
            }
        }
        return 0;
    }

    @OnClick(R.id.tv_desc)
    public void toAgreement() {
        // Reads the recharge policy text from the app assets, decoding it as GB2312, and shows it
        // in AgreementActivity.
        String policy = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_RECHARGE, "GB2312");

        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "充值协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, policy);
        startActivity(intent);
    }

    //实体卡充值
    @OnClick(R.id.btn_recharge)
    public void recharge() {

        // Checks run in order: an amount must be chosen, the new balance must stay under the
        // limit, then a pay way must be checked.
        final int iAmount = getRechargeAmount();
        if (iAmount == 0) {//充值金额为空
            showMessage(getString(R.string.ykrecharge_msg_recharge_amount));
            return;
        }

        // Example: a balance of 950.00 plus the 50 preset gives 1000, which equals the limit and
        // is rejected. A balance of 899.50 plus 100 gives 999.50 and passes.
        if (iAmount + mCard.balance >= CARD_LIMIT_AMOUNT) {//充值后余额超过上限
            showMessage("超过实体卡余额上限！");
            return;
        }

        // Alipay is tested first. The way code handed to polling is 2 for Alipay and 1 for WeChat.
        if (mCbAlipay.isChecked()) {//支付宝充值
            mAlipay.payForNfc(String.valueOf(iAmount), mCardInfo.getCardCsn(), new PayResultListener() {
                @Override
                public void onResult(int resultCode, String resultMsg, String outTradeNo) {
                    // Only RESULT_CODE_SUCC starts order polling. Any other code shows resultMsg
                    // in a dialog.
                    if (resultCode == PayResultListener.RESULT_CODE_SUCC) {
                        mProgressHUD.show();//查询订单支付状态
                        getPayOrderState(2, iAmount, outTradeNo);
                    } else {//支付失败
                        DialogUtils.showDialog(getActivityContext(), true, true, resultMsg,
                                null, getString(R.string.dialog_btn_confirm), true, null);
                    }
                }
            });
        } else if (mCbWechat.isChecked()) {//微信充值
            mWechatPay.payForNfc(String.valueOf(iAmount), mCardInfo.getCardCsn(), new PayResultListener() {
                @Override
                public void onResult(int resultCode, String resultMsg, String outTradeNo) {
                    if (resultCode == PayResultListener.RESULT_CODE_SUCC) {
                        mProgressHUD.show();//查询订单支付状态
                        getPayOrderState(1, iAmount, outTradeNo);
                    } else {//支付失败
                        // Unlike the Alipay branch, an empty or null failure message is replaced
                        // with a default text.
                        if (resultMsg == null || resultMsg.length() == 0) {
                            resultMsg = "充值失败";
                        }
                        DialogUtils.showDialog(getActivityContext(), true, true, resultMsg,
                                null, getString(R.string.dialog_btn_confirm), true, null);
                    }
                }
            });
        } else {
            showMessage(getString(R.string.ykrecharge_msg_recharge_way));
        }
    }

    private static final long POLL_INTERVAL_MILLIS = 1000;
    /**
     * Created with the fragment, so it posts to that thread's looper.
     */
    private final Handler mPollHandler = new Handler();

    //轮询订单支付状态，直至支付成功；way为下单所用的支付方式：1微信，2支付宝
    private void getPayOrderState(final int way, final double amount, final String outTradeNo) {
        // Every reply ends either in card writing or in another delayed query. The loop therefore
        // runs until the order is paid or the fragment is no longer added.
        ApiRequest request = new ApiRequest();
        request.addParam("tradeNo", outTradeNo);//订单ID

        ApiClient.getInstance().nfcGetPayOrderState(request, getActivityContext(), false, new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                // A reply that comes after the screen has gone has no card screen to go on to.
                if (!isAdded()) {
                    return;
                }
                // The spinner stays up through every retry and is dismissed only here.
                if (!TextUtils.isEmpty(data) && data.equalsIgnoreCase(PAY_ORDER_STATE_PAYED)) {//支付成功
                    // The card is written for the way the order was paid, whatever the checkboxes
                    // show now.
                    mProgressHUD.dismiss();
                    ((NfcRechargeActivity) getActivity()).setStateWritingCard(mCardInfo, outTradeNo,
                            way, amount);
                } else {
                    getPayOrderStateLater(way, amount, outTradeNo);//尚未支付成功，继续获取
                }
            }

            @Override
            public void onFail(String message) {
                // A failed call is retried like an unpaid order, with no retry limit.
                getPayOrderStateLater(way, amount, outTradeNo);//接口调用失败，继续获取
            }
        });
    }

    /**
     * Polls again after an interval, and only while this screen is shown; onDestroy drops a poll
     * still waiting.
     */
    private void getPayOrderStateLater(final int way, final double amount, final String outTradeNo) {
        if (isAdded()) {
            mPollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPayOrderState(way, amount, outTradeNo);
                }
            }, POLL_INTERVAL_MILLIS);
        }
    }

    @Override
    public void onDestroy() {
        // A null token removes every queued poll runnable.
        mPollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Reads the fragment's mAmounts directly, so it must be notified after each selection change.
     */
    public class AmountsAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public AmountsAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // No cells until initDatas has built the list.
            if (mAmounts == null) {
                return 0;
            } else {
                return mAmounts.size();
            }
        }

        @Override
        public Amount getItem(int position) {
            return mAmounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // A cell and its holder are created only when no recycled view is given; a recycled
            // view carries its holder in its tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_item_amount, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Amount amount = mAmounts.get(position);

            holder.mTvAmount.setText(amount.getAmountStr());

            // Both background and text color are set on every call because a recycled view keeps
            // the look of the cell it last showed.
            int bgResid = amount.isSelected() ? R.drawable.shape_cb_amount_checked : R.drawable.shape_cb_amount_uncheck;
            int cResid = amount.isSelected() ? R.color.color_white : R.color.black;
            holder.mTvAmount.setBackgroundResource(bgResid);
            holder.mTvAmount.setTextColor(getResources().getColor(cResid));

            return view;
        }

        class ViewHolder {
            @BindView(R.id.tv_amount)
            TextView mTvAmount;

            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
