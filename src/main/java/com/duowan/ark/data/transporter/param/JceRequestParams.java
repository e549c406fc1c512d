/*
 * Supplies the servant, the function name, the key the request struct goes under, and any extra
 * values to put in a UniPacket.
 */
package com.duowan.ark.data.transporter.param;

import java.util.Map;

/**
 * What is needed to pack a request struct into a UniPacket.
 */
public interface JceRequestParams extends Params {
    String getServantName();

    String getFuncName();

    String getRequestKey();

    Map<String, Object> getOtherParams();
}
