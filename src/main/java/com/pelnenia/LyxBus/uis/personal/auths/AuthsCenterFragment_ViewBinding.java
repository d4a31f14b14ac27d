/*
 * Binds AuthsCenterFragment's two LayoutInfo2 rows to their layout views and nulls them on unbind.
 * The fragment sets its own click handling, and a repeated unbind throws because target is cleared
 * first.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.LayoutInfo2;

public class AuthsCenterFragment_ViewBinding implements Unbinder {
  private AuthsCenterFragment target;

  @UiThread
  public AuthsCenterFragment_ViewBinding(AuthsCenterFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a LayoutInfo2.
    target.mInfoAuthReal = Utils.findRequiredViewAsType(source, R.id.info_auth_real, "field 'mInfoAuthReal'", LayoutInfo2.class);
    target.mInfoAuthFace = Utils.findRequiredViewAsType(source, R.id.info_auth_face, "field 'mInfoAuthFace'", LayoutInfo2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthsCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoAuthReal = null;
    target.mInfoAuthFace = null;
  }
}
