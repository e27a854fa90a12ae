/*
 * Adapts an IParameter to the IService interface. The action is turned into an absolute URL, the
 * service name passes through, and cache options are built once in the constructor. Every instance
 * shares the certification held in the static CER_NORMAL_CLIENT.
 */
package com.qualerel.lib.serv.net.frame;

import android.text.TextUtils;

import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.net.frame.strategy.DateStrategy;
import com.qualerel.netframe.IService;
import com.qualerel.netframe.cache.CacheOptions;
import com.qualerel.netframe.strategy.Certification;

public class WebService implements IService {
    public static final Certification CER_DATE_GETTER = new Certification(DateStrategy.class);
    /**
     * Not final, so reassigning it changes what certification() returns for all instances at once.
     */
    public static Certification CER_NORMAL_CLIENT = CER_DATE_GETTER;

    private final IParameter mParameter;
    private final CacheOptions mOptions;

    public WebService(IParameter parameter) {
        mParameter = parameter;
        mOptions = CacheOptions.buildCacheOptions(mParameter.cacheOptions());
    }

    @Override
    public String url() {
        String serviceAction = mParameter.action();
        if (TextUtils.isEmpty(serviceAction)) {
            throw new RuntimeException("service action is empty or null");
        } else if (serviceAction.startsWith("http://") || serviceAction.startsWith("https://")) {
            return serviceAction;
        } else if (serviceAction.startsWith("/")) {
            throw new RuntimeException("Service action cannot start with '/' for " + serviceAction);
        }
        return Config.hostName + serviceAction;
    }

    @Override
    public String serviceName() {
        return mParameter.serviceName();
    }

    @Override
    public Certification certification() {
        return CER_NORMAL_CLIENT;
    }

    @Override
    public CacheOptions cacheOptions() {
        return mOptions;
    }

    @Override
    public boolean isValid() {
        // url() throws for an empty action or one starting with '/', so this method throws in
        // those cases instead of returning false.
        return !TextUtils.isEmpty(url()) && !TextUtils.isEmpty(serviceName());
    }

}
