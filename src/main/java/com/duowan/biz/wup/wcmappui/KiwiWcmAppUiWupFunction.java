/*
 * Builds calls to the "wcmappui" servant. Each nested class creates its JCE request, fills it in
 * its constructor, names the remote function and returns an empty response object of the matching
 * type. Entity printing is tied to whether the build is debuggable.
 */
package com.duowan.biz.wup.wcmappui;

import com.duowan.HUYA.MATVInteractReq;
import com.duowan.HUYA.MATVInteractRsp;
import com.duowan.HUYA.MATVSetInfoReq;
import com.duowan.HUYA.MATVSetInfoRsp;
import com.duowan.ark.ArkValue;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * wcmappui servant
 */
public abstract class KiwiWcmAppUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.WcmAppUi {

    public KiwiWcmAppUiWupFunction(Req request) {
        super(request);
    }

    @Override
    public String getServantName() {
        // Every subclass inherits this servant name, so only the function name differs between
        // calls.
        return "wcmappui";
    }

    public static class matvInteract extends KiwiWcmAppUiWupFunction<MATVInteractReq, MATVInteractRsp>{

        public matvInteract(int iCommandType, String sTarget, String sInfo) {
            super(new MATVInteractReq());

            getRequest().tId = WupHelper.getUserId();
            getRequest().sTarget = sTarget;
            // The source type is fixed at 2 for every interact request; callers supply only the
            // command type, target and info.
            getRequest().iSrcType = 2;
            getRequest().sInfo = sInfo;
            getRequest().iCommandType = iCommandType;
        }

        @Override
        public MATVInteractRsp getRspProxy() {
            // Returns a new empty response on each call, typed to this function's reply.
            return new MATVInteractRsp();
        }

        @Override
        public String getFuncName() {
            return "matvInteract";
        }

        @Override
        public boolean needPrintEntity() {
            // Entities are printed only when the app reports itself debuggable.
            return ArkValue.debuggable();
        }
    }

    public static class matvSetInfo extends KiwiWcmAppUiWupFunction<MATVSetInfoReq, MATVSetInfoRsp> {
        public matvSetInfo(String sTVId, String sPwd) {
            super(new MATVSetInfoReq());

            getRequest().tId = WupHelper.getUserId();
            getRequest().sTVId = sTVId;
            getRequest().sPwd = sPwd;
        }

        @Override
        public MATVSetInfoRsp getRspProxy() {
            return new MATVSetInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "matvSetInfo";
        }

        @Override
        public int getMaxRetryTimes() {
            // Allows up to 3 retries for setting TV info, while matvInteract keeps the base
            // class's retry setting.
            return 3;
        }

        @Override
        public boolean needPrintEntity() {
            return ArkValue.debuggable();
        }
    }
}
