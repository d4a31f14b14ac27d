/*
 * Binds NfcTransactionsActivity's list, empty view and pull frame, and routes list item clicks to
 * onTransactionClick with the tapped position; unbind clears all of it once. A single lookup of
 * the list id serves both the field and the click handler, and that view is then cast to
 * LoadMoreListView. Missing ids or wrong view types fail in the constructor, naming the field or
 * method; a second unbind throws IllegalStateException.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

public class NfcTransactionsActivity_ViewBinding implements Unbinder {
  private NfcTransactionsActivity target;

  /**
   * Kept so unbind can remove the item click listener from the list.
   */
  private View lvTransactionsView;

  @UiThread
  public NfcTransactionsActivity_ViewBinding(NfcTransactionsActivity target) {
    // Uses the window's decor view, so the lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcTransactionsActivity_ViewBinding(final NfcTransactionsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_transactions, "field 'mLvTransactions' and method 'onTransactionClick'");
    // Throws with the field name if the view found is not a LoadMoreListView.
    target.mLvTransactions = Utils.castView(view, R.id.lv_transactions, "field 'mLvTransactions'", LoadMoreListView.class);
    lvTransactionsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row id is ignored, and it equals the position in
        // this adapter anyway.
        target.onTransactionClick(p2);
      }
    });
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcTransactionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind throws at the check above.
    this.target = null;

    target.mLvTransactions = null;
    target.mEmptyView = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) lvTransactionsView).setOnItemClickListener(null);
    // Dropped after its listener is cleared, so the list no longer reaches the activity through
    // it.
    lvTransactionsView = null;
  }
}
