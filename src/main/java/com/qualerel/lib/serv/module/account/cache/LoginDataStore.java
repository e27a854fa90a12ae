/*
 * Keeps login state in two places: the MemoryCache singleton for the running process, and shared
 * preferences that survive restarts. Saving writes both plus profile details, and clearing removes
 * both plus the third-party fields. readCache copies preferences back into memory, and hasCache
 * tells whether a complete record exists. Preference writes are committed through commitValue,
 * which every preference writer here calls last.
 */
package com.qualerel.lib.serv.module.account.cache;

import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;
import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

/**
 * 账户信息本地存储管理
 */
public class LoginDataStore {
    /**
     * One preferences helper shared by all the static methods.
     */
    private static SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();

    /**
     * 保存第三方登录信息到内存
     */
    public static void saveThirdAccountInMemory(String loginType, String userId, String token,
                                                String socialCode) {
        // Third-party fields live only in memory. Nothing here writes them to preferences.
        MemoryCache.Instance.setLoginType(loginType);
        MemoryCache.Instance.setUserId(userId);
        MemoryCache.Instance.setToken(token);
        MemoryCache.Instance.setSocialCode(socialCode);
    }

    /**
     * 清除第三方登录信息
     */
    public static void clearThirdAccountInMemory() {
        MemoryCache.Instance.setLoginType(null);
        MemoryCache.Instance.setUserId(null);
        MemoryCache.Instance.setToken(null);
        MemoryCache.Instance.setSocialCode(null);
    }

    /**
     * 保存登录信息
     */
    public static void saveLoginData(DiaryLoginData loginData) {
        // A null login is ignored and leaves both stores unchanged.
        if (null != loginData) {
            // 内存缓存。
            MemoryCache.Instance.setMemberId(loginData.memberId);
            MemoryCache.Instance.setExternalMemberId(loginData.externalMemberId);
            MemoryCache.Instance.setLoginName(loginData.loginName);
            MemoryCache.Instance.setMobile(loginData.mobile);

            // 本地缓存
            shPrefUtils.putString("memberId", loginData.memberId);
            shPrefUtils.putString("externalMemberId", loginData.externalMemberId);
            shPrefUtils.putString("loginName", loginData.loginName);
            shPrefUtils.putString("mobile", loginData.mobile);
            // The password goes to preferences only, not to MemoryCache.
            shPrefUtils.putString("password", loginData.password);
            shPrefUtils.commitValue();
            // 保存服务端返回的用户相关信息
            AccountUserInfo.updateNickName(loginData.userName);
            AccountUserInfo.updateTrueName(loginData.trueName);
            AccountUserInfo.updateEmail(loginData.email);
            AccountUserInfo.flush();
        }
    }

    /**
     * 清除内存中的登录信息
     */
    public static void clearInMemory() {
        // 内存缓存。
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setExternalMemberId(null);
        MemoryCache.Instance.setLoginName(null);
        MemoryCache.Instance.setMobile(null);
    }

    /**
     * 同时清除内存、SP中的登录信息
     */
    public static void clearLoginData() {
        // 内存缓存。
        clearInMemory();
        // 清除第三方登陆信息
        clearThirdAccountInMemory();


        // 本地缓存
        shPrefUtils.removeValue("memberId");
        shPrefUtils.removeValue("externalMemberId");
        shPrefUtils.removeValue("loginName");
        shPrefUtils.removeValue("mobile");
        shPrefUtils.removeValue("password");
        // Without this commit the removals are not applied.
        shPrefUtils.commitValue();
    }

    /**
     * 是否缓存过登录数据
     */
    public static boolean hasCache() {
        // Mobile is not checked, so a record with no mobile still counts as cached. Any of the
        // four checked keys being empty means no cache.
        return valid("memberId") && valid("externalMemberId") && valid("loginName")
                && valid("password");
    }

    /**
     * 从SP读取登录信息到内存
     */
    public static void readCache() {
        // Missing keys become null in memory. The password is not loaded into memory.
        MemoryCache.Instance.setMemberId(shPrefUtils.getString("memberId", null));
        MemoryCache.Instance.setExternalMemberId(shPrefUtils.getString("externalMemberId", null));
        MemoryCache.Instance.setLoginName(shPrefUtils.getString("loginName", null));
        MemoryCache.Instance.setMobile(shPrefUtils.getString("mobile", null));
    }

    /**
     * 更新手机号
     */
    public static void updateMobile(String number, String password) {
        // The new number replaces both the mobile and the login name, in memory and in
        // preferences. The password is stored alongside it.
        MemoryCache.Instance.setMobile(number);
        shPrefUtils.putString("mobile", number);
        shPrefUtils.putString("password", password);
        MemoryCache.Instance.setLoginName(number);
        shPrefUtils.putString("loginName", number);
        shPrefUtils.commitValue();
    }

    /**
     * 存储登入过的账户
     */
    public static void storeAccount(String loginName, String password) {
        // Writes preferences only and leaves memory as it is.
        shPrefUtils.putString("loginName", loginName);
        shPrefUtils.putString("password", password);
        shPrefUtils.commitValue();
    }

    /**
     * 获取缓存的当前登录名用户的密码
     */
    public static String getPassword() {
        return shPrefUtils.getString("password", null);
    }

    private static boolean valid(String key) {
        // Null and empty strings both count as missing.
        return !TextUtils.isEmpty(shPrefUtils.getString(key, null));
    }
}
