/*
 * Response body for a member's profile, with every field kept as a string, including the coded
 * flag fields noted inline.
 */
package com.qualerel.lib.serv.module.account.entity.resbody;

public class GetMemberInfoResBody {
	public String userName;
	public String trueName;
	public String sex;
	public String birthday;// 为了组装生日用
	public String headImg;
	public String email;
	public String address;
	public String memberGrade;
	public String memberGradeName;
	public String isConsultant;
	public String iswa;//Y：是,N：否
	public String isLocal;//1：是本地 0：否，外地
}
