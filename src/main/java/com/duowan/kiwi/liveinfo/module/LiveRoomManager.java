/*
 * Tracks the living-info lifecycle of the current room. join starts one GetLivingInfoFunction
 * request. Its response is written into the ChannelSession's shared LiveInfo, and the before/after
 * snapshots are published as a bindable property at once and as a delayed OnGetLivingInfo event.
 * Pushed end-live notices and transmit messages are matched against that LiveInfo's presenter uid
 * before any event is sent. init must be called before anything else, because the handler and
 * session it stores are used by every later path.
 */
package com.duowan.kiwi.liveinfo.module;

import android.os.Handler;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.GetNFTVLivingInfoReq;
import com.duowan.HUYA.GetNFTVLivingInfoRsp;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.TransMsg;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.http.Request;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.dallevex.nftv.transmit.api.IPushWatcher;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.LiveStreamInfoDispatcher;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.OnAnchorDiving;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.OnGetLivingInfo;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.OnLiveInfoChange;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.OnNoSupport;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.PresenterInfo;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent.onAchorReturnBack;
import com.duowan.kiwi.liveinfo.data.LiveInfo;
import com.duowan.kiwi.liveinfo.data.LiveInfoFiller;
import com.duowan.util.BindUtil;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

/**
 * Implements IPushWatcher so that the push types registered in init arrive in onCastPush as
 * already-typed objects.
 */
public class LiveRoomManager implements IPushWatcher {
    private static final String TAG = "LiveRoomManager";

    /**
     * Delay in milliseconds that Handler.postDelayed waits before the OnGetLivingInfo event is
     * sent, so 1500 means one and a half seconds after the response is handled.
     */
    private static final int sDeleySendLivingInfoChangeTime = 1500;

    private ChannelSession mChannelSession;
    private Handler mHadnler;
    private GetLivingInfoFunction mGetLivingInfoFunction;
    private DelayRunnable mDelayRunnable;
    /**
     * Written by the GetLivingInfoFunction constructor, so it holds the uid of the most recently
     * created request and is read only by the error logs.
     */
    private long mPresenterUid = 0;
    /**
     * Holds the last old/new LiveInfo pair; it is null before the first response and again after
     * leave, so bound views must accept null.
     */
    private DependencyProperty<OnLiveInfoChange> mOnLiveInfoChangeProperty = new DependencyProperty<OnLiveInfoChange>(null);
    private DependencyProperty<PresenterInfo> mPresenterInfoProperty = new DependencyProperty<PresenterInfo>(null);
    protected BeginLiveNotice mNotice = null;


    /**
     * Registers message type 8001 as EndLiveNotice and 10020 as TransMsg, then registers this
     * object on the ArkUtils event bus.
     */
    public void init(Handler handler, ChannelSession channelSession) {
        mHadnler = handler;
        mChannelSession = channelSession;
        IPushService pushService = ServiceCenter.getService(ITransmitService.class).pushService();
        pushService.regCastProto(this, 8001, EndLiveNotice.class);
        pushService.regCastProto(this, 10020, TransMsg.class);
        ArkUtils.register(this);
    }

    @Override
    public void onCastPush(int msgType, Object message) {
        // Any other message type is ignored.
        switch (msgType) {
            case 8001:
                onEndLiveNotice((EndLiveNotice) message);
                break;
            case 10020:
                onTransmitMsg((TransMsg) message);
                break;
        }
    }

    /**
     * Does nothing while a request is in Join or Success, so repeated joins do not re-request. A
     * Failed or Leave request, or none at all, lets a new request start after any pending delayed
     * event is removed.
     */
    void join(ILiveTicket ticket, String pwd) {
        if (hasGetLivingInfo()) {
            return;
        }
        cancelDelay();
        getLivingInfo(ticket, pwd);
    }

    /**
     * Synchronized with getLivingInfo and hasGetLivingInfo so the request field is not swapped
     * mid-check. cancel sets the request's status to Leave, so a late response or error returns
     * early instead of refilling LiveInfo.
     */
    public synchronized void leave() {
        cancelDelay();
        mOnLiveInfoChangeProperty.set(null);
        if (mGetLivingInfoFunction != null) {
            mGetLivingInfoFunction.cancel();
            mGetLivingInfoFunction = null;
        }
        mPresenterInfoProperty.set(null);
    }

    /**
     * Only the most recently posted runnable can be removed, since onLiveInfoChange overwrites the
     * field each time. Removing one that has already run changes nothing.
     */
    private void cancelDelay() {
        if (mDelayRunnable != null) {
            mHadnler.removeCallbacks(mDelayRunnable);
        }
    }

