/*
 * Maps each visa-related remote call to a service name, the handler path it is sent to and an
 * integer cache option, which callers read back through the IParameter methods. Constants are
 * grouped by handler: query calls go to visa/queryhandler.ashx, order changes to
 * visa/orderhandler.ashx, red-package calls to visa/RedPackageHandler.ashx, and two calls to dujia
 * handlers. The enum holds only these fixed triples and does no request work itself.
 */
package com.qualerel.lib.serv.global.webservice;

import com.qualerel.lib.serv.net.frame.IParameter;

/**
 *
 * Description :签证代理接口
 */
public enum VisaParameter implements IParameter {

    GET_HOME_PAGE("gethomepage", "visa/queryhandler.ashx", 0x010),
    /**
     * GET_RESIDENCE and GET_DESTINATION are the only constants here whose cache option is 0x020;
     * every other one uses 0x010.
     */
    GET_RESIDENCE("getresidence", "visa/queryhandler.ashx", 0x020),
    GET_DESTINATION("getdestination", "visa/queryhandler.ashx", 0x020),
    GET_DETAIL("getvisadetail", "visa/queryhandler.ashx", 0x010),
    GET_ORDERFILL("getorderfillout", "visa/queryhandler.ashx", 0x010),
    SUBMIT_ORDER("submitorder", "visa/orderhandler.ashx", 0x010),
    REFUND("maintaintuigaiinfo", "visa/orderhandler.ashx", 0x010),
    GET_ORDER_DETAIL("getorderdetail", "visa/orderhandler.ashx", 0x010),
    SEND_EMAIL("sendemail", "visa/queryhandler.ashx", 0x010),
    ORDER_DETAIL_SEND_EMAIL("ordersendemail", "visa/orderhandler.ashx", 0x010),
    GET_GROUP_LIST("getgroupvisalist","visa/queryhandler.ashx", 0x010),
    GET_DESTINATION_REGION("getdestinationregion","visa/queryhandler.ashx",0x010),
    /**
     * This and GET_DUJIA_LINE_LIST are sent to dujia handlers rather than visa ones.
     */
    DELETE_ORDERD("deletedujiaorder","dujia/orderhandler.ashx",0x010),
    SUBMIT_PROPOSER("maintainorderpassenger","visa/orderhandler.ashx",0x010),
    UPLOAD_MATERIAL("uploadmaterialfile","visa/orderhandler.ashx",0x010),
    DELETE_PHOTO("deleteordermaterialfile","visa/orderhandler.ashx",0x010),
    SUBMITOP("submitmaterialapply","visa/orderhandler.ashx",0x010),
    ORDER_ADDRESS_POST("maintainorderpostinfo","visa/orderhandler.ashx",0x010),
    GET_LATE_COLLECT_MATERIAL_TIME("getlateharvestmaterial","visa/queryhandler.ashx",0x010),
    CANCEL_ORDER("getordercancel","visa/orderhandler.ashx",0x010),
    GET_RED_PACKAGE("getredpackageentranceinfo","visa/RedPackageHandler.ashx",0x010),
    GET_RED_PACKAGE_LIST("generatebindshowredpackage","visa/RedPackageHandler.ashx",0x010),
    GET_DUJIA_LINE_LIST("getdujialinelist","dujia/listhandler.ashx",0x010);


    /**
     * All three fields are final, so each constant's triple is fixed once the enum is loaded.
     */
    final String mServiceName;
    final String mAction;
    final int mCache;

    VisaParameter(String serviceName, String action, int cache) {
        this.mServiceName = serviceName;
        this.mAction = action;
        this.mCache = cache;
    }

    public String serviceName() {
        return mServiceName;
    }

    public String action() {
        return mAction;
    }

    /**
     * Hands back the raw flag value unchanged.
     */
    public int cacheOptions() {
        return mCache;
    }
}
