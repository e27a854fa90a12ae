// Stand-in for ShareSDK's PlatformDb (the SDK is not served): the sign-in a platform keeps.
package cn.sharesdk.framework;

public class PlatformDb {
    String token;
    long expiresTime;

    public String getToken() {
        return token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
