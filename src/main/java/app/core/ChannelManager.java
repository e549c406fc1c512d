/*
 * Drives one live-room session through join, play, pause and leave, recording progress as bit
 * flags in mCurrentStatus that each step sets or clears. Joining first leaves any earlier channel,
 * marks the line module in channel, attaches player listeners for live tickets, sets the joined
 * and media flags, and only then asks ILiveInfoModule to join. Its callbacks and the player
 * callbacks both feed StatusHelper, which drives the on-screen status. Leaving runs a fixed order:
 * line module out of channel, live info leave, resume if paused, stop media, optionally release
 * the player, clear flags, reset status. A second layer of pass-through methods and the mStopped,
 * mStatusLimited and mNeedRefresh flags serve the pages that host the player.
 */
package app.core;

import android.content.Intent;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.live.media.LivingSessionIntentParser;
import com.dallevex.nftv.live.media.MultiLineBusiness;
import com.dallevex.nftv.live.status.LivingStatus;
import com.dallevex.nftv.live.status.StatusHelper;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Process-wide singleton tracking the live room session; the status bit flags decide what leaving
 * has to undo.
 */
public class ChannelManager {
    /**
     * The log tag differs from the class name, so log filters must use this string.
     */
    private static final String TAG = "LivingSession";

    /**
     * Created eagerly, so the constructor sets the multi-line callback and registers for events
     * once when the class loads.
     */
    private static ChannelManager sChannelManager = new ChannelManager();

    /**
     * Runs once per process; nothing in this class unregisters it, so the instance stays
     * registered with ArkUtils for the life of the process.
     */
    private ChannelManager() {
        mMultiLineBusiness.init();
        ArkUtils.register(this);
    }

    public static ChannelManager getInstance() {
        return sChannelManager;
    }

    /**
     * mCurrentStatus用于记录当前进度，记录程度决定{@link #leaveChannelAndView(boolean)} 需要做的事情。 <br>
     */
    private static final int STATUS_INIT = 0x1; // 初始化模式
    /**
     * Each status is a distinct bit, so statuses combine with | and are tested with &; for
     * example, joined and paused together is 0x2 | 0x10 = 0x12.
     */
    private static final int STATUS_ENTER_CHANNEL = 0x2; // 进入频道
    private static final int STATUS_ENABLE_MEDIA = 0x4; // 已开启媒体流
    private static final int STATUS_ENTER_GROUP = 0x8; // 进入分组模式
    private static final int STATUS_PAUSE_MEDIA = 0x10; // 暂停直播流

    /**
     * Starts as STATUS_INIT only; join, start, pause and quit set or clear the other bits on top
     * of it.
     */
    private int mCurrentStatus = STATUS_INIT; // 当前状态标志位

    /**
     * Holds the ticket from the last updateIntent; getTicket and all of its aliases read the
     * ticket from here.
     */
    private LivingSessionIntentParser mParser = new LivingSessionIntentParser(); // intent参数解析

    private MultiLineBusiness mMultiLineBusiness = new MultiLineBusiness(); // 多线处理逻辑

    /**
     * Forwards player state changes to the status helper; attached in initMedia only when the
     * ticket is live.
     */
    private PlayerStateListenerAdapter mLivePlayerListener = new PlayerStateListenerAdapter() {

        // Each callback maps one player event onto one StatusHelper screen state.
        @Override
        public void onPlayLoading() {
            mStatusHelper.showVideoLoading();
        }

        @Override
        public void onPlayBegin(long presenterUid) {
            mStatusHelper.onVideoStart();
        }

        @Override
        public void onPlayEnd(long presenterUid, int retCode) {
            mStatusHelper.onVideoStopped(false);
        }

        @Override
        public void onVideoDecodeSlowNotify(int i) {
            mStatusHelper.showOmxSlow();
        }

    };
    /**
     * Declared after the listener, but the listener only reads it when a callback fires, after
     * construction has finished.
     */
    private StatusHelper mStatusHelper = new StatusHelper(this);

