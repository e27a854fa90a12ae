package com.zenbevio.pay.sdk.sms;

/** What a parser found in an SMS: success and the code, or the reason it found none. */
public class SmsParseResult {
    public boolean success;
    public String code;
    public String error;
}
