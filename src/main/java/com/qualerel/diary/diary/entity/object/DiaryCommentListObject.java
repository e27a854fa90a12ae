package com.qualerel.diary.diary.entity.object;

import java.io.Serializable;

/**
 * 1.1 获取游记详情评论列表返回对象
 */
public class DiaryCommentListObject implements Serializable{
    public String commentId;            //评论ID
    public String resourceId;           //资源ID
    public String createName;           //评论人名
    public String createBy;             //评论人ID
    public String parentCreateName;     //父评论人名
    public String parentId;             //父评论人ID
    public String createUserPhoto;      //评论人头像
    public String targetContent;        //评论内容
    public String content;              //评论内容
    public String createTimeStr;        //评论时间
    public String targetImageUrl;       //评论图片
    /**
     * isSelf is text, so compare it with "1" rather than treating it as a boolean.
     */
    public String isSelf;               //1:自己评论过  0:没有自己评论过
    public String dateTimeShow;         //评论时间
    public String topResourceId;        //相当于模块ID, 游记ID
    public String ctId;                 //模块类型: 10016

    /**
     * isOpen and lineCount are primitives, so unlike the String fields they default to false and
     * 0, not null.
     */
    public boolean isOpen;                //评论内容是否被展开, 弹出键盘的时候为true
    public int lineCount;               //评论内容所占的行数
}
