/*
 * Attaches LoginActivity's view fields and click handlers to views found under a source view, and
 * undoes that in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView. Every lookup is required: a missing id or wrong view type throws at
 * bind time, with a message naming the field or method. Clicks go through
 * DebouncingOnClickListener, which ignores a click arriving right after another, so a double tap
 * does not run login twice.
 */
package com.pelnenia.LyxBus.uis.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.InputCommon;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove their listeners; btn_login has no field in the activity.
   */
  private View toRegisterView;
  private View loginView;
  private View toRetrievePwdView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'mInputPassword'", InputCommon.class);
    View view;
    // tv_to_register is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_to_register, "field 'mTvToRegister' and method 'toRegister'");
    target.mTvToRegister = Utils.castView(view, R.id.tv_to_register, "field 'mTvToRegister'", TextView.class);
    toRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_retrieve_pwd, "method 'toRetrievePwd'");
    toRetrievePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRetrievePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputPhone = null;
    target.mInputPassword = null;
    target.mTvToRegister = null;

    // Removing listeners drops the anonymous classes that hold a reference to the activity.
    toRegisterView.setOnClickListener(null);
    toRegisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    toRetrievePwdView.setOnClickListener(null);
    toRetrievePwdView = null;
  }
}
