// Stand-in for the Alibaba OpenIM SDK (com.alibaba.mobileim.aop.AdviceBinder), which can't be had: keeps the advice class bound to each
// pointcut and builds it through its (Pointcut) constructor.
package com.alibaba.mobileim.aop;

import java.util.EnumMap;

public class AdviceBinder {
    private static final EnumMap<PointCutEnum, Class<?>> advices = new EnumMap<>(PointCutEnum.class);

    public static void bindAdvice(PointCutEnum pointCut, Class<?> adviceClass) {
        advices.put(pointCut, adviceClass);
    }

    public static Object getAdvice(PointCutEnum pointCut, Pointcut owner) {
        Class<?> cls = advices.get(pointCut);
        if (cls == null) {
            return null;
        }
        try {
            return cls.getConstructor(Pointcut.class).newInstance(owner);
        } catch (Exception e) {
            throw new IllegalStateException("advice " + cls.getName() + " cannot be built", e);
        }
    }
}
