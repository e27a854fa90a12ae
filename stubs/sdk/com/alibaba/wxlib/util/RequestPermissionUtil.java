// Stand-in for the Alibaba OpenIM SDK (com.alibaba.wxlib.util.RequestPermissionUtil), which can't be had: reports a granted permission
// as success and a missing one as an error (it asks nothing).
package com.alibaba.wxlib.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

public class RequestPermissionUtil {
    private static boolean granted(Fragment fragment, String permission) {
        return fragment.getActivity() != null
                && fragment.getActivity().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Fragment fragment, com.alibaba.mobileim.channel.event.IWxCallback callback) {
        if (granted(fragment, Manifest.permission.CAMERA)) {
            callback.onSuccess();
        } else {
            callback.onError(-1, Manifest.permission.CAMERA);
        }
    }

    public static void requestReadSdCardPermission(Fragment fragment, IWxCallback callback) {
        if (granted(fragment, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            callback.onSuccess();
        } else {
            callback.onError(-1, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
}
