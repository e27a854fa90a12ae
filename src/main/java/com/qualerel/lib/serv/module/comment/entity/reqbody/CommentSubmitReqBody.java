package com.qualerel.lib.serv.module.comment.entity.reqbody;

import com.qualerel.lib.serv.module.comment.entity.obj.ExtraChooseObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of a comment submission. The meaning of subItemId and orderItemType depends on the product
 * type, so set them together with productType.
 */
public class CommentSubmitReqBody implements Serializable {
    public String productId;
    public String productName;
    public String memberId;
    public String dpTripPurpose;
    public String productType;
    /**
     * orderMajorKey, orderId and orderSerialId are separate order identifiers. The consultant
     * order has its own set below.
     */
    public String orderMajorKey;
    public String orderId;
    // 是否上传过图片   1：上传过评论图片，0：没上传过评论图片
    public String isUplodaPic;
    // 评论获取的子项，点评时间，入住人
    public String orderItemId;
    // 酒店:房间id，机票:航班id或是否经济舱 ,线路 :团期开始日期,度假:订单编号,景点:false, 金融产品1:赎回时间点,订单对应产品,保险产品:false,签证:FlowUniqueKey,邮轮度假:cruiseVacationId
    public String subItemId;
    // 酒店名，机票:航班号,线路 :线路名,度假:路线名及配置名,景点:景点名, 保险产品:名称（不含保费）,邮轮度假:名称 （不含保险)
    public String orderItemType;
    // 流水号
    public String orderSerialId;
    // 订单Item的名字  酒店名,机票:航班号,线路 :线路名,度假:路线名_配置名
    public String orderItemName;
    //订单对应项目的Tag
    public String orderProjectTag;
    //顾问订单流水号
    public String consultantOrderSerialId;
    //产品二级主题ID
    public String dPThemeId;
    //顾问ID
    public String consultantOrderId;
    //扩展订单类型
    public String extendOrderType;
    //顾问订单MajorKey
    public String consultantOrderMajorKey;
    //评论来源	是型点评 当顾问==1点检测项目型点评
    public String commentComeFrom;
    // 顾问印象
    public String dpImpression;
    //订单主人的MemberID
    public String orderMemberId;
    //点评出行方式标识
    public String dpTripMode;
    // 是否有赠送的保险
    public String isTcBao;


    // 项目标识
    public String projectTag;


    // 结果评分
    public String resultPoint;
    // 一级点评
    public String firstPoint;
    // 二级点评
    public String secondPoint;
    // 三级点评
    public String thirdPoint;
    // 四级点评
    public String fourthPoint;
    // 评论内容
    public String commentContent;
    // 订单子项的顾问评分评论
    public ArrayList<ExtraChooseObject> pChooseList = new ArrayList<ExtraChooseObject>();
}
