// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.utility.IMNotificationUtils), which can't be had.
package com.alibaba.mobileim.utility;

import android.content.Context;
import android.widget.Toast;

public class IMNotificationUtils {
    public static void showToast(int resId, Context context) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
