/*
 * Holds three in-memory JSON arrays of tracking events (page views, common events and resource
 * slots) and moves them to and from a TrackCache. Callers append events with the add methods,
 * check the size and read the array to decide what to hand on, then reset each array on its own.
 * populateEventCache loads stored JSON into the arrays, and saveEvent writes all three back.
 */
package com.qualerel.lib.serv.track;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventController {
    private TrackCache mCache;
    private JSONArray mPageViewEventArray = new JSONArray();//页面浏览事件数组
    private JSONArray mCommonEventArray = new JSONArray();//通用事件数组
    private JSONArray mResourceEventArray = new JSONArray();//资源位数据

    public EventController() {
        initTrackCache();
    }

    /**
     * 初始化缓存
     */
    private void initTrackCache() {
        mCache = new TrackCache();
    }

    /**
     * 填充缓存
     */
    public void populateEventCache() {
        populatePageEventCache();
        populateCommonEventCache();
        populateResourceEventCache();
    }

    /**
     * 清空缓存
     */
    public void clearEventCache() {
        mCache.clearPageEventCache();
        mCache.clearCommonEventCache();
        mCache.clearResourceEventCache();
    }

    /**
     * 填充页面浏览事件
     */
    private void populatePageEventCache() {
        try {
            String cacheJson = mCache.getPageEventCache();
            // Null or empty stored text leaves the current array untouched. Malformed JSON is only
            // logged, and the array is likewise kept.
            if (!TextUtils.isEmpty(cacheJson)) {
                mPageViewEventArray = new JSONArray(cacheJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充通用事件
     */
    private void populateCommonEventCache() {
        try {
            String cacheJson = mCache.getCommonEventCache();
            if (!TextUtils.isEmpty(cacheJson)) {
                mCommonEventArray = new JSONArray(cacheJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充资源位事件
     */
    private void populateResourceEventCache() {
        try {
            String cacheJson = mCache.getResourceEventCache();
            if (!TextUtils.isEmpty(cacheJson)) {
                mResourceEventArray = new JSONArray(cacheJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void saveEvent() {
        mCache.savePageEvent(mPageViewEventArray);
        mCache.saveCommonEvent(mCommonEventArray);
        mCache.saveResourceEvent(mResourceEventArray);
    }

    public void addPageEvent(JSONObject json) {
        mPageViewEventArray.put(json);
    }

    public void clearPageViewEvent() {
        // Assigns a fresh array instead of emptying the old one, so an array returned earlier by
        // getPageViewEventArray keeps its contents.
        mPageViewEventArray = new JSONArray();
    }

    public int getPageViewEventSize() {
        return mPageViewEventArray.length();
    }

    /**
     * Returns the live array, not a copy. Events added after this call appear in the returned
     * object until the next clear.
     */
    public JSONArray getPageViewEventArray() {
        return mPageViewEventArray;
    }

    public void addCommonEvent(JSONObject json) {
        mCommonEventArray.put(json);
    }

    public void clearCommonEvent() {
        mCommonEventArray = new JSONArray();
    }

    public int getCommonEventSize() {
        return mCommonEventArray.length();
    }

    public JSONArray getCommonEventArray() {
        return mCommonEventArray;
    }

    public void addResourceEvent(JSONObject json) {
        mResourceEventArray.put(json);
    }

    public void clearResourceEvent() {
        mResourceEventArray = new JSONArray();
    }

    public int getResourceEventSize() {
        return mResourceEventArray.length();
    }

    public JSONArray getResourceEventArray() {
        return mResourceEventArray;
    }
}
