/*
 * Parameters to show a location or navigate: the center point and two text switches.
 */
package com.qualerel.lib.serv.module.webapp.entity.map.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 显示位置/导航的参数；showSelector、isCustom 为文本 "true"/"false"
 */
public class ShowLocationParamsObject extends BaseParamsObject {

    public CenterLocationInfo centerLocation;

    public String showSelector;

    public String isCustom;
}
