package com.qualerel.lib.serv.module.payment;

/**
 * 数字工具类
 */
public class NumberUtil {

    /**
     * 保留从左边起的left位和最后的right位，中间部分字符串采取某些特殊占位符填充。
     *
     * @param origin 要隐藏的数
     * @param replace 特殊占位符
     * @param left 从左边起保留的位数
     * @param right 从右边起保留的位数
     * @return 隐藏数字后的新字符串
     */
    public static final String hideNumber(String origin, String replace, int left, int right) {
        // Example: "1234567890" with "*", 4, 2 gives "1234****90". If origin is shorter than left
        // + right, it is returned unchanged.
        if (origin.length() - left - right >= 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(origin.substring(0, left));
            for (int i = 0; i < origin.length() - left - right; i++) {
                sb.append(replace);
            }
            sb.append(origin.substring(origin.length() - right));
            origin = sb.toString();
        }
        return origin;
    }
}
