package com.qualerel.lib.serv.zxing.decoding;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.diary.web.URLPaserUtils;
import com.qualerel.lib.serv.ui.dialog.CommonShowInfoDialog;

/**
 * What a scanned code leads to.
 */
public final class CaptureActivityHandler {

    /**
     * A web or app link is opened through the app's URL handling; any other text is shown.
     */
    public static void jump(Activity activity, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        if (info.startsWith("http://") || info.startsWith("https://") || info.contains("://")) {
            URLPaserUtils.parseURL(activity, info);
        } else {
            new CommonShowInfoDialog(activity, 0, info, "", "确定").showdialog();
        }
    }
}