    public <V> void bindingOnLiveInfoChange(V o, ViewBinder<V, OnLiveInfoChange> viewBinder) {
        BindUtil.bindingView(o, mOnLiveInfoChangeProperty, viewBinder);
    }

    public <V> void unbindingOnLiveInfoChange(V o) {
        BindUtil.unbinding(o, mOnLiveInfoChangeProperty);
    }

    public <V> void bindPresenterLivingInfo(V o, ViewBinder<V, PresenterInfo> viewBinder) {
        BindUtil.bindingView(o, mPresenterInfoProperty, viewBinder);
    }

    public <V> void unbindingPresenterLivingInfo(V o) {
        BindUtil.unbinding(o, mPresenterInfoProperty);
    }

    /**
     * The old request is cancelled and the field is replaced before execute, so any callback from
     * the old request sees Leave or fails the this != mGetLivingInfoFunction check. A report event
     * records whether the ticket had a non-zero presenter uid, and the video load stats mark the
     * start time.
     */
    private synchronized void getLivingInfo(ILiveTicket ticket, String pwd) {
        if (mGetLivingInfoFunction != null) {
            mGetLivingInfoFunction.cancel();
        }
        mGetLivingInfoFunction = new GetLivingInfoFunction(ticket.getPresenterUid(), pwd);
        mGetLivingInfoFunction.execute();

        if (ticket.getPresenterUid() != 0) {
            Report.event("getlivinginfo/withuid");
        } else {
            Report.event("getlivinginfo/withoutuid");
        }

        KLog.info(TAG, "enter getLivingInfo  getLivingInfoBegin, presentUid=%d, sid=%d, subSid=%d", ticket.getPresenterUid(), ticket.getSid(), ticket.getSubSid());
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat()
                .onGetLivingInfoBegin(ticket.getPresenterUid(), ticket.getGameId(), ticket.isMobileLiveRoom());
    }

    /**
     * Views bound to the property see the change immediately. Listeners of OnGetLivingInfo get it
     * 1500 ms later through mHadnler, unless cancelDelay removes it first.
     */
    private void onLiveInfoChange(ILiveInfo oldInfo, ILiveInfo newInfo) {
        mDelayRunnable = new DelayRunnable(new OnGetLivingInfo(newInfo, false));
        mHadnler.postDelayed(mDelayRunnable, sDeleySendLivingInfoChangeTime);

        OnLiveInfoChange onLiveInfoChange = new OnLiveInfoChange(oldInfo, newInfo);
        onLiveInfoChange.isFromBeginNotice = false;
        mOnLiveInfoChangeProperty.set(onLiveInfoChange);
    }

    /**
     * Edits the response's stream list in place and returns the same object. The break after
     * remove stops the for-each before it touches the changed list again, so only the first
     * matching stream is dropped. It is called before LiveInfoFiller.fill, so is360 is read before
     * this response's data is filled in.
     */
    private GetNFTVLivingInfoRsp updateLivingInfo(GetNFTVLivingInfoRsp rsp) {

        boolean is360 = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getVideoStyle().is360();

        // source type 6 and 360 video drop the first HUYA cdn stream
        boolean isTVLive = (rsp.getTNotice().iSourceType == 6);

        if (isTVLive || is360) {
            for (StreamInfo info : rsp.getTNotice().vStreamInfo) {
                if ("HUYA".equals(info.getSCdnType())) {
                    rsp.getTNotice().vStreamInfo.remove(info);
                    break;
                }
            }
        }

        return rsp;
    }

    /**
     * True only while a request is running or has succeeded. No request, Failed and Leave all
     * return false.
     */
    public synchronized boolean hasGetLivingInfo() {
        if (mGetLivingInfoFunction != null) {
            Status status = mGetLivingInfoFunction.getStatus();
            KLog.info("opensecond", " status : %s", status);
            return status == Status.Join || status == Status.Success;
        }
        return false;
    }

    /**
     * Acts only when living. An FM live room pauses playback, cancels the channel join and sends
     * OnNoSupport; any other room resumes playback. The notice and stream settings are dispatched
     * in both cases.
     */
    private void updateMultiStream(ILiveInfo liveInfo) {
        if (liveInfo.isLiving()) {
            if (liveInfo.isFMLiveRoom()) {
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(true);
                ServiceCenter.getService(ILiveInfoModule.class).cancelJoinChannel();

                ArkUtils.send(new OnNoSupport());

            } else {
                ServiceCenter.getService(IMultiLineModule.class).setPausePlay(false);

            }

            LiveStreamInfoDispatcher.getInstance().onLiveInfoChange(liveInfo.getTNotice(),
                    liveInfo.getTStreamSettingNotice());
        }
    }

