/*
 * Serializable request with ten String fields; page and pageSize are text too, so they are set as
 * strings rather than ints.
 */
package com.qualerel.lib.serv.module.redpackage.entity.reqbody;

import java.io.Serializable;

/**
 * 可用红包列表
 */
public class GetRedPackageListReqBody implements Serializable {
    public String memberId;
    public String mobile;
    public String filter;
    public String page;
    public String pageSize;
    public String payType;
    public String resourceId;
    public String projectTag;
    public String extendInfo;
    public String reqFrom;
}
