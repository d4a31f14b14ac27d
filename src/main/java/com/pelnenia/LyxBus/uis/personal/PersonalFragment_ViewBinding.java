/*
 * Connects PersonalFragment's view fields and click handlers to the views inside a given source
 * view, and undoes this in unbind. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. The three tappable views are also kept here so unbind
 * can detach their listeners. unbind clears every field and then the listeners, and it may run
 * only once.
 */
package com.pelnenia.LyxBus.uis.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;
import com.pelnenia.LyxBus.views.TntIconText;
import com.pelnenia.LyxBus.views.TntRadioButton;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to refuse a second call.
   */
  private PersonalFragment target;

  /**
   * These three views are held only so unbind can remove their click listeners.
   */
  private View mBtnReturnView;

  private View mIvHeadView;

  private View mTvNameView;

  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_return, "field 'mBtnReturn' and method 'toPreviousFragment'");
    target.mBtnReturn = Utils.castView(view, R.id.btn_return, "field 'mBtnReturn'", TntIconText.class);
    mBtnReturnView = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPreviousFragment();
      }
    });
    // Views without click handlers are found and cast in one call.
    target.mTvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'mTvReturn'", TextView.class);
    target.mLayoutLeftBtns = Utils.findRequiredViewAsType(source, R.id.layout_left_btns, "field 'mLayoutLeftBtns'", LinearLayout.class);
    target.mNavigatorTitle = Utils.findRequiredViewAsType(source, R.id.navigator_title, "field 'mNavigatorTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mLayoutRightBtns = Utils.findRequiredViewAsType(source, R.id.layout_right_btns, "field 'mLayoutRightBtns'", LinearLayout.class);
    target.mTbNavigator = Utils.findRequiredViewAsType(source, R.id.tb_navigator, "field 'mTbNavigator'", Toolbar.class);
    // Avatar taps go to toPhotoLibrary, which starts login when logged out.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'toPhotoLibrary'");
    target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", SimpleDraweeView.class);
    mIvHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPhotoLibrary();
      }
    });
    // Name taps go to toLogin.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'toLogin'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    mTvNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    target.mRgPersonalTabs = Utils.findRequiredViewAsType(source, R.id.rg_personal_tabs, "field 'mRgPersonalTabs'", RadioGroup.class);
    target.mRadioFollows = Utils.findRequiredViewAsType(source, R.id.radio_follows, "field 'mRadioFollows'", TntRadioButton.class);
    target.mRadioWallet = Utils.findRequiredViewAsType(source, R.id.radio_wallet, "field 'mRadioWallet'", TntRadioButton.class);
    target.mRadioAuths = Utils.findRequiredViewAsType(source, R.id.radio_auths, "field 'mRadioAuths'", TntRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no view after unbinding.
    target.mBtnReturn = null;
    target.mTvReturn = null;
    target.mLayoutLeftBtns = null;
    target.mNavigatorTitle = null;
    target.mTvRight = null;
    target.mLayoutRightBtns = null;
    target.mTbNavigator = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mRgPersonalTabs = null;
    target.mRadioFollows = null;
    target.mRadioWallet = null;
    target.mRadioAuths = null;

    // Listeners are removed so the views hold no reference back to the fragment.
    mBtnReturnView.setOnClickListener(null);
    mBtnReturnView = null;
    mIvHeadView.setOnClickListener(null);
    mIvHeadView = null;
    mTvNameView.setOnClickListener(null);
    mTvNameView = null;
  }
}
