/*
 * Keeps one shared session that joins and leaves a live channel and starts, pauses, resumes and
 * stops its media, with progress recorded as bit flags in mCurrentStatus. The ticket comes from
 * the intent parser. joinChannel first leaves any earlier channel and marks the multi-line module
 * as in channel. For a live ticket it also registers a player listener. It then sets the channel
 * and media flags and asks the live-info module to join. Join and player events go on to the
 * status helper. Leaving clears module state, stops media and resets both the flags and the
 * helper.
 */
package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.player.ILivePlayerListener;
import com.duowan.kiwitv.livingroom.status.StatusHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class LivingSession {
    private static final String TAG = "LivingSession";

    // use a static instance here!
    private static LivingSession sLivingSession = new LivingSession();

    /**
     * Each flag is a separate bit OR-ed into mCurrentStatus. For example, a join takes 1 to 1|2|4
     * = 7, and a pause then makes it 23. STATUS_INIT is never cleared by markChannelQuit.
     */
    private static final int STATUS_INIT = 1; // 初始状态，没有参与房间。
    private static final int STATUS_ENTER_CHANNEL = 1 << 1; // 进入了频道
    private static final int STATUS_ENABLE_MEDIA = 1 << 2; // 开启了媒体
    private static final int STATUS_ENTER_GROUP = 1 << 3; // 进入了组合频道
    private static final int STATUS_PAUSE_MEDIA = 1 << 4; // 暂停了媒体播放

    private int mCurrentStatus = STATUS_INIT;
    private StatusHelper mStatusHelper;
    private LivingSessionIntentParser mParser = new LivingSessionIntentParser();
    private MultiLineBusiness mMultiLineBusiness = new MultiLineBusiness();

    private LivingSession() {
        mStatusHelper = new StatusHelper(this);
        mMultiLineBusiness.init();
        // Event-bus registration is what lets onEndLiveNotify receive live-end events.
        ArkUtils.register(this);
    }

    public static LivingSession getInstance() {
        return sLivingSession;
    }

    public void updateIntent(Intent lastIntent) {
        mParser.updateIntent(lastIntent);
    }

    public void updateIntent(Intent lastIntent, ILiveTicket ticket) {
        mParser.updateIntent(lastIntent, ticket);
    }

    public ILiveTicket getTicket() {
        return mParser.getLiveTicket();
    }

    /**
     * Uses the ticket last stored by updateIntent. It must be non-null, because the private
     * overload reads it directly.
     */
    public void joinChannel(boolean inMainThread) {
        joinChannel(getTicket(), inMainThread);
    }

    public ILiveInfo getLiveInfo() {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
    }

    /*
     * 暂停媒体，记录状态
     */
    public boolean pauseMedia() {
        KLog.info(TAG, "pauseMedia mCurrentStatus=%d", mCurrentStatus);
        mStatusHelper.pauseMedia();
        // The pause bit makes startMedia return early until resumeMediaStatus or a channel reset
        // clears it.
        mCurrentStatus |= STATUS_PAUSE_MEDIA;
        KLog.info(TAG, "pauseMedia");
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().pausePlay(0);
        return true;
    }

    /**
     * Pauses player 0 without touching the status bits or the helper, so a later startMedia is not
     * blocked.
     */
    public void justPauseMedia() {
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().pausePlay(0);
    }

    /*
     * 如果之前暂停过媒体，重新开启媒体
     */
    public void resumeMediaStatus() {
        KLog.info(TAG, "resumeMediaStatus");
        mCurrentStatus &= ~STATUS_PAUSE_MEDIA;
        // The media bit is set unconditionally here, so hasStartMedia reports true after a resume
        // even if media had not been started.
        mCurrentStatus |= STATUS_ENABLE_MEDIA;
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().resumePlay(0);
    }

    /*
     * 开启媒体，在当前线路上播放。
     */
    public void startMedia() {
        KLog.info(TAG, "startMedia mCurrentStatus=%d", mCurrentStatus);
        // 如果已经暂停了媒体，直接返回
        if (hasPauseMedia()) {
            return;
        }

        IMultiLineModule module = ServiceCenter.getService(IMultiLineModule.class);
        if(module.hasValidLine()) {
            KLog.info(TAG, "startMedia");
            // The media bit is set only when a valid line exists. The module then replays the
            // current line index and bitrate.
            mCurrentStatus |= STATUS_ENABLE_MEDIA;
            module.switchLineTo(module.getCurrentLineIndex(), module.getCurrentBitrate(), false);
        } else {
            KLog.info(TAG, "startMedia error, because of no line");
        }
    }

    /*
     * 停止媒体播放，离开媒体。
     */
    public void stopMedia() {
        KLog.info(TAG, "stopMedia");
        mCurrentStatus &= ~STATUS_ENABLE_MEDIA;
        ServiceCenter.getService(IMultiLineModule.class).leaveMedia();
    }

    public void markChannelQuit() {
        // Clears every bit except STATUS_INIT. After this hasJoinChannel is false, so a second
        // leave returns early.
        mCurrentStatus &= ~(STATUS_ENTER_CHANNEL | STATUS_ENTER_GROUP | STATUS_ENABLE_MEDIA | STATUS_PAUSE_MEDIA);
        KLog.info(TAG, "==markChannelQuit==");
    }

    private void markChannelJoin() {
        // The media bit is set even when the ticket is not live and initMedia was skipped.
        mCurrentStatus |= STATUS_ENTER_CHANNEL | STATUS_ENABLE_MEDIA;
        KLog.info(TAG, "==markChannelJoin==");
    }

    private boolean hasJoinChannel() {
        return (mCurrentStatus & STATUS_ENTER_CHANNEL) != 0;
    }

    public boolean hasStartMedia() {
        return (mCurrentStatus & STATUS_ENABLE_MEDIA) != 0;
    }

    public boolean hasPauseMedia() {
        return (mCurrentStatus & STATUS_PAUSE_MEDIA) != 0;
    }

    /*
     * 加入频道，先离开之前的频道
     */
    private void joinChannel(final ILiveTicket ticket, boolean inMainThread) {
        KLog.debug(TAG, "joinChannel reset data:%s", ticket.isLiving());

        // Does nothing when no channel is joined; otherwise it fully resets the previous channel
        // before the new ticket is used.
        leaveChannel();

        KLog.info(TAG, "livingsessiong pid= " + ticket.getPresenterUid() + ", sid=" + ticket.getSid());

        ServiceCenter.getService(IMultiLineModule.class).setInChannel(true);

        // Only live tickets register the player listener. Other tickets still get the join flags
        // and the live-info join.
        if (ticket.isLiving()) {
            initMedia(ticket, inMainThread);
        }
        markChannelJoin();

        ILiveInfoModule module = ServiceCenter.getService(ILiveInfoModule.class);
        if (module != null) {
            module.join(ticket, new ILiveInfoModule.JoinListener() {
                @Override
                public void onJoinStart() {
                    // Checks both the ticket and freshly fetched live info, so a channel that
                    // begins living after the ticket was made still has its status initialised. It
                    // passes whether video is already playing.
                    if (ticket.isLiving() || ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isBeginLiving()) {
                        boolean hasVideo = LivingSession.this.isPlaying();
                        mStatusHelper.initChannelStatus(hasVideo);
                    }
                }

                @Override
                public void onJoinSuccess() {
                    if (ticket.isLiving() || ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isBeginLiving()) {
                        mStatusHelper.onJoinChannelSuccess();
                    }
                }
            }, inMainThread);
        } else {
            KLog.error(TAG, "join channel get ChannelModule null");
        }
    }

    public void initChannel(boolean inChannel, ILiveTicket ticket) {
        // With no channel or no ticket, the line module is told it is out of channel; otherwise it
        // is reactivated and marked in channel.
        if (!inChannel || ticket == null) {
            ServiceCenter.getService(IMultiLineModule.class).setInChannel(false);
        } else {
            ServiceCenter.getService(IMultiLineModule.class).setInactivate(false);
            ServiceCenter.getService(IMultiLineModule.class).setInChannel(true);
        }
    }

    private void initMedia(ILiveTicket ticket, boolean bMainThread) {
        KLog.info("opensecond", "joinChannel");
        // Adds mLivePlayerListener for player 0, which routes loading, begin, end and slow-decode
        // events to the status helper. The ticket and thread arguments are not used here.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().addLivePlayerStateChangedListener(0, mLivePlayerListener);
    }

    public void leaveChannel() {
        leaveChannelAndView(false);
    }

    /*
     * 离开频道，清空频道数据
     */
    public void leaveChannelAndView(boolean releaseView) {
        // Guards on the channel bit; resetChannelAndView can be called directly to clear state
        // regardless.
        if (!hasJoinChannel()) {
            KLog.debug(TAG, "has already leaveChannelOrGroupExtendMedia, return");
            return;
        }

        resetChannelAndView(releaseView);
    }

    public void resetChannelAndView(boolean releaseView) {
        KLog.info(TAG, "==resetChannelAndView:%s", releaseView);

        initChannel(false, null);
        ILiveInfoModule module = ServiceCenter.getService(ILiveInfoModule.class);
        if (module != null) {
            module.leave();
        }

        // Resuming first clears the pause bit and resumes the player. stopMedia then clears the
        // media bit and leaves media, so both bits end up cleared.
        if (hasPauseMedia()) {
            resumeMediaStatus();
        }
        stopMedia();
        // Only a true releaseView frees the video player; leaveChannel passes false and keeps it.
        if (releaseView) {
            ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().releaseVideoPlayer(0);
        }
        markChannelQuit();
        mStatusHelper.resetLiveStatus();
    }

    public void initChannelStatus(boolean hasTrunk) {
        mStatusHelper.initChannelStatus(hasTrunk);
    }

    public boolean isInChannel() {
        return ServiceCenter.getService(ILiveInfoModule.class).isInChannel();
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        ILiveInfoModule module = ServiceCenter.getService(ILiveInfoModule.class);
        if (module != null) {
            return module.getChannelStatus();
        }
        // Falls back to INVALID when the live-info service is unavailable.
        return LiveChannelConstant.ChannelStatus.INVALID;
    }

    public void showNotLiving() {
        stopMedia();
        mStatusHelper.onNoLiving();
    }

    private ILivePlayerListener mLivePlayerListener = new ILivePlayerListener() {
        @Override
        public void onPlayLoading() {
            mStatusHelper.onPlayLoading(false);
        }
        @Override
        public void onPlayBegin() {
            mStatusHelper.onPlayBegin();
        }
        @Override
        public void onPlayEnd() {
            mStatusHelper.onPlayEnd();
        }
        @Override
        public void onVideoDecodeSlowNotify(int i) {
            mStatusHelper.onVideoOmxSlow();
        }
    };

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd info) {
        // Runs on the main thread and only stops media. The channel bit stays set, so a later
        // leave still performs the full reset.
        stopMedia();
    }

    public boolean isPlaying() {
        return ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isVideoPlaying(0);
    }
}
