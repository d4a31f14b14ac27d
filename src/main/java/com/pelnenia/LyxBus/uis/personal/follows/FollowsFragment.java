package com.pelnenia.LyxBus.uis.personal.follows;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.globals.Const;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Follow;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.GetCareLinesListResult;
import com.pelnenia.LyxBus.models.data.DataModel;
import com.pelnenia.LyxBus.models.locations.LocationModel;
import com.pelnenia.LyxBus.uis.base.BasePersonalSubFragment;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.web.WebActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import net.tuofang.refresh.LoadMoreListView;

/**
 * Lists the lines the user follows, 20 per page. Pull-to-refresh reloads from page 1, and
 * scrolling to the end of the list loads the next page.
 */
public class FollowsFragment extends BasePersonalSubFragment {

    @BindView(R.id.lv_follows) LoadMoreListView mLvFollows;
    @BindView(R.id.ptr_frame) PtrClassicFrameLayout mPtrFrame;

    Unbinder unbinder;

    private FollowssAdapter mAdapterFollows;
    /**
     * One-based page index sent to the server. While it is 1, the next response replaces the list
     * instead of appending to it.
     */
    private int mPageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding and the first load run only when the cached view is first created, so coming
        // back to this fragment keeps the list that is already loaded.
        return setContentView(inflater, container, R.layout.fragment_follows, new TntCacheFragment.IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(View view) {
                unbinder = ButterKnife.bind(getFragmentContext(), view);

                initViews();
                newFollows();
            }
        });
    }

    private void initViews() {
        mAdapterFollows = new FollowssAdapter(getActivityContext());
        mLvFollows.setAdapter(mAdapterFollows);

        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh can only start when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mLvFollows, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                newFollows();
            }
        });
    }

    /**
     * Setting page 1 before fetching makes the response replace the adapter's list and end the
     * pull-to-refresh, not the load-more footer.
     */
    private void newFollows() {
        mPageNum = 1;
        follows();
    }

    /**
     * Asks the server for the detail URL of one followed line, sending the current position, and
     * opens it in WebActivity. An empty URL shows the server message instead.
     */
    private void getFollowDetail(String id) {
        ApiRequest request = new ApiRequest();
        request.addParam("id", id);

        // Fallback coordinates used when no valid location fix is available
        String lng = AppParam.LYX_DEFAULT_LON;
        String lat = AppParam.LYX_DEFAULT_LAT;
        BDLocation location = LocationModel.getInstance().getLocation();
        if (location != null) {
            // A coordinate of 0 or Double.MIN_VALUE counts as no fix and keeps the fallback.
            // Longitude and latitude are checked separately, so one can fall back while the other
            // is used.
            lng = location.getLongitude() != 0 && location.getLongitude() != Double.MIN_VALUE ? String.valueOf(location.getLongitude()) : AppParam.LYX_DEFAULT_LON;
            lat = location.getLatitude() != 0 && location.getLatitude() != Double.MIN_VALUE ? String.valueOf(location.getLatitude()) : AppParam.LYX_DEFAULT_LAT;
        }
        request.addParam("currentLng", lng);
        request.addParam("currentLat", lat);
        ApiClient.getInstance().getCareLineDetail(request, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String data) {
                if (TextUtils.isEmpty(data)) {
                    showMessage(message);
                } else {
                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, data);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String message) {
                showMessage(message);
            }
        });
    }

    /**
     * Fetches page mPageNum. The page number decides how the data is merged and which loading
     * indicator is stopped; a reply whose page a pull has reset meanwhile is dropped.
     */
    private void follows() {
        final int pageNum = mPageNum;
        ApiRequest request = new ApiRequest();
        request.addParam("userNo", DataModel.getInstance().getUserNo());
        request.addParam("pageNum", String.valueOf(mPageNum));
        request.addParam("pageSize", String.valueOf(Const.DEFAULT_PAGE_SIZE));
        ApiClient.getInstance().getCareLinesList(request, getActivityContext(), new ResponseListener<GetCareLinesListResult>() {
            @Override
            public void onSuccess(String message, GetCareLinesListResult data) {
                if (pageNum != mPageNum) {
                    mLvFollows.onLoadMoreComplete();
                } else if (data == null) {
                    showMessage(message);
                } else {
                    // Page 1 replaces the whole list, and later pages append to it.
                    if (mPageNum == 1) {
                        mAdapterFollows.setFollows(data.getFollows());
                        mPtrFrame.refreshComplete();
                    } else {
                        mAdapterFollows.addFollows(data.getFollows());
                        mLvFollows.onLoadMoreComplete();
                    }
                    mAdapterFollows.notifyDataSetChanged();

                    // Load-more stays armed only while pages remain. For example, with totalPage
                    // 3, the response for page 3 removes the listener, so reaching the end
                    // requests nothing more.
                    if (data.getTotalPage() > mPageNum) {
                        mLvFollows.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                loadMore();
                            }
                        });
                    } else {
                        mLvFollows.setOnLoadMoreListener(null);
                    }
                }
            }

            @Override
            public void onFail(String message) {
                // Stops whichever indicator this request started, so the list is not left in a
                // loading state. A failed later page is asked for again by the next load-more.
                if (pageNum == 1) {
                    mPtrFrame.refreshComplete();
                } else {
                    mLvFollows.onLoadMoreComplete();
                    if (pageNum == mPageNum) {
                        mPageNum--;
                    }
                }
                showMessage(message);
            }
        });
    }

    /**
     * Advances the page before fetching, so follows() appends instead of replacing.
     */
    private void loadMore() {
        mPageNum++;
        follows();
    }

    @Override
    public int getTitle() {
        return R.string.follows_title;
    }

    /**
     * Adapter over the followed lines. Its list is null until the first page arrives, and getCount
     * reports that as 0.
     */
    public class FollowssAdapter extends BaseAdapter {

        private List<Follow> mFollows;
        private Context mContext;
        private LayoutInflater mInflater;

        public FollowssAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Takes the given list as the backing list, and later addFollows calls append into it.
         */
        public void setFollows(List<Follow> follows) {
            mFollows = follows;
        }

        /**
         * Creates a list when none exists, so a page that arrives before any setFollows still has
         * a place to go.
         */
        public void addFollows(List<Follow> follows) {
            if (mFollows == null) {
                mFollows = new ArrayList<>();
            }
            mFollows.addAll(follows);
        }

        @Override
        public int getCount() {
            return mFollows == null ? 0 : mFollows.size();
        }

        @Override
        public Follow getItem(int i) {
            return mFollows.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup root) {
            ViewHolder holder;
            // Rows are recycled. A row is inflated only when no recycled view is offered, and its
            // ViewHolder is carried in the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_follow, root, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Follow follow = mFollows.get(i);
            holder.mTvLineName.setText(follow.getLineName());
            // Shows the start and end stops as "start - end".
            holder.mTvStartEnd.setText(String.format("%s - %s", follow.getStartName(), follow.getEndName()));

            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.tv_line_name) TextView mTvLineName;
            @BindView(R.id.tv_start_end) TextView mTvStartEnd;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @OnItemClick(R.id.lv_follows)
    public void onFollowItemClick(int position) {
        // The item at the clicked position is looked up and its thisId is sent to the detail
        // request.
        Follow follow = mAdapterFollows.getItem(position);
        getFollowDetail(follow.getThisId());
    }
}
