/*
 * Strips every occurrence of a set of characters from a string. format scans the source once and
 * keeps each character not found in the filter array. The static helper builds a one-off instance
 * for a single call.
 */
package com.qualerel.lib.serv.module.account.format;

/**
 * 字符过滤格式化
 */
public class CharFilterFormatter implements IFormatter
{
	private char[] mFilterChars;

	/**
	 * 实例化
	 * 
	 * @param filterChars
	 *            需要过滤的字符数组
	 */
	public CharFilterFormatter(char[] filterChars)
	{
		mFilterChars = filterChars;
	}

	@Override
	public String format(String src)
	{
		// Null or empty input comes back unchanged, so a null source stays null.
		if (src == null || src.length() == 0)
		{
			return src;
		}

		StringBuilder builder = new StringBuilder();
		// For example, the source "138 0013" with the filter {' '} gives "1380013".
		for (int i = 0; i < src.length(); i++)
		{
			char charInIndex = src.charAt(i);
			if (!inFilters(charInIndex))
			{
				builder.append(charInIndex);
			}
		}
		return builder.toString();
	}

	/**
	 * Linear search of the filter array. Repeated filter characters do not change the result.
	 */
	private boolean inFilters(char src)
	{
		boolean isChar = false;
		for (char filter : mFilterChars)
		{
			if (filter == src)
			{
				isChar = true;
				break;
			}
		}
		return isChar;
	}

	/**
	 * 格式化
	 * 
	 * @param src
	 *            需要格式化的字符串
	 * @param filterChars
	 *            需要过滤的字符数组
	 * @return 格式化的字符串
	 */
	public static String format(String src, char[] filterChars)
	{
		IFormatter formatter = new CharFilterFormatter(filterChars);
		return formatter.format(src);
	}
}
