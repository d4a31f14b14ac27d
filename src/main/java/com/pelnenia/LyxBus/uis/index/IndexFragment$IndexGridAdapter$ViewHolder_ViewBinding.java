/*
 * Binds a grid cell's icon and label views onto an IndexGridAdapter ViewHolder and clears them
 * again. The constructor fills mItIcon and mTvText from the cell view, and unbind nulls both
 * fields.
 */
package com.pelnenia.LyxBus.uis.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

public class IndexFragment$IndexGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndexFragment.IndexGridAdapter.ViewHolder target;

  @UiThread
  public IndexFragment$IndexGridAdapter$ViewHolder_ViewBinding(IndexFragment.IndexGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the cell lacks the id or the view has another type, and the quoted
    // text names the field in that error.
    target.mItIcon = Utils.findRequiredViewAsType(source, R.id.it_icon, "field 'mItIcon'", TntIconText.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment.IndexGridAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws, so each binding can be undone once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItIcon = null;
    target.mTvText = null;
  }
}
