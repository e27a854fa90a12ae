/*
 * Lays the characters of a string onto a pattern: each 'd' in the pattern takes the next source
 * character, and every other pattern character is copied in as a separator. Output stops when the
 * pattern ends or the source runs out.
 */
package com.qualerel.lib.serv.module.account.format;

/**
 * 分隔格式化
 */
public class DivisionFormatter implements IFormatter
{
	private static final char WILDCARD = 'd';

	private String mPattern;

	/**
	 * 实例化<br/>
	 * 例如：" ddd ddd dddd"为移动电话格式
	 * 
	 * @param pattern
	 *            控制字符串
	 */
	public DivisionFormatter(String pattern)
	{
		mPattern = pattern;
	}

	@Override
	public String format(String src)
	{
		if (src == null)
		{
			return null;
		}

		// Counts the separators written so far, so i - readOffset is the index of the next source
		// character to take.
		int readOffset = 0;
		StringBuilder builder = new StringBuilder();
		// Stops once all source characters are used, so no trailing separator is added. With the
		// pattern "ddd dddd dddd", "13800138000" becomes "138 0013 8000" and "138" stays "138".
		// Source characters beyond the pattern's wildcards are dropped.
		for (int i = 0; i < mPattern.length() && src.length() + readOffset > i; i++)
		{
			char patternChar = mPattern.charAt(i);
			if (patternChar == WILDCARD)
			{
				// 接收通配字符
				builder.append(src.charAt(i - readOffset));
			}
			else
			{
				// 跳过非通配字符
				readOffset++;
				builder.append(patternChar);
			}
		}
		return builder.toString();
	}

	/**
	 * 格式化
	 * 
	 * @param src
	 *            需要格式化的字符串
	 * @param pattern
	 *            控制字符串
	 * @return 格式化的字符串
	 */
	public static String format(String src, String pattern)
	{
		IFormatter formatter = new DivisionFormatter(pattern);
		return formatter.format(src);
	}
}
