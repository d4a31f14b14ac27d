/*
 * Connects the wallet screen's balance view and its three tappable areas to the fragment. The
 * constructor stores the balance view on the fragment and gives each area a click listener that
 * calls the matching handler. It keeps the area views so that unbind can remove those listeners
 * and drop every reference.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  private View layoutRecharge;

  private View layoutRefund;

  private View layoutTransactions;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    View view;
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_recharge, "method 'toRecharge'");
    layoutRecharge = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap doesn't open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_refund, "method 'toRefund'");
    layoutRefund = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRefund();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_transactions, "method 'toTransactions'");
    layoutTransactions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTransactions();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws; the stored area views are needed only to clear their listeners here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;

    layoutRecharge.setOnClickListener(null);
    layoutRecharge = null;
    layoutRefund.setOnClickListener(null);
    layoutRefund = null;
    layoutTransactions.setOnClickListener(null);
    layoutTransactions = null;
  }
}
