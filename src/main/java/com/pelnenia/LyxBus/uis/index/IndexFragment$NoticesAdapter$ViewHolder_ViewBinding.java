/*
 * Binds a notice row's title and time views onto a NoticesAdapter ViewHolder and clears them
 * again. The constructor fills mTvTitle and mTvTime from the row view, and unbind nulls them.
 */
package com.pelnenia.LyxBus.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class IndexFragment$NoticesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.NoticesAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$NoticesAdapter$ViewHolder_ViewBinding(IndexFragment.NoticesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout lacks tv_title or tv_time, or if either is not a
    // TextView.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.NoticesAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
  }
}
