/*
 * Keeps one process-wide camera in static fields, so openFrontalCamera must run first: every other
 * method except calculateCameraPreviewOrientation does nothing or returns null while no camera is
 * open. The camera id saved on open is what the orientation calculation reads. releaseCamera stops
 * the preview and clears the field so the camera can be opened again.
 */
package com.pelnenia.LyxBus.utils;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * 前置摄像头：打开、预览与拍照
 */
public class CameraUtils {
    private static Camera mCamera;
    private static int mCameraId;

    public static void openFrontalCamera(int width, int height, int fps) {
        // A second call while a camera is open is ignored, so a new size and frame rate are not
        // applied until releaseCamera has run.
        if (mCamera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                mCameraId = i;
                mCamera = Camera.open(i);
                break;
            }
        }
        // With no front-facing camera the default camera is opened and id 0 is recorded for the
        // orientation calculation.
        if (mCamera == null) {
            mCameraId = 0;
            mCamera = Camera.open();
        }
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewSize(width, height);
        parameters.setPreviewFrameRate(fps);
        mCamera.setParameters(parameters);
    }

    public static Camera.Size getPreviewSize() {
        return mCamera == null ? null : mCamera.getParameters().getPreviewSize();
    }

    public static void startPreviewDisplay(SurfaceHolder holder) {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mCamera.startPreview();
    }

    public static void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
        }
    }

    public static void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    public static void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (mCamera != null) {
            mCamera.takePicture(shutter, raw, jpeg);
        }
    }

    public static void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 预览方向：摄像头安装角度与屏幕旋转合成，前置摄像头需镜像
     */
    public static int calculateCameraPreviewOrientation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera, mirrored: orientation 270 with display rotation 90 gives
            // (270+90)%360=0, then (360-0)%360=0; with rotation 0 it gives 360-270=90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: orientation 90 with display rotation 270 gives (90-270+360)%360=180.
        return (info.orientation - degrees + 360) % 360;
    }
}
