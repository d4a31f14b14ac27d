/*
 * Binds SuccessFragment's seven receipt text views. The constructor finds each required view by id
 * in the root view and stores it in the fragment field, and unbind nulls them all. No listeners
 * are attached.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class SuccessFragment_ViewBinding implements Unbinder {
  private SuccessFragment target;

  @UiThread
  public SuccessFragment_ViewBinding(SuccessFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup throw, naming the field in the message.
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
    target.mTvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardno'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mTvRechargeDate = Utils.findRequiredViewAsType(source, R.id.tv_recharge_date, "field 'mTvRechargeDate'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvRechargeNo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_no, "field 'mTvRechargeNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mTvRechargeAmount = null;
    target.mTvCardno = null;
    target.mTvBalance = null;
    target.mTvPayType = null;
    target.mTvRechargeDate = null;
    target.mTvOrderId = null;
    target.mTvRechargeNo = null;
  }
}
