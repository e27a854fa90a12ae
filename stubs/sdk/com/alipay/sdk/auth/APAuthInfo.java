// Stand-in for the Alipay SDK (com.alipay.sdk.auth), which cannot be had: what a sign-in asks for.
package com.alipay.sdk.auth;

public class APAuthInfo {
    private final String appId;
    private final String productId;
    private final String redirectUri;

    public APAuthInfo(String appId, String productId, String redirectUri) {
        this.appId = appId;
        this.productId = productId;
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }
}
