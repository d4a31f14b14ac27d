/*
 * Connects FaceRecognitionCollectActivity to its layout with ButterKnife. The constructor finds
 * the camera SurfaceView and wires the capture button's click to takePicture, and unbind undoes
 * both. Lookups throw when a required id is absent from the layout.
 */
package com.pelnenia.LyxBus.uis.personal.face_recognitions;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnenia.LyxBus.R;

public class FaceRecognitionCollectActivity_ViewBinding implements Unbinder {
  private FaceRecognitionCollectActivity target;

  /**
   * Kept so unbind can detach the click listener from the capture button.
   */
  private View view2131297161;

  @UiThread
  public FaceRecognitionCollectActivity_ViewBinding(FaceRecognitionCollectActivity target) {
    // Uses the window's decor view as the root, so both ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceRecognitionCollectActivity_ViewBinding(final FaceRecognitionCollectActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewCamera = Utils.findRequiredViewAsType(source, R.id.view_camera, "field 'mViewCamera'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tv_take_picture, "method 'takePicture'");
    view2131297161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceRecognitionCollectActivity target = this.target;
    // A second unbind fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewCamera = null;

    view2131297161.setOnClickListener(null);
    view2131297161 = null;
  }
}
