/*
 * Connects NfcTransactionDetailActivity's @BindView fields and its help click handler to views
 * found under a root view, and undoes both in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Every lookup is required, so a layout lacking one of
 * these ids, or holding a view of the wrong type, fails in the constructor with the field or
 * method name in the message. unbind may run once only.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class NfcTransactionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that bindings are already cleared.
   */
  private NfcTransactionDetailActivity target;

  /**
   * Kept so unbind can detach the click listener from the help row.
   */
  private View layoutHelpView;

  @UiThread
  public NfcTransactionDetailActivity_ViewBinding(NfcTransactionDetailActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcTransactionDetailActivity_ViewBinding(final NfcTransactionDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.mTvRechargeStatus = Utils.findRequiredViewAsType(source, R.id.tv_recharge_status, "field 'mTvRechargeStatus'", TextView.class);
    target.mTvRechargeAmount = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amount, "field 'mTvRechargeAmount'", TextView.class);
    target.mTvRechargeDate = Utils.findRequiredViewAsType(source, R.id.tv_recharge_date, "field 'mTvRechargeDate'", TextView.class);
    target.mTvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'mTvPayway'", TextView.class);
    target.mTvCardno = Utils.findRequiredViewAsType(source, R.id.tv_cardno, "field 'mTvCardno'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
    target.mTvRechargeNo = Utils.findRequiredViewAsType(source, R.id.tv_recharge_no, "field 'mTvRechargeNo'", TextView.class);
    // The description names the handler method, so a missing help row is reported against help
    // rather than a field.
    view = Utils.findRequiredView(source, R.id.layout_help, "method 'help'");
    layoutHelpView = view;
    // The debouncing listener filters rapid repeated clicks before help is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcTransactionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above and throws.
    this.target = null;

    target.mTvRechargeStatus = null;
    target.mTvRechargeAmount = null;
    target.mTvRechargeDate = null;
    target.mTvPayway = null;
    target.mTvCardno = null;
    target.mTvOrderId = null;
    target.mTvRechargeNo = null;

    // Removing the listener drops the view's reference to the activity held by the anonymous
    // listener.
    layoutHelpView.setOnClickListener(null);
    layoutHelpView = null;
  }
}
