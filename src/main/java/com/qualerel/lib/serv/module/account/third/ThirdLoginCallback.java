package com.qualerel.lib.serv.module.account.third;

/**
 * 三方登录结果回调
 */
public interface ThirdLoginCallback {
    /**
     * @param loginType 1:QQ 2:新浪 3:支付宝 4:微信
     * @param params    授权结果（userId、token或socialCode）
     */
    void onSuccess(String loginType, String... params);

    void onError(String msg);
}
