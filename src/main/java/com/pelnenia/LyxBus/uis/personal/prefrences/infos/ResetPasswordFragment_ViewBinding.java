/*
 * Binds ResetPasswordFragment's three password inputs and the reset button's click handler to
 * views in the given layout, and reverses this in unbind. Each lookup throws with the field or
 * method name if the layout lacks its id.
 */
package com.pelnenia.LyxBus.uis.personal.prefrences.infos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.InputCommon;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View btnReset;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mInputOldPwd = Utils.findRequiredViewAsType(source, R.id.input_old_pwd, "field 'mInputOldPwd'", InputCommon.class);
    target.mInputNewPwd = Utils.findRequiredViewAsType(source, R.id.input_new_pwd, "field 'mInputNewPwd'", InputCommon.class);
    target.mInputConfirmNewPwd = Utils.findRequiredViewAsType(source, R.id.input_confirm_new_pwd, "field 'mInputConfirmNewPwd'", InputCommon.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'reset'");
    btnReset = view;
    // The debouncing listener ignores a second tap until the main thread has handled the first, so
    // one press sends one password-change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reset();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws at the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.mInputOldPwd = null;
    target.mInputNewPwd = null;
    target.mInputConfirmNewPwd = null;

    // Clearing the listener releases the fragment reference held through the click callback.
    btnReset.setOnClickListener(null);
    btnReset = null;
  }
}
