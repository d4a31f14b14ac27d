package com.pelnenia.LyxBus.uis.personal.follows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

/**
 * Sets the row's two TextViews on a ViewHolder. Binding fails if the row layout lacks either id or
 * if either view is not a TextView.
 */
public class FollowsFragment$FollowssAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FollowsFragment.FollowssAdapter.ViewHolder target;

  @UiThread
  public FollowsFragment$FollowssAdapter$ViewHolder_ViewBinding(FollowsFragment.FollowssAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'mTvLineName'", TextView.class);
    target.mTvStartEnd = Utils.findRequiredViewAsType(source, R.id.tv_start_end, "field 'mTvStartEnd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsFragment.FollowssAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed. A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLineName = null;
    target.mTvStartEnd = null;
  }
}
