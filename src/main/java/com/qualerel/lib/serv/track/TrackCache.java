/*
 * Persists event arrays as JSON text in three named files under one cache directory, one each for
 * page-view, common and resource events, and reads or deletes them by the same names. Every method
 * goes through the single CacheHandler opened in the constructor.
 */
package com.qualerel.lib.serv.track;

import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.diary.TongChengDiaryApplication;

import org.json.JSONArray;

/**
 * 统计缓存操作类
 */
public class TrackCache {

    private static final String FILE_DIR_Track = "track_cache";

    private static final String FILE_NAME_PAGE_EVENT = "track_page_event";
    private static final String FILE_NAME_COMMON = "track_common";
    private static final String FILE_NAME_RESOURCE = "track_resource";

    private CacheHandler mCacheHandler;

    public TrackCache() {
        // Built once with forever() and the track_cache directory. Later calls only pick a file
        // name on this handler.
        mCacheHandler = Cache.with(TongChengDiaryApplication.getInstance()
                .getApplicationContext()).load().forever().dir(FILE_DIR_Track);
    }

    public void savePageEvent(JSONArray pageEventArray) {
        saveEvent(pageEventArray, FILE_NAME_PAGE_EVENT);
    }

    public void saveCommonEvent(JSONArray commonEventArray) {
        saveEvent(commonEventArray, FILE_NAME_COMMON);
    }

    public void saveResourceEvent(JSONArray resoruceEventArray) {
        saveEvent(resoruceEventArray, FILE_NAME_RESOURCE);
    }

    private void saveEvent(JSONArray eventArray, String fileName) {
        // A null or empty array writes nothing, so an existing file keeps its earlier contents
        // instead of being emptied.
        if (eventArray == null || eventArray.length() < 1) {
            return;
        }
        String cacheData = eventArray.toString();
        mCacheHandler.name(fileName).writeString(cacheData);
    }

    /**
     *
     * @return PageCache
     */
    public String getPageEventCache() {
        return getEventCache(FILE_NAME_PAGE_EVENT);
    }

    /**
     *
     * @return CommonCache
     */
    public String getCommonEventCache() {
        return getEventCache(FILE_NAME_COMMON);
    }

    /**
     *
     * @return ResourceCache
     */
    public String getResourceEventCache() {
        return getEventCache(FILE_NAME_RESOURCE);
    }

    private String getEventCache(String fileName) {
        return mCacheHandler.name(fileName).readString();
    }

    public void clearPageEventCache() {
        mCacheHandler.name(FILE_NAME_PAGE_EVENT).delete();
    }

    public void clearCommonEventCache() {
        mCacheHandler.name(FILE_NAME_COMMON).delete();
    }

    public void clearResourceEventCache() {
        mCacheHandler.name(FILE_NAME_RESOURCE).delete();
    }
}
