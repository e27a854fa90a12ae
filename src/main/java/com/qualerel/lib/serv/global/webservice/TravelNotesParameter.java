/*
 * Lists the travel-note calls. List, detail and share-count lookups use youji/youjiresource.ashx,
 * while image upload, caption, share and grant operations use the LightTravelNote handler. Each
 * constant stores an operation name, a handler path and cache value 16, which the IParameter
 * accessors return unchanged.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum TravelNotesParameter implements IParameter{

	/**
	 * 获取某一天精华礼包
	 */
	GET_TRAVEL_NOTES_BEST_LIST("getdaybestlist", "youji/youjiresource.ashx", 16),
	/**
	 * 获取游记列表
	 */
	GET_TRAVEL_NOTES_LIST("getyoujiinfolistresponse", "youji/youjiresource.ashx", 16),
	/**
	 * 游记分享次数
	 */
	GET_TRAVEL_NOTES_SHARE("shareyoujidataresponse", "youji/youjiresource.ashx", 16),
	/**
	 * 获取游记详情
	 */
	GET_TRAVEL_NOTES_INFO("getyoujidetailinforesponse", "youji/youjiresource.ashx", 16),
	/**
	 * 上传轻游记图片
	 */
	GET_TRAVEL_NOTES_UPLOAD_PICTURE("travelnoteimageupload", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
	/**
	 * 获取标准游记分享子文
	 */
	GET_TRAVEL_NOTES_SHARE_INFO("getsharetravelnote", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
	/**
	 * 保存标准游记文字描述
	 */
	GET_TRAVEL_NOTES_UPDATE_CAPTION("updatecaption", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
	/**
	 * 送梧桐叶
	 */
	GET_TRAVEL_NOTES_SHARE_SUCCESS("standardgrant", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
	/**
	 * 将已提交的游记标记为“已去泉洋街首页分享过”
	 */
	GET_TRAVEL_NOTES_IF_SHARE_TO_QYJ_HOME_PAGE("updatetravelsharehome", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
	/**
	 * Java allows the comma after the last constant, and this semicolon ends the constant list.
	 */
	;
	
	
	
	
	
	/**
	 * These are package-private finals, set once per constant by the constructor below.
	 */
	final String mServiceName;
	final String mAction;
	final int mCache;
	TravelNotesParameter(final String sname, final String action, final int cacheOption) {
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

	@Override
	public int cacheOptions() {
		return mCache;
	}
	
}
