/*
 * Base for calls to the "commui" servant: a subclass passes its request struct to the constructor,
 * names the remote function, and returns a fresh empty response struct from getRspProxy for the
 * reply to be read into. QueryHttpDns is the one such call here.
 */
package com.duowan.biz.wup.commui;

import com.duowan.HUYA.HttpDnsReq;
import com.duowan.HUYA.HttpDnsRsp;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

public abstract class CommonUiWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp>
        implements WupConstants.CommUi {

    private static final int REQUEST_TIMEOUT = 4 * 1000;

    public CommonUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "commui";
    }

    public static class QueryHttpDns extends CommonUiWupFunction<HttpDnsReq, HttpDnsRsp> {

        public QueryHttpDns(HttpDnsReq req) {
            super(req);
            // Overwrites whatever tId the caller set on the request with the current user id.
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public HttpDnsRsp getRspProxy() {
            return new HttpDnsRsp();
        }

        @Override
        public String getFuncName() {
            return "queryHttpDns";
        }
    }
}
