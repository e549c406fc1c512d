/*
 * Keeps a wup reply's raw bytes alongside the UniPacket already decoded from them, so later code
 * needs no second decode.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.jce.wup.UniPacket;

import app.core.BytesResponse;

/**
 * The raw bytes of one wup reply together with the packet already decoded from them.
 */
public class ServiceResponse extends BytesResponse {
    /**
     * The packet decoded from the same bytes held by the parent.
     */
    public UniPacket mUniPacket;

    public ServiceResponse(byte[] data, UniPacket packet) {
        super(data);
        mUniPacket = packet;
    }
}
