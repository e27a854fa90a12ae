/*
 * Format checks for 11-digit mobile numbers, e-mail addresses and card numbers. Null input gives
 * false, and each pattern must match the whole string.
 */
package com.qualerel.lib.serv.utils.validate;

import java.util.regex.Pattern;

/**
 * 手机号、邮箱、信用卡号的格式校验
 */
public class DataCheckTools {

    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /**
     * 13 to 19 digits passing the Luhn check.
     */
    public static boolean isCreditCardValid(String number) {
        if (number == null || !number.matches("\\d{13,19}")) {
            return false;
        }
        int sum = 0;
        boolean twice = false;
        // Walks from the rightmost digit and doubles every second one; a doubled 7 is 14, counted
        // as 1 + 4 = 5 by subtracting 9.
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
