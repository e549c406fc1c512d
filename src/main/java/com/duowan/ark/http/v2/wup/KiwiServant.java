/*
 * Network-service entry point for wup calls; KiwiWupProtocol takes the servant, function, request
 * and response handling from the WupFunction passed to request.
 */
package com.duowan.ark.http.v2.wup;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;

/**
 * The network-service entry for wup functions: KiwiWupProtocol takes servant, function, request
 * and response handling from the WupFunction passed in.
 */
@NSApi(KiwiWupProtocol.class)
public interface KiwiServant {
    NSCall request(WupFunction<?, ?> function);
}
