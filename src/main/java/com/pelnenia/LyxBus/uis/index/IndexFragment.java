/*
 * Builds the home screen, with a toolbar, an image banner, a grid of entry items, a notice list
 * and an ad strip, most of them fed by their own ApiClient request. When the first view is
 * created, the fields are bound, the item list and its colors are filled, the views and adapters
 * are attached, notices are fetched, and an update check is queued for two seconds later. The grid
 * adapter reads the fragment's mIndexItems and mIndexColorInts by position, and grid clicks index
 * the same list, so the two arrays must stay the same length. Banner and notice taps open
 * WebActivity with a URL from the server.
 */
package com.pelnenia.LyxBus.uis.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.dialog.DialogUtils;
import com.pelnenia.LyxBus.globals.AppParam;
import com.pelnenia.LyxBus.models.api.ApiClient;
import com.pelnenia.LyxBus.models.api.ResponseListener;
import com.pelnenia.LyxBus.models.api.bean.Notice;
import com.pelnenia.LyxBus.models.api.bean.request.ApiRequest;
import com.pelnenia.LyxBus.models.api.bean.result.HomePic;
import com.pelnenia.LyxBus.models.api.bean.result.UpdateResponse;
import com.pelnenia.LyxBus.uis.base.TntActivity;
import com.pelnenia.LyxBus.uis.base.TntCacheFragment;
import com.pelnenia.LyxBus.uis.common.LoginActivity;
import com.pelnenia.LyxBus.uis.index.items.BalanceItem;
import com.pelnenia.LyxBus.uis.index.items.BusQueryItem;
import com.pelnenia.LyxBus.uis.index.items.CustomizeItem;
import com.pelnenia.LyxBus.uis.index.items.IndexItem;
import com.pelnenia.LyxBus.uis.main.MainActivity;
import com.pelnenia.LyxBus.uis.news.NewsActivity;
import com.pelnenia.LyxBus.uis.index.items.NFCRechargeItem;
import com.pelnenia.LyxBus.uis.index.items.OnlineRechargeItem;
import com.pelnenia.LyxBus.uis.index.items.QrcodeItem;
import com.pelnenia.LyxBus.uis.index.items.RouteItem;
import com.pelnenia.LyxBus.uis.index.items.ServiceCenterItem;
import com.pelnenia.LyxBus.uis.index.items.TransactionsItem;
import com.pelnenia.LyxBus.uis.web.WebActivity;
import com.pelnenia.LyxBus.views.TntIconText;
import com.pelnenia.LyxBus.views.TntMeasureGridView;
import com.pelnenia.LyxBus.views.TntMeasureListView;
import com.squareup.picasso.Picasso;
import com.yd.empty.banner.YdImageLoader;
import com.yd.empty.banner.YdSlideBanner;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends TntCacheFragment {
    @BindView(R.id.btn_return)
    TntIconText mBtnReturn;
    @BindView(R.id.tv_return)
    TextView mTvReturn;
    @BindView(R.id.layout_left_btns)
    LinearLayout mLayoutLeftBtns;
    @BindView(R.id.navigator_title)
    TextView mNavigatorTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.layout_right_btns)
    LinearLayout mLayoutRightBtns;
    @BindView(R.id.tb_navigator)
    Toolbar mTbNavigator;
    @BindView(R.id.convenient_banner)
    ConvenientBanner mBanner;
    @BindView(R.id.gv_indexs)
    TntMeasureGridView mGvIndexs;
    @BindView(R.id.container_ads)
    FrameLayout mContainerAds;
    @BindView(R.id.lv_notices)
    TntMeasureListView mLvNotices;
    @BindView(R.id.container_news)
    FrameLayout mContainerNews;
    /**
     * Holds the Unbinder returned by the ButterKnife bind call in onFirstViewCreated.
     */
    Unbinder unbinder;
    /**
     * Holds one color per grid cell, at the same position as mIndexItems. getView reads
     * mIndexColorInts[position] with no bounds check, so both arrays need equal length (eight each
     * here).
     */
    @ColorInt
    private int[] mIndexColorInts;
    /**
     * Holds the grid entries in display order, and a click at position n runs goAction on element
     * n.
     */
    private List<IndexItem> mIndexItems;
    /**
     * Banner URLs are appended in the order the HomePic list arrives, so a page position also
     * indexes that list.
     */
    private ArrayList<String> mBannerImages = new ArrayList<>();
    private YdSlideBanner mYdSlideBanner;
    private NoticesAdapter mAdapterNotices;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Order inside the callback matters. Views are bound before any field is used, and
        // initDatas fills the items and colors before initViews attaches the grid adapter that
        // draws from them.
        return setContentView(inflater, container, R.layout.fragment_index, new IFirstViewCreated() {
            @Override
            public void onFirstViewCreated(final View v) {
                unbinder = ButterKnife.bind(getFragmentContext(), v);

                initDatas();
                initViews();
                getNewNoticeList();
                //下载更新信息
                mGvIndexs.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                }, 2000);
            }
        });
    }

    private void initDatas() {
        mIndexColorInts = new int[]{0xff009944,
                0xff1b994f,
                0xff007c28,
                0xff04591f,
                0xff138bc2,
                0xff02479d,
                0xff0d4d9c,
                0xffec694e};
        // This order sets both the grid order and the click mapping. Any item added here needs a
        // matching color, or getView throws ArrayIndexOutOfBoundsException at that position.
        mIndexItems = new ArrayList<>();
        // 二维码
        mIndexItems.add(new QrcodeItem(this));
        // 公交查询
        mIndexItems.add(new BusQueryItem(this));
        // 路线
        mIndexItems.add(new RouteItem(this));
        // 在线充值
        mIndexItems.add(new OnlineRechargeItem(this));
        // 定制
        mIndexItems.add(new CustomizeItem(this));
        // 服务大厅
        mIndexItems.add(new ServiceCenterItem(this));
        // 余额 Balance
        mIndexItems.add(new BalanceItem(this));
        // 消费记录
        mIndexItems.add(new TransactionsItem(this));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Toolbar
        mNavigatorTitle.setText(R.string.index_title);
        // Hides the left button group, which holds the return button and its text.
        mLayoutLeftBtns.setVisibility(View.GONE);
        // Banner
        initBanner();
        // Grid
        final IndexGridAdapter adapterGrid = new IndexGridAdapter(getActivityContext());
        // The cell count comes from mIndexItems, so eight items give eight cells.
        mGvIndexs.setAdapter(adapterGrid);
        // ListView
        mAdapterNotices = new NoticesAdapter(getActivityContext());
        // The list starts empty, because getCount returns 0 until getNewNoticeList supplies
        // notices.
        mLvNotices.setAdapter(mAdapterNotices);
        // Ydads
        initYdAds();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad banner built in initYdAds.
        mYdSlideBanner.destroy();
    }

    /**
     * 检查更新
     */
    private void update() {
        ApiRequest request = new ApiRequest();
        // Sends mobile_os as "0". Only the first version in the reply is examined.
        request.addParam("mobile_os", "0");
        ApiClient.getInstance().update(request, getActivityContext(), new ResponseListener<List<UpdateResponse>>() {
            @Override
            public void onSuccess(final String message, final List<UpdateResponse> result) {
                // No version listed means nothing to update.
                if (result == null || result.isEmpty()) {
                    return;
                }
                final UpdateResponse response = result.get(0);
                // Any version code other than 61, higher or lower, shows the dialog: 62 shows it,
                // 61 shows nothing.
                if (response.getVersionCode() != 61) {
                    final boolean forceUpdate;
                    // A force flag of 1 passes false for both leading showDialog flags, and any
                    // other value passes true. For example, getForceUpdate() == 0 gives true,
                    // true.
                    forceUpdate = response.getForceUpdate() == 1;
                    // Puts the version name on the first line and the info text below it.
                    final String msg = String.format("发现新版本 %s\n%s", response.getVersionName(), response.getInfo());
                    DialogUtils.showDialog(getActivityContext(), !forceUpdate, !forceUpdate, msg, null, "更新",
                            false, new DialogUtils.BtnListener() {
                                @Override
                                public void onBtn() {
                                    // The update button starts a download only when the APK URL is
                                    // non-empty, and the cast requires the host activity to be a
                                    // TntActivity.
                                    if (response.getApkUrl() != null && response.getApkUrl().length() > 0) {
                                        ((TntActivity) getActivity()).downloadApk(
                                                response.getApkUrl(), response.getVersionName());
                                    }
                                }
                            });
                }
            }

            @Override
            public void onFail(final String msg) {
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        ApiRequest request = new ApiRequest();
        ApiClient.getInstance().getHomePic(request, getActivity(), new ResponseListener<List<HomePic>>() {
            @Override
            public void onSuccess(final String message, final List<HomePic> pics) {
                // Each success appends to mBannerImages, which is then handed to the banner as its
                // page list.
                for (HomePic pic : pics) {
                    mBannerImages.add(pic.getPicPath()); // 图片地址
                }
                // setPages pairs each URL with a NetworkImageHolderView inflated from
                // item_localimage. The chained calls add the two-drawable page indicator and the
                // click handler, and turn pages every 3000 ms.
                mBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageHolderView createHolder(View itemView) {
                        return new NetworkImageHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_localimage;
                    }
                }, mBannerImages)
                        .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable
                                .ic_page_indicator_focused})
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // Pages were built from pics in the same order, so position
                                // selects the tapped picture's HomePic.
                                HomePic link = pics.get(position);
                                // Pictures not marked as links, or with an empty link URL, ignore
                                // the tap. Otherwise WebActivity opens with the link name as its
                                // title.
                                if (link.isLink() && !TextUtils.isEmpty(link.getLinkUrl())) {
                                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                                    intent.putExtra(WebActivity.EXTRA_TITLE, link.getLinkName());
                                    intent.putExtra(WebActivity.EXTRA_URL, link.getLinkUrl());
                                    startActivity(intent);
                                }
                            }
                        })
                        .startTurning(3000);
            }

            @Override
            public void onFail(final String message) {
                // Passes the failure text to showMessage.
                showMessage(message);
            }
        });
    }

    /**
     * 初始化广告
     */
    private void initYdAds() {
        // Builds the ad strip for key LYX_ADS_INDEX inside mContainerAds, sized 320 by 80 and not
        // limited to images.
        mYdSlideBanner = new YdSlideBanner.Builder(getActivityContext())
                .setKey(AppParam.LYX_ADS_INDEX)
                .setContainer(mContainerAds)
                .setWidth(320)
                .setHeight(80)
                .setOnlyImage(false)
                .build();
        // The loader given to the request fills each ad ImageView through Picasso and skips null
        // or empty URLs.
        mYdSlideBanner.requestSlideBanner(new YdImageLoader() {
            @Override
            public void load(ImageView imageView, String url) {
                if (!TextUtils.isEmpty(url)) {
                    Picasso.get().load(url).into(imageView);
                }
            }
        });
    }

    /**
     * 获取最新公告的相关文章列表
     */
    public void getNewNoticeList() {
        ApiClient.getInstance().getNewNoticeList(getActivityContext(), new ResponseListener<List<Notice>>() {
            @Override
            public void onSuccess(final String message, final List<Notice> result) {
                // A null or empty result leaves any notices already shown in place. Otherwise the
                // adapter's list is replaced, and notifyDataSetChanged makes the list view redraw.
                if (result != null && result.size() > 0) {
                    mAdapterNotices.setNotices(result);
                    mAdapterNotices.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(final String msg) {
            }
        });
    }

    /**
     * 进入对应入口
     */
    @OnItemClick(R.id.gv_indexs)
    public void onIndexItemClick(int position) {
        // The position indexes mIndexItems, the same list the grid adapter draws, so the tapped
        // cell's own item runs its action.
        mIndexItems.get(position).goAction();
    }

    /**
     * 进入NFC充值界面
     */
    @OnClick(R.id.tv_to_nfc)
    public void toNfcEntry() {
        // The NFC entry is not one of the grid items. Each tap builds a fresh NFCRechargeItem and
        // runs its action.
        new NFCRechargeItem(this).goAction();
    }

    @OnItemClick(R.id.lv_notices)
    public void onNoticeClick(int position) {
        // Looks up the tapped notice through the adapter and fetches its detail by id.
        Notice notice = mAdapterNotices.getItem(position);
        getNoticeDetail(notice.getThisId());
    }

    /**
     * Turns a notice id into a page URL. An empty URL shows the server message instead, and
     * otherwise WebActivity opens with the URL only and no title extra.
     */
    private void getNoticeDetail(String id) {
        ApiRequest request = new ApiRequest();
        request.addParam("id", id);
        ApiClient.getInstance().getNoticeDetail(request, getActivityContext(), new ResponseListener<String>() {
            @Override
            public void onSuccess(String message, String url) {
                if (TextUtils.isEmpty(url)) {
                    showMessage(message);
                } else {
                    // 携带网址进入WebActivity
                    Intent intent = new Intent(getActivityContext(), WebActivity.class);
                    intent.putExtra(WebActivity.EXTRA_URL, url);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(String msg) {
                showMessage(msg);
            }
        });
    }

    /**
     * 进入登录界面
     */
    public void toLogin() {
        startActivity(new Intent(getActivityContext(), LoginActivity.class));
    }

    private void initYdNews() {
    }

    /**
     * 进入消息界面
     */
    @OnClick(R.id.icon_notification)
    public void toNotification() {
        startActivity(new Intent(getActivityContext(), NewsActivity.class));
    }

    /**
     * 进入搜索界面
     */
    @OnClick(R.id.layout_query)
    public void toQuery() {
        ((MainActivity) getActivity()).toTab(1);
    }

    /**
     * Banner page holder: initView finds the SimpleDraweeView in the inflated item_localimage
     * layout, and updateUI sets the page's URL string on it.
     */
    public class NetworkImageHolderView extends Holder<String> {
        private SimpleDraweeView imageView;
        private Context context;

        /**
         * The constructor is private, yet the fragment's CBViewHolderCreator can still call it
         * because both sit inside IndexFragment.
         */
        private NetworkImageHolderView(final View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(final View itemView) {
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image_view);
        }

        @Override
        public void updateUI(final String data) {
            imageView.setImageURI(data);
        }
    }

    /**
     * Adapter over the notice list that shows a title and a creation date on each row.
     */
    public class NoticesAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<Notice> mNotices;

        public NoticesAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setNotices(List<Notice> notices) {
            // Stores the reference only, so callers must call notifyDataSetChanged afterwards for
            // the list to refresh, as getNewNoticeList does.
            this.mNotices = notices;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the list view can be attached before any notices
            // arrive.
            return mNotices == null ? 0 : mNotices.size();
        }

        @Override
        public Notice getItem(int position) {
            return mNotices.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row inflates list_item_msg and stores its ViewHolder as the
            // tag, and a reused row takes the holder back from the tag, so the views are not
            // looked up again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_msg, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Notice notice = mNotices.get(position);
            holder.mTvTitle.setText(notice.getTitle());
            // Shows only the date part of the creation time, in the yyyy-MM-dd pattern.
            holder.mTvTime.setText(notice.getCreateTime("yyyy-MM-dd"));

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        class ViewHolder {
            @BindView(R.id.tv_title)
            TextView mTvTitle;

            @BindView(R.id.tv_time)
            TextView mTvTime;

            ViewHolder(View view) {
                // ButterKnife.bind fills mTvTitle and mTvTime through the matching ViewHolder
                // binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 应用内容GridView
     */
    public class IndexGridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public IndexGridAdapter(final Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null item list counts as empty.
            return mIndexItems == null ? 0 : mIndexItems.size();
        }

        @Override
        public IndexItem getItem(final int position) {
            return mIndexItems.get(position);
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_item_index, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Color and item both come from the position. For example, position 4 draws the fifth
            // item tinted with the fifth color.
            final int color = mIndexColorInts[position];
            final IndexItem item = mIndexItems.get(position);
            // Icon and label are string resources resolved by the fragment. The icon string
            // becomes TntIconText's icon text and takes the cell color.
            holder.mItIcon.setIconText(getString(item.getIconStrRes()));
            holder.mItIcon.setTextColor(color);
            holder.mTvText.setText(getString(item.getTextStrRes()));

            return convertView;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        class ViewHolder {
            @BindView(R.id.it_icon)
            TntIconText mItIcon;
            @BindView(R.id.tv_text)
            TextView mTvText;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
