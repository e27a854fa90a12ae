package com.qualerel.diary.diary.entity.reqbody;

/**
 * 1.2 游记详情评论reqBody
 */
public class CreateCommentReqBody {
    public String projectId;
    public String memberId;
    public String resourceId;           //评论目标 (回复评论时, 指定回复的评论ID; 评论动态本身时,指定动态ID)
    /**
     * Set parentId to "0" when commenting on the resource itself; otherwise use the comment being
     * replied to.
     */
    public String parentId;             //父评论的ID，即要回复的评论ID (回复评论时指定的target ; 评论动态本身时, 指定为0)
    /**
     * Note comments use "10016".
     */
    public String ctId;                 //模块分类标号  (游记:10016)
    public String topResourceId;        //模块的主ID, 作用是为了快速查询某个模块下的评论

    public String resourceCreateBy;     //资源创建人Id
    public String content;              //评论内容
    public String targetImageUrl;       //评论图片Url
    public String targetContent;        //被评论内容/ID。
    public String pushTitle;            //被评内容和评论内容拼接
}
