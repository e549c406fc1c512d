/*
 * Wraps calls to the "liveui" servant as typed request objects built on KiwiWupFunction. Each
 * nested class fixes one request and response struct pair, the function name it sends, and a fresh
 * empty response that getRspProxy returns. Constructors fill the request with the current user id
 * from AppInfoHelper, so the id is fixed when the object is made, not when it is sent. Two of them
 * then pass the stored id on to GlobalState.replaceUserIdIfNeed.
 */
package com.dallevex.nftv.wup.gamelive;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.GetCdnTokenExReq;
import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.HUYA.GetMediaAuthInfoReq;
import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.dallevex.nftv.protocol.GetVideoMessageListRsp;
import com.dallevex.nftv.protocol.GetVideoMessageReq;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;

import app.core.AppInfoHelper;
import app.core.GlobalState;

public abstract class GameLiveWupFunction<Req extends JceStruct, Rsp extends JceStruct>
        extends KiwiWupFunction<Req, Rsp> implements WupConstants.GameLive {

    public static final int HOMEPAGE_REQUEST_TIMEOUT = 4000;


    public GameLiveWupFunction(Req vRequest) {
        super(vRequest);
    }

    @Override
    public String getServantName() {
        return "liveui";
    }

    public static class getSubscribeStatus extends GameLiveWupFunction<SubscribeStatusReq, SubscribeStatusResp> {

        /**
         * Stamps the current user id and the from/to pair into a new SubscribeStatusReq; the
         * subscriber and target objects are stored as references, so later changes to them show up
         * in the request.
         */
        public getSubscribeStatus(Subscriber vSubscriber, Activity vTarget) {
            super(new SubscribeStatusReq());

            SubscribeStatusReq request = getRequest();
            request.tId = AppInfoHelper.getUserId();
            request.tFrom = vSubscriber;
            request.tTo = vTarget;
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

    public static class getCdnTokenInfoEx extends GameLiveWupFunction<GetCdnTokenExReq, GetCdnTokenExRsp> {

        public getCdnTokenInfoEx(String vStream, String cdn, Integer streamType, int iLineIndex) {
            // The user id is read once here and passed as the fourth constructor argument;
            // replaceUserIdIfNeed can only run after super has stored the request, because it
            // reads tId back through getRequest.
            super(new GetCdnTokenExReq(vStream, cdn, streamType, AppInfoHelper.getUserId(), iLineIndex));
            GlobalState.replaceUserIdIfNeed(getRequest().tId);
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

    public static class GetMediaAuthInfo extends GameLiveWupFunction<GetMediaAuthInfoReq, GetMediaAuthInfoRsp> {

        public GetMediaAuthInfo() {
            // The id is set before replaceUserIdIfNeed runs; swapping these two lines would pass
            // it an unset tId.
            super(new GetMediaAuthInfoReq());
            GetMediaAuthInfoReq request = getRequest();
            request.setTId(AppInfoHelper.getUserId());
            GlobalState.replaceUserIdIfNeed(request.tId);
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

    public static class GetVideoMessage extends GameLiveWupFunction<GetVideoMessageReq, GetVideoMessageListRsp> {

        public GetVideoMessage(GetVideoMessageReq vRequest) {
            super(vRequest);
            // Writes tUserId into the caller's own request object after handing it to super, so
            // the caller's instance is changed and any tUserId it already held is overwritten.
            vRequest.tUserId = AppInfoHelper.getUserId();
        }


        @Override
        public GetVideoMessageListRsp getRspProxy() {
            return new GetVideoMessageListRsp();
        }

        @Override
        public String getFuncName() {
            return "getVideoMessage";
        }
    }
}