    /**
     * Both overloads only store data in the parser; nothing is joined until joinChannel runs.
     */
    public void updateIntent(Intent intent) {
        mParser.updateIntent(intent);
    }

    public void updateIntent(Intent intent, ILiveTicket ticket) {
        mParser.updateIntent(intent, ticket);
    }

    public ILiveTicket getTicket() {
        return mParser.getLiveTicket();
    }

    /**
     * 加入频道
     *
     * @param startMedia                是否开启媒体流
     * @param isSwitchGame              是否切换房间
     * @param isSwitchAuxiliaryStream   是否切换副流
     */
    public void joinChannel(boolean startMedia, boolean isSwitchGame, boolean isSwitchAuxiliaryStream) {
        // A ticket must already be stored, because the private joinChannel dereferences it
        // immediately.
        joinChannel(getTicket(), startMedia, isSwitchGame, isSwitchAuxiliaryStream);
    }

    /**
     * Records the user-triggered retry before rejoining with the current ticket.
     */
    public void joinChannelFromError(boolean startMedia, boolean isSwitchAuxiliaryStream) {
        StreamConfigHelper.errorRetryByUser();
        joinChannel(getTicket(), startMedia, isSwitchAuxiliaryStream, true);
    }

    public ILiveInfo getLiveInfo() {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();
    }

    /**
     * Sets the pause bit before pausing, so startMedia does nothing until resumeMediaStatus clears
     * it; always returns true.
     */
    public boolean pauseMedia() {
        KLog.info(TAG, "pauseMedia mCurrentStatus=%d", mCurrentStatus);
        mStatusHelper.updateVideoStopStatus();
        mCurrentStatus |= STATUS_PAUSE_MEDIA;
        KLog.info(TAG, "pauseMedia");
        ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        // Player index 0 is the only player this class drives; every player call here passes it.
        playerComponent.getLivePlayerModule().pausePlay(0);
        return true;
    }

    /**
     * 直接暂停播放,但是不会记录当前状态
     */
    public void justPauseMedia() {
        // Unlike pauseMedia, no pause bit is set, so a later startMedia still restarts the line.
        ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        playerComponent.getLivePlayerModule().pausePlay(0);
    }

    /**
     * Clears the pause bit and marks media enabled before resuming playback.
     */
    public void resumeMediaStatus() {
        KLog.info(TAG, "resumeMediaStatus");
        // Clearing the bit lets startMedia run again, and setting the enable bit makes
        // hasStartMedia true even if media was stopped while paused.
        mCurrentStatus &= (~STATUS_PAUSE_MEDIA);
        mCurrentStatus |= STATUS_ENABLE_MEDIA;
        ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        playerComponent.getLivePlayerModule().resumePlay(0);
    }

    /**
     * Does nothing while paused or when no valid line exists; otherwise replays the current line,
     * bitrate and flag.
     */
    public void startMedia() {
        KLog.info(TAG, "startMedia mCurrentStatus=%d", mCurrentStatus);
        if (hasPauseMedia()) {
            return;
        }

        IMultiLineModule lineModule = ServiceCenter.getService(IMultiLineModule.class);
        if (!lineModule.hasValidLine()) {
            KLog.info(TAG, "startMedia error, because of no line");
            return;
        }

        KLog.info(TAG, "startMedia");

        // Set before the switch so the media is recorded as enabled from the moment the switch
        // starts.
        mCurrentStatus |= ChannelManager.STATUS_ENABLE_MEDIA;
        // Switching to the line already in use is how playback restarts; the chosen line, bitrate
        // and flag stay as they were.
        lineModule.switchLineTo(lineModule.getCurrentLineIndex(), lineModule.getCurrentBitrate(),
                lineModule.getCurrentCompatibleFlag(), false);
    }

    public void stopMedia() {
        KLog.info(TAG, "stopMedia");
        // Only the enable bit is cleared; the joined, group and pause bits stay, so a paused
        // session remains paused.
        mCurrentStatus &= (~STATUS_ENABLE_MEDIA);
        ServiceCenter.getService(IMultiLineModule.class).leaveMedia();
    }

