/*
 * Builds requests for three calls on the liveui servant. The abstract base fixes the servant name
 * for all of them. Each nested class fixes the function name and fills its request in the
 * constructor, always stamping the current user id from WupHelper. Its getRspProxy hands back a
 * new empty response of the matching type. Callers construct one of the nested classes and run it
 * through the machinery inherited from KiwiWupFunction.
 */
package com.duowan.biz.wup.gamelive;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.GetCdnTokenExReq;
import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

/**
 * 请求liveui服务
 */
public abstract class GameLiveWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.GameLive {

    //首页 请求 频繁 请求的超时时间
    private static final int HOMEPAGE_REQUEST_TIMEOUT = 1000 * 4;

    public GameLiveWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "liveui";
    }


    /**
     * 获取认证信息
     */
    public static class GetMediaAuthInfo extends GameLiveWupFunction<GetMediaAuthInfoReq, GetMediaAuthInfoRsp> {

        public GetMediaAuthInfo() {
            super(new GetMediaAuthInfoReq());
            // The user id is taken when the object is built, not when it is sent.
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public GetMediaAuthInfoRsp getRspProxy() {
            return new GetMediaAuthInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getMediaAuthInfo";
        }
    }

    /**
     * 获取play签名
     */
    public static class getCdnTokenInfoEx extends GameLiveWupFunction<GetCdnTokenExReq, GetCdnTokenExRsp> {

        public getCdnTokenInfoEx(String streamName, String cdnType, Integer presenterUid, int lMediaId) {
            // Arguments go into the request's constructor in this order: stream name, CDN type,
            // presenter uid, current user id, then media id.
            super(new GetCdnTokenExReq(streamName, cdnType, presenterUid, WupHelper.getUserId(), lMediaId));
        }

        @Override
        public GetCdnTokenExRsp getRspProxy() {
            return new GetCdnTokenExRsp();
        }

        @Override
        public String getFuncName() {
            return "getCdnTokenInfoEx";
        }
    }

    /**
     * 获取订阅状态
     */
    public static class getSubscribeStatus extends GameLiveWupFunction<SubscribeStatusReq, SubscribeStatusResp> {

        public getSubscribeStatus(Subscriber tFrom, Activity tTo) {
            super(new SubscribeStatusReq());
            // tFrom and tTo are stored as given, with no null check, next to the current user id.
            SubscribeStatusReq req = getRequest();
            req.tId = WupHelper.getUserId();
            req.tFrom = tFrom;
            req.tTo = tTo;
        }

        @Override
        public SubscribeStatusResp getRspProxy() {
            return new SubscribeStatusResp();
        }

        @Override
        public String getFuncName() {
            return "getSubscribeStatus";
        }
    }

}
