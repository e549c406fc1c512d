/*
 * Groups concrete request definitions for three servants. Each servant has an abstract base that
 * fixes its servant name, and nested subclasses fill one request struct, name the remote function
 * and create an empty response object. A caller constructs one of the nested classes with its
 * arguments: the constructor passes a new or given request to KiwiWupFunction and then fills
 * fields through getRequest. Every user id shown here is read from WupHelper while the object is
 * being constructed.
 */
package com.dallevex.nftv.wup.wupfunction;

import com.duowan.HUYA.GetExpressionEmoticonPackageReq;
import com.duowan.HUYA.GetExpressionEmoticonPackageRsp;
import com.duowan.HUYA.GetOrderBroadcastInfoReq;
import com.duowan.HUYA.GetOrderBroadcastInfoRsp;
import com.duowan.HUYA.GetTeamViewPortForAudienceReq;
import com.duowan.HUYA.GetTeamViewPortForAudienceRsp;
import com.duowan.HUYA.ReportUserTaskClickEventReq;
import com.duowan.HUYA.ReportUserTaskClickEventRsp;
import com.duowan.HUYA.UserEventReq;
import com.duowan.HUYA.UserEventRsp;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.HUYA.eUserOperation;
import com.duowan.ark.ArkValue;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.wup.KiwiWupFunction;
import com.dallevex.nftv.wup.WupConstants;
import com.dallevex.nftv.wup.WupHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.util.ArrayList;

/**
 * WupProtocal 封装的WUP协议
 */
public class WupFunction {

    public abstract static class MediaUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.MediaUi {

        public MediaUiWupFunction(Req req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "mediaui";
        }

        /**
         * 检测主播是是否开播了
         */
        public static class DetectLiveOtherInfo extends MediaUiWupFunction<GetOrderBroadcastInfoReq, GetOrderBroadcastInfoRsp> {

            public DetectLiveOtherInfo(ArrayList<String> bus, long uid, String stream) {
                super(new GetOrderBroadcastInfoReq());
                GetOrderBroadcastInfoReq req = getRequest();
                // A null bus list is replaced by a new empty list, so busses is never null. A
                // non-null list is stored by reference, so later changes the caller makes to that
                // list are visible in the request.
                req.busses = bus == null ? new ArrayList<>() : bus;
                req.anthorId = uid;
                req.streamName = stream;
            }

            @Override
            public GetOrderBroadcastInfoRsp getRspProxy() {
                // Returns a new empty response object on every call rather than a shared one.
                return new GetOrderBroadcastInfoRsp();
            }

            @Override
            public String getFuncName() {
                return "getOrderBroadcastConfig";
            }
        }

    }

    public abstract static class WupUIFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.WupUI {

        public WupUIFunction(Req req) {
            super(req);
        }

        @Override
        public String getServantName() {
            return "wupui";
        }


        public static class ReportUserTaskClickEvent extends WupUIFunction<ReportUserTaskClickEventReq, ReportUserTaskClickEventRsp> {

            public ReportUserTaskClickEvent(int type) {
                // The current user id and the click type go straight into the request constructor,
                // both read at the moment this object is built.
                super(new ReportUserTaskClickEventReq(WupHelper.getUserId(), type));
            }

            @Override
            public ReportUserTaskClickEventRsp getRspProxy() {
                return new ReportUserTaskClickEventRsp();
            }

            @Override
            public String getFuncName() {
                return "reportUserTaskClickEvent";
            }
        }



        /**
         * 获取表情信息
         */
        public static class GetEmoticon extends WupUIFunction<GetExpressionEmoticonPackageReq, GetExpressionEmoticonPackageRsp> {

            public GetEmoticon(GetExpressionEmoticonPackageReq req) {
                super(req);
                // The caller's request is used as given except for tId, which is overwritten with
                // the current user id, so any tId the caller set is discarded.
                getRequest().tId = WupHelper.getUserId();
            }

            @Override
            public GetExpressionEmoticonPackageRsp getRspProxy() {
                return new GetExpressionEmoticonPackageRsp();
            }

            @Override
            public String getFuncName() {
                return "getExpressionEmoticonPackage";
            }
        }

        /**
         * 获取主播的队内语音视角流
         */
        public static class GetTeamViewPortForAudience extends WupUIFunction<GetTeamViewPortForAudienceReq, GetTeamViewPortForAudienceRsp> {

            public GetTeamViewPortForAudience(long pid) {
                // The request carries the current user id followed by the pid passed in.
                super(new GetTeamViewPortForAudienceReq(WupHelper.getUserId(), pid));
            }

            @Override
            public GetTeamViewPortForAudienceRsp getRspProxy() {
                return new GetTeamViewPortForAudienceRsp();
            }

            @Override
            public String getFuncName() {
                return "getTeamViewPortForAudience";
            }
        }


    }

    public abstract static class OnlineUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.OnlineUI {

        public OnlineUiWupFunction(Req req) {
            super(req);
        }

        @Override
        public String getUrl() {
            // Unlike the other two bases here, this one also overrides getUrl and returns baseUrl,
            // which is inherited rather than declared in this file.
            return baseUrl;
        }

        @Override
        public String getServantName() {
            return "onlineui";
        }

        /**
         * The heartbeat sends an empty UserHeartBeatReq and declares plain JceStruct as its
         * response type. getRspProxy returns null instead of a response object.
         */
        public static class onUserHeartBeat extends com.dallevex.nftv.wup.wupfunction.WupFunction.OnlineUiWupFunction<UserHeartBeatReq, JceStruct> {
            public onUserHeartBeat() {
                super(new UserHeartBeatReq());
            }

            @Override
            public JceStruct getRspProxy() {
                return null;
            }

            @Override
            public String getFuncName() {
                return "OnUserHeartBeat";
            }
        }

        /**
         * 推荐数据分析接口  kiwi调用
         */
        public static class onUserEvent extends com.dallevex.nftv.wup.wupfunction.WupFunction.OnlineUiWupFunction<UserEventReq, UserEventRsp> {

            public onUserEvent(UserId userId, long lTid, long lSid, long lPid, eUserOperation eOp, String sTraceSource, boolean bWatchVideo) {
               // Java requires this(...) to come first, so the full constructor sets tId from
               // WupHelper and then the given userId replaces it.
               this(lTid, lSid, lPid, eOp, sTraceSource, bWatchVideo);
                getRequest().tId = userId;
            }

            public onUserEvent(long lTid, long lSid, long lPid, eUserOperation eOp, String sTraceSource, boolean bWatchVideo) {
                super(new UserEventReq());
                UserEventReq req = getRequest();
                req.tId = WupHelper.getUserId();
                req.sTraceSource = sTraceSource;
                req.lTid = lTid;
                req.lSid = lSid;
                req.lPid = lPid;
                // eOp must be non-null, because value() is called on it to get the int the request
                // stores.
                req.eOp = eOp.value();
                req.bWatchVideo = bWatchVideo;
                req.sChan = ArkValue.channelName();
                req.eSource = 2;
                // bAnonymous is the inverse of the login state at construction. If ILoginModule is
                // an interface with no registered service, ServiceCenter.getService returns a
                // proxy whose boolean methods give false, so the event is marked anonymous.
                req.bAnonymous = !ServiceCenter.getService(ILoginModule.class).isLogin();
            }


            @Override
            public UserEventRsp getRspProxy() {
                return new UserEventRsp();
            }

            @Override
            public String getFuncName() {
                return "OnUserEvent";
            }
        }
    }

}
