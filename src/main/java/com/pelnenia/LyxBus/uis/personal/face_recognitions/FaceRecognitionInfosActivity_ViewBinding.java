/*
 * Connects FaceRecognitionInfosActivity to its layout with ButterKnife. Six views are found under
 * the given root and stored in the activity's fields, and two click listeners call
 * recognitionSwitch and toCollect. unbind clears those fields, detaches both listeners and may run
 * only once. A required id missing from the layout makes the constructor throw.
 */
package com.pelnenia.LyxBus.uis.personal.face_recognitions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelnenia.LyxBus.R;

public class FaceRecognitionInfosActivity_ViewBinding implements Unbinder {
  private FaceRecognitionInfosActivity target;

  /**
   * Holds the switch button so unbind can detach its listener.
   */
  private View view2131296405;

  /**
   * Holds the collect row, which has a click listener but no field in the activity.
   */
  private View view2131296696;

  @UiThread
  public FaceRecognitionInfosActivity_ViewBinding(FaceRecognitionInfosActivity target) {
    // The decor view as root means every id is searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceRecognitionInfosActivity_ViewBinding(final FaceRecognitionInfosActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    target.mTvToCollect = Utils.findRequiredViewAsType(source, R.id.tv_to_collect, "field 'mTvToCollect'", TextView.class);
    target.mTvSwitch = Utils.findRequiredViewAsType(source, R.id.tv_switch, "field 'mTvSwitch'", TextView.class);
    // btn_switch is both a field and a click target. It is found once, cast to Button for the
    // field, and the same view gets the listener; castView throws when the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_switch, "field 'mBtnSwitch' and method 'recognitionSwitch'");
    target.mBtnSwitch = Utils.castView(view, R.id.btn_switch, "field 'mBtnSwitch'", Button.class);
    view2131296405 = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling into the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recognitionSwitch();
      }
    });
    target.mLayoutSwitch = Utils.findRequiredViewAsType(source, R.id.layout_switch, "field 'mLayoutSwitch'", RelativeLayout.class);
    target.mIvFace = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'mIvFace'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.layout_to_collect, "method 'toCollect'");
    view2131296696 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecognitionInfosActivity target = this.target;
    // Calling unbind twice throws rather than working on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBalance = null;
    target.mTvToCollect = null;
    target.mTvSwitch = null;
    target.mBtnSwitch = null;
    target.mLayoutSwitch = null;
    target.mIvFace = null;

    // Detaching the listeners drops their references to the activity, which each anonymous
    // listener holds through target.
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296696.setOnClickListener(null);
    view2131296696 = null;
  }
}
