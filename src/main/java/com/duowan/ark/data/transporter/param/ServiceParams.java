/*
 * An HTTP request whose body is carried as a wup UniPacket.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.jce.wup.UniPacket;

/**
 * An HTTP request whose body is one wup UniPacket.
 */
public interface ServiceParams extends HttpParams {
    UniPacket getUniPacketBody();
}
