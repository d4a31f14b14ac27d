/*
 * Connects AuthRealFragment's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view, assigns six fields and wires three debounced click
 * listeners to toAgreement, auth and cancel. unbind reverses this: it nulls the fields, removes
 * the listeners and drops the target, and it can run only once.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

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

public class AuthRealFragment_ViewBinding implements Unbinder {
  private AuthRealFragment target;

  /**
   * The three view fields keep the clicked views so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View view2131297098;

  private View view2131296381;

  private View view2131296385;

  @UiThread
  public AuthRealFragment_ViewBinding(final AuthRealFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type, so layout ids and
    // field types must stay in step with the fragment.
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", InputCommon.class);
    target.mInputIdcard = Utils.findRequiredViewAsType(source, R.id.input_idcard, "field 'mInputIdcard'", InputCommon.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'mInputPhone'", InputCommon.class);
    target.mInputVerify = Utils.findRequiredViewAsType(source, R.id.input_verify, "field 'mInputVerify'", InputVerify.class);
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // tv_authorization is both a field and a click target, so it is looked up once, then cast and
    // stored, and the view is also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_authorization, "field 'mTvAuthorization' and method 'toAgreement'");
    target.mTvAuthorization = Utils.castView(view, R.id.tv_authorization, "field 'mTvAuthorization'", TextView.class);
    view2131297098 = view;
    // DebouncingOnClickListener drops clicks that arrive just after a previous one, so a quick
    // double tap does not call auth twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_auth, "method 'auth'");
    view2131296381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view2131296385 = view;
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
    AuthRealFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputName = null;
    target.mInputIdcard = null;
    target.mInputPhone = null;
    target.mInputVerify = null;
    target.mCbAgree = null;
    target.mTvAuthorization = null;

    view2131297098.setOnClickListener(null);
    view2131297098 = null;
    view2131296381.setOnClickListener(null);
    view2131296381 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
