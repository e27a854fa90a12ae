/*
 * Lists the comment-center service calls. Each entry pairs a service name with a handler path and
 * a cache option value, which the three IParameter methods return unchanged. The first seven
 * entries use DianPingCenterHandler and the last four use DianPingHandler.
 */
package com.qualerel.lib.serv.module.comment.entity.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

public enum CommentCenterParameter implements IParameter {

    PERSONAL_GET_COMMENT_LIST("getdianpinglist",
            "dianping/DianPingCenterHandler.ashx", 16),

    GET_USER_INFO("getuserinfo",
            "dianping/DianPingCenterHandler.ashx", 16),

    SHAKE_RECOMMEND_DIANPING("shakerecommenddianping",
            "dianping/DianPingCenterHandler.ashx", 16),

    GET_HAS_GOOD_LIST("gethasgoodlist",
            "dianping/DianPingCenterHandler.ashx", 16),

    /**
     * Same service name as CommentParameter.PRAISE_COMMENT but on the center handler path, so the
     * two constants are not interchangeable.
     */
    DING_PING_GOOD("dianpinggood",
            "dianping/DianPingCenterHandler.ashx", 16),

    /**
     * The only entry here with cache value 32; every other entry uses 16.
     */
    GET_PROJECT_RESOURCE_INFO("getprojectresourceinfo",
            "dianping/DianPingCenterHandler.ashx", 32),

    GET_CONTENT_CONFIG("getdianpingcontentconfig",
            "dianping/DianPingCenterHandler.ashx", 16),

    GET_COMMENT_DETAILS("getdianpingdetail",
            "dianping/DianPingHandler.ashx", 16),

    EDIT_COMMENT("dianpingedit",
            "dianping/DianPingHandler.ashx", 16),

    HIDE_COMMENT("dianpinghide",
            "dianping/DianPingHandler.ashx", 16),

    DELETE_PICTURE("deletedianpingimg",
            "dianping/DianPingHandler.ashx", 16);
    /**
     * Set once in the constructor.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    CommentCenterParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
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
