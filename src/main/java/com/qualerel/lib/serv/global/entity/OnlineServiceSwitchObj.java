/*
 * Serializable customer-service switch for one project tag and page tag. It holds string flags, a
 * direct URL and a list of ServiceSwitchListObj entries.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 在线客服开关：项目、页面与其客服列表
 */
public class OnlineServiceSwitchObj implements Serializable {
    public String projectTag;
    public String pageTag;
    /**
     * "1" 显示客服入口；isLink "1" 时直接打开 url
     */
    public String isDisplay;
    public String isLink;
    public String url;
    /**
     * Initialised to an empty list, so a newly constructed instance never holds null here.
     */
    public ArrayList<ServiceSwitchListObj> serviceSwitchList = new ArrayList<ServiceSwitchListObj>();
}
