/*
 * Lists the instant-messaging web-service calls as IParameter constants. Each constant bundles a
 * service name, a handler path and an integer cache option, which the three accessors return
 * unchanged. Most constants point at the same instant-messaging query handler; the consultant SMS
 * call and the member track list use other handler paths. The constructor's first argument is the
 * short lowercase service name, and the second, called action, is the handler path.
 */
package com.qualerel.lib.serv.module.im.entity;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum IMParameter implements IParameter {

	/**
	 * Arguments in order: service name, handler path, cache option. The cache option is passed
	 * through as-is by cacheOptions().
	 */
	GET_IM_ACCOUNT("getimaccount", "InstantMessaging/QueryHandler.ashx", 32),
	GET_TARGET_IM_ACCOUNTS("gettargetimaccounts", "InstantMessaging/QueryHandler.ashx", 32),
	GET_TARGET_IM_ACCOUNTS_BY_MOBILES("gettargetimaccountsbymobiles", "InstantMessaging/QueryHandler.ashx", 32),
	GET_IM_INFO("gettargetimuserinfo", "InstantMessaging/QueryHandler.ashx", 32),
	UPDATE_IM_INFO("addormodifyimuserremark","InstantMessaging/QueryHandler.ashx",16),
	GET_IM_USER_REMARKS("getimuserremarks","InstantMessaging/QueryHandler.ashx",16),
	GET_TARGET_IM_USER_TYPES("gettargetimusertypes", "InstantMessaging/QueryHandler.ashx", 16),

    SEND_IM_MESSAGE("sendimmessage", "InstantMessaging/QueryHandler.ashx", 16),
    GET_IM_USER_STATE("getimuserstate", "InstantMessaging/QueryHandler.ashx", 32),
	GET_EXPRESSION_LIST("getcommonexpressionlist", "InstantMessaging/QueryHandler.ashx", 16),
	DELETE_EXPRESSION("deletecommonexpression", "InstantMessaging/QueryHandler.ashx", 16),
	UPDATE_EXPRESSION("addeditcommonexpression", "InstantMessaging/QueryHandler.ashx", 16),
    SEND_SMS_FOR_CONSULTANT("sendsmsforconsultant", "gwpt/TravelConsultantHandler.ashx", 16),
    GET_TRAVEL_CONSULTANT_UNBIND_CONFIG("gettravelconsultantunbindconfig", "InstantMessaging/QueryHandler.ashx", 16),
    GET_TARGET_TRAVEL_CONSULTANT_BY_IM_ID("gettargettravelconsultantbyimid", "InstantMessaging/QueryHandler.ashx", 32),
    IS_MY_CLIENT_JUDGEMENT("ismyclientjudgement", "InstantMessaging/QueryHandler.ashx", 32),


    /**
     * This semicolon ends the constant list; the constructor, fields and accessors below are
     * shared by every constant.
     */
    GET_MEMBER_TRACK_LIST("getmembertracklist", "favourite/mytrackhandler.ashx", 16);





    /**
     * Enum constructors are implicitly private, so these values are fixed once per constant when
     * the class loads.
     */
    IMParameter(String serviceName, String action, int cacheOption) {
		this.mServiceName = serviceName;
		this.mAction = action;
		this.mCache = cacheOption;
	}

	/**
	 * These fields are package-private finals, so code in this package can also read them directly
	 * without the accessors.
	 */
	final String mServiceName;
	final String mAction;
	final int mCache;

	@Override
	public String serviceName() {
		return mServiceName;
	}

	@Override
	public String action() {
		return mAction;
	}

	@Override
	public int cacheOptions() {
		return mCache;
	}

}
