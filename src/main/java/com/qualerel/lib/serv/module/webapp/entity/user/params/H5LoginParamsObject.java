package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * H5登录传入参数
 *
 */
public class H5LoginParamsObject extends BaseParamsObject {
    
    /**
     * 非登录的登录类型
     */
    public static final String LOGINTYPE_NONMEMBER = "2";
    /**
     * abTest
     */
    public String abId;
    /**
     * 登录方式（1会员2非会员）
     */
    public String openType;
    
    /**
     * 手机号
     */
    public String mobile;
}
