/*
 * Connects IndexFragment's annotated fields and handlers to the views of a source layout, and
 * undoes that on unbind. The constructor looks up each view by id and assigns twelve fields. It
 * wires item clicks on the grid and the notice list to onIndexItemClick and onNoticeClick, and
 * plain clicks on three views to toNfcEntry, toQuery and toNotification. The five views that got
 * listeners are kept so unbind can detach them. Unbind nulls every field and throws if called
 * again.
 */
package com.pelnenia.LyxBus.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;
import com.pelnenia.LyxBus.views.TntMeasureGridView;
import com.pelnenia.LyxBus.views.TntMeasureListView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the binding as spent.
   */
  private IndexFragment target;

  /**
   * This field and the four below hold the views given listeners here, and unbind uses them to
   * remove those listeners.
   */
  private View view2131296567;

  private View view2131296725;

  private View view2131297168;

  private View view2131296683;

  private View view2131296585;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the source lacks the id or the view has another type, and
    // the quoted text names the field and method in that error.
    target.mBtnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'mBtnReturn'", TntIconText.class);
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mLayoutLeftBtns = Utils.findRequiredViewAsType(source, R.id.layout_left_btns, "field 'mLayoutLeftBtns'", LinearLayout.class);
    target.mNavigatorTitle = Utils.findRequiredViewAsType(source, R.id.navigator_title, "field 'mNavigatorTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLayoutRightBtns = Utils.findRequiredViewAsType(source, R.id.layout_right_btns, "field 'mLayoutRightBtns'", LinearLayout.class);
    target.mTbNavigator = Utils.findRequiredViewAsType(source, R.id.tb_navigator, "field 'mTbNavigator'", Toolbar.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mBanner'", ConvenientBanner.class);
    // The grid and notice list are fetched untyped first, so the same view can be cast for the
    // field and also given an item-click listener.
    view = Utils.findRequiredView(source, R.id.gv_indexs, "field 'mGvIndexs' and method 'onIndexItemClick'");
    target.mGvIndexs = Utils.castView(view, R.id.gv_indexs, "field 'mGvIndexs'", TntMeasureGridView.class);
    view2131296567 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position is forwarded, and the parent, row view and id are dropped.
        target.onIndexItemClick(position);
      }
    });
    target.mContainerAds = Utils.findRequiredViewAsType(source, R.id.container_ads, "field 'mContainerAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.lv_notices, "field 'mLvNotices' and method 'onNoticeClick'");
    target.mLvNotices = Utils.castView(view, R.id.lv_notices, "field 'mLvNotices'", TntMeasureListView.class);
    view2131296725 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onNoticeClick(position);
      }
    });
    target.mContainerNews = Utils.findRequiredViewAsType(source, R.id.container_news, "field 'mContainerNews'", FrameLayout.class);
    // These three views get no field, only a click handler forwarding to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_to_nfc, "method 'toNfcEntry'");
    view2131297168 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into a single doClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toNfcEntry();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_query, "method 'toQuery'");
    view2131296683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toQuery();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_notification, "method 'toNotification'");
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toNotification();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnReturn = null;
    target.mTvReturn = null;
    target.mLayoutLeftBtns = null;
    target.mNavigatorTitle = null;
    target.mTvRight = null;
    target.mLayoutRightBtns = null;
    target.mTbNavigator = null;
    target.mBanner = null;
    target.mGvIndexs = null;
    target.mContainerAds = null;
    target.mLvNotices = null;
    target.mContainerNews = null;

    ((AdapterView<?>) view2131296567).setOnItemClickListener(null);
    view2131296567 = null;
    ((AdapterView<?>) view2131296725).setOnItemClickListener(null);
    view2131296725 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131296683.setOnClickListener(null);
    view2131296683 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
