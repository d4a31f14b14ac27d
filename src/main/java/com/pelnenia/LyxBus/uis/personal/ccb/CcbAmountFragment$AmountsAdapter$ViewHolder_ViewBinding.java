/*
 * Connects a grid cell's amount text view to its holder and releases it again: the constructor
 * finds tv_amount in the cell and stores it in the holder, and unbind clears that reference.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class CcbAmountFragment$AmountsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CcbAmountFragment.AmountsAdapter.ViewHolder target;

  @UiThread
  public CcbAmountFragment$AmountsAdapter$ViewHolder_ViewBinding(
      CcbAmountFragment.AmountsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CcbAmountFragment.AmountsAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
  }
}
