/*
 * Plain invoice title record of id, default flag, remark and title, all strings.
 */
package com.qualerel.diary.user.feedback.obj;

public class InvoiceTitleInfo {

	public String invoiceid;
	public String isDefault;// 默认发票
	public String remark;
	public String title;

}
