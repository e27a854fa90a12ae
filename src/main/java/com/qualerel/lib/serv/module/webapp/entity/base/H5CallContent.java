/*
 * Carries one call from an H5 page: the interface it came through, its callback name and its raw
 * JSON. setCacheAble can move that JSON into WebappCache under a generated key so the object
 * itself stays light. stringFormat then decodes the JSON, from the field or from the cache entry,
 * into formatString and removes the cache entry. getH5CallContentObject parses formatString into
 * an H5CallTObject on first use and keeps it, so the steps are meant to run in that order.
 */
package com.qualerel.lib.serv.module.webapp.entity.base;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerel.lib.core.utils.LogCat;
import com.qualerel.lib.serv.global.Config;
import com.qualerel.lib.serv.module.webapp.WebappCache;
import com.qualerel.lib.serv.module.webapp.jsinterface.WebappCallHandler;
import com.qualerel.lib.serv.module.webapp.utils.handler.WebappCallDataHandler;

import java.io.Serializable;

public class H5CallContent implements Serializable {

    public WebappCallHandler.EJsInterfaceApi jsInterfaceApi;
    /**
     * h5 callback name
     */
    public String jsApiName;
    /**
     * h5 params json
     */
    private String h5CallJsonString;
    public String cacheKey;
    public String formatString;
    private boolean cacheAble = false;

    private Object h5CallObj;

    public H5CallContent() {

    }

    public H5CallContent(WebappCallHandler.EJsInterfaceApi jsInterfaceApi, String jsApiName, String _json) {
        this.jsInterfaceApi = jsInterfaceApi;
        this.jsApiName = jsApiName;
        this.h5CallJsonString = _json;
    }

    public static H5CallContent createH5CallContent(WebappCallHandler.EJsInterfaceApi jsInterfaceApi, String jsApiName, String _json) {
        return new H5CallContent(jsInterfaceApi, jsApiName, _json);
    }

    public H5CallContent setCacheAble(boolean cacheAble) {
        // Once cacheAble is true, later calls do nothing, so the JSON is cached at most once per
        // instance.
        if(!this.cacheAble) {
            if(cacheAble) {
                // Combines the callback name, the interface id and the uptime in milliseconds, so
                // repeated calls of the same API get separate keys.
                String cacheKey = jsApiName + "_" + jsInterfaceApi.getJsInterfaceId() + "_" + SystemClock.elapsedRealtime();
                if(WebappCache.saveH5CallCacheObject(cacheKey, h5CallJsonString)) {
                    this.cacheKey = cacheKey;
                    // From here the JSON lives only in the cache and is reached through cacheKey.
                    h5CallJsonString = null;
                } else {
                    // On failure the JSON stays in the field and cacheKey stays null, but
                    // cacheAble is still set to true below.
                    LogCat.e("wrn cache", "cache key err");
                }
            }
            this.cacheAble = cacheAble;
        }
        return this;
    }

    public H5CallContent stringFormat() {
        String _json = h5CallJsonString;
        if(!TextUtils.isEmpty(cacheKey)) {
            // Cached content wins over the field and is read only once, because the entry is
            // removed right after.
            _json = (String) WebappCache.getH5CallCacheObject(cacheKey);
            // clear cache object
            WebappCache.removeH5CallCacheObjectByKey(cacheKey);
            if (TextUtils.isEmpty(_json)) {
                LogCat.e("wrn cache", "content err, cacheKey=" + cacheKey);
            }
        }

        if (!TextUtils.isEmpty(_json)) {
            try {
                formatString = WebappCallDataHandler.decodeDataFromH5(_json);
                // The field is cleared only after a successful decode; a failed decode is
                // swallowed and leaves formatString unchanged.
                h5CallJsonString = null;
            } catch (Exception e) {
            }
        }
        return this;
    }

    /**
     * @param <T>
     * @param paramClass <b>params对象必须继承BaseParamsObject</b><br/>
     * @return T
     */
    @SuppressWarnings("unchecked")
    public <T> H5CallTObject<T> getH5CallContentObject(Class<T> paramClass) {

        try {
            // Parsed only on the first call; later calls return the same object whatever
            // paramClass is passed.
            if(h5CallObj == null) {
                // Fallback for when stringFormat was not run: this reads the cache without
                // removing the entry.
                if(!TextUtils.isEmpty(cacheKey) && TextUtils.isEmpty(formatString)){
                    String tmpString = (String) WebappCache.getH5CallCacheObject(cacheKey);
                    if(!TextUtils.isEmpty(tmpString)) {
                        formatString = WebappCallDataHandler.decodeDataFromH5(tmpString);
                    }
                }
                h5CallObj = H5CallContentHelper.fromJson(formatString, paramClass);
            }

            // Debug-only check that only logs a parameter not extending BaseParamsObject; the
            // object is still returned.
            if(Config.IS_OPEN_DEBUG && h5CallObj != null && ((H5CallTObject<T>)h5CallObj).param != null &&
                    !(((H5CallTObject<T>)h5CallObj).param instanceof BaseParamsObject)) {
                LogCat.e("wrn h5CallContent", "check BaseParamsObject fail, name=" + paramClass.getName());
            }

            return (H5CallTObject<T>) h5CallObj;
        } catch (Exception e) {
            // Debug builds fail loudly, while release builds return null, which callers must
            // handle.
            if(Config.IS_OPEN_DEBUG) {
                throw new RuntimeException("Content error =" + e);
            } else {
                return null;
            }
        }
    }

}
