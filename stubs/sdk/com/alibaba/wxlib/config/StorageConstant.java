// Stand-in for the Alibaba OpenIM SDK (com.alibaba.wxlib.config.StorageConstant), which can't be had: the SDK's file folder.
package com.alibaba.wxlib.config;

import com.alibaba.wxlib.util.SysUtil;

public class StorageConstant {
    public static String getFilePath() {
        return SysUtil.getApplication().getExternalFilesDir(null) + "/openim/files";
    }
}
