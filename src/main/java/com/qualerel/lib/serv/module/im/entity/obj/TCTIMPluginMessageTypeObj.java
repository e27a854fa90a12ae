package com.qualerel.lib.serv.module.im.entity.obj;

import java.io.Serializable;

/**
 * IM插件消息（卡片）
 */
public class TCTIMPluginMessageTypeObj implements Serializable {
    public String messageType;
    public String title;
    public String detail;
    public String price;
    public String iconURL;
    public String jumpURL;
    public String resourceId;
    public String projectTag;
}
