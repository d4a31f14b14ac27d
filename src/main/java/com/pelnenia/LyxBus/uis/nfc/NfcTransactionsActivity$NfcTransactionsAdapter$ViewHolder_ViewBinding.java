/*
 * Fills a list row's ViewHolder with the three TextViews of the row layout and clears them again
 * in unbind. There is no window-based constructor; the row view is passed as the root when the
 * ViewHolder calls ButterKnife.bind(this, view). Each lookup is required and fails with the field
 * name if the row layout lacks the id or has a non-TextView there.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class NfcTransactionsActivity$NfcTransactionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already cleared.
   */
  private NfcTransactionsActivity.NfcTransactionsAdapter.ViewHolder target;

  @UiThread
  public NfcTransactionsActivity$NfcTransactionsAdapter$ViewHolder_ViewBinding(NfcTransactionsActivity.NfcTransactionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardno'", TextView.class);
    target.mTvDatetime = Utils.findRequiredViewAsType(source, R.id.tv_datetime, "field 'mTvDatetime'", TextView.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcTransactionsActivity.NfcTransactionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind throws IllegalStateException instead of running twice.
    this.target = null;

    target.mTvCardno = null;
    target.mTvDatetime = null;
    target.mTvRechargeAmount = null;
  }
}
