/*
 * Wraps one video player engine behind a single proxy: the HY engine when the dynamic
 * "vod_player_config" value is 2, the system engine when it is 3. Public calls become messages on
 * a PlayerInnerHandler, so the work runs on one looper: the shared player thread for HY, the main
 * looper otherwise. Play, pause, seek, release and reset requests become PlayAction objects, which
 * go to the Status object stored in mStatusMap for the current mCurrentState. Player callbacks
 * either post status updates back through the same handler or set the status directly. Actions
 * that arrive while PREPARING wait in mBlockCommands and run once PREPARED is reached. The video
 * view is an HYMVideoLayout for HY and a KiwiTextureView for the system player, whose prepare
 * waits until a SurfaceTexture is available.
 */
package com.dallevex.nftv.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.videoplayer.util.KiwiVideoUtil;
import com.dallevex.nftv.videoplayer.util.PlayUrlUtil;
import com.dallevex.nftv.videoplayer.util.TimerTool;
import com.dallevex.nftv.videoplayer.util.VideoPlayNetworkTool;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.FP;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.QueueEx;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * This class handle the video play  lifecycle  and call back
 * From {@link #KiwiVideoPlayerProxy(Context, IPlayerConfig.PlayerConfig)} to {@link #destroy()}
 */

public class KiwiVideoPlayerProxy extends AbstractKiwiVideoPlayerProxy implements TextureView.SurfaceTextureListener {

    private static final String TAG = "KVideoPlayerProxy";

    /**
     * Sentinel meaning "no seek requested". PlayAction treats -1 as no seek, and the updateSource
     * entry points turn a requested position of 0 into this value.
     */
    public static final long DEFAULT_SEEK_POSITION = -1;
    /**
     * Shared by every proxy instance and started when the class loads. Only proxies whose config
     * read gives 2 at construction run their handler on it.
     */
    private static final HandlerThread sPlayerHandlerThread = KHandlerThread.newStartHandlerThread(TAG);

    /**
     * Style code given to updateVideoDisplayScreenStyle. 0, 1 and 2 map to scale modes in
     * getScaleMode and any other value falls back to AspectFit. It is reapplied in preparePlayer
     * and when the texture view is first built.
     */
    private int mDisplayScreenStyle;

    /**
     * Set only by attachToContainerInMainThread when the container's context is neither the
     * application context nor a finishing activity. resetInner clears it.
     */
    private ViewGroup mViewContainer;
    private PlayerInnerHandler mHandler;
    private TimerTool mTimerTool;
    private IKiwiVideoPlayer mVideoPlayer;
    /**
     * Starts as a KUrl with an empty URL, so calls to getPlayUrl on it need no null check.
     * tryStartPlayer treats an empty URL as nothing to play.
     */
    private KUrl mPlaySource = new KUrl("");
    private Context mContext;
    /**
     * The texture and its Surface wrapper are created lazily and released together in
     * releaseInner, resetInner and compactKITKAT. After release the Surface is nulled, so the next
     * texture gets a new Surface.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private HYMVideoLayout mHYMVideoLayout;
    private KiwiTextureView mTextureView;
    private boolean mIsBackgroundPlay;
    private boolean mIgnoreNetCheck;
    private AudioManager mAudioManager;
    private boolean mMute;
    private TimerTool.TimeListener mTimeListener;
    private VideoPlayNetworkTool mVideoPlayNetworkTool;
    /**
     * Parsed from mPlaySource in setUpSource. It is null whenever the play URL is empty.
     */
    private Uri mPlaySourceUri = null;
    /**
     * Cleared by timerDisable. While false, the progress timer is never started on PLAY or
     * BUFFERING_PLAY, so the system player gets no periodic progress callbacks.
     */
    private boolean mTimerEnable = true;
    private View mVideoView;
    /**
     * Last value read from "vod_player_config", with a default of 2. Only 3 makes
     * createVideoPlayer build the system player, and only 2 makes isHyPlayerInstance return true.
     * The same value also picked the handler looper at construction.
     */
    private int mCurrentPlayerConfig;
    /**
     * Pending PREPARING timeout. updatePlayerStatusInner cancels it on any move to a state other
     * than PREPARING.
     */
    private Runnable mPreparingRunnable;
    /**
     * Seek the system player must apply once it starts rendering or buffering ends. It is set in
     * preparePlayer and reset to -1 by seekToInner and by a completion without looping.
     */
    private long mCurrentSeekPosition;
    /**
     * Progress timer interval in milliseconds. A new value takes effect the next time the timer
     * starts.
     */
    private int mCurrentProgressTimeSpan = 1000;

    /**
     * Queue of actions received while PREPARING. processBlockQueue replays them in arrival order
     * once PREPARED is set. resetInner and an idle release empty it, but releaseInner does not.
     */
    private final Queue<PlayAction> mBlockCommands = new LinkedBlockingDeque<>();
    /**
     * Maps each PlayerStatus to the Status object that handles actions in that state. If a state
     * has no entry, moveToState drops the action.
     */
    private final Map<IVideoPlayerConstance.PlayerStatus, Status> mStatusMap = new HashMap<>();

    public KiwiVideoPlayerProxy(Context context) {
        // The default config keeps no player instance, so releaseInner always detaches the view.
        initialOnCreate(context, new IPlayerConfig.PlayerConfigBuilder().setKeepPlayerInstance(false).createPlayerConfig());
    }

    public KiwiVideoPlayerProxy(Context context, IPlayerConfig.PlayerConfig config) {
        initialOnCreate(context, config);
    }

    /**
     * 初始化一些内容，这如果在主线程初始化，那各个内容只在主线程去跑
     *
     * @param context
     * @param playerConfig
     */
    private void initialOnCreate(Context context, IPlayerConfig.PlayerConfig playerConfig) {
        // The application context is stored, so the proxy holds no reference to an Activity passed
        // in. A null context falls back to BaseApp.gContext.
        if (context != null) {
            mContext = context.getApplicationContext();
        } else {
            mContext = BaseApp.gContext.getApplicationContext();
        }
        if (playerConfig != null) {
            mPlayerConfig = playerConfig;
        } else {
            mPlayerConfig = new IPlayerConfig.PlayerConfigBuilder()
                    .setKeepPlayerInstance(false)
                    .createPlayerConfig();
        }
        // The config must be read before initialHandler, because the looper choice depends on
        // mCurrentPlayerConfig. On this first call the stored value is still 0, so the read counts
        // as a change unless the service returns 0.
        assertConfigNoChangeOrUpdate();//初始化前配置更新一下
        initialHandler();
        init();//初始化后续的内容
        // The player itself is built later by the INIT message, so it is created on the same
        // looper that drives it afterwards.
        initialByInnerThread();
    }

    private void initialByInnerThread() {
        Message message = new Message();
        message.what = PlayerInnerHandler.INIT;
        mHandler.sendMessage(message);
    }

    /**
     * Runs on the handler looper. It reads the config again, builds the player if needed and, for
     * HY with keepPlayerInstance set, binds the layout at once: the layout from the config if one
     * was given, otherwise one created lazily.
     */
    private void initialInner() {
        assertConfigNoChangeOrUpdate();//初始化前配置更新一下
        initialInnerPlayer();
        if (isHyPlayerInstance()) {
            if (mPlayerConfig.isKeepPlayerInstance()) {
                if (mPlayerConfig.getHYVideoLayout() != null) {
                    mHYMVideoLayout = mPlayerConfig.getHYVideoLayout();
                }
                ((KiwiHYVideoPlayer) mVideoPlayer).addVideoLayout(mContext, getHYMVideoLayout());
            }
        }
    }

    /**
     * The looper is fixed here for the life of the proxy. A later config change can swap the
     * player type in initialInnerPlayer but does not move the handler.
     */
    private void initialHandler() {
        if (mCurrentPlayerConfig == 2) {
            mHandler = new PlayerInnerHandler(sPlayerHandlerThread.getLooper());
        } else { //其他情况下，先放到主线程去处理吧
            mHandler = new PlayerInnerHandler(Looper.getMainLooper());
        }
    }

    @Override
    public void setTrickPlaySpeed(double speed) {
        KLog.info(TAG, "setTrickPlaySpeed speed:%s,%s", speed, this);
        // The speed is kept in the config, so a player rebuilt later by initialInnerPlayer gets it
        // too. It is pushed live only to an HY player.
        mPlayerConfig.setTrickPlaySeed(speed);
        if (isHyPlayerInstance()) {
            if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
                ((KiwiHYVideoPlayer) mVideoPlayer).setTrickPlaySpeed(speed);
            }
        }
    }

    /**
     * Lets the network listener restart playback by itself when the network comes back.
     * setEnableRePlayNetChange can switch this off.
     */
    private boolean mEnableRePlayNetChange = true;

    @Override
    public void setEnableRePlayNetChange(boolean enableRePlayNetChange) {
        mEnableRePlayNetChange = enableRePlayNetChange;
    }

    private void initialInnerPlayer() {
        // Each call reads the config again. The player is rebuilt when the value changed (for
        // example, stored 2 and now 3) or when no player exists yet. The previous instance is not
        // released here.
        if (assertConfigNoChangeOrUpdate() || mVideoPlayer == null) { //版本有变化，需要重新加载
            KLog.info(TAG, "CurrentPlayerConfig[%s],[%s]", mCurrentPlayerConfig, this);
            mVideoPlayer = createVideoPlayer(mContext);
            setTrickPlaySpeed(mPlayerConfig.getTrickPlaySeed());//快速播放设置改变
        }
    }

    /**
     * 读取最新的播放器配置并保存
     *
     * @return true 表示 配置有更新 ，false 表示 配置完全没有改变
     */
    private boolean assertConfigNoChangeOrUpdate() {
        // Each call asks the dynamic config service again, so callers that loop on this method see
        // live changes.
        int currentPlayerConfig = ServiceCenter.getService(IDynamicConfigModule.class)
                .getInt("vod_player_config", 2);
        KLog.info(TAG, "currentPlayerConfig[%s]", currentPlayerConfig);
        boolean isNoChange = mCurrentPlayerConfig == currentPlayerConfig;//没有发生变化
        mCurrentPlayerConfig = currentPlayerConfig;
        return !isNoChange;
    }

    private IKiwiVideoPlayer createVideoPlayer(Context context) {
        if (mCurrentPlayerConfig == 3) {
            return new KiwiSystemVideoPlayer(mContext);
        }
        // Loop flag, forced-soft decoding, live-VOD mode and seek position are fixed when the HY
        // player is built. Later changes go through updateLooper, setForceSoft and similar calls.
        return new KiwiHYVideoPlayer(mContext, isUserTextureView(), getPlayerConfig().isForceSoft(), mLooper, getPlayerConfig().isLiveVodMode(), getPlayerConfig().getLiveVodSeekPosition());
    }

    /**
     * Builds the status map, the network tool and its listener, and the progress timer. The timer
     * stops itself once the state is no longer PLAY. Only the system player reports progress
     * through it, because the HY player reports progress through OnPlaybackTimeChangedListener.
     */
    private void init() {
        KLog.info(TAG, "init %s", this);
        initStatusMap();
        mVideoPlayNetworkTool = new VideoPlayNetworkTool(mContext);
        initNetworkListener();
        mTimerTool = new TimerTool();
        mTimeListener = new TimerTool.TimeListener() {
            //定时器开始
            @Override
            public void onStart() {
                if (!isPlaying()) {
                    mTimerTool.stopTime();
                }
                if (!isHyPlayerInstance()) {
                    notifyProgressChangeInMainThread(getCurrentPosition(), getDuration());
                }
            }

            @Override
            public void onIntervalArrive() {
                if (!isPlaying()) {
                    mTimerTool.stopTime();
                }
                if (!isHyPlayerInstance()) {
                    notifyProgressChangeInMainThread(getCurrentPosition(), getDuration());
                }
            }
        };
    }


    /**
     * Maps every PlayerStatus value used by updatePlayerStatusInner to a handler, so moveToState
     * finds a Status for each of them.
     */
    private void initStatusMap() {
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.IDLE, new IdleStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.PREPARING, new PreparingStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.PREPARED, new PreparedStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE, new BufferingPauseStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY, new BufferingPlayStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.PAUSE, new PauseStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.PLAY, new PlayStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.COMPLETED, new CompletedStatus());
        MapEx.put(mStatusMap, IVideoPlayerConstance.PlayerStatus.ERROR_IDLE, new ErrorIdleStatus());
    }

    /**
     * Readies the current player for mPlaySource. It builds the player if needed, keeps the screen
     * on (posted to the container's thread), wires listeners, sets the source, mute and scale,
     * binds the view, and marks PREPARING before starting the asynchronous prepare.
     */
    private void preparePlayer(long seekPosition) {
        KLog.debug(TAG, "preparePlayer :%s", this);
        initialInnerPlayer();
        if (mViewContainer != null) {
            mViewContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (mViewContainer != null) {
                        mViewContainer.setKeepScreenOn(true);
                    }
                }
            });
        }
        attachListener();
        try {
            mVideoPlayer.setDataSource(mPlaySource);
            if (isHyPlayerInstance()) {
                // The mute state chosen by the caller is applied again in notifyPlayStateReal on
                // each later status change.
                mVideoPlayer.mute(true); //首先调成静音状态，只有当视频播放出来之后，调用声音设置才有效
            } else {
                mVideoPlayer.mute(mMute);
            }
            updateVideoDisplayScreenStyle(mDisplayScreenStyle);
            attachLayoutToPlayer();
            // Timing report taken just before the state becomes PREPARING.
            notifyVodPlayTime(101, System.currentTimeMillis(), null);
            // PREPARING is set before the player is started, so that callbacks and actions
            // arriving during prepare find PreparingStatus, and the 60-second timeout is armed.
            updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PREPARING, 0);
            if (isHyPlayerInstance()) {
                // HY can start at a position directly. The system player only records the seek,
                // and seekToInner applies it once the player reports that buffering has ended or
                // sends info -18.
                if (seekPosition != DEFAULT_SEEK_POSITION) {
                    mVideoPlayer.start(seekPosition);
                } else {
                    mVideoPlayer.prepareAsync();
                }
            } else {
                mCurrentSeekPosition = seekPosition;
                mVideoPlayer.prepareAsync();
            }
            KLog.debug(TAG, "PREPARING");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, e);
            // Any failure while preparing posts an error release with extra 1, so it runs after
            // the current message has finished.
            release(true, 1);
        }
    }

    private void attachLayoutToPlayer() {
        if (isHyPlayerInstance()) {
            ((KiwiHYVideoPlayer) mVideoPlayer).addVideoLayout(mContext, getHYMVideoLayout());
        } else {
            attachTextureViewToPlayer();
        }
    }

    private void attachTextureViewToPlayer() {
        // One Surface is reused for the same texture until a release path nulls both.
        if (mSurface == null) {
            mSurface = new Surface(mSurfaceTexture);
        }
        mVideoPlayer.setSurface(mSurface);
    }

    private void attachListener() {
        mVideoPlayer.setOnPreparedListener(mOnPreparedListener);
        mVideoPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mVideoPlayer.setOnCompletionListener(mOnCompletionListener);
        mVideoPlayer.setOnErrorListener(mOnErrorListener);
        mVideoPlayer.setOnInfoListener(mOnInfoListener);
        mVideoPlayer.setOnRenderStartListener(mOnRenderStartListener);
        mVideoPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoPlayer.setOnHyStaticListener(mOnHyStaticListener);
        mVideoPlayer.setOnPlaybackTimeChangedListener(mOnPlaybackTimeChangedListener);
        mVideoPlayer.setOnCacheTimeChangedListener(mOnCacheTimeChangeListener);
        mVideoPlayer.setOnHyUpdateM3u8Listener(mOnHyUpdateM3u8Listener);
        mVideoPlayer.setOnHyLiveCdnChangeListener(mOnHyLiveCdnChangeListener);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        KLog.debug(TAG, "onSurfaceTextureAvailable ,width[%d],height[%d],parentView: %s,%s", width, height, mViewContainer, this);
        if (mVideoPlayer instanceof KiwiSystemVideoPlayer && mCurrentState == IVideoPlayerConstance.PlayerStatus.PREPARING) {
            mVideoPlayer.release();
            mSurface = null;
            mVideoPlayer = null;
        }
        if (mSurfaceTexture == null || mVideoPlayer == null) {
            mSurfaceTexture = surface;
            if (!FP.empty(mPlaySource.getPlayUrl())) {
                preparePlayer(mCurrentPosition);
            }
        }
        reusingSurfaceTexture(mSurfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        KLog.debug(TAG, "onSurfaceTextureDestroyed :%s", this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setTextureViewBackgroundTransparent() {
        // Creates the texture view first if needed.
        KiwiTextureView textureView = getTextureView();
        textureView.setOpaque(false);
    }

    @Override
    public String getPlayerType() {
        if (mCurrentPlayerConfig == 3) {
            return "MediaPlayer";
        }
        return "HYPlayer";
    }

    /**
     * PREPARED is posted through the handler, while start and the optional seek run at once on the
     * callback thread. The queued actions are therefore replayed after playback has begun.
     */
    private final IKiwiVideoPlayer.OnPreparedListener mOnPreparedListener = (mp) -> {
        updatePlayerStatus(IVideoPlayerConstance.PlayerStatus.PREPARED, 3);
        KLog.debug(TAG, "onPrepared ——> PREPARED:%s", KiwiVideoPlayerProxy.this);
        mp.start();
        if (mCurrentPosition != 0) mp.seekTo(mCurrentPosition);
    };

    private final IKiwiVideoPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = (mp, width, height) -> {
        // Only the system player's texture view resizes itself. Listeners are told the size for
        // both engines.
        if (!isHyPlayerInstance()) {
            getTextureView().adaptVideoSize(width, height);
        }
        notifyVideoSizeChangeInMainThread(width, height);
        KLog.info(TAG, "onVideoSizeChanged width:%d,height:%d,%s", width, height, this);
    };

    //循环播放模式下再次使用
    private boolean mLooper = false;

    @Override
    public void setLooper(boolean looper) {
        mLooper = looper;
        if (isHyPlayerInstance() && mVideoPlayer != null) {
            ((KiwiHYVideoPlayer) mVideoPlayer).updateLooper(looper);
        }
    }

    @Override
    public boolean isLooper() {
        return mLooper;
    }

    /**
     * With looping on, HY replays from 0 through play(11, 0). Because 0 is not -1, this becomes a
     * seeking PLAY action.
     */
    private final IKiwiVideoPlayer.OnCompletionListener mOnCompletionListener = new IKiwiVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IKiwiVideoPlayer mp) {
            KLog.info(TAG, "onCompletion ——> COMPLETED:%s", KiwiVideoPlayerProxy.this);
            //无缝切换
            if (mLooper) {
                if (isHyPlayerInstance()) {
                    play(11, 0);
                } else {
                    // For the system player, COMPLETED is posted before the source update, so
                    // updateSourceInner sees COMPLETED and calls handleRePlay(21, 1).
                    // CompletedStatus then calls tryStartPlayer, which sees an unchanged source
                    // and calls start(1).
                    KUrl dataSource = mp.getDataSource();
                    updatePlayerStatus(IVideoPlayerConstance.PlayerStatus.COMPLETED, 23);
                    updateSourceAndPlay(dataSource, 1);
                }
            } else {
                // Without looping, the stored positions are cleared, so a later play starts from
                // the beginning.
                mCurrentSeekPosition = DEFAULT_SEEK_POSITION;
                mCurrentPosition = 0;
                updatePlayerStatus(IVideoPlayerConstance.PlayerStatus.COMPLETED, 12);
            }
        }
    };

    private final IKiwiVideoPlayer.OnErrorListener mOnErrorListener = (mp, what, extra) -> {
        // Timing report, then an error release. When no network is available the extra becomes 14,
        // which the network listener looks for to restart. When both what and extra are
        // Integer.MIN_VALUE nothing is released. The callback always reports the error as handled.
        notifyVodPlayTime(113, System.currentTimeMillis(), getReportMap());
        if (what != Integer.MIN_VALUE && extra != Integer.MIN_VALUE) {
            if (!ArkUtils.networkAvailable()) {
                release(true, 14);
            } else {
                release(true, extra);
            }
            KLog.info(TAG, "onError what:%s,extra:%s,%s", what, extra, this);
        }
        return true;
    };

    private final IKiwiVideoPlayer.OnRenderStartListener mOnRenderStartListener = new IKiwiVideoPlayer.OnRenderStartListener() {
        @Override
        public boolean onRenderStart(IKiwiVideoPlayer mp) {
            KLog.info(TAG, "onRenderStart %s", KiwiVideoPlayerProxy.this);
            // Callbacks from a player other than the current one are rejected. A null player is
            // accepted.
            if (mp == mVideoPlayer || mp == null) {
                notifyVodPlayTime(103, System.currentTimeMillis(), getReportMap());
                notifyRenderStart();
                return true;
            }
            KLog.error(TAG, "onRenderStart mp != mVideoPlayer");//非法的回调
            return false;
        }
    };

    private final IKiwiVideoPlayer.OnInfoListener mOnInfoListener = new IKiwiVideoPlayer.OnInfoListener() {
        // Unlike onPrepared, these branches change state by calling updatePlayerStatusInner
        // directly on the thread that delivers the callback, not through mHandler. Callbacks from
        // a player other than the current one are ignored.
        @Override
        public boolean onInfo(IKiwiVideoPlayer mp, int what, int extra) {
            KLog.info(TAG, "onInfo what[%d],extra[%d],%s", what, extra, KiwiVideoPlayerProxy.this);
            if (mp != mVideoPlayer && mp != null) {
                KLog.error(TAG, "onInfo mp != mVideoPlayer"); //非法的回调
                return false;
            }
            if (what == 3) {
                updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PLAY, 6);
                KLog.debug(TAG, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：PLAY,%s", KiwiVideoPlayerProxy.this);
            } else if (what == 701) {
                notifyVodPlayTime(104, System.currentTimeMillis(), null);
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE
                        || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE) {
                    updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE, 7);
                    KLog.debug(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_START：BUFFERING_PAUSE ,%s", KiwiVideoPlayerProxy.this);
                } else {
                    updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY, 7);
                    KLog.debug(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_START：BUFFERING_PLAY,%s ", KiwiVideoPlayerProxy.this);
                }
            } else if (what == 702) {
                notifyVodPlayTime(103, System.currentTimeMillis(), getReportMap());
                // The end of buffering leads to PLAY only from BUFFERING_PLAY, PREPARING or
                // PREPARED. A seek the system player was holding is applied then.
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY
                        || mCurrentState == IVideoPlayerConstance.PlayerStatus.PREPARING
                        || mCurrentState == IVideoPlayerConstance.PlayerStatus.PREPARED) {
                    updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PLAY, 8);
                    KLog.debug(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_END： PLAY ,%s", KiwiVideoPlayerProxy.this);
                    if (!isHyPlayerInstance() && mCurrentSeekPosition != DEFAULT_SEEK_POSITION) {
                        seekToInner(mCurrentSeekPosition, 8);
                    }
                }
                //缓冲暂停结束后进入暂停状态
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE) {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.pause();
                    }
                    updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PAUSE, 8);
                    KLog.debug(TAG, "onInfo ——> MEDIA_INFO_BUFFERING_END： PAUSE,%s", KiwiVideoPlayerProxy.this);
                }
            } else if (what == 10001) {
                // Rotation applies only to the system player's texture view. It is posted to the
                // view's thread, and extra is used as the angle in degrees.
                if (isHyPlayerInstance() || mTextureView == null) return true;
                mTextureView.post(new Runnable() {
                    @Override
                    public void run() {
                        mTextureView.setRotation(extra);
                    }
                });
                KLog.debug(TAG, "视频旋转角度：" + extra);

            } else if (what == 801) {
                KLog.debug(TAG, "视频不能seekTo，为直播视频");
            } else if (what == -17) {
                // These two codes switch to PAUSE or PLAY and keep the existing mExtra rather than
                // setting a new one.
                updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PAUSE, mExtra);
            } else if (what == -18) {
                updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PLAY, mExtra);
                if (!isHyPlayerInstance() && mCurrentSeekPosition != DEFAULT_SEEK_POSITION) {
                    seekToInner(mCurrentSeekPosition, 8);
                }
            } else {
                KLog.debug(TAG, "onInfo ——> what:%s,%s", what, KiwiVideoPlayerProxy.this);
            }
            return true;
        }
    };

    /**
     * A single map that getReportMap refills and returns each time, so every caller receives the
     * same instance.
     */
    private final HashMap<String, String> mReportExtras = new HashMap<>();

    private final IKiwiVideoPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IKiwiVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IKiwiVideoPlayer mp, int percent) {
            // Buffering, cache, time, M3U8 and CDN callbacks are forwarded only when they come
            // from the current player.
            if (mp == mVideoPlayer) {
                notifyBufferInMainThread(percent);
            }
        }
    };

    private final IKiwiVideoPlayer.OnCacheTimeChangeListener mOnCacheTimeChangeListener = new IKiwiVideoPlayer.OnCacheTimeChangeListener() {
        @Override
        public void onCacheTimeChangeListener(IKiwiVideoPlayer mp, long first, long second, long third) {
            if (mp == mVideoPlayer) {
                notifyCacheTimeChangeInMainThread(first, second, third);
            }
        }
    };

    /**
     * HY statistics are forwarded without the current-player check the other listeners use.
     */
    private final IKiwiVideoPlayer.OnHyStaticListener mOnHyStaticListener = this::notifyHyStaticInMainThread;

    private final IKiwiVideoPlayer.OnPlaybackTimeChangedListener mOnPlaybackTimeChangedListener = new IKiwiVideoPlayer.OnPlaybackTimeChangedListener() {

        @Override
        public void onPlaybackTimeChanged(IKiwiVideoPlayer mp, long totalTime, long currentPosition) {
            if (mp == mVideoPlayer) {
                notifyProgressChangeInMainThread(currentPosition, totalTime);
            }
        }

        @Override
        public void onPlaybackTotalTime(IKiwiVideoPlayer mp, long totalTime) {
            if (mp == mVideoPlayer) {
                notifyTotalTimeInMainThread(totalTime);
            }
        }
    };

    private final IKiwiVideoPlayer.OnHyUpdateM3u8Listener mOnHyUpdateM3u8Listener = new IKiwiVideoPlayer.OnHyUpdateM3u8Listener() {
        @Override
        public void onHyUpdateM3u8(IKiwiVideoPlayer mp, IVideoPlayerConstance.LiveVodUpdateDurationType type) {
            if (mp == mVideoPlayer) {
                notifyHyUpdateM3u8(type);
            }
        }
    };

    private final IKiwiVideoPlayer.OnHyVodLiveCdnChangeListener mOnHyLiveCdnChangeListener = new IKiwiVideoPlayer.OnHyVodLiveCdnChangeListener() {
        @Override
        public void onVodLiveCdnChange(IKiwiVideoPlayer mp, long cdn) {
            if (mp == mVideoPlayer) {
                notifyHyCdnChange(cdn);
            }
        }
    };


    private void reusingSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Creates the texture view if needed. It is given the held texture only when it shows a
        // different one, so a view that already shows it is not laid out again.
        KiwiTextureView textureView = getTextureView();
        if (textureView.getSurfaceTexture() != surfaceTexture) {
            textureView.setSurfaceTexture(surfaceTexture);
            textureView.requestLayout();
        }
    }

    /**
     * Used when you progress notify interval.
     *
     * @param interval
     */
    @Override
    public void setProgressNotifyInterval(int interval) {
        mCurrentProgressTimeSpan = interval;
    }

    @Override
    public void updateVideoDisplayScreenStyle(int style) {
        KLog.info(TAG, "updateVideoDisplayScreenStyle style:%d,%s", style, this);
        mDisplayScreenStyle = style;
        if (isHyPlayerInstance() && mVideoPlayer != null) {
            ((KiwiHYVideoPlayer) mVideoPlayer).setVideoScaleMode(getHYMVideoLayout(), getScaleMode(mDisplayScreenStyle));
        } else if (mTextureView != null) {
            mTextureView.post(() -> {
                mTextureView.updateVideoDisplayScreenStyle(style);
                mTextureView.requestLayout();
            });
        }
    }


    /**
     * Maps a style code to a scale mode, for example 1 to FillParent. Codes other than 0, 1 and 2,
     * such as 5, give AspectFit.
     */
    private HYConstant.ScaleMode getScaleMode(int scaleMode) {
        if (scaleMode == 0) {
            return HYConstant.ScaleMode.AspectFit;
        } else if (scaleMode == 1) {
            return HYConstant.ScaleMode.FillParent;
        } else if (scaleMode == 2) {
            return HYConstant.ScaleMode.ClipToBounds;
        }
        return HYConstant.ScaleMode.AspectFit;
    }

    @Override
    public void updateVideoPlayerSize(int width, int height) {
    }

    @Override
    public double getTrickPlaySpeed() {
        // Returns 1.0 when there is no config.
        return mPlayerConfig != null ?
                mPlayerConfig.getTrickPlaySeed()
                : 1.0;
    }

    @Override
    public View getContentView() {
        return getVideoView();
    }

    @Override
    public void setZOrderMediaOverlay(boolean onTop) {
        View view = getVideoView();
        if (view instanceof HYMVideoLayout) {
            ((HYMVideoLayout) view).setZOrderMediaOverlay(true);
        }
    }

    @Override
    public boolean isBufferState() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE
                || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY;
    }

    @Override
    public void attachToContainer(ViewGroup parentView) {
        Message message = new Message();
        message.what = PlayerInnerHandler.ATTACH_TO_CONTAINER;
        message.obj = parentView;
        mHandler.sendMessage(message);
    }

    private void attachToContainerInner(ViewGroup parentView) {
        // View changes must run on the main thread, so a call from the player thread is handed
        // over. In that case the attach finishes at some later point, not before this method
        // returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    attachToContainerInMainThread(parentView);
                }
            });
        } else {
            attachToContainerInMainThread(parentView);
        }
    }

    private void attachToContainerInMainThread(ViewGroup parentView) {
        // A null container is ignored. An invalid container context only skips storing
        // mViewContainer: the view is still added to that container below.
        KLog.debug(TAG, "attachToContainer parentView:[%s],[%s]", parentView, this);
        if (parentView == null) {
            KLog.warn(TAG, "attachToContainerInMainThread return because container %b", parentView == null);
            return;
        }
        registerNetChangeListener();
        if (parentView.getContext() == BaseApp.gContext) {
            KLog.error(TAG, "current container context is Application");
        } else if (KiwiVideoUtil.isInValidActivity(parentView.getContext())) {
            KLog.error(TAG, "current container context is finish");
        } else {
            mViewContainer = parentView;
        }

        // getVideoView can create the view. Nothing is done when the view is already a child of
        // this container.
        View view = getVideoView();
        if (view == null || view.getParent() == parentView) {
            KLog.info(TAG, "attachToContainer parent same  dont need  attach");
            return;
        }
        KLog.info(TAG, "attachToContainerInMainThread real container[%s],view [%s],[%s]", parentView, view, this);
        UIUtils.removeFormParent(view);
        //移除前一个
        if ((parentView.getChildAt(0) instanceof KiwiTextureView) || (parentView.getChildAt(0) instanceof HYMVideoLayout)) //只判断第0个view
        {
            parentView.removeViewAt(0);
        }

        // FrameLayout containers get a centered full-size child. Other containers get default
        // layout params. The view always goes in at index 0, behind the other children.
        if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams textureLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            textureLP.gravity = Gravity.CENTER;
            parentView.addView(view, 0, textureLP);
        } else {
            parentView.addView(view, 0);
        }
        //attach到容器后回调view
        if (getOnAttachCallBack() != null) {
            getOnAttachCallBack().onAttach(view);
        }
    }

    private View getVideoView() {
        // Chooses the view for the current engine and caches it in mVideoView. The release paths
        // treat a non-null mVideoView as a sign that a view exists to detach.
        if (isHyPlayerInstance()) {
            mVideoView = getHYMVideoLayout();
        } else {
            mVideoView = getTextureView();
        }
        return mVideoView;
    }

    public KiwiTextureView getTextureView() {
        initTextureView();
        return mTextureView;
    }

    private HYMVideoLayout getHYMVideoLayout() {
        initHYMVideoLayout();
        return mHYMVideoLayout;
    }

    private void initHYMVideoLayout() {
        // Built lazily with a fixed id so the container can find it.
        if (mHYMVideoLayout == null) {
            KLog.debug(TAG, "initHYMVideoLayout :%s", this);
            mHYMVideoLayout = new HYMVideoLayout(mContext);
            mHYMVideoLayout.setId(R.id.video_play_container);
        }
    }

    @Override
    public void detachFromContainer() {
        Message message = new Message();
        message.what = PlayerInnerHandler.DETACH_FROM_CONTAINER;
        mHandler.sendMessage(message);
    }

    private void detachFromContainerInner(View detachLayout) {
        // Like attach, the removal is handed to the main thread when needed.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    detachFromContainerInMainThread(detachLayout);
                }
            });
        } else {
            detachFromContainerInMainThread(detachLayout);
        }
    }

    private void detachFromContainerInMainThread(View detachLayout) {
        KLog.debug(TAG, "detachFromContainerInMainThread detachLayout%s,:%s", detachLayout, this);
        // Only a view that still has a parent is removed. A failed removal is logged, not thrown.
        if (detachLayout != null && detachLayout.getParent() != null) {
            KLog.debug(TAG, "detachFromContainerInMainThread real :%s", this);
            try {
                UIUtils.removeFormParent(detachLayout);
            } catch (Exception e) {
                KLog.error(TAG, "detachFromContainerInMainThread", e);
            }
        }
    }

    @Override
    public void timerDisable() {
        mTimerEnable = false;
    }

    @Override
    public void play() {
        // -1 asks for no seek, so playback starts or resumes where the player is.
        play(11, DEFAULT_SEEK_POSITION);
    }

    private void play(int extra, long seekPosition) {
        KLog.info(TAG, "play extra:%s,%s", extra, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.PLAY;
        message.arg1 = extra;
        // The position is boxed as a Long, which the handler's instanceof check accepts. The
        // sentinel -1 therefore reaches the action unchanged.
        message.obj = seekPosition;
        mHandler.sendMessage(message);
    }

    @Override
    public void rePlay() {
        KLog.info(TAG, "rePlay :%s", this);
        Message message = new Message();
        message.what = PlayerInnerHandler.RE_PLAY;
        message.arg1 = 19;
        // This stores an Integer, so the handler's Long check fails and falls back to 0. The
        // result is a replay with a seek to 0 either way.
        message.obj = 0;
        mHandler.sendMessage(message);
    }

    private void initTextureView() {
        // The proxy is the texture listener, so for the system player the arrival of a texture is
        // what starts prepare.
        if (mTextureView == null) {
            KLog.debug(TAG, "initTextureView :%s", this);
            mTextureView = new KiwiTextureView(mContext);
            mTextureView.setSurfaceTextureListener(this);
            mTextureView.updateVideoDisplayScreenStyle(mDisplayScreenStyle);
        }
    }


    public Context getContext() {
        return mContext;
    }

    private void tryStartPlayer(int extra, long position) {
        KLog.debug(TAG, "tryStartPlayer extra:%s,position:%s,%s", extra, position, this);
        // An empty URL leads to an error release with extra 13, skipped when already in ERROR_IDLE
        // so the same error is not reported twice.
        if (TextUtils.isEmpty(mPlaySource.getPlayUrl())) {
            KLog.error(TAG, "mUri is null");
            if (!isErrorIdle()) {
                releaseInner(true, 13, false);
            }
            return;
        }
        initialInnerPlayer();
        // From IDLE or ERROR_IDLE, prepare without forcing a re-attach.
        if (isIdle()) {
            tryPrepare(false, position);
        } else if (mCurrentState != IVideoPlayerConstance.PlayerStatus.PREPARING) {
            // A changed source, or a missing player, means release and prepare again with a forced
            // attach.
            if (hasPlaySourceChange() || mVideoPlayer == null) {
                releaseInner(false, extra, false);
                tryPrepare(true, position);
            } else {
                // Same source: the player is restarted in place. A finished HY player is restarted
                // by seeking, so a position of -1 becomes 0 through Math.max.
                mVideoPlayer.setDataSource(mPlaySource);
                if (isHyPlayerInstance() && ((KiwiHYVideoPlayer) mVideoPlayer).isComplete()) {
                    //播放结束后通过seek重新开始
                    mVideoPlayer.seekTo(Math.max(0, position));
                } else if (position != DEFAULT_SEEK_POSITION) {
                    mVideoPlayer.start(position);
                } else {
                    mVideoPlayer.start();
                }
                // Only the system player is marked PLAY here. HY reaches PLAY when it reports back
                // through the info listener.
                if (!isHyPlayerInstance()) {
                    updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.PLAY, extra);
                }
            }
        } else {
            //当前状态为正在prepare，忽略
            KLog.warn(TAG, "mCurrentState is Preparing mCurrentState[%s],[%s]", mCurrentState, this);
        }
    }

    @Override
    public boolean isIdle() {
        // ERROR_IDLE counts as idle, so play requests after an error go to a fresh prepare.
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.IDLE || mCurrentState == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    private boolean isErrorIdle() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    /*
     * HY播放器先挂载布局再prepare；系统播放器需要挂载时只挂载，等surface可用后再prepare
     */
    private void tryPrepare(boolean forceAttach, long position) {
        // For HY, prepare starts straight after the attach request, which may still be waiting on
        // the main thread. For the system player, attaching leads to prepare through
        // onSurfaceTextureAvailable.
        initialInnerPlayer();
        if (isHyPlayerInstance()) {
            if (forceAttach || needAttachToContainer()) {
                attachToContainerInner(mViewContainer);//!attach to container must in main thread
            }
            preparePlayer(position);
        } else {
            if (forceAttach || needAttachToContainer()) {
                attachToContainerInner(mViewContainer);//!attach to container must in main thread
            } else {
                preparePlayer(position);
            }
        }
    }

    /**
     * @return true :need attach ; false: doesn't need attach
     */
    private boolean needAttachToContainer() {
        // Attach is needed when the view does not exist, has no parent, or sits in a container
        // other than mViewContainer. The system path also needs it when no texture is held yet.
        if (isHyPlayerInstance()) {
            if (mHYMVideoLayout == null) {
                return true;
            }
            if (mHYMVideoLayout.getParent() == null) {
                return true;
            }
            if (mHYMVideoLayout.getParent() != mViewContainer) {
                return true;
            }
        } else {
            if (mSurfaceTexture == null) {
                return true;
            }
            if (mTextureView.getParent() == null) {
                return true;
            }
            if (mTextureView.getParent() != mViewContainer) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void captureFrame(ICaptureFrameCallback callback) {
        // Runs on the handler looper. Callers of a non-HY player get null back.
        mHandler.post(() -> {
            if (mVideoPlayer != null && mVideoPlayer instanceof KiwiHYVideoPlayer) {
                ((KiwiHYVideoPlayer) mVideoPlayer).captureFrame(callback);
            } else if (callback != null) {
                callback.onCaptureFrame(null);
            }
        });
    }

    /**
     * @param needRelease :Operation is invalid in current version
     */
    @Override
    public void pause(boolean needRelease) {
        // The flag is logged only. Every pause is posted as a PAUSE action with extra 10.
        pause(needRelease, 10);
    }

    private void pause(boolean needRelease, @ExtraType int extra) {
        KLog.info(TAG, "pause needRelease[%b],extra[%d],%s", needRelease, extra, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.PAUSE;
        message.arg1 = extra;
        mHandler.sendMessage(message);
    }

    @Override
    public void resume() {
        KLog.info(TAG, "resume :%s", this);
        KLog.info("TestVideoPlayer", "resume , pos:" + getCurrentPosition());
        Message message = new Message();
        message.what = PlayerInnerHandler.PLAY;
        message.arg1 = 11;
        // The current position goes along as the seek, so a player at 0 gets a seeking PLAY to 0.
        // In PauseStatus the position is ignored and playback just continues.
        message.obj = getCurrentPosition();
        mHandler.sendMessage(message);
    }

    @Override
    public void seekTo(long position) {
        KLog.info(TAG, "seekTo position[%d],%s", position, this);
        // The state is read on the caller's thread. A seek while paused becomes a PAUSE action
        // with extra 22, so the player stays paused after the seek.
        boolean paused = mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE;
        Message message = new Message();
        message.what = paused ? PlayerInnerHandler.SEEK_TO_PAUSE : PlayerInnerHandler.SEEK_TO;
        message.arg1 = paused ? 22 : 15;
        message.obj = position;
        mHandler.sendMessage(message);
    }

    @Override
    public void seekToAndPause(long position) {
        KLog.debug(TAG, "seekToAndPause position[%d],%s", position, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.SEEK_TO_PAUSE;
        message.arg1 = 15;
        message.obj = position;
        mHandler.sendMessage(message);
    }

    private void seekToAndPauseInner(long currentPosition, int extra) {
        // Seeks without changing the status or notifying listeners. Progress is reported 800 ms
        // later.
        if (mVideoPlayer != null) {
            mVideoPlayer.seekTo(currentPosition);
            delayNotifyProgressChange();
        }
    }

    @Override
    public synchronized boolean isPlaying() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY;
    }

    @Override
    public boolean canSeek() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY
                || mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE
                || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY
                || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE;
    }

    @Override
    public boolean needRePlay() {
        // Also true after an error or a completed play, not only from IDLE.
        return isIdle() || mCurrentState == IVideoPlayerConstance.PlayerStatus.COMPLETED;
    }

    // destroy 销毁对象 ; release 释放播放器资源
    @Override
    public void release() {
        release(false, 0);
    }

    private void release(boolean errorRelease, int extra) {
        KLog.debug(TAG, "release mCurrentState[%s],byError[%b],extra[%d],%s", mCurrentState, errorRelease, extra, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.RELEASE;
        // The boolean travels as arg1: 1 becomes an ERROR_IDLE action and 0 a RELEASE_IDLE action.
        message.arg1 = errorRelease ? 1 : 0;
        message.arg2 = extra;
        mHandler.sendMessage(message);
    }

    @Override
    public void reset() {
        KLog.info(TAG, "reset mCurrentState[%s],%s", mCurrentState, this);
        Message message = new Message();
        // The handler turns RESET into an IDLE action, which each Status handles with resetInner.
        message.what = PlayerInnerHandler.RESET;
        message.arg1 = 24;
        mHandler.sendMessage(message);
    }

    public void updateLiveVodUrl(String url, String domain) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        KLog.info(TAG, "updateLiveVodUrl[%s],domain:%s %s", url, domain, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.UPDATE_LIVE_VOD_URL;
        // URL and domain travel as one comma-joined string. The handler splits them again, and a
        // missing part becomes an empty string.
        message.obj = url + "," + domain;
        mHandler.sendMessage(message);
    }

    private void updateLiveVodUrlInner(String newUrl, String domain) {
        KLog.info(TAG, "updateLiveVodUrlInner[%s],%s", newUrl, this);
        if (mVideoPlayer != null && mVideoPlayer instanceof KiwiHYVideoPlayer) {
            ((KiwiHYVideoPlayer) mVideoPlayer).updateLiveVodUrl(newUrl, domain);
        }
    }

    public void updatePlayerConfig(Map<String, Object> playerData) {
        // A null or empty map is dropped before any message is posted.
        if (playerData == null || playerData.size() < 1) { //空的ignore
            KLog.info(TAG, "updatePlayerConfig fail");
            return;
        }
        KLog.info(TAG, "updatePlayerConfig %s", this);
        Message message = Message.obtain();
        message.what = PlayerInnerHandler.UPDATE_PLAYER_CONFIG;
        message.obj = playerData;
        mHandler.sendMessage(message);
    }

    private void updatePlayConfigInner(Map<String, Object> playerData) {
        // Only the HY player takes config maps. For other players the call is logged and dropped.
        if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
            KLog.info(TAG, "updatePlayConfig");
            ((KiwiHYVideoPlayer) mVideoPlayer).updatePlayerConfig(playerData);
        } else {
            KLog.info(TAG, "updatePlayConfig videoPlayer:%s", mVideoPlayer);
        }
    }

    @Override
    public void updateSourceUri(String uri) {
        KLog.info(TAG, "updateSourceUri uri[%s],%s", uri, this);
        // Always passes pause=true, so the new source is set up in a paused way and does not start
        // playing.
        updateSource(true, new KUrl(uri), DEFAULT_SEEK_POSITION);
    }

    /**
     * Seek position saved when a new source arrives while paused. The next handlePlay without a
     * seek uses it once and then resets it.
     */
    private long mPendingChangeSourcePausePosition = DEFAULT_SEEK_POSITION;

    /**
     * Runs the release in place on the calling thread. The view is detached unless this is an HY
     * player kept by config. With force false the player is reset, or built if missing. The
     * surfaces are freed on KITKAT and later. The state ends as ERROR_IDLE with the given extra,
     * or IDLE with 2. mBlockCommands is left untouched.
     */
    private synchronized void releaseInner(boolean errorRelease, int extra, boolean force) {
        KLog.info(TAG, "releaseInner byError[%b],extra[%s],%s", errorRelease, extra, this);
        if (!isHyPlayerInstance() || !mPlayerConfig.isKeepPlayerInstance()) {
            if (mVideoView != null) {
                detachFromContainerInner(getVideoView());
            }
        }
        if (!force) {
            if (mVideoPlayer != null) {
                mVideoPlayer.reset();
            } else {
                initialInnerPlayer();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
        if (errorRelease) {
            updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.ERROR_IDLE, extra);
        } else {
            updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.IDLE, 2);
        }
    }

    @Override
    public boolean isHyPlayerInstance() {
        return mCurrentPlayerConfig == 2;
    }

    @Override
    public boolean isPause() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE
                || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE;
    }

    @Override
    public void updateSourceAndPlay(String uri) {
        KLog.info(TAG, "updateSourceAndPlay uri[%s],%s", uri, this);
        // Pauses when the state is PAUSE at call time. The position is the player's current one,
        // with 0 turned into no seek.
        updateSource(mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE,
                new KUrl(uri), getPositionByUri(uri));
    }

    @Override
    public void updateSourceAndPlay(KUrl kUri) {
        KLog.info(TAG, "updateSourceAndPlay url[%s],%s", kUri, this);
        updateSource(mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE,
                kUri, getPositionByUri(kUri != null ? kUri.getPlayUrl() : ""));
    }

    /**
     * The URL text is not used beyond the null check. For example, a current position of 0 gives
     * -1 and 5000 gives 5000.
     */
    private long getPositionByUri(String uri) {
        if (uri == null || mPlaySource == null) {
            return DEFAULT_SEEK_POSITION;
        }
        return getCurrentPosition() == 0 ? DEFAULT_SEEK_POSITION : getCurrentPosition();
    }

    public void updateLiveVodSourceAndPlay(String uri, long position) {//for direct update
        // Never pauses. A position of 0 means no seek.
        long finalPosition = position == 0 ? DEFAULT_SEEK_POSITION : position;
        updateSource(false, new KUrl(uri), finalPosition);
    }

    @Override
    public void updateSourceAndPlay(String uri, long position) {
        KLog.info(TAG, "TestupdateSourceAndPlay url=%s,position=%s", uri, position);
        updateSourceAndPlay(new KUrl(uri), position);
    }

    @Override
    public void updateSourceAndPlay(KUrl uri, long position) {
        long finalPosition = position == 0 ? DEFAULT_SEEK_POSITION : position;
        // An explicit 0 again means no seek, so the new source starts wherever the player begins.
        updateSource(mCurrentState == IVideoPlayerConstance.PlayerStatus.PAUSE, uri, finalPosition);
    }

    private void updateSource(boolean pause, KUrl kUri, long position) {
        KLog.info(TAG, "changeSource needPause[%b],uri[%s],%s", pause, kUri, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.UPDATE_SOURCE;
        // Bundles the request so it is carried out in order with the other handler messages.
        message.obj = new UpdateSourceMsgObj(pause, position, kUri);
        mHandler.sendMessage(message);
    }

    private void updateSourceInner(boolean needPause, long position, KUrl uri) {
        // An empty or null source is still stored, so getSourceUrl reflects it. Then it is an
        // error release with extra 12.
        if (uri == null || FP.empty(uri.getPlayUrl())) {
            KLog.error(TAG, "updateSourceInner uri empty");
            setUpSource(uri);
            releaseInner(true, 12, false);
            return;
        }
        notifyVodPlayTime(102, System.currentTimeMillis(), getReportMap());
        // A matching source is refreshed in place with fetch rather than replaced, so
        // hasPlaySourceChange still sees no change and the player is reused.
        if (PlayUrlUtil.isKUrlEquals(uri, mPlaySource)) {
            mPlaySource.fetch(uri);
            KLog.warn(TAG, "updateSourceAndPlay same uri[%s],pause[%s],%s", uri, needPause, this);
            if (!needPause) {
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.COMPLETED) {
                    handleRePlay(21, position);
                } else if (mCurrentState != IVideoPlayerConstance.PlayerStatus.PAUSE) {
                    handlePlay(21, position);
                } else {
                    handlePause(21);
                }
            } else {
                handlePause(21);
            }
        } else {
            KLog.info(TAG, "updateSourceAndPlay not same uri[%s],%s", uri, this);
            setUpSource(uri);
            if (!needPause) {
                handlePlay(21, position);
            } else {
                // A different source requested while paused is only stored. The pause action then
                // runs against the current state, and the next play uses the saved position.
                mPendingChangeSourcePausePosition = position;// for seek
                handlePause(21);
            }
        }
    }


    public void setUpSource(String url) {
        setUpSource(new KUrl(url));
    }

    private void setUpSource(KUrl uri) {
        // A null source is ignored, so the previous source and URI stay as they were.
        if (uri == null) {
            KLog.error(TAG, "setUpSource null");
            return;
        }
        mPlaySource = uri;
        if (!FP.empty(mPlaySource.getPlayUrl())) {
            mPlaySourceUri = Uri.parse(mPlaySource.getPlayUrl());
        } else {
            mPlaySourceUri = null;
        }
    }

    @Override
    public long getDuration() {
        if (mVideoPlayer != null) {
            if (mVideoPlayer instanceof KiwiSystemVideoPlayer) {
                // The system player reports 0 while preparing or buffering rather than asking the
                // engine. HY is always asked directly.
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PREPARING ||
                        mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY ||
                        mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE) {
                    return 0;
                }
            }
            return (int) mVideoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        if (mVideoPlayer != null) {
            if (mVideoPlayer instanceof KiwiSystemVideoPlayer) {
                // The same rule as getDuration: the system player reports 0 while preparing or
                // buffering.
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PREPARING ||
                        mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY ||
                        mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE) {
                    return 0;
                }
            }
            return mVideoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public String getTsInfo() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getTsInfo();
        }
        return "";
    }

    @Override
    public long getPlayedTime() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.getPlayedTime();
        }
        return 0;
    }

    @Override
    public String getSourceUrl() {
        return mPlaySource.getPlayUrl();
    }

    @Override
    public Uri getSourceUri() {
        return mPlaySourceUri;
    }

    @Override
    public IVideoPlayerConstance.PlayerStatus getPlayerState() {
        return mCurrentState;
    }

    @Override
    public int getPlayerExtra() {
        return mExtra;
    }

    @Override
    public int getVideoHeight() {
        // Non-HY sizes come from the texture view, which is created here if it does not exist yet.
        if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
            return mVideoPlayer.getVideoHeight();
        } else {
            return getTextureView().getRealVideoHeight();
        }
    }

    @Override
    public int getVideoWidth() {
        if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
            return mVideoPlayer.getVideoWidth();
        } else {
            return getTextureView().getRealVideoWidth();
        }
    }

    @Override
    public boolean isPlayComplete() {
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.COMPLETED;
    }

    @Override
    public ViewGroup getContainer() {
        return mViewContainer;
    }

    @Override
    public void setVolume(int volume) {
        if (mVideoPlayer != null) {
            KLog.debug(TAG, "setVolume, volume = %s", volume);
            // The volume is clamped to 0..100, so -5 becomes 0 and 150 becomes 100. Nothing
            // happens without a player.
            mVideoPlayer.setVolume(getValidVolume(volume));
        }
    }

    @Override
    public void changeBackgroundPlay(boolean isBackground) {
        mIsBackgroundPlay = isBackground;
    }

    public void registerNetChangeListener() {
        if (mVideoPlayNetworkTool != null) {
            mVideoPlayNetworkTool.registerNetworkListener();
        }
    }

    @Override
    public boolean isBackgroundPlay() {
        return mIsBackgroundPlay;
    }

    @Override
    public void mute(boolean mute) {
        KLog.info(TAG, "mute:%b,%s", mute, this);
        // Stored in every case but pushed at once only to HY. The system player gets it in
        // preparePlayer and on each status notification.
        mMute = mute;
        if (mVideoPlayer != null) {
            if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
                mVideoPlayer.mute(mute);
            }
        }
    }

    @Override
    public void ignoreNetCheck() {
        mIgnoreNetCheck = true;
    }

    @Override
    public boolean isIgnoreNetCheck() {
        return mIgnoreNetCheck;
    }

    @Override
    public void destroy() {
        KLog.info(TAG, "destroy:%s", this);
        // The listeners are dropped before DESTROY is posted, so later callbacks reach no one.
        mHandler.removeCallbacksAndMessages(this);
        destroy(0);
    }

    private void destroy(int extra) {
        removeListeners();
        Message message = new Message();
        message.what = PlayerInnerHandler.DESTROY;
        message.arg1 = extra;
        mHandler.sendMessage(message);
    }

    private void resetInner(int extra, boolean destroy) {

        KLog.info(TAG, "releaseInner,byDestroy[%s],extra[%s],%s", destroy, extra, this);
        if (mAudioManager != null) {
            mAudioManager = null;
        }
        QueueEx.clear(mBlockCommands);
        mCurrentPosition = 0;
        if (mVideoView != null) {
            detachFromContainerInner(getVideoView());
        }
        mViewContainer = null;
        if (!destroy) {
            if (mVideoPlayer != null) {
                mVideoPlayer.reset();
            } else {
                initialInnerPlayer();
            }
        }

        //playerURL 置空
        setUpSource(new KUrl(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
                mSurfaceTexture = null;
            }
        }
        removeListeners();
        // compactKITKAT releases whatever the KITKAT-gated block above left, so the surfaces are
        // freed on older versions too.
        compactKITKAT();
        mHYMVideoLayout = null;
        mHandler.removeCallbacksAndMessages(this);
        unRegisterNetworkListener();
        updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.IDLE, 2);
    }

    private void destroyInner(int extra) {
        // Resets without touching the player, then releases the player and nulls it.
        resetInner(extra, true);
        if (mVideoPlayer != null) {
            KLog.error(TAG, "destroyInner isHyPlayerInstance = %s", isHyPlayerInstance());
            mVideoPlayer.release();
            mVideoPlayer = null;
        }
    }

    /**
     * 注销网络监听
     */
    private void unRegisterNetworkListener() {
        if (mVideoPlayNetworkTool != null) {
            mVideoPlayNetworkTool.unregisterNetworkListener();
        }
    }

    /**
     * Frees the Surface and texture on any SDK version and nulls both.
     */
    private void compactKITKAT() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    /**
     * Refills the shared report map. The HY-only fields sit in a try block because they cast the
     * player. "vod_bingo_ts" is 1 only when a URI was parsed and the source reports TLS.
     */
    private HashMap<String, String> getReportMap() {
        MapEx.put(mReportExtras, "vod_url", mPlaySource.getPlayUrl());
        MapEx.put(mReportExtras, "vod_duration", String.valueOf(getDuration()));
        MapEx.put(mReportExtras, "vod_play_type", getPlayerType());
        if (isHyPlayerInstance()) {
            try {
                MapEx.put(mReportExtras, "vod_bingo_dns",
                        String.valueOf(((KiwiHYVideoPlayer) mVideoPlayer).isBingoDns() ? 1 : 0));
                MapEx.put(mReportExtras, "vod_bingo_ts",
                        String.valueOf((mPlaySourceUri != null && mPlaySource.hasTls()) ? 1 : 0));
            } catch (Exception e) {
                KLog.debug(TAG, e);
            }
        }
        return mReportExtras;
    }

    public void initNetworkListener() {
        // When the network is back, playback restarts only if that is enabled, the state is not
        // PAUSE and the last extra was 14 or 23. It restarts from mCurrentPosition, and a separate
        // seek is posted after it if the player's position differs. Registered listeners always
        // hear the change.
        mVideoPlayNetworkTool.setNetworkComponentListener(isOnLine -> {
            if (isOnLine) {
                KLog.debug(TAG, "onChangeToWifi enableRePlayNetChange = %s", mEnableRePlayNetChange);
                //如果是暂停状态下，不会恢复播放。
                if (mEnableRePlayNetChange && mCurrentState != IVideoPlayerConstance.PlayerStatus.PAUSE) {
                    //如果当前播放状态出错 且 出错原因为无网络或者流量环境播放,恢复播放
                    if (mExtra == 14 || mExtra == 23) {// 无网络类引起 或 流量环境类
                        play(20, mCurrentPosition);
                        if (getCurrentPosition() != mCurrentPosition) {
                            seekTo(mCurrentPosition);
                        }
                    }
                }
            }
            onNetworkChanged(isOnLine);
        });
    }


    private boolean isActionPause() {
        // Extra 10 is what the public pause(boolean) posts.
        return mExtra == 10;
    }

    private void onNetworkChanged(boolean isOnLine) {
        // The listener list is iterated directly on whichever thread the network tool calls back
        // on.
        for (OnNetworkChangeListener listener : mOnNetworkChangeListeners) {
            listener.onNetworkChanged(isOnLine);
        }
    }

    private boolean ifShowNetAlert() {
        return isPlaying();
    }

    private void onNetAlertNegativeClick() {
        pause(false, 9);
    }

    private void onNetAlertPositiveClick() {
        play(20, mCurrentPosition);
    }

    /**
     * Acts only when the alert is not shown, and then pauses with extra 18 if playing.
     */
    private void onNetAlertShow(boolean isShown) {
        if (isShown) return;
        if (isPlaying()) {
            pause(false, 18);
        }
    }

    private void handlePlay(int extra, long seekPosition) {
        KLog.info(TAG, "handlePlay extra[%s],%s", extra, this);
        // Blocked when the net check is on, the tool says no, and hySdkInitial is false. In loop
        // mode the network listener stays registered so a restart can follow.
        if (!mIgnoreNetCheck && !mVideoPlayNetworkTool.canPlay() && !hySdkInitial()) {
            KLog.info(TAG, "handlePlay error net,extra[%s],%s", extra, this);
            if (mLooper) {
                registerNetChangeListener();
            }
            notifyNetErrorInner();
            return;
        }
        // A changed source means release and prepare. A missing seek falls back to the saved
        // paused-change position, for example -1 with 3000 saved gives 3000, and the saved value
        // is then cleared.
        if (hasPlaySourceChange()) {
            releaseInner(false, extra, false);
            tryPrepare(true, seekPosition == DEFAULT_SEEK_POSITION ? mPendingChangeSourcePausePosition : seekPosition);
            mPendingChangeSourcePausePosition = DEFAULT_SEEK_POSITION;
        } else {
            PlayAction playCommand = new PlayAction(PlayEvent.PLAY, extra, seekPosition);
            moveToState(playCommand);
        }
    }

    private boolean hySdkInitial() {
        // && binds before ||, so this is true for HY with no duration yet or for HY with no
        // network. It is always false for the system player.
        return isHyPlayerInstance() && getDuration() == 0 || (isHyPlayerInstance() && !ArkUtils.networkAvailable());
    }

    private boolean isNetExtra() {
        // True only in ERROR_IDLE with extra 14, 20 or 17.
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE
                && (mExtra == 14 || mExtra == 20 || mExtra == 17);
    }

    private void handleRePlay(int extra, long seekPosition) {
        KLog.info(TAG, "handleRePlay extra:%d,%s,%s", extra, seekPosition, this);
        // hy播放器在无网络时不拦截
        if (!mIgnoreNetCheck && !mVideoPlayNetworkTool.canPlay()
                && (mVideoPlayNetworkTool.canPlay() || ArkUtils.networkAvailable() || !isHyPlayerInstance())) {
            KLog.info(TAG, "handleRePlay error net extra:%d,%s", extra, this);
            if (mLooper) {
                registerNetChangeListener();
            }
            notifyNetErrorInner();
            return;
        }
        // Unlike handlePlay, a changed source is only released here. The PLAY action then reaches
        // IdleStatus, which prepares again.
        if (hasPlaySourceChange()) {
            releaseInner(false, extra, false);
        }
        PlayAction playCommand = new PlayAction(PlayEvent.PLAY, extra, seekPosition);
        moveToState(playCommand);
    }

    private boolean hasPlaySourceChange() {
        // No change is reported when there is no player, no data source or an empty URL, or when
        // the comparison throws.
        if (mVideoPlayer != null && mVideoPlayer.getDataSource() != null && !FP.empty(mVideoPlayer.getDataSource().getPlayUrl())) {
            boolean same = true;
            try {
                KUrl dataSource = mVideoPlayer.getDataSource();
                same = PlayUrlUtil.isKUrlEquals(mPlaySource, dataSource);
            } catch (Exception e) {
                return false;
            }
            return !same;
        }
        return false;
    }

    private void handlePause(int extra) {
        KLog.info(TAG, "handlePause extra:%d,%s", extra, this);
        moveToState(new PlayAction(PlayEvent.PAUSE, extra));
    }


    public void moveToState(PlayAction playCommand) {
        if (playCommand == null || playCommand.mPlayEvent == null) {
            KLog.error(TAG, "playCommand = %s", playCommand == null ? "" : playCommand);
            return;
        }
        KLog.info(TAG, "moveToState mCurrentState [%s],target[%s],extra[%s],%s", mCurrentState, playCommand.mPlayEvent, playCommand.mExtra, this);
        // The current state picks the handler, so the same action can start, queue, seek or do
        // nothing depending on the state.
        Status status = MapEx.get(mStatusMap, mCurrentState, null);
        if (status == null) {
            return;
        }
        status.handle(playCommand);
    }

    /**
     * The player is told to play, but the status is unchanged here. It changes when the player
     * reports back through the info listener.
     */
    private void playInner(int extra) {
        if (mVideoPlayer != null) {
            KLog.info(TAG, "PLAY extra:%d,%s", extra, this);
            mVideoPlayer.play();
        }
    }

    private void pauseInner(int extra) {
        if (mVideoPlayer != null) {
            KLog.info(TAG, "PAUSE extra:%d,%s", extra, this);
            mVideoPlayer.pause();
        }
    }

    private void seekToInner(long seekPosition, int extra) {
        if (mVideoPlayer != null) {
            KLog.info(TAG, "seekTo seekPosition:%s,extra:%d,%s", seekPosition, extra, this);
            // Listeners see the current state with the seek's extra before the seek runs. The
            // pending system-player seek is cleared, so it is not applied twice.
            notifyPlayStateChangeInMainThread(mCurrentState, extra);
            mCurrentSeekPosition = DEFAULT_SEEK_POSITION;
            mVideoPlayer.seekTo(seekPosition);
            delayNotifyProgressChange();
        }
    }

    /**
     * Posted to the main thread 800 ms later, and position and duration are read then, not now.
     */
    private void delayNotifyProgressChange() {
        // seek后延迟回调一下进度
        KHandlerThread.runOnMainThread(() -> KiwiVideoPlayerProxy.this.notifyProgressChangeInMainThread(getCurrentPosition(), getDuration()), 800);
    }

    // 这个函数会在不同的状态下进行统一调用
    private void updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        KLog.info(TAG, "updatePlayerStatus:%s,extra:%s,%s", playerStatus, extra, this);
        // State and extra are stored before any side effect, so the code below and the listeners
        // read the new values.
        mCurrentState = playerStatus;
        mExtra = extra;
        switch (mCurrentState) {
            case IDLE:
                if (!mLooper) unRegisterNetworkListener();
                mTimerTool.stopTime();
                break;
            case PLAY:
                registerNetChangeListener();
                if (mTimerEnable) {
                    mTimerTool.startTime(mCurrentProgressTimeSpan, mTimeListener);
                }
                break;
            case PAUSE:
                notifyProgressChangeInMainThread(getCurrentPosition(), getDuration());
                break;
            case PREPARED:
                // The queue is drained inside this call, before the PREPARED notification at the
                // end. Actions that seek notify their extra first.
                processBlockQueue();
                break;
            case PREPARING:
                // Arming the timeout here means each re-entry to PREPARING restarts the 60-second
                // window.
                startPreparingTimeOutRunnable();
                break;
            case BUFFERING_PLAY:
                if (mTimerEnable) {
                    mTimerTool.startTime(mCurrentProgressTimeSpan, mTimeListener);
                }
                break;
            case ERROR_IDLE:
                //区分ERROR
                if (mExtra != 14 && !mLooper) unRegisterNetworkListener();
                mTimerTool.stopTime();
                break;
            case COMPLETED:
                notifyProgressChangeInMainThread(getCurrentPosition(), getDuration());
                if (!mLooper) unRegisterNetworkListener();
                mTimerTool.stopTime();
                break;
        }
        // Leaving PREPARING for any other state cancels the timeout.
        if (mPreparingRunnable != null && mCurrentState != IVideoPlayerConstance.PlayerStatus.PREPARING) {
            mHandler.removeCallbacks(mPreparingRunnable);
        }
        // PLAY is reported only if the network check allows it. Otherwise the network error path
        // runs instead.
        if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY) {
            notifyPlayStateChangeWithStatePlay(mCurrentState, mExtra);
        } else {
            notifyPlayStateReal(mCurrentState, mExtra);
        }
    }

    private void notifyPlayStateChangeWithStatePlay(IVideoPlayerConstance.PlayerStatus playerStatus, int mExtra) {
        if (isHyPlayerInstance()) {
            // HY reports PLAY when the check is ignored, when there is no network at all, or when
            // the tool allows play. Otherwise the network error path runs.
            if ((mIgnoreNetCheck || !ArkUtils.networkAvailable()) || (!mIgnoreNetCheck && mVideoPlayNetworkTool.canPlay())) {
                notifyPlayStateReal(playerStatus, mExtra);
            } else {
                notifyNetErrorInner();
            }
        } else {
            // The system player reports PLAY only when the check is ignored or the tool allows
            // play.
            if (mIgnoreNetCheck || mVideoPlayNetworkTool.canPlay()) {
                notifyPlayStateReal(playerStatus, mExtra);
            } else {
                notifyNetErrorInner();
            }
        }
    }

    private void notifyPlayStateReal(IVideoPlayerConstance.PlayerStatus playerStatus, int mExtra) {
        if (mVideoPlayer != null) {
            // Every status report reapplies the caller's mute. This undoes the mute that
            // preparePlayer forces on HY.
            mVideoPlayer.mute(mMute);
        }
        notifyPlayStateChangeInMainThread(playerStatus, mExtra);
    }

    private void notifyNetErrorInner() {
        // Does nothing when the tool allows play. With no network the extra is 14, and with a
        // network the tool still refuses the extra is 17.
        if (!mVideoPlayNetworkTool.canPlay()) {
            if (!ArkUtils.networkAvailable()) {
                if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY) { //播放中才pause
                    // While playing, only the player is paused, and the status follows its
                    // callback. In other states the extra is stored and the current state is
                    // reported again at once.
                    pauseInner(14); //无网络原因引起pause
                } else { //缓冲，准备等状态直接通知播放状态改变
                    mExtra = 14;
                    notifyPlayStateChangeInMainThread(mCurrentState, 14);
                }
                return;
            }
            //在流量环境下,优先pause
            if (mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY) {
                pauseInner(17); //流量环境原因引起pause
            } else { //缓冲，准备等状态直接通知播放状态改变
                // The network listener is registered here, so a change of network can lift the
                // refusal.
                registerNetChangeListener();
                mExtra = 17;
                notifyPlayStateChangeInMainThread(mCurrentState, 17);
            }

        }
    }

    private void processBlockQueue() {
        // Drains in arrival order. PreparedStatus only seeks or posts status updates, so the state
        // stays PREPARED for the whole drain and nothing is queued again.
        if (!FP.empty(mBlockCommands)) {
            PlayAction playAction = QueueEx.poll(mBlockCommands);
            while (playAction != null) {
                moveToState(playAction);
                playAction = QueueEx.poll(mBlockCommands);
            }
        }
    }

    private void updatePlayerStatus(IVideoPlayerConstance.PlayerStatus playerStatus, int extra) {
        // Posts the change, so it lands after messages already queued, unlike a direct call to
        // updatePlayerStatusInner.
        KLog.debug(TAG, "updatePlayerStatus playerStatus[%s],mCurrentPlayStatus[%s],extra[%d],%s",
                playerStatus, mCurrentState, extra, this);
        Message message = new Message();
        message.what = PlayerInnerHandler.UPDATE_PLAY_STATUS;
        message.obj = playerStatus;
        message.arg1 = extra;
        mHandler.sendMessage(message);
    }

    public boolean isPlayingState() {
        // True in PLAY and in BUFFERING_PLAY, unlike isPlaying, which checks PLAY only.
        return mCurrentState == IVideoPlayerConstance.PlayerStatus.PLAY || mCurrentState == IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY;
    }

    private void startPreparingTimeOutRunnable() {
        // Only one timeout is pending at a time: the previous one is cancelled before the new one
        // is posted.
        if (mPreparingRunnable != null) {
            mHandler.removeCallbacks(mPreparingRunnable);
        }

        mPreparingRunnable = new Runnable() {
            @Override
            public void run() {
                // 准备超时
                if (getPlayerState() == IVideoPlayerConstance.PlayerStatus.PREPARING) {
                    KLog.error(TAG, "preparing time out state: %s", KiwiVideoPlayerProxy.this);
                    // The timeout retries only when actions are waiting. Otherwise it posts an
                    // error release with extra 16.
                    if (!FP.empty(mBlockCommands)) {
                        releaseInner(false, 0, false);
                        // The release runs right away, so the retry starts from IDLE and the
                        // waiting actions are replayed once it is prepared.
                        tryStartPlayer(16, mCurrentPosition);
                    } else {
                        release(true, 16);
                    }
                }
            }
        };
        mHandler.postDelayed(mPreparingRunnable, 60 * 1000L);
    }

    private boolean isUserTextureView() {
        // The remote flag turns the texture view on for every player. With it off, the player
        // config decides.
        boolean textureView = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("vod_open_use_textureview", false);
        if (textureView) { //为false使用surfaceView
            return true;
        }
        return mPlayerConfig.isHYUseTextureView();
    }

    public void setForceSoft(boolean forceSoft) {
        // Acts only on a real change. The live HY player and the stored config both get the new
        // value.
        if (forceSoft != getPlayerConfig().isForceSoft()) {
            if (mVideoPlayer instanceof KiwiHYVideoPlayer) {
                ((KiwiHYVideoPlayer) mVideoPlayer).setForceSoft(forceSoft);
            }
            getPlayerConfig().setForceSoft(forceSoft);
        }
    }

    private int getValidVolume(int volume) {
        if (volume < 0) {
            volume = 0;
        } else if (volume > 100) {
            volume = 100;
        }
        return volume;
    }

    /**
     * Runs every public request on the looper picked in initialHandler, one message at a time. The
     * constants are the message codes sent by the proxy's methods.
     */
    class PlayerInnerHandler extends Handler {
        static final int PLAY = 0;
        static final int PAUSE = 1;
        static final int SEEK_TO = 2;
        static final int SEEK_TO_PAUSE = 3;
        static final int RELEASE = 4;
        static final int UPDATE_PLAY_STATUS = 5;
        static final int UPDATE_SOURCE = 6;
        static final int RE_PLAY = 7;
        static final int ATTACH_TO_CONTAINER = 8;
        static final int DETACH_FROM_CONTAINER = 9;
        static final int DESTROY = 10;
        static final int RESET = 11;
        static final int INIT = 12;
        static final int UPDATE_LIVE_VOD_URL = 13;
        static final int UPDATE_PLAYER_CONFIG = 14;

        PlayerInnerHandler(Looper looper) {
            super(looper);
        }


        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KLog.debug(TAG, "TestS playerInner msg.what[%s],[%s] [%s]", msg.what, KiwiVideoPlayerProxy.this, Looper.myLooper() != Looper.getMainLooper());
            switch (msg.what) {
                case PLAY:
                    // A Long obj is used as the seek position. Anything else becomes 0, which
                    // PlayAction counts as a seek.
                    handlePlay(msg.arg1, msg.obj instanceof Long ? (long) msg.obj : 0);
                    break;
                case PAUSE:
                    handlePause(msg.arg1);
                    break;
                case SEEK_TO:
                    // SEEK_TO becomes a seeking PLAY action and SEEK_TO_PAUSE a seeking PAUSE
                    // action, so each state decides how to seek.
                    moveToState(new PlayAction(PlayEvent.PLAY, msg.arg1, msg.obj instanceof Long ? (long) msg.obj : 0));
                    break;
                case SEEK_TO_PAUSE:
                    moveToState(new PlayAction(PlayEvent.PAUSE, msg.arg1, msg.obj instanceof Long ? (long) msg.obj : 0));
                    break;
                case RELEASE:
                    // arg1 picks the event and the byError flag, and arg2 carries the extra.
                    PlayEvent playerEvent = msg.arg1 == 1 ? PlayEvent.ERROR_IDLE : PlayEvent.RELEASE_IDLE;
                    moveToState(new PlayAction(playerEvent, msg.arg2, msg.arg1 == 1 ? true : false));
                    break;
                case UPDATE_PLAY_STATUS:
                    updatePlayerStatusInner((IVideoPlayerConstance.PlayerStatus) msg.obj, msg.arg1);
                    break;
                case UPDATE_SOURCE:
                    if (msg.obj instanceof UpdateSourceMsgObj)
                        updateSourceInner(((UpdateSourceMsgObj) msg.obj).isPause, ((UpdateSourceMsgObj) msg.obj).position, ((UpdateSourceMsgObj) msg.obj).url);
                    break;
                case RE_PLAY:
                    handleRePlay(msg.arg1, msg.obj instanceof Long ? (long) msg.obj : 0);
                    break;
                case ATTACH_TO_CONTAINER:
                    attachToContainerInner((ViewGroup) msg.obj);
                    break;
                case DETACH_FROM_CONTAINER:
                    detachFromContainerInner(getVideoView());
                    break;
                case DESTROY:
                    destroyInner(msg.arg1);
                    break;
                case RESET:
                    moveToState(new PlayAction(PlayEvent.IDLE, msg.arg2, false));
                    break;
                case INIT://先初始化
                    initialInner();
                    break;
                case UPDATE_LIVE_VOD_URL:
                    // Splits the joined string back into URL and domain, and a missing element
                    // becomes an empty string.
                    String[] data = ((String) msg.obj).split(",");
                    updateLiveVodUrlInner(ArrayEx.get(data, 0, ""), ArrayEx.get(data, 1, ""));
                    break;
                case UPDATE_PLAYER_CONFIG:
                    if (msg.obj instanceof Map) {
                        updatePlayConfigInner((Map<String, Object>) msg.obj);
                    }
                    break;
                default:
                    break;
            }
            KLog.debug(TAG, "TestS playerInner end msg.what[%s],[%s]", msg.what, KiwiVideoPlayerProxy.this);
        }
    }

    /**
     * Message payload for UPDATE_SOURCE, read field by field in handleMessage.
     */
    public static class UpdateSourceMsgObj {
        public boolean isPause;
        public KUrl url;
        public long position;

        public UpdateSourceMsgObj(boolean pause, long position, KUrl url) {
            this.isPause = pause;
            this.url = url;
            this.position = position;
        }
    }

    /**
     * Events that a Status can receive. The text is a label and is not used for dispatch.
     */
    public enum PlayEvent {
        PLAY("播放"),
        BUFFERING_PAUSE("缓冲暂停"),
        PAUSE("暂停"),
        ERROR_IDLE("错误"),
        RELEASE_IDLE("释放"),
        IDLE("重置");

        String des;

        PlayEvent(String s) {
            des = s;
        }
    }

    public class PlayAction {
        PlayEvent mPlayEvent;
        /**
         * The two-argument constructor leaves the position at -1 and mIsSeekTo false.
         */
        long mSeekPosition = -1;
        @ExtraType
        int mExtra = 0;
        boolean mIsSeekTo;
        boolean mByError;

        public PlayAction(PlayEvent playEvent, @ExtraType int extra) {
            mPlayEvent = playEvent;
            mExtra = extra;
        }


        public PlayAction(PlayEvent playEvent, @ExtraType int extra, long seekPosition) {
            mPlayEvent = playEvent;
            // Any position other than -1 marks a seek, including 0.
            mIsSeekTo = (seekPosition != -1);
            mSeekPosition = seekPosition;
            mExtra = extra;
        }

        public PlayAction(PlayEvent playEvent, @ExtraType int extra, boolean byError) {
            mPlayEvent = playEvent;
            mByError = byError;
            mExtra = extra;
        }
    }

    /**
     * Routes an action to the handler for its event. Each subclass decides what that event means
     * in its state.
     */
    public abstract class Status {

        public void handle(PlayAction command) {
            switch (command.mPlayEvent) {
                case PLAY:
                    handlePlayEvent(command);
                    break;
                case PAUSE:
                    handlePauseEvent(command);
                    break;
                case RELEASE_IDLE:
                    handleReleaseIdleEvent(command);
                    break;
                case ERROR_IDLE:
                    handleErrorIdleEvent(command);
                    break;
                case BUFFERING_PAUSE:
                    handleBufferingPauseEvent(command);
                    break;
                case IDLE:
                    handleIdleEvent(command);
                    break;
            }
        }

        protected abstract void handleBufferingPauseEvent(PlayAction playAction);

        protected abstract void handleErrorIdleEvent(PlayAction playAction);

        protected abstract void handleReleaseIdleEvent(PlayAction playAction);

        protected abstract void handlePlayEvent(PlayAction playAction);

        protected abstract void handlePauseEvent(PlayAction playAction);

        protected abstract void handleIdleEvent(PlayAction playAction);
    }

    /**
     * In IDLE, play, pause and buffering-pause all prepare the player through tryStartPlayer.
     */
    public class IdleStatus extends Status {

        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        /**
         * Already idle, so an error release is ignored.
         */
        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {

        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            KLog.info(TAG, "IdleStatus handleReleaseIdleEvent");
            QueueEx.clear(mBlockCommands);//解除command
            releaseInner(false, 0, false);
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            QueueEx.clear(mBlockCommands);//解除command
            resetInner(0, false);
        }
    }

    /**
     * While preparing, play, pause and buffering-pause wait in the queue. Release and reset run at
     * once.
     */
    public class PreparingStatus extends Status {

        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            QueueEx.add(mBlockCommands, playAction);
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            QueueEx.add(mBlockCommands, playAction);
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
            QueueEx.add(mBlockCommands, playAction);
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }
    }

    public class PreparedStatus extends Status {

        /**
         * A seek runs at once. Otherwise BUFFERING_PLAY is posted with extra 3, and the player's
         * later callbacks lead on to PLAY.
         */
        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                updatePlayerStatus(IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY, 3);
            }
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {

        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            // A seek keeps the player paused. Otherwise BUFFERING_PAUSE is posted with extra 3,
            // and the end of buffering turns it into PAUSE.
            if (playAction.mIsSeekTo) {
                seekToAndPauseInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                updatePlayerStatus(IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE, 3);
            }
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, 0, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(0, false);
        }
    }

    /**
     * Buffering while paused. Play resumes or seeks, and pause seeks or pauses again.
     */
    public class BufferingPauseStatus extends Status {

        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                playInner(playAction.mExtra);
            }
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToAndPauseInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                pauseInner(playAction.mExtra);
            }
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }


        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }
    }

    /**
     * Already playing. A play without a seek only reports PLAY again with extra 11, and a
     * buffering-pause pauses the player.
     */
    public class PlayStatus extends Status {

        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                notifyPlayStateChangeInMainThread(mCurrentState, 11);
            }
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
            pauseInner(playAction.mExtra);
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToAndPauseInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                pauseInner(playAction.mExtra);
            }
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }
    }

    /**
     * Play resumes and ignores any seek position. A pause without a seek only reports PAUSE again
     * with extra 10.
     */
    public class PauseStatus extends Status {
        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            playInner(playAction.mExtra);
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToAndPauseInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                notifyPlayStateChangeInMainThread(mCurrentState, 10);
            }
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }

    }

    /**
     * After completion, both play and pause restart through tryStartPlayer, which reuses an
     * unchanged source.
     */
    public class CompletedStatus extends Status {
        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }
    }

    /**
     * After an error, play, pause and buffering-pause all retry through tryStartPlayer. A second
     * error release is ignored.
     */
    public class ErrorIdleStatus extends Status {
        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {

        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            tryStartPlayer(playAction.mExtra, playAction.mSeekPosition);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }

    }

    /**
     * Buffering while playing. A buffering-pause changes only the status, so the end of buffering
     * later pauses the player.
     */
    public class BufferingPlayStatus extends Status {
        @Override
        protected void handlePlayEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                playInner(playAction.mExtra);
            }
        }

        @Override
        protected void handleBufferingPauseEvent(PlayAction playAction) {
            updatePlayerStatusInner(IVideoPlayerConstance.PlayerStatus.BUFFERING_PAUSE, playAction.mExtra);
        }

        @Override
        protected void handlePauseEvent(PlayAction playAction) {
            if (playAction.mIsSeekTo) {
                seekToAndPauseInner(playAction.mSeekPosition, playAction.mExtra);
            } else {
                pauseInner(playAction.mExtra);
            }
        }

        @Override
        protected void handleErrorIdleEvent(PlayAction playAction) {
            releaseInner(true, playAction.mExtra, false);
        }

        @Override
        protected void handleReleaseIdleEvent(PlayAction playAction) {
            releaseInner(false, playAction.mExtra, false);
        }

        @Override
        protected void handleIdleEvent(PlayAction playAction) {
            resetInner(playAction.mExtra, false);
        }
    }
}
