package com.qualerel.lib.serv.module.comment.entity.reqbody;

import java.io.Serializable;

/**
 * Numbers are sent as strings. For example, page "1" with pageSize "10" asks for the first ten
 * comments, with sortType "1" for time order.
 */
public class CommentListReqBody implements Serializable {
    // 产品id
    public String productId;
    // 项目类型
    public String productType;
    // 会员id
    public String memberId;
    // 点评分类
    public String dpTypeId;
    // 点评标签
    public String tagId;
    // 点评主题id
    public String dPThemeId;
    // 排序 0为默认排序 1为时间排序
    public String sortType;
    // 是否需要显示，我对该对象的所有点评
    public String isDisplayMyComments;
    // 每页显示的个数
    public String pageSize;
    // 要获取第几页的点评列表 从1开始
    public String page;
    // 项目类型
    public String projectTag;
    // 订单子项id，如:机票航班号，infoType为项目时传""
    public String subItemId;
    //reqFrom 钱柜
    public String reqFrom;


}
