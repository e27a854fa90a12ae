/*
 * Single text switch telling whether the bar shows its close button.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 是否显示导航栏关闭按钮："1" 显示
 */
public class ShowNavbarCloseParamsObject extends BaseParamsObject {

    public String canShowCloseIcon;
}
