/*
 * Static accessors over the SDK's SimpleKVStore preferences for IM notification sound and
 * vibration, the saved account name and password, and the push switch. Each getter supplies its
 * own default when the key was never written.
 */
package com.qualerel.lib.serv.module.im;

import com.alibaba.wxlib.util.SimpleKVStore;

/**
 * 消息通知全局变量
 *
 */
public class IMKVStore {

	/**
	 * 是否打开声音,默认是YES
	 */
	private static String NEED_SOUND = "need_sound";

	/**
	 * 是否打开振动,默认是YES
	 */
	private static String NEED_VIBRATION = "need_vibration";

	/**
	 * 账号
	 */
	private static String ACCOUNT_NAME = "account_name";

	/**
	 * 密码
	 */
	private static String ACCOUNT_PASSWORD = "account_password";

	/**
	 * 是否开启推送
	 */
	private static String NOTIFICATION_ENABLE = "notification_enable";

	/**
	 * 获取声音配置项
	 */
	public static int getNeedSound() {
		// Stored as an int; 1 is returned when nothing was saved, so sound starts out on.
		return SimpleKVStore.getIntPrefs(NEED_SOUND, 1);
	}

	/**
	 * 设置声音
	 *
	 */
	public static void setNeedSound(int needSound) {
		SimpleKVStore.setIntPrefs(NEED_SOUND, needSound);
	}

	/**
	 * 获取是否震动配置项
	 */
	public static int getNeedVibration() {
		// Same int scheme as sound, also defaulting to 1.
		return SimpleKVStore.getIntPrefs(NEED_VIBRATION, 1);
	}

	/**
	 * 设置是否震动
	 *
	 */
	public static void setNeedVibration(int needVibration) {
		SimpleKVStore.setIntPrefs(NEED_VIBRATION, needVibration);
	}

	/**
	 * 获取accountName
	 */
	public static String getAccountName() {
		return SimpleKVStore.getStringPrefs(ACCOUNT_NAME, "");
	}

	/**
	 * 设置accountName
	 */
	public static void setAccountName(String accountName) {
		SimpleKVStore.setStringPrefs(ACCOUNT_NAME, accountName);
	}

	/**
	 * 获取accountPassword
	 */
	public static String getAccountPassword() {
		return SimpleKVStore.getStringPrefs(ACCOUNT_PASSWORD, "");
	}

	/**
	 * 设置accountPassword
	 */
	public static void setAccountPassword(String accountPassword) {
		SimpleKVStore.setStringPrefs(ACCOUNT_PASSWORD, accountPassword);
	}

	/**
	 * 获取是否开启推送
	 */
	public static boolean isNotificationEnable() {
		// Defaults to true. IMHelper logs the user out on backgrounding only after this has been
		// set to false.
		return SimpleKVStore.getBooleanPrefs(NOTIFICATION_ENABLE, true);
	}

	/**
	 * 设置是否开启推送
	 *
	 */
	public static void setNotificationEnable(boolean isNotificationEnable) {
		SimpleKVStore.setBooleanPrefs(NOTIFICATION_ENABLE, isNotificationEnable);
	}
}
