/*
 * Navigation bar layout from the web page: button lists for three slots, a center type and two
 * hide switches.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 导航栏设置：左、中、右按钮，中间类型，导航栏与工具栏是否隐藏
 */
public class NavBarParamsObject extends BaseParamsObject {

    public ArrayList<NavbarTagObject> left;

    public ArrayList<NavbarTagObject> center;

    public ArrayList<NavbarTagObject> right;

    public String centerType;

    /**
     * Real booleans, unlike the text switches in other params.
     */
    public boolean isNavbarHidden;

    public boolean isToolbarHidden;
}
