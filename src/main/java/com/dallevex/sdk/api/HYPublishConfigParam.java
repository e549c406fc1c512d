/*
 * Immutable value bundle: every field is final and set once in the constructor, so an instance can
 * be handed between callers and threads without being changed after construction.
 */
package com.dallevex.sdk.api;

/** The parameters a publisher keeps for asking the push configuration of its stream. */
public class HYPublishConfigParam {
    public final int appId;
    public final String clientIp;
    public final String streamName;
    public final long seqId;
    public final String extParam;
    public final int uBizState;
    public final int libVer;
    public final int nProtocol;
    public final int reserve;
    public final String appSysName;

    /**
     * Arguments go in field order; several int and String parameters sit side by side, so swapping
     * two still compiles, and callers must keep that order.
     */
    public HYPublishConfigParam(int appId, String clientIp, String streamName, long seqId, String extParam,
                                int uBizState, int libVer, int nProtocol, int reserve, String appSysName) {
        this.appId = appId;
        this.clientIp = clientIp;
        this.streamName = streamName;
        this.seqId = seqId;
        this.extParam = extParam;
        this.uBizState = uBizState;
        this.libVer = libVer;
        this.nProtocol = nProtocol;
        this.reserve = reserve;
        this.appSysName = appSysName;
    }
}
