/*
 * Binds the amount grid cell's TextView into a YKRechargeActivity.AmountsAdapter.ViewHolder and
 * clears it again on unbind. The constructor must run first, and unbind may run only once.
 */
package com.pelnenia.LyxBus.uis.recharge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class YKRechargeActivity$AmountsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YKRechargeActivity.AmountsAdapter.ViewHolder target;

  @UiThread
  public YKRechargeActivity$AmountsAdapter$ViewHolder_ViewBinding(
      YKRechargeActivity.AmountsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws at once, naming mTvAmount, if the inflated cell has no R.id.tv_amount view or that
    // view is not a TextView.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YKRechargeActivity.AmountsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
  }
}
