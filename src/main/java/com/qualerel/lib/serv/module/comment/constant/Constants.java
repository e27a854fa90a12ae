/*
 * Defines string keys for the comment detail and comment edit screens. Each value is the literal
 * key, and most values mirror the constant name in camel case.
 */
package com.qualerel.lib.serv.module.comment.constant;

public class Constants {

    // 项目产品类型
    public final static String DETAIL_PROJECT_TYPE = "detailProjectType";
    // 点评主键DpId
    public final static String DETAIL_DP_ID = "detailDpId";
    // 服务的项目TAG
    public final static String DETAIL_PROJECT_TAG = "detailProjectTag";

    // 产品id
    public final static String EDIT_PROJECT_ID = "editProjectId";
    // 修改前评论内容
    public final static String EDIT_COMMENT_CONTENT = "editCommentContent";
    // 修改前评论评分
    public final static String EDIT_COMMENT_EVALUATION = "editCommentEvaluation";
    // 项目名字
    public final static String EDIT_PROJECT_NAME = "editProjectName";
    // 项目图片地址
    public final static String EDIT_PROJECT_IMAGE = "editProjectImage";
    // 项目价格
    public final static String EDIT_PROJECT_PRICE = "editProjectPrice";
    /**
     * The value drops the "Comment" word from the constant name, so search by the constant, not
     * the text.
     */
    public final static String EDIT_COMMENT_WM_GU_ID = "editWmGuId";


    public final static String EDIT_UP_LOAD_PICTURE = "editUpLoadPicture";


    public final static String GUID = "guid";

    /**
     * The values of these two keys do not follow their constant names.
     */
    public final static String TRIP_MODE = "chuxingfangshi";

    public final static String TRAVEL_TYPE = "chuyouleixing";
}
