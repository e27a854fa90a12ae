/*
 * Pulls a verification code out of an incoming SMS for PaySms and, once parsed, places it in the
 * code field only if the user has not already typed one.
 */
package com.zenbevio.pay.sdk.activity;

import android.text.TextUtils;

import com.zenbevio.pay.sdk.sms.SmsParseResult;
import com.zenbevio.pay.sdk.sms.SmsParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码回调
 */
class SmsCodeCallback implements SmsParser {
	final PaySms paySms;

	SmsCodeCallback(PaySms paySms) {
		this.paySms = paySms;
	}

	@Override
	public SmsParseResult parse(String message) {
		SmsParseResult result = new SmsParseResult();

		// 从短信中获取验证码，这里的作法是找6位数字
		Pattern p = Pattern.compile("[0-9]{6}");
		Matcher m = p.matcher(message);
		String code = "";
		// Only the first run of six digits is taken, and a longer run yields its first six: in
		// "code 1234567" the result is 123456.
		if (m.find()) {
			code = m.group();
		}
		// 没有检到验证码
		if (TextUtils.isEmpty(code)) {
			// On failure only success is set; code and error keep whatever SmsParseResult starts
			// with.
			result.success = false;
		} else {
			result.code = code;
			result.error = null;
			result.success = true;
		}
		return result;
	}

	@Override
	public void onParsed(SmsParseResult dialog) {
		if (TextUtils.isEmpty(paySms.smsCodeEdit.getText())) {
			paySms.smsCodeEdit.setText(dialog.code);
		}
	}
}
