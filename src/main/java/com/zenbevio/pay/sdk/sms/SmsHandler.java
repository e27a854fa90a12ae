package com.zenbevio.pay.sdk.sms;

/** The dialogs' name for an SmsParser. */
public interface SmsHandler extends SmsParser {
}
