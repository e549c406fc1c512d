/*
 * Converts between JSON text and Java objects with one shared Gson instance. Both lenient parse
 * overloads turn any exception, such as malformed text or a type mismatch, into a null result, so
 * callers test for null instead of catching.
 */
package com.dallevex.mtp.utils.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to objects and back through Gson. parseJson answers null for text it cannot read;
 * parseJsonWithThrowable throws instead.
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T parseJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a reflective Type, so generic targets such as a typed list can be parsed, which a
     * plain Class cannot describe.
     */
    public static <T> T parseJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseJsonWithThrowable(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
