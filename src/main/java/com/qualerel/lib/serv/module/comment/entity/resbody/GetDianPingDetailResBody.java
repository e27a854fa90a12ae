/*
 * Response body for one comment's detail: product, author, content, flags and share info as
 * fields, plus image, tag, sub-item and impression lists that start empty when built with new. It
 * reuses CommentSubKey and ConsultantImpression as CommentObject does. Unlike CommentObject,
 * images use DetailsUpLoadPicture and the reply is a single dpReply string rather than a list.
 */
package com.qualerel.lib.serv.module.comment.entity.resbody;

import com.qualerel.lib.serv.module.comment.entity.obj.CommentSubKey;
import com.qualerel.lib.serv.module.comment.entity.obj.CommentTagInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.ConsultantImpression;
import com.qualerel.lib.serv.module.comment.entity.obj.DetailShareInfo;
import com.qualerel.lib.serv.module.comment.entity.obj.DetailsUpLoadPicture;

import java.util.ArrayList;

public class GetDianPingDetailResBody {
    public String productId;
    public String productName;
    public String productType;
    //点评内容
    public String dpContent;
    //点评出行目的 1:工作 2:商务 3:休闲度假 4:文化学习 5:蜜月旅行 6:随机 7:其他
    public String dpTripPurpose;
    //点评时间
    public String dpDate;

    public String dpUserName;
    public String memberHeaderImgUrl;
    public String dpUserLevel;
    /**
     * Permission and state flags are kept as Strings, so compare them as text.
     */
    public String isCanDel;
    public String wmGuid;
    public String linePoint;
    public String isGood;
    public String isElite;
    public String isOwner;
    public String isCanEdit;
    /**
     * Not initialised, so it is null until set.
     */
    public DetailShareInfo shareInfo;
    public String dpReply;
    // 线路名
    public String lineAccess;
    // 顾问ID
    public String homeId;
    public String dpId;
    public String dpApproved;
    public String isCanGood;


    // 点评的图片列表
    public ArrayList<DetailsUpLoadPicture> dpImgList = new ArrayList<DetailsUpLoadPicture>();

    // 点评的标签列表
    public ArrayList<CommentTagInfo> dpTagList = new ArrayList<CommentTagInfo>();

    // 点评的子项
    public ArrayList<CommentSubKey> subList = new ArrayList<CommentSubKey>();

    // 顾问印象
    public ArrayList<ConsultantImpression> dpImpressionList = new ArrayList<ConsultantImpression>();

}
