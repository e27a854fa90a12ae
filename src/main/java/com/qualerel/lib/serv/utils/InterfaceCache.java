/*
 * Reads, writes and deletes objects in a cache handler that is opened once per instance on the
 * application context, in the "fejson" directory, through forever(). Each method prefixes
 * serviceName with "pre_", so calls with the same service name reach the same entry.
 */
package com.qualerel.lib.serv.utils;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.diary.TongChengDiaryApplication;

import java.lang.reflect.Type;

public class InterfaceCache {
    private final String prefix = "pre_";
    private CacheHandler mCacheHandler;

    public InterfaceCache(){
        mCacheHandler = Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext()).load().forever().dir("fejson");
    }

    /**
     * 获取缓存对象
     * @param serviceName
     * @param <T>
     * @return
     */
    public <T> T getCacheObj(String serviceName,Type t){
        // Unchecked cast: the Type passed in must match T, or a ClassCastException appears at the
        // caller.
        serviceName = prefix + serviceName;
        return (T) mCacheHandler.name(serviceName).readObject(t);
    }

    /**
     * 保存接口信息
     * @param serviceName
     * @param object   请求返回的对象
     * @return 是否保存成功
     */
    public boolean saveCacheObj(String serviceName,Object object){
        serviceName = prefix + serviceName;
        return mCacheHandler.name(serviceName).writeObject(object);
    }

    /**
     * 删除接口缓存信息
     * @param serviceName
     * @return
     */
    public boolean deleteCacheObj(String serviceName){
        serviceName = prefix + serviceName;
        return mCacheHandler.name(serviceName).delete();
    }

}
