/*
 * Shows a paged news feed in a RecyclerView that sits inside an enclosing NestedScrollView. init
 * inflates the list and empty views, then asks for categories and keeps the first category's id;
 * initRecyclerView then wires the adapter and listeners and loads page 1. Reaching the bottom of
 * the outer scroll view loads the next page from upGlideCount and startKey, while refreshData
 * loads page 1 again and puts it at the top. SDK ad items get their content from YdNative, either
 * on arrival or when first scrolled into view, depending on the latest isPreload.
 */
package com.yd.em;

import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.em.adapter.EmEasyNewsAdapter;
import com.yd.em.h5.EmH5Activity;
import com.yd.em.pojo.CatPojo;
import com.yd.em.pojo.FeedPojo;
import com.yd.em.pojo.NewsPojo;
import com.yd.em.rest.EmApiHelper;
import com.yd.em.rest.OnRequestCatListener;
import com.yd.em.rest.OnRequestNewsListener;
import com.yd.em.util.EmConstant;
import com.yd.em.widget.easy.adapter.MyEasyRecyclerArrayAdapter;
import com.yd.ydsdk.YdNative;

import java.util.ArrayList;
import java.util.List;

public class NestedDelegate2 extends BaseDelegate {
   private EmH5BarStyle emH5BarStyle;
   private EmTextStyle emTextStyle;
   private NestedScrollView nestedScrollView;
   private String locationId;
   private String catId;
   private RecyclerView recyclerView;
   private View emptyView;
   private View newsView;
   private LinearLayoutManager linearLayoutManager;
   private EmEasyNewsAdapter adapter;
   private Handler scrollHandler;
   private LinearLayout llFooterLoading;
   /**
    * Row key of the last item in the latest page that has a usable key; it is sent with every page
    * request.
    */
   private String startKey = "";
   private boolean hasNext;
   /**
    * Copied from the latest response: 1 requests SDK ads as soon as a page arrives, and 0 requests
    * them when the item is scrolled into view.
    */
   private int isPreload;
   /**
    * Counts bottom loads since the last initRecyclerView; a bottom load asks for the page one
    * above this count.
    */
   private int upGlideCount = 0;
   /**
    * True while a bottom load is waiting for its answer, so that further bottom hits are ignored.
    */
   private boolean isLoadingMore;

   public void init(ViewGroup group, String userId, String locationId, EmImageLoader imageLoader) {
      // The image loader is ignored, and the channel id is set to an empty string.
      this.init(group, userId, locationId, "");
   }

   public void init(ViewGroup group, String userId, String locationId, String channelId) {
      this.initConfig(group.getContext());
      // walk up the hierarchy to the enclosing NestedScrollView
      ViewGroup parent = (ViewGroup)group.getParent();

      // The group must sit somewhere under a NestedScrollView: the loop climbs parents until it
      // finds one, and casts each parent to ViewGroup on the way.
      while(!(parent instanceof NestedScrollView)) {
         parent = (ViewGroup)parent.getParent();
      }

      this.nestedScrollView = (NestedScrollView)parent;
      EmConfig.userId = userId;
      EmConfig.channelId = channelId;
      this.locationId = locationId;
      this.newsView = View.inflate(group.getContext(), R.layout.em_view_nested2, null);
      this.emptyView = View.inflate(group.getContext(), R.layout.em_view_no_data, null);
      this.recyclerView = this.newsView.findViewById(R.id.recyclerView);
      this.llFooterLoading = this.newsView.findViewById(R.id.ll_footer_loading);
      // Replaces whatever the group held with the feed view and the empty view; hideEmptyView then
      // shows only the feed view.
      group.removeAllViews();
      group.addView(this.newsView);
      group.addView(this.emptyView);
      this.hideEmptyView();
      this.initView();
   }

   public void setEmH5BarStyle(EmH5BarStyle emH5BarStyle) {
      this.emH5BarStyle = emH5BarStyle;
   }

   public void setEmTextStyle(EmTextStyle emTextStyle) {
      this.emTextStyle = emTextStyle;
   }

