/*
 * Connects one amount-grid cell's ViewHolder to its text view. The constructor finds the required
 * tv_amount view in the inflated cell and stores it in the holder. unbind clears that reference
 * and the holder link, so a second unbind throws IllegalStateException.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class RechargeFragment$AmountsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeFragment.AmountsAdapter.ViewHolder target;

  @UiThread
  public RechargeFragment$AmountsAdapter$ViewHolder_ViewBinding(
      RechargeFragment.AmountsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFragment.AmountsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
  }
}
