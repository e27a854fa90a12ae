/*
 * Serializable bundle of map options. Its defaults are an empty marker list, zoom 15, built-in
 * zoom controls on and third-party navigation off.
 */
package com.qualerel.lib.serv.lbs.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 打开 TcMapActivity 的参数：要标注的地点、缩放级别、是否内置缩放按钮、是否提供第三方导航
 */
public class TcMapParameters implements Serializable {
    public ArrayList<NavigationInfo> navigationInfoList = new ArrayList<NavigationInfo>();
    public float zoom = 15;
    public boolean builtInZoomControls = true;
    public boolean showOtherNavigation;
}
