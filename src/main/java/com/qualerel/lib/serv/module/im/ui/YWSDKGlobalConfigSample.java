package com.qualerel.lib.serv.module.im.ui;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * SDK全局配置：沿用SDK默认配置
 */
public class YWSDKGlobalConfigSample extends BaseAdvice {
    public YWSDKGlobalConfigSample(Pointcut pointcut) {
        super(pointcut);
    }
}
