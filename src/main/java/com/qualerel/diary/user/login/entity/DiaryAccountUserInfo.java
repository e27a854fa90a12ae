/*
 * Keeps the signed-in account's profile as string entries in SharedPreferences, each under its own
 * "account_"-prefixed key, and mirrors them into DiaryMemoryCache on demand. read builds a fresh
 * instance from the stored keys, with null for any key that is absent. Each update method writes
 * its key and commits at once, but none of them touches the memory cache, so callers call flush
 * afterwards to make the cached object match storage. clear empties the cache first and then
 * removes every stored key.
 */
package com.qualerel.diary.user.login.entity;

import android.text.TextUtils;

import com.qualerel.diary.storage.DiaryMemoryCache;
import com.qualerel.lib.serv.storage.sp.SharedPreferencesUtils;

import java.io.Serializable;

/**
 * Serializable value object whose fields mirror the stored keys one to one, apart from isRemote.
 */
public class DiaryAccountUserInfo implements Serializable {

    /**
     * Not backed by any stored key, so an instance returned by read always has it false.
     */
    public boolean isRemote;
    public String avatarFileUri;
    public String avatarNetUri;
    public String email;
    public String birthDay;
    public String sex;
    public String isWa;
    public String address;
    public String trueName;
    public String nickName;
    public String level;
    public String isConsultant;
    public String isLocal;

    /**
     * Returns a new object on every call, with no caching; a key never written comes back as null
     * rather than an empty string.
     */
    public static DiaryAccountUserInfo read() {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        DiaryAccountUserInfo accountUserInfo = new DiaryAccountUserInfo();
        accountUserInfo.avatarFileUri = spUtils.getString("account_avatarFileUri", null);
        accountUserInfo.avatarNetUri = spUtils.getString("account_avatarNetUri", null);
        accountUserInfo.email = spUtils.getString("account_email", null);
        accountUserInfo.birthDay = spUtils.getString("account_birthDay", null);
        accountUserInfo.sex = spUtils.getString("account_sex", null);
        accountUserInfo.isWa = spUtils.getString("account_isWa", null);
        accountUserInfo.address = spUtils.getString("account_address", null);
        accountUserInfo.trueName = spUtils.getString("account_trueName", null);
        accountUserInfo.nickName = spUtils.getString("account_nickName", null);
        // The level field is read from and written to "account_new_level", not "account_level";
        // the key must stay the same in read, updateLevel and clear.
        accountUserInfo.level = spUtils.getString("account_new_level", null);
        accountUserInfo.isConsultant = spUtils.getString("account_isConsultant", null);
        accountUserInfo.isLocal = spUtils.getString("account_isLocal", null);
        return accountUserInfo;
    }

    /**
     * Writes both avatar keys together and commits once, so the pair is never stored half-updated.
     */
    public static void updateAvatar(String avatarFileUri, String avatarNetUri) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_avatarFileUri", avatarFileUri);
        spUtils.putString("account_avatarNetUri", avatarNetUri);
        spUtils.commitValue();
    }

    /**
     * Keeps the stored file URI only when the network URI is unchanged; TextUtils.equals treats
     * two nulls as equal, so going from null to "x" removes the file URI, while null to null keeps
     * it.
     */
    public static void updateAvatar(String avatarNetUri) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        String oldNetUri = spUtils.getString("account_avatarNetUri", null);
        if (!TextUtils.equals(oldNetUri, avatarNetUri)) {
            // 远程头像url变了，重置绝对头像url
            spUtils.removeValue("account_avatarFileUri");
        }
        spUtils.putString("account_avatarNetUri", avatarNetUri);
        spUtils.commitValue();
    }

    /**
     * Each single-field setter follows the same put-then-commit pattern; the memory cache keeps
     * its old value until flush runs.
     */
    public static void updateTrueName(String trueName) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_trueName", trueName);
        spUtils.commitValue();
    }

    public static void updateEmail(String email) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_email", email);
        spUtils.commitValue();
    }

    public static void updateBirthDay(String birthDay) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_birthDay", birthDay);
        spUtils.commitValue();
    }

    public static void updateSex(String sex) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_sex", sex);
        spUtils.commitValue();
    }

    public static void updateIsWa(String isWa) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_isWa", isWa);
        spUtils.commitValue();
    }

    public static void updateAddress(String address) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_address", address);
        spUtils.commitValue();
    }

    public static void updateNickName(String nickName) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_nickName", nickName);
        spUtils.commitValue();
    }

    public static void updateLevel(String level) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_new_level", level);
        spUtils.commitValue();
    }

    public static void updateIsConsultant(String isConsultant) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_isConsultant", isConsultant);
        spUtils.commitValue();
    }

    public static void updateIsLocal(String isLocal) {
        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.putString("account_isLocal", isLocal);
        spUtils.commitValue();
    }

    /**
     * Clearing memory before storage means a concurrent flush could still put the stored values
     * back into the cache until the commit below finishes.
     */
    public static void clear() {
        clearInMemory();

        SharedPreferencesUtils spUtils = SharedPreferencesUtils.getInstance();
        spUtils.removeValue("account_avatarFileUri");
        spUtils.removeValue("account_avatarNetUri");
        spUtils.removeValue("account_email");
        spUtils.removeValue("account_birthDay");
        spUtils.removeValue("account_sex");
        spUtils.removeValue("account_isWa");
        spUtils.removeValue("account_address");
        spUtils.removeValue("account_trueName");
        spUtils.removeValue("account_nickName");
        spUtils.removeValue("account_new_level");
        spUtils.removeValue("account_isConsultant");
        spUtils.removeValue("account_isLocal");
        spUtils.commitValue();
    }

    /**
     * Drops only the cached object; the stored keys survive, so a later flush restores them.
     */
    public static void clearInMemory() {
        DiaryMemoryCache.Instance.setAccountUserInfo(null);
    }

    /**
     * Replaces the cached object with a fresh read, so it reflects every committed update made so
     * far.
     */
    public static void flush() {
        DiaryMemoryCache.Instance.setAccountUserInfo(read());
    }
}
