/*
 * Endpoint addresses for each tracking event type, each made by appending an event name to one
 * shared prefix, plus a separate page-name check address and one mutable flag. Changing the prefix
 * moves every event endpoint except MATCH_PAGE_NAME_URL.
 */
package com.qualerel.lib.serv.track;

/**
 * 统计常量类
 */
public class TrackContants {
	/**
	 * Not final, so other code may change it at runtime. It starts as false.
	 */
	public static  boolean sMatchNameTip = false;
	public static final String WIRELESS_TRACE_URL_PRE = "http://vstlog.tracking.example/wireless/Trajectory/1/";
	public static final String ERROR_DATA_EVENT_NAME = "SDKErrorData";
	/**
	 * Each *_URL is the prefix plus its *_NAME, so renaming an event name also changes its
	 * endpoint path.
	 */
	public static final String ERROR_DATA_EVENT_URL = WIRELESS_TRACE_URL_PRE + ERROR_DATA_EVENT_NAME;

	public static final String DOWNLOAD_DATA_EVENT_NAME = "SDKSaveDownLoadData";
	public static final String DOWNLOAD_DATA_EVENT_URL = WIRELESS_TRACE_URL_PRE + DOWNLOAD_DATA_EVENT_NAME;

	public static final String COMMON_EVENT_NAME = "SDKSaveEventListData";
	public static final String COMMON_EVENT_URL = WIRELESS_TRACE_URL_PRE + COMMON_EVENT_NAME;

	/**
	 * Not built from the shared prefix; it has its own host and port.
	 */
	public static final String MATCH_PAGE_NAME_URL = "http://203.0.113.10:8013/biopenapi/pageNameVerify";
	
	public static final String PAGE_VIEW_EVENT_NAME = "SDKPageViewData";
	public static final String PAGE_VIEW_EVENT_URL = WIRELESS_TRACE_URL_PRE + PAGE_VIEW_EVENT_NAME;

	public static final String RESOURCE_EVENT_NAME = "SDKResourceData";
	public static final String RESOURCE_EVENT_URL = WIRELESS_TRACE_URL_PRE + RESOURCE_EVENT_NAME;

	public static final String START_APP_EVENT_NAME = "SDKStartData";
	public static final String START_APP_EVENT_URL = WIRELESS_TRACE_URL_PRE + START_APP_EVENT_NAME;

	public static final String ORDER_EVENT_NAME = "SDKOrderData";
	public static final String ORDER_EVENT_URL = WIRELESS_TRACE_URL_PRE + ORDER_EVENT_NAME;

	public static final String MEMBER_EVENT_NAME = "SDKMemberData";
	public static final String MEMBER_EVENT_URL = WIRELESS_TRACE_URL_PRE + MEMBER_EVENT_NAME;

	
}
