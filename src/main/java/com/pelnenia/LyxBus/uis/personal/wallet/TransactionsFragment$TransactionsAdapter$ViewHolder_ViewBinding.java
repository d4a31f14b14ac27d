/*
 * Binds a transaction row's holder to its four text views. The constructor looks each view up by
 * id in the row view and stores it on the holder, and unbind clears those fields so the holder no
 * longer keeps the row's views.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class TransactionsFragment$TransactionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TransactionsFragment.TransactionsAdapter.ViewHolder target;

  @UiThread
  public TransactionsFragment$TransactionsAdapter$ViewHolder_ViewBinding(TransactionsFragment.TransactionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsFragment.TransactionsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvType = null;
    target.mTvTime = null;
    target.mTvBalance = null;
    target.mTvAmount = null;
  }
}
