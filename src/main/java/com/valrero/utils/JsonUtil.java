/*
 * One static helper that turns a JSON string into an object of the given class with a new Gson
 * instance.
 */
package com.valrero.utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {

    /**
     * The object json describes, or null when json is null, empty or not valid JSON for type.
     */
    public static <T> T parseJson(String json, Class<T> type) {
        try {
            // Only JsonSyntaxException is caught here, so any other exception Gson throws reaches
            // the caller.
            return new Gson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
