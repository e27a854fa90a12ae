// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.utility.IMSmilyCache), which can't be had: the SDK's emoticon images are not
// here, so the text stays as it is.
package com.alibaba.mobileim.utility;

import android.content.Context;

public class IMSmilyCache {
    private static final IMSmilyCache INSTANCE = new IMSmilyCache();

    public static IMSmilyCache getInstance() {
        return INSTANCE;
    }

    public CharSequence getSmilySpan(Context context, String text, int size, boolean cache) {
        return text;
    }
}
