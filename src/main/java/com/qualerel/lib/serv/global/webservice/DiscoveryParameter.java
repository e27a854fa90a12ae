/*
 * Lists discovery-channel requests: home and recommendation queries on
 * discovery/queryhandler.ashx, social actions on discovery/friendcommenthandler.ashx, and
 * travel-camera actions on discovery/TravelCameraHandler.ashx. A few go to aladdin, externalapi
 * and friendmemberhandler paths. Each constant stores a service name, a handler path and a cache
 * value, and the accessors return them unchanged. Some service names repeat across handlers, so a
 * request is identified by name and path together.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 发现频道的所有网络接口
 */

public enum DiscoveryParameter implements IParameter {

    /**
     * Constants here mix UPPER_CASE and camel-case identifiers. Enum.valueOf and name() use the
     * identifier exactly as written, so this one must be looked up as GetCoin.
     */
    GetCoin("getcoin", "aladdin/QueryHandler.ashx", 16),
    GetCityList("getcitylist", "aladdin/QueryHandler.ashx", 16),
    GetCityAreaList("getcityarealist", "aladdin/QueryHandler.ashx", 16),
    /**
     * The camera banner and label entries sit above the travel-camera block yet use the same
     * TravelCameraHandler path.
     */
    GetCameraBannerList("getcamerabannerlist", "discovery/TravelCameraHandler.ashx", 16),
    GetCameraLabelList("getcameralabellist", "discovery/TravelCameraHandler.ashx", 16),
    GET_HOT_SALE_LIST("GetHotSaleList", "discovery/queryhandler.ashx", 16),

    /**
     * 发现频道
     */
    GET_PERIPHERY_LIST("GetPeripheryList", "discovery/queryhandler.ashx", 16),
    /**
     * 获取风光图
     */
    GET_RESOURCE("getresource", "externalapi/Resource/QueryHandler.ashx", 32),
    /**
     * 首页列表接口(登录页)
     */
    GET_MY_DISCOVERY_LIST("GetMyDiscoveryList", "discovery/queryhandler.ashx", 16),
    /**
     * 内部首页接口
     */
    GetInternalHome("getinternalhome", "discovery/queryhandler.ashx", 32),
    /**
     * 外部首页接口
     */
    GetOutSideHome("getoutsidehome", "discovery/queryhandler.ashx", 16),
    /**
     * 推荐接口
     */
    GetRecommendList("getrecommendlist", "discovery/queryhandler.ashx", 32),
    /**
     * 内部资源接口
     */
    GetResourceList("getrescourcelist", "discovery/queryhandler.ashx", 16),
    /**
     * 内部目的地接口
     */
    GetoutsideDestinationList("getoutsidedestinationlist", "discovery/queryhandler.ashx", 32),
    /**
     * 筛选接口
     */
    GetFilterList("getfilterlist", "discovery/queryhandler.ashx", 32),

