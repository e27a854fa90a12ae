/*
 * Single-method contract that maps a source string to its formatted form.
 */
package com.qualerel.lib.serv.module.account.format;

/**
 * 文本格式化
 */
public interface IFormatter
{
	String format(String src);
}
