/*
 * Runs the card recharge screen: the user picks one fixed amount from a grid and one of four
 * payment channels, and the recharge button sends the chosen amount to the Alipay or WeChat pay
 * wrapper, an ABC bank web page or a CCB pay request. The selection lives in the mAmounts list,
 * which the click handlers, getRechargeAmount and AmountsAdapter all read, and getRechargeAmount
 * returns 0 when nothing is selected. A CCB process-status query sent at startup fills
 * mProcessStatus. That status hides the WeChat option and decides whether CCB pay must link an
 * account first, and a successful link result raises it to 1.
 */
package com.pelnenia.LyxBus.uis.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.LyxUrl;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.pays.AliPay;
import com.pelnenia.LyxBus.pays.PayResultListener;
import com.pelnenia.LyxBus.pays.WechatPay;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.uis.personal.ccb.CcbAccountH5Activity;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

import java.util.ArrayList;
import java.util.List;

//一卡通充值页面
public class YKRechargeActivity extends TntNavigatorActivity {

    @BindView(R.id.gv_amounts)
    TntMeasureGridView mGvAmounts;
    @BindView(R.id.cb_alipay)
    CheckBox mCbAlipay;
    @BindView(R.id.cb_wechat)
    CheckBox mCbWechat;
    @BindView(R.id.cb_abc)
    CheckBox mCbAbc;
    @BindView(R.id.cb_ccb)
    CheckBox mCbCcb;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.layout_wechat)
    LinearLayout mLayoutWechat;

    private AliPay mAlipay;        //支付宝充值
    private WechatPay mWechatPay;   //微信充值

    /**
     * Request code that lets onActivityResult recognise the return from the CcbAccountH5Activity
     * started in recharge.
     */
    private static final int REQ_CODE_CCB = 333;

    //建行开户状态
    private int mProcessStatus;

    //充值金额
    private AmountsAdapter mAdapterAmounts;
    private List<Amount> mAmounts;  //充值金额列表
    /**
     * Fixed recharge values in grid order; initDatas turns each into an unselected Amount, so grid
     * position 3 means 100.
     */
    private Integer[] mIntAmounts = new Integer[]{10, 30, 50, 100, 200, 300};   //充值金额

    /**
     * Order matters: views are bound before initViews touches them, the amount list exists before
     * the adapter is attached, and the CCB query goes last because its callback changes
     * mLayoutWechat visibility.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ykrecharge);
        ButterKnife.bind(this);

        initDatas();
        initViews();

        getCcbProcess();
    }


    private void initDatas() {
        mWechatPay = new WechatPay(this);
        mAlipay = new AliPay(this);

        // Sized to the six fixed values, and every entry starts unselected, so a recharge before
        // any tap is rejected with amount 0.
        mAmounts = new ArrayList<>(mIntAmounts.length);
        //充值金额列表
        for(Integer intAmount : mIntAmounts) {
            Amount amount = new Amount(intAmount, false);
            mAmounts.add(amount);
        }
    }

    private void initViews() {
        setTitle(R.string.ykrecharge_title);

        //充值金额
        mAdapterAmounts = new AmountsAdapter(this);
        mGvAmounts.setAdapter(mAdapterAmounts);

        //充值协议
        mTvDesc.setText(Html.fromHtml(getString(R.string.ykrecharge_text_desc)));

        //选择支付方法 - 互斥
        mCbAlipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a newly checked box clears the others. The unchecks this causes fire their
                // own listeners with false and do nothing, so there is no loop. Unchecking a box
                // by hand leaves all four cleared, which recharge reports as no payment method
                // chosen.
                if (b) {
                    mCbWechat.setChecked(false);
                    mCbAbc.setChecked(false);
                    mCbCcb.setChecked(false);
                }
            }
        });
        mCbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbAlipay.setChecked(false);
                    mCbAbc.setChecked(false);
                    mCbCcb.setChecked(false);
                }
            }
        });
        mCbAbc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbAlipay.setChecked(false);
                    mCbWechat.setChecked(false);
                    mCbCcb.setChecked(false);
                }
            }
        });
        mCbCcb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mCbAlipay.setChecked(false);
                    mCbWechat.setChecked(false);
                    mCbAbc.setChecked(false);
                }
            }
        });
    }

    //查询建行状态
    private void getCcbProcess() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());

        // Until onSuccess delivers a result, mProcessStatus keeps its default 0, so choosing CCB
        // pay before then shows the account-linking prompt.
        ApiClient.getInstance().getCcbProcess(this, apiRequest, new ResponseListener<GetCcbProcessResult>() {
            @Override
            public void onSuccess(String msg, GetCcbProcessResult result) {
                // A null result leaves both the status and the WeChat row unchanged; otherwise a
                // status of 3 or 4 hides the WeChat row, and 0 to 2 shows it.
                if (result != null) {
                    mProcessStatus = result.processStatus;
                    //建行状态不小于3时隐藏微信支付
                    mLayoutWechat.setVisibility(result.processStatus >= 3 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }


    //选择充值金额
    @OnItemClick(R.id.gv_amounts)
    public void onAmountClick(int position) {
        // Grid cells draw their selection from the Amount flags in getView, so the grid must be
        // refreshed after the flags change.
        setAmountSelected(position);
        mAdapterAmounts.notifyDataSetChanged();
    }

    //清楚充值金额选项
    private void clearAmountsSelected() {
        for(Amount amount : mAmounts) {
            amount.setSelected(false);
        }
    }

    //设置充值金额选中
    private void setAmountSelected(int position) {
        clearAmountsSelected();
        // An out-of-range position still clears every flag, which leaves no amount selected.
        if (position >= 0 && position < mAmounts.size()) {
            Amount amount = mAmounts.get(position);
            amount.setSelected(true);
        }
    }

    //充值金额
    private int getRechargeAmount() {
        // Scans in grid order and returns the first selected value. setAmountSelected keeps at
        // most one selected, and 0 stands for nothing chosen because none of the fixed values is
        // 0.
        int ret = 0;
        for(Amount amount : mAmounts) {
            if (amount.selected) {
                ret = amount.getAmount();
                break;
            }
        }

        return ret;
    }


    //查看充值协议
    @OnClick(R.id.tv_desc)
    public void toAgreement() {
        // Reads the recharge policy text from assets, decoded as GB2312, and passes the whole
        // string to AgreementActivity as an extra.
        String text = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_RECHARGE, "GB2312");
        Intent intent = new Intent(YKRechargeActivity.this, AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "充值协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, text);
        startActivity(intent);
    }


    //充值
    @OnClick(R.id.btn_recharge)
    public void recharge() {

        //充值金额
        final int amount = getRechargeAmount();
        // The amount is checked before the payment method, so with nothing selected the amount
        // prompt wins even when no method is checked either. The methods are then tried in the
        // fixed order Alipay, WeChat, ABC, CCB.
        if (amount == 0) {
            showMessage(getString(R.string.ykrecharge_msg_recharge_amount));
        } else if (mCbAlipay.isChecked()) {     //支付宝充值

            // The amount goes over as a whole-number string, for example "50". Because amount is
            // final, the callback can put it into the success text.
            mAlipay.pay(String.valueOf(amount), new PayResultListener() {
                @Override
                public void onResult(int retCode, String retMsg, String retData) {
                    // Only RESULT_CODE_SUCC counts as success. Any other code shows retMsg exactly as
                    // given.
                    if (retCode == PayResultListener.RESULT_CODE_SUCC) {
                        //支付成功
                        String info = String.format("您已成功支付%d元", amount);
                        DialogUtils.showDialogSucc(YKRechargeActivity.this, true, info, getString(R.string.dialog_btn_confirm), null);

                    } else {
                        DialogUtils.showDialog(YKRechargeActivity.this, true, true, retMsg, null, getString(R.string.dialog_btn_confirm), true, null);
                    }
                }
            });

        } else if (mCbWechat.isChecked()) {     //微信充值

            mWechatPay.pay(String.valueOf(amount), new PayResultListener() {
                @Override
                public void onResult(int retCode, String retMsg, String retData) {
                    if (retCode == PayResultListener.RESULT_CODE_SUCC) {
                        //支付成功
                        String info = String.format("您已成功支付%d元", amount);
                        DialogUtils.showDialogSucc(YKRechargeActivity.this, true, info, getString(R.string.dialog_btn_confirm), null);
                    } else {
                        // Unlike the Alipay branch, a null or empty message here falls back to a
                        // fixed failure text.
                        String info = (retMsg == null || retMsg.length() == 0) ? "充值失败" : retMsg;
                        DialogUtils.showDialog(YKRechargeActivity.this, true, true, info, null, getString(R.string.dialog_btn_confirm), true, null);
                    }
                }
            });

        } else if (mCbAbc.isChecked()) {        //农行充值
            ApiRequest apiRequest = new ApiRequest();
            apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
            apiRequest.addParam("money", String.valueOf(amount));

            // An empty token counts as failure and only msg is shown. Otherwise String.format puts
            // the token into the URL pattern from LyxUrl.getUrlPayAbc, and WebActivity opens that
            // URL.
            ApiClient.getInstance().getToken4NH(this, apiRequest, new ResponseListener<String>() {
                @Override
                public void onSuccess(String msg, String data) {
                    if (TextUtils.isEmpty(data)) {
                        showMessage(msg);
                    } else {
                        Intent intent = new Intent(YKRechargeActivity.this, WebActivity.class);
                        intent.putExtra(WebActivity.EXTRA_TITLE, "农行电子账户支付");
                        intent.putExtra(WebActivity.EXTRA_URL, String.format(LyxUrl.getUrlPayAbc(), data));
                        startActivity(intent);
                    }
                }

                @Override
                public void onFail(String msg) {
                    showMessage(msg);
                }
            });

        } else if (mCbCcb.isChecked()) {        //建行充值
            // A status below 1 means this screen knows of no linked CCB account. The dialog button
            // opens CcbAccountH5Activity for a result, so onActivityResult can raise the status.
            if (mProcessStatus < 1) {
                //提示去关联建行
                String info = getString(R.string.ykrecharge_msg_ccb_account);
                DialogUtils.showDialog(YKRechargeActivity.this, true, true, info, null, getString(R.string.dialog_btn_confirm), true, new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        startActivityForResult(new Intent(YKRechargeActivity.this, CcbAccountH5Activity.class), REQ_CODE_CCB);
                    }
                });

            } else {
                //建行充值
                ApiRequest apiRequest = new ApiRequest();
                apiRequest.addParam("userNo", DataModel.getInstance().getUserNo());
                apiRequest.addParam("money", String.valueOf(amount));

                // Both outcomes only show the server message; this screen keeps no record of the
                // payment.
                ApiClient.getInstance().ccbPay(this, apiRequest, new ResponseListener<ApiResponse>() {
                    @Override
                    public void onSuccess(String msg, ApiResponse data) {
                        showMessage(msg);
                    }

                    @Override
                    public void onFail(String msg) {
                        showMessage(msg);
                    }
                });
            }

        } else {
            // Reached only when an amount is selected but none of the four method boxes is
            // checked.
            showMessage(getString(R.string.ykrecharge_msg_recharge_way));
        }
    }


    //关联建行结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //关联建行结果
        if (requestCode == REQ_CODE_CCB && resultCode == RESULT_OK) {
            // The status is set here with no new query, which is enough for the next CCB recharge
            // to take the pay branch; the WeChat row keeps its current visibility.
            mProcessStatus = 1;
            showMessage("建行开户绑定成功，您现在可以使用建行支付充值！");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    //充值金额适配器
    public class AmountsAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public AmountsAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Reads the activity's mAmounts directly, which is why the adapter is an inner class;
            // a null list shows an empty grid.
            return mAmounts == null ? 0 : mAmounts.size();
        }

        @Override
        public Amount getItem(int i) {
            return mAmounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A cell is inflated only when no recycled view is passed in. Recycled views carry
            // their ViewHolder in the tag, so the cast below relies on every cell having come from
            // this branch.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_item_amount, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Text, background and text colour are all set on every call, because a recycled view
            // may still show another item's selected state.
            Amount amount = mAmounts.get(i);
            holder.mTvAmount.setText(amount.getAmountStr());

            //设置选中状态
            int bgRes = amount.isSelected() ? R.drawable.shape_cb_amount_checked : R.drawable.shape_cb_amount_uncheck;
            int colorRes = amount.isSelected() ? R.color.color_white : R.color.black;
            holder.mTvAmount.setBackgroundResource(bgRes);
            holder.mTvAmount.setTextColor(getResources().getColor(colorRes));

            return view;
        }

        //item ViewHolder
        class ViewHolder {
            @BindView(R.id.tv_amount)
            TextView mTvAmount;

            ViewHolder(View view) {
                // ButterKnife.bind resolves to the generated
                // YKRechargeActivity$AmountsAdapter$ViewHolder_ViewBinding, which fills mTvAmount
                // from this cell.
                ButterKnife.bind(this, view);
            }
        }
    }

    //充值金额model
    public class Amount {
        private int amount;
        private boolean selected;

        public Amount(int amount, boolean selected) {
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
            // Formats the integer through a string resource with one argument, so the unit text
            // comes from resources; Amount is an inner class so that it can call the activity's
            // getString.
            return getString(R.string.ykrecharge_text_amount_unit, amount);
        }
    }

}
