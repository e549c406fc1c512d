/*
 * Tracks the live state of the joined room. A join sends a living-info request whose response
 * fills the session's LiveInfo, and server pushes for live begin, live end, attendee count and
 * transmitted messages update it afterwards. The response path and the begin notice both copy the
 * LiveInfo before and after filling it, publish that old/new pair to bound views through a
 * dependency property, and post an OnGetLivingInfo event on the shared handler 1500 ms later. Only
 * the request held in mGetLivingInfoFunction may apply its result. A replaced or cancelled request
 * drops its response. init must run first, because the push handlers read mChannelSession, and the
 * request and the delayed event both use mHadnler.
 */
package com.duowan.livechannel.module;

import android.os.Handler;

import com.android.volley.Request;
import com.duowan.HUYA.AttendeeCountNotice;
import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.EndLiveNotice;
import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.TransMsg;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.http.v2.wup.WupError;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.VideoQualityCollector;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.event.ReceivePushMessageEvent;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveInfo;
import com.duowan.livechannel.data.LiveInfoFiller;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.taf.jce.JceStruct;
import com.duowan.util.BindUtil;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import de.greenrobot.event.Subscribe;

import java.util.List;
import java.util.Locale;

public class LiveRoomManager {
    private static final String TAG = "LiveRoomManager";

    /**
     * Delay in milliseconds before onLiveInfoChange's OnGetLivingInfo event is sent. join and
     * leave remove a pending one through cacelDelay.
     */
    private static final int sDeleySendLivingInfoChangeTime = 1500;

    private ChannelSession mChannelSession;
    private Handler mHadnler;
    private GetLivingInfoFunction mGetLivingInfoFunction;
    private DelayRunnable mDelayRunnable;
    /**
     * The GetLivingInfoFunction constructor overwrites these with the ids of the newest request.
     * In the shown code they are read only by the log lines that compare them with a request's own
     * copies.
     */
    private long mPresenterUid = 0;
    private long mTopSid = 0;
    private long mSubSid = 0;
    /**
     * Holds the latest old/new LiveInfo pair. Views bound through bindingOnLiveInfoChange receive
     * it, and leave resets it to null.
     */
    private DependencyProperty<LiveChannelEvent.OnLiveInfoChange> mOnLiveInfoChangeProperty = new DependencyProperty<>(null);
    protected BeginLiveNotice mNotice = null;

    /**
     * Wraps one event so the handler can run it later, and so cacelDelay can remove exactly this
     * instance.
     */
    private class DelayRunnable implements Runnable{

        LiveChannelEvent.OnGetLivingInfo mOnGetLivingInfo;

        public DelayRunnable(LiveChannelEvent.OnGetLivingInfo onGetLivingInfo){
            mOnGetLivingInfo = onGetLivingInfo;
        }

        @Override
        public void run() {
            ArkUtils.send(mOnGetLivingInfo);
        }
    }

    public void init(Handler handler, ChannelSession channelSession) {
        mHadnler = handler;
        mChannelSession = channelSession;
    }

    /**
     * Dispatches by packet type and casts the packet to the class that type carries. Unlisted
     * types are ignored. The attendee count is written straight into LiveInfo and publishes no
     * change pair.
     */
    @Subscribe
    public void onPush(ReceivePushMessageEvent event) {
        int type = (int) event.packetType;
        KLog.debug(TAG, "packetType =%d", type);
        switch (type) {
            case 8000:
                onBeginLiveNotice((BeginLiveNotice) event.packet);
                break;
            case 8001:
                onEndLiveNotice((EndLiveNotice) event.packet);
                break;
            case 8006:
                AttendeeCountNotice notice = (AttendeeCountNotice) event.packet;
                mChannelSession.getLiveInfo().setOnlineCount(notice.iAttendeeCount);
                break;
            case 10020:
                onTransmitMsg((TransMsg) event.packet);
                break;
            default:
                break;
        }
    }
    /**
     * Removes a delayed event still pending from the previous room so it cannot fire after the
     * switch. getLivingInfo then cancels any request still in flight.
     */
    public void join(ILiveTicket liveTicket, String pwd, ILiveChannelModule.GetLivingInfoCallBack callBack) {
        cacelDelay();
        getLivingInfo(liveTicket, pwd, callBack);
    }

