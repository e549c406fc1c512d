/*
 * Wraps one shared Gson instance behind a lazily created singleton, offering instance methods and
 * static shortcuts that all route through getInstance() to serialize objects to JSON and parse
 * JSON back into a given Type.
 */
package com.dallevex.nftv.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonService {
    /**
     * Volatile so the double-checked creation in getInstance() publishes a fully built instance to
     * other threads.
     */
    private static volatile GsonService mInstance = null;

    private static final Object LOCK = new Object();

    private Gson sGson = new Gson();

    private GsonService() {
    }


    public static GsonService getInstance() {
        if (mInstance == null) {
            synchronized (LOCK) {
                if (mInstance == null) {
                    mInstance = new GsonService();
                }
            }
        }
        return mInstance;
    }

    /**
     * Object to JSON string
     */
    public String object2Json(Object object) {
        return sGson.toJson(object);
    }

    public <T> T parseObject(String json, Type type) {
        return sGson.fromJson(json, type);
    }

    /**
     * Object to JSON string
     */
    public static String objectToJson(Object object) {
        return getInstance().sGson.toJson(object);
    }

    public static <T> T parseObjectByJson(String json, Type type) {
        return getInstance().sGson.fromJson(json, type);
    }

}
