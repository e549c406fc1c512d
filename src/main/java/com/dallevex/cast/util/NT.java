/*
 * isEvent accepts "upnp:event" after trimming; null is false.
 */
package com.dallevex.cast.util;

/**
 * GENA NT header values.
 */
public class NT {
    public static final String EVENT = "upnp:event";

    public static boolean isEvent(String value) {
        return value != null && EVENT.equals(value.trim());
    }
}
