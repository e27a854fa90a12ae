/*
 * Wraps an org.json object and turns each org.json error into this package's JSONException, which
 * keeps only its message. A nested object comes back as a new wrapper around the same inner node,
 * so a write through the child changes the parent tree.
 */
package com.qualerel.lib.core.encode.json.entity;

/**
 * An org.json-like object tree (backed by org.json.JSONObject).
 */
public class JSONObject {

    private final org.json.JSONObject mObject;

    /**
     * A null string fails here with "null json" instead of reaching org.json.
     */
    public JSONObject(String json) throws JSONException {
        if (json == null) {
            throw new JSONException("null json");
        }
        try {
            mObject = new org.json.JSONObject(json);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private JSONObject(org.json.JSONObject object) {
        mObject = object;
    }

    public JSONObject optJSONObject(String name) {
        org.json.JSONObject o = mObject.optJSONObject(name);
        // A missing name and a value that is not an object both give null.
        return o == null ? null : new JSONObject(o);
    }

    public JSONObject getJSONObject(String name) throws JSONException {
        try {
            return new JSONObject(mObject.getJSONObject(name));
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** The value as text; an object or array gives its JSON, a missing value "". */
    public String optString(String name) {
        return mObject.optString(name);
    }

    /**
     * Returns the raw org.json value, not a wrapper, or null when the name was absent.
     */
    public Object remove(String name) {
        return mObject.remove(name);
    }

    /** Puts a string, number, boolean or JSONObject; null removes the name. */
    public JSONObject put(String name, Object value) throws JSONException {
        try {
            // A wrapper is unwrapped so that the org.json tree stores its inner object, not this
            // class.
            mObject.put(name, value instanceof JSONObject ? ((JSONObject) value).mObject : value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        return mObject.toString();
    }
}
