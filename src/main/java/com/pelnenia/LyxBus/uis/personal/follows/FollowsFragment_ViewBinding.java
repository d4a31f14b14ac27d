package com.pelnenia.LyxBus.uis.personal.follows;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import net.tuofang.refresh.LoadMoreListView;

/**
 * Sets the list and the pull-to-refresh frame on the fragment and sends list item clicks to
 * onFollowItemClick.
 */
public class FollowsFragment_ViewBinding implements Unbinder {
  private FollowsFragment target;

  private View lvFollowsView;

  @UiThread
  public FollowsFragment_ViewBinding(final FollowsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_follows, "field 'mLvFollows' and method 'onFollowItemClick'");
    target.mLvFollows = Utils.castView(view, R.id.lv_follows, "field 'mLvFollows'", LoadMoreListView.class);
    // The list view is kept so that unbind can remove the click listener installed here.
    lvFollowsView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and the id are dropped.
        target.onFollowItemClick(p2);
      }
    });
    target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'mPtrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw above.
    this.target = null;

    target.mLvFollows = null;
    target.mPtrFrame = null;

    ((AdapterView<?>) lvFollowsView).setOnItemClickListener(null);
    lvFollowsView = null;
  }
}
