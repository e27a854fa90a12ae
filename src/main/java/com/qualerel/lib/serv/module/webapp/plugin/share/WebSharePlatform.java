package com.qualerel.lib.serv.module.webapp.plugin.share;

/**
 * 网页分享渠道：ALL 弹出全部渠道，WEIXIN_SESSION 微信好友，WEIXIN_CIRCLE 微信朋友圈
 */
public enum WebSharePlatform {
    ALL, WEIXIN_SESSION, WEIXIN_CIRCLE
}
