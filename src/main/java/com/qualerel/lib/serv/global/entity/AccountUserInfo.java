/*
 * Persists the account profile as separate string entries in SharedPreferences and mirrors it into
 * MemoryCache. read builds a new instance from those entries, and each missing key gives null. The
 * update methods each write one or two entries and commit without touching the in-memory copy, so
 * flush is what reloads MemoryCache from storage. clear wipes both the memory copy and the stored
 * keys.
 */
package com.qualerel.lib.serv.global.entity;

import android.text.TextUtils;

import com.qualerel.lib.serv.global.MemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.io.Serializable;

public class AccountUserInfo implements Serializable {
    public String avatarFileUri;
    public String avatarNetUri;
    public String email;
    public String birthDay;
    public String sex;
    public String isWa;
    public String address;
    public String trueName;
    /**
     * isRemote is neither read nor written by the storage methods here, so it stays false on
     * objects returned by read.
     */
    public boolean isRemote;
    public String nickName;
    public String level;
    public String isConsultant;
    public String isLocal;

    /**
     * Each call reads storage anew and returns a fresh object. level comes from the
     * "account_new_level" key rather than a key named after the field.
     */
    public static AccountUserInfo read() {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();

        AccountUserInfo userInfo = new AccountUserInfo();
        userInfo.avatarFileUri = su.getString("account_avatarFileUri", null);
        userInfo.avatarNetUri = su.getString("account_avatarNetUri", null);
        userInfo.email = su.getString("account_email", null);
        userInfo.birthDay = su.getString("account_birthDay", null);
        userInfo.sex = su.getString("account_sex", null);
        userInfo.isWa = su.getString("account_isWa", null);
        userInfo.address = su.getString("account_address", null);
        userInfo.trueName = su.getString("account_trueName", null);
        userInfo.nickName = su.getString("account_nickName", null);
        userInfo.level = su.getString("account_new_level", null);
        userInfo.isConsultant = su.getString("account_isConsultant", null);
        userInfo.isLocal = su.getString("account_isLocal",null);
        return userInfo;
    }

    /**
     * Writes both avatar entries under one commit, so a local file path and its network address
     * are stored as a pair.
     */
    public static void updateAvatar(String avatarFileUri, String avatarNetUri) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_avatarFileUri", avatarFileUri);
        su.putString("account_avatarNetUri", avatarNetUri);
        su.commitValue();
    }

    //只有网络地址改变了，才改变本地文件地址
    public static void updateAvatar(String avatarNetUri) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        String storedsvatarNetUri = su.getString("account_avatarNetUri", null);
        // TextUtils.equals treats two nulls as equal and otherwise compares content. For example,
        // a stored "a.jpg" and a new "b.jpg" drop the cached file entry, while passing "a.jpg"
        // again keeps it.
        if (!TextUtils.equals(storedsvatarNetUri, avatarNetUri)) {
            su.removeValue("account_avatarFileUri");
        }
        // The network address is written whether or not the file entry was dropped, then
        // committed.
        su.putString("account_avatarNetUri", avatarNetUri);
        su.commitValue();
    }

    public static void updateTrueName(String trueName) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_trueName", trueName);
        su.commitValue();
    }

    public static void updateEmail(String email) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_email", email);
        su.commitValue();
    }

    public static void updateBirthDay(String birthDay) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_birthDay", birthDay);
        su.commitValue();
    }

    public static void updateSex(String sex) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_sex", sex);
        su.commitValue();
    }

    public static void updateIsWa(String isWa) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_isWa", isWa);
        su.commitValue();
    }

    public static void updateAddress(String address) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_address", address);
        su.commitValue();
    }

    public static void updateNickName(String nickName) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_nickName", nickName);
        su.commitValue();
    }

    public static void updateLevel(String level) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_new_level", level);
        su.commitValue();
    }

    public static void updateIsConsultant(String isConsultant) {
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_isConsultant", isConsultant);
        su.commitValue();
    }

    public static void updateIsLocal(String local){
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.putString("account_isLocal", local);
        su.commitValue();
    }

    /**
     * Clears the memory copy before the stored keys. The keys removed here are the same ones read
     * loads, so after the commit read returns an object with every string field null.
     */
    public static void clear() {
        clearInMemory();
        SharedPreferencesUtils su = SharedPreferencesUtils.getInstance();
        su.removeValue("account_avatarFileUri");
        su.removeValue("account_avatarNetUri");
        su.removeValue("account_email");
        su.removeValue("account_birthDay");
        su.removeValue("account_sex");
        su.removeValue("account_isWa");
        su.removeValue("account_address");
        su.removeValue("account_trueName");
        su.removeValue("account_nickName");
        su.removeValue("account_new_level");
        su.removeValue("account_isConsultant");
        su.removeValue("account_isLocal");
        su.commitValue();
    }

    /**
     * Only drops the in-memory copy; the stored entries remain, so a later flush brings them back.
     */
    public static void clearInMemory() {
        MemoryCache.Instance.setAccountUserInfo(null);
    }

    /**
     * Call this after the update methods when the MemoryCache copy must reflect what was just
     * stored.
     */
    public static void flush() {
        MemoryCache.Instance.setAccountUserInfo(read());
    }
}
