/*
 * Lists the message-center calls as enum constants. Each constant pairs an operation name with a
 * handler path and a cache option value. The IParameter accessors below return these three values
 * unchanged. Every constant except PUSH_MESSAGE targets mymessage/MyMessageHandler.ashx, and every
 * constant uses 16.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 * 消息中心
 */
public enum MessageParameter implements IParameter {
    // 获取系统消息列表
    GET_SYSTEM_MSGLIST("getsysmsglist", "mymessage/MyMessageHandler.ashx", 16),
    // 获取用户消息内容
    GET_USER_MSGLIST("getusrmsglist", "mymessage/MyMessageHandler.ashx", 16),
    // 获取系统红点信息
    GET_RED_POINT("getredpoint", "mymessage/MyMessageHandler.ashx", 16),
    // 去除红点信息
    REMOVE_RED_POINT("removeredpoint", "mymessage/MyMessageHandler.ashx", 16),

    GET_MSG_LIST("GetMsgList", "mymessage/MyMessageHandler.ashx", 16),

    REMOVE_MSG("RemoveMsg", "mymessage/MyMessageHandler.ashx", 16),

    REMOVE_CONTENT("removecontent", "mymessage/MyMessageHandler.ashx", 16),

    /**
     * 钱包收礼金
     */
    PUSH_MESSAGE("pushmessage", "memberextend/membership/membershiphandler.ashx", 16),
    /**
     * 获取消息类型列表
     */
    GET_MSG_BOX_LIST("getmsgboxlist", "mymessage/MyMessageHandler.ashx", 16);

    /**
     * These fields are final and set once by the constructor, so each constant's three values are
     * fixed once the enum class has initialised.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    MessageParameter(String sname, String action, int cacheOption) {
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
