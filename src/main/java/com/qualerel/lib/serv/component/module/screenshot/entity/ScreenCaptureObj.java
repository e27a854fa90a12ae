/*
 * Serializable screenshot-share settings: an enable-flag string plus the title, description and
 * link to share.
 */
package com.qualerel.lib.serv.component.module.screenshot.entity;

import java.io.Serializable;

/**
 * 截屏分享配置："0" 为禁用截屏分享
 */
public class ScreenCaptureObj implements Serializable {
    public String isOpenScreenShot;
    public String title;
    public String desc;
    public String link;
}
