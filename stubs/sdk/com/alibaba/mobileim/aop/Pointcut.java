// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.Pointcut), which can't be had: the SDK part an advice is bound to.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
