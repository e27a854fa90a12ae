/*
 * Public-field data holder for one recommendation row; every field, amount included, is a String,
 * and nothing here checks or converts the values.
 */
package com.qualerel.lib.serv.module.recommend.entity.obj;

/**
 * 下单成功后的交叉推荐条目
 */
public class OrderRecBody {
	public String projectTag;
	public String projectText;
	public String imgUrl;
	public String title;
	public String subTitle;
	public String thirdTitle;
	public String productDesc;
	public String amount;
	public String amountText;
	public String redirectUrl;
	public String categoryId;
	public String tag;
	public String eventCode;
	public String resId;
}
