/*
 * Callback that passes a type string and a date string to its implementer.
 */
package com.qualerel.lib.serv.ui.dialog;

/**
 * 对话框回调
 * 
 *
 */
public interface YXQDialogListener {
	public void refreshUI(String type,String date);
}
