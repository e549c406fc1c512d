/*
 * A static access point holding one HttpDnsBiz, built at class load around the HttpDns singleton,
 * plus the region flag.
 */
package com.dallevex.hal;

import com.dallevex.hyhttpdns.dns.HttpDns;
import com.dallevex.hyhttpdns.dns.HttpDnsBiz;

/**
 * Entry of the signal layer's shared parts.
 */
public class Hal {
    private static final HttpDnsBiz sHttpDnsBiz = new HttpDnsBiz(HttpDns.getInstance());

    /**
     * Every caller gets this same instance.
     */
    public static HttpDnsBiz getHttpDnsBiz() {
        return sHttpDnsBiz;
    }

    /** The app runs against the domestic servers; no HAL setting selects the overseas ones. */
    public static boolean isOverSeaEnv() {
        return false;
    }
}
