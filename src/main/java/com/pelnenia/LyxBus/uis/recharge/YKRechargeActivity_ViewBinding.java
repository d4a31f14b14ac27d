/*
 * Binds YKRechargeActivity's annotated fields to views in its layout and sends grid item clicks,
 * description clicks and recharge button clicks to onAmountClick, toAgreement and recharge. The
 * constructor looks up each required view under the given root and keeps the three views that
 * carry listeners, so unbind can detach them. Unbind nulls the fields and the listeners and may
 * run only once.
 */
package com.pelnenia.LyxBus.uis.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

public class YKRechargeActivity_ViewBinding implements Unbinder {
  private YKRechargeActivity target;

  private View gvAmountsView;

  private View tvDescView;

  private View btnRechargeView;

  @UiThread
  public YKRechargeActivity_ViewBinding(YKRechargeActivity target) {
    // With no explicit root, the whole window decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YKRechargeActivity_ViewBinding(final YKRechargeActivity target, View source) {
    this.target = target;

    View view;
    // The grid is looked up once and used both as the mGvAmounts field and as the item-click
    // source; only the position is forwarded, and the item id is ignored.
    view = Utils.findRequiredView(source, R.id.gv_amounts, "field 'mGvAmounts' and method 'onAmountClick'");
    target.mGvAmounts = Utils.castView(view, R.id.gv_amounts, "field 'mGvAmounts'", TntMeasureGridView.class);
    gvAmountsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onAmountClick(position);
      }
    });
    target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
    target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
    target.mCbAbc = Utils.findRequiredViewAsType(source, R.id.cb_abc, "field 'mCbAbc'", CheckBox.class);
    target.mCbCcb = Utils.findRequiredViewAsType(source, R.id.cb_ccb, "field 'mCbCcb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'toAgreement'");
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    tvDescView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a fast double tap
    // triggers toAgreement or recharge once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAgreement();
      }
    });
    target.mLayoutWechat = Utils.findRequiredViewAsType(source, R.id.layout_wechat, "field 'mLayoutWechat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YKRechargeActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvAmounts = null;
    target.mCbAlipay = null;
    target.mCbWechat = null;
    target.mCbAbc = null;
    target.mCbCcb = null;
    target.mTvDesc = null;
    target.mLayoutWechat = null;

    ((AdapterView<?>) gvAmountsView).setOnItemClickListener(null);
    gvAmountsView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