    /**
     * A notice for another presenter is logged and dropped. For example, a notice uid of 100
     * against a current uid of 200 does not end the room.
     */
    public void onEndLiveNotice(EndLiveNotice endLiveNotice) {
        KLog.warn(TAG, "onEndLiveNotice:%s", endLiveNotice.lPresenterUid);

        long endLiveUid = (long) endLiveNotice.getLPresenterUid();
        long curUid = (long) mChannelSession.getLiveInfo().getPresenterUid();
        if (endLiveUid != curUid) {
            KLog.warn(TAG, "end live notice, notice uid = %d, current presenter uid = %d, not match!",
                    endLiveUid, curUid);
            return;
        }

        onEndLive();
    }

    /**
     * The stream dispatcher is told first, then the living flags are cleared, and only then is
     * OnLiveEnd sent. Listeners therefore already see a non-living LiveInfo.
     */
    public void onEndLive() {
        LiveStreamInfoDispatcher.getInstance().onLiveEnd();
        mChannelSession.getLiveInfo().setBeginLiving(false);
        mChannelSession.getLiveInfo().authNotAllow(false);
        mChannelSession.getLiveInfo().setIsLiving(false);
        ArkUtils.send(new LiveChannelEvent.OnLiveEnd());
        ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
    }

    public OnLiveInfoChange getLiveInfoChange() {
        return mOnLiveInfoChangeProperty.get();
    }

    /**
     * A request starts at Leave, becomes Join after execute, then Success or Failed from its
     * callbacks, and becomes Leave again when cancelled.
     */
    private enum Status {
        Join,
        Success,
        Failed,
        Leave
    }

    /**
     * Wraps the event so it can be posted later and removed from the handler by identity.
     */
    private static class DelayRunnable implements Runnable {

        OnGetLivingInfo mOnGetLivingInfo;

        public DelayRunnable(OnGetLivingInfo onGetLivingInfo) {
            mOnGetLivingInfo = onGetLivingInfo;
        }

        @Override
        public void run() {
            ArkUtils.send(mOnGetLivingInfo);
        }
    }

    private class GetLivingInfoFunction extends NFTVUiWupFunction.getNFTVLivingInfo {
        private String mPwd;
        private Status mStatus = Status.Leave;
        private long mInPresenterUid = 0;
        private long mInTopSid = 0;
        private long mInSubSid = 0;

        public GetLivingInfoFunction(long presenterUid, String pwd) {
            super(presenterUid);
            // Assigns the outer class's field, not a field of this request.
            mPresenterUid = presenterUid;
            mInPresenterUid = presenterUid;
            mPwd = pwd;
        }

        public Status getStatus() {
            return mStatus;
        }

        @Override
        protected Handler getDeliverHandler() {
            return mHadnler;
        }

