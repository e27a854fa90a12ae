// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.BaseAdvice), which can't be had: an advice built for its pointcut.
package com.alibaba.mobileim.aop;

public class BaseAdvice {
    protected Pointcut pointcut;

    public BaseAdvice(Pointcut pointcut) {
        this.pointcut = pointcut;
    }
}
