package com.zenbevio.pay.sdk.util;

public class PayConfig {
    /** The pay server's address, ending in "/": set it to the server the SDK is to use. */
    public static String BASE_URL = "YOUR_PAY_SERVER_URL/";
}
