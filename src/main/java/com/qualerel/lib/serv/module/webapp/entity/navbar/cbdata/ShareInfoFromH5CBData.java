/*
 * Reports a share's type, status and description back to the page.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.cbdata;

/**
 * 分享结果回调
 */
public class ShareInfoFromH5CBData {

    public String shareType;

    public String status;

    public String desc;
}
