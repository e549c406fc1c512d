/*
 * Live-room service that, on start, wires a channel session to a channel manager, a room manager
 * and an online manager. Join, leave and info-fill work runs on one background handler thread, so
 * those steps happen in posting order. An outside join for a living ticket is held for one second
 * in a single reusable runnable, so a newer join or a cancel can replace or drop it. doJoin drives
 * ChannelManager.joinChannel2 and the room-info query. The presenter-ready flag it sets and the
 * play-ready flag set by player callbacks both feed the violation config requester.
 */
package com.dallevex.nftv.player.live.impl.module;

import android.os.Handler;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;
import com.dallevex.nftv.player.live.impl.online.LiveOnlineManager;
import com.dallevex.nftv.player.live.impl.violation.LiveMosaicManager;
import com.dallevex.nftv.player.live.impl.violation.LiveViolationConfigRequester;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.transmit.api.JoinChannelListener;
import com.dallevex.oak.componentkit.service.AbsXService;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.DefaultLiveFieldProvider;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.PresenterInfo;
import com.dallevex.nftv.player.live.impl.module.ChannelSession;
import app.core.PlayerStateListenerAdapter;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLiveInfoChange;

/**
 * 直播间信息模块
 *
 */
public class LiveInfoModule extends AbsXService implements ILiveInfoModule {

    public static final String TAG = "LiveInfoModule";

    public ChannelSession mChannelSession;
    public ChannelManager mChannelManager;
    public LiveRoomManager mLiveRoomManager;
    public LiveOnlineManager mLiveOnlineManager;

    // sub thread handler
    public Handler mHandler;


    @Override
    public void onStart() {
        super.onStart();

        // All work posted below runs on this one thread, in order.
        mHandler = KHandlerThread.newThreadHandler("LiveChannelModuleThread");

        mChannelSession = new ChannelSession();
        mChannelManager = new ChannelManager();
        // Must come before any join, because it gives the manager its pusher and its extra-group
        // list.
        mChannelManager.bindSession(mChannelSession);
        mLiveRoomManager = new LiveRoomManager();
        mLiveOnlineManager = new LiveOnlineManager();
        mLiveOnlineManager.register();

        // The room manager shares the handler and session. Registering it with ArkUtils lets it
        // receive bus events.
        mLiveRoomManager.init(mHandler, mChannelSession);
        ArkUtils.register(mLiveRoomManager);

        registerPlayerCallbacks();

        // 通过视频监控和质量上报情况设置这个值
        registerMonitorProviders();
    }

    /**
     * A single instance is reused for every delayed join, so removeCallbacks with it cancels
     * whichever join is pending.
     */
    public class DelayJoinChannelRunnable implements Runnable {

        public ILiveTicket ticket;
        public JoinListener listener;
        public boolean sourceNftv;
        public boolean needHeartbeat;

        /**
         * Returns 0 while no ticket has been set, and cancelJoinChannel reads 0 as no pending
         * join. The ticket is not cleared after run, so the last one set keeps being reported.
         */
        public long getPresenterUid2(){
            if (ticket != null){
                return ticket.getPresenterUid();
            }
            return 0;
        }

        public void setListener(JoinListener listener){
            this.listener = listener;
        }

        /**
         * Writes needHeartbeat. join passes its own needHeartbeat argument here, so the field
         * receives the caller's needHeartbeat.
         */
        public void setSourceNftv(boolean need){
            this.needHeartbeat = need;
        }

        /**
         * Writes sourceNftv. join passes its own sourceNftv argument here.
         */
        public void setNeedHeartbeat(boolean source){
            this.sourceNftv = source;
        }

        public void setTicket(ILiveTicket ticket) {
            this.ticket = ticket;
        }

        @Override
        public void run() {
            // 在这里join频道吧
            KLog.info("EasyLiveTag", "DelayJoinChannelRunnable, pid=%s", ticket.getPresenterUid());
            // Joins the session with fromOutSide fixed to true, then calls doJoin with
            // needGetLivingInfo false, so room info is queried only if no request for this
            // presenter is active.
            getChannelSession(LiveInfoModule.this).join((LiveTicket)ticket, listener, true);
            doJoinDelayed(LiveInfoModule.this, ticket, false, sourceNftv, needHeartbeat);
        }
    }

