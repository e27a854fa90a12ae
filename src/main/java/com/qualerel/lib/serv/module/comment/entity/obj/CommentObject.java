/*
 * Holds one comment as shown in a list: author, text, date, score, praise state, images, replies
 * and sub-scores, all as public fields. Every scalar is a String, so flags such as isPraised are
 * compared as text. markedPraised is transient, so Java serialization skips it and a deserialized
 * copy has it false. The lists start empty when the object is built with new.
 */
package com.qualerel.lib.serv.module.comment.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentObject implements Serializable {
    /**
     * 1：顾问，2：产品
     */
    public String commentType;
    //点评ID
    public String dpId;
    //会员名
    public String dpUserName;
    // 出行目的
    public String dpTripPurpose;
    // 点评内容
    public String dpContent;
    // 点评时间
    public String dpDate;
    //点评等级
    public String dpPoint;
    // 本地添加用于标注该条点评是否点赞过，改变UI
    public transient boolean markedPraised = false;

    // 0否 1是 当前人是否点赞过该点评
    public String isPraised;
    // 0否 1是 是否是自己发布的评论，用于判断是否可以触发点赞
    public String isMyComments;
    // 该点评的点赞数
    public String zanCount;
    public String memberGradeUrl;
    //发表点评的用户头像url
    public String memberHeaderImgUrl;

    public String highLightColor;
    public String lineAccess;
    public String productPriceDesc;
    public String roomTypeName;
    public String isElite;
    public String homeId;

    // 点评图片列表
    public ArrayList<CommentImageUrl> dpImgUrl = new ArrayList<CommentImageUrl>();

    // 顾问点评回复列表
    public ArrayList<CommentReply> csReplyList = new ArrayList<CommentReply>();

    /**
     * Plain strings, unlike the other typed lists.
     */
    public ArrayList<String> highLightList = new ArrayList<String>();

    // 点评的子项
    public ArrayList<CommentSubKey> subList = new ArrayList<CommentSubKey>();
    public String dpGuid;

    // 点评的顾问印象List
    public ArrayList<ConsultantImpression> dpImpressionList = new ArrayList<ConsultantImpression>();
}
