package com.qualerel.lib.serv.module.webapp.plugin.share;

import android.content.Context;

import com.qualerel.lib.serv.module.webapp.entity.user.params.ShareWeixinParamsObject;

/**
 * 跟分享有关的方法
 */

public interface IWebViewShare {

    /**
     * 设置分享图标
     */
    void setTcshareimg(String shareImg);

    /**
     * 设置分享url
     */
    void setTcshareurl(String shareUrl);

    /**
     * 设置分享文字
     */
    void setTcsharetext(String shareText);

    /**
     * 设置分享描述
     */
    void setTcsharedesc(String shareDesc);

    /**
     * 初始化要分享的数据并分享
     *
     * @param sharePlatform 分享平台
     */
    void startShare(WebSharePlatform sharePlatform);

    /**
     * 按传入的参数进行微信分享
     */
    void startWxShare(ShareWeixinParamsObject shareWeixinParamsObject);

    /**
     * 清空分享实体对象
     */
    void clearShareEntity();

    /**
     * 获取分享结果
     */
    String getShareResult();

    /**
     * 获取WebView分享实体
     */
    WebViewShareEntity getWebViewShareEntity();

    /**
     * 获取上下文
     */
    Context getAttached();

    /**
     * 设置朋友圈的隐藏显示
     * bFromBridge：是否是js调用的分享
     * bHide: 是否隐藏toast
     */
    void setPYQStatus(boolean bFromBridge, boolean bHide);

}
