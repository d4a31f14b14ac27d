/*
 * Lists the user's wallet transactions for one month and one type, page by page. The first-view
 * callback binds the views, sets the month to now, builds the header controls and the adapter, and
 * then fetches page 1. Picking a type or a month, or pulling down, goes back to page 1 through
 * newTransactions, while reaching the list's end calls loadMore, which raises mPageNum.
 * transactions() sends the request, and its reply either replaces the adapter's list (page 1) or
 * appends to it (later pages), then turns the load-more listener on or off from the total page
 * count. The adapter formats every row by the current mCurType.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Transaction;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetTransactionRecordResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.utils.DateUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

public class TransactionsFragment extends BasePersonalSubFragment {

    /**
     * These values are sent to the server as the "type" parameter and are picked in the type
     * dialog by list position plus one; getView chooses a row format for each value.
     */
    public static final int TRANSACTION_TYPE_RECHARGE = 1;
    public static final int TRANSACTION_TYPE_REFUND = 2;
    public static final int TRANSACTION_TYPE_QRCODE = 3;
    public static final int TRANSACTION_TYPE_FACE = 4;

    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.layout_sub_rights)
    LinearLayout mLayoutSubRights;
    @BindView(R.id.lv_transactions)
    LoadMoreListView mLvTransactions;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    Unbinder unbinder;

    /**
     * One-based page last requested: reset to 1 by newTransactions, raised by loadMore, and
     * lowered again when that later page fails.
     */
    private int mPageNum = 1;
    /**
     * Starts on code payments, so the first fetch lists those until another type is picked.
     */
    private int mCurType = TRANSACTION_TYPE_QRCODE;
    /**
     * Only its year and month reach the request and the header label.
     */
    private Date mCurSelectedDate;

    private TextView mTvType;
    private TextView mTvYearMonth;
    private TransactionsFragment.TransactionsAdapter mAdapterTransactions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = setContentView(inflater, container, R.layout.fragment_transactions, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);
                // Order matters here: initDatas sets mCurSelectedDate, which initViews formats
                // into the month label, and initViews creates mAdapterTransactions, which the
                // reply to newTransactions fills.
                initDatas();
                initViews();
                newTransactions();
            }
        });

        return v;
    }

    private void initDatas() {
        mCurSelectedDate = new Date();
    }

    private void initViews() {
        mTvSubTitle.setText(R.string.transactions_title);

        final LinearLayout funcsParentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_transactions_funcs, null);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Any children already in the header's right-hand container are dropped, so only the type
        // and month controls show there.
        mLayoutSubRights.removeAllViews();
        mLayoutSubRights.addView(funcsParentLayout, params);

        final LinearLayout layoutType = (LinearLayout) funcsParentLayout.findViewById(R.id.layout_type);
        mTvType = (TextView) funcsParentLayout.findViewById(R.id.tv_type);
        mTvYearMonth = (TextView) funcsParentLayout.findViewById(R.id.tv_yearmonth);

        layoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectTypeDialog();
            }
        });

        mTvYearMonth.setText(DateUtils.stringFromDate(mCurSelectedDate, "yyyy-MM"));
        mTvYearMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showYearMonthPickerDialog();
            }
        });

        mAdapterTransactions = new TransactionsAdapter(getActivityContext());
        mLvTransactions.setAdapter(mAdapterTransactions);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list can't scroll up any further, so a
                // drag in the middle of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvTransactions, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 拉去最新的数据
                newTransactions();
            }
        });
    }

    /**
     * Holds the rows shown so far; a null list counts as empty. The list is replaced on page 1 and
     * extended on later pages, and the caller must call notifyDataSetChanged afterwards.
     */
    public class TransactionsAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        private List<Transaction> mTransactions;

        public TransactionsAdapter(Context mContext) {
            this.mContext = mContext;
            this.mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Keeps the given reference as it is, possibly null, without copying it.
         */
        public void setTransactions(List<Transaction> transactions) {
            this.mTransactions = transactions;
        }

        public void addTransactions(List<Transaction> transactions) {
            // Creates the list on first use, so a page appended before any setTransactions still
            // lands.
            if (mTransactions == null) {
                mTransactions = new ArrayList<>();
            }
            mTransactions.addAll(transactions);
        }

        @Override
        public int getCount() {
            if (mTransactions == null)
                return 0;
            return mTransactions.size();
        }

        @Override
        public Transaction getItem(int position) {
            return mTransactions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated and bound only when the list has none to recycle; a recycled row
            // carries its ViewHolder in its tag.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.list_item_transaction, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            }
            else {
                vh = (ViewHolder) convertView.getTag();
            }

            Transaction transaction = mTransactions.get(position);

            // Each type reads different Transaction fields. Recharge and refund show the create
            // time and after-money, with + or - before the recharged amount. Code and face
            // payments show the pay or transaction time and the after-balance, and put the route
            // name or number in the type label.
            if (mCurType == TRANSACTION_TYPE_RECHARGE) {
                vh.mTvType.setText(R.string.transactions_text_type_recharge);
                vh.mTvTime.setText(transaction.getCreateTime("yyyy-MM-dd HH:mm:ss"));
                // The balance resource is formatted with the amount and then parsed as HTML, so
                // markup in the resource styles the number.
                vh.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, transaction.getAfterMoneyStr())));
                vh.mTvAmount.setText(String.format("+%s",transaction.getRechargeMoneyStr()));

            }
            else if (mCurType == TRANSACTION_TYPE_REFUND) {
                vh.mTvType.setText(R.string.transactions_text_type_refund);
                vh.mTvTime.setText(transaction.getCreateTime("yyyy-MM-dd HH:mm:ss"));
                vh.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, transaction.getAfterMoneyStr())));
                vh.mTvAmount.setText(String.format("-%s",transaction.getRechargeMoneyStr()));
            }
            else if (mCurType == TRANSACTION_TYPE_QRCODE) {
                vh.mTvType.setText(String.format("%s (%s)", getString(R.string.transactions_text_type_qrcode), transaction.getRouteName()));
                vh.mTvTime.setText(transaction.getPayTime("yyyy-MM-dd HH:mm:ss"));
                vh.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, transaction.getAfterBalanceStr())));
                vh.mTvAmount.setText(String.format("-%s",transaction.getPayAmtStr()));
            }
            else if (mCurType == TRANSACTION_TYPE_FACE) {
                vh.mTvType.setText(String.format("%s (%s)", getString(R.string.transactions_text_type_face), transaction.getRouteNo()));
                vh.mTvTime.setText(transaction.getTransTime("yyyy-MM-dd HH:mm:ss"));
                vh.mTvBalance.setText(Html.fromHtml(getString(R.string.transactions_text_balance, transaction.getAfterBalanceStr())));
                vh.mTvAmount.setText(String.format("-%s",transaction.getPayAmountStr()));
            }

            return convertView;
        }

        /**
         * Binds the row's four text views once per inflated row, so getView only sets text when it
         * reuses a row.
         */
        class ViewHolder {
            @BindView(R.id.tv_type)
            TextView mTvType;
            @BindView(R.id.tv_time)
            TextView mTvTime;
            @BindView(R.id.tv_balance)
            TextView mTvBalance;
            @BindView(R.id.tv_amount)
            TextView mTvAmount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private void showSelectTypeDialog() {
        DialogPlus.newDialog(getActivityContext())
                .setAdapter(new ArrayAdapter<String>(getActivityContext(), R.layout.dialog_list_item, R.id.text, new String[] {
                        "充值记录",
                        "退款记录",
                        "刷码记录",
                        "刷脸乘车",
                }))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        if (mTvType != null) {
                            mTvType.setText((String) item);
                        }

                        // The four labels follow the order of the type constants, so adding one
                        // maps a position to a type: the third label, position 2, gives mCurType
                        // 3, TRANSACTION_TYPE_QRCODE.
                        mCurType = position + 1;

                        newTransactions();
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .create()
                .show()
        ;
    }

    private void showYearMonthPickerDialog() {
        // The wheel opens on the month now shown and is limited to the range from a fixed first
        // month (Calendar months count from zero) up to the current moment.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(mCurSelectedDate);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019,9,1);
        Calendar endDate = Calendar.getInstance();

        //时间选择器
        TimePickerView pvCustomTime = new TimePickerBuilder(getActivityContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mCurSelectedDate = date;
                mTvYearMonth.setText(DateUtils.stringFromDate(mCurSelectedDate, "yyyy-MM"));

                newTransactions();
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(true)
                .isDialog(false)
                .build();
        pvCustomTime.show();
    }

    void newTransactions() {
        // Every fresh query goes through here, so its reply is handled as page 1 and replaces the
        // list.
        mPageNum = 1;
        transactions();
    }

    private void transactions() {
        // A type, month or pull change resets mPageNum while a later page may still be on its way;
        // that reply is then dropped.
        final int pageNum = mPageNum;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(mPageNum));
        request.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        request.addParam("type", String.valueOf(mCurType));
        request.addParam("yearMonth", DateUtils.stringFromDate(mCurSelectedDate, "yyyy-MM"));

        ApiClient.getInstance().getTransactionRecordByMonth(request, getActivityContext(), new ResponseListener<GetTransactionRecordResult>() {
            @Override
            public void onSuccess(String msg, GetTransactionRecordResult result) {
                // A stale reply is dropped, but it still ends the load-more footer that its
                // request started.
                if (pageNum != mPageNum) {
                    mLvTransactions.onLoadMoreComplete();
                }
                else if (result == null) {
                    // A null result shows the server message and leaves the list as it was.
                    showMessage(msg);
                }
                else {
                    if (mPageNum == 1) {
                        // An empty first page swaps the list for the empty view, and a non-empty
                        // one swaps it back, so a later filter change can bring the list back.
                        if (result.getTransactions() == null || result.getTransactions().size() == 0) {
                            mEmptyView.setVisibility(View.VISIBLE);
                            mLvTransactions.setVisibility(View.GONE);
                        }
                        else {
                            mEmptyView.setVisibility(View.GONE);
                            mLvTransactions.setVisibility(View.VISIBLE);
                        }
                        mAdapterTransactions.setTransactions(result.getTransactions());
                        mPtrFrame.refreshComplete();
                    }
                    else {
                        // Later pages append to what is already shown and end the load-more footer
                        // rather than the pull header.
                        mAdapterTransactions.addTransactions(result.getTransactions());
                        mLvTransactions.onLoadMoreComplete();
                    }
                    mAdapterTransactions.notifyDataSetChanged();

                    // The listener stays attached only while pages remain: with totalPage 3, the
                    // replies for pages 1 and 2 keep it, and page 3 removes it, so reaching the
                    // end no longer fetches.
                    if (result.getTotalPage() > mPageNum) {
                        mLvTransactions.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMore();
                            }
                        });
                    }
                    else {
                        mLvTransactions.setOnLoadMoreListener(null);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // Ends whichever indicator the failed request started, so neither one keeps
                // spinning. A failed later page is asked for again by the next load-more.
                if (pageNum == 1) {
                    mPtrFrame.refreshComplete();
                }
                else {
                    mLvTransactions.onLoadMoreComplete();
                    // Rolls back only if no reset happened in the meantime: if page 3 fails while
                    // mPageNum is still 3, it drops to 2 and the next loadMore asks for page 3
                    // again.
                    if (pageNum == mPageNum) {
                        mPageNum--;
                    }
                }
                showMessage(msg);
            }
        });
    }

    private void loadMore() {
        // Runs from the list's load-more listener; the page number goes up before the request, so
        // transactions() both sends and remembers the new page.
        mPageNum ++;

        transactions();
    }

    /**
     * Returns the same string that initViews puts in the header subtitle.
     */
    @Override
    public int getTitle() {
        return R.string.transactions_title;
    }
}
