/*
 * Assigns the fragment's four view fields from views found by id under the given root, and routes
 * clicks on the policy text and the button to the fragment's two handler methods. The two
 * clickable views are kept so that unbind can detach their listeners. unbind clears the fields and
 * may be called only once.
 */
package com.pelnenia.LyxBus.uis.personal.ccb;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;

public class CcbAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as cleared.
   */
  private CcbAccountFragment target;

  private View tvAccountPolicyView;
  private View btnToCcbView;

  @UiThread
  public CcbAccountFragment_ViewBinding(final CcbAccountFragment target, View source) {
    this.target = target;

    // Throws if the view with this id is missing or is not of the expected type; the string names
    // the field in that error.
    target.mIconDesc = Utils.findRequiredViewAsType(source, R.id.icon_desc, "field 'mIconDesc'", TntIconText.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_account_policy, "field 'mTvAccountPolicy' and method 'toCcbWalletPolicyAC'");
    target.mTvAccountPolicy = Utils.castView(view, R.id.tv_account_policy, "field 'mTvAccountPolicy'", TextView.class);
    tvAccountPolicyView = view;
    // The debouncing listener ignores repeated taps that arrive in quick succession, so a double
    // tap opens only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCcbWalletPolicyAC();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_ccb, "field 'mBtnToCcb' and method 'toCcbH5AC'");
    target.mBtnToCcb = Utils.castView(view, R.id.btn_to_ccb, "field 'mBtnToCcb'", Button.class);
    btnToCcbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCcbH5AC();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CcbAccountFragment target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconDesc = null;
    target.mTvDesc = null;
    target.mTvAccountPolicy = null;
    target.mBtnToCcb = null;

    // Removing the listeners stops the views from holding a reference to the fragment after
    // unbinding.
    tvAccountPolicyView.setOnClickListener(null);
    tvAccountPolicyView = null;
    btnToCcbView.setOnClickListener(null);
    btnToCcbView = null;
  }
}
