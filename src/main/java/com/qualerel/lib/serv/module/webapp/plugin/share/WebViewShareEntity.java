/*
 * Mutable set of share fields (image URL, link, title text, description, plus WeChat scene, type
 * and data URL) filled by setters or copied from a ShareWeixinParamsObject. Two helpers map the
 * scene and type strings to the values WXShareUtil receives.
 */
package com.qualerel.lib.serv.module.webapp.plugin.share;

import com.qualerel.lib.serv.module.webapp.entity.user.params.ShareWeixinParamsObject;

/**
 * WebView 分享实体对象
 */

public class WebViewShareEntity {

    public String tcshareimg;

    public String tcshareurl;

    public String tcsharetext;

    public String tcsharedesc;

    //微信分享时会用到
    public String scene;

    public String type;

    public String dataUrl;

    public WebViewShareEntity() {

    }

    public boolean bHideToast = false;//是否隐藏分享Toast提示

    public boolean bFromBridge = false;//是否从js调用的bridge

    /**
     * A null source leaves every field unchanged.
     */
    public void getShareEntity(ShareWeixinParamsObject shareWeixinParamsObject) {
        if (shareWeixinParamsObject == null) {
            return;
        }
        tcsharetext = shareWeixinParamsObject.title;
        tcshareimg = shareWeixinParamsObject.imgUrl;
        tcshareurl = shareWeixinParamsObject.link;
        tcsharedesc = shareWeixinParamsObject.desc;
        scene = shareWeixinParamsObject.scene;
        type = shareWeixinParamsObject.type;
        dataUrl = shareWeixinParamsObject.dataUrl;
    }

    /**
     * Only music, video, img, text and webpage pass through. Anything else, null included, becomes
     * "webpage".
     */
    public String getWxShareType(String type) {
        String wxShareType;
        if ("music".equals(type) || "video".equals(type)
                || "img".equals(type) || "text".equals(type)
                || "webpage".equals(type)) {
            wxShareType = type;
        } else {
            wxShareType = "webpage";
        }
        return wxShareType;
    }

    /**
     * "session" maps to 0 and "favorite" to 2. Any other value, null included, maps to 1.
     */
    public int getWxShareScene(String scene) {
        int wxShareScene = 1;

        if ("session".equals(scene)) {
            wxShareScene = 0;
        } else if ("favorite".equals(scene)) {
            wxShareScene = 2;
        }
        return wxShareScene;
    }

}