    /**
     * Synchronized with getLivingInfo and hasGetLivingInfo, so the request field is not swapped
     * during a check. cancel sets the request's status to Leave, so a late response or error is
     * discarded. Nulling the field makes hasGetLivingInfo return false.
     */
    synchronized public void leave() {
        cacelDelay();
        mOnLiveInfoChangeProperty.set(null);
        if (mGetLivingInfoFunction != null) {
            mGetLivingInfoFunction.cancel();
            mGetLivingInfoFunction = null;
        }
    }

    /**
     * Removes only the most recently posted runnable. The reference is kept, so repeating the call
     * just removes nothing.
     */
    private void cacelDelay(){
        if (mDelayRunnable != null){
            mHadnler.removeCallbacks(mDelayRunnable);
        }
    }

    public <V> void bindingOnLiveInfoChange(V v, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder) {
        BindUtil.bindingView(v, mOnLiveInfoChangeProperty, viewBinder);
    }

    public <V> void  unbindingOnLiveInfoChange(V v) {
        BindUtil.unbinding(v, mOnLiveInfoChangeProperty);
    }

    /**
     * Lifecycle of one request: Leave from creation until execute and again after cancel, Join
     * after execute, and Success or Failed once the response or error is handled.
     */
    private enum Status {
        Join,
        Success,
        Failed,
        Leave
    }

    synchronized private void getLivingInfo(ILiveTicket liveTicket, String pwd, ILiveChannelModule.GetLivingInfoCallBack callBack) {
        // Cancelling the previous request first sets its status to Leave, so its own reply is
        // dropped in onResponse or onError.
        if (mGetLivingInfoFunction != null) mGetLivingInfoFunction.cancel();

        mGetLivingInfoFunction = new GetLivingInfoFunction(liveTicket.getPresenterUid(), liveTicket.getSid(),
                liveTicket.getSubSid(), liveTicket.getTraceSource(), pwd, callBack);
        mGetLivingInfoFunction.execute();

        // The report distinguishes tickets that name a presenter from tickets with uid 0.
        if (liveTicket.getPresenterUid() != 0) {
            Report.event("getlivinginfo/withuid");
        } else {
            Report.event("getlivinginfo/withoutuid");
        }

        KLog.info(TAG, "enter getLivingInfo  getLivingInfoBegin, presentUid=%d, sid=%d, subSid=%d, traceSource=%s",
                liveTicket.getPresenterUid(), liveTicket.getSid(), liveTicket.getSubSid(), liveTicket.getTraceSource());

        // Marks the start of the video load stat. onResponse marks the end, but only for the
        // current request.
        ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoBegin();

    }

    /**
     * isNotice is false for a living-info response and true for a begin notice. The property is
     * set at once, so bound views update immediately, while OnGetLivingInfo listeners hear about
     * the change 1500 ms later through the handler.
     */
    private void onLiveInfoChange(ILiveInfo oldLiveInfo, ILiveInfo newLiveInfo, boolean isNotice) {
        // 只有从LiveRoomManager收到的getLivingInfo才可以进行多码流的处理
        if(!isNotice){
            IMultiLineModule multiLineModule = (IMultiLineModule)ServiceRepository.instance().getService(IMultiLineModule.class);
            multiLineModule.onLiveInfoArrived(newLiveInfo.getTNotice(), newLiveInfo.getTStreamSettingNotice());
        }

        mDelayRunnable = new DelayRunnable(new LiveChannelEvent.OnGetLivingInfo(newLiveInfo, isNotice));
        mHadnler.postDelayed(mDelayRunnable, sDeleySendLivingInfoChangeTime);
        LiveChannelEvent.OnLiveInfoChange onLiveInfoChange = new LiveChannelEvent.OnLiveInfoChange(oldLiveInfo, newLiveInfo);

        mOnLiveInfoChangeProperty.set(onLiveInfoChange);
    }

