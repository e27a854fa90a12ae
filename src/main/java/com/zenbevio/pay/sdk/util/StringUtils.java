package com.zenbevio.pay.sdk.util;

public class StringUtils {
    /** True for null and for text of blanks only. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