    //------------------------------------ start 内部圈子接口 --------------------------------//
    /**
     * 圈子消息
     */
    GetVoteList("getvotelist", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 圈子消息2
     */
    GetCommentList("getcommentlist", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 提交点赞
     */
    SubmitVote("submitvote", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 取消点赞
     */
    CancelVote("cancelvote", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 提交评论
     */
    SubmitComment("submitcomment", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 获取其他人主页信息
     */
    GetFriendMemberInfo("getfriendmemberinfo", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 获取其他用户资源列表
     */
    GetFriendResourceList("getfriendresourcelist", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 获得自己和其他人资源详情
     */
    GetFriendResourceInfo("getfriendresourceinfo", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现 获取用户自己的所有风光信息
     */
    GetMyResourceList("getmyresourcelist", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 发送留言
     */
    SendFriendMessage("sendfriendmessage", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 获取留言列表
     */
    GetFriendMessageList("getfriendmessagelist", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 添加关注人
     */
    AddFriend("addfriend", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 移除关注人
     */
    RemoveFriend("removefriend", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 发现接口 设置保护隐私策略
     */
    SetPrivacyPolicy("setprivacypolicy", "discovery/friendcommenthandler.ashx", 16),
    /**
     * 根据账户或昵称（模糊匹配）查找会员
     */
    GetTcMemberList("gettcmemberlist", "discovery/friendmemberhandler.ashx", 16),
    /**
     * 获取关注/粉丝列表
     */
    GetFriendList("getfriendlist", "discovery/friendcommenthandler.ashx", 16),
    //------------------------------------ end 内部圈子接口 --------------------------------//

    //-----------------------------旅行相机 START ---------------------------//
    GetCameraIndex("GetCameraIndex", "discovery/TravelCameraHandler.ashx", 16),
    GetRegCamera("regcamera", "discovery/TravelCameraHandler.ashx", 16),
    /**
     * GetSubmitVote sends submitvote, the same service name as SubmitVote, but to
     * TravelCameraHandler instead of friendcommenthandler. The path is the only thing telling the
     * two apart.
     */
    GetSubmitVote("submitvote", "discovery/TravelCameraHandler.ashx", 16),
    GetRemoveVote("removevote", "discovery/TravelCameraHandler.ashx", 16),
    /**
     * Likewise, GetSubmitComment and SubmitComment both send submitcomment and differ only in
     * handler path.
     */
    GetSubmitComment("submitcomment", "discovery/TravelCameraHandler.ashx", 16),
    GetRemoveComment("removecomment", "discovery/TravelCameraHandler.ashx", 16),
    GetRemoveCamera("removecamera", "discovery/TravelCameraHandler.ashx", 16),
    GetTopicList("gettopiclist", "discovery/TravelCameraHandler.ashx", 16),
    GetPoiList("getpoilist", "discovery/TravelCameraHandler.ashx", 16),
    GetCameraDetail("getcameradetail", "discovery/TravelCameraHandler.ashx", 16),
    GetCameraSearch("getcamerasearch", "discovery/TravelCameraHandler.ashx", 16),
    GetMyCamera("getmycamera", "discovery/TravelCameraHandler.ashx", 16),
    GetCameraCommentList("getcameracommentlist", "discovery/TravelCameraHandler.ashx", 16),
    GetCameraVoteList("getcameravotelist", "discovery/TravelCameraHandler.ashx", 16),
    GetBatchRemoveCamera("batchremovecamera", "discovery/TravelCameraHandler.ashx", 16),
    GetSubmitReport("SubmitReport", "discovery/TravelCameraHandler.ashx", 16),
    /**
     * Unlike its neighbours in the camera block, this entry goes to discovery/queryhandler.ashx,
     * with service name ReverseGeocode.
     */
    GetReverseGeoode("ReverseGeocode", "discovery/queryhandler.ashx", 16),
    GetStandardGrant("Standardgrant", "discovery/TravelCameraHandler.ashx", 16),
    /**
     * This is the last constant; its trailing comma lets new ones follow before the lone
     * semicolon.
     */
    SubmitCamera("submitcamera", "discovery/TravelCameraHandler.ashx", 16),
    //-----------------------------旅行相机 END ---------------------------//
    ;

    /**
     * These package-access finals are the only state the three accessors read. They are set once
     * per constant and never reassigned.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    /**
     * Stores the arguments as given. Cache values in this enum are 16 or 32, with 32 only on
     * GET_RESOURCE, GetInternalHome, GetRecommendList, GetoutsideDestinationList and
     * GetFilterList.
     */
    DiscoveryParameter(String serviceName, String action, int cache) {
        mServiceName = serviceName;
        mAction = action;
        mCache = cache;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    /**
     * For GET_RESOURCE this returns externalapi/Resource/QueryHandler.ashx, the only path in this
     * enum outside the discovery and aladdin prefixes.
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
