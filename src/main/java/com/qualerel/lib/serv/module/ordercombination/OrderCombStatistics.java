package com.qualerel.lib.serv.module.ordercombination;

/**
 * Every array lists the four order tabs in the same order: all, to pay, to comment, to travel. A
 * new tab must be added at the same position in each array; an index outside 0 to 3 throws.
 */
public class OrderCombStatistics {
    //取消统计
    public static final String[] cancelId = {
            "qbdd_quxiaodd_",// 全部订单
            "dzf_quxiaodd_",// 待支付
            "ddp_quxiaodd_",// 待点评
            "dcx_quxiaodd_",// 待出行
    };
    //删除统计
    public static final String[] deleteId = {
            "qbdd_shanchudd_",// 全部订单
            "dzf_shanchudd_",// 待支付
            "ddp_shanchudd_",// 待点评
            "dcx_shanchudd_",// 待出行
    };
    //点评统计
    public static final String[] commentId = {
            "qbdd_woyaodp_",// 全部订单
            "dzf_woyaodp_",// 待支付
            "ddp_woyaodp_",// 待点评
            "dcx_woyaodp_",// 待出行
    };
    //支付统计
    public static final String[] payId = {
            "qbdd_lijizf_",// 全部订单
            "dzf_lijizf_",// 待支付
            "ddp_lijizf_",// 待点评
            "dcx_lijizf_",// 待出行
    };
    //订单详情首页事件id
    public static final String[] eventId = {
            "a_1054",// 全部订单
            "a_1056",// 待支付
            "a_1057",// 待点评
            "a_1060",// 待出行
    };
    //返回事件统计id
    public static final String[] backId = {
            "qbdd_fanhui",// 全部订单
            "dzf_fanhui",// 待支付
            "ddp_fanhui",// 待点评
            "dcx_fanhui",// 待出行
    };
    //统计id前缀
    public static final String[] prefixId = {
            "qbdd_", // 全部订单
            "dzf_", // 待支付
            "ddp_", // 待点评
            "dcx_", // 待出行
    };
    //im统计参数
    public static final String[] imId = {
            "IM_MyOrder_all",// 全部订单
            "IM_MyOrder_pay",// 待支付
            "IM_MyOrder_comment",// 待点评
            "IM_MyOrder_travel",// 待出行
    };
}
