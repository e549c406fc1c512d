/*
 * isDiscover accepts the quoted "ssdp:discover" value after trimming; null is false.
 */
package com.dallevex.cast.util;

/**
 * SSDP MAN header values.
 */
public class MAN {
    public static final String DISCOVER = "\"ssdp:discover\"";

    public static boolean isDiscover(String value) {
        return value != null && DISCOVER.equals(value.trim());
    }
}
