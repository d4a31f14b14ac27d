/*
 * Binds MainActivity's annotated view fields and its qrcode click handler to views found under a
 * given root, and clears them again on unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Every lookup is required, so a missing id or a wrong view type
 * fails at bind time. The qrcode view is kept in a field so unbind can remove its listener.
 */
package com.pelnenia.LyxBus.uis.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntNoSwipeableViewPager;
import com.pelnenia.LyxBus.views.TntRadioButton;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View qrcodeView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mRgTabs = Utils.findRequiredViewAsType(source, R.id.rg_tabs, "field 'mRgTabs'", RadioGroup.class);
    target.mRadioIndex = Utils.findRequiredViewAsType(source, R.id.radio_index, "field 'mRadioIndex'", TntRadioButton.class);
    target.mRadioBus = Utils.findRequiredViewAsType(source, R.id.radio_bus, "field 'mRadioBus'", TntRadioButton.class);
    target.mRadioRecharge = Utils.findRequiredViewAsType(source, R.id.radio_route, "field 'mRadioRecharge'", TntRadioButton.class);
    target.mRadioPersonal = Utils.findRequiredViewAsType(source, R.id.radio_personal, "field 'mRadioPersonal'", TntRadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", TntNoSwipeableViewPager.class);
    view = Utils.findRequiredView(source, R.id.layout_qrcode, "method 'toQrcode'");
    qrcodeView = view;
    // Clicks pass through ButterKnife's debouncing listener, which ignores repeats arriving in
    // quick succession, before reaching toQrcode.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toQrcode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Target is nulled on the first unbind, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTabs = null;
    target.mRadioIndex = null;
    target.mRadioBus = null;
    target.mRadioRecharge = null;
    target.mRadioPersonal = null;
    target.mViewPager = null;

    // Removing the listener drops the view's reference to the activity through target.
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
