/*
 * Keeps the logged-in account in two places: the process-wide MemoryCache singleton and a
 * shared-preferences store, with profile fields going to AccountUserInfo. saveLoginData fills both
 * stores, readCache copies the stored ids back into memory, and clearLoginData wipes both,
 * including the third-party login fields. Each group of preference writes or removals ends with a
 * single commitValue call. Third-party login fields are only ever written to memory, and the
 * password is only ever kept in preferences.
 */
package com.qualerel.diary.user.login.cache;

import android.text.TextUtils;

import com.qualerel.diary.user.login.resbody.DiaryLoginData;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;
import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.global.entity.AccountUserInfo;

/**
 * 登录信息缓存
 */
public class DiaryLoginDataStore {

    /** 共享参数类对象 */
    private static SharedPreferencesUtils shPrefUtils = SharedPreferencesUtils.getInstance();

    /**
     * Only MemoryCache is written here, so nothing in this class persists these four values or
     * restores them in readCache.
     */
    public static void saveThirdAccountInMemory(String loginType, String userId, String token, String socialCode) {
        MemoryCache.Instance.setLoginType(loginType);
        MemoryCache.Instance.setUserId(userId);
        MemoryCache.Instance.setToken(token);
        MemoryCache.Instance.setSocialCode(socialCode);
    }

    public static void clearThirdAccountInMemory() {
        MemoryCache.Instance.setLoginType(null);
        MemoryCache.Instance.setUserId(null);
        MemoryCache.Instance.setToken(null);
        MemoryCache.Instance.setSocialCode(null);
    }

    /**
     * A null loginData leaves every store untouched. Memory gets the four ids, while preferences
     * also get the password and the avatar URI, which readCache does not bring back into memory.
     */
    public static void saveLoginData(DiaryLoginData loginData) {
        if (loginData != null) {
            MemoryCache.Instance.setMemberId(loginData.memberId);
            MemoryCache.Instance.setExternalMemberId(loginData.externalMemberId);
            MemoryCache.Instance.setLoginName(loginData.loginName);
            MemoryCache.Instance.setMobile(loginData.mobile);
            shPrefUtils.putString("memberId", loginData.memberId);
            shPrefUtils.putString("externalMemberId", loginData.externalMemberId);
            shPrefUtils.putString("loginName", loginData.loginName);
            shPrefUtils.putString("mobile", loginData.mobile);
            shPrefUtils.putString("password", loginData.password);
            shPrefUtils.putString("account_avatarNetUri", loginData.headImg);
            shPrefUtils.commitValue();

            // Name, email and avatar go to AccountUserInfo rather than MemoryCache; headImg is
            // written both here and to the preference key above.
            AccountUserInfo.updateNickName(loginData.userName);
            AccountUserInfo.updateTrueName(loginData.trueName);
            AccountUserInfo.updateEmail(loginData.email);
            AccountUserInfo.updateAvatar(loginData.headImg);
            AccountUserInfo.flush();
        }
    }

    public static void clearInMemory() {
        MemoryCache.Instance.setMemberId(null);
        MemoryCache.Instance.setExternalMemberId(null);
        MemoryCache.Instance.setLoginName(null);
        MemoryCache.Instance.setMobile(null);
    }

    /**
     * Clears both memory groups first, then removes five preference keys and commits them in one
     * call.
     */
    public static void clearLoginData() {
        clearInMemory();
        clearThirdAccountInMemory();
        shPrefUtils.removeValue("memberId");
        shPrefUtils.removeValue("externalMemberId");
        shPrefUtils.removeValue("loginName");
        shPrefUtils.removeValue("mobile");
        shPrefUtils.removeValue("password");
        shPrefUtils.commitValue();
    }

    /**
     * The mobile number is not required, so an account saved through storeAccount alone still
     * fails this check until memberId and externalMemberId are stored.
     */
    public static boolean hasCache() {
        return valid("memberId")
                && valid("externalMemberId")
                && valid("loginName")
                && valid("password");
    }

    /**
     * A key that is absent reads as null, so the matching memory field becomes null rather than
     * keeping its old value.
     */
    public static void readCache() {
        MemoryCache.Instance.setMemberId(shPrefUtils.getString("memberId", null));
        MemoryCache.Instance.setExternalMemberId(shPrefUtils.getString("externalMemberId", null));
        MemoryCache.Instance.setLoginName(shPrefUtils.getString("loginName", null));
        MemoryCache.Instance.setMobile(shPrefUtils.getString("mobile", null));
    }

    /**
     * The mobile number also replaces loginName in both memory and preferences, so after
     * updateMobile("13800000000", pw) the loginName key reads "13800000000".
     */
    public static void updateMobile(String mobile, String password) {
        MemoryCache.Instance.setMobile(mobile);
        shPrefUtils.putString("mobile", mobile);
        shPrefUtils.putString("password", password);
        MemoryCache.Instance.setLoginName(mobile);
        shPrefUtils.putString("loginName", mobile);
        shPrefUtils.commitValue();
    }

    /**
     * Writes preferences only; memory fields keep whatever they held before.
     */
    public static void storeAccount(String loginName, String password) {
        shPrefUtils.putString("loginName", loginName);
        shPrefUtils.putString("password", password);
        shPrefUtils.commitValue();
    }

    public static String getPassword() {
        return shPrefUtils.getString("password", null);
    }

    /**
     * Both a missing key (null) and an empty string count as not valid.
     */
    private static boolean valid(String cacheKey) {
        return !TextUtils.isEmpty(shPrefUtils.getString(cacheKey, null));
    }

}
