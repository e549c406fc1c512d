/*
 * Holds shared constants: a key prefix, three string type labels, two host names and one negative
 * integer code for each exception kind named.
 */
package com.dallevex.httpdns.dns;

public class HttpDnsConst {
    public final static String KEY_SYNC_PREFIX = "Sync_";
    public final static String TYPE_CACHE = "type_cache";
    public final static String TYPE_NET = "type_net";
    public final static String TYPE_SYNC_WAIT = "type_sync_wait";

    /**
     * Both host constants hold the same value.
     */
    public final static String WUP_HOST = "api.service.example";
    public final static String CDN_WUP_HOST = "api.service.example";


    /**
     * These codes are distinct negatives, running from -1 down to -5.
     */
    public final static int SOCKET_TIMEOUT_EXCEPTION_CODE = -1;
    public final static int CONNECT_TIMEOUT_EXCEPTION_CODE = -2;
    public final static int MALFORMED_URL_EXCEPTION_CODE = -3;
    public final static int IO_EXCEPTION_CODE = -4;
    public final static int SECURITYEXCEPTION_EXCEPTION_CODE = -5;
}
