/*
 * A mutable pair of login name and password; the package-private constructor limits creation to
 * this package.
 */
package com.qualerel.android.debug.plugins.account;

/**
 * 测试账号对象
 *
 */
public class DebugAccount {

    DebugAccount(String pLoginName, String pPassword) {
        loginName = pLoginName;
        password = pPassword;
    }

    public String loginName;
    public String password;

}
