/*
 * Static store shared across the process while activities switch. Two string-keyed maps hold
 * objects handed over from H5 calls and from callbacks. mapWebappReqCode records which webapp mark
 * started an activity for a request code, and two plain fields share the H5-call handler and the
 * last WeChat payment response. The save methods add a key only once, and an empty key counts as
 * already present, so it can never be saved. All maps are plain HashMaps with no synchronization.
 */
package com.qualerel.lib.serv.module.webapp;

import android.text.TextUtils;

import com.qualerel.lib.serv.module.webapp.entity.http.resbody.WeixinPaymentResBody;
import com.qualerel.lib.serv.module.webapp.utils.handler.IH5CallNative;

import java.util.HashMap;

/**
 * 用于Activity跳转时缓存H5调用原生时携带的参数
 * <p/>mapH5CallCache的作用
 * <p/>第一：用于IActivityImpl的子类，跳转后无法再次获得跳转是webview传递来的内容
 * <p/>第二：webappTabLayout可能同时存在被H5调用或本身需要访问跳转Activity的情况
 * <p/>用于区分并记录H5调用跳转Activity的言行
 * <p/>
 * <p/>mapCallBackCache的作用
 * <p/>保存IActivityImpl跳转前，原当前webapp，以便跳转返回后，回传数据
 */
public class WebappCache {
    public static IH5CallNative ih5CallNative;
    private static HashMap<String, Object> mapH5CallCache = new HashMap<String, Object>();
    private static HashMap<String, Object> mapCallBackCache = new HashMap<String, Object>();
    /**
     * Set by PayWebViewActivity after each successful payment order request, including when the
     * body it got was null.
     */
    public static WeixinPaymentResBody wxPayresBody;

    // 根据请求码记录不同webapp的mark，供处理IActivityImpl回调使用
    public static HashMap<Integer, String> mapWebappReqCode = new HashMap<Integer, String>();

    /**
     * True for a null or empty key as well as for a stored key: "" gives true, and "a" with no
     * entry gives false.
     */
    public static boolean isH5CallCacheKey(String cacheKey) {
        boolean bCache = false;
        if (!TextUtils.isEmpty(cacheKey)) {
            if (mapH5CallCache.containsKey(cacheKey)) {
                bCache = true;// 已经存在
            }
        } else {
            bCache = true;
        }
        return bCache;
    }

    /**
     * Null means an empty key, a missing key or a stored null value; the three cases look the same
     * to the caller.
     */
    public static Object getH5CallCacheObject(String cacheKey) {
        Object cacheObj = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheObj = mapH5CallCache.get(cacheKey);
        }
        return cacheObj;
    }

    /**
     * The first write wins: saving "a" twice returns true and then false and keeps the first
     * object, so remove the key first to replace it.
     */
    public static boolean saveH5CallCacheObject(String cacheKey, Object obj) {
        boolean bCache = false;
        if (!isH5CallCacheKey(cacheKey)) {
            mapH5CallCache.put(cacheKey, obj);
            bCache = true;
        }
        return bCache;
    }

    public static void removeH5CallCacheObjectByKey(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            mapH5CallCache.remove(cacheKey);
        }
    }


    /**
     * Same rule as isH5CallCacheKey, applied to the callback map.
     */
    public static boolean isCallBackCacheKey(String cacheKey) {
        boolean bCache = false;
        if (!TextUtils.isEmpty(cacheKey)) {
            if (mapCallBackCache.containsKey(cacheKey)) {
                bCache = true;// 已经存在
            }
        } else {
            bCache = true;
        }
        return bCache;
    }

    public static Object getCallBackCacheObject(String cacheKey) {
        Object cacheObj = null;
        if (!TextUtils.isEmpty(cacheKey)) {
            cacheObj = mapCallBackCache.get(cacheKey);
        }
        return cacheObj;
    }

    /**
     * Same first-write-wins rule as saveH5CallCacheObject.
     */
    public static boolean saveCallBackCacheObject(String cacheKey, Object obj) {
        boolean bCache = false;
        if (!isCallBackCacheKey(cacheKey)) {
            mapCallBackCache.put(cacheKey, obj);
            bCache = true;
        }
        return bCache;
    }

    public static void removeCallBackCacheObjectByKey(String cacheKey) {
        if (!TextUtils.isEmpty(cacheKey)) {
            mapCallBackCache.remove(cacheKey);
        }
    }

    /**
     * Empties only the callback map; the H5-call map and mapWebappReqCode are left as they are.
     */
    public static void clearCallBackCache() {
        mapCallBackCache.clear();
    }


}
