/*
 * Runs the live-room service: it owns one worker handler thread and a single ChannelSession that
 * both ChannelManager and LiveRoomManager are given. Join, delayed-join, leave and fill requests
 * are posted to that thread, so they run in the order they were posted. A join records the ticket
 * in the session, asks ChannelManager to join the channel and asks LiveRoomManager to query live
 * info. A leave posts the channel leave, then unbinds, leaves the room and resets the session on
 * the caller's thread. Most methods use fields that are set only in onStart, so onStart must run
 * first; getLiveInfo alone returns null before then.
 */
package com.duowan.kiwi.liveinfo.module;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.liveinfo.data.LiveTicket;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.LiveFieldProviderAdapter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LiveInfoModule extends AbsXService implements ILiveInfoModule {
    public static final String TAG = "LiveInfoModule";
    /**
     * One instance is reused for every delayed join. Setting its ticket and listener overwrites
     * any pending request, and removeCallbacks on this instance cancels that request.
     */
    private DelayJoinChannelRunnable mDelayJoinChannelRunnable = new DelayJoinChannelRunnable();
    private ChannelManager mChannelManager;
    private ChannelSession mChannelSession;
    /**
     * Holds the last posted fill task so that a later binding can remove it if it has not run yet.
     */
    private Runnable mFillLiveInfoRunnable;
    private Handler mHandler;
    private LiveRoomManager mLiveRoomManager;

    @Override // com.dallevex.oak.componentkit.service.AbsXService
    public void onStart() {
        super.onStart();
        // All posted work shares this single thread, which keeps a join and a later leave in
        // posting order.
        this.mHandler = KHandlerThread.newThreadHandler("LiveChannelModuleThread");
        ChannelSession channelSession = new ChannelSession();
        this.mChannelSession = channelSession;
        this.mChannelManager = new ChannelManager();
        // ChannelManager and LiveRoomManager get the same session, so the ticket stored by a join
        // is visible to both.
        this.mChannelManager.init(channelSession);
        LiveRoomManager liveRoomManager = new LiveRoomManager();
        this.mLiveRoomManager = liveRoomManager;
        liveRoomManager.init(this.mHandler, this.mChannelSession);
        ArkUtils.register(this.mLiveRoomManager);
        initReportProvider();
    }

    /**
     * Both reporting services get a provider that reads the presenter uid from the current live
     * info each time it is called, so the value follows room switches without registering again.
     */
    private void initReportProvider() {
        ((IMonitorCenter) ServiceCenter.getService(IMonitorCenter.class)).setLiveFieldProvider(new LiveFieldProviderAdapter() {

            @Override // com.dallevex.nftv.report.api.provider.LiveFieldProviderAdapter
            public long getPresenterUid() {
                return LiveInfoModule.this.getLiveInfo().getPresenterUid();
            }
        });
        ((IVideoQualityReport) ServiceCenter.getService(IVideoQualityReport.class)).setLiveFieldProvider(new LiveFieldProviderAdapter() {

            @Override // com.dallevex.nftv.report.api.provider.LiveFieldProviderAdapter
            public long getPresenterUid() {
                return LiveInfoModule.this.getLiveInfo().getPresenterUid();
            }
        });
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public ILiveInfo getLiveInfo() {
        // The session is null only before onStart has run.
        ChannelSession channelSession = this.mChannelSession;
        if (channelSession != null) {
            return channelSession.getLiveInfo();
        }
        return null;
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public ILiveTicket getLiveTicket() {
        return this.mChannelSession.getLiveTicket();
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange() {
        return this.mLiveRoomManager.getLiveInfoChange();
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void queryLiveInfo(ILiveTicket iLiveTicket) {
        // When doJoin calls this, it runs on the worker thread. When an outside caller uses it, it
        // runs on the caller's thread.
        this.mLiveRoomManager.join(iLiveTicket, iLiveTicket.getPassword());
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return this.mChannelSession.getChannelStatus();
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public boolean isInChannel() {
        return this.mChannelSession.isInChannel();
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void join(final ILiveTicket iLiveTicket, final ILiveInfoModule.JoinListener joinListener, final boolean delayJoin) {
        this.mHandler.post(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                // Any pending delayed join is dropped first, so only the latest ticket wins. For
                // example, if A is delayed and B is joined 300 ms later, A never runs.
                LiveInfoModule.this.mHandler.removeCallbacks(LiveInfoModule.this.mDelayJoinChannelRunnable);
                if (delayJoin && iLiveTicket.isLiving()) {
                    // A living room is joined after a short delay so that a quick switch can cancel it
                    LiveInfoModule.this.mDelayJoinChannelRunnable.setTicket(iLiveTicket);
                    LiveInfoModule.this.mDelayJoinChannelRunnable.setListener(joinListener);
                    LiveInfoModule.this.mHandler.postDelayed(LiveInfoModule.this.mDelayJoinChannelRunnable, 1000L);
                } else {
                    // The caller's delayJoin flag is still passed on here and can be true when the
                    // ticket is not living. Passing needGetLivingInfo as true makes this path
                    // always query live info.
                    LiveInfoModule.this.mChannelSession.join((LiveTicket) iLiveTicket, joinListener, delayJoin);
                    LiveInfoModule.this.doJoin(iLiveTicket, true);
                }
            }
        });
    }

    /**
     * Stops with an error log when the ticket is null or when presenterUid, sid and subSid are all
     * zero. For example, (0,0,0) neither joins nor queries, while (0,0,5) goes ahead. Live info is
     * queried when the caller asks for it or when LiveRoomManager has not fetched it yet.
     */
    private void doJoin(ILiveTicket iLiveTicket, boolean needGetLivingInfo) {
        // Clears a delayed join scheduled by an earlier request, so it cannot join a second time
        // after this join.
        this.mHandler.removeCallbacks(this.mDelayJoinChannelRunnable);
        if (iLiveTicket == null) {
            KLog.error(TAG, "ticket is null, return!");
            return;
        }
        long presenterUid = iLiveTicket.getPresenterUid();
        boolean isLiving = iLiveTicket.isLiving();
        long sid = iLiveTicket.getSid();
        long subSid = iLiveTicket.getSubSid();
        KLog.info(TAG, "doJoin presentUid=%d, sid=%d, subSid=%d, isLiving=%b, needGetLivingInfo=%b", Long.valueOf(presenterUid), Long.valueOf(sid), Long.valueOf(subSid), Boolean.valueOf(isLiving), Boolean.valueOf(needGetLivingInfo));
        if (presenterUid == 0 && sid == 0 && subSid == 0) {
            KLog.error(TAG, "presentuid, sid, subsid == 0");
            return;
        }
        this.mChannelManager.joinChannel();
        if (needGetLivingInfo || !this.mLiveRoomManager.hasGetLivingInfo()) {
            queryLiveInfo(iLiveTicket);
        }
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void cancelJoinChannel() {
        // Removes only a delayed join that has not run yet. A join task already posted to the
        // handler still runs.
        this.mHandler.removeCallbacks(this.mDelayJoinChannelRunnable);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void leave() {
        cancelJoinChannel();
        // The ticket fields are read now, before resetData below, so the posted leave uses the
        // room being left and not the session after the reset.
        final long presenterUid = this.mChannelSession.getLiveTicket().getPresenterUid();
        final boolean isLiving = this.mChannelSession.getLiveTicket().isLiving();
        final long sid = this.mChannelSession.getLiveTicket().getSid();
        final long subSid = this.mChannelSession.getLiveTicket().getSubSid();
        this.mHandler.post(new Runnable() {

            @Override // java.lang.Runnable
            public final void run() {
                // Catches a delayed join that a join task, already queued ahead of this one,
                // scheduled after cancelJoinChannel ran.
                LiveInfoModule.this.mHandler.removeCallbacks(LiveInfoModule.this.mDelayJoinChannelRunnable);
                LiveInfoModule.this.doLeave(presenterUid, isLiving, sid, subSid);
            }
        });
        ((IMultiLineModule) ServiceCenter.getService(IMultiLineModule.class)).cleanData();
        this.mChannelManager.unBind();
        this.mLiveRoomManager.leave();
        this.mChannelSession.resetData();
    }

    private void doLeave(long presenterUid, boolean isLiving, long sid, long subSid) {
        KLog.info(TAG, "doLeave presentUid=%d, sid=%d, subSid=%d, isLiving=%b", Long.valueOf(presenterUid), Long.valueOf(sid), Long.valueOf(subSid), Boolean.valueOf(isLiving));
        // Only the captured ids are passed on; isLiving is used just for the log.
        this.mChannelManager.leaveChannel(sid, subSid, presenterUid);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void endLive() {
        this.mLiveRoomManager.onEndLive();
    }

    /**
     * Posted 1000 ms after a delayed join request; the ticket and listener hold the latest such
     * request.
     */
    private class DelayJoinChannelRunnable implements Runnable {
        ILiveInfoModule.JoinListener mListener;
        ILiveTicket mLiveTicket;

        public DelayJoinChannelRunnable() {
        }

        public void setTicket(ILiveTicket iLiveTicket) {
            this.mLiveTicket = iLiveTicket;
        }

        public void setListener(ILiveInfoModule.JoinListener joinListener) {
            this.mListener = joinListener;
        }

        @Override // java.lang.Runnable
        public void run() {
            KLog.info(LiveInfoModule.TAG, "DelayJoinChannelRunnable");
            // The session join always gets delayJoin as true here. needGetLivingInfo is false, so
            // live info is queried only if LiveRoomManager has not fetched it yet.
            LiveInfoModule.this.mChannelSession.join((LiveTicket) this.mLiveTicket, this.mListener, true);
            LiveInfoModule.this.doJoin(this.mLiveTicket, false);
        }
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public <V> void bindingOnLiveInfoChange(V v, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> viewBinder) {
        // Removes a fill task that has not run yet, so it cannot run after the binding is made.
        Runnable runnable = this.mFillLiveInfoRunnable;
        if (runnable != null) {
            this.mHandler.removeCallbacks(runnable);
        }
        this.mLiveRoomManager.bindingOnLiveInfoChange(v, viewBinder);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public <V> void unbindingOnLiveInfoChange(V v) {
        this.mLiveRoomManager.unbindingOnLiveInfoChange(v);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public <V> void bindPresenterLivingInfo(V v, ViewBinder<V, LiveChannelEvent.PresenterInfo> viewBinder) {
        this.mLiveRoomManager.bindPresenterLivingInfo(v, viewBinder);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public <V> void unbindingPresenterLivingInfo(V v) {
        this.mLiveRoomManager.unbindingPresenterLivingInfo(v);
    }

    @Override // com.duowan.kiwi.liveinfo.api.ILiveInfoModule
    public void fillLiveInfo(final ILiveTicket iLiveTicket) {
        // Each call replaces the stored reference, so a binding can cancel only the latest fill
        // task. Earlier posted fill tasks still run.
        this.mFillLiveInfoRunnable = new Runnable() {

            public void run() {
                KLog.info(LiveInfoModule.TAG, "ChannelSession fillLiveInfo");
                LiveInfoModule.this.mChannelSession.fillLiveInfo(iLiveTicket);
            }
        };
        this.mHandler.post(this.mFillLiveInfoRunnable);
    }
}
