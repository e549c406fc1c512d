/*
 * Fetches the living-info of the current live room, applies the reply to the shared session's
 * LiveInfo and publishes the change, and reacts to server pushes about that room.
 * refreshLivingInfo or requestLivingInfo starts a LivingInfoRequest. Its onResponse fills the
 * session LiveInfo, sets play state through applyLivingState, and publishes through
 * publishLiveInfoChange. Its onError handles failures, including code 905. Only the request held
 * in livingInfoRequest may apply its result; a replaced or cancelled request is tracked through
 * Status and dropped. init must run first, since handler and liveInfoHolder are used throughout,
 * and release cancels the pending work and clears both bound properties.
 */
package com.dallevex.nftv.player.live.impl.module;

import android.os.Handler;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.GetNFTVLivingInfoRsp;
import com.duowan.HUYA.NFTVRightNowPopupWindow;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.TransMsg;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.android.volley.Request;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.impl.liveinfo.LiveStreamInfoDispatcher;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveInfo;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveInfoFiller;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import app.core.BindingHelper;
import app.core.ChannelManager;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnNoSupport;
import app.core.GlobalState;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.onAchorReturnBack;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnAnchorDiving;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.onNullLiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange;
import com.dallevex.nftv.player.live.impl.violation.LiveViolationConfigRequester;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveEnd;
import app.core.LivingInfoEvent;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.PresenterInfo;
import app.core.ReportUtil2;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnNFTVRightNowPopupWindowNotice;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LiveRoomManager implements IPushWatcher {

    /**
     * Runnable that sends its stored event on the ArkUtils bus when the handler runs it;
     * publishLiveInfoChange posts one with a delay.
     */
    public static class LiveInfoNotifier implements Runnable {
        public LivingInfoEvent event;

        public LiveInfoNotifier(LivingInfoEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            ArkUtils.send(event);
        }
    }

    private static final String TAG = "LiveRoomManager";

    /**
     * Presenter uid of the most recently built request, written by every LivingInfoRequest
     * constructor and used only in log lines here.
     */
    public long                presenterUid = 0;

    public Handler                   handler;
    public IPushService              pushService;
    public ChannelSession            liveInfoHolder;
    public LiveInfoNotifier          delayedNotifier;

    /**
     * Holds the latest old/new LiveInfo pair for bound views; set on every applied response and
     * reset to null by release.
     */
    public DependencyProperty<OnLiveInfoChange> liveInfoProperty = new DependencyProperty<>(null);

    public DependencyProperty<PresenterInfo> presenterLivingInfoProperty = new DependencyProperty<>(null);

    public LivingInfoRequest livingInfoRequest;

    /**
     * Removes only the notifier most recently stored in delayedNotifier; does nothing before the
     * first publishLiveInfoChange.
     */
    public final void cancelPendingNotify() {
        if (delayedNotifier != null) {
            handler.removeCallbacks(delayedNotifier);
        }
    }

    public OnLiveInfoChange getLiveInfo() {
        return liveInfoProperty.get();
    }

    /**
     * Synchronized with isRequestActive and release, so replacing livingInfoRequest cannot
     * interleave with a status check or a release. The previous request is cancelled first, which
     * moves its status to Leave, so its late reply or error is dropped.
     */
    public final synchronized void requestLivingInfo(ILiveTicket ticket, String pwd, boolean sourceNftv) {
        if (livingInfoRequest != null) {
            livingInfoRequest.cancel();
        }
        
        long bt = System.currentTimeMillis();
        KLog.info("EasyLiveTag", "enter getLivingInfo  getLivingInfoBegin, presentUid=%d, sid=%d, subSid=%d, verifyData=%s",
                ticket.getPresenterUid(),
                ticket.getSid(), 
                ticket.getSubSid(),
                bt);
        
        livingInfoRequest = new LivingInfoRequest(ticket.getPresenterUid(), pwd, sourceNftv, bt);
        livingInfoRequest.execute();

        // Counts whether the ticket carried a presenter uid, then marks the start of the load for
        // video-load statistics; onResponse records the matching end.
        if (ticket.getPresenterUid() != 0) {
            ReportUtil2.reportEvent2("getlivinginfo/withuid");
        } else {
            ReportUtil2.reportEvent2("getlivinginfo/withoutuid");
        }
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoBegin(
                ticket.getPresenterUid(), ticket.getGameId(), ticket.isMobileLiveRoom()
        );
    }
    
    /**
     * 判断是否有在运行的请求
     * @param presenterId  presentUid
     * @return boolean  true 表示该房间的请求在运作，则跳过该请求；false表示请求可以继续
     */
    public synchronized boolean isRequestActive(long presenterId) {

        if (livingInfoRequest != null) {
            Status status = livingInfoRequest.getStatus();
            long pid = livingInfoRequest.getPresenterUid4();
            KLog.info("EasyLiveTag", " status : %s, presenterId=%s, pid=%s", status, presenterId, pid);
            if (presenterId == pid && (status == Status.Join || status == Status.Success)) {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Must be called before any request or push is handled. It stores the delivery handler and the
     * session, registers this object for three push URIs with their body classes, and registers it
     * on the ArkUtils bus.
     */
    public void init(Handler handler, ChannelSession liveInfoHolder) {
        this.handler = handler;
        this.liveInfoHolder = liveInfoHolder;

        pushService = ServiceCenter.getService(ITransmitService.class).pushService();
        
        pushService.regCastProto(this, 8001, EndLiveNotice.class);
        pushService.regCastProto(this, 10020, TransMsg.class);
        pushService.regCastProto(this, 30088001, NFTVRightNowPopupWindow.class);

        ArkUtils.register(this);
    }
    
    /**
     * Skips the refresh while a request for the same presenter is in flight or has succeeded.
     * Otherwise it cancels the delayed event of the previous publish before starting over, so a
     * stale LivingInfoEvent is not sent after the new request begins.
     */
    public void refreshLivingInfo(ILiveTicket liveTicket, String pwd, boolean isFromSource) {
        
        if (isRequestActive(liveTicket.getPresenterUid())) {
            return;
        }
        
        // 取消延时的通知
        cancelPendingNotify();
        
        // 开始新的请求
        requestLivingInfo(liveTicket, pwd, isFromSource);
    }

    @Override
    public void onCastPush(int uri, Object body) {

        switch (uri) {
            case 8001:
                onEndLiveNotice((EndLiveNotice) body);
                break;
            case 10020:
                onTransMsg((TransMsg) body);
                break;
            case 30088001:
                onRightNowPopup((NFTVRightNowPopupWindow) body);
                break;
            default:
                break;
        }
    }
    
    /**
     * Cancels the delayed event and the in-flight request, and clears both bound properties and
     * the violation config data. After this, isRequestActive returns false until the next request.
     */
    public synchronized void release() {

        cancelPendingNotify();
        
        liveInfoProperty.set(null);
        
        if (livingInfoRequest != null) {
            livingInfoRequest.cancel();
            livingInfoRequest = null;
        }

        presenterLivingInfoProperty.set(null);

        // 清空直播相关数据
        LiveViolationConfigRequester.INSTANCE.clear();
    }

    /**
     * Clears multi-line stream data, resets the begin-living, auth and living flags on the session
     * LiveInfo, sends OnLiveEnd and cancels the quality report.
     */
    public void resetLivingState() {

        LiveStreamInfoDispatcher.getInstance().cleanMultiLineData();

        liveInfoHolder.getLiveInfo().setBeginLiving(false);
        liveInfoHolder.getLiveInfo().authNotAllow(false);
        liveInfoHolder.getLiveInfo().setIsLiving(false);
        ArkUtils.send(new OnLiveEnd());
        ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
    }

    /**
     * Pushes for another presenter are ignored. The end notice resets state only when its uid
     * equals the one in the current session LiveInfo.
     */
    public void onEndLiveNotice(EndLiveNotice data) {
        KLog.warn(TAG, "onEndLiveNotice:%s", data.lPresenterUid);
        
        long presenterUid = data.getPresenterUid();
        long currentPresenterUid = liveInfoHolder.getLiveInfo().getPresenterUid();
        if (presenterUid != currentPresenterUid) {
            KLog.warn(TAG, "end live notice, notice uid = %d, current presenter uid = %d, not match!", presenterUid, currentPresenterUid);
            return;
        }

        // 重置直播状态
        resetLivingState();
    }

    public final void applyLivingState(ILiveInfo liveInfo) {

        // A room that is not living keeps its pause state and stream dispatch, and the session
        // shows it as not living.
        if(liveInfo.isLiving()) {
            if(liveInfo.isFMLiveRoom()) {
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(true);
                ServiceCenter.getService(ILiveInfoModule.class).cancelJoinChannel(liveInfo.getPresenterUid());
                ArkUtils.send(new OnNoSupport());
            } else {
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(false);
            }
            // Runs for every living room, including the unsupported case above, handing the
            // begin-live notice and stream-setting notice to the stream dispatcher.
            LiveStreamInfoDispatcher.getInstance().onBeginLive(liveInfo.getTNotice(), liveInfo.getTStreamSettingNotice());
        } else {
            ChannelManager.getInstance().showNotLiving();
        }
    }

    /**
     * Bound views get the old/new pair at once through liveInfoProperty. The bus event with the
     * new info goes out 1500 ms later unless cancelPendingNotify removes it first. Each call
     * overwrites delayedNotifier.
     */
    public final void publishLiveInfoChange(ILiveInfo liveInfo, ILiveInfo newLiveInfo) {

        delayedNotifier = new LiveInfoNotifier(new LivingInfoEvent(newLiveInfo, false));
        handler.postDelayed(delayedNotifier, 1500/*毫秒*/);

        OnLiveInfoChange value = new OnLiveInfoChange(liveInfo, newLiveInfo);
        liveInfoProperty.set(value);
    }

    /**
     * Request lifecycle: Leave at creation and after cancel, Join after execute, Success once a
     * current reply is applied, and Failed when the request was replaced or its error is handled.
     */
    public enum Status {
        Join,
        Success,
        Failed,
        Leave,
    }

    /**
     * One living-info call for a single presenter uid. Replies and errors are delivered on the
     * manager's handler, the timeout is 5000 ms and the priority is immediate. It only acts on
     * results while it is still livingInfoRequest and has not been cancelled.
     */
    public class LivingInfoRequest extends NFTVUiWupFunction.GetNFTVLivingInfo {

        public final boolean sourceNftv;
        public Status status = Status.Leave;
        public final String password;
        public long presenterUid = 0;

        public final long startTime;
        public LivingInfoRequest(long presenterUid, String password, boolean sourceNftv, long startTime) {
            super(presenterUid, sourceNftv, GlobalState.getMode());
            
            // Also records the uid on the manager, so logs of an older request can show both the
            // manager's latest uid and its own.
            LiveRoomManager.this.presenterUid = presenterUid;
            
            this.presenterUid = presenterUid;
            this.password = password;
            this.sourceNftv = sourceNftv;
            this.startTime = startTime;
            
        }

        public long getPresenterUid4() {
            return presenterUid;
        }
        
        public Status getStatus() {
            return status;
        }

        public Handler getDeliverHandler() {
            return LiveRoomManager.this.handler;
        }

        @Override
        public boolean needPrintEntity() {
            return true;
        }

        @Override
        public int getTimeout() {
            return 5000;
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }

        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public void cancel() {
            super.cancel();
            status = Status.Leave;
            KLog.info("EasyLiveTag", "cancel livingInfo request, pid=" + presenterUid);
        }

        @Override
        public void execute() {
            super.execute();
            // Status becomes Join only after super.execute returns.
            status = Status.Join;
        }

        @Override
        public void onResponse(GetNFTVLivingInfoRsp response, boolean fromCache) {
            // A cancelled request ends here, so its reply changes neither the session nor the
            // bound properties.
            if (status == Status.Leave) {
                KLog.error("EasyLiveTag", "has canceled, pid=" + presenterUid);
                return;
            }

            if (ArkValue.debuggable()) {
                KLog.info(LiveRoomManager.TAG, "GetLivingInfoFunction:%s", response);
            }

            LiveInfo oldLiveInfo = liveInfoHolder.getLiveInfo();

            // a newer request has replaced this one
            if (this != livingInfoRequest) {

                KLog.error("EasyLiveTag", "multi thread error! mSourceNftv:%s, mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d", sourceNftv, LiveRoomManager.this.presenterUid, presenterUid, oldLiveInfo.getSid(), 0L, oldLiveInfo.getSubSid(), 0L);
                status = Status.Failed;
                return;
            }

            KLog.info("EasyLiveTag", "getLivingInfoEnd mSourceNftv:%s, presenterUid=%d, sid=%d, subSid=%d, isLiving=%b, isSelfLiving=%b, verifyData=%s", sourceNftv, LiveRoomManager.this.presenterUid,
                    oldLiveInfo.getSid(),
                    oldLiveInfo.getSubSid(), response.getIsLiving() == 1, response.getIsSelfLiving() == 1, startTime);

            // Success is set before the session is touched, so isRequestActive already reports
            // this presenter as handled while the rest of the reply is applied.
            status = Status.Success;
            super.onResponse(response, fromCache);

            // Filters the stream list in place before LiveInfoFiller reads the reply.
            removeHuyaStreams(response);

            // copy raw data
            oldLiveInfo.setPresenterUid(getRequest().lPid);
            oldLiveInfo.setSid(oldLiveInfo.getSid());
            oldLiveInfo.setSubSid(oldLiveInfo.getSubSid());
            
            // Snapshot of the session info before filling; it becomes the "old" half of the
            // published change.
            LiveInfo oldInfo = new LiveInfo();
            oldInfo.copyFrom(oldLiveInfo);

            LiveInfoFiller.fill(oldLiveInfo, response);

            // copy and fill data
            oldLiveInfo.setPassword(password);
            oldLiveInfo.setHasVerified(true);
            oldLiveInfo.setHasRequested();
            
            KLog.info(LiveRoomManager.TAG, "showMode:%s, message:%s", response.iShowMode, response.sMessage);
            // The session object and the published copy both get the arrived flag. The copy is
            // made before the flag is set on the session, so it is set on the copy separately.
            LiveInfo newInfo = new LiveInfo();
            newInfo.copyFrom(oldLiveInfo);
            oldLiveInfo.setIsLiveInfoArrived(true);
            newInfo.setIsLiveInfoArrived(true);

            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            monitorCenter.getVideoLoadStat().onGetLivingInfoEnd(
                    newInfo.getPresenterUid(), newInfo.getGameId(), newInfo.isMobileLiveRoom());

            StreamConfigHelper.setServerLiveDefaultBitrate(
                    response.getNotice().iPCDefaultBitRate,
                    response.iRcmdBitRate);

            // Play state is applied before the change is published, so listeners of the property
            // see a room whose pause and dispatch state already match newInfo.
            applyLivingState(newInfo);

            publishLiveInfoChange(oldInfo, newInfo);
            presenterLivingInfoProperty.set(new PresenterInfo(response.getUserProfile(), response.tNotice));
            // A known presenter who is not living gets no quality report; a zero uid leaves the
            // report untouched.
            if (newInfo.getPresenterUid() != 0 && !newInfo.isLiving()) {
                ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
            }

            OMXConfig.mSurportOMXSwitch = true;
        }
        
        @Override
        public void onError(DataException error, boolean fromCache) {

            // The base handler runs even for cancelled or replaced requests; only the handling
            // below is skipped for them.
            super.onError(error, fromCache);
            if (status == Status.Leave) {
                KLog.error("EasyLiveTag", "has canceled, mPresenterUid" + presenterUid);
                return;
            }

            
            LiveTicket oldLiveInfo = liveInfoHolder.getLiveInfo();
            
            // a newer request has replaced this one
            if (this != livingInfoRequest) {
                // A replaced request returns without changing status or sending any event.
                KLog.error("EasyLiveTag", "onError , multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d", 
                        LiveRoomManager.this.presenterUid, 
                        presenterUid, 
                        oldLiveInfo.getSid(), 
                        0L, 
                        oldLiveInfo.getSubSid(), 
                        0L);
                return;
            }
            
            status = Status.Failed;
            Throwable cause = error.getCause();
            // Errors without a WupError cause, and WupError codes other than 905, go straight to
            // onNullLiveInfo. A 905 always clears the stored password first.
            if (cause instanceof WupError) {
                WupError wupError = (WupError) cause;

                // A failed call may still carry a reply with a begin-live notice, which is applied
                // before the error code is checked.
                applyBeginNotice(wupError);

                switch (wupError.mCode) {
                case 905:
                    liveInfoHolder.getLiveInfo().setPassword(null);
                    // The first time this code follows a verified password, only the verified flag
                    // is reset and no onNullLiveInfo is sent; a second time, with nothing
                    // verified, falls through to the error event.
                    if (liveInfoHolder.getLiveInfo().hasVerified()) {
                        liveInfoHolder.getLiveInfo().setHasVerified(false);
                        return;
                    }
                    break;
                default:
                    break;
                }
            } 

            KLog.error("EasyLiveTag", "live room manager on error");
            ArkUtils.send(new onNullLiveInfo());
        }

        /**
         * Marks the session as living and copies the source and screen type only when the error
         * response is a living-info reply whose notice is not null; any other response leaves the
         * session unchanged.
         */
        public final void applyBeginNotice(WupError wupError) {
            JceStruct result = wupError.mResponse;
            if (result instanceof GetNFTVLivingInfoRsp) {
                BeginLiveNotice beginLiveNotice = ((GetNFTVLivingInfoRsp) result).getNotice();
                if (beginLiveNotice != null) {
                    liveInfoHolder.getLiveInfo().setIsLiving(true);
                    liveInfoHolder.getLiveInfo().setSourceType(beginLiveNotice.getSourceType());
                    liveInfoHolder.getLiveInfo().setScreenType(beginLiveNotice.getScreenType());
                }
            }
        }
    }

    /**
     * Filtering applies when the notice's source type is 6 or the current video style is 360. Only
     * the first stream with the matching source name is removed. The loop breaks right after the
     * removal, since going on iterating the modified list would throw. The same reply object is
     * returned, now changed.
     */
    public final GetNFTVLivingInfoRsp removeHuyaStreams(GetNFTVLivingInfoRsp data) {
        boolean hide = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getVideoStyle().is360();
        if (data.getNotice().iSourceType == 6 || hide) {
            for (StreamInfo info : data.getNotice().vStreamInfo) {
                if ("HUYA".equals(info.getSourceName())) {
                    data.getNotice().vStreamInfo.remove(info);
                    break;
                }
            }
        }
        return data;
    }

    /**
     * A null notice is ignored; otherwise only its tBase part is forwarded on the bus.
     */
    public final void onRightNowPopup(NFTVRightNowPopupWindow notice) {
        KLog.info(TAG, "onNFTVRightNowPopupWindowNotice");
        if (notice != null) {
            ArkUtils.send(new OnNFTVRightNowPopupWindowNotice(notice.tBase));
        }
    }

    /**
     * Types 1000109 and 1000110 fire only when the buffer text equals the current presenter uid in
     * decimal. For example, uid 12345 matches the buffer "12345", while a null buffer or another
     * uid is ignored. Other types and a null message are dropped.
     */
    public final void onTransMsg(TransMsg transMsg) {
        if (transMsg != null) {
            switch (transMsg.iType) {
                case 1000109:
                    String attachMsg = transMsg.getSBuffer();

                    long currentPresenterUid = liveInfoHolder.getLiveInfo().getPresenterUid();
                    KLog.info(TAG, "attachMsg = %s, diving, currentPresenterUid = %d", attachMsg, currentPresenterUid);
                    if (attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))) {
                        ArkUtils.send(new OnAnchorDiving());
                    }
                    break;
                case 1000110:
                    String attachMsg2 = transMsg.getSBuffer();

                    long currentPresenterUid2 = liveInfoHolder.getLiveInfo().getPresenterUid();
                    KLog.info(TAG, "attachMsg = %s, back, currentPresenterUid = %d", attachMsg2, currentPresenterUid2);
                    if (attachMsg2 != null && attachMsg2.equals(String.valueOf(currentPresenterUid2))) {
                        ArkUtils.send(new onAchorReturnBack());
                    }
                    break;
            }
        }
    }

    /**
     * Binds a view to liveInfoProperty through BindingHelper, so the binder gets each published
     * old/new pair; call unbindingOnLiveInfoChange with the same target to detach it.
     */
    public <V> void bindingOnLiveInfoChange(V target, ViewBinder<V, OnLiveInfoChange> binder) {
        BindingHelper.bindingView(target, liveInfoProperty, binder);
    }

    public <V> void unbindingOnLiveInfoChange(V target) {
        BindingHelper.unbinding(target, liveInfoProperty);
    }

    /**
     * Binds a view to the presenter profile and notice set by each applied reply; release sets
     * that property back to null.
     */
    public <V> void bindPresenterLivingInfo(V view, ViewBinder<V, PresenterInfo> viewBinder) {
        BindingHelper.bindingView(view, presenterLivingInfoProperty, viewBinder);
    }


    public <V> void unbindingPresenterLivingInfo(V view) {
        BindingHelper.unbinding(view, presenterLivingInfoProperty);
    }
}
