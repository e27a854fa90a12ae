package com.zenbevio.pay.sdk.sms;

/**
 * Reads the verification code out of an SMS text (parse); onParsed gets each result that found one.
 */
public interface SmsParser {
    SmsParseResult parse(String message);

    void onParsed(SmsParseResult result);
}
