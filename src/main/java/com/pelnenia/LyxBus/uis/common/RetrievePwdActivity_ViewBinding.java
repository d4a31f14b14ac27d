/*
 * Wires RetrievePwdActivity's four input fields and its submit button to views found under a root
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * instead of leaving a null field. Taps on the submit button go through a debouncing listener to
 * retrieve().
 */
package com.pelnenia.LyxBus.uis.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.InputVerify;

public class RetrievePwdActivity_ViewBinding implements Unbinder {
  private RetrievePwdActivity target;

  /**
   * Kept only so unbind can clear the submit button's listener.
   */
  private View view2131296400;

  @UiThread
  public RetrievePwdActivity_ViewBinding(RetrievePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePwdActivity_ViewBinding(final RetrievePwdActivity target, View source) {
    this.target = target;

    View view;
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'mInputVerify'", InputVerify.class);
    target.mInputSetPassword = Utils.findRequiredViewAsType(source, R.id.input_set_password, "field 'mInputSetPassword'", InputCommon.class);
    target.mInputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'mInputConfirmPassword'", InputCommon.class);
    view = Utils.findRequiredView(source, R.id.btn_retrieve_password, "method 'retrieve'");
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retrieve();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePwdActivity target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhone = null;
    target.mInputVerify = null;
    target.mInputSetPassword = null;
    target.mInputConfirmPassword = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
  }
}
