// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.YWLoginParam), which can't be had: the account and password of a sign-in.
package com.alibaba.mobileim;

public class YWLoginParam {
    private final String userId;
    private final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
