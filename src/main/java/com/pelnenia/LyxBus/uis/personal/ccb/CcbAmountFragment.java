/*
 * Lets the user pick a fixed recharge amount from a grid and sign or cancel auto-recharge through
 * the API, switching between an unsigned and a signed layout by the process status passed in the
 * arguments. Selection state lives in the shared mAmounts list: a grid tap clears every entry,
 * marks one and redraws the grid, and sign reads the marked value back. After a successful sign or
 * unsign the host activity is told to move the process step. Views must be bound in the first-view
 * callback before setup, and the data list must exist before the adapter is attached.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ResourceUtils;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.ApiResponse;
import com.pelnenia.LyxBus.models.api.bean.result.GetCcbProcessResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.AgreementActivity;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

import java.util.ArrayList;
import java.util.List;

public class CcbAmountFragment extends TntCacheFragment {

    Unbinder unbinder;
    @BindView(R.id.layout_amount_unsign)
    LinearLayout mLayoutAmountUnsign;
    @BindView(R.id.gv_amounts)
    TntMeasureGridView mGvAmounts;
    @BindView(R.id.tv_sign_desc)
    TextView mTvSignDesc;
    @BindView(R.id.layout_amount_signed)
    LinearLayout mLayoutAmountSigned;
    @BindView(R.id.tv_signed_desc)
    TextView mTvSignedDesc;

    private AmountsAdapter mAdapterAmounts;
    /**
     * Fixed grid choices in display order; grid position i maps to index i here, so position 3
     * selects 100.
     */
    private Integer[] mIntAmounts = new Integer[]{10, 30, 50, 100, 200, 300};
    /**
     * One Amount per entry of mIntAmounts, built in initDatas; at most one is selected at a time
     * because setAmountSelected clears them all first.
     */
    private List<Amount> mAmounts;

    /**
     * Defaults to 1 when no argument is given; a value of 2 or more shows the signed layout and
     * triggers a fetch of the signed amount.
     */
    private int mProcessStatus = 1;

    public CcbAmountFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment CcbAmountFragment.
     */
    public static CcbAmountFragment newInstance(int processStatus) {
        // The status travels in the arguments bundle so it survives fragment recreation and is
        // read back in onCreate.
        CcbAmountFragment fragment = new CcbAmountFragment();
        Bundle args = new Bundle();
        args.putInt("process_status", processStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mProcessStatus = getArguments().getInt("process_status", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return setContentView(inflater, container, R.layout.fragment_ccb_amount,
                new IFirstViewCreated() {
                    @Override
                    public void onFirstViewCreated(View firstViewCache) {
                        // Binding must come first, since initViews and getCcbProcess use the bound
                        // views, which are null before this.
                        unbinder = ButterKnife.bind(getFragmentContext(), firstViewCache);
                        // initDatas runs before initViews because the adapter created there reads
                        // mAmounts to count and draw the cells.
                        initDatas();
                        initViews();
                        // mTvSignedDesc is visible only in the signed state, so the signed amount
                        // is fetched just then.
                        if (mProcessStatus >= 2) getCcbProcess();
                    }
                });
    }

    /**
     * Rebuilds the list with nothing selected: six entries, 10 through 300, all unselected.
     */
    private void initDatas() {
        mAmounts = new ArrayList<>(mIntAmounts.length);
        for (int amount : mIntAmounts) {
            Amount aAmount = new Amount(amount, false);
            mAmounts.add(aAmount);
        }
    }

    private void initViews() {
        // The two layouts exclude each other: status 1 shows the unsigned layout and hides the
        // signed one, status 2 or higher does the reverse.
        mLayoutAmountSigned.setVisibility(mProcessStatus>=2?View.VISIBLE:View.GONE);
        mLayoutAmountUnsign.setVisibility(mProcessStatus>=2?View.GONE:View.VISIBLE);
        mAdapterAmounts = new AmountsAdapter(getActivityContext());
        mGvAmounts.setAdapter(mAdapterAmounts);
        // The description string is parsed as HTML so its markup renders as styled text.
        mTvSignDesc.setText(Html.fromHtml(getString(R.string.ccb_process_text_sign_desc)));
    }

    /**
     * Asks the server for this user's signing details; on success signMoney is formatted into the
     * signed description, a null result leaves the text as it was, and a failure only shows the
     * error.
     */
    private void getCcbProcess() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().getCcbProcess(getActivityContext(), request, new ResponseListener<GetCcbProcessResult>() {
            @Override
            public void onSuccess(String message, GetCcbProcessResult result) {
                if (result != null) {
                    mTvSignedDesc.setText(getString(R.string.ccb_process_text_amount_success, result.signMoney));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                showMessage(errorMessage);
            }
        });
    }

    /**
     * Grid taps arrive here from the binding class's item listener, carrying the tapped position.
     */
    @OnItemClick(R.id.gv_amounts)
    public void onAmountClick(int position) {
        setAmountSelected(position);
        // Only the model's flags changed, so the whole grid is redrawn to move the highlight.
        mAdapterAmounts.notifyDataSetChanged();
    }

    private void clearAmountsSelected() {
        for (Amount amount : mAmounts) {
            amount.setSelected(false);
        }
    }

    /**
     * Example: position 2 clears all six flags and marks the 50 entry; an out-of-range position
     * such as 6 or -1 leaves nothing selected.
     */
    private void setAmountSelected(int position) {
        clearAmountsSelected();
        if (position >= 0 && position < mAmounts.size()) {
            mAmounts.get(position).setSelected(true);
        }
    }

    /**
     * Returns the first selected amount, or 0 when none is selected; 0 can mark "none" because no
     * choice in mIntAmounts is zero.
     */
    private int getSignAmount() {
        for (Amount amount : mAmounts) {
            if (amount.isSelected()) {
                return amount.getAmount();
            }
        }
        return 0;
    }

    @OnClick(R.id.tv_sign_desc)
    public void toAgreement() {
        // Reads the agreement text from the app's assets and hands it, with a title, to
        // AgreementActivity for display.
        String agreement = ResourceUtils.readAssets2String(AppParam.FILE_PATH_POLICY_AUTO_RECHARGE);
        Intent intent = new Intent(getActivityContext(), AgreementActivity.class);
        intent.putExtra(AgreementActivity.EXTRA_TITLE, "示例出行用户自动充值签约服务协议");
        intent.putExtra(AgreementActivity.EXTRA_CONTENT, agreement);
        startActivity(intent);
    }

    @OnClick(R.id.btn_sign)
    public void sign() {
        // With nothing picked getSignAmount yields 0, so the user gets a prompt and no request is
        // sent.
        int amount = getSignAmount();
        if (amount == 0) {
            showMessage(getString(R.string.ccb_process_msg_amount));
            return;
        }
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        // The amount is sent as a string; selecting 100 sends money=100.
        request.addParam("money", String.valueOf(amount));
        ApiClient.getInstance().ccbSigning(getActivityContext(), request, new ResponseListener<ApiResponse>() {
            // On success the activity is cast to CcbProcessActivity to advance to step 2, so the
            // host must be that activity.
            @Override
            public void onSuccess(String message, ApiResponse result) {
                ((CcbProcessActivity)getActivity()).setProcess(2, true);
            }

            @Override
            public void onFail(String errorMessage) {
                showMessage(errorMessage);
            }
        });
    }

    @OnClick(R.id.btn_unsign)
    public void showUnSignDialog() {
        // The request is sent from the confirm button's callback, so dismissing the dialog sends
        // nothing.
        DialogUtils.showDialog(getActivityContext(),
                true, true,
                getString(R.string.ccb_process_msg_unsign),
                null,
                getString(R.string.dialog_btn_confirm),
                true, new DialogUtils.BtnListener() {
                    @Override
                    public void onBtn() {
                        unsign();
                    }
                });
    }

    /**
     * Cancels signing for the current user; on success it shows the server message and moves the
     * host back to step 1, again requiring a CcbProcessActivity host.
     */
    public void unsign() {
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        ApiClient.getInstance().ccbUnsign(getActivityContext(), request, new ResponseListener<ApiResponse>() {
            @Override
            public void onSuccess(String message, ApiResponse result) {
                showMessage(message);
                ((CcbProcessActivity)getActivity()).setProcess(1, false);
            }

            @Override
            public void onFail(String errorMessage) {
                showMessage(errorMessage);
            }
        });
    }

    /**
     * Model for one grid cell: the amount plus whether it is the current choice; as an inner class
     * it can use the fragment's getString to format its label.
     */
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

        /**
         * Formats the amount into the unit string resource, so the fragment must be attached when
         * the grid draws.
         */
        public String getAmountStr() {
            return getString(R.string.ykrecharge_text_amount_unit, amount);
        }
    }

    /**
     * Reads the fragment's mAmounts directly rather than a copy, so model changes only show after
     * notifyDataSetChanged.
     */
    public class AmountsAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        public AmountsAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Guards against the list not yet being built; in the normal order initDatas has
            // already filled it.
            return mAmounts == null? 0 : mAmounts.size();
        }

        @Override
        public Amount getItem(int i) {
            return mAmounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since the list never changes length after initDatas.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A fresh cell is inflated and its holder stored in the tag; a recycled cell returns
            // its holder from the tag, skipping the view lookup.
            if (view == null) {
                view = mInflater.inflate(R.layout.grid_item_amount, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Amount amount = mAmounts.get(i);
            holder.mTvAmount.setText(amount.getAmountStr());
            // Both branches set background and text color, because a recycled cell keeps the look
            // of whatever amount it showed before.
            int bgId, textColorId;
            if (amount.isSelected()) {
                bgId = R.drawable.shape_cb_amount_checked;
                textColorId = R.color.color_white;
            } else {
                bgId = R.drawable.shape_cb_amount_uncheck;
                textColorId = R.color.black;
            }
            holder.mTvAmount.setBackgroundResource(bgId);
            holder.mTvAmount.setTextColor(getResources().getColor(textColorId));
            return view;
        }

        /**
         * Holds the cell's amount text view; ButterKnife.bind fills mTvAmount through the matching
         * ViewHolder binding class.
         */
        class ViewHolder {
            @BindView(R.id.tv_amount)
            TextView mTvAmount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
