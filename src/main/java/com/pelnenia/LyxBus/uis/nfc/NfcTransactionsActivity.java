/*
 * Lists the user's NFC recharge records page by page. The first load and each pull-to-refresh ask
 * for page 1 and replace the adapter's list; reaching the list's end asks for the next page and
 * appends it. mPageNum is shared by every request and reply, and transactions() captures it so a
 * reply for a page that is no longer current is discarded. After each reply the total count
 * decides whether a load-more listener is set, so the footer stops asking once the last page is
 * in. Tapping a row opens NfcTransactionDetailActivity with that row's record.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.nfc.NfcOrdersResult;
import com.pelnenia.LyxBus.models.api.nfc.NfcTransaction;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.uis.base.TntNavigatorActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

public class NfcTransactionsActivity extends TntNavigatorActivity {

    @BindView(R.id.lv_transactions)
    LoadMoreListView mLvTransactions;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;

    private NfcTransactionsAdapter mAdapterTransactions;

    /**
     * One-based number of the newest page asked for: reset by newNfcTransactions, raised by
     * loadMore, and lowered again when a later page fails.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nfc_transactions);
        // Must precede initViews, which uses every bound view.
        ButterKnife.bind(this);
        initViews();
        newNfcTransactions();
    }

    private void initViews() {
        setTitle(R.string.nfc_transactions_title);

        mAdapterTransactions = new NfcTransactionsAdapter(this);
        mLvTransactions.setAdapter(mAdapterTransactions);
        // Horizontal drags do not start a pull, so sideways gestures on rows are not taken as
        // refreshes.
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the list cannot scroll further up, that is, when it
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        mLvTransactions, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                newNfcTransactions();
            }
        });
    }

    void newNfcTransactions() {
        // Resetting to 1 makes the reply take the first-page branch: replace the list, toggle the
        // empty view and stop the pull header.
        mPageNum = 1;
        transactions();
    }

    private void transactions() {
        // The page this request asks for: a pull resets mPageNum while a later page may still be on
        // its way, and that reply is then dropped.
        final int pageNum = mPageNum;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(mPageNum));
        request.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        ApiClient.getInstance().nfcOrderList(request, this, true,
                new ResponseListener<NfcOrdersResult>() {
                    @Override
                    public void onSuccess(String msg, NfcOrdersResult data) {
                        // Example: page 3 is loading and the user pulls, so mPageNum becomes 1;
                        // the page-3 reply carries pageNum 3, which no longer matches, so only the
                        // footer is stopped.
                        if (pageNum != mPageNum) {
                            mLvTransactions.onLoadMoreComplete();
                        } else if (data == null) {
                            showMessage(msg);
                        } else {
                            // Page 1 replaces the whole list and decides between the empty text
                            // and the list from whether any records came back.
                            if (mPageNum == 1) {
                                if (data.getTransactions() == null
                                        || data.getTransactions().size() == 0) {
                                    mEmptyView.setVisibility(View.VISIBLE);
                                    mLvTransactions.setVisibility(View.GONE);
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                    mLvTransactions.setVisibility(View.VISIBLE);
                                }
                                // The adapter keeps the reply's list object itself, possibly null;
                                // getCount then reports zero.
                                mAdapterTransactions.setTransactions(data.getTransactions());
                                mPtrFrame.refreshComplete();
                            } else {
                                // Later pages are appended to the rows already shown.
                                mAdapterTransactions.addTransactions(data.getTransactions());
                                mLvTransactions.onLoadMoreComplete();
                            }
                            mAdapterTransactions.notifyDataSetChanged();
                            // page count rounded up, DEFAULT_PAGE_SIZE items per page
                            int totalPage = (data.getTotal() + Const.DEFAULT_PAGE_SIZE - 1) / Const.DEFAULT_PAGE_SIZE;
                            // Example: a total of 45 with a page size of 20 gives (45 + 19) / 20 =
                            // 3 pages, so the listener stays after pages 1 and 2 and is removed
                            // after page 3.
                            if (totalPage > mPageNum) {
                                mLvTransactions.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                                    @Override
                                    public void onLoadMore() {
                                        loadMore();
                                    }
                                });
                            } else {
                                // A null listener stops further load-more calls until a page-1
                                // reply sets one again.
                                mLvTransactions.setOnLoadMoreListener(null);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Stops whichever indicator started this request: the pull header for page
                        // 1, the load-more footer otherwise. A failed later page is asked for again
                        // by the next load-more.
                        if (pageNum == 1) {
                            mPtrFrame.refreshComplete();
                        } else {
                            mLvTransactions.onLoadMoreComplete();
                            if (pageNum == mPageNum) {
                                // Example: loadMore raised mPageNum to 3 and page 3 failed, so it
                                // drops back to 2 and the next loadMore asks for 3 again; a reset
                                // to 1 in the meantime is left alone.
                                mPageNum--;
                            }
                        }
                        showMessage(errorMsg);
                    }
                });
    }

    private void loadMore() {
        // Raised before the request so transactions() sends and captures the new page number.
        mPageNum++;
        transactions();
    }

    @OnItemClick(R.id.lv_transactions)
    public void onTransactionClick(int position) {
        // The position is used directly as the list index, matching getItemId, which returns the
        // position.
        NfcTransaction transaction = mAdapterTransactions.getItem(position);
        Intent intent = new Intent(this, NfcTransactionDetailActivity.class);
        // The record goes in as a Serializable extra and is read back with getSerializableExtra in
        // the detail screen.
        intent.putExtra(NfcTransactionDetailActivity.EXTRA_NFC_TRANSACTION, transaction);
        startActivity(intent);
    }


    /**
     * Inner non-static adapter so rows can use the activity's getString; it holds the records
     * shown, which stay null until the first page arrives.
     */
    public class NfcTransactionsAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater mInflater;

        /**
         * Null until a page is set; setTransactions replaces the reference and addTransactions
         * appends to it.
         */
        private List<NfcTransaction> mTransactions;

        public NfcTransactionsAdapter(Context context) {
            super();
            this.mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setTransactions(List<NfcTransaction> ds) {
            mTransactions = ds;
        }

        public void addTransactions(List<NfcTransaction> ds) {
            if (mTransactions == null) {
                // Appending before any list exists starts a fresh one instead of failing.
                mTransactions = new ArrayList<>();
            }
            mTransactions.addAll(ds);
        }

        @Override
        public int getCount() {
            return mTransactions == null ? 0 : mTransactions.size();
        }

        @Override
        public NfcTransaction getItem(int position) {
            // No null check: the list calls this only for positions below getCount, which is zero
            // while the list is null.
            return mTransactions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // New rows are inflated once and tagged with their holder; recycled rows reuse the
            // holder and skip the view lookups.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_nfc_transaction, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NfcTransaction transaction = mTransactions.get(position);

            // The card number is inserted into a string resource with a format argument.
            holder.mTvCardno.setText(getString(R.string.nfc_transactions_text_card_no, transaction.getCardNumber()));
            // Minute precision here; the detail screen adds seconds.
            holder.mTvDatetime.setText(transaction.getUpdateTimeStr("yyyy年MM月dd日 HH:mm"));
            holder.mTvRechargeAmount.setText(String.format("+%s", transaction.getTradeMoneyStr()));

            return convertView;
        }

        /**
         * Caches one row's TextViews; binding runs once per inflated row in the constructor.
         */
        class ViewHolder {
            @BindView(R.id.tv_cardno)
            TextView mTvCardno;
            @BindView(R.id.tv_datetime)
            TextView mTvDatetime;
            @BindView(R.id.tv_recharge_amount)
            TextView mTvRechargeAmount;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
