/*
 * Makes and shows a platform toast in one call, using the caller's context, text and duration.
 */
package com.zenbevio.pay.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** duration is Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
