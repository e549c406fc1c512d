/*
 * Base class for requests to the "presenterui" servant. Subclasses supply the request and response
 * types and the function name, and this class fixes the servant name that getServantName returns.
 */
package com.dallevex.nftv.wup.presenterui;

import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

/**
 * Streamer 封装的WUP协议
 */
public abstract class PresenterUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.PresenterUi {

    public PresenterUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "presenterui";
    }
}
