/*
 * Binds AuthRealInfoFragment's three LayoutInfo fields to their layout views and nulls them again
 * on unbind. It sets no click listeners, and a second unbind throws because target is cleared
 * first.
 */
package com.pelnenia.LyxBus.uis.personal.auths;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.LayoutInfo;

public class AuthRealInfoFragment_ViewBinding implements Unbinder {
  private AuthRealInfoFragment target;

  @UiThread
  public AuthRealInfoFragment_ViewBinding(AuthRealInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not a LayoutInfo.
    target.mInfoRealName = Utils.findRequiredViewAsType(source, R.id.info_real_name, "field 'mInfoRealName'", LayoutInfo.class);
    target.mInfoCardNo = Utils.findRequiredViewAsType(source, R.id.info_card_no, "field 'mInfoCardNo'", LayoutInfo.class);
    target.mInfoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'mInfoPhone'", LayoutInfo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthRealInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoRealName = null;
    target.mInfoCardNo = null;
    target.mInfoPhone = null;
  }
}
