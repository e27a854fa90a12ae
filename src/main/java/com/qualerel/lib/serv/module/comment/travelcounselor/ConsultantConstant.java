/*
 * String keys for order, project, consultant and display-option values. Each value is its own
 * constant name in camelCase, for example orderMajorKey and projectId.
 */
package com.qualerel.lib.serv.module.comment.travelcounselor;

/**
 * IS_FROM_LINE_COMMENT is the one exception to that naming pattern: its value is fromOrderComment.
 */
public class ConsultantConstant {

    /**
     * 订单全局号
     */
    public static final String ORDER_MAJOR_KEY = "orderMajorKey";
    /**
     * 订单流水号
     */
    public static final String ORDER_SERIAL_ID = "orderSerialId";
    /**
     * 项目名称
     */
    public static final String PROJECT_NAME = "projectName";
    /**
     * 产品id
     */
    public static final String PROJECT_ID = "projectId";
    /**
     * 项目类型
     */
    public static final String PROJECT_TYPE = "projectType";


    /**
     * 订单id
     */
    public static final String ORDER_ID = "orderId";

    /**
     * 顾问Id
     */
    public static final String CONSULTANT_ID = "consultantId";


    //产品tag
    public static final String PRODUCT_TAG = "productTag";

    /**
     * 评价列表页：订单点评跳转过滤
     *
     */
    public static final String IS_FROM_LINE_COMMENT = "fromOrderComment";

    //是否显示提示
    public static final String SHOW_TIPS = "showTips";

}
