/*
 * The prefix match is case-sensitive, and a null url gives false.
 */
package com.dallevex.sdk.live.utils;

public class Utils {
    /** True for an http(s) address, false for a local path. */
    public static boolean checkIsNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }
}
