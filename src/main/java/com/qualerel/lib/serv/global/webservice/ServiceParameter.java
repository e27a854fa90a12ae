/*
 * Enumerates the customer-service calls: robot question answering, travel-consultant lookup,
 * binding and red packets, feedback upload and version checks. Each constant holds an operation
 * name, a handler path and a cache option value. The constructor stores the three values in final
 * fields, and the IParameter accessors return them unchanged, so the chosen constant alone
 * determines what a caller gets back.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * [客服业务] 客服接口
 */
public enum ServiceParameter implements IParameter {

	// 获取项目列表
	GET_PROJECT_INFO("queryprojectinfo", "customerservice/RobotServiceHandler.ashx", 16),
	// 获取推荐问题列表
	GET_SUGGESTED_QUESTIONS("getsuggestedquestions", "customerservice/RobotServiceHandler.ashx", 16),
	// 获取回答提问
	GET_ANSWER_QUERY_INFO("answerqueryinfo", "customerservice/RobotServiceHandler.ashx", 16),
	// 回答可用性的提交
	SET_ANSWER_AVAIL_ABILITY("setansweravailability", "customerservice/RobotServiceHandler.ashx", 16),
	// 问题是否解决的提交
	SET_QUESTIONS_SOLVED("setquestionissolved", "customerservice/RobotServiceHandler.ashx", 16),
	
	
	/**
	 * The consultant calls are spread over three gwpt handlers and two memberextend handlers.
	 * Because the path travels with each constant, moving a call to another handler means editing
	 * only its second argument.
	 */
	GET_CONSULTANT_LIST("getconsultantlist", "gwpt/TravelConsultantHandler.ashx", 16),
	// 获取顾问信息
	GET_CONSULTANT_INFO("getconsultantinfo", "gwpt/ConsultantDetailHandler.ashx", 16),
    // 友宝-游客更改 updatememberinfo 引用地址memberextend/membership/MemberCenterHandle.ashx
	UPDATE_MEMBER_INFO("updatememberinfo", "memberextend/membership/MemberCenterHandle.ashx", 16),
	// 已登录用户绑定旅游顾问接口 querymemberinfoforcs  引用地址memberextend/membership/MemberCenterHandle.ashx
	QUERY_MEMBERINFO_FORCS("querymemberinfoforcs", "memberextend/membership/MemberCenterHandle.ashx", 16),
	//旅游顾问首页  提交 submittraveldemandlist
	SUBMIT_TRAVEL_ADVISE("submittraveldemandlist", "gwpt/TravelConsultantHandler.ashx", 16),
	// 获取更多旅游顾问列表 getmoreconsultants
	// 引用地址memberextend/membership/MemberCenterHandle.ashx
	GET_MORE_CONSULTANTS("getmoreconsultants", "memberextend/membership/MemberCenterHandle.ashx", 16),
	// 旅游顾问首页 城市列表
	// 引用地址memberextend/membership/MemberCenterHandle.ashx
	GET_TRAVEL_CITYLIST("gettravalconsultantcitylist", "memberextend/membership/MemberCenterHandle.ashx", 16),
	
	/**
	 * 同程客户端 - 错误反馈相关***
	 * 
	 * 
	 */
	// 获取问题类型列表接口
	GET_FEEDBACK_PROJECT_TYPE_LIST("GetFeedbackProjectTypeList",
			"common/general/ClientFeedBackHandler.ashx", 32),
	// 上传图片获取图片路径
	SAVE_FEEDBACK_IMG("savefeedbackimg", "common/general/ClientFeedBackHandler.ashx",	16),
	// 新开发意见保存接口
	SAVEUSERFEEDBACK("SaveUserFeedbackV750", "Common/General/ClientFeedBackHandler.ashx", 16),
	
	/**
	 * 发版接口
	 */
	// 获取版本信息
	GET_VERSION_INFO("GetVersionInfo", "appindex/VersionHandler.ashx", 16),

	//顾问首页
	CONSULTANT_HOME_INDEX("consultanthomeindex", "gwpt/TravelConsultantHandler.ashx",16),
	//首页随机顾问
	GET_RANDOM_CONSULTANTS("getrandomconsultants", "gwpt/TravelConsultantHandler.ashx",16),
	//顾问绑定新接口
	BIND_CONSULTANT_NEW("bindconsultantnew", "gwpt/TravelConsultantHandler.ashx",16),
	//订单筛选
	GET_ORDER_CONFIG("getorderconfig", "memberextend/membership/TravelConsultantHandler.ashx",16),
	//解绑原因
	GET_CHANGE_REASONS("getchangereasons", "gwpt/TravelConsultantHandler.ashx",16),
	//提交解绑原因
	SUBMIT_CHANGE_REASONS("submitchangereasons", "gwpt/ConsultantDetailHandler.ashx",16),
	//一键解绑
	RELIEVE_CONSULTANT("relieveconsultant", "gwpt/ConsultantDetailHandler.ashx",16),
	//旅游线路相关接口
	//获取线路列表
	GET_RECOMMEND_LINE_LIST("getrecommendlinelist","gwpt/ConsultantDetailHandler.ashx",32),
	//获取线路详情
	GET_LINE_INFO("getlineinfo","gwpt/ConsultantDetailHandler.ashx",32),
	//获取红包
	GET_RED_PACKAGE_INFO("getredpackageinfo","gwpt/ConsultantDetailHandler.ashx",16),
	/** 领取红包 getconsultantredpackage gwpt/ConsultantDetailHandler.ashx*/
	GET_CONSULTANT_RED_PACKAGE("getconsultantredpackage","gwpt/ConsultantDetailHandler.ashx",16),
	//保存顾问和用户关系
	SAVE_CONSULTANT_RELATION("saveconsultantrelation","gwpt/ConsultantDetailHandler.ashx",16),
	//顾问详情
	GET_CONSULTANT_INFORMATION("getconsultantinformation","gwpt/ConsultantPlatformHandler.ashx",32),
	//顾问生活照
	/** gwpt/ConsultantDetailHandler.ashx */
	GET_CONSULTANT_PIC("getconsultantpic","gwpt/ConsultantDetailHandler.ashx",32),
	//顾问实景类表接口
	GET_PRESENCE_LIST("getpresencelist","gwpt/ConsultantPlatformHandler.ashx",16),
	//顾问点赞
	GOOD_FOR_PRESENCE("goodforpresence","gwpt/ConsultantPlatformHandler.ashx",16),
	/**
	 *获取顾问区域类型
	 */
	GET_CONSULTANT_AREA_TYPE("getconsultantareatype","gwpt/TravelConsultantHandler.ashx",32),
	/**
	 * Java allows the comma after the last constant, and this lone semicolon ends the constant
	 * list before the fields.
	 */
	;
	/**
	 * These fields are package-private and final: code in this package can read them directly, but
	 * they are fixed once the constructor has run.
	 */
	final String mServiceName;
	final String mAction;
	final int mCache;
	/**
	 * Stores its arguments unchecked, matched to the accessors: sname goes to serviceName(),
	 * action to action() and cacheOption to cacheOptions().
	 */
	ServiceParameter(final String sname, final String action, final int cacheOption) {
		mServiceName = sname;
		mAction = action;
		mCache = cacheOption;
	}

	@Override
	public String serviceName() {
		return mServiceName;
	}

	@Override
	public String action() {
		return mAction;
	}

	/**
	 * Returns 16 or 32, the only cache values this enum passes.
	 */
	@Override
	public int cacheOptions() {
		return mCache;
	}
}
