// Stand-in for the Tencent app-link SDK's PathProvider (the SDK can't be had): the SDK's root folder on external storage.
package com.tencent.assistant.link.sdk.util;

import android.os.Environment;

public class PathProvider {

    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencent/assistant";
    }
}
