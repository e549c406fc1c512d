/*
 * Defines calls on the "moment" servant: the abstract base fixes the servant name, and each nested
 * subclass adds a function name and a new response object from getRspProxy for the inherited
 * KiwiWupFunction handling. Callers build a subclass instance with its request. Only
 * GetMomentContent fills in its own request and sets cache rules.
 */
package com.dallevex.nftv.wup.moment;

import android.annotation.SuppressLint;

import com.duowan.HUYA.GetMomentListByUidReq;
import com.duowan.HUYA.GetMomentListByUidRsp;
import com.duowan.HUYA.MomentContentReq;
import com.duowan.HUYA.MomentContentRsp;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import app.core.AppInfoHelper;

@SuppressLint("DynamicRule")
public abstract class MomentUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req,
    Rsp> implements WupConstants.MomentUI {
    public MomentUiWupFunction(Req request) {
        super(request);
    }

    @Override
    public String getServantName() {
        return "moment";
    }

    /** One user's moments (videos), a page at a time. */
    public static class GetMomentListByUid extends MomentUiWupFunction<GetMomentListByUidReq, GetMomentListByUidRsp> {
        /**
         * The caller supplies a request that is already filled in, and no field is set here.
         */
        public GetMomentListByUid(GetMomentListByUidReq req) {
            super(req);
        }

        @Override
        public GetMomentListByUidRsp getRspProxy() {
            return new GetMomentListByUidRsp();
        }

        @Override
        public String getFuncName() {
            return "getMomentListByUid";
        }
    }

    public static class GetMomentContent extends MomentUiWupFunction<MomentContentReq, MomentContentRsp> {
        public GetMomentContent(long lVideoId) {
            super(new MomentContentReq());
            // Only the video id comes from the caller: tId is the current user from AppInfoHelper,
            // while lMomId and iFreeFlag are fixed at 0.
            getRequest().tId = AppInfoHelper.getUserId();
            getRequest().lMomId = 0L;
            getRequest().lVideoId = lVideoId;
            getRequest().iFreeFlag = 0;
        }

        @Override
        public MomentContentRsp getRspProxy() {
            return new MomentContentRsp();
        }

        @Override
        public String getFuncName() {
            return "getMomentContent";
        }

        @Override
        public String getCacheKey() {
            // Appends the video id, "-", then the moment id to the inherited key, so lVideoId 123
            // adds "123-0", because this constructor always leaves lMomId at 0.
            return super.getCacheKey() + getRequest().lVideoId + "-" + getRequest().lMomId;
        }

        @Override
        public long getCacheExpireTimeMillis() {
            // 10 * 60 * 1000 = 600000 ms, which is ten minutes, computed as an int and widened to
            // long on return.
            return 10 * 60 * 1000;
        }

        @Override
        public boolean shouldUseCustomCache() {
            return true;
        }
    }
}
