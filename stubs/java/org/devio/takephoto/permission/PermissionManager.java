/*
 * Stand-in for TakePhoto's permission manager (the library is not served by any registry): picking
 * from the gallery needs storage reading; while it is not granted the call waits for the answer.
 */
package org.devio.takephoto.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;

import java.lang.reflect.Method;

public class PermissionManager {
    public static final int REQUEST_PERMISSIONS = 2000;

    public enum TPermissionType { GRANTED, DENIED, WAIT }

    /**
     * Checks only storage reading, for methods whose names start with onPick, and reports GRANTED
     * otherwise; TakePhoto also requires the camera for capture calls.
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!method.getName().startsWith("onPick")) {
            return TPermissionType.GRANTED;
        }
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(contextWrap.getFragment().getActivity(), permission)
                == PackageManager.PERMISSION_GRANTED) {
            return TPermissionType.GRANTED;
        }
        contextWrap.getFragment().requestPermissions(new String[]{permission}, REQUEST_PERMISSIONS);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return TPermissionType.WAIT;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    /**
     * This stub ignores the activity, from whose resources TakePhoto takes its failure text.
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) {
            return;
        }
        if (TPermissionType.DENIED.equals(type)) {
            listener.takeFail(TResult.of(null), "没有读取相册的权限");
        } else if (TPermissionType.GRANTED.equals(type)) {
            try {
                invokeParam.invoke();
            } catch (Exception e) {
                listener.takeFail(TResult.of(null), String.valueOf(e.getMessage()));
            }
        }
    }
}
