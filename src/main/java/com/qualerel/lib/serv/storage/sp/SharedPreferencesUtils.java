/*
 * Wraps one SharedPreferences file behind a lazily created singleton. Reads go straight to the
 * preferences. Writes pile up in one shared editor that editor() creates on first use, and nothing
 * reaches storage until commitValue or apply runs. Both of those drop the editor, so the next
 * write starts a fresh batch. String lists are kept as JSON text under a normal string key.
 */
package com.qualerel.lib.serv.storage.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.qualerel.diary.TongChengDiaryApplication;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The app's one preferences file ("myPreferences_pro"), used by the lib and the diary code alike.
 * put/remove go to a pending editor that commitValue() (synchronously) or apply() writes.
 */
public class SharedPreferencesUtils {

    public static final String PREFERENCES_NAME = "myPreferences_pro";

    /**
     * Created by the first getInstance call; every later call returns the same object.
     */
    private static SharedPreferencesUtils sInstance;

    private final SharedPreferences mPreferences;
    /**
     * The pending batch shared by every put and remove; it is null when nothing waits to be
     * written.
     */
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesUtils(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferencesUtils(TongChengDiaryApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * Synchronized so two threads writing at once share one editor, instead of each creating its
     * own and one batch going unwritten.
     */
    private synchronized SharedPreferences.Editor editor() {
        if (mEditor == null) {
            mEditor = mPreferences.edit();
        }
        return mEditor;
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        editor().putString(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        editor().putInt(key, value);
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        editor().putLong(key, value);
    }

    public Set<String> getSet(String key, Set<String> defValue) {
        return mPreferences.getStringSet(key, defValue);
    }

    public void putSet(String key, Set<String> value) {
        editor().putStringSet(key, value);
    }

    /** A list stored as a JSON array; an empty list when absent. */
    public List<String> getStringList(String key) {
        String json = mPreferences.getString(key, null);
        // Example: a stored ["a","b"] comes back as a two-element list. A missing key gives a new,
        // empty ArrayList.
        List<String> list = json == null ? null
                : JsonHelper.getInstance().<List<String>>fromJson(json, new TypeToken<ArrayList<String>>() {
                }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    public void putStringList(String key, List<String> value) {
        // Stored as a plain string, so getString on this key returns the raw JSON array text.
        editor().putString(key, JsonHelper.getInstance().toJson(value));
    }

    public void removeValue(String key) {
        editor().remove(key);
    }

    /**
     * With no pending edits this returns true without touching storage. Otherwise it reports the
     * result of commit. The editor is dropped even when commit fails, so those edits are not
     * retried.
     */
    public synchronized boolean commitValue() {
        boolean ok = mEditor == null || mEditor.commit();
        mEditor = null;
        return ok;
    }

    /**
     * Writes asynchronously and gives no result; it does nothing when no edits are pending.
     */
    public synchronized void apply() {
        if (mEditor != null) {
            mEditor.apply();
            mEditor = null;
        }
    }
}
