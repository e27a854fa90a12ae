/*
 * Serializable record of one account entry: order number, remark, date, amount and whether money
 * came in or went out. Every value is a string and nothing here parses it.
 */
package com.qualerel.diary.user.feedback.obj;

import java.io.Serializable;

public class MemberAccountObject implements Serializable {
	/**
	 * 单号
	 */
	public String orderNo;

	/**
	 * 备注
	 */
	public String remark;

	/**
	 * 创建日期
	 */
	public String createDate;

	/**
	 * 总金额
	 */
	public String amount;

	/**
	 * 入账/出账
	 */
	public String amountType;

	/**
	 * 项目
	 */
	public String project;

}
