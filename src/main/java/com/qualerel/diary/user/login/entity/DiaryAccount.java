/*
 * Serializable holder for a user's member ids, mobile number, third-party login fields and
 * profile, with login state judged only by whether memberId has text.
 */
package com.qualerel.diary.user.login.entity;

import android.text.TextUtils;


import com.qualerel.lib.serv.global.entity.AccountUserInfo;

import java.io.Serializable;

public class DiaryAccount implements Serializable {
    /* 登录类型 */
    public static final String LOGIN_TYPE_QQ = "1";// qq
    public static final String LOGIN_TYPE_SINA = "2";// 新浪
    public static final String LOGIN_TYPE_ALIPAY = "3";// 支付宝
    public static final String LOGIN_TYPE_WECHAT = "4";// 微信

    public String memberId;
    public String externalMemberId;
    public String loginName;
    public String mobile;
    public String loginType;
    public String userId;
    public String token;
    public String socialCode;
    public AccountUserInfo accountUserInfo;

    /**
     * A null or empty memberId means not logged in, whatever the other fields hold.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(memberId);
    }
}
