// Stand-in for lib.biz.openssl's ReLinker (loads a native library by ABI), which can't be had here.
// The native video library does not exist in this build, so there is nothing to load: it only logs.
package com.qualerel.lib.biz.openssl;

import android.content.Context;
import android.util.Log;

public class ReLinker {

    public static void loadLibrary(Context context, String abi, String library) {
        Log.i("ReLinker", "native library " + library + " (" + abi + ") is not available in this build");
    }
}
