/*
 * String codes shared by the red-package screens for intent extras, payment types, the server's
 * useType and the show/hide switch. Several codes reuse the same values, so each one should be
 * compared only against the field it belongs to.
 */
package com.qualerel.lib.serv.module.redpackage;

public class RedPackageConstant {
    /**
     * Intent extra key read by the choose helper; a value equal to KEY_PASSED_VERIFY marks a
     * passed verification.
     */
    public static final String HAS_PASSED_VERIFY = "hasPassedVerify";
    // 兑换码校验通过
    public static final String KEY_PASSED_VERIFY = "1";
    /**
     * Values sent as the request's payType.
     */
    public static final String ONLINE_PAYMENT_TYPE = "0";
    public static final String SITE_PAYMENT_TYPE = "1";
    /**
     * Values of the server's useType; they choose how packages are sorted and whether one is
     * preselected.
     */
    public static final String DISABLED = "0";
    public static final String AT_LEAST = "1";
    public static final String AT_MOST = "2";
    public final static String FLAG_RED_PACKAGE_SHOW = "1";//显示红包。
    public final static String FLAG_RED_PACKAGE_HIDE = "0";//不显示红包。
    public static final String RED_PACKAGE = "redpackage";
}
