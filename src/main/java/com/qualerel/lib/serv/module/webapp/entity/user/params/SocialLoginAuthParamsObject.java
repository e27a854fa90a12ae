/*
 * Single field naming which third-party account to authorize.
 */
package com.qualerel.lib.serv.module.webapp.entity.user.params;

import com.qualerel.lib.serv.module.webapp.entity.base.BaseParamsObject;

/**
 * 第三方授权的参数：socialType 如 qq、sina、alipay、weixin
 */
public class SocialLoginAuthParamsObject extends BaseParamsObject {

    public String socialType;
}
