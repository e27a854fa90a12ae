/*
 * Share content: title, description, image and link, plus scene, type and a data URL.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 微信分享的参数
 */
public class ShareWeixinParamsObject extends BaseParamsObject {

    public String title;

    public String desc;

    public String imgUrl;

    public String link;

    public String scene;

    public String type;

    public String dataUrl;
}
