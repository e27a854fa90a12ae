/*
 * Binds each constant to a service name, a handler path and an int cache option for the
 * IParameter-based network layer. The constructor stores the three values in final fields and the
 * accessors return them unchanged, so a constant can be handed straight to request code. Most
 * constants target aladdin/QueryHandler.ashx, written in two letter cases. A few point at other
 * handlers, such as WantWentHandler, UploadHandler, SubmitHandler, BehaviorHandler, or the youji,
 * discovery and communitymiddleapi paths.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * Only four constants use cache option 32: GET_SEARCH_NEAR_SHARE_SUCCESS,
 * GET_RELATIVE_PRODUCT_LIST, GET_AREA_RECOMAND_LIST and GET_AREA_PHOTO_LIST; all others use 16.
 * GET_SEARCH_NEAR_SHARE_SUCCESS is also the only constant whose path lies under Scenery instead of
 * aladdin, youji, discovery or communitymiddleapi.
 */
public enum GuideParameter implements IParameter {

    /**
     * 一级分类名称
     */
    GET_POI_TYPE("getsecondtypename", "aladdin/QueryHandler.ashx",
            16),

    /**
     * This constant has no doc comment. Like its neighbours it uses aladdin/QueryHandler.ashx with
     * cache option 16, so its service name "getdestcitysearch" is the only value that tells it
     * apart from them.
     */
    GET_DEST_CITY("getdestcitysearch", "aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取食品详情
     */
    GET_FOOD_DETAIL("getfooddetail", "aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取购物详情
     */
    GET_SHOP_DETAIL("getshopdetail", "aladdin/QueryHandler.ashx",
            16),
    /**
     * 根据景点id获取景点详情中的三级分类列表
     */
    GET_SCENERY_CHOICE("getpoiorderfilterchoice", "aladdin/QueryHandler.ashx",
            16),

    /**
     * 提交错误反馈与回复
     */
    GET_ERROR_FEEDBACK_SHARE_SUCCESS("submiterrorcorrection", "aladdin/ErrorCorrectionHandler.ashx",
            16),

    /**
     * 获取照片列表
     */
    GET_PHOTO_LIST("getpoirelatedimgs", "aladdin/queryHandler.ashx",
            16),

    /**
     * 搜索附近的景点 美食 购物 网络接口成功后不使用本地分享
     */
    GET_SEARCH_NEAR_SHARE_SUCCESS("getnearlatlonlist", "Scenery/QueryHandler.ashx",
            32),
    /**
     * 获取该景点的详情（攻略）
     */
    GET_POI_DETAIL_RESOURCE("getpoiresourceindexv760", "aladdin/queryHandler.ashx",
            16),
    /**
     * 想去 去过
     */
    GET_WANT_OR_WENT_GO("clickwantwent", "aladdin/WantWentHandler.ashx",
            16),
    /**
     * 想去 去过标识
     */
    GET_WANT_OR_WENT_STATE("getwantwentflag", "aladdin/WantWentHandler.ashx",
            16),
    /**
     * 上传图片的接口
     */
    GET_POI_DETAIL_UPLOAD_PHOTO("photoupload","aladdin/UploadHandler.ashx",
            16),
    /**
     * 提交poi景点详情的接口
     */
    UPDATE_POI_DETAIL_TO_REMOTE("submitpoicorrect","aladdin/SubmitHandler.ashx",
            16),

    /**
     * 根据地理位置获取该地的 NEXT TO
     */
    NEXT_DEST_AROUND_POI("getpoisearch","aladdin/queryHandler.ashx",
            16),
    /**
     * 获取相关跟团游
     */
    GET_RELATIVE_PRODUCT_LIST("getrelproductlist","aladdin/queryHandler.ashx",
            32),
    /**
     * 获取目的地详情 此为目的地详情第四屏 ---- 达人推荐
     */
    GET_AREA_RECOMAND_LIST("getrecommendlist","aladdin/QueryHandler.ashx",
            32),
    /**
     * 获取目的地照片list
     */
    GET_AREA_PHOTO_LIST("getkeyimagelist","aladdin/QueryHandler.ashx",
            32),

    /**
     * 获取发现结果
     */
    GET_DISCOVERY_AREA_MAIN_ENTITY("destinationindex","aladdin/QueryHandler.ashx",
            16),

    /**
     * 获取发现结果中的旅游相机数据
     */
    GET_DISCOVERY_CAMERA_ENTITY("getdestinationtravelcamera","discovery/TravelCameraHandler.ashx",
            16),

    /**
     * 获取发现结果中的 私人定制 达人带路 达人陪行
     */
    GET_DISCOVERY_OTHER_ENTITY("destinationindexotherdata","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取发现结果小记精选
     */
    GET_DISCOVERY_PICKED_NOTE_ENTITY("getyoujiinfolistresponse","youji/youjiresource.ashx",
            16),
    /**
     * 获取发现结果目的地推荐结果
     */
    GET_DISCOVERY_AREA_HOME_ENTITY("getareaindex","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取v811版本的发现接口-目前仅包括主旅游目的地，分旅游目的地等
     */
    GET_DISCOVERY_HOME_ENTITY_V811("discovercityindex","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取目的地景点基本信息
     */
    GET_POI_BASIC_INFO("getpoiresourcedetailsv760","aladdin/QueryHandler.ashx",
            16),
    /**
     * 目的地周边接口
     */
    GET_POI_KEY_WORD("getpoibykeyword","aladdin/QueryHandler.ashx",
            16),

    /**
     * 获取火爆预售列表-自由行,游轮,门票产品
     */
    GET_HOT_SALE_PRODUCT_LIST("gethotsaleproductlist","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取火爆预售列表-自由行,游轮,门票产品
     */
    GET_HOT_SALE_LIST("gethotsalelist","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取新的头条推荐列表
     */
    GET_HEADLINE_RECOMMEND_LIST("getheadlinelist","aladdin/QueryHandler.ashx",
            16),

    /**
     * 发现找陪玩数据-原头条
     */
    GET_HEADLINE_ACCOMPANY_LIST("getfindjieban","communitymiddleapi/CommunityJieBanHandler.ashx",
            16),

    /**
     * 玩家经验-发现头条
     */
    GET_HEADLINE_EXPERIENCE_LIST("getfindmaster","communitymiddleapi/CommunityMasterHandler.ashx",
            16),

    /**
     * 物超所值-发现头条
     */
    GET_HEADLINE_WORTHY_BUY("getcosteffective","aladdin/QueryHandler.ashx",
            16),

    /**
     * 一日游
     */
    GET_HEADLINE_JOURNEY_LIST("getjourneylist","aladdin/QueryHandler.ashx",
            16),

    /**
     * 其他活动
     */
    GET_HEADLINE_OTHER("getotherlist","aladdin/QueryHandler.ashx",
            16),

    /**
     * 旅游方式
     */
    GET_HEADLINE_THEME_PLAY_APPROACH("gettopfeaturespage","aladdin/QueryHandler.ashx",
            16),
    /**
     * 巡游
     */
    GET_HEAD_LINE_TAB_LIST("getheadlinetablist","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取用户停靠保的详情
     */
    GET_TTB_INFO("getongtongbaoinfo","aladdin/QueryHandler.ashx",
            16),
    /**
     *  获取旅游资讯首页信息 地址
     */
    GET_TRAVEL_GUIDE_SET("gettravelinfonativeindex","aladdin/QueryHandler.ashx",
            16),

    /**
     *  获取旅游资讯首页信息 陪
     */
    GET_AREA_ACCOMPANY("getjiebaninarea","communitymiddleapi/CommunityJieBanHandler.ashx",
            16),

    /**
     *  获取旅游资讯首页信息 地址
     */
    GET_TRAVEL_CITY_LIST("gettravelcitylist","aladdin/QueryHandler.ashx",
            16),

    /**
     * 通过关键字获取地址
     */
    GET_DESTINATION_BY_KEYWORD("getareaorpoibykeywordnative","aladdin/QueryHandler.ashx",
            16),

    /**
     *  获取当日的最精华的旅游方案
     */
    GET_BEST_NOTES("getdaybestlist","youji/youjiresource.ashx",
            16),
    /**
     * 获取旅游地输入的内容
     */
    GET_HOT_WORD("gethotword","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取geliefo信息
     */
    GET_GELIEFO_INFO("getgeliefomusicinfo","aladdin/QueryHandler.ashx",
            16),
    /**
     * 获取入境信息
     */
    GET_GUIDE_CLOSURE("getclosureflowinfo","aladdin/QueryHandler.ashx",
            16),

    /*
     * 添加行为日志
     */
    ADD_BEHAVIOR("addbehavior","aladdin/BehaviorHandler.ashx",
            16);

    /**
     * The constant list ends with the semicolon on ADD_BEHAVIOR rather than on a line of its own,
     * so adding a constant after it means first changing that semicolon to a comma. The fields
     * have package access and are final, so same-package code can read them without the accessors
     * but cannot change them.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * Values are kept exactly as passed. GET_GUIDE_CLOSURE, for instance, keeps
     * "getclosureflowinfo", "aladdin/QueryHandler.ashx" and 16.
     */
    private GuideParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    /**
     * serviceName separates constants on the same path. GET_HOT_SALE_PRODUCT_LIST and
     * GET_HOT_SALE_LIST share both path and cache option and differ only in this value.
     */
    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * action returns the path verbatim, so "aladdin/QueryHandler.ashx" and
     * "aladdin/queryHandler.ashx" come back as different strings.
     */
    @Override
    public String action() {
        return mAction;
    }

    @Override
    public int cacheOptions() {
        return mCache;
    }
}
