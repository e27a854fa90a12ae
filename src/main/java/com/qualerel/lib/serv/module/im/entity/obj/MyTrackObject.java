package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * 浏览足迹
 */
public class MyTrackObject implements Serializable {
    public String itemId;
    public String title;
    public String imageUrl;
    public String price;
    public String labelName;
    public String projectTag;
    public String redirectUrl;
}