    /**
     * Changes rsp in place and returns the same object. When the source type is 6 or the current
     * video style is 360, it removes the first stream whose CDN type equals the literal checked
     * here. The break ends the loop right after the removal, so the loop never advances over the
     * changed list. Example: streams [A, match, B] become [A, B], and a second matching entry
     * would stay.
     */
    private GetLivingInfoRsp updateLivingInfo(GetLivingInfoRsp rsp) {

        boolean is360Player = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getVideoStyle().is360();

        if (rsp.getTNotice().iSourceType == 6 || is360Player) {
            for (StreamInfo streamInfo : rsp.getTNotice().vStreamInfo) {
                if ("HUYA".equals(streamInfo.getSCdnType())) {
                    rsp.getTNotice().vStreamInfo.remove(streamInfo);
                    break;
                }
            }
        }
        return rsp;
    }

    /**
     * Builds a single log line: the CDN policy, the default bitrate and the bitrate from
     * MultiLineConfig, then one segment per stream info and one per multi-stream info. Empty lists
     * add nothing, and a null notice logs and returns.
     */
    private void printBeginLiveNotice(BeginLiveNotice notice){
        StringBuilder builder = new StringBuilder();
        if (notice == null){
            KLog.info(TAG, "BeginLiveNotice = null");
            return;
        }
        builder.append(String.format(Locale.getDefault(),
                    "onStreamInfoChanged cdnPolicy=%d, defaultBitRate=%d, originalBitrate=%d, "
                    , notice.getICdnPolicyLevel(), notice.getIMobileDefaultBitRate(), MultiLineConfig.getInstance().getOriginalBitrate()));

        List<StreamInfo> streamInfos = notice.getVStreamInfo();

        if (!FP.empty(streamInfos)){
            for (StreamInfo streamInfo : streamInfos) {
                builder.append(String.format(Locale.getDefault(),
                        "lineIndex=%d, cdnType=%s, priorityRate=%d, streamName=%s, freeFlag=%d, ",
                        streamInfo.getILineIndex(), streamInfo.getSCdnType(), streamInfo.getIMobilePriorityRate(),
                        streamInfo.getSStreamName(), streamInfo.getLFreeFlag()));
            }
        }

        if (!FP.empty(notice.vMultiStreamInfo)){
            for (MultiStreamInfo streamInfo : notice.vMultiStreamInfo) {
                builder.append(String.format(Locale.getDefault(),
                        "displayName=%s, bitrate=%d, codecType=%s, compatibleFlag=%d, ",
                        streamInfo.getSDisplayName(), streamInfo.getIBitRate(), ECodecType.convert(streamInfo.getICodecType()).toString(),
                        streamInfo.getICompatibleFlag()));
            }
        }

        KLog.info(TAG, builder.toString());
    }

    /**
     * True while a request is in flight (Join) or after it has succeeded. False when there is no
     * request, or when it was cancelled or failed.
     */
    synchronized public boolean hasGetLivingInfo() {
        if (mGetLivingInfoFunction != null) {
            Status status = mGetLivingInfoFunction.getStatus();
            KLog.info("opensecond"," status : %s", status);
            return (status == Status.Join || status == Status.Success);
        }
        return false;
    }

    /**
     * One living-info request. Its callbacks check that it is still the current request before
     * writing into the session's LiveInfo.
     */
    private class GetLivingInfoFunction extends GameLiveWupFunction.getLivingInfo {

        private Status mStatus = Status.Leave;
        /**
         * Per-request copies of the ids. A newer request overwrites the outer fields, so logging
         * both shows which room each belongs to.
         */
        private long mInPresenterUid = 0;
        private long mInTopSid = 0;
        private long mInSubSid = 0;
        private String mPwd;

