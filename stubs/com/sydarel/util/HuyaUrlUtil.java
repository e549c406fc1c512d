package com.sydarel.util;

/**
 * Stand-in for the account SDK: account server hosts. There is no account server here: every host is the one the
 * system property "account.host" names (this machine by default).
 */
public class HuyaUrlUtil {
    private static String host() {
        return System.getProperty("account.host", "http://127.0.0.1:8080");
    }

    public static String getLgnUrl() { return host(); }
    public static String getLgnUrlDev() { return host(); }
    public static String getRegUrl() { return host(); }
    public static String getRegUrlDev() { return host(); }
    public static String getRealNameUrl() { return host(); }
    public static String getRealNameUrlDev() { return host(); }
    public static String getApiUrl() { return host(); }
    public static String getApiUrlDev() { return host(); }
}
