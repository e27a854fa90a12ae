package com.qualerel.lib.serv.module.comment.constant;

/**
 * 评论中心常量类
 */

public class CommentCenterConstant {

    // 顾问id
    public static final String COMMENT_HOME_ID = "homeId";
    // 首页 from钱柜
    public static final String COMMENT_REQ_FROM = "reqFrom";


}
