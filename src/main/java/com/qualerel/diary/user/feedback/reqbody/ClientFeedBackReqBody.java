package com.qualerel.diary.user.feedback.reqbody;

import java.util.ArrayList;

/**
 * Request body for submitting feedback. Every field is public and starts null, including
 * imageStrList, which must be created before images are added.
 */
public class ClientFeedBackReqBody {


 	/*1	memberId	String	会员ID	*/
    public String memberId;
	/*2	orderSerialId	String	唯一订单号	*/
    public String orderSerialId;
	/*3	feedbackContent	String	意见内容	*/
    public String feedbackContent;
	/*4	osInfo	String	手机版本信息	*/
    public String osInfo;
	/*5	email	String	邮件	*/
    public String email;
	/*6	mobileNumber	String	手机号码	*/
    public String mobileNumber;
	/*7	location	String	所在城市	*/
    public String location;
	/*8	pushInfo	String	推送信息	*/
    public String pushInfo;
	/*9	resolution	String	手机分辨率	*/
    public String resolution;
	/*10	feedbackChannelId	String	反馈渠道ID	*/
    public String feedbackChannelId;
	/*11	feedbackRoleId	String	反馈触发场景	*/
    public String feedbackRoleId;
	/*12	feedbackType	String	反馈类型	*/
    public String feedbackType;
	/*13	imageStrList	ArrayList<String>	图片	*/
    public ArrayList<String> imageStrList;



}
