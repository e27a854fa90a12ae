package com.qualerel.lib.serv.module.im.ui;

import com.alibaba.mobileim.aop.BaseAdvice;
import com.alibaba.mobileim.aop.Pointcut;

/**
 * 聊天界面UI定制：沿用SDK默认界面
 */
public class IMUICustomSample extends BaseAdvice {
    public IMUICustomSample(Pointcut pointcut) {
        super(pointcut);
    }
}
