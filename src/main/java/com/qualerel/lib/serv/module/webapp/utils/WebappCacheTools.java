/*
 * Keeps a persistent string map for each project tag. Reads return the requested keys, and writes
 * merge new entries into the stored map and then save it back. Each project's map lives in its own
 * WebappCacheTmpObject under the "webapp" cache directory. The single-key read and write methods
 * wrap their argument into a one-element list or map and delegate to the batch methods, so all
 * checks and storage go through those two. The shared CacheHandler holds whatever name was last
 * passed to name(), so each batch method sets the name just before its read or write.
 */
package com.qualerel.lib.serv.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.cache.CacheHandler;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.serv.module.webapp.entity.utils.params.WebappCacheTmpObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 容器 全局缓存 工具类
 *
 */
public class WebappCacheTools {

    /**
     * Created on the first getInstance call, and the handler field is only assigned there.
     */
    private static WebappCacheTools instance = null;

    private CacheHandler mCacheHandler;

    public synchronized static WebappCacheTools getInstance() {
        if (instance == null) {
            instance = new WebappCacheTools();
            // The handler is set up through the Cache builder with the "webapp" directory and its
            // forever() option, once, under the synchronized getInstance lock.
            instance.mCacheHandler =
                    com.qualerel.cache.Cache.with(TongChengDiaryApplication.getInstance().getApplicationContext())
                            .load()
                            .useAuto()
                            .dir("webapp")
                            .forever();
        }
        return instance;
    }

    /**
     * 读指定Project的指定key的缓存值
     */
    public String getWebappCache(String projectTag, String key) {
        String value = null;
        // Returns null when either argument is empty, when the project has no stored object, or
        // when the key is absent or stored as null. For example, a missing key "a" gives a result
        // map of {a=null}, so get returns null.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(projectTag)) {
            ArrayList<String> keyList = new ArrayList<>();
            keyList.add(key);
            HashMap<String, String> resultMap = getWebappCache(projectTag, keyList);
            value = resultMap.get(key);
        }
        return value;
    }

    /**
     * 读指定Project的指定key的缓存值
     */
    public HashMap<String, String> getWebappCache(String projectTag, ArrayList<String> keyList) {
        HashMap<String, String> resultMap = new HashMap<>();
        //1 通过ProjectTag找到对应的cacheObj
        if (isValidProjectTag(projectTag) && keyList != null && keyList.size() != 0) {
            // For tag "hotel" the entry name becomes "cache_hotel". The name must be set before
            // readObject because one handler serves every project.
            mCacheHandler.name("cache_" + projectTag);
            WebappCacheTmpObject cacheObj = (WebappCacheTmpObject) mCacheHandler.readObject(WebappCacheTmpObject.class);
            // A missing object or map leaves the result empty rather than filled with null values.
            if (cacheObj != null && cacheObj.map != null) {
                HashMap<String, String> projectCacheMap = cacheObj.map;
                //2 将对应的cacheKey的值放入结果中返回
                for (String key : keyList) {
                    String value = null;
                    // When the object exists, every requested key appears in the result, and keys
                    // absent from the cache map to null.
                    if (projectCacheMap.containsKey(key)) {
                        value = projectCacheMap.get(key);
                    }
                    resultMap.put(key, value);
                }
            }
        }
        return resultMap;
    }

    /**
     * 写指定Project的指定key的缓存值
     */
    public boolean setWebappCache(String projectTag, String key, String value) {
        // Returns false for an empty tag or key. A null value is still stored, as a key mapped to
        // null.
        boolean bSucc = false;
        if (!TextUtils.isEmpty(projectTag) && !TextUtils.isEmpty(key)) {
            HashMap<String, String> setMap = new HashMap<>();
            setMap.put(key, value);
            bSucc = setWebappCache(projectTag, setMap);
        }
        return bSucc;
    }


    /**
     * 写指定Project的指定key的缓存值
     */
    public boolean setWebappCache(String projectTag, HashMap<String, String> setMap) {
        boolean bSucc = false;
        //1 通过ProjectTag找到对应的cacheObj，没有时，初始化结构
        if (isValidProjectTag(projectTag) && setMap != null && setMap.size() != 0) {
            mCacheHandler.name("cache_" + projectTag);
            WebappCacheTmpObject cacheObj = (WebappCacheTmpObject) mCacheHandler.readObject(WebappCacheTmpObject.class);

            // Starts from the stored map when there is one, so a write merges rather than
            // replaces. For example, stored {a=1} plus setMap {b=2, a=3} gives {a=3, b=2}.
            HashMap<String, String> projectCacheMap = new HashMap<>();
            if (cacheObj != null && cacheObj.map != null)
                projectCacheMap = cacheObj.map;

            // If an object exists but its map is null, the object is reused and given the fresh
            // map.
            if (cacheObj == null) {
                cacheObj = new WebappCacheTmpObject();
            }
            //2 将对应的cacheKey的值存入
            for (Map.Entry<String, String> entry : setMap.entrySet()) {
                projectCacheMap.put(entry.getKey(), entry.getValue());
            }
            //3 更新map
            cacheObj.map = projectCacheMap;
            // The result comes straight from writeObject, under the name set above.
            bSucc = mCacheHandler.writeObject(cacheObj);
        }
        return bSucc;
    }

    private static boolean isValidProjectTag(String projectTag) {
        return !TextUtils.isEmpty(projectTag)
                && projectTag.indexOf('/') < 0
                && projectTag.indexOf('\\') < 0
                && projectTag.indexOf('\0') < 0;
    }
}
