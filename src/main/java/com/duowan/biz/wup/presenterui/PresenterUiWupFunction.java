/*
 * Describes remote calls to the "presenterui" servant: the abstract base fixes the servant name,
 * and each nested class builds its request, supplies an empty response object and names the remote
 * function. The request is handed to the inherited KiwiWupFunction constructor.
 */
package com.duowan.biz.wup.presenterui;

import com.duowan.HUYA.GetPresenterLiveScheduleInfoReq;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * the func used for presenterui client
 */

public abstract class PresenterUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp>
    implements WupConstants.PresenterUi {

    public PresenterUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "presenterui";
    }

    /**
     * 获取主播开播时间信息
     */
    public static class getPresenterLiveScheduleInfo extends PresenterUiWupFunction<GetPresenterLiveScheduleInfoReq, GetPresenterLiveScheduleInfoRsp> {

        public getPresenterLiveScheduleInfo(long uid) {
            // The request carries the current user's id from WupHelper first, then the uid of the
            // presenter whose live schedule is asked for.
            super(new GetPresenterLiveScheduleInfoReq(WupHelper.getUserId(), uid));
        }

        @Override
        public GetPresenterLiveScheduleInfoRsp getRspProxy() {
            // A new empty instance is returned on every call, so no response object is shared
            // between calls.
            return new GetPresenterLiveScheduleInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getPresenterLiveScheduleInfo";
        }
    }
}
