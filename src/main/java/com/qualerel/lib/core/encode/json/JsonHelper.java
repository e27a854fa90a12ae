/*
 * Builds one Gson when the class loads and gives every caller that same instance, so every toJson
 * and fromJson call shares its settings. HTML characters are not escaped, and fields marked
 * IgnoreField are dropped both when writing and when reading.
 */
package com.qualerel.lib.core.encode.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * The one shared Gson; fields marked {@link IgnoreField} are skipped.
 */
public class JsonHelper {

    private static final JsonHelper INSTANCE = new JsonHelper();

    private final Gson mGson;

    private JsonHelper() {
        mGson = new GsonBuilder()
                .disableHtmlEscaping()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return f.getAnnotation(IgnoreField.class) != null;
                    }

                    // No whole type is excluded; only annotated fields are.
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
    }

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Exposes the shared instance itself, for Gson calls that are not wrapped here.
     */
    public Gson getGson() {
        return mGson;
    }

    public String toJson(Object src) {
        return mGson.toJson(src);
    }

    public String toJson(Object src, Type typeOfSrc) {
        return mGson.toJson(src, typeOfSrc);
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        return mGson.fromJson(json, classOfT);
    }

    public <T> T fromJson(String json, Type typeOfT) {
        return mGson.fromJson(json, typeOfT);
    }
}
