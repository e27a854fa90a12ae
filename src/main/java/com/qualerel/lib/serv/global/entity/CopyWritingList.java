/*
 * Holds the app's named copy-writing entries as public fields of one serializable object. Every
 * field is created at construction, so a freshly built list returns an empty entry, never null,
 * for each name until something assigns null. Most entries are CopyWritingObject, while
 * applyTravelAgent and travelConsultantPlatform use their own types.
 */
package com.qualerel.lib.serv.global.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change will no
 * longer deserialize.
 */
public class CopyWritingList implements Serializable {
    /**
     * Reading any entry of a new instance needs no null check; code that replaces an entry with
     * null gives up that guarantee.
     */
    public CopyWritingObject inviteRational = new CopyWritingObject();
    public CopyWritingObject inviteRationalMore = new CopyWritingObject();
    public CopyWritingObject loginTips = new CopyWritingObject();
    public CopyWritingObject signIn = new CopyWritingObject();
    public CopyWritingObject emergencyNotice = new CopyWritingObject();
    //我的-帮助与反馈-用户反馈文案
    public CopyWritingObject userFeedback = new CopyWritingObject();
    //机票在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatFlight = new CopyWritingObject();
    //酒店在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatHotel = new CopyWritingObject();
    //团购在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatHotelGroupBuy = new CopyWritingObject();
    //邮轮在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatCruise = new CopyWritingObject();
    //自由行在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatSelfTrip = new CopyWritingObject();
    //度假在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatHolidayFreeTravel = new CopyWritingObject();
    //度假在线客服对话框默认文案，在用户发送第一条消息后客服上线之前
    public CopyWritingObject liveChatHoliday = new CopyWritingObject();
    //返回M版首页
    public CopyWritingObject cruiseControl = new CopyWritingObject();
    //邮轮所有页面的“返回航运频道”提示
    public CopyWritingObject cruiseControlV700 = new CopyWritingObject();
    //出境卡和关于免税店的提示
    public CopyWritingObject chuJingCard = new CopyWritingObject();
    public CopyWritingObject nongJiaLe = new CopyWritingObject();
    public CopyWritingObject liveChatInterFlight = new CopyWritingObject();
    //日历分享信息
    public CopyWritingObject calendarShare = new CopyWritingObject();
    public CopyWritingObject taixTips = new CopyWritingObject();
    //旅行礼品
    public CopyWritingObject lvYouLiPin = new CopyWritingObject();
    public CopyWritingObject sleepingberthTips = new CopyWritingObject();
    //景点门票订单详情页的底部 关于电子凭证的介绍
    public CopyWritingObject sceneryOrderTips = new CopyWritingObject();
    public CopyWritingObject inboundTravel = new CopyWritingObject();
    //自由行主页返回M版首页
    public CopyWritingObject selftripHomeControl = new CopyWritingObject();
    //景点主页返回M版首页
    public CopyWritingObject sceneryHomeControl = new CopyWritingObject();
    /**
     * Each live-chat entry is its own field, so covering another product line means adding a field
     * here rather than a key in a map.
     */
    public CopyWritingObject liveChatTrain = new CopyWritingObject();
    //导游界面分享
    public CopyWritingObject touristGuideH5 = new CopyWritingObject();
    //全产品搜索跳转页 热门搜索默认选择中/境内/境外的状态
    public CopyWritingObject searchAll = new CopyWritingObject();
    //2g网提示文案
    public CopyWritingObject toast2g = new CopyWritingObject();
    //3g网提示文案
    public CopyWritingObject toast3g = new CopyWritingObject();
    //4g网提示文案
    public CopyWritingObject toast4g = new CopyWritingObject();
    //wifi提示文案
    public CopyWritingObject toastwifi = new CopyWritingObject();
    public CopyWritingObject hotelRedPackage = new CopyWritingObject();
    //国内游
    public CopyWritingObject guoNeiYou = new CopyWritingObject();
    //我的-财富--卡券说明
    public CopyWritingObject myWealthV742 = new CopyWritingObject();
    //我的-红包--红包说明
    public CopyWritingObject myRedPackageV742 = new CopyWritingObject();
    //我的-财富-红包说明
    public CopyWritingObject myWealthHongBaoV751 = new CopyWritingObject();
    //我的-卡券与电子票-说明
    public CopyWritingObject myCardAndETicket = new CopyWritingObject();
    public CopyWritingObject ailvCard = new CopyWritingObject();
    //钱包-卡券——景区行卡列表-说明
    public CopyWritingObject sceneryWalletCard = new CopyWritingObject();
    //酒店主页入口-说明
    public CopyWritingObject hotelHomeControl = new CopyWritingObject();
    //机票主页入口-说明
    public CopyWritingObject flightHomeControl = new CopyWritingObject();
    //火车票主页入口-说明
    public CopyWritingObject trainHomeControl = new CopyWritingObject();
    //度假主页入口-说明
    public CopyWritingObject duJiaHomeControl = new CopyWritingObject();
    // 自由行内部营销卡片分享信息
    public CopyWritingObject selfTripMarketingCard = new CopyWritingObject();
    public CopyWritingObject eticket = new CopyWritingObject();
    // 留言电话
    public CopyWritingObject tcMessageTel = new CopyWritingObject();
    // 支付失败帮助 的 帮助和反馈 的电话号
    public CopyWritingObject payErrorHelp = new CopyWritingObject();
    public CopyWritingObject travelCameraNotice = new CopyWritingObject();
    // 个人助手界面的文案 和红点逻辑
    public CopyWritingObject assistantStatusV750 = new CopyWritingObject();
    // 首页的 浏览轨迹提示
    public CopyWritingObject browseTrackV750 = new CopyWritingObject();
    //我的钱包-卡券与优惠券-景区游票
    public CopyWritingObject myWealthKaQuanYouPiaoV750 = new CopyWritingObject();
    //我的钱包-卡券与优惠券-爱旅卡
    public CopyWritingObject myWealthKaQuanAiLvV750 = new CopyWritingObject();
    //我的-点评
    public CopyWritingObject myDianpingV751 = new CopyWritingObject();
    //图片管理
    public CopyWritingObject myPictureV751 = new CopyWritingObject();
    public CopyWritingObject memberPrivilegeV760 = new CopyWritingObject();//会员特权
    public CopyWritingObject recommendBonusV760 = new CopyWritingObject();
    public CopyWritingObject travelConsultantV761 = new CopyWritingObject();
    //帮助和反馈
    public CopyWritingObject helpAndFeedbackV761 = new CopyWritingObject();
    public CopyWritingObject noVerificationCodeTipsV760 = new CopyWritingObject();
    //全站分享的默认地址
    public CopyWritingObject globalDefaultShareUrlV760 = new CopyWritingObject();
    //信任接口截取的hosts
    public CopyWritingObject trustHost = new CopyWritingObject();
    //申请旅行社
    public TravelAgentObject applyTravelAgent = new TravelAgentObject();
    //旅行社顾问
    public CopyWritingObject travelAgencyConsultant = new CopyWritingObject();
    /**
     * Code that walks these fields generically cannot assume every one is a CopyWritingObject,
     * since this one and applyTravelAgent are not.
     */
    public TravelConsultantPlatform travelConsultantPlatform = new TravelConsultantPlatform();
    //自主填写问卷
    public CopyWritingObject questionnaireV804 = new CopyWritingObject();
    //我的RSS权益
    public CopyWritingObject myRSSV808 = new CopyWritingObject();
    public CopyWritingObject muDiDiSearchConfigV808 = new CopyWritingObject();
    /**
     * New entries keep the same pattern of a public field with an inline initializer, which is
     * what keeps the non-null default.
     */
    public CopyWritingObject dialogOrder = new CopyWritingObject();
}
