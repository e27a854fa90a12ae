/*
 * Enumerates request endpoints, each constant fixing the three values IParameter exposes: a
 * service name, a handler path and a cache option. The constructor stores them in final fields and
 * the three overrides return them unchanged. A request is chosen by picking a constant.
 */
package com.qualerel.diary.utils;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum TravelDiaryParameter implements IParameter {

    // 攻略
    LIKE_YOUJI("addlike", "aladdin/BehaviorHandler.ashx", 16),
    /**
     * Same path as LIKE_YOUJI; the two differ only in service name, as do the many constants that
     * share youji/youjiresource.ashx.
     */
    CANCLE_YOUJI("dellike", "aladdin/BehaviorHandler.ashx", 16),
    NOTES("getyoujinotices", "youji/youjiresource.ashx", 16),
    NEW_LIST("getallyoujilist", "youji/youjiresource.ashx", 16),
    GET_AD_LIST("gettravelinfoindex", "gonglve/queryHandler.ashx", 16),
    GET_OPEN_AD_LIST("getadvertlist", "gonglve/queryHandler.ashx",16),
    GET_FIND_LIST("getfindrecommendlist", "gonglve/queryHandler.ashx",16),

    // 我的游记
    TAT_YOUJI("getcheckedlistbyuid", "youji/youjiresource.ashx", 16),
    DEL_YOUJI("delyoujiinfo", "youji/youjiresource.ashx", 16),

    //修改游记
    UPDATE_YOUJI("updateyoujiinfo", "youji/youjiresource.ashx", 16),


    // 浏览游记
    GET_TRAVEL_NOTES_INFO_UPDATE("getyoujiinfotoupdate", "youji/youjiresource.ashx", 16),

    // 发表游记
    GET_UPLOAD_YOUJI("addyoujiinfo", "youji/youjiresource.ashx", 16),
    GET_UPLOAD_IMG("uploadyoujiimgs", "youji/youjiresource.ashx", 16),

    // 我的个人中心
    GET_YOUJI_LIST("getyoujilistbyuid", "youji/youjiresource.ashx", 16),
    /**
     * This path, aladdin/QueryHandler.ashx, is a different string from the
     * gonglve/queryHandler.ashx used above; each constant keeps its path exactly as written.
     */
    GET_POI_SEARCH("getpoitravelbykeyword", "aladdin/QueryHandler.ashx", 16),
    GET_TRAVEL_NOTES_BEST_LIST("getdaybestlist", "youji/youjiresource.ashx", 16),
    GET_TRAVEL_NOTES_LIST("getyoujiinfolistresponse", "youji/youjiresource.ashx", 16),
    GET_TRAVEL_NOTES_SHARE("shareyoujidataresponse", "youji/youjiresource.ashx", 16),
    GET_TRAVEL_NOTES_INFO("getyoujidetailinforesponse", "youji/youjiresource.ashx", 16),
    // 轻游记
    GET_TRAVEL_NOTES_UPLOAD_PICTURE("travelnoteimageupload", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
    GET_TRAVEL_NOTES_SHARE_INFO("getsharetravelnote", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
    GET_TRAVEL_NOTES_UPDATE_CAPTION("updatecaption","travel/LightTravelNote/LightTravelNoteHandler.ashx",16),
    GET_TRAVEL_NOTES_SHARE_SUCCESS("standardgrant", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),
    GET_TRAVEL_NOTES_IF_SHARE_TO_QYJ_HOME_PAGE("updatetravelsharehome", "travel/LightTravelNote/LightTravelNoteHandler.ashx", 16),

    // 评论
    GET_COMMENT_LIST("getcommentlist", "aladdin/SubmitHandler.ashx", 16),
    CREATE_COMMENT("createcomment", "aladdin/SubmitHandler.ashx", 16),
    DELETE_COMMENT("delcomment", "aladdin/SubmitHandler.ashx", 16),

    //其他
    GET_WEIYOUJI_WEIYOUJI_LIST_BY_DIVISION("gettravellistbydivision","youji/lightTravelResource.ashx", 16),

    //赞成员
    GET_LAST_ZAN_LIST("getlastzanlist","aladdin/BehaviorHandler.ashx",16);


    /**
     * Package-private, so code in this package can read the fields directly as well as through the
     * overrides.
     */
    final String mServiceName;
    final String mAction;
    /**
     * Every constant passes 16 here; callers outside this package get it through cacheOptions.
     */
    final int mCache;

    /**
     * Enum constructors are implicitly private, so the explicit modifier changes nothing.
     */
    private TravelDiaryParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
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
