/*
 * Pairs each security level with an ISecureStrategy class and builds a strategy instance on
 * request. The public constants are the predefined levels, from no protection (NoneSecureStrategy)
 * up to SecureStrategyV5.
 */
package com.qualerel.netframe.strategy;

public class Certification {
    //不加密
    public static final Certification TC_CTFC_NONE = new Certification(NoneSecureStrategy.class);
    // 请求-数据签名
    public static final Certification TC_CTFC_VERIFICATE_REQUEST = new Certification(SecureStrategyV1.class);
    // 请求-数据签名 + RESPONSE(返回）加密
    public static final Certification TC_CTFC_VERIFICATE_AES_ALL = new Certification(SecureStrategyV2.class);
    // 请求-数据签名 + RESPONSE(返回）签名。
    public static final Certification TC_CTFC_VERIFICATE_ALL = new Certification(SecureStrategyV3.class);
    //会话控制
    public static final Certification TC_CTFC_VERIFICATE_ALL_SESSION = new Certification(SecureStrategyV4.class);
    //增加 Android JAQ 安全加固功能
    public static final Certification TC_CTFC_VERIFICATE_ALL_SESSION_JAQ = new Certification(SecureStrategyV5.class);

    private Class<? extends ISecureStrategy> mStrategy;

    public Certification(Class<? extends ISecureStrategy> strategy){
        mStrategy = strategy;
    }

    /**
     * Creates a new instance through the class's no-argument constructor on every call, so callers
     * never share a strategy object. If reflection fails, it prints the stack trace and falls back
     * to NoneSecureStrategy.
     */
    public ISecureStrategy strategy(){
        try {
            return mStrategy.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return new NoneSecureStrategy();
    }

}
