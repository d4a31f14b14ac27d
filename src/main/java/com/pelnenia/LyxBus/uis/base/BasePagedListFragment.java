/*
 * Base for paged two-line list screens. Subclasses implement loadPage to fetch page N and report
 * back through onPage or onPageFail. This class keeps the rows gathered so far in mItems, feeds
 * them to the adapter and decides whether the list may ask for more. The view is built in the
 * callback passed to setContentView, which wires the adapter and the click handler and then calls
 * reload for page 1. Each successful page appends rows (page 1 clears them first), toggles the
 * empty view, and installs a load-more listener only while totalPage exceeds the current page.
 */
package com.pelnenia.LyxBus.uis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.data.DataModel;

import net.tuofang.refresh.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心二级列表页：按页加载，滚到底部加载下一页，每行两行文字
 */
public abstract class BasePagedListFragment<T> extends BasePersonalSubFragment {
    protected static final int PAGE_SIZE = Const.DEFAULT_PAGE_SIZE;

    private LoadMoreListView mLvItems;
    private TextView mEmptyView;
    private final List<T> mItems = new ArrayList<>();
    /**
     * 1-based number of the page last requested. reload resets it to 1, the load-more listener
     * increments it before calling loadPage, and onPage compares it with totalPage.
     */
    private int mPageNum = 1;

    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public T getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since rows carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list offers one, and inflates the platform two-line
            // layout only when it does not.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItemTitle(getItem(position)));
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(getItemDesc(getItem(position)));
            return convertView;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.fragment_paged_list, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                mLvItems = (LoadMoreListView) view.findViewById(R.id.lv_items);
                mEmptyView = (TextView) view.findViewById(R.id.empty_view);
                mLvItems.setAdapter(mAdapter);
                mLvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        onItemClicked(mItems.get(position));
                    }
                });
                // Runs inside the view-creation callback, so page 1 is requested as part of
                // building the view.
                reload();
            }
        });
    }

    /**
     * 从第一页重新加载
     */
    protected void reload() {
        // Resetting to 1 makes onPage clear the old rows before it adds the fresh first page.
        mPageNum = 1;
        loadPage(mPageNum);
    }

    /**
     * 当前用户第pageNum页的请求参数
     */
    protected ApiRequest pageRequest(int pageNum) {
        ApiRequest request = new ApiRequest();
        // Sends the user number, the 1-based page number and PAGE_SIZE, all as strings. Subclasses
        // may add their own parameters to the returned request.
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(pageNum));
        request.addParam("pageSize", String.valueOf(PAGE_SIZE));
        return request;
    }

    /**
     * 子类取第pageNum页，成功时调用onPage，失败时调用onPageFail
     */
    protected abstract void loadPage(int pageNum);

    protected abstract String getItemTitle(T item);

    protected abstract String getItemDesc(T item);

    protected abstract void onItemClicked(T item);

    protected void onPage(List<T> items, int totalPage) {
        // Page 1 replaces the list and later pages append to it. For example, after reload the old
        // rows go, then page 2 adds to page 1's rows.
        if (mPageNum == 1) {
            mItems.clear();
        }
        // A null page is treated as empty instead of failing.
        if (items != null) {
            mItems.addAll(items);
        }
        mAdapter.notifyDataSetChanged();
        // Ends the list's loading state whether or not more pages follow.
        mLvItems.onLoadMoreComplete();
        mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        // Example: with totalPage 3 and mPageNum 1 the listener is installed, and scrolling to the
        // end loads page 2, then page 3. Once mPageNum reaches 3 the listener is removed, so
        // scrolling sends no further request.
        if (totalPage > mPageNum) {
            mLvItems.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Pre-increment means mPageNum already holds the requested page when onPage
                    // runs for it.
                    loadPage(++mPageNum);
                }
            });
        } else {
            mLvItems.setOnLoadMoreListener(null);
        }
    }

    protected void onPageFail(String message) {
        // Clears the loading state so the list can trigger again. The rows already shown stay in
        // place.
        mLvItems.onLoadMoreComplete();
        showMessage(message);
    }
}
