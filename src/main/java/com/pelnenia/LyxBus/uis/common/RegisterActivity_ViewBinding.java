/*
 * Attaches RegisterActivity's eight view fields and three click handlers to views under a source
 * view, and clears them again in unbind. The one-argument constructor searches the activity's
 * decor view, so it must follow setContentView. Every lookup is required; a missing id or
 * mismatched type throws with a message naming the field or method. The three clicks go through
 * DebouncingOnClickListener, so a second tap right after the first is ignored. The verify widget's
 * own button is not wired here; the activity sets that listener itself.
 */
package com.pelnenia.LyxBus.uis.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.InputCommon;
import com.pelnenia.LyxBus.views.InputVerify;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Held only so unbind can detach their listeners; btn_register has no matching field in the
   * activity.
   */
  private View privacyView;
  private View toLoginView;
  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'mInputVerify'", InputVerify.class);
    target.mInputSetPassword = Utils.findRequiredViewAsType(source, R.id.input_set_password, "field 'mInputSetPassword'", InputCommon.class);
    target.mInputConfirmPassword = Utils.findRequiredViewAsType(source, R.id.input_confirm_password, "field 'mInputConfirmPassword'", InputCommon.class);
    target.mInputReferral = Utils.findRequiredViewAsType(source, R.id.input_referral, "field 'mInputReferral'", InputCommon.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    View view;
    // tv_privacy and tv_to_login are each looked up once and used both as field values and as
    // click targets.
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mTvPrivacy' and method 'toPrivacy'");
    target.mTvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'mTvToLogin' and method 'toLogin'");
    target.mTvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'mTvToLogin'", TextView.class);
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'regist'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity must not touch them until it is bound again.
    target.mInputPhone = null;
    target.mInputVerify = null;
    target.mInputSetPassword = null;
    target.mInputConfirmPassword = null;
    target.mInputReferral = null;
    target.mCbAgree = null;
    target.mTvPrivacy = null;
    target.mTvToLogin = null;

    // Detaching listeners drops the anonymous classes that hold the activity.
    privacyView.setOnClickListener(null);
    privacyView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
