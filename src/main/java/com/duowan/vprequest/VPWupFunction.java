/*
 * Base for request wrappers sent to the 'videogateway' servant; each nested subclass names its
 * function and returns a fresh response object of its own type. Both subclass constructors set the
 * request's tId from WupHelper.getUserId() after handing the request to the base class.
 */
package com.duowan.vprequest;

import com.duowan.HUYA.GetInfoFromCdnVGReq;
import com.duowan.HUYA.GetInfoFromCdnVGRsp;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * VPWupFunction
 */
public abstract class VPWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.VpRequest{

    public VPWupFunction(Req request) {
        super(request);
    }

    @Override
    public String getServantName() {return "videogateway";}

    public static class getInfoFromVG extends VPWupFunction<GetInfoFromVGReq , GetInfoFromVGRsp> {

        public getInfoFromVG(GetInfoFromVGReq req){
            super(req);
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public GetInfoFromVGRsp getRspProxy() {
            return new GetInfoFromVGRsp();
        }

        @Override
        public String getFuncName() {
            return "GetInfoFromVG";
        }
    }

    public static class getCdnInfoFromVG extends VPWupFunction<GetInfoFromCdnVGReq, GetInfoFromCdnVGRsp>{
        public getCdnInfoFromVG(GetInfoFromCdnVGReq req){
            super(req);
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public GetInfoFromCdnVGRsp getRspProxy() {
            return new GetInfoFromCdnVGRsp();
        }

        @Override
        public String getFuncName() {
            return "getInfoFromCdnVG";
        }
    }
}
