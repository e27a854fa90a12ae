package com.qualerel.lib.serv.module.jump.core.base;

/**
 * 转发器：根据url返回下级转发器或解析器
 */
public interface IDispatcher {

    IParser dispatch(String url) throws Exception;

    /**
     * 交给下级转发器的url
     */
    String getDispatcherUrl();
}
