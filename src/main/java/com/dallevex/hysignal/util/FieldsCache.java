/*
 * Holds a single process-wide instance whose three string fields any thread may read or write;
 * nothing is validated, so a setter also accepts null.
 */
package com.dallevex.hysignal.util;

/**
 * The guid, UA and app source the signal requests carry, as the app last set them.
 */
public class FieldsCache {
    private static final FieldsCache sInstance = new FieldsCache();

    /**
     * Marked volatile so that a value set on one thread is seen by later reads on any other
     * thread.
     */
    private volatile String guid = "";
    private volatile String ua = "";
    private volatile String appSrc = "";

    public static FieldsCache getInstance() {
        return sInstance;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getAppSrc() {
        return appSrc;
    }

    public void setAppSrc(String appSrc) {
        this.appSrc = appSrc;
    }
}
