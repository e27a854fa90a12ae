/*
 * One navigation bar button: its tag, text, icons in several forms, badges and callback target.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import java.io.Serializable;

/**
 * 导航栏上的一个按钮
 */
public class NavbarTagObject implements Serializable {

    /** 返回：有历史时网页后退，否则关闭 */
    public static final String wvBack = "wvBack";
    /** 返回交给 H5 处理 */
    public static final String wvBackH5 = "wvBackH5";
    /** 关闭页面 */
    public static final String wvClose = "wvClose";
    /** 分享 */
    public static final String wvShare = "wvShare";

    public String tagname;

    public String value;

    public String tagType;

    public String icon;

    public String icon_type;

    public String hint;

    /**
     * The image can come as a path, a pressed-state path, or Base64 data.
     */
    public String imagePath;

    public String pressedImagePath;

    /** Base64 图片 */
    public String dataImage;

    public String imMark;

    public String hotMark;

    public String backgroud;

    /**
     * Callback plugin and tag for this button, in the same shape as H5CallTObject's CBPluginName
     * and CBTagName.
     */
    public String cbPluginName;

    public String cbTagName;
}
