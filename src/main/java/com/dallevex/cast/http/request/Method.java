/*
 * Request verbs the cast server recognizes, each with its wire spelling.
 */
package com.dallevex.cast.http.request;

/**
 * HTTP methods, with the SSDP (M-SEARCH, NOTIFY) and GENA (SUBSCRIBE, UNSUBSCRIBE) verbs.
 */
public enum Method {
    GET("GET"), PUT("PUT"), POST("POST"), DELETE("DELETE"), HEAD("HEAD"), OPTIONS("OPTIONS"),
    TRACE("TRACE"), CONNECT("CONNECT"), PATCH("PATCH"),
    M_SEARCH("M-SEARCH"), NOTIFY("NOTIFY"), SUBSCRIBE("SUBSCRIBE"), UNSUBSCRIBE("UNSUBSCRIBE");

    /**
     * The verb as sent on the wire; it differs from name() only for M_SEARCH, which is spelled
     * "M-SEARCH".
     */
    public final String value;

    Method(String value) {
        this.value = value;
    }

    /**
     * Compares case-insensitively against value with no trimming, so "m-search" gives M_SEARCH;
     * null or unknown text gives null.
     */
    public static Method lookup(String method) {
        if (method == null) {
            return null;
        }
        for (Method m : values()) {
            if (m.value.equalsIgnoreCase(method)) {
                return m;
            }
        }
        return null;
    }
}
