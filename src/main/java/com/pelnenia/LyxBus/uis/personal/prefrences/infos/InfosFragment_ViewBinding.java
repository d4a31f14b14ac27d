/*
 * Binds the four InfosFragment view fields and the update button's click handler to views in the
 * given layout, and clears them in unbind. Each lookup throws with the field or method name if its
 * id is missing, so a layout that drops one fails at bind time rather than later through a null
 * field.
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
import com.pelnenia.LyxBus.views.LayoutInfo;
import com.pelnenia.LyxBus.views.LayoutInfoWithFunc;

public class InfosFragment_ViewBinding implements Unbinder {
  private InfosFragment target;

  private View btnUpdate;

  @UiThread
  public InfosFragment_ViewBinding(final InfosFragment target, View source) {
    this.target = target;

    View view;
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'mInputName'", InputCommon.class);
    target.mInfoSex = Utils.findRequiredViewAsType(source, R.id.info_sex, "field 'mInfoSex'", LayoutInfo.class);
    target.mInfoPhone = Utils.findRequiredViewAsType(source, R.id.info_phone, "field 'mInfoPhone'", LayoutInfoWithFunc.class);
    target.mInfoResetPassword = Utils.findRequiredViewAsType(source, R.id.info_reset_password, "field 'mInfoResetPassword'", LayoutInfo.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateInfos'");
    btnUpdate = view;
    // Debounced, so rapid taps on the update button call updateInfos once per main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateInfos();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfosFragment target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputName = null;
    target.mInfoSex = null;
    target.mInfoPhone = null;
    target.mInfoResetPassword = null;

    // Removing the listener drops the click callback's reference to the fragment, so the button no
    // longer keeps the fragment alive.
    btnUpdate.setOnClickListener(null);
    btnUpdate = null;
  }
}
