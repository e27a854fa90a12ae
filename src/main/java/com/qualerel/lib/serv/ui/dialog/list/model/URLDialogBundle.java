/*
 * A dialog row whose URL is opened with a page title.
 */
package com.qualerel.lib.serv.ui.dialog.list.model;

public class URLDialogBundle extends DialogBundle {
	public String webTitle;//网页标题
}