    public DelayJoinChannelRunnable mDelayJoinChannelRunnable = new DelayJoinChannelRunnable();


    @Override
    public void join(final ILiveTicket ticket, final JoinListener listener, final boolean fromOutSide, final boolean sourceNftv, final boolean needHeartbeat) {

        KLog.info("EasyLiveTag", "join pid=%s, ticket.isLiving=%s, fromOutSide=%s, sourceNftv=%s, needHeartbeat=%s",ticket.getPresenterUid(), ticket.isLiving(),fromOutSide, sourceNftv, needHeartbeat);

        // Everything in this task runs on the module thread.
        mHandler.post(() -> {


            // Only an outside join of a living ticket is delayed. Example: two such joins 400 ms
            // apart leave only the second pending, and it fires 1000 ms after it was posted.
            boolean needPost = fromOutSide && ticket.isLiving();
            KLog.info("EasyLiveTag", "join action pid=%s, needPost=%s",ticket.getPresenterUid(), needPost);

            // Drops any pending delayed join first, so the latest call wins in both branches.
            mHandler.removeCallbacks(mDelayJoinChannelRunnable);

            if (needPost) {
                mDelayJoinChannelRunnable.setTicket(ticket);
                mDelayJoinChannelRunnable.setListener(listener);
                mDelayJoinChannelRunnable.setNeedHeartbeat(sourceNftv);
                mDelayJoinChannelRunnable.setSourceNftv(needHeartbeat);
                mHandler.postDelayed(mDelayJoinChannelRunnable, 1000);
            } else {

                // The cast requires a LiveTicket; any other ILiveTicket throws ClassCastException
                // inside the task.
                mChannelSession.join((LiveTicket)ticket, listener, fromOutSide);
                // Immediate joins always request room info.
                doJoin(ticket, true, sourceNftv, needHeartbeat);
            }
        });
    }

    public static ChannelSession getChannelSession(LiveInfoModule module) {
        return module.mChannelSession;
    }

    public static void doJoinDelayed(LiveInfoModule module, ILiveTicket ticket, boolean needGetLivingInfo, boolean sourceNftv, boolean needHeartbeat) {
        module.doJoin(ticket, needGetLivingInfo, sourceNftv, needHeartbeat);
    }


    /**
     * @param ticket             票据对象
     * @param needGetLivingInfo   是否需要获取该频道对应的直播间信息
     */
    public final void doJoin(ILiveTicket ticket, boolean needGetLivingInfo, boolean sourceNftv, boolean needHeartbeat) {
        // Also cancels a pending delayed join when doJoin is reached directly.
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);
        if (ticket == null) {
            KLog.error("LiveInfoModule", "ticket is null, return!");
            return;
        }

        final long presentUid = ticket.getPresenterUid();
        final boolean isLiving = ticket.isLiving();
        final long sid = ticket.getSid();
        final long subSid = ticket.getSubSid();

        KLog.info(TAG, "doJoin presentUid=%d, sid=%d, subSid=%d, isLiving=%b, needGetLivingInfo=%b, sourceNftv=%s"
                , presentUid, sid, subSid, isLiving, needGetLivingInfo, sourceNftv);

        // A ticket whose presenter uid, sid and subSid are all 0 is ignored. Any single non-zero
        // id lets the join go ahead.
        if (presentUid == 0 && sid == 0 && subSid == 0) {
            KLog.error(TAG, "presentuid, sid, subsid == 0");
            return;
        }

        mChannelManager.joinChannel2(needHeartbeat);

        // Example: from the delayed path needGetLivingInfo is false, so the query runs only when
        // the room manager reports no active request for presentUid.
        if (needGetLivingInfo || !mLiveRoomManager.isRequestActive(presentUid)) {
            queryLiveInfo(ticket, sourceNftv);
        }

