package com.qualerel.diary.user.feedback.obj;

/**
 * 票务：快递进度对象
 */
public class ExpressProgressObject {

	/**
	 * 快递地址
	 */
	public String expressAddress;
	
	/**
	 * 快递时间
	 */
	public String expressTime;
	
	/**
	 * 快递备注
	 */
	public String expressRemark;
	
}