        private ILiveChannelModule.GetLivingInfoCallBack mGetLivingInfoCallBack;

        public GetLivingInfoFunction(long presenterUid, long topSid, long subSid, String traceSource, String pwd, ILiveChannelModule.GetLivingInfoCallBack callBack) {
            super(presenterUid, topSid, subSid, traceSource, pwd);
            mPresenterUid = presenterUid;
            mTopSid = topSid;
            mSubSid = subSid;
            mInPresenterUid = presenterUid;
            mInTopSid = topSid;
            mInSubSid = subSid;
            mPwd = pwd;
            mGetLivingInfoCallBack = callBack;
        }

        public Status getStatus() {
            return mStatus;
        }

        /**
         * Responses and errors are delivered on mHadnler, the same handler that runs the delayed
         * event.
         */
        @Override
        protected Handler getDeliverHandler() {
            return mHadnler;
        }

        @Override
        protected boolean needPrintEntity() {
            return true;
        }

        @Override
        public void onResponse(GetLivingInfoRsp rsp, boolean cache) {
            // Leave here means leave, or a newer getLivingInfo, has cancelled this request.
            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            }
            // A request that is no longer current is marked Failed and stops here, so it cannot
            // overwrite the LiveInfo of the room now being joined.
            if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);

                mStatus = Status.Failed;
                return;
            }

            KLog.info("opensecond", "getLivingInfoEnd presenterUid=%d, sid=%d, subSid=%d" +
                    ", isLiving=%b, isSelfLiving=%b", mPresenterUid, mTopSid, mSubSid, rsp.getBIsLiving() == 1, rsp.getBIsSelfLiving() == 1);

            mStatus = Status.Success;

            ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onGetLivingInfoEnd();

            // super.onResponse runs only after both checks pass.
            super.onResponse(rsp, cache);

            GetLivingInfoRsp new_rsp = updateLivingInfo(rsp);

            LiveInfo liveInfo = mChannelSession.getLiveInfo();

            // The ids come from the request that was sent, not from the response, so LiveInfo
            // records the room that was asked for.
            GetLivingInfoReq req = (GetLivingInfoReq) this.getRequest();
            liveInfo.setPresenterUid(req.getLPresenterUid());
            liveInfo.setSid(req.getLTopSid());
            liveInfo.setSubSid(req.getLSubSid());

            // This copy, taken before filling, is the old half of the change pair. The copy taken
            // after filling is the new half.
            LiveInfo oldLiveInfo = new LiveInfo();
            oldLiveInfo.copyFrom(liveInfo);

            LiveInfoFiller.fill(liveInfo, new_rsp);
            liveInfo.setPassword(mPwd);
            liveInfo.setHasVerified(true);

            LiveInfo newLiveInfo = new LiveInfo();
            newLiveInfo.copyFrom(liveInfo);

            // onSuccess runs before the arrived flag is set and before the change is published.
            if(mGetLivingInfoCallBack != null) {
                mGetLivingInfoCallBack.onSuccess();
            }
            // The flag is set on both the session object and the snapshot, because the snapshot
            // was copied before this line.
            liveInfo.setIsLiveInfoArrived(true);
            newLiveInfo.setIsLiveInfoArrived(true);

            LiveRoomManager.this.onLiveInfoChange(oldLiveInfo, newLiveInfo, false);

            // A known presenter who is not live triggers a NoLiving event. A request without a uid
            // sends nothing here.
            if(newLiveInfo.getPresenterUid() != 0 && !newLiveInfo.isLiving()) {
                ArkUtils.send(new VideoQualityCollector.NoLiving());
            }

            // Sets the static OMX switch flag after each accepted response.
            OMXConfig.mSurportOMXSwitch = true;
        }

        @Override
        public Request.Priority getPriority() {
            return Request.Priority.IMMEDIATE;
        }

        @Override
        public void onError(DataException dae, boolean cache) {
            // Unlike onResponse, the super call runs before the cancel and staleness checks.
            super.onError(dae, cache);

            if (mStatus == Status.Leave) {
                KLog.error(TAG, "has canceled");
                return;
            }
            // A stale request's error is ignored without changing its status.
            if (this != mGetLivingInfoFunction) {
                KLog.error(TAG, "onError , multi thread error! mPresenterUid :%d, mInPresenterUid:%d, mTopSid:%d, mInTopSid:%d, mSubSid:%d, mInSubSid:%d",
                        mPresenterUid, mInPresenterUid, mTopSid, mInTopSid, mSubSid, mInSubSid);
                return;
            }
            mStatus = Status.Failed;
            // code stays 0 when the cause is not a WupError, so the callback receives 0.
            int code = 0;
            Throwable throwable = dae.getCause();
            if (throwable instanceof WupError) {
                WupError wupError = (WupError) throwable;
                updateLiveInfoFromError(wupError);
                code = wupError.mCode;
                // If LiveInfo was already verified, verification is cleared and the callback, when
                // there is one, gets 905. With no callback nothing else is sent. If it was not
                // verified, control falls through: the callback gets 905, or onNullLiveInfo is
                // sent when there is no callback.
                if (code == 905) { //此处密码有问题
                    mChannelSession.getLiveInfo().setPassword(null);
                    if(mChannelSession.getLiveInfo().hasVerified()) {
                        mChannelSession.getLiveInfo().setHasVerified(false);
                        if(mGetLivingInfoCallBack != null) {
                            mGetLivingInfoCallBack.onError(code);
                        }
                        return;
                    }
                }
            }

            if(mGetLivingInfoCallBack != null) {
                mGetLivingInfoCallBack.onError(code);
            } else {
                ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
            }
        }

        @Override
        public void execute() {
            super.execute();
            mStatus = Status.Join;
        }

        /**
         * An error may still carry a GetLivingInfoRsp. When it holds a notice, LiveInfo is marked
         * living and takes the source type and screen type from that notice. Every other field is
         * left as it was.
         */
        private void updateLiveInfoFromError(WupError error) {
            JceStruct pack = error.mResponse;
            GetLivingInfoRsp rsp = null;
            if (pack instanceof GetLivingInfoRsp) {
                rsp = (GetLivingInfoRsp) pack;
                BeginLiveNotice notice = rsp.getTNotice();
                if (notice != null) {
                    mChannelSession.getLiveInfo().setIsLiving(true);
                    mChannelSession.getLiveInfo().setSourceType(notice.getISourceType());
                    mChannelSession.getLiveInfo().setScreenType(notice.getIScreenType());
                }
            }
        }

        @Override
        public int getTimeout() {
            return 5000;
        }

        /**
         * Setting Leave after super.cancel makes any later onResponse or onError return early.
         */
        @Override
        public void cancel() {
            super.cancel();
            mStatus = Status.Leave;
        }

        @Override
        public boolean shouldDeliverInBackground() {
            return true;
        }
    }
    /**
     * Ignores notices for another presenter, except when the current uid is 0: then any notice
     * uid, say 42, passes this check. It also needs a stream info for the current uid and skips a
     * live id it already holds. Otherwise it fills LiveInfo, publishes the change with isNotice
     * true, and sends OnLiveBegin carrying the session object, not a copy.
     */
    public void onBeginLiveNotice(BeginLiveNotice notice) {
        LiveInfo liveInfo = mChannelSession.getLiveInfo();

        long noticeUid = notice.getLPresenterUid();
        long currentPresenterUid = liveInfo.getPresenterUid();

        KLog.info(TAG, "noticeUid = %d, currentPresenterUid = %d"
                , noticeUid, currentPresenterUid);

        if (currentPresenterUid != 0 && noticeUid != currentPresenterUid) {
            KLog.warn(TAG, "begin live notice, notice uid = %d, current presenter uid = %d, not match!", noticeUid, currentPresenterUid);
            return;
        }

        StreamInfo streamInfo =LiveInfoFiller.getStreamInfo(notice, currentPresenterUid);
        if(streamInfo == null) {
            KLog.warn(TAG, "without stream info. return");
            return;
        }

        KLog.info(TAG, "onBeginLiveNotice %s", notice);

        // The same live id as the stored notice means this broadcast has already been applied.
        if(liveInfo.getTNotice() != null) {
            long mLiveId = liveInfo.getTNotice().getLLiveId();
            if(notice.getLLiveId() == mLiveId) {
                KLog.error(TAG, "LiveId is same = new : %d, old : %d", notice.getLLiveId(), mLiveId);
                return;
            }
        }

        // Set before the old snapshot is taken, so the old copy already has beginLiving true.
        liveInfo.setBeginLiving(true);

        LiveInfo oldLiveInfo = new LiveInfo();
        oldLiveInfo.copyFrom(liveInfo);

        LiveInfoFiller.fill(liveInfo, notice);
        liveInfo.setTNotice(notice);
        liveInfo.setIsLiving(true);

        LiveInfo newLiveInfo = new LiveInfo();
        newLiveInfo.copyFrom(liveInfo);

        onLiveInfoChange(oldLiveInfo, newLiveInfo, true);

        ArkUtils.send(new LiveChannelEvent.OnLiveBegin(liveInfo));
    }

    /**
     * Unlike the begin notice, this requires an exact uid match, so with current uid 0 any notice
     * naming a presenter is dropped. It only clears the begin flag and sends OnLiveEnd. It
     * publishes no change pair and leaves isLiving as it was.
     */
    public void onEndLiveNotice(EndLiveNotice notice) {
        long noticeUid = notice.getLPresenterUid();
        long currentPresenterUid = mChannelSession.getLiveInfo().getPresenterUid();

        if (noticeUid != currentPresenterUid) {
            KLog.warn(TAG, "end live notice, notice uid = %d, current presenter uid = %d, not match!", noticeUid, currentPresenterUid);
            return;
        }

        mChannelSession.getLiveInfo().setBeginLiving(false);
        KLog.info(TAG, "onEndLiveNotice %s", notice);
        ArkUtils.send(new LiveChannelEvent.OnLiveEnd());
    }

    /**
     * Returns the last published pair, or null before the first change and after leave.
     */
    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange(){
        return mOnLiveInfoChangeProperty.get();
    }

    /**
     * Handles two message types whose buffer must equal the current presenter uid as a decimal
     * string. For example, uid 42 matches "42". A null buffer, another uid or any other type is
     * ignored. Type 1000110 sends onAchorReturnBack and type 1000109 sends OnAnchorDiving.
     */
    private void onTransmitMsg(TransMsg transMsg) {
        if (transMsg != null) {
            switch (transMsg.iType) {
                case 1000110: {
                    String attachMsg = transMsg.getSBuffer();
                    ILiveInfo liveInfo = mChannelSession.getLiveInfo();
                    long currentPresenterUid = liveInfo.getPresenterUid();
                    KLog.info(TAG, "attachMsg = %s, back, currentPresenterUid = %d", attachMsg, currentPresenterUid);

                    if (attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))) {
                        ArkUtils.send(new LiveChannelEvent.onAchorReturnBack());
                    }
                    break;
                }
                case 1000109: {
                    String attachMsg = transMsg.getSBuffer();
                    ILiveInfo liveInfo = mChannelSession.getLiveInfo();
                    long currentPresenterUid = liveInfo.getPresenterUid();
                    KLog.info(TAG, "attachMsg = %s, diving, currentPresenterUid = %d", attachMsg, currentPresenterUid);

                    if (attachMsg != null && attachMsg.equals(String.valueOf(currentPresenterUid))) {
                        ArkUtils.send(new LiveChannelEvent.OnAnchorDiving());
                    }
                    break;
                }
            }
        }
    }
}
