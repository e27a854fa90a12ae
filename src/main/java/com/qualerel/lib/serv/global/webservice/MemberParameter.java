/*
 * Enumerates member-centre calls, such as tracks, wealth, cash account, wallet and experience-shop
 * actions, as IParameter constants. Each constructor call stores a service name, handler path and
 * cache option, and the three getters return these unchanged. DELETE_MEMBER_TRACK uses the same
 * service name as HotelParameter.DELETE_MEMBERTRACK but a different handler path.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum MemberParameter implements IParameter {
    /* 获取烽火台推荐信息 */ GET_MY_MODULE_CAT_LIST ("GetMyModuleCatList", "pub/home/IndexHandler.ashx", 16),
    /*  获取用户足迹列表*/GET_MEMBER_TRACK_LIST("getmembertracklist","favourite/mytrackhandler.ashx",16),
    /*  删除用户足迹列表*/DELETE_MEMBER_TRACK("deletemembertrack","favourite/mytrackhandler.ashx",16),
    /*  获取常用地铁站点*/USUALLY_STATION("usuallystation","appindex/indexhandler.ashx",16),
    /*  根据经纬度地址校验并返回详细地址*/ADDRESS_VALID("addressvalid","member/membershiphandler.ashx",16),
    /*  会员中心*/ GET_MEMBER_CENTER_INFO("getmembercenterinfo","memberextend/membership/MemberCenterHandle.ashx",16),
    /*  获取我的财富信息*/GET_MY_WEALTH("getmywealth","memberextend/membership/membershiphandler.ashx",16),
    /*  会员提验店城市列表*/GET_TRAVAL_CITY_LIST("gettravalcitylist","memberextend/TiYanDianHandler.ashx",32),
    /*  会员首页信息*/MEMBER_INDEX_NEW("memberindexnew","member/MembershipHandler.ashx",16),
    /*  获取提验店列表*/ GET_TRAVAL_SHOP_LIST("gettravalshoplist","memberextend/TiYanDianHandler.ashx",16),
    /*  关注提验店*/FOCUS_TI_YAN_DIAN("focustiyandian","memberextend/TiYanDianHandler.ashx",16),
    /*  取消关注提验店*/CANCEL_FOCUS_TI_YAN_DIAN("cancelfocustiyandian","memberextend/TiYanDianHandler.ashx",16),
    /**
     * 获取登录礼包列表
     */
    LOGIN_GIFT_LIST("getloginprivilegelist","memberextend/membership/MemberCenterHandle.ashx",16),
    /*  钱包首页*/ WALLET_MAIN("mywallet","pay/Wallet/WalletHandler.ashx",16),
    /*  物流查询*/ EXPRESS_QUERY("expressquery","memberextend/membership/InvoiceHandler.ashx",16),
    /**我的财富*/
    GET_MY_WEALTH_INFO("GetMyWealthInfo","memberextend/membership/MembershipHandler.ashx",16),
    /**获取现金账户明细*/
    GET_MEMBER_CASH_ACCOUNT_DETAIL("GetMemberCashAccountDetail","memberextend/membership/CashAccountHandler.ashx",16),
    /**获取现金账户信息*/
    GET_MEMBER_CASH_ACCOUNT_INFO("GetMemberCashAccountInfo","memberextend/membership/CashAccountHandler.ashx",16),
    /**获取提验店消息列表*/
    GET_TRAVEL_SHOP_MESSAGE_LIST("gettravelshopmessagelist","memberextend/TiYanDianHandler.ashx",16);

    /**
     * The fields follow the constant list, which the semicolon after GET_TRAVAL_SHOP_MESSAGE_LIST
     * closes. Adding a constant at the end means replacing that semicolon with a comma.
     */
    final String mServiceName;
    final String mAction;
    /**
     * Holds the cache option: 32 for GET_TRAVAL_CITY_LIST and 16 for every other constant in this
     * enum.
     */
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

    /**
     * Runs once per constant at class initialization and copies the three arguments, in their
     * given order, into the final fields.
     */
    MemberParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }
}
