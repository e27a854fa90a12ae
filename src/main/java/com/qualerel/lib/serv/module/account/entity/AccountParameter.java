/*
 * Lists the account requests that the login, register, binding and profile screens send, one
 * constant each. Each constant pairs a service name with a handler path and a cache option, and
 * hands them out through the IParameter accessors. In this file every constant passes the same
 * cache value, 16. Callers pass a constant to WebService or to a code widget's sendCode, as
 * DynamicLoginPolicy does with the dynamic-login entries.
 */
package com.qualerel.lib.serv.module.account.entity;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 帐户相关接口参数
 */
public enum AccountParameter implements IParameter
{
	// 登录
	GET_LOGIN("Loginv2", "member/MembershipHandler.ashx",16), // 登录接口
	HOME_LOGIN("HomeLogin", "member/MembershipHandler.ashx",16), // 登录接口

	
	/**
	 * Code-login pair: the first constant asks for an SMS code for a mobile, and the second
	 * submits that mobile and code to log in.
	 */
	GET_LOGIN_DYNAMIC_CODE("getlogindynamiccode", "member/MembershipHandler.ashx",16), // 动态登录获取验证码
    LOGIN_BY_DYNAMIC_CODE("loginbydynamiccode", "member/MembershipHandler.ashx",16), // 动态登录验证登录
	
	// 注册
	GET_VERIFICATION_CODE_REGISTER("getverificationcoderegister", "member/membershiphandler.ashx",16), // 获取短信验证码（注册）
	GET_VOICE_VERIFICATION_CODE_REGISTER("getverificationcoderegister", "member/membershiphandler.ashx",16), // 获取语音验证码（注册）
	REGISTER("RegisterV2", "member/MembershipHandler.ashx",16), // 注册
	CHECK_MOBILE_REGISTER("CheckMobileRegister", "member/membershiphandler.ashx",16), // 查询手机的会员信息 

	
	GET_VERIFICATIONCODE("GetVerificationCode", "member/MembershipHandler.ashx",16), // 获取验证码
	UPDATE_PASSWORD_WITHOUTORIGINAL("UpdatePasswordWithoutOriginal", "member/MembershipHandler.ashx",16), // 忘记密码，修改密码
	UPDATE_PASSWORD("UpdatePassword", "member/MembershipHandler.ashx",16), // 修改密码
	
	
	GET_BIND_MEMBER_MOBILE_CODE("getbindmembermobilecode", "member/MembershipHandler.ashx",16), // 获取验证码（绑定）
	CONFIRM_VERIFICATION_CODE_MEMBER("confirmverificationcodemember", "member/membershiphandler.ashx",16), // 验证验证码（修改手机绑定验证）
	CONFIRM_BIND_MEMBER_MOBILE_CODE_WOPWD("confirmbindmembermobilecodewopwd", "member/membershiphandler.ashx",16), // 修改手机绑定
	
	
	SOCIAL_USER_BIND("SocialUserBind", "member/membershiphandler.ashx",16), // 快捷登录绑定已有账户后登录
	SOCIAL_USER_UNBUNDLING("SocialUserUnbundling", "member/membershiphandler.ashx",16), // 解除绑定
	SOCIAL_USERBIND_BUILD_MEMBERID("socialuserbindbuildmemberid", "member/membershiphandler.ashx",16), // 快捷登录不绑定、跳过
	CHECK_SOCIAL_USER_BIND("checksocialuserbind", "member/membershiphandler.ashx",16), // 第三方登录查询是否完善资料
	UPDATE_USER_INFO("UpdateUserInfo", "member/MembershipHandler.ashx",16), // 完善会员信息								  
	
	
	/**
	 * Voice-code request, which DynamicLoginPolicy sends with flag "1" in the request body.
	 */
	GET_VOICE_VERIFY_CODE("getvoiceverifycode", "member/membershiphandler.ashx",16), // 获取语音验证码
	CONFIRM_VOICE_VERIFY_CODE_LOGIN("confirmvoiceverifycodelogin", "member/membershiphandler.ashx",16), // 验证语音验证码 登录静默验证
	
	QUERY_MEMBER_INFO("QueryMemberInfo", "member/membershiphandler.ashx",16),//查询会员信息
	
	CHECK_BLACK_LIST("checkblacklist", "member/membershiphandler.ashx",16),//检查是否属于黑名单列表
	
	/**
	 * Login call used instead of LOGIN_BY_DYNAMIC_CODE when the black-list check stored true for
	 * the mobile, that is, when the code was sent by voice.
	 */
	CONFIRM_VOICE_VERIFY_CODE_DYNAMIC_LOGIN("confirmvoiceverifycodedynamiclogin", "member/membershiphandler.ashx", 16), // 验证语音验证码 登录静默验证
	
	GET_DYNAMIC_CODE_BY_SOCIAL_USER_BIND("getdynamiccodebysocialuserbind", "member/membershiphandler.ashx", 16),//点"会员绑定"获取动态验证码
	
	SOCIAL_USER_BIND_BY_DYNAMIC_CODE("socialuserbindbydynamiccode", "member/membershiphandler.ashx", 16),//通过动态验证码绑定会员
	
	GET_BIND_LIST("getbindlist", "member/membershiphandler.ashx", 16), //获取绑定对象列表
	
	TRACE_OUT_LOGIN("traceoutlogin", "member/membershiphandler.ashx",16),	//跟踪用户手工退出登录

	/**
	 * The semicolon ends the constant list, so new constants must go above it.
	 */
	;

	/**
	 * Name of the remote operation, returned by serviceName().
	 */
	final String mServiceName;

	/**
	 * Handler path relative to the service base, returned by action().
	 */
	final String mAction;

	/**
	 * Cache option passed through cacheOptions() to the request layer.
	 */
	final int mCache;

	AccountParameter(String serviceName, String action, int cache)
	{
		this.mServiceName = serviceName;
		this.mAction = action;
		this.mCache = cache;
	}

	@Override
	public String serviceName()
	{
		return mServiceName;
	}

	@Override
	public String action()
	{
		return mAction;
	}

	@Override
	public int cacheOptions()
	{
		return mCache;
	}
}
