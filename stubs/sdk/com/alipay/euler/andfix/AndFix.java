// Stand-in for the AndFix hot-fix SDK (com.alipay.euler.andfix; its native method swapping can't run here).
package com.alipay.euler.andfix;

import android.content.Context;

public class AndFix {

    /**
     * @return whether hot fixing is supported on this device; the stand-in never swaps methods
     */
    public static boolean init(Context context, boolean isArt) {
        return false;
    }
}
