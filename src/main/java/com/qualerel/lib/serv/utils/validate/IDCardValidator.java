/*
 * Checks 15- and 18-digit ID numbers and extracts their birthday. Both lengths must contain a real
 * birthday that is not in the future. The 18-digit form must also match its last character against
 * a weighted checksum of the first 17 digits. getBirthday runs the full check first and then reads
 * the same birthday digits again.
 */
package com.qualerel.lib.serv.utils.validate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号校验（15位或18位，18位含校验码）与出生日期提取
 */
public class IDCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public boolean IDCardValidate(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimmed and uppercased, so a lowercase x as the check character passes.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // The 15-digit form holds a six-digit yyMMdd birthday at positions 6 to 11, taken as
            // 19yy, and carries no check character.
            return parseBirthday("19" + id.substring(6, 12)) != null;
        }
        if (!id.matches("\\d{17}[0-9X]") || parseBirthday(id.substring(6, 14)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by the weight at its index; sum % 11 picks
            // the expected last character, so a remainder of 2 requires X.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * The birthday as yyyy-MM-dd, or "" when the number is no valid ID card.
     */
    public String getBirthday(String idCard) {
        if (!IDCardValidate(idCard)) {
            return "";
        }
        // Not uppercased here; only digit positions 6 to 13 are read, so the case of a trailing x
        // does not matter.
        String id = idCard.trim();
        String digits = id.length() == 15 ? "19" + id.substring(6, 12) : id.substring(6, 14);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(parseBirthday(digits));
    }

    private static Date parseBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects impossible dates such as month 13 or day 32 instead of
        // rolling them over.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
