package com.qualerel.lib.core.encode.json.entity;

/**
 * Thrown when JSON text can't be parsed or a required node is missing.
 */
public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