    public void markChannelQuit() {
        // 清除频道、媒体、分组和暂停标志
        mCurrentStatus &= (~(STATUS_ENTER_CHANNEL | STATUS_ENABLE_MEDIA
                | STATUS_ENTER_GROUP | STATUS_PAUSE_MEDIA));
        KLog.info(TAG, "==markChannelQuit==");
    }

    /**
     * Joining marks media enabled even when the ticket is not live and no media was set up.
     */
    private void markChannelJoin() {
        mCurrentStatus |= (STATUS_ENTER_CHANNEL | STATUS_ENABLE_MEDIA);
        KLog.info(TAG, "==markChannelJoin==");
    }

    /**
     * Only STATUS_ENTER_CHANNEL counts here; markChannelJoin sets it and markChannelQuit alone
     * clears it.
     */
    private boolean hasJoinChannel() {
        return (mCurrentStatus & STATUS_ENTER_CHANNEL) != 0;
    }

    public boolean hasStartMedia() {
        return (mCurrentStatus & STATUS_ENABLE_MEDIA) != 0;
    }

    public boolean hasPauseMedia() {
        return (mCurrentStatus & STATUS_PAUSE_MEDIA) != 0;
    }

    /**
     * Always leaves the previous channel first; leaveChannel returns early when not joined, so
     * this is cheap on a first join.
     */
    private void joinChannel(final ILiveTicket ticket, boolean startMedia, boolean isSwitchGame, boolean isSwitchAuxiliaryStream) {
        // The ticket must be non-null; it is read before anything else happens.
        KLog.debug(TAG, "joinChannel reset data:%s", ticket.isLiving());
        // Leaving first resets the old room's flags, player status and live info, so the new room
        // starts from a clean state.
        leaveChannel();
        KLog.info(TAG, "livingsessiong pid= " + ticket.getPresenterUid() + ", sid=" + ticket.getSid());
        // This must come after leaveChannel, whose reset marks the line module out of channel;
        // reversing the two would leave it marked out.
        ServiceCenter.getService(IMultiLineModule.class).setInChannel(true);
        // Player listeners are attached only for live tickets; a room that starts broadcasting
        // later is still handled by the isBeginLiving checks below.
        if (ticket.isLiving()) {
            initMedia(ticket, startMedia);
        }
        // Marked before join so the flags are already set when the join callbacks run.
        markChannelJoin();
        ILiveInfoModule liveInfo = ServiceCenter.getService(ILiveInfoModule.class);
        if (liveInfo != null) {
            // The callbacks check the captured ticket rather than getTicket, so a later
            // updateIntent does not change which room they test.
            liveInfo.join(ticket, new ILiveInfoModule.JoinListener() {
                @Override
                public void onJoinStart() {
                    // Status is only set up when the room is live or has just started, so a room
                    // that is not live never gets play status.
                    if (ticket.isLiving() || ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isBeginLiving()) {
                        boolean isStartMedia = isPlaying();
                        mStatusHelper.updateChannelStarting();
                    }
                }

                @Override
                public void onJoinSuccess() {
                    if (ticket.isLiving()
                            || ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isBeginLiving()) {
                        // Success reaches StatusHelper under the same live-or-just-started test
                        // that onJoinStart uses.
                        mStatusHelper.onChannelSuccess();
                    }
                }
            }, startMedia, isSwitchGame, isSwitchAuxiliaryStream);
        } else {
            // Without the live info service, the joined and media flags stay set from
            // markChannelJoin even though no join ran.
            KLog.error(TAG, "join channel get ChannelModule null");
        }
    }