   /**
    * If a category is already known, page 1 is fetched as a pull refresh and merged at the top.
    * Otherwise the category request is retried, and unlike initView a failure here leaves the
    * views unchanged.
    */
   public void refreshData() {
      if(!TextUtils.isEmpty(this.catId)) {
         this.requestAD(2, true);
      } else {
         EmApiHelper.getInstance().getCat(this.locationId, new OnRequestCatListener() {
            public void success(List<CatPojo> list) {
               if(list != null && list.size() > 0) {
                  CatPojo cat = list.get(0);
                  NestedDelegate2.this.catId = cat.catId;
                  NestedDelegate2.this.initRecyclerView();
               }

            }

            public void failed() {
            }
         });
      }

   }

   private void showEmptyView() {
      this.emptyView.setVisibility(View.VISIBLE);
      this.newsView.setVisibility(View.GONE);
   }

   private void hideEmptyView() {
      this.emptyView.setVisibility(View.GONE);
      this.newsView.setVisibility(View.VISIBLE);
   }

   /**
    * Only the first category is used. An empty list leaves both views as they are, while a failed
    * request shows the empty view.
    */
   private void initView() {
      EmApiHelper.getInstance().getCat(this.locationId, new OnRequestCatListener() {
         public void success(List<CatPojo> list) {
            if(list == null) {
               return;
            }
            if(list.size() > 0) {
               CatPojo cat = list.get(0);
               NestedDelegate2.this.catId = cat.catId;
               NestedDelegate2.this.initRecyclerView();
            }
         }

         public void failed() {
            NestedDelegate2.this.showEmptyView();
         }
      });
   }

   /**
    * Each call builds a fresh adapter and listeners, resets the page counter and requests page 1.
    * Nested scrolling is turned off, so scrolling is left to the outer NestedScrollView, whose
    * bottom drives paging.
    */
   private void initRecyclerView() {
      this.linearLayoutManager = new LinearLayoutManager(this.recyclerView.getContext());
      this.recyclerView.setLayoutManager(this.linearLayoutManager);
      this.recyclerView.setNestedScrollingEnabled(false);
      this.adapter = new EmEasyNewsAdapter(this.recyclerView.getContext(), this.emTextStyle);
      this.recyclerView.setAdapter(this.adapter);
      this.adapter.setOnItemClickListener(new MyEasyRecyclerArrayAdapter.OnItemClickListener() {
         public void onItemClick(int position) {
            // Drops positions beyond the data, such as the footer.
            if(NestedDelegate2.this.adapter != null && position < NestedDelegate2.this.adapter.getAllData().size()) {
               NewsPojo news = (NewsPojo)NestedDelegate2.this.adapter.getAllData().get(position);
               EmH5Activity.launch(NestedDelegate2.this.recyclerView.getContext(), news.detailUrl, NestedDelegate2.this.locationId, NestedDelegate2.this.catId, news.id, NestedDelegate2.this.emH5BarStyle);
               NestedDelegate2.this.adapter.reportToServer(news.clickReportUrl);
               EmApiHelper.getInstance().reportStatistic(NestedDelegate2.this.locationId, NestedDelegate2.this.catId, EmConstant.EventType.NEWS_CLICK, news.id);
            }

         }
      });
      // Registers the footer layout as the adapter's load-more view, with empty callbacks; the
      // outer scroll listener below triggers the actual paging.
      this.adapter.setMore(R.layout.em_footer_loading, new MyEasyRecyclerArrayAdapter.OnMoreListener() {
         public void onMoreShow() {
         }

         public void onMoreClick() {
         }
      });
      this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
         }

