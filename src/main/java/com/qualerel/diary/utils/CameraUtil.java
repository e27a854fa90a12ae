/*
 * Shows a dialog saying the camera cannot be used. Before Android M it only informs the user. From
 * M on, it also offers a button that opens this app's system settings page, so camera permission
 * can be enabled there.
 */
package com.qualerel.diary.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialogListener;

public class CameraUtil {

    private static CameraUtil cameraUtil = null;

    private CameraUtil() {

    }

    /**
     * Builds a new instance on every call and overwrites the static field, so no instance is
     * reused between calls.
     */
    public static CameraUtil getInstance() {
        cameraUtil = new CameraUtil();
        return cameraUtil;
    }


    public void showDialog(final Context mContext) {

        // Below M, permissions are granted at install time, so there is no runtime setting to
        // point to and only one button is shown.
        if(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {

            CommonShowInfoDialog mDialog = new CommonShowInfoDialog(mContext, null, 0, "无法使用摄像头了，请检查示例应用是否有使用摄像头的权限", "知道了");
            mDialog.setCancelable(false);
            mDialog.showdialog();

        }else {

            CommonShowInfoDialog mDialog = new CommonShowInfoDialog(mContext, 0, "无法使用摄像头了，是否为示例应用开启摄像头权限？", "取消", "去设置");
            mDialog.setCancelable(false);
            mDialog.setListener(new CommonShowInfoDialogListener() {
                @Override
                public void refreshUI(String sType) {

                    // Only the right-hand "go to settings" button opens settings.
                    if (sType.equals("BTN_RIGHT")) {

                        getAppDetailSettingIntent(mContext);

                    }
                }

            });
            mDialog.showdialog();

        }

    }

    private static void getAppDetailSettingIntent(Context context) {

        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");

        // The "package" scheme with this app's package name makes the details screen show this
        // app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);

        localIntent.setData(uri);

        context.startActivity(localIntent);

    }

}
