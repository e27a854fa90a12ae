/*
 * Holds one non-member order as a serializable record whose fields are all strings. isErrOrder and
 * orderEquals both treat projectTag plus orderMainId as the order's identity. A caller can match
 * an incoming order against a stored one with orderEquals and then refresh the stored copy with
 * update, which merges the other record in field by field.
 */
package com.qualerel.lib.serv.module.webapp.entity.project.params;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 非会员订单
 *
 */
public class NonLoginOrderBean implements Serializable {
    /**
     * 项目ID
     */
    public String projectTag;
    /**
     * 非会员联系人手机号
     */
    public String linkMobile;
    /**
     * 订单号（app服务端提供）
     */
    public String orderMainId;
    /**
     * 订单价格
     */
    public String totalPrice;
    /**
     * 活动主题
     */
    public String mainTitle;
    /**
     * 订单状态码
     */
    public String orderStateCode;
    /**
     * 订单状态描述
     */
    public String orderStateDesc;
    /**
     * 下单日期
     */
    public String createDate;
    /**
     * 游玩日期
     */
    public String travelDate;
    /**
     * 订单浏览地址
     */
    public String jumpUrl;

    /**
     * An order missing either identity key (null or empty) counts as invalid, and such a record
     * can never match anything under orderEquals.
     */
    public boolean isErrOrder() {
        return TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(orderMainId);
    }

    /**
     * 匹配是否是同一订单
     *
     * @param tmpOrder
     * @return
     */
    public boolean orderEquals(NonLoginOrderBean tmpOrder) {
        // An empty key on either side gives false, so two records that both lack an orderMainId
        // are not the same order.
        if (tmpOrder == null
                || TextUtils.isEmpty(projectTag) || TextUtils.isEmpty(tmpOrder.projectTag)
                || TextUtils.isEmpty(orderMainId) || TextUtils.isEmpty(tmpOrder.orderMainId)) {
            return false;
        } else {
            // Both keys must match exactly and case-sensitively; for example tags "hotel"/"hotel"
            // with ids "A1"/"A2" give false.
            return (projectTag.equals(tmpOrder.projectTag) && orderMainId.equals(tmpOrder.orderMainId));
        }
    }

    /**
     * 替换order订单
     *
     * @param tmpOrder
     */
    public void update(NonLoginOrderBean tmpOrder) {
        // Only non-empty incoming values overwrite, so a partial record cannot blank out stored
        // fields. tmpOrder must not be null, because its fields are read without a check.
        if (!TextUtils.isEmpty(tmpOrder.projectTag)) {
            projectTag = tmpOrder.projectTag;
        }
        if (!TextUtils.isEmpty(tmpOrder.linkMobile)) {
            linkMobile = tmpOrder.linkMobile;
        }
        if (!TextUtils.isEmpty(tmpOrder.orderMainId)) {
            orderMainId = tmpOrder.orderMainId;
        }
        if (!TextUtils.isEmpty(tmpOrder.totalPrice)) {
            totalPrice = tmpOrder.totalPrice;
        }
        if (!TextUtils.isEmpty(tmpOrder.mainTitle)) {
            mainTitle = tmpOrder.mainTitle;
        }
        if (!TextUtils.isEmpty(tmpOrder.orderStateCode)) {
            orderStateCode = tmpOrder.orderStateCode;
        }
        if (!TextUtils.isEmpty(tmpOrder.orderStateDesc)) {
            orderStateDesc = tmpOrder.orderStateDesc;
        }
        if (!TextUtils.isEmpty(tmpOrder.createDate)) {
            createDate = tmpOrder.createDate;
        }
        if (!TextUtils.isEmpty(tmpOrder.travelDate)) {
            travelDate = tmpOrder.travelDate;
        }
        if (!TextUtils.isEmpty(tmpOrder.jumpUrl)) {
            jumpUrl = tmpOrder.jumpUrl;
        }
    }
}
