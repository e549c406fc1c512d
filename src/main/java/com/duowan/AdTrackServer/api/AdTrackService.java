/*
 * Declares a remote client interface for reporting ad events: landing-page impression, click,
 * play, close, impression, log and conversion. Each method takes one request struct bound to a
 * request key and returns an NSCall typed to TrackRsp, which @WupRsp maps to the response key
 * "tRsp". The interface-level annotations name the protocol and the servant "adui", which all
 * seven methods share.
 */
package com.duowan.AdTrackServer.api;

import com.duowan.AdTrackServer.ClickReq;
import com.duowan.AdTrackServer.ConversionReq;
import com.duowan.AdTrackServer.LogReq;
import com.duowan.AdTrackServer.PlayReq;
import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.dallevex.mtp.hyns.NSApi;
import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.hyns.wup.WupReq;
import com.dallevex.mtp.hyns.wup.WupRsp;
import com.dallevex.mtp.hyns.wup.WupServant;

@NSApi(WupProtocol.class)
@WupServant("adui")
public interface AdTrackService {


    /**
     * 落地页曝光上报
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> landingImpression(@WupReq("tReq") TrackReq req);

    /**
     * 点击广告
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> click(@WupReq("tReq") ClickReq req);

    /**
     * 播放上报
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> play(@WupReq("tReq") PlayReq req);

    /**
     * 关闭
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> close(@WupReq("tReq") TrackReq req);

    /**
     * 曝光上报
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> impression(@WupReq("tReq") TrackReq req);

    /**
     * 日志上报
     */
    @WupRsp(classes = {TrackRsp.class}, keys = {"tRsp"})
    NSCall<TrackRsp> log(@WupReq("tRep") LogReq req);

    /**
     * 转化上报
     */
    @WupRsp(classes = TrackRsp.class, keys = {"tRsp"})
    NSCall<TrackRsp> conversion(@WupReq("tReq") ConversionReq req);

}
