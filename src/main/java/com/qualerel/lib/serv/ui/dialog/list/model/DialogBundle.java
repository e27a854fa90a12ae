/*
 * Data for one dialog row: display text, action URI, and tracking id and type.
 */
package com.qualerel.lib.serv.ui.dialog.list.model;

/**
 * 打开url对应json实体
 * 
 */
public class DialogBundle {
	public String showText;//需要显示的文字
	public URI uri;
	public String umId;
	public String umType;
}
