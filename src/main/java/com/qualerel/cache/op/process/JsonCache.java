/*
 * Stores objects as JSON text through BaseCache's string read and write, using one shared Gson
 * that leaves characters such as <, > and & unescaped.
 */
package com.qualerel.cache.op.process;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class JsonCache extends BaseCache {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    @Override
    public <T> T readObject(String filepath, Type type) {
        Object value = null;
        String content = readString(filepath);
        if (content != null) {
            try {
                // Malformed JSON is swallowed and yields null, the same as a missing file.
                value = GSON.fromJson(content, type);
            } catch (JsonSyntaxException e) {
            }
        }
        return (T) value;
    }

    @Override
    public boolean writeObject(String filepath, Object content, Type type) {
        boolean result = false;
        String jsonStr;
        try {
            // A serialisation failure returns false before anything is written to disk.
            jsonStr = GSON.toJson(content, type);
        } catch (JsonSyntaxException e) {
            return result;
        }
        result = writeString(filepath, jsonStr);

        return result;
    }
}
