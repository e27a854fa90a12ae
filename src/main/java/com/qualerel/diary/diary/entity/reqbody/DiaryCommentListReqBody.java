/*
 * Paged query for the comment list of one resource, scoped by module type and module main ID;
 * every value, including page numbers and flags, is sent as a string.
 */
package com.qualerel.diary.diary.entity.reqbody;

import java.io.Serializable;

/**
 * 1.1 获取游记详情评论列表reqBody
 */
public class DiaryCommentListReqBody implements Serializable{
    public String projectId;
    public String memberId;
    public String pageIndex;
    public String pageSize;
    public String resourceId;
    public String ctId;                 //模块分类Id   (游记:10016)
    public String topResourceId;        //模块主Id     (游记:游记ID)
    public String parentModuleId;       //父模块ID     (木有传)
    public String isHasLevel;
    public String isAllComment;         //0:表示获取前两条评论
}
