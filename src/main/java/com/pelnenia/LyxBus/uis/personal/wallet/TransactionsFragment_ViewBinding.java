/*
 * Binds the transactions screen's subtitle, header right-side container, list, pull-to-refresh
 * frame and empty view by id onto the fragment's fields, and unbind sets them back to null. Every
 * one of these fields must be bound before initViews or a request reply touches it.
 */
package com.pelnenia.LyxBus.uis.personal.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

public class TransactionsFragment_ViewBinding implements Unbinder {
  private TransactionsFragment target;

  @UiThread
  public TransactionsFragment_ViewBinding(TransactionsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the source
    // view or belongs to a view of another type.
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'mTvSubTitle'", TextView.class);
    target.mLayoutSubRights = Utils.findRequiredViewAsType(source, R.id.layout_sub_rights, "field 'mLayoutSubRights'", LinearLayout.class);
    target.mLvTransactions = Utils.findRequiredViewAsType(source, R.id.lv_transactions, "field 'mLvTransactions'", LoadMoreListView.class);
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionsFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSubTitle = null;
    target.mLayoutSubRights = null;
    target.mLvTransactions = null;
    target.mPtrFrame = null;
    target.mEmptyView = null;
  }
}
