/*
 * Integer result codes for a VP lookup: success, no resource, and fuzzy match failure.
 */
package com.duowan.sdkProxy.sdkproxy.vp.model;

public class EGetVPResult {

    public static final int E_GET_VP_OK = 0;

    public static final int E_GET_VP_NO_RESOURCE = 1;

    public static final int E_GETVP_FUZZY_MATCH_FAILE = 2;

    private EGetVPResult() {
    }
}
