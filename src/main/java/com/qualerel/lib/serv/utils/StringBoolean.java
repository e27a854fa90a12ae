/*
 * Treats the strings "1" and "0" as true and false; null or any other value gives false from both
 * checks.
 */
package com.qualerel.lib.serv.utils;

/**
 * 功能：String类型字符串表示boolean值的utils类
 *
 */
public class StringBoolean {
	public final static String TRUE = "1";
	public final static String FALSE = "0";
	/**
	 * 判断字符串是否为"1"
	 * @return
	 */
	public static boolean isTrue(String jsonBoolean){
		return TRUE.equals(jsonBoolean);
	}
	/**
	 * 判断字符串是否为"0"
	 * @return
	 */
	public static boolean isFalse(String jsonBoolean){
		return FALSE.equals(jsonBoolean);
	}
}