         public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // For each visible data item, reports a show event once, guarded by its
            // isDisplayReport flag. In on-demand mode (isPreload 0), it also starts the SDK ad
            // request for an ad slot once, guarded by isRequestSdkAd.
            int firstPosition = NestedDelegate2.this.linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = NestedDelegate2.this.linearLayoutManager.findLastVisibleItemPosition();
            if(firstPosition >= 0 && lastPosition > 0) {
               for(int position = firstPosition; position <= lastPosition; ++position) {
                  if(position < NestedDelegate2.this.adapter.getAllData().size() && NestedDelegate2.this.adapter.getAllData().get(position) instanceof NewsPojo) {
                     NewsPojo news = (NewsPojo)NestedDelegate2.this.adapter.getAllData().get(position);
                     if(!news.isDisplayReport) {
                        news.isDisplayReport = true;
                        EmApiHelper.getInstance().reportStatistic(NestedDelegate2.this.locationId, NestedDelegate2.this.catId, EmConstant.EventType.NEWS_SHOW, news.id);
                     }

                     if(NestedDelegate2.this.isPreload == 0 && EmConstant.NewsType.TYPE_SDK_ADS.equals(news.type) && !news.isRequestSdkAd) {
                        news.isRequestSdkAd = true;
                        NestedDelegate2.this.requestSdkAd(news.id);
                     }
                  }
               }
            }
         }
      });
      this.nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
         public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Fires only when the outer view sits exactly at its largest scrollY, which is the
            // child height minus the viewport height. For example, 3000 px of content in a 1200 px
            // view gives 1800.
            if(scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
               if(NestedDelegate2.this.hasNext && !NestedDelegate2.this.isLoadingMore) {
                  // Counted before requesting, so the first bottom load asks for page 2. One bottom
                  // load at a time; further bottom hits wait for its answer.
                  NestedDelegate2.this.isLoadingMore = true;
                  ++NestedDelegate2.this.upGlideCount;
                  NestedDelegate2.this.requestAD(2);
                  NestedDelegate2.this.nestedScrollView.smoothScrollTo(0, scrollY);
               }

               // block touches for a short while after reaching the bottom
               NestedDelegate2.this.nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                  public boolean onTouch(View v, MotionEvent event) {
                     return true;
                  }
               });
               if(NestedDelegate2.this.scrollHandler == null) {
                  NestedDelegate2.this.scrollHandler = new Handler();
               }

               // After one second, a listener that returns false lets touches through again. The
               // Handler is created once and reused, and each bottom hit posts another delayed
               // restore.
               NestedDelegate2.this.scrollHandler.postDelayed(new Runnable() {
                  public void run() {
                     NestedDelegate2.this.nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                           return false;
                        }
                     });
                  }
               }, 1000L);
            }

         }
      });
      // The new adapter starts empty, so the bottom-load count is reset before page 1 is
      // requested.
      this.upGlideCount = 0;
      this.requestAD(1);
   }

   private void requestAD(int type) {
      this.requestAD(type, false);
   }

   /**
    * A pull refresh always asks for page 1; otherwise the page is 1 + upGlideCount, so after two
    * bottom loads it is page 3. type goes straight to getADList: 1 for the first load, and 2 for
    * refreshes and bottom loads.
    */
   private void requestAD(int type, final boolean isPullRefresh) {
      final int pageNumber = isPullRefresh?1:1 + this.upGlideCount;
      EmApiHelper.getInstance().getADList(this.locationId, this.catId, pageNumber, this.startKey, type, new OnRequestNewsListener() {
         public void success(FeedPojo feed) {
            // Only bottom loads set isLoadingMore, and they always ask for page 2 or higher, so
            // only those answers clear it.
            if(pageNumber > 1) {
               NestedDelegate2.this.isLoadingMore = false;
            }
            if(NestedDelegate2.this.llFooterLoading.getVisibility() == View.VISIBLE) {
               NestedDelegate2.this.llFooterLoading.setVisibility(View.GONE);
            }

            NestedDelegate2.this.hideEmptyView();
            NestedDelegate2.this.getDataSuccess(feed, isPullRefresh);
         }

         public void failed() {
            // Only a failed page 1, including a pull refresh, shows the empty view. Later failures
            // keep the current list, and the next bottom load asks for the same page again.
            if(pageNumber == 1) {
               NestedDelegate2.this.showEmptyView();
            } else {
               --NestedDelegate2.this.upGlideCount;
               NestedDelegate2.this.isLoadingMore = false;
            }

         }
      });
   }

   private void getDataSuccess(FeedPojo feed, boolean isPullRefresh) {
      if(feed != null) {
         // hasNext and isPreload come from every non-null response. The items are added whether
         // or not more pages follow.
         this.hasNext = feed.hasNext;
         this.isPreload = feed.isPreload;
         if(feed.feeds != null) {
            this.recordRowId(feed.feeds);
            int position;
            // A refresh first drops items flagged isTop from the current list, then inserts the
            // new page at index 0, so the new page's top items take the place of the old ones.
            // Indexes 0 up to the page size are therefore exactly the inserted items, which the
            // preload loop scans.
            if(isPullRefresh) {
               this.removeTopNews();
               this.adapter.insertAll(feed.feeds, 0);
               this.recyclerView.scrollToPosition(0);
               if(this.isPreload == 1) {
                  for(position = 0; position < feed.feeds.size(); ++position) {
                     if(this.adapter.getAllData().get(position) instanceof NewsPojo) {
                        NewsPojo news = (NewsPojo)this.adapter.getAllData().get(position);
                        if(EmConstant.NewsType.TYPE_SDK_ADS.equals(news.type)) {
                           this.requestSdkAd(news.id);
                        }
                     }
                  }
               }
            } else {
               // Notes where the appended page starts, so the preload scan covers only the new
               // items. For example, 20 existing items plus 10 new ones are scanned from 20 to 29.
               position = this.adapter.getAllData().size();
               this.adapter.addAll(feed.feeds);
               if(this.isPreload == 1) {
                  while(position < this.adapter.getAllData().size()) {
                     if(this.adapter.getAllData().get(position) instanceof NewsPojo) {
                        NewsPojo news = (NewsPojo)this.adapter.getAllData().get(position);
                        if(EmConstant.NewsType.TYPE_SDK_ADS.equals(news.type)) {
                           this.requestSdkAd(news.id);
                        }
                     }

                     ++position;
                  }
               }
            }

         }
      }
   }

   /**
    * Walks from the end and keeps the first rowKey that is neither empty nor "0". For example,
    * keys a, b, 0 give b. If no key qualifies, startKey keeps its previous value.
    */
   private void recordRowId(List<NewsPojo> list) {
      if(list != null && list.size() > 0) {
         for(int i = list.size() - 1; i >= 0; --i) {
            String rowKey = list.get(i).rowKey;
            if(!TextUtils.isEmpty(rowKey) && !"0".equals(rowKey)) {
               this.startKey = rowKey;
               break;
            }
         }

      }
   }

   /**
    * Does nothing for an empty key. Looking up the pojo class confirms the ad SDK is present; if
    * it is missing, the exception is printed and no ad is requested. The item id is used as the ad
    * key, with one ad and a 10 second timeout.
    */
   private void requestSdkAd(final String key) {
      if(!TextUtils.isEmpty(key)) {
         try {
            Class pojoClass = Class.forName("com.yd.common.pojo.YdNativePojo");
            if(pojoClass != null) {
               YdNative ydNative = (new YdNative.Builder(this.recyclerView.getContext())).setKey(key).setAdCount(1).setMaxTimeoutSeconds(10).setNativeListener(new AdViewNativeListener() {
                  public void onAdDisplay(List<YdNativePojo> list) {
                     if(list != null && list.size() > 0) {
                        YdNativePojo nativePojo = list.get(0);
                        if(NestedDelegate2.this.adapter != null) {
                           // Fills the slot that holds the item when the ad arrives: a pull refresh
                           // may have moved it since the request.
                           List data = NestedDelegate2.this.adapter.getAllData();
                           for(int i = 0; i < data.size(); ++i) {
                              if(data.get(i) instanceof NewsPojo && key.equals(((NewsPojo)data.get(i)).id)) {
                                 NestedDelegate2.this.adapter.update(nativePojo, i);
                                 break;
                              }
                           }
                        }
                     }

                  }

                  public void onAdClick(int index) {
                  }

                  public void onAdFailed(YdError error) {
                  }
               }).build();
               ydNative.requestNative();
            }
         } catch (ClassNotFoundException e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Works on a copy of the data and removes items with isTop == 1 from the end backwards, so each
    * removal leaves the indexes still to be visited unchanged. It then refills the adapter with
    * the remaining items in their original order.
    */
   private void removeTopNews() {
      if(this.adapter != null) {
         if(this.adapter.getAllData() != null && this.adapter.getAllData().size() > 0) {
            ArrayList list = new ArrayList();
            list.addAll(this.adapter.getAllData());

            for(int i = list.size() - 1; i >= 0; --i) {
               if(list.get(i) instanceof NewsPojo) {
                  NewsPojo news = (NewsPojo)list.get(i);
                  if(news.isTop == 1) {
                     list.remove(i);
                  }
               }
            }

            this.adapter.clear();
            this.adapter.addAll(list);
         }
      }
   }
}
