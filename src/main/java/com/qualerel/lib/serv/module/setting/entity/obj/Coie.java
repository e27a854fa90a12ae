/*
 * Holds one home-page splash ad's image, link, date range, stay time, show limit and mark id, all
 * as strings.
 */
package com.qualerel.lib.serv.module.setting.entity.obj;

import java.io.Serializable;

/**
 * 首页开屏广告
 */
public class Coie implements Serializable {
    public String imageUrl;
    public String startDate;
    public String endDate;
    public String redirectUrl;
    public String stayTime;
    public String showLimitCount;
    public String markId;
}