    /**
     * 初始化频道状态，参数无效时标记为不在频道中。
     */
    public void initChannel(boolean isInChannel, ILiveTicket ticket) {
        // A null ticket is handled the same as leaving: the line module is marked out of channel.
        if (!isInChannel || ticket == null) {
            ServiceCenter.getService(IMultiLineModule.class).setInChannel(false);
            return;
        }
        // Only a valid call clears the inactivate mark; the early-return branch leaves it
        // unchanged.
        ServiceCenter.getService(IMultiLineModule.class).setInactivate(false);
        ServiceCenter.getService(IMultiLineModule.class).setInChannel(true);
    }

    private void initMedia(final ILiveTicket ticket, boolean startMedia) {
        KLog.info("opensecond", "joinChannel");
        ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        playerComponent.getLivePlayerModule().addStateChangedListener(0, mLivePlayerListener);
    }

    /**
     * 离开频道，不释放视频播放器。
     */
    public void leaveChannel() {
        leaveChannelAndView(false);
    }

    /**
     * leaveChannel
     *
     * @param shouldResetVideoView true 释放视频播放器，false 不释放
     * @return true表示频道成功离开，false跳过执行过程
     */
    public boolean leaveChannelAndView(boolean shouldResetVideoView) {
        // When already out of the channel, leaving is skipped unless the video player must be
        // released, which still runs the full reset.
        if (!hasJoinChannel()) {
            if (!shouldResetVideoView) {
                KLog.info(TAG, "has already leaveChannelOrGroupExtendMedia, return");
                return false;
            } else {
                KLog.info(TAG, "has already leaveChannelOrGroupExtendMedia, continue leave");
            }
        }
        // 以下部分方法处理过程具有顺序
        resetChannelAndView(shouldResetVideoView);
        return true;
    }

    /**
     * 退出直播间
     */
    public void resetChannelAndView(boolean shouldResetVideoView) {
        KLog.info(TAG, "==resetChannelAndView:%s", shouldResetVideoView);
        // Passing false with null takes initChannel's early-return branch, which only calls
        // setInChannel(false).
        initChannel(false, null);

        ILiveInfoModule liveInfo = ServiceCenter.getService(ILiveInfoModule.class);
        if (liveInfo != null) {
            liveInfo.leave();
        }
        // A paused player is resumed before being stopped, so leaveMedia runs on a player that is
        // no longer paused.
        if (hasPauseMedia()) {
            resumeMediaStatus();
        }
        stopMedia();
        if (shouldResetVideoView) {
            ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
            playerComponent.getLivePlayerModule().releaseVideoPlayer(0);
        }
        // Flags are cleared only after the player work, so hasStartMedia and hasPauseMedia still
        // describe the old session while it is torn down.
        markChannelQuit();
        mStatusHelper.reset();
    }

    /**
     * Like resetChannelAndView but keeps the channel flags and the in-channel mark on the line
     * module.
     */
    public void stopPlayer(boolean shouldResetVideoView) {
        ILiveInfoModule liveInfo = ServiceCenter.getService(ILiveInfoModule.class);
        if (liveInfo != null) {
            liveInfo.leave();
        }
        stopMedia();
        if (shouldResetVideoView) {
            ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
            playerComponent.getLivePlayerModule().releaseVideoPlayer(0);
        }
        mStatusHelper.reset();
    }

    public void initChannelStatus(boolean startMedia) {
        mStatusHelper.updateChannelStarting();
    }

    public boolean isInChannel() {
        // Asks the live info module directly, so the answer can differ from the local
        // STATUS_ENTER_CHANNEL bit.
        return ServiceCenter.getService(ILiveInfoModule.class).isInChannel();
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        ILiveInfoModule channelModule = ServiceCenter.getService(ILiveInfoModule.class);
        if (channelModule != null) {
            return channelModule.getChannelStatus();
        }
        // Falls back to INVALID when the live info service is unavailable.
        return LiveChannelConstant.ChannelStatus.INVALID;
    }

    public void showNotLiving() {
        stopMedia();
        mStatusHelper.onLiveStopped();
    }

