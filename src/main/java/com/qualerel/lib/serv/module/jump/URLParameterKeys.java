/*
 * Holds the query-parameter key names used by in-app jump URLs, plus a lookup helper.
 * getValueByKey returns the value stored for a key, or null when the map is null or holds no entry
 * for it.
 */
package com.qualerel.lib.serv.module.jump;

import java.util.HashMap;

public class URLParameterKeys {

    /**
     * 站内跳转接口参数 订单来源
     */
    public static final String KEY_ORDER_FROM = "orderFrom";

    public static final String KEY_ORDER_MEMBER_ID = "orderMemberId";// 订单对应的memberId

    public static final String KEY_USER_PHONE_NO = "userPhoneNo";// 订单对应的手机号码

    public final static String KEY_EXTEND_ORDER_TYPE = "extendOrderType";// 订单类型

    public final static String KEY_ALL_NEW_PAY_PLATFORM = "all_new_pay_platform";// 是否跳转新支付方式

    public static String getValueByKey(HashMap<String, String> parameterMap, String key) {
        if (parameterMap != null) {
            String u = parameterMap.get(key);
            if (u != null) {
                return u;
            }
        }
        return null;
    }
}
