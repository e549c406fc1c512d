/*
 * Public entry to the live-channel module. init creates the shared ChannelSession, a
 * ChannelManager and a LiveRoomManager, and every other method needs it to have run first. Joins,
 * leaves and LiveInfo filling are posted to one handler thread, so they run in posting order. A
 * join either runs at once or, for an outside, living ticket while the HY player is current, is
 * put off for one second through a single reusable runnable that any later join or leave cancels.
 * Both join paths store the ticket in the session, call ChannelManager.joinChannel and may query
 * live info through LiveRoomManager.
 */
package com.duowan.livechannel.module;

import android.app.Application;
import android.os.Handler;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.livechannel.data.LiveTicket;
import com.duowan.module.BaseModule;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;

public class LiveChannelModule extends BaseModule implements ILiveChannelModule {
    public static final String TAG = "LiveChannelModule";
    /**
     * Created in init; all posted work runs on this one thread.
     */
    private Handler mHandler;

    private LiveRoomManager mLiveRoomManager;
    private ChannelSession mChannelSession;
    private ChannelManager mChannelManager;

    /**
     * One instance is reused for every delayed join. A single removeCallbacks drops any pending
     * delayed join, and setTicket overwrites the previous ticket.
     */
    private DelayJoinChannelRunnable mDelayJoinChannelRunnable = new DelayJoinChannelRunnable();
    /**
     * Holds the last posted fill, so bindingOnLiveInfoChange can cancel it if it has not run yet.
     */
    private Runnable mFillLiveInfoRunnable;

    @Override
    public void init(Application application, boolean isDebug, boolean releaseLogMode) {
        super.init(application, isDebug, releaseLogMode);
        mHandler = ThreadUtils.newThreadHandler("LiveChannelModuleThread");
        mChannelSession = new ChannelSession();
        mChannelManager = new ChannelManager();
        mChannelManager.init(mChannelSession);

        mLiveRoomManager = new LiveRoomManager();
        mLiveRoomManager.init(mHandler, mChannelSession);
        ArkUtils.register(mLiveRoomManager);
    }

    @Override
    public ILiveInfo getLiveInfo() {
        // Null-checked because mChannelSession is set only in init; the other getters assume init
        // has run.
        return null != mChannelSession ? mChannelSession.getLiveInfo() : null;
    }

    @Override
    public ILiveTicket getLiveTicket() {
        return mChannelSession.getLiveTicket();
    }

    @Override
    public LiveChannelEvent.OnLiveInfoChange getLiveInfoChange() {
        return mLiveRoomManager.getLiveInfoChange();
    }

    @Override
    public void queryLiveInfo(ILiveTicket liveTicket) {
        // Uses the ticket's own password and no callback.
        mLiveRoomManager.join(liveTicket, liveTicket.getPassword(), null);
    }

    @Override
    public void queryLiveInfo(ILiveTicket liveTicket, String password, GetLivingInfoCallBack mGetLivingInfoCallBack) {
        mLiveRoomManager.join(liveTicket, password, mGetLivingInfoCallBack);
    }

