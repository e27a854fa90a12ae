package com.qualerel.lib.serv.module.account.util;

/**
 * 账户功能模块常量(方便阅读)
 */
public class AccountConstants {
    /** 登录 */
    public static final String ACTION_ACCOUNT_LOGIN = "action.account.login";
    /** 登出 */
    public static final String ACTION_ACCOUNT_LOGOUT = "action.account.logout";
    /** 手机绑定 */
    public static final String ACTION_ACCOUNT_MOBILE_BIND = "action.account.mobile.bind";
    /** 查询用户信息 */
    public static final String ACTION_QUERY_INFO = "action.query.info";
}
