/*
 * Holds the string keys used in the order-comment flow. Each constant's value is the key text
 * itself, so code that stores a value and code that reads it must use the same constant. The class
 * has only static final fields and no behaviour.
 */
package com.qualerel.lib.serv.module.comment.constant;

/**
 * 下单评论常量类
 *
 */

public class CommentConstant {

    // 顾问id
    public static final String CONSULTANT_ID = "consultantId";
    // 服务子类
    public static final String EXTEND_ORDER_TYPE = "extendOrderType";
    // 项目类型
    public static final String COMMENT_PROJECT_TAG = "projectTag";
    // 评论标签
    public static final String COMMENT_LABEL = "commentLabel";
    // 评论的来源
    public static final String COMMENT_COM_FROM = "commentComeFrom";
    // 评论的优惠
    public static final String COMMENT_BONUS = "commentBonus";

    public static final String PROJECT_DATA = "projectData";

    /**
     * Key for the picture list; its value "pictureList" does not carry the COMMENT_ prefix from
     * the constant name.
     */
    public static final String COMMENT_PICTURE_LIST = "pictureList";

    public static final String COMMENT_PICTURE_LIST_SUB_ITEMID = "subItemId";

    /**
     * The four resource-info keys below all use the "resource" prefix in their values, whatever
     * the constant names say.
     */
    public static final String COMMENT_RESOURCE_INFO_IMAGE = "resourceImage";
    public static final String COMMENT_RESOURCE_INFO_NAME = "resourceName";
    public static final String COMMENT_RESOURCE_INFO_PRICE = "resourcePrice";
    public static final String COMMENT_RESOURCE_INFO_TIKECT_TYPE = "resourceTicketType";


    //前来点评的产品ID
    public static final String PRE_WRITE_COMMENT_PRODUCTID = "productId";

    /**
     * 邮轮假期id
     */
    public static final String WRITE_COMMENT_CRUISE_VACATION_ID = "cruiseVacationId";
    /**
     * Order id and order serial id are held under two distinct keys.
     */
    public static final String WRITE_COMMENT_ORDERID = "orderId";
    public static final String WRITE_COMMENT_ORDERSERIALID = "orderSerialId";
    /**
     * 酒店的memberId
     */
    public static final String ORDER_MEMBER_ID = "orderMemberID";
    public static final String WRITE_COMMENT_PRODUCT_TYPE = "productType";
    /**
     * 主题id
     */
    public static final String THEME_ID = "themeId";

    /**
     * 写点评的来源
     */
    public static final String WRITE_COMMENT_FORM = "writeCommentFrom";

}
