/*
 * Binds SplashActivity's two layout containers, the ad container, the splash image and the skip
 * button under a root view, and clears them in unbind. The skip button is stored in mBtnPass and
 * also gets a debouncing click listener that calls pass(). This lets countDown update its text
 * while taps still reach pass. The one-argument constructor roots the lookups at the window's
 * decor view, and every lookup is required.
 */
package com.pelnenia.LyxBus.uis.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View view2131296393;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mContainerDefault = Utils.findRequiredViewAsType(source, R.id.container_default, "field 'mContainerDefault'", RelativeLayout.class);
    target.mContainerPanda = Utils.findRequiredViewAsType(source, R.id.container_panda, "field 'mContainerPanda'", RelativeLayout.class);
    target.mContainerSplash = Utils.findRequiredViewAsType(source, R.id.container_splash, "field 'mContainerSplash'", FrameLayout.class);
    target.mIvSplash = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mIvSplash'", SimpleDraweeView.class);
    // One lookup serves both the field and the click method; castView then checks that it is a
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_pass, "field 'mBtnPass' and method 'pass'");
    target.mBtnPass = Utils.castView(view, R.id.btn_pass, "field 'mBtnPass'", Button.class);
    // Held so unbind can remove the listener after the target's fields are cleared.
    view2131296393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pass();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerDefault = null;
    target.mContainerPanda = null;
    target.mContainerSplash = null;
    target.mIvSplash = null;
    target.mBtnPass = null;

    // Clearing the listener drops its reference to the activity.
    view2131296393.setOnClickListener(null);
    view2131296393 = null;
  }
}
