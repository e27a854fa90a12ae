/*
 * One popup menu entry: tag, name, icon sources and badge marks, like a slimmer navbar button.
 */
package com.qualerel.lib.serv.module.webapp.entity.navbar.params;

import java.io.Serializable;

/**
 * 弹出菜单的一项
 */
public class PopuplistBean implements Serializable {

    public String tagname;

    public String name;

    public String icon;

    public String imagePath;

    public String dataImage;

    public String imMark;

    public String hotMark;
}
