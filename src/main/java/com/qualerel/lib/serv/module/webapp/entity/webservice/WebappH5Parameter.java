/*
 * Holds a service name, endpoint and cache flag given at runtime and exposes them through
 * IParameter. When the Config flags allow it, the constructor first rewrites the endpoint's host.
 */
package com.qualerel.lib.serv.module.webapp.entity.webservice;

import android.text.TextUtils;

import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.net.frame.IParameter;

public class WebappH5Parameter implements IParameter {

    private String mServiceName;
    private String mServiceAction;
    private String mCache;

    public WebappH5Parameter(String serviceName, String action, String cacheOption) {
        mServiceName = serviceName;
        // 调试环境（或 hostName 以 http://61 开头）且开启 IS_WEBAPP_USE_NA_URL 时，将 action 中的主机替换为当前 hostName
        if ((Config.IS_OPEN_DEBUG || Config.hostName.startsWith("http://61")) && Config.IS_WEBAPP_USE_NA_URL) {
            if (!TextUtils.isEmpty(action)) {
                mServiceAction = action.replaceFirst("http://.*?/", Config.hostName);
            } else {
                mServiceAction = action;
            }
        } else {
            mServiceAction = action;
        }
        mCache = cacheOption;
    }

    @Override
    public String action() {
        return mServiceAction;
    }

    @Override
    public String serviceName() {
        return mServiceName;
    }

    @Override
    public int cacheOptions() {
        // "1" gives 2 << 4 = 32; any other value, null included, gives 2 << 3 = 16.
        return "1".equals(mCache) ? 2 << 4 : 2 << 3;
    }
}
