/*
 * Connects ReadCardFragment's annotated view fields and click methods to views found under a
 * source view, and undoes that on unbind. The constructor looks up each required view by id, casts
 * it and stores it on the target. For the button and the cancel text it also keeps the view and
 * installs a debouncing click listener that calls read or cancel. unbind may run only once: it
 * clears the target reference, sets every bound field to null and removes both listeners.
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

public class ReadCardFragment_ViewBinding implements Unbinder {
  private ReadCardFragment target;

  private View view2131296389;

  private View view2131297102;

  @UiThread
  public ReadCardFragment_ViewBinding(final ReadCardFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw, and the description string names the field in that
    // error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", SimpleDraweeView.class);
    target.mTvPrimary = Utils.findRequiredViewAsType(source, R.id.tv_primary, "field 'mTvPrimary'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_func, "field 'mBtnFunc' and method 'read'");
    target.mBtnFunc = Utils.castView(view, R.id.btn_func, "field 'mBtnFunc'", Button.class);
    view2131296389 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls read only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.read();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadCardFragment target = this.target;
    // A second unbind throws because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.mTvPrimary = null;
    target.mTvDesc = null;
    target.mBtnFunc = null;
    target.mTvCancel = null;

    // The two views are kept in fields only so their click listeners can be removed here.
    view2131296389.setOnClickListener(null);
    view2131296389 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
