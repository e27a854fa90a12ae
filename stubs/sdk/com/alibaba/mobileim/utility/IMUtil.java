// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.utility.IMUtil), which can't be had.
package com.alibaba.mobileim.utility;

import android.os.Environment;
import android.os.StatFs;

public class IMUtil {
    /** Free bytes on the external storage, 0 when it is not mounted. */
    public static long getSDFreeSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
