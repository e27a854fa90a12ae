/*
 * Parses strings into numbers, booleans and colors, returning defaultValue when the input is null,
 * empty or fails to parse.
 */
package com.qualerel.lib.serv.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 字符串转换工具类
 *
 */
public class StringConversionUtil {
	/**
	 * Accepts only whole numbers in int range; "12.5" or "3000000000" give defaultValue.
	 */
	public static int parseInt(String string,int defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Integer.parseInt(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	/**
	 * Parses as a double and truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2. Values
	 * past int range are clamped, so "1e10" gives Integer.MAX_VALUE. Empty or non-numeric input
	 * gives 0 instead of a default.
	 */
	public static int parseInt(String string) {
		int i = 0;
		try {
			if (!TextUtils.isEmpty(string)) {
				Double num = Double.parseDouble(string);
				i = num.intValue();
			}
		} catch (NumberFormatException e) {
		}
		return i;
	}
	/**
	 * Boolean.parseBoolean never throws: any non-empty value other than a case-insensitive "true",
	 * such as "1", gives false rather than defaultValue.
	 */
	public static boolean parseBoolean(String string,boolean defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Boolean.parseBoolean(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	public static long parseLong(String string,long defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Long.parseLong(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	public static float parseFloat(String string,float defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Float.parseFloat(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	public static double parseDouble(String string,double defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Double.parseDouble(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	public static byte parseByte(String string,byte defaultValue){
		if(!TextUtils.isEmpty(string)){
			try {
				defaultValue = Byte.parseByte(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}
	/**
	 * Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a few color names; anything else throws,
	 * and defaultValue is returned.
	 */
	public static int parseColor(String string, int defaultValue) {
		if (!TextUtils.isEmpty(string)) {
			try {
				defaultValue = Color.parseColor(string);
			} catch (Exception e) {
			}
		}
		return defaultValue;
	}

}
