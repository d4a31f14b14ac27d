/*
 * Wires RechargeFragment to its layout. The constructor finds each required view in the root view,
 * stores it in the matching fragment field, and attaches the grid item click, the description
 * click and the recharge button click to the fragment's handlers. It keeps the three clickable
 * views so unbind can detach their listeners after clearing the fields. A second unbind throws
 * IllegalStateException.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntMeasureGridView;

public class RechargeFragment_ViewBinding implements Unbinder {
  private RechargeFragment target;

  private View gvAmountsView;

  private View tvDescView;

  private View btnRechargeView;

  @UiThread
  public RechargeFragment_ViewBinding(final RechargeFragment target, View source) {
    this.target = target;

    View view;
    target.mTvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardNo'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gv_amounts, "field 'mGvAmounts' and method 'onAmountClick'");
    target.mGvAmounts = Utils.castView(view, R.id.gv_amounts, "field 'mGvAmounts'", TntMeasureGridView.class);
    gvAmountsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3
      ) {
        // Only the tapped position is passed on; the view and row id are dropped.
        target.onAmountClick(p2);
      }
    });
    target.mCbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'mCbAlipay'", CheckBox.class);
    target.mCbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'mCbWechat'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc' and method 'toAgreement'");
    target.mTvDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    tvDescView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
    btnRechargeView = Utils.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
    btnRechargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast instead of clearing twice.
    this.target = null;

    target.mTvCardNo = null;
    target.mTvBalance = null;
    target.mGvAmounts = null;
    target.mCbAlipay = null;
    target.mCbWechat = null;
    target.mTvDesc = null;

    ((AdapterView<?>) gvAmountsView).setOnItemClickListener(null);
    gvAmountsView = null;
    tvDescView.setOnClickListener(null);
    tvDescView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
  }
}