        @Override
        public void onResponse(GetNFTVLivingInfoRsp rsp, boolean fromCache) {
            // Leave here means the request was cancelled, so the response is discarded.
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            }
            LiveInfo liveInfo = mChannelSession.getLiveInfo();
            // A response from a request that has been replaced is marked Failed and leaves
            // LiveInfo untouched.
            if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, liveInfo.getSid(), mInTopSid, liveInfo.getSubSid(), mInSubSid);
                mStatus = Status.Failed;
                return;
            }

            KLog.info("opensecond", "getLivingInfoEnd presenterUid=%d, sid=%d, subSid=%d, isLiving=%b, isSelfLiving=%b",
                    mPresenterUid, liveInfo.getSid(), liveInfo.getSubSid(), rsp.getBIsLiving() == 1, rsp.getBIsSelfLiving() == 1);

            mStatus = Status.Success;

            super.onResponse(rsp, fromCache);
            // Runs before the fill so that the stream removal shows up in LiveInfo and in the new
            // snapshot.
            rsp = updateLivingInfo(rsp);

            // The presenter uid comes from the request that was sent, not from the response.
            liveInfo.setPresenterUid(((GetNFTVLivingInfoReq) getRequest()).getLPid());
            liveInfo.setSid(liveInfo.getSid());
            liveInfo.setSubSid(liveInfo.getSubSid());
            LiveInfo oldLiveInfo = new LiveInfo(); // snapshot before filling from the response
            oldLiveInfo.copyFrom(liveInfo);
            // Filling after the copy is what makes the old and new snapshots differ.
            LiveInfoFiller.fill(liveInfo, rsp);
            liveInfo.setPassword(mPwd);
            liveInfo.setHasVerified(true);
            liveInfo.setShowMode(rsp.iShowMode);
            liveInfo.setNoLivingMessage(rsp.sMessage);

            KLog.info(TAG, "showMode:%s, message:%s", rsp.iShowMode, rsp.sMessage);

            LiveInfo newLiveInfo = new LiveInfo(); // snapshot after filling from the response
            newLiveInfo.copyFrom(liveInfo);
            // Both objects are set, because newLiveInfo was copied before the flag was set on
            // liveInfo.
            liveInfo.setIsLiveInfoArrived(true);
            newLiveInfo.setIsLiveInfoArrived(true);

            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat()
                    .onGetLivingInfoEnd(newLiveInfo.getPresenterUid(), newLiveInfo.getGameId(), newLiveInfo.isMobileLiveRoom());
            updateMultiStream(newLiveInfo);

            onLiveInfoChange(oldLiveInfo, newLiveInfo);
            mPresenterInfoProperty.set(new PresenterInfo(rsp.getTUserProfile(), rsp.tNotice));

            // Cancels the quality report only when the uid is non-zero and the room is not living.
            // Uid 0 keeps it, uid 5 while living keeps it, and uid 5 while not living cancels it.
            if (!(newLiveInfo.getPresenterUid() == 0 || newLiveInfo.isLiving())) {
                ServiceCenter.getService(IVideoQualityReport.class).cancelReport();
            }

            /**
             * 重置恢复omx的开关
             */
            OMXConfig.mSurportOMXSwitch = true;

        }

        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public void onError(DataException error, boolean fromCache) {
            // Unlike onResponse, the base class handler runs before the cancelled or superseded
            // checks.
            super.onError(error, fromCache);
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            } else {
                LiveInfo liveInfo = mChannelSession.getLiveInfo();
                if (this != mGetLivingInfoFunction) {
                    KLog.error(TAG, "onError , multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                            mPresenterUid, mInPresenterUid, liveInfo.getSid(), mInTopSid, liveInfo.getSubSid(), mInSubSid);
                    return;
                }
                // Only the current request is marked Failed; a superseded one returns without
                // changing its status.
                mStatus = Status.Failed;
            }
            Throwable e = error.getCause();
            // With code 905 the password is cleared. If the room was verified, the flag is reset
            // and no event is sent. A second 905 then finds hasVerified false and falls through to
            // onNullLiveInfo.
            if (e instanceof WupError) {
                WupError wupError = (WupError) e;
                updateLiveInfoFromError(wupError);
                if (wupError.mCode == 905) {
                    mChannelSession.getLiveInfo().setPassword(null);
                    if (mChannelSession.getLiveInfo().hasVerified()) {
                        mChannelSession.getLiveInfo().setHasVerified(false);
                        return;
                    }
                }
            }
            KLog.error(TAG, "live room manager on error ");

            ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
        }


        @Override
        public void execute() {
            super.execute();
            // Join is set after super.execute has returned.
            mStatus = Status.Join;
        }

        /**
         * An error may still carry a response with a notice. In that case the room is marked
         * living and its source and screen types are copied. Returns early when the response is of
         * another type or has no notice.
         */
        private void updateLiveInfoFromError(WupError wupError) {
            if (!(wupError.mResponse instanceof GetNFTVLivingInfoRsp)) {
                return;
            }

            BeginLiveNotice notice = ((GetNFTVLivingInfoRsp) wupError.mResponse).getTNotice();

            if (notice == null) {
                return;
            }

            mChannelSession.getLiveInfo().setIsLiving(true);
            mChannelSession.getLiveInfo().setSourceType(notice.getISourceType());
            mChannelSession.getLiveInfo().setScreenType(notice.getIScreenType());

        }

        @Override
        public void cancel() {
            super.cancel();
            // Setting Leave is what makes later callbacks of this request return early.
            mStatus = Status.Leave;
        }

        @Override
        public int getTimeout() {
            return 5000;
        }

        @Override
        protected boolean needPrintEntity() {
            return true;
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }
    }

    /**
     * Types 1000109 and 1000110 carry a presenter uid as text. An event is sent only when that
     * text equals the current uid; for uid 12345 the buffer must be exactly "12345". A null
     * message and other types are ignored.
     */
    private void onTransmitMsg(TransMsg transMsg) {
        if (transMsg == null) {
            return;
        }

        switch (transMsg.iType) {
            case 1000109:
                String attachMsg = transMsg.getSBuffer();
                long currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, diving, currentPresenterUid = %d", attachMsg, currentPresenterUid);
                if (attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))) {
                    ArkUtils.send(new OnAnchorDiving());
                }
                break;
            // Reuses the variables declared in the previous case, since a switch body is one
            // scope.
            case 1000110:
                attachMsg = transMsg.getSBuffer();
                currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();
                KLog.info(TAG, "attachMsg = %s, back, currentPresenterUid = %d", attachMsg, currentPresenterUid);
                if (attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))) {
                    ArkUtils.send(new onAchorReturnBack());
                }
                break;
        }
    }
}
