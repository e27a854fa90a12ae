/*
 * Extracts a verification code from an incoming SMS for AuthCodeDialog and puts it into the code
 * field. parse picks the code and flags success, and onParsed writes it into the input only when
 * the field is empty, so text the user already typed is kept.
 */
package com.zenbevio.pay.sdk.dialog;

import android.text.TextUtils;

import com.zenbevio.pay.sdk.sms.SmsHandler;
import com.zenbevio.pay.sdk.sms.SmsParseResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsCodeParser implements SmsHandler {
    final AuthCodeDialog dialog;

    SmsCodeParser(AuthCodeDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public SmsParseResult parse(String smsContent) {
        SmsParseResult result = new SmsParseResult();
        String code = "";
        // the last six-digit number in the message is taken as the code
        Matcher matcher = Pattern.
                compile("[0-9]{6}").matcher(smsContent);
        // Matches run left to right without overlapping, so a message with 123456 and later 654321
        // yields 654321, and an eight-digit run 12345678 yields 123456.
        while (matcher.find()) {
            code = matcher.group();
        }
        if (TextUtils.isEmpty(code)) {
            // With no six-digit run only success is set; code and error keep whatever the new
            // result started with.
            result.success = false;
        } else {
            result.code = code;
            result.error = null;
            result.success = true;
        }
        return result;
    }

    @Override
    public void onParsed(SmsParseResult result) {
        String origin = dialog.authCodeInput.getText().toString();
        // Typed input takes priority over the parsed code.
        if (TextUtils.isEmpty(origin)) {
            dialog.authCodeInput.setText(result.code);
        }
    }
}
