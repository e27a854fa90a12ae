/*
 * Lazily built single instance that maps weather code strings to drawable ids, holding a general
 * icon set and a plane-style icon set. Both maps are filled once in the private constructor.
 * Lookups return the caller's default id for unknown codes.
 */
package com.qualerel.lib.serv.utils;

import com.qualerel.lib.serv.R;

import java.util.HashMap;

public class WeatherUtils {

	/**
	 * Created on the first getInstance call and then reused.
	 */
	private static WeatherUtils instance;
	private HashMap<String, Integer> iconMap;
	private HashMap<String, Integer> blueBorderMap;

	private WeatherUtils() {
		iconMap = new HashMap<String, Integer>();
		blueBorderMap = new HashMap<String, Integer>();
		initIcons();
	}

	public static WeatherUtils getInstance() {
		if (instance == null) {
			instance = new WeatherUtils();
		}
		return instance;
	}

	/**
	 * Both maps hold the same 21 codes; gaps such as "3", "11" or "31" fall back to the default.
	 */
	private void initIcons() {
		// Keys are exact strings, so "05" or " 5" do not match "5".
		iconMap.put("0", R.drawable.icon_0);
		iconMap.put("1", R.drawable.icon_1);
		iconMap.put("2", R.drawable.icon_2);
		iconMap.put("4", R.drawable.icon_4);
		iconMap.put("5", R.drawable.icon_5);
		iconMap.put("6", R.drawable.icon_6);
		iconMap.put("7", R.drawable.icon_7);
		iconMap.put("8", R.drawable.icon_8);
		iconMap.put("9", R.drawable.icon_9);
		iconMap.put("10", R.drawable.icon_10);
		iconMap.put("13", R.drawable.icon_13);
		iconMap.put("14", R.drawable.icon_14);
		iconMap.put("15", R.drawable.icon_15);
		iconMap.put("16", R.drawable.icon_16);
		iconMap.put("17", R.drawable.icon_17);
		iconMap.put("18", R.drawable.icon_18);
		iconMap.put("19", R.drawable.icon_19);
		iconMap.put("20", R.drawable.icon_20);
		iconMap.put("29", R.drawable.icon_29);
		iconMap.put("30", R.drawable.icon_30);
		iconMap.put("32", R.drawable.icon_32);

		blueBorderMap.put("0", R.drawable.icon_plane_0);
		blueBorderMap.put("1", R.drawable.icon_plane_1);
		blueBorderMap.put("2", R.drawable.icon_plane_2);
		blueBorderMap.put("4", R.drawable.icon_plane_4);
		blueBorderMap.put("5", R.drawable.icon_plane_5);
		blueBorderMap.put("6", R.drawable.icon_plane_6);
		blueBorderMap.put("7", R.drawable.icon_plane_7);
		blueBorderMap.put("8", R.drawable.icon_plane_8);
		blueBorderMap.put("9", R.drawable.icon_plane_9);
		blueBorderMap.put("10", R.drawable.icon_plane_10);
		blueBorderMap.put("13", R.drawable.icon_plane_13);
		blueBorderMap.put("14", R.drawable.icon_plane_14);
		blueBorderMap.put("15", R.drawable.icon_plane_15);
		blueBorderMap.put("16", R.drawable.icon_plane_16);
		blueBorderMap.put("17", R.drawable.icon_plane_17);
		blueBorderMap.put("18", R.drawable.icon_plane_18);
		blueBorderMap.put("19", R.drawable.icon_plane_19);
		blueBorderMap.put("20", R.drawable.icon_plane_20);
		blueBorderMap.put("29", R.drawable.icon_plane_29);
		blueBorderMap.put("30", R.drawable.icon_plane_30);
		blueBorderMap.put("32", R.drawable.icon_plane_32);
	}

	/**
	 * 获取天气icon
	 * 
	 * @param parsedKey
	 * @param defaultId
	 * @return
	 */
	public int getIconResId(String parsedKey, int defaultId) {
		return iconMap.containsKey(parsedKey) ? iconMap.get(parsedKey) : defaultId;
	}

	/**
	 * 是否包含天气code
	 * 
	 * @param parsedKey
	 * @return
	 */
	public boolean containsParsedKey(String parsedKey) {
		// Only iconMap is checked; blueBorderMap has the same keys, so the answer holds for both.
		return iconMap.containsKey(parsedKey);
	}

	/**
	 * 机票 天气ICON
	 * 
	 * @param parsedKey
	 * @param defaultId
	 * @return
	 */
	public int getBlueBorderResId(String parsedKey, int defaultId) {
		return blueBorderMap.containsKey(parsedKey) ? blueBorderMap.get(parsedKey) : defaultId;
	}
}