        // Marks the presenter side ready. onPlayBegin sets the play-ready flag, and each of the
        // two calls dealLiveExtra after setting its flag.
        LiveViolationConfigRequester.INSTANCE.setPresenterIdReady(true);
        LiveViolationConfigRequester.INSTANCE.dealLiveExtra();
    }

    /**
     * @param pid 取消该频道加入，如果为0 则直接取消
     */
    @Override
    public void cancelJoinChannel(long pid) {

        // Runs on the module thread, after any join task posted before it.
        mHandler.post(() -> {
            KLog.info("EasyLiveTag", "cancelJoinChannel pid=%s, delayPid=%s", pid, mDelayJoinChannelRunnable.getPresenterUid2());

            // A pid of 0 cancels unconditionally, and so does a runnable that never got a ticket.
            // Example: with uid 5 pending, cancel(7) keeps it, while cancel(5) or cancel(0)
            // removes it.
            if (pid != 0 && mDelayJoinChannelRunnable.getPresenterUid2() != 0 && mDelayJoinChannelRunnable.getPresenterUid2() != pid) {
                KLog.info("EasyLiveTag", "cancelJoinChannel return, pid not match");
                return;
            }
            mHandler.removeCallbacks(mDelayJoinChannelRunnable);
        });
    }

    @Override
    public void leave() {
        // The cancellation is posted, so it runs before the doLeave posted below.
        cancelJoinChannel(getLiveInfo().getPresenterUid());
        mChannelSession.leave();

        // The ids are captured before resetData clears the session at the end, because doLeave
        // runs later on the module thread.
        final long presentUid = mChannelSession.getLiveTicket().getPresenterUid();
        final boolean isLiving = mChannelSession.getLiveTicket().isLiving();
        final long sid = mChannelSession.getLiveTicket().getSid();
        final long subSid = mChannelSession.getLiveTicket().getSubSid();


        mHandler.post(() -> doLeave(presentUid, isLiving, sid, subSid));

        ServiceCenter.getService(IMultiLineModule.class).cleanData(false);
        // These run on the caller's thread without waiting for the posted doLeave.
        // ChannelManager.unbind runs again inside leaveChannel2.
        mChannelManager.unbind();
        mLiveRoomManager.release();
        mChannelSession.resetData();
    }

    /**
     * @param presentUid            presentUid
     * @param isLiving             是否正在直播
     * @param sid                   sid
     * @param subSid                subSid
     */
    public final void doLeave(long presentUid, boolean isLiving, long sid, long subSid) {
        KLog.info(TAG, "doLeave presentUid=%d, sid=%d, subSid=%d, isLiving=%b", presentUid, sid, subSid, isLiving);

        // Clears per-channel state before the pusher leave and the OnLeaveChannel event.
        ProxyConfig.setMultiP2pSupported(false);
        LiveViolationConfigRequester.INSTANCE.clear();
        mChannelManager.leaveChannel2(sid, subSid, presentUid);
    }

    /**
     * 注册播放回调,通过播放事件的回调触发violation处理
     */
    public final void registerPlayerCallbacks() {

        ILivePlayerComponent livePlayerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        // Drives violation handling from player events. Playback start sets play-ready and calls
        // dealLiveExtra, playback end only clears the flag, and mosaic image requests go straight
        // to LiveMosaicManager.
        livePlayerComponent.getLivePlayerModule().addStateChangedListener(0, new PlayerStateListenerAdapter() {
            @Override
            public void getMosaicImageData(long presenterUid, int dataType) {
                LiveMosaicManager.INSTANCE.getMosaicImageData(presenterUid, dataType);
            }

            @Override
            public void onPlayBegin(long url) {
                super.onPlayBegin(url);
                LiveViolationConfigRequester.INSTANCE.setPlayEndReady(true);
                LiveViolationConfigRequester.INSTANCE.dealLiveExtra();
            }

            @Override
            public void onPlayEnd(long presenterUid, int currentLineIndex) {
                LiveViolationConfigRequester.INSTANCE.setPlayEndReady(false);
            }
        });

    }

    @Override
    public void endLive() {
        // Only the room manager's living state is reset; the channel stays joined.
        mLiveRoomManager.resetLivingState();

    }

    public final void registerMonitorProviders() {
        // Each provider reads the presenter uid at call time from the current session, so the
        // monitors follow later joins without being registered again.
        DefaultLiveFieldProvider defaultLiveFieldProvider = new DefaultLiveFieldProvider() {
            @Override
            public long getPresenterUid() {
                ILiveInfo liveInfo = getLiveInfo();
                return liveInfo.getPresenterUid();
            }
        };
        ServiceCenter.getService(IMonitorCenter.class).setLiveFieldProvider(defaultLiveFieldProvider);

        ServiceCenter.getService(IVideoQualityReport.class).setLiveFieldProvider(new DefaultLiveFieldProvider() {
            @Override
            public long getPresenterUid() {
                return LiveInfoModule.this.getLiveInfo().getPresenterUid();
            }
        });
    }

    @Override
    public <V> void bindPresenterLivingInfo(final V v, final ViewBinder<V, PresenterInfo> viewBinder) {
        mLiveRoomManager.bindPresenterLivingInfo(v, viewBinder);
    }

    @Override
    public <V> void bindingOnLiveInfoChange(final V v, final ViewBinder<V, OnLiveInfoChange> viewBinder) {
        // A fill that is posted but not yet run is dropped when a binder attaches. Only the latest
        // fill runnable is held, so an older fill still queued is not removed.
        if (mFillLiveInfoRunnable != null){
            mHandler.removeCallbacks(mFillLiveInfoRunnable);
        }
        mLiveRoomManager.bindingOnLiveInfoChange(v, viewBinder);
    }

    public Runnable mFillLiveInfoRunnable;


    @Override
    public void fillLiveInfo(ILiveTicket ticket){
        // Each call overwrites the field with a new runnable, and this is the one
        // bindingOnLiveInfoChange can later remove.
        mFillLiveInfoRunnable = () -> {
            KLog.info(TAG, "ChannelSession fillLiveInfo");
            mChannelSession.fillLiveInfo(ticket);
        };
        mHandler.post(mFillLiveInfoRunnable);

    }

    @Override
    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelSession.getChannelStatus();
    }

    @Override
    public ILiveInfo getLiveInfo() {
        // Returns null before onStart creates the session; the other getters here dereference the
        // session directly.
        if(mChannelSession != null){
            return mChannelSession.getLiveInfo();
        }
        return null;
    }

    public OnLiveInfoChange getLiveInfoChange() {
        return mLiveRoomManager.getLiveInfo();
    }

    @Override
    public ILiveTicket getLiveTicket() {
        return mChannelSession.getLiveTicket();
    }

    @Override
    public <V> void unbindingOnLiveInfoChange(final V v) {
        mLiveRoomManager.unbindingOnLiveInfoChange(v);
    }

    @Override
    public <V> void unbindingPresenterLivingInfo(final V v) {
        mLiveRoomManager.unbindingPresenterLivingInfo(v);
    }

    @Override
    public boolean isInChannel() {
        return mChannelSession.isInChannel();
    }

    @Override
    public void queryLiveInfo(ILiveTicket ticket, boolean sourceNftv) {
        // The password is taken from the ticket itself.
        mLiveRoomManager.refreshLivingInfo(ticket, ticket.getPassword(), sourceNftv);
    }

    @Override
    public boolean registerGroup(final String groupName) {
        // The listener only logs. The boolean is ChannelManager's result: false before
        // bindSession, and false for an empty or already registered name.
        return mChannelManager.registerExtraGroup(groupName, new JoinChannelListener() {
            @Override
            public void onJoinFailure() {
                KLog.debug(TAG, String.format("register %s onJoinFailed", groupName));
            }

            @Override
            public void onJoinSuccess() {
                KLog.debug(TAG, String.format("register %s onJoinSucceed", groupName));
            }

            @Override
            public void onTimeout() {
                KLog.debug(TAG, String.format("onJoinPasswordSucceed %s onJoinSucceed", groupName));
            }

            @Override
            public void onLeaveSuccess() {
                KLog.debug(TAG, String.format("onJoinPasswordSucceed %s onJoinSucceed", groupName));
            }

            @Override
            public void onNetworkChanged(boolean networkChanged) {
                KLog.debug(TAG, String.format("onJoinPasswordSucceed %s setNeedHeartbeat", networkChanged));
            }
        });
    }

    @Override
    public boolean unRegisterGroup(final String groupName) {
        // leaveAll=false, so at most one name is removed; a locked or empty name returns false.
        return mChannelManager.unRegisterExtraGroup(groupName, false);
    }
}
