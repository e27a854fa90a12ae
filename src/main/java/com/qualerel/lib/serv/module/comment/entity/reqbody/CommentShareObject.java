package com.qualerel.lib.serv.module.comment.entity.reqbody;

import java.io.Serializable;

/**
 * @description: 下单 评论 分享弹窗的内容
 */

public class CommentShareObject implements Serializable {
    //赠送保险的申请状态 1 有赠送的保险并未申请 2 有赠送的保险并已申请
    public String expamtapplyStatus;

    /**
     * ===========================================================
     * 弹窗分享的内容
     */
    //分享的标题
    public String shareTitle;
    //分享的内容
    public String shareContent;
    //分享的url
    public String shareUrl;
    //分享的图片url
    public String shareImgUrl;

    //是否是差评
    public String isBad;
    //是否显示分享到订单页的view
    public String isShowHomePage;
    //分享成功的文案
    public String sucContent;
    //分享按钮文案
    public String btnContent;
    //分享落地页的url
    public String homePageUrl;
    //分享结果页的图片
    public String homePageButton;
    //分享到首页的button的内容
    public String hyperLinkContent;
    //分享到首页后的跳转url
    public String hyperLinkUrl;


}
