/*
 * Binds WriteCardFragment's annotated fields to views in the given layout and sends clicks on
 * btn_func to write() and clicks on tv_cancel to cancel(); unbind clears the fields and removes
 * both listeners.
 */
package com.pelnenia.LyxBus.uis.nfc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;

public class WriteCardFragment_ViewBinding implements Unbinder {
  private WriteCardFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View view2131296389;

  private View view2131297102;

  @UiThread
  public WriteCardFragment_ViewBinding(final WriteCardFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or has the wrong type, the lookup fails with the quoted description.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'mTvPrimary'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_func, "field 'mBtnFunc' and method 'write'");
    target.mBtnFunc = Utils.castView(view, R.id.btn_func, "field 'mBtnFunc'", Button.class);
    view2131296389 = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not start two write threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.write();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteCardFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvPrimary = null;
    target.mTvDesc = null;
    target.mBtnFunc = null;
    target.mTvCancel = null;

    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
