/*
 * Classifies an SSDP search target string; every test is case-sensitive, does not trim, and is
 * false for null.
 */
package com.dallevex.cast.util;

/**
 * SSDP ST (search target) header values.
 */
public class ST {
    public static boolean isAllDevice(String value) {
        return "ssdp:all".equals(value);
    }

    public static boolean isRootDevice(String value) {
        return "upnp:rootdevice".equals(value);
    }

    public static boolean isUUIDDevice(String value) {
        return value != null && value.startsWith("uuid:");
    }

    /**
     * For example, "urn:schemas-upnp-org:device:MediaRenderer:1" passes here, while the service
     * types in Constant pass isURNService.
     */
    public static boolean isURNDevice(String value) {
        return value != null && value.startsWith("urn:") && value.contains(":device:");
    }

    public static boolean isURNService(String value) {
        return value != null && value.startsWith("urn:") && value.contains(":service:");
    }
}
