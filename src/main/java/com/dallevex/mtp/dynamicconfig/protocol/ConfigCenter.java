/*
 * Declares the config fetch on WupProtocol. getConfig packs its GetConfigReq under the wup key
 * "tReq" and reads GetConfigRsp back from key "tRsp", returning it as an NSCall.
 */
package com.dallevex.mtp.dynamicconfig.protocol;

import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupReq;
import com.dallevex.mtp.hyns.wup.WupRsp;

/**
 * The config server's wup functions, sent through the app's WupProtocol.
 */
@NSApi(WupProtocol.class)
public interface ConfigCenter {

    @WupRsp(classes = {GetConfigRsp.class}, keys = {"tRsp"})
    NSCall<GetConfigRsp> getConfig(@WupReq("tReq") GetConfigReq req);
}
