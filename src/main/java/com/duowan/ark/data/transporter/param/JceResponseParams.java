/*
 * Supplies the names and keys for reading a response struct and its return code from a UniPacket.
 */
package com.duowan.ark.data.transporter.param;

/**
 * What is needed to read a response struct and its return code out of a UniPacket.
 */
public interface JceResponseParams<T> extends Params {
    String getServantName();

    String getFuncName();

    /**
     * The key of the return-code value inside the packet.
     */
    String getCodeKey();

    String getResponseKey();

    /** An empty instance of the response type, decoded into. */
    T getProxy();
}