    @Override
    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelSession.getChannelStatus();
    }

    @Override
    public boolean isInChannel() {
        return mChannelSession.isInChannel();
    }

    @Override
    public void join(final ILiveTicket liveTicket, final JoinListener listener,
                     final boolean fromOutSide) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A newer join replaces any pending delayed join.
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);

                TVPlayOption.PLAYER_TYPE currentPlayerType = TVHelper.getCurrentOption().getPlayerType();
                boolean defaultUseHYPlayer = (currentPlayerType == TVPlayOption.PLAYER_TYPE.HY);
                // For example, fromOutSide true, a living ticket and the HY player defer by 1000
                // ms with needGetLivingInfo false. Any other combination joins now and always
                // queries live info.
                if (fromOutSide && liveTicket.isLiving() && defaultUseHYPlayer) {
                    mDelayJoinChannelRunnable.setTicket(liveTicket);
                    mDelayJoinChannelRunnable.setListener(listener);
                    mHandler.postDelayed(mDelayJoinChannelRunnable, 1000L);
                } else {
                    // The cast requires a LiveTicket instance.
                    mChannelSession.join((LiveTicket) liveTicket, listener, fromOutSide);
                    doJoin(liveTicket, true);
                }
            }
        });
    }

    @Override
    public void leave() {
        // Cancelling here and again in the posted runnable stops a delayed join from running after
        // this leave.
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);

        // Ticket values are read on the caller's thread before resetData below swaps the ticket,
        // so doLeave still receives the old channel ids.
        final long presentUid = mChannelSession.getLiveTicket().getPresenterUid();
        final boolean isLiving = mChannelSession.getLiveTicket().isLiving();
        final long sid = mChannelSession.getLiveTicket().getSid();
        final long subSid = mChannelSession.getLiveTicket().getSubSid();

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(mDelayJoinChannelRunnable);
                doLeave(presentUid, isLiving, sid, subSid);
            }
        });
        // These three run on the caller's thread, possibly before the posted doLeave runs.
        mChannelManager.unBind();
        mLiveRoomManager.leave();
        mChannelSession.resetData();
    }

    @Override
    public <V> void bindingOnLiveInfoChange(V host, ViewBinder<V, LiveChannelEvent.OnLiveInfoChange> binder) {
        // A binding cancels a fill still waiting in the queue; a fill that already ran stays
        // applied.
        if (mFillLiveInfoRunnable != null) {
            mHandler.removeCallbacks(mFillLiveInfoRunnable);
        }

        mLiveRoomManager.bindingOnLiveInfoChange(host, binder);
    }

    @Override
    public <V> void unbindingOnLiveInfoChange(V host) {
        mLiveRoomManager.unbindingOnLiveInfoChange(host);
    }

    @Override
    public void fillLiveInfo(final ILiveTicket ticket) {
        // Only the latest runnable is remembered, so a binding can cancel only the most recent
        // pending fill.
        mFillLiveInfoRunnable =  new Runnable() {
            @Override
            public void run() {
                KLog.info(TAG, "ChannelSession fillLiveInfo");
                mChannelSession.fillLiveInfo(ticket);
            }
        };
        mHandler.post(mFillLiveInfoRunnable);
    }

    /**
     * Runs only on the handler thread, called from join's runnable or the delayed runnable.
     */
    private void doJoin(ILiveTicket liveTicket, boolean needGetLivingInfo) {
        mHandler.removeCallbacks(mDelayJoinChannelRunnable);

        if (liveTicket == null) {
            KLog.error(TAG, "ticket is null, return!");
            return;
        }

        long presentUid = liveTicket.getPresenterUid();
        boolean isLiving = liveTicket.isLiving();
        final long sid = liveTicket.getSid();
        final long subSid = liveTicket.getSubSid();
        KLog.info(TAG, "doJoin presentUid=%d, sid=%d, subSid=%d, isLiving=%b, needGetLivingInfo=%b",
                presentUid, sid, subSid, isLiving, needGetLivingInfo);
        // A ticket is skipped only when all three ids are zero; for example presenter 0, sid 0,
        // subSid 5 still joins.
        if (presentUid == 0 && sid == 0 && subSid == 0) {
            KLog.error(TAG, "presentuid, sid, subsid == 0");
            return;
        }

        mChannelManager.joinChannel();


        // The immediate path passes true and always queries. The delayed path passes false and
        // queries only if LiveRoomManager has no living info yet.
        if (needGetLivingInfo || !mLiveRoomManager.hasGetLivingInfo()) {
            queryLiveInfo(liveTicket);
        }

    }

    private void doLeave(long presentUid, boolean isLiving, long sid, long subSid) {
        KLog.info(TAG, "doLeave presentUid=%d, sid=%d, subSid=%d, isLiving=%b", presentUid, sid, subSid, isLiving);
        // Temporary P2P mode is switched off before the channel is left.
        ProxyConfig.setTempEnableP2PMode(false);
        mChannelManager.leaveChannel(sid, subSid, presentUid);
    }

    private class DelayJoinChannelRunnable implements Runnable {
        ILiveTicket mLiveTicket;
        JoinListener mListener;

        public DelayJoinChannelRunnable() {
        }

        public void setTicket(ILiveTicket ticket) {
            mLiveTicket = ticket;
        }

        public void setListener(JoinListener listener) {
            mListener = listener;
        }

        @Override
        public void run() {
            KLog.info(TAG, "DelayJoinChannelRunnable");
            // Runs one second after posting, with fromOutSide true so the session does not copy
            // the ticket into LiveInfo.
            mChannelSession.join((LiveTicket) mLiveTicket, mListener, true);
            doJoin(mLiveTicket, false);
        }
    }

    public void onBeginNotice(BeginLiveNotice notice) {
        mLiveRoomManager.onBeginLiveNotice(notice);
    }

}
