/*
 * Options for the common traveler picker: selection limits, switches, allowed document types and
 * the already chosen travelers.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择常用旅客的参数（开关为文本 "true"/"false"）
 */
public class PickCommonTravelersParamsObject extends BaseParamsObject {

    public String projectTag;

    /**
     * Counts come as strings and need parsing before use as limits.
     */
    public String maxSelectCount;

    public String minSelectCount;

    public String isMobileSelectable;

    public String travelerTypeName;

    public String isShowPersonalInfo;

    public String needCheckMobile;

    public String isShowEnglishName;

    /** 证件类型，逗号分隔 */
    public String cTypes;

    public String tips;

    /** 已选旅客 */
    public ArrayList<HashMap<String, Object>> travelers;
}
