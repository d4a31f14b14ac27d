/*
 * Attaches NfcRechargeActivity to its layout by looking up the progress view and the fragment
 * container and storing them in the activity. No click listeners are set here. unbind clears both
 * fields and throws if called twice.
 */
package com.pelnenia.LyxBus.uis.nfc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.uis.nfc.views.ViewNfcProgress;

public class NfcRechargeActivity_ViewBinding implements Unbinder {
  private NfcRechargeActivity target;

  @UiThread
  public NfcRechargeActivity_ViewBinding(NfcRechargeActivity target) {
    // Binds against the window's decor view so both ids resolve anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NfcRechargeActivity_ViewBinding(NfcRechargeActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the quoted field.
    target.mViewNfcProgress = Utils.findRequiredViewAsType(source, R.id.viewNfcProgress, "field 'mViewNfcProgress'", ViewNfcProgress.class);
    target.mContainerFragment = Utils.findRequiredViewAsType(source, R.id.container_fragment, "field 'mContainerFragment'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NfcRechargeActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewNfcProgress = null;
    target.mContainerFragment = null;
  }
}