    /**
     * Live-end events arrive on the main thread; media stops but the channel flags stay set.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEndLiveNotify(LiveChannelEvent.OnLiveEnd e) {
        stopMedia();
    }

    public boolean isPlaying(){
        ILivePlayerComponent playerComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        return playerComponent.getLivePlayerModule().isPlaying(0);
    }


    /**
     * Flags set by the pages that host the player: a stopped session is not active, and a limited
     * session lets StatusHelper show only the stop and no-living states.
     */
    private boolean mStopped = false;
    private boolean mStatusLimited = false;
    /**
     * Set by setNeedRefresh and consumed once by refreshChannel.
     */
    private boolean mNeedRefresh = false;

    /**
     * From here down to getCurrentChannel, each method passes straight to one method above, giving
     * the hosting pages their own names.
     */
    public void saveTicket(Intent intent, ILiveTicket ticket) {
        updateIntent(intent, ticket);
    }

    public void saveIntent(Intent intent) {
        updateIntent(intent);
    }

    public void updateTicket(boolean isInChannel, ILiveTicket ticket) {
        initChannel(isInChannel, ticket);
    }

    public ILiveTicket getLiveTicket() {
        return getTicket();
    }

    public ILiveTicket getChannelInfo() {
        return getTicket();
    }

    public ILiveTicket getCurrentChannel() {
        return getTicket();
    }

    public boolean hasStartedMedia() {
        return hasStartMedia();
    }

    public boolean pause() {
        return pauseMedia();
    }

    public boolean leaveChannel(boolean shouldResetVideoView) {
        return leaveChannelAndView(shouldResetVideoView);
    }

    /**
     * Rejoins after an error, as the refresh button of the error dialogs asks.
     */
    public void startMedia(boolean startMedia, boolean sourceNftv) {
        // mStopped is cleared first, so isActive becomes true again once the rejoin sets the
        // channel bit.
        mStopped = false;
        joinChannelFromError(startMedia, sourceNftv);
    }

    public boolean isActive() {
        // Example: a session joined and then stopped through stopPlay gives false through mStopped
        // alone, while after setStopped(true) both parts are false because leaving also clears the
        // channel bit.
        return hasJoinChannel() && !mStopped;
    }

    /** A room that stops (its pause) leaves the channel and its video view, as the other rooms' pause does. */
    public void setStopped(boolean stopped) {
        mStopped = stopped;
        if (stopped) {
            leaveChannelAndView(true);
        }
    }

    /**
     * A player in a small window (preview, TV station) starts with its status prompts limited.
     */
    public void startPlay(boolean statusLimited) {
        mStopped = false;
        mStatusLimited = statusLimited;
    }

    public void prepareChannel(boolean statusLimited) {
        startPlay(statusLimited);
    }

    public void stopPlay(boolean shouldResetVideoView) {
        // Unlike setStopped, the channel flags and the in-channel mark stay set, so isActive turns
        // false only through mStopped.
        mStopped = true;
        stopPlayer(shouldResetVideoView);
    }

    public boolean isStatusLimited() {
        return mStatusLimited;
    }

    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    public void onBeginLive() {
        mStopped = false;
    }

    public LivingStatus getState() {
        // Reads the status field directly, whereas setState goes through updateStatus.
        return mStatusHelper.livingStatus;
    }

    public void setState(LivingStatus status) {
        mStatusHelper.updateStatus(status);
    }

    /**
     * Replays the status of the given channel when it is the current one; a refresh asked for by
     * setNeedRefresh rejoins it.
     */
    public void refreshChannel(ILiveTicket ticket) {
        // A ticket must already be stored, because its presenter uid is read for the comparison; a
        // ticket from another room is ignored.
        if (ticket == null || ticket.getPresenterUid() != getTicket().getPresenterUid()) {
            return;
        }
        if (mNeedRefresh) {
            // The flag is cleared before rejoining, so one setNeedRefresh(true) triggers exactly
            // one rejoin.
            mNeedRefresh = false;
            joinChannel(true, false, false);
            return;
        }
        // Re-applies the current status through StatusHelper, so the screen shows it again without
        // a rejoin.
        setState(getState());
    }
}
