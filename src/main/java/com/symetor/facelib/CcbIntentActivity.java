/*
 * Opens the camera of the requested facing on a full-screen preview, takes one picture once the
 * posted task runs, and reports through the static listener set beforehand. That listener is
 * shared by every instance and may be null, in which case results are dropped but the screen still
 * finishes. Action codes come from the FACE_COUNT extra and are passed unchanged to the liveness
 * judge.
 */
package com.symetor.facelib;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceView;

import com.sensetime.senseid.ccb.sdk.liveness.interactive.InteractiveLivenessApi;
import com.tendyron.liveness.impl.OnDetectResultListener;
import com.tendyron.liveness.motion.util.ESafeUtils;

/**
 * 活体检测界面：打开指定朝向的摄像头，拍下人脸交给活体检测判断，
 * 通过时带上图片与其HMAC回调onImageBack，攻击或其他错误回调onDetectError，
 * 摄像头不可用时回调onDetectResult
 */
public class CcbIntentActivity extends Activity {
    /**
     * Reported through onDetectResult when the camera cannot be opened or its preview cannot be
     * started.
     */
    private static final String CODE_CAMERA_FAIL = "1301";

    private static OnDetectResultListener sListener;

    private Camera mCamera;
    private int[] mActions;

    public static void setOnDetectResultListener(OnDetectResultListener listener) {
        sListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        mActions = getIntent().getIntArrayExtra("FACE_COUNT");
        // Without EXTRA_FACING the front camera is requested.
        int facing = getIntent().getIntExtra("EXTRA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
        try {
            mCamera = Camera.open(cameraId(facing));
            mCamera.setPreviewDisplay(preview.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            if (sListener != null) {
                sListener.onDetectResult(CODE_CAMERA_FAIL, "摄像头打开失败");
            }
            // Returning here means capture is never posted after a failure.
            finish();
            return;
        }
        // Posting runs capture later on the UI thread rather than inside onCreate.
        preview.post(new Runnable() {
            @Override
            public void run() {
                capture();
            }
        });
    }

    private static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // When no camera has the requested facing, id 0 is used.
        return 0;
    }

    private void capture() {
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg, Camera camera) {
                String image = Base64.encodeToString(jpeg, Base64.NO_WRAP);
                InteractiveLivenessApi.Failure failure = InteractiveLivenessApi.judge.judge(jpeg, mActions);
                if (sListener != null) {
                    // A null failure means the judge passed the picture; the HMAC is computed over
                    // the Base64 text, not the raw bytes.
                    if (failure == null) {
                        sListener.onImageBack(jpeg, ESafeUtils.esafe.syyHmac(image), image);
                    } else {
                        sListener.onDetectError(failure.hack, failure.errorCode, image);
                    }
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
        super.onDestroy();
    }
}
