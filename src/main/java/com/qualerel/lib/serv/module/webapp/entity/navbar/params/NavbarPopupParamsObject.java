/*
 * Popup menu for the navigation bar: where it appears and its PopuplistBean items.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

import java.util.ArrayList;

/**
 * 导航栏弹出菜单的参数
 */
public class NavbarPopupParamsObject extends BaseParamsObject {

    public String popupLocation;

    public ArrayList<PopuplistBean> popupList;
}
