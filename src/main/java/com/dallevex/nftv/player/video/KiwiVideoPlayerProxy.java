/*
 * Wraps one video player behind a message-driven state machine. The player is a KiwiHYVideoPlayer
 * or a SystemMediaPlayer, chosen from dynamic config. Public calls such as play, seekTo,
 * changeSource, releaseMessage and destroy only post numbered messages to a single PlayerHandler.
 * handleMessage turns those messages into PlayCommands, and moveToState passes each command to the
 * PlayerStateHandler registered for the current playerStatus. Player callbacks report back through
 * sendStatusInner or updatePlayerStatus, which set playerStatus and statusExtra, start or stop the
 * progress timer, replay commands queued while preparing, and notify listeners. The video view is
 * a HYMVideoLayout for the HY type and a KiwiTextureView otherwise, and it is attached to and
 * detached from its container on the main thread.
 */
package com.dallevex.nftv.player.video;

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

import androidx.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.video.IVideoPlayerConstance.PlayerStatus;
import com.dallevex.nftv.player.video.util.TimerTool;
import com.dallevex.nftv.player.video.util.VideoPlayNetworkTool;
import com.dallevex.sdk.api.HYConstant;
import com.duowan.ark.util.FP;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

import app.core.ActivityUtils;
import app.core.KiwiHYVideoPlayer;
import app.core.MediaSource;
import app.core.PlayerReporter;
import app.core.QueueSafe;
import app.core.RenderStartEvent;
import app.core.SafeArrays;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.SystemMediaPlayer;
import app.core.UrlComparator;
import app.core.ViewUtils;

public class KiwiVideoPlayerProxy extends AbstractKiwiVideoPlayerProxy implements TextureView.SurfaceTextureListener {

    private static final String s_tag = "KVideoPlayerProxy";

    // 播放线程
    public static final HandlerThread playerThread = KHandlerThread.newStartHandlerThread("KVideoPlayerProxy");
    /**
     * Created once by initHandler. Every message-posting method below depends on it, so it must
     * exist before any of them run; init ensures this by calling initHandler before postInit.
     */
    public PlayerHandler handler;
    public Context context;

    /**
     * Taken from the VideoDefinition in updateSourceAndPlayByUrl, or 0 when none is given, and
     * returned unchanged by getBitrate.
     */
    public long bitrate = 0;
    /**
     * Starts as an empty url with index 0 and is replaced by setUpSource. isSourceChanged compares
     * it with the player's own source, and a mismatch leads to a release and a fresh prepare.
     */
    public MediaSource dataSource = new MediaSource("", 0);    // 保存数据源地址，以判断是否为相同视频
    /**
     * Created lazily by ensurePlayer, and set to null after release in destroyInnerPlayer and in
     * onSurfaceTextureAvailable. Methods copy it into a local before use.
     */
    public IKiwiVideoPlayer videoPlayer;

    /**
     * Kept in step with dataSource by setUpSource: it holds the parsed url, or null when the url
     * is empty.
     */
    public Uri uri = null;

    /**
     * 是否自动刷新时间信息默认刷新
     */
    public boolean autoRefresh = true;
    /**
     *  监听播放时间定时器
     */
    public TimerTool timerTool;
    /**
     * Stops the timer on the first start or tick that finds the status is no longer PLAY. Progress
     * is still reported on that same call. For non-HY players it also reports position and
     * duration on each tick.
     */
    public TimerTool.TimeListener timeListener;
    /**
     * 本地缓存
     */
    public View videoView;
    /**
     * Created on first use by initTextureView, with this proxy as its SurfaceTextureListener.
     * resolveView returns it whenever isHyPlayer is false.
     */
    public KiwiTextureView textureView;
    /**
     * Built on demand by initLayout, or taken from config.getVideoLayout in setupHyPlayerView.
     * releaseAllResources sets it to null so the next use builds a new one.
     */
    public HYMVideoLayout playerLayout;


    /**
     * Held across view re-attachments so that onSurfaceTextureAvailable can rebind the same
     * texture instead of preparing again. releasePlayer, releaseAllResources and releaseSurfaces
     * release and clear it.
     */
    public SurfaceTexture surfaceTexture = null;
    // TextureView的渲染对象
    public Surface surface;
    /**
     * 宽高高度模式
     */
    public int screenStyle;
    /**
     * The last ViewGroup that attachToContainer accepted. restartPlayer re-attaches to it, and
     * needSurfaceRebind compares the view's parent against it. releaseAllResources clears it.
     */
    public ViewGroup container;

    public AudioManager audioManager;
    /**
     * applyStatus applies this to the player on every status change. preparePlayer turns mute on
     * for the HY player, but the PREPARING update that follows right after applies this value.
     */
    public boolean muted;

    public VideoPlayNetworkTool networkTool;
    /**
     * When true, handlePlayEvent, handleRePlayEvent and handlePlayingState skip their network
     * checks. disableNetworkCheck sets it, and no code here resets it.
     */
    public boolean networkChecked;
    /**
     * Gates the automatic resume on a switch to wifi in initNetworkListener.
     */
    public boolean enableReplayOnNetChange = true;

    /**
     * -1 means nothing is pending. seekInnerTo and the non-background completion path reset it to
     * -1. For the system player, the 702 and -18 info codes consume it.
     */
    public long seekPosition;  // 非HYPlayer缓冲结束后待执行的seek位置
    /**
     * The pending 60 second prepare timeout. updatePlayerStatus cancels it on any status other
     * than PREPARING.
     */
    public Runnable timeoutRunnable;

    // 记录当前播放器的类型
    public int playerType;

    /**
     * Carries the three changeSource arguments through message 6 to updateSourceInner.
     */
    public static class ChangeSourceParams{
        public boolean needPause;
        public long seekPosition;
        public MediaSource dataSource;

        public ChangeSourceParams(boolean needPause, long seekPosition, MediaSource uri) {
            this.needPause = needPause;
            this.dataSource = uri;
            this.seekPosition = seekPosition;
        }
    }

    /**
     * Holds PLAY, PAUSE and BUFFERING_PAUSE commands that arrive while PREPARING.
     * flushPendingEvents drains them in arrival order once the status becomes PREPARED, and
     * releaseAllResources and IdleState clear them.
     */
    public final Queue<PlayCommand> eventQueue = new LinkedBlockingDeque<>();
    /**
     * Holds one handler per PlayerStatus, filled by initStateHandlers. A status with no entry
     * makes moveToState drop the command.
     */
    public final Map<PlayerStatus, PlayerStateHandler> stateHandlers = new HashMap<>();
    /**
     * When true, completion starts playback again instead of ending. The IDLE path then keeps the
     * network tool subscribed, and so does the ERROR_IDLE path.
     */
    public boolean backgroundPlay = false;

    /**
     * Period passed to timerTool.start when the status becomes PLAY or BUFFERING_PLAY.
     */
    public int timerInterval = 1000;

    /**
     * Seek target stored by updateSourceInner when a new source arrives while paused.
     * handlePlayEvent uses it when the source changed and the requested position is -1, then
     * resets it to -1. For example, a paused source change with 45000 followed by play(extra, -1)
     * restarts at 45000.
     */
    public long pendingSeekPosition = -1;

    /**
     * Runs on the player thread for the HY type and on the main thread otherwise, so all state
     * changes run on one looper. The codes are: 0 play, 1 pause, 2 and 3 play or pause commands
     * that may carry a seek, 4 release, 5 status update, 6 source change, 7 replay, 8 attach, 9
     * detach, 10 destroy, 11 idle, 12 HY view setup, 13 live and vod url, 14 player config.
     */
    public class PlayerHandler extends Handler {

        public PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            KLog.debug(s_tag, "TestS playerInner msg.what[%s],[%s] [%s]", msg.what, KiwiVideoPlayerProxy.this,Looper.myLooper() != Looper.getMainLooper());

            switch (msg.what) {
                case 0:
                    // The position arrives as a boxed Long in msg.obj; anything else, including
                    // null, becomes 0.
                    handlePlayEvent(msg.arg1, msg.obj instanceof Long ? (long)msg.obj :0);
                    break;
                case 1:
                    handlePauseEvent(msg.arg1);
                    break;
                case 2:
                    // Builds the command directly and skips handlePlayEvent's network and source
                    // checks. seekTo posts this with arg1 15. The PlayCommand's seekFlag is set
                    // for any position other than -1.
                    moveToState(new PlayCommand(PlayEvent.PLAY, msg.arg1, msg.obj instanceof Long ? (long)msg.obj :0));
                    break;
                case 3:
                    moveToState(new PlayCommand(PlayEvent.PAUSE, msg.arg1, msg.obj instanceof Long ? (long)msg.obj :0));
                    break;
                case 4:
                    // arg1 is 1 for a release caused by an error, and arg2 carries the status
                    // extra for that release.
                    if (msg.arg1 == 1) {
                        // 播放出错，进入ErrorIdle状态
                        moveToState(new PlayCommand(PlayEvent.ERROR_IDLE, msg.arg2, true));
                    } else {
                        // 播放停止，直接释放回Idle状态
                        moveToState(new PlayCommand(PlayEvent.RELEASE_IDLE, msg.arg2, false));
                    }
                    break;
                case 5:
                    // Posted by sendStatusInner, so status changes reported from player callbacks
                    // run on this looper after any earlier messages.
                    updatePlayerStatus((PlayerStatus) msg.obj , msg.arg1);
                    break;
                case 6:
                    if (msg.obj instanceof ChangeSourceParams){
                        updateSourceInner(((ChangeSourceParams) msg.obj).needPause, ((ChangeSourceParams) msg.obj).seekPosition , ((ChangeSourceParams) msg.obj).dataSource);
                    }
                    break;
                case 7:
                    handleRePlayEvent(msg.arg1,msg.obj instanceof Long ? (long)msg.obj :0);
                    break;
                case 8:
                    attachToContainerMain((ViewGroup) msg.obj);
                    break;
                case 9:
                    detachFromContainerMain(resolveView());
                    break;
                case 10:
                    destroyInnerPlayer(msg.arg1);
                    break;
                case 11:
                    moveToState(new PlayCommand(PlayEvent.IDLE, msg.arg2, false));
                    break;
                case 12:
                    setupHyPlayerView();
                    break;
                case 13:
                    // obj holds live and vod urls separated by a comma, and a missing part becomes
                    // an empty string. For example, "a" gives live url a and an empty vod url.
                    String[] str = ((String) msg.obj).split(",");
                    updateLiveVodUrlInner(SafeArrays.getString(str, 0, ""), SafeArrays.getString(str, 1, ""));
                    break;
                case 14:
                    if (msg.obj instanceof Map) {
                        updatePlayConfigInner((Map) msg.obj);
                    }
                    break;

            }

            KLog.debug(s_tag, "TestS playerInner end msg.what[%s],[%s]", msg.what, KiwiVideoPlayerProxy.this);
        }
    }

    /**
     * Order matters here. The player type must be read before initHandler picks a looper, and
     * state handlers must exist before any message runs. postInit comes last because it sends
     * through the handler. A null context falls back to BaseApp's application context, and a null
     * config to an unmuted default.
     */
    public final void init(Context context, IPlayerConfig.PlayerConfig config) {
        if(context != null) {
            this.context = context.getApplicationContext();
        } else {
            this.context = BaseApp.gContext.getApplicationContext();
        }

        // 设置配置
        if (config != null) {
            this.config = config;
        } else {
            IPlayerConfig.PlayerConfigBuilder builder = new IPlayerConfig.PlayerConfigBuilder();
            builder.setMute(false);
            this.config = builder.build();
        }
        updatePlayerConfigType();
        initHandler();
        initPlayer();
        postInit();
    }

    /**
     * Same as passing an unmuted default config.
     */
    public KiwiVideoPlayerProxy(Context context) {
        IPlayerConfig.PlayerConfigBuilder builder = new IPlayerConfig.PlayerConfigBuilder();
        builder.setMute(false);
        init(context, builder.build());
    }

    public KiwiVideoPlayerProxy(Context context, IPlayerConfig.PlayerConfig config) {
        init(context, config);
    }

    /**
     * 初始化Handler，HYPlayer在播放线程处理消息，其他在主线程
     */
    public final void initHandler() {
        // The looper is chosen once here. If ensurePlayer later sees a different type, it
        // recreates the player but keeps this handler.
        if (playerType == 2) {
            handler = new PlayerHandler(playerThread.getLooper());
        }else {
            handler = new PlayerHandler(Looper.getMainLooper());
        }
    }


    /**
     * Reads the type from the dynamic config key vod_player_config, defaulting to 2, and returns
     * whether it differs from the stored value; ensurePlayer uses that result to rebuild the
     * player. The field starts at 0, so the first call returns true for any other configured
     * value.
     */
    public final boolean updatePlayerConfigType() {
        int type = ServiceCenter.getService(IDynamicConfigModule.class).getInt("vod_player_config", 2);
        KLog.info(s_tag, "currentPlayerConfig[%s]", type);

        boolean isChanged = playerType != type;
        playerType = type;
        return isChanged;
    }

    /**
     *  初始化播放器
     */
    public final void initPlayer() {
        KLog.info(s_tag, "init %s", this);

        // State handlers are registered before anything can dispatch to them.
        initStateHandlers();

        networkTool = new VideoPlayNetworkTool(context);

        initNetworkListener();

        timerTool = new TimerTool();
        timeListener = new TimerTool.TimeListener() {
            @Override
            public void onStart() {
                if (!isPlaying2()) {
                    timerTool.stop();
                }

                if (!isHyPlayer()) {
                    notifyProgress(getCurrentPosition(), getDuration());
                }
            }

            @Override
            public void onTick() {
                if (!isPlaying2()) {
                    timerTool.stop();
                }

                if (!isHyPlayer()) {
                    notifyProgress(getCurrentPosition(), getDuration());
                }
            }
        };
    }

    /**
     * Message 12 makes setupHyPlayerView run on the handler's looper rather than on the
     * constructing thread.
     */
    public final void postInit() {
        Message message = new Message();
        message.what = 12;
        handler.sendMessage(message);
    }


    /**
     * After this, every later play, replay and PLAY-status network check passes without asking the
     * network tool.
     */
    public void disableNetworkCheck() {
        networkChecked = true;
    }

    /**
     * Only a HYMVideoLayout supports this; with a texture view the call does nothing. resolveView
     * may create the view as a side effect.
     */
    public void setOverlayOnTop(boolean top) {
        View view = resolveView();
        if (view instanceof HYMVideoLayout) {
            ((HYMVideoLayout) view).setZOrderMediaOverlay(top);
        }
    }


    /**
     * 切换源（交给播放线程处理）
     * @param needPause
     * @param ms
     * @param seekPosition
     */
    public final void changeSource(boolean needPause, MediaSource ms, long seekPosition) {
        // Every source change goes through message 6, so it is handled in order after commands
        // already queued.
        KLog.info(s_tag, "changeSource needPause[%b],uri[%s],%s", needPause, ms, this);

        Message message = new Message();
        message.what = 6;
        message.obj = new ChangeSourceParams(needPause, seekPosition, ms);
        handler.sendMessage(message);
    }

    /**
     * 停止（释放播放器资源）
     */
    public final void destroyMessage(int extra) {
        // Listeners are cleared at once on the calling thread, before the queued destroy message
        // runs.
        clearListeners();
        Message message = new Message();
        message.what = 10;
        message.arg1 = extra;
        handler.sendMessage(message);
    }

    /**
     * 停止视频
     *
     * @param byError 是否由于错误停止
     * @param extra
     */
    public final void releaseMessage(boolean byError, int extra) {
        KLog.debug(s_tag, "release mCurrentState[%s],byError[%b],extra[%d],%s", playerStatus, byError, extra, this);

        Message message = new Message();
        message.what = 4;
        // A value of 1 sends the handler to ERROR_IDLE with extra as the status extra. A value of
        // 0 sends RELEASE_IDLE, which ends in IDLE with extra 2 inside releasePlayer.
        message.arg1 = byError ? 1 : 0;
        message.arg2 = extra;

        handler.sendMessage(message);
    }

    /**
     * 暂停，但未停止
     *
     * @param needRelease 仅用于日志，不真正释放
     * @param extra
     */
    private void pause(boolean needRelease, int extra) {
        // Posts message 1, which handlePauseEvent turns into a PAUSE command without a seek.
        KLog.info(s_tag, "pause needRelease[%b],extra[%d],%s", needRelease, extra, this);

        Message message = new Message();
        message.what = 1;
        message.arg1 = extra;

        handler.sendMessage(message);
    }

    /**
     *  创建视频
     */
    public final IKiwiVideoPlayer createPlayer(Context context) {
        // Type 3 gives a SystemMediaPlayer. Every other value gives a KiwiHYVideoPlayer,
        // configured from the config with texture view use, caching, background play, auto
        // reconnect and buffer timeout.
        if (playerType == 3) {
            return new SystemMediaPlayer(this.context);
        }else {
            return new KiwiHYVideoPlayer(this.context, useTextureView(), getConfig().isCacheEnabled(), backgroundPlay, getConfig().isAutoReconnect(), getConfig().getBufferTimeout());
        }
    }

    /**
     * 判断当前状态是否是已停止的，包括Idle和ErrorIdle
     *
     * @return
     */
    @Override
    public boolean isReleased() {
        return playerStatus == PlayerStatus.IDLE || playerStatus == PlayerStatus.ERROR_IDLE;
    }


    /**
     * Besides returning the view for the current type, it stores that view in videoView and may
     * create it. The release paths therefore treat a non-null videoView as a view that was handed
     * out and may need detaching.
     */
    public final View resolveView() {
        if (isHyPlayer()) {
            videoView = getLayout();
        } else {
            videoView = getTextureView();
        }

        return videoView;
    }

    /**
     * 初始化layout，已存在时不重复创建
     *
     */
    public final void initLayout() {
        // An existing layout, including one taken from config in setupHyPlayerView, is kept as it
        // is.
        if (playerLayout == null) {
            KLog.debug(s_tag, "initHYMVideoLayout :%s", this);
            playerLayout = new HYMVideoLayout(context);
            playerLayout.setId(R.id.video_play_container);
        }
    }

    public final HYMVideoLayout getLayout() {
        initLayout();
        return playerLayout;
    }


    /**
     * 初始化播放界面
     */
    public final void initTextureView() {
        if (textureView == null) {
            KLog.debug(s_tag, "initTextureView :%s", this);
            textureView = new KiwiTextureView(context);
            // The proxy listens to the texture lifecycle so the player can be prepared once a
            // texture exists. The saved screenStyle is applied when the view is created.
            textureView.setSurfaceTextureListener(this);
            textureView.updateVideoDisplayScreenStyle(screenStyle);
        }
    }

    public KiwiTextureView getTextureView() {
        initTextureView();
        return textureView;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
        KLog.debug(s_tag, "onSurfaceTextureAvailable ,width[%d],height[%d],parentView: %s,%s", width, height, container, this);

        // A SystemMediaPlayer that is still preparing is thrown away when a texture becomes
        // available. Clearing videoPlayer and surface makes the branch below create a new player
        // and Surface and prepare again.
        if (videoPlayer instanceof SystemMediaPlayer){
            if (playerStatus == PlayerStatus.PREPARING) {
                videoPlayer.release();
                surface = null;
                videoPlayer = null;
            }
        }

        // If there is no saved texture or no player, this texture is kept and playback is prepared
        // at currentPosition when a url is set. Otherwise the saved texture is kept and only
        // rebound below, so playback continues after the view is attached again.
        if (surfaceTexture == null || videoPlayer == null) {
            // 如果播放界面第一次初始化
            surfaceTexture = st;
            if (!FP.empty(dataSource.getUrl())) {
                preparePlayer(currentPosition);
            }
        }

        // 绑定播放界面
        bindSurfaceTexture(surfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        KLog.debug(s_tag, "onSurfaceTextureDestroyed :%s", this);

        // Below API 21 this always returns false.
        boolean isOverSdk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // 仍持有surfaceTexture时返回false，由播放器自行释放
        return isOverSdk && surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}



    /**
     * Full reset used for IDLE commands and for destroy. It clears queued commands, position,
     * container, source, listeners, surfaces, layout and the network subscription, then reports
     * IDLE with extra 2. With byDestroy false the player object is reset or created so it can be
     * reused. destroyInnerPlayer passes true and releases the player afterwards.
     */
    public final void releaseAllResources(int extra, boolean byDestroy) {
        KLog.info(s_tag, "releaseInner,byDestroy[%s],extra[%s],%s", byDestroy, extra, this);

        if (audioManager != null) {
            audioManager = null;
        }

        QueueSafe.clear(eventQueue);
        currentPosition = 0;


        if (videoView != null) {
            // Called from the player thread, this posts the detach to the main thread, where it
            // runs later.
            detachFromContainerMain(resolveView());
        }
        container = null;

        if (!byDestroy) {
            if (videoPlayer != null) {
                videoPlayer.reset();
            } else {
                ensurePlayer();
            }
        }

        // An empty source makes tryStartPlayerInner report ERROR_IDLE with extra 13 until a new
        // source is set.
        setUpSource(new MediaSource("", 0));

        // Here surface and surfaceTexture are released only on API 19 and above; releaseSurfaces,
        // called just below, releases them at any level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }

        clearListeners();

        releaseSurfaces();
        playerLayout = null;

        handler.removeCallbacksAndMessages(this);
        releaseNetworkTool();

        updatePlayerStatus(PlayerStatus.IDLE, 2);
    }

    /**
     * Stops playback but keeps the source and container, so a later play can start the same video
     * again. byError selects ERROR_IDLE with the given extra; otherwise the status becomes IDLE
     * with extra 2. A muted HY player keeps its layout attached, matching setupHyPlayerView, which
     * adds that layout at setup. Every caller here passes resetTexture false, which resets the
     * existing player or creates one.
     */
    public final synchronized void releasePlayer(boolean byError, int extra, boolean resetTexture) {
        KLog.info(s_tag, "releaseInner byError[%b],extra[%s],%s", byError, extra, this);
        if (!isHyPlayer() || !config.isMute()) {
            if (videoView != null) {
                detachFromContainerMain(resolveView());
            }
        }

        if (!resetTexture) {
            if (videoPlayer != null) {
                videoPlayer.reset();
            } else {
                ensurePlayer();
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (surface != null) {
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) {
                surfaceTexture.release();
                surfaceTexture = null;
            }
        }

        if (byError) {
            updatePlayerStatus(PlayerStatus.ERROR_IDLE, extra);
        } else {
            updatePlayerStatus(PlayerStatus.IDLE, 2);
        }
    }

    /**
     * Reports position and duration on the main thread 800 ms after a seek.
     */
    public final void postSeekRefresh() {
        KHandlerThread.runOnMainThread(() -> notifyProgress(getCurrentPosition(), getDuration()), 800);
    }

    /**
     *  设置播放源
     *
     * @param ms 播放的源
     */
    public final void setUpSource(MediaSource ms){
        // A null source is logged and ignored, and the current source stays in place.
        if (ms == null) {
            KLog.error(s_tag, "setUpSource null");
            return;
        }

        dataSource = ms;

        if (!FP.empty(ms.getUrl())) {
            uri = Uri.parse(ms.getUrl());
        } else {
            uri = null;
        }
    }

    /**
     * 判断播放器当前的播放源是否与设置的播放源不同
     *
     */
    public final boolean isSourceChanged() {
        // No player, or a player without a url, counts as unchanged, so a fresh player never takes
        // the release-and-restart path. Errors during the comparison also count as unchanged.
        if (videoPlayer == null || videoPlayer.getDataSource() == null || FP.empty(videoPlayer.getDataSource().getUrl()) ) {
            return false;
        }

        try {
            MediaSource source = videoPlayer.getDataSource();
            return !UrlComparator.isSameUrl(dataSource, source);
        } catch (Exception exception) {
            return false;
        }
    }

    public final boolean isErrorIdle(){
        return playerStatus == PlayerStatus.ERROR_IDLE;
    }

    /**
     * 预备阶段，获取播放源等播放相关信息
     *
     * @param position
     */
    public final void preparePlayer(long position) {
        KLog.debug(s_tag, "preparePlayer :%s", this);

        // ensurePlayer may rebuild the player if the configured type changed, so the local copy is
        // taken after it.
        ensurePlayer();
        final IKiwiVideoPlayer mp = videoPlayer;

        //设置保持屏幕常亮
        if (container != null) {
            // The keep-screen-on flag is posted to the container's own looper because this code
            // may run on the player thread.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (container != null) {
                        container.setKeepScreenOn(true);
                    }
                }
            });
        }

        // 绑定事件监听
        bindPlayerListeners();

        try {
            mp.setDataSource(dataSource);

            if (isHyPlayer()) {
                // The HY player starts muted. The PREPARING update below calls applyStatus, which
                // then applies the muted field.
                mp.setMuted(true);
            } else {
                mp.setMuted(muted);
            }
            updateVideoDisplayScreenStyle(screenStyle);

            setupPlayerView();


            notifyVodPlayTime(101, System.currentTimeMillis(), null);

            // PREPARING is set before starting, so the 60 second timeout is armed and commands
            // arriving in the meantime are queued.
            updatePlayerStatus(PlayerStatus.PREPARING, 0);

            if (isHyPlayer()) {
                // The HY player takes the start position directly, with -1 meaning no seek. The
                // system player always prepares asynchronously and keeps the position in
                // seekPosition until buffering ends.
                if (position != -1) {
                    mp.start(position);
                } else {
                    mp.prepareAsync();
                }
            } else {
                seekPosition = position;
                mp.prepareAsync();
            }

            KLog.debug(s_tag, "PREPARING");
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(s_tag, e);
            // A failing prepare becomes an error release with extra 1 through message 4, so the
            // release runs after the current message.
            releaseMessage(true, 1);
        }
    }

    /**
     * The listener fields are created with the proxy, so the same instances are set on each new
     * player. Several callbacks compare their mp argument with videoPlayer to ignore an older
     * player.
     */
    public final void bindPlayerListeners() {
        if (videoPlayer == null) {
            return;
        }

        videoPlayer.setPreparedListener(preparedListener);
        videoPlayer.setVideoSizeChangedListener(videoSizeListener);
        videoPlayer.setCompletionListener(completionListener);
        videoPlayer.setErrorListener(errorListener);
        videoPlayer.setInfoListener(infoListener);
        videoPlayer.setRenderStartListener(renderStartListener);
        videoPlayer.setBufferingUpdateListener(bufferingListener);
        videoPlayer.setHyStaticListener(hyStaticListener);
        videoPlayer.setPlaybackTimeChangedListener(playbackTimeListener);
        videoPlayer.setCacheTimeChangeListener(cacheTimeListener);
        videoPlayer.setHyUpdateM3u8Listener(updateM3u8Listener);
        videoPlayer.setHyVodLiveCdnChangeListener(cdnChangeListener);
    }

    public final void releaseNetworkTool() {
        if (networkTool != null) {
            networkTool.unsubscribe2();
        }
    }


    /**
     * Calls subscribe2 on the network tool. attachToContainer, the PLAY status and the
     * network-error paths call this, and releaseNetworkTool undoes it with unsubscribe2.
     */
    public void pauseNetworkTool() {
        if (networkTool != null) {
            networkTool.subscribe2();
        }
    }

    /**
     * 保证播放器不为空，播放器类型变化时重新创建
     */
    public final void ensurePlayer() {
        // Rebuilds the player when the configured type changed or no player exists. A new player
        // gets the statistics and debug flags and the saved playback speed from config.
        if (updatePlayerConfigType() || videoPlayer == null) {
            KLog.info(s_tag, "CurrentPlayerConfig[%s],[%s]", playerType, this);
            videoPlayer = createPlayer(context);
            videoPlayer.setVideoFlags(getConfig().isStatisticsEnabled(), getConfig().isDebugMode());
            setTrickPlaySpeed(config.getPlaybackSpeed());
        }
    }

    /**
     * 处理播放事件，网络不可用时按网络错误处理
     *
     * @param extra
     */
    public final void handlePlayEvent(int extra, long position) {
        // The network check runs first and the source comparison second. Only an unchanged source
        // becomes a PLAY command for the current state.
        KLog.info(s_tag, "handlePlay extra[%s],%s", extra, this);
        if (!networkChecked && !networkTool.isNetworkAvailable()) {
            // A HY player with zero duration, or with no network reported by ArkUtils, goes ahead
            // even though the network tool reports no network.
            if (!isLiveNetworkUnavailable()) {
                KLog.info(s_tag, "handlePlay error net,extra[%s],%s", extra, this);
                if (backgroundPlay) {
                    pauseNetworkTool();
                }
                handleNetworkError();
                return;
            }
        }

        // A changed source is released and restarted with reset true, which attaches the view to
        // container again before preparing.
        if (isSourceChanged()) {
            releasePlayer(false, extra, false);
            restartPlayer(true, position == -1 ? pendingSeekPosition : position);
            pendingSeekPosition = -1;
        } else {
            moveToState(new PlayCommand(PlayEvent.PLAY, extra, position));
        }
    }

    /**
     * Extra 14 means ArkUtils reports no network at all. Extra 17 means ArkUtils reports a network
     * while the network tool reports none. A playing player is paused; in any other status the
     * extra is stored and the current status is announced again.
     */
    public final void handleNetworkError() {
        if (!networkTool.isNetworkAvailable()) {
            if (!ArkUtils.networkAvailable()) {

                if (playerStatus == PlayerStatus.PLAY) {
                    // In this branch the extra only reaches pausePlayer's log, and statusExtra is
                    // not updated here.
                    pausePlayer(14);
                } else {
                    statusExtra = 14;
                    notifyPlayerStatus(playerStatus, 14);
                }
            } else {
                if (playerStatus == PlayerStatus.PLAY) {
                    pausePlayer(17);
                } else {
                    pauseNetworkTool();
                    statusExtra = 17;
                    notifyPlayerStatus(playerStatus, 17);
                }
            }
        }
    }

    /**
     * 处理重新播放事件
     *  播放状态为complete 后进入此方法
     * @param extra
     */
    public final void handleRePlayEvent(int extra, long position) {
        // Used once the status is COMPLETED. Unlike handlePlayEvent, a changed source is only
        // released here, and the PLAY command then goes to the state now current. That state is
        // IDLE after a release, and it prepares again through tryStartPlayerInner.
        KLog.info(s_tag, "handleRePlay extra:%d,%s,%s", extra, position, this);

        if (!networkChecked && !networkTool.isNetworkAvailable()) {
            // In this branch the network tool has already reported no network. The error path is
            // taken when ArkUtils reports a network or the player is not HY; a HY player with no
            // network at all continues.
            if (networkTool.isNetworkAvailable() || ArkUtils.networkAvailable() || !isHyPlayer()){
                KLog.info(s_tag, "handleRePlay error net extra:%d,%s",extra, this);
                if (backgroundPlay) {
                    pauseNetworkTool();
                }
                handleNetworkError();
                return;
            }
        }

        if (isSourceChanged()) {
            releasePlayer(false, extra, false);
        }

        moveToState(new PlayCommand(PlayEvent.PLAY, extra, position));
    }


    @Override
    public boolean isPlaying() {
        return playerStatus == PlayerStatus.PLAY || playerStatus == PlayerStatus.BUFFERING_PLAY;
    }

    public boolean isPaused() {
        return playerStatus == PlayerStatus.PAUSE || playerStatus == PlayerStatus.BUFFERING_PAUSE;
    }

    @Override
    public boolean needRePlay() {
        return isReleased() || playerStatus == PlayerStatus.COMPLETED;
    }

    public boolean isCompleted() {
        return playerStatus == PlayerStatus.COMPLETED;
    }

    /**
     * True for a HY player whose duration is 0, or when ArkUtils reports no network.
     * handlePlayEvent uses it to skip the network error.
     */
    public final boolean isLiveNetworkUnavailable() {
        return (isHyPlayer() && getDuration() == 0) || (isHyPlayer() && !ArkUtils.networkAvailable());
    }

    /**
     * 开播
     *
     * @param extra
     */
    public final void play(int extra, long position) {
        KLog.info(s_tag, "play extra:%s,%s", extra, this);
        // A position of -1 asks for no seek. handlePlayEvent then falls back to
        // pendingSeekPosition if the source has changed.
        Message message = new Message();
        message.what = 0;
        message.arg1 = extra;
        message.obj = position;

        handler.sendMessage(message);
    }

    public final void handlePauseEvent(final int extra) {
        KLog.info(s_tag, "handlePause extra:%d,%s", extra, this);
        moveToState(new PlayCommand(PlayEvent.PAUSE, extra));
    }

    /**
     * Resumes the existing player without seeking; it sets no status itself.
     */
    public final void startPlayer(int extra) {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            KLog.info(s_tag, "PLAY extra:%d,%s", extra, this);
            mp.play();
        }
    }

    /**
     * 播放器seek，并通知当前状态
     *
     * @param position
     * @param extra
     */
    public final void seekInnerTo(final long position, int extra) {
        // Announces the current status again with the caller's extra and clears seekPosition so
        // that buffering end does not seek again. It then seeks and schedules a progress refresh.
        // For example, seekTo(30000) while playing posts message 2 with extra 15, and PlayState
        // sees seekFlag and calls this with 30000 and 15.
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            KLog.info(s_tag, "seekTo seekPosition:%s,extra:%d,%s", position, extra, this);
            notifyPlayerStatus(playerStatus, extra);
            seekPosition = -1;
            mp.seekTo(position);
            postSeekRefresh();
        }
    }

    /**
     * 播放器暂停
     *
     * @param extra
     */
    public final void pausePlayer(int extra) {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            KLog.info(s_tag, "PAUSE extra:%d,%s", extra, this);
            mp.pause();
        }
    }

    public final void flushPendingEvents() {
        // Runs when the status becomes PREPARED and replays queued commands in arrival order, each
        // against the state current at that moment.
        if (FP.empty(eventQueue)) {
            return;
        }

        PlayCommand command = QueueSafe.poll(eventQueue);
        while (command != null) {
            moveToState(command);
            command = QueueSafe.poll(eventQueue);
        }
    }

    /**
     * The command's event selects the method, and the current playerStatus selects the handler, so
     * one event behaves differently in each state. A null command or event is logged and dropped.
     */
    public void moveToState(PlayCommand playCommand) {
        if (playCommand == null || playCommand.event == null) {
            KLog.error(s_tag, "playCommand = %s", playCommand == null ? "": playCommand);
            return;
        }

        KLog.info(s_tag, "moveToState mCurrentState [%s],target[%s],extra[%s],%s", playerStatus,  playCommand.event, playCommand.extra, this);
        PlayerStateHandler stateHandler = SafeMaps.get(stateHandlers, playerStatus, null);
        if (stateHandler != null) {
            stateHandler.dispatch(playCommand);
        }
    }

    /**
     * 改变播放状态
     *
     * @param status
     * @param extra
     */
    public final void updatePlayerStatus(PlayerStatus status, int extra) {
        // The only place that writes playerStatus. PLAY passes through handlePlayingState, which
        // may replace the announcement with a network error; every other status is applied and
        // announced directly.
        KLog.info(s_tag, "updatePlayerStatus:%s,extra:%s,%s", status, extra, this);

        playerStatus = status;
        statusExtra = extra;
        switch (status) {
            case PREPARED:
                // Commands queued while preparing are replayed now that the player can accept
                // them.
                flushPendingEvents();
                break;

            case PREPARING:
                // 开始检测预备超时
                startPreparingTimeout();
                break;

            case PLAY:
                pauseNetworkTool();
                if (autoRefresh) {
                    timerTool.start(timerInterval, timeListener);
                }
                break;

            case BUFFERING_PLAY:
                if (autoRefresh) {
                    timerTool.start(timerInterval, timeListener);
                }
                break;

            case PAUSE:
                notifyProgress(getCurrentPosition(), getDuration());
                break;
            case ERROR_IDLE:
                // A failure with extra 14 keeps the network tool subscribed, so the wifi listener
                // can resume playback from it.
                if (statusExtra != 14 && !backgroundPlay) {
                    releaseNetworkTool();
                }
                timerTool.stop();
                break;

            case COMPLETED:
                notifyProgress(getCurrentPosition(), getDuration());
                // fall through
            case IDLE:
                if (!backgroundPlay) {
                    releaseNetworkTool();
                }
                timerTool.stop();
                break;
            default:
                break;
        }

        // Leaving PREPARING in any way disarms the timeout.
        if (timeoutRunnable != null && playerStatus != PlayerStatus.PREPARING) {
            handler.removeCallbacks(timeoutRunnable);
        }

        if (playerStatus == PlayerStatus.PLAY) {
            handlePlayingState(status, extra);
        } else {
            applyStatus(status, extra);
        }
    }

    /**
     * Replaces any earlier timeout. If the status is still PREPARING after 60 seconds and nothing
     * is queued, it releases with error extra 16. If commands are queued, it releases to IDLE and
     * starts again at currentPosition with extra 16, keeping the queue for when preparation ends.
     */
    public final void startPreparingTimeout() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
        }


        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (getPlayerStatus() == PlayerStatus.PREPARING) {
                    KLog.error(s_tag, "preparing time out state: %s", KiwiVideoPlayerProxy.this);
                    if (FP.empty(eventQueue)) {
                        releaseMessage(true, 16);
                    } else {
                        // RELEASE_IDLE in PreparingState calls releasePlayer, which leaves the
                        // status at IDLE, so the call that follows goes through restartPlayer.
                        moveToState(new PlayCommand(PlayEvent.RELEASE_IDLE, 0, false));
                        tryStartPlayerInner(16, currentPosition);
                    }
                }
            }
        };

        //60秒超时
        handler.postDelayed(timeoutRunnable, 60 * 1000);
    }

    /**
     * For the HY player, only ArkUtils online with the network tool offline counts as an error.
     * For other players, any offline report from the network tool counts. On error the PLAY status
     * stays stored but is not announced by this call.
     */
    public final void handlePlayingState(PlayerStatus status, int extra) {
        if (isHyPlayer()) {
            if (!networkChecked && ArkUtils.networkAvailable() && !networkTool.isNetworkAvailable()) {
                handleNetworkError();
                return;
            }
        } else {
            if (!networkChecked && !networkTool.isNetworkAvailable()) {
                handleNetworkError();
                return;
            }
        }

        applyStatus(status, extra);
    }

    /**
     * Applies the muted field again on every status change, before listeners are told.
     */
    public final void applyStatus(PlayerStatus status, int extra) {
        IKiwiVideoPlayer mp = videoPlayer;
        if(mp != null){
            mp.setMuted(muted);
        }
        notifyPlayerStatus(status, extra);
    }

    public boolean isDecodeDisabled() {
        return !config.isCacheEnabled();
    }


    /**
     * 设置播放器的播放倍速
     * @param speed
     */
    public void setTrickPlaySpeed(double speed) {
        // The speed is saved in config even when the current player cannot use it, and
        // ensurePlayer applies it again to each new player.
        KLog.info(s_tag, "setTrickPlaySpeed speed:%s,%s", speed, this);
        config.setPlaybackSpeed(speed);
        IKiwiVideoPlayer mp = videoPlayer;
        if (isHyPlayer() && mp instanceof KiwiHYVideoPlayer){
            ((KiwiHYVideoPlayer) mp).setTrickPlaySpeed(speed);
        }
    }


    /**
     * 绑定SurfaceTexture
     *
     * @param surfaceTexture
     */
    public final void bindSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Rebinds only when the view holds a different texture; requestLayout is then called so
        // the view lays out again with it.
        TextureView textureView = getTextureView();
        if (textureView.getSurfaceTexture() != surfaceTexture) {
            // 绑定播放界面
            textureView.setSurfaceTexture(surfaceTexture);

            // 强制刷新播放界面
            textureView.requestLayout();
        }
    }

    /**
     * 设置呈现View
     * 绑定SurfaceTexture
     */
    public final void setupPlayerView() {
        if (isHyPlayer()) {
            ((KiwiHYVideoPlayer)videoPlayer).addVideoLayout(context ,getLayout());
        } else {
            bindSurface();
        }
    }

    /**
     * The Surface wrapping surfaceTexture is created once and reused until a release clears it. It
     * needs surfaceTexture to be set, which onSurfaceTextureAvailable does before preparing.
     */
    public final void bindSurface() {
        if (surface == null) {
            surface = new Surface(surfaceTexture);
        }

        videoPlayer.setSurface(surface);
    }

    public final void releaseSurfaces() {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }


    /**
     * Applies the flags to the current player now and stores them in config, which ensurePlayer
     * reads for players created later.
     */
    public void setPlayerOptions(boolean isStatisticOpen, boolean isLogOpen) {
        if(videoPlayer != null){
            videoPlayer.setVideoFlags(isStatisticOpen, isLogOpen);
        }

        IPlayerConfig.PlayerConfig playerConfig = getConfig();
        if (playerConfig != null) {
            playerConfig.setStatisticsEnabled(isStatisticOpen);
            playerConfig.setDebugMode(isLogOpen);
        }
    }

    @Override
    public void updateVideoDisplayScreenStyle(int style) {
        // The style is saved first so a texture view created later picks it up. The HY player gets
        // the matching ScaleMode on its layout, and the texture view update is posted to that
        // view's looper.
        KLog.info(s_tag, "updateVideoDisplayScreenStyle style:%d,%s", style, this);
        screenStyle = style;  // 保存宽高模式
        IKiwiVideoPlayer mp = videoPlayer;
        if (isHyPlayer() && mp != null) {
            ((KiwiHYVideoPlayer)mp).setVideoScaleMode(getLayout(), toScaleMode(screenStyle));
        } else if (textureView != null){
            textureView.post(() -> {
                // 更新mTextureView的显示模式
                textureView.updateVideoDisplayScreenStyle(style);
                textureView.requestLayout();
            });
        }
    }

    /**
     * 转换宽高模式数字和ScaleMode枚举模式
     *
     * @param screenStyle
     * @return
     */
    public final HYConstant.ScaleMode toScaleMode(int screenStyle) {
        // Maps 0 to AspectFit, 1 to FillParent and 2 to ClipToBounds. Any other value, such as 5,
        // falls back to AspectFit.
        switch (screenStyle) {
            case 0:
                return HYConstant.ScaleMode.AspectFit;

            case 1:
                return HYConstant.ScaleMode.FillParent;

            case 2:
                return HYConstant.ScaleMode.ClipToBounds;
        }

        return HYConstant.ScaleMode.AspectFit;
    }

    /**
     * May create the view for the current player type.
     */
    public View getVideoView() {
        return resolveView();
    }

    /**
     * Unlike seekInnerTo, it neither announces the status again nor clears seekPosition. The
     * paused, prepared and buffering paths use it.
     */
    public final void seekPlayer(final long position, final int extra) {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            mp.seekTo(position);
            postSeekRefresh();
        }
    }

    /**
     * @param position 单位: 毫秒
     */
    public void seekTo(final long position) {
        // Routing depends on the status. PAUSE posts message 3 with extra 22 so the seek keeps the
        // pause, and any other status posts message 2 with extra 15. A position of -1 clears
        // seekFlag, which turns the command into a plain play or pause.
        KLog.info(s_tag, "seekTo position[%d],%s", position, this);
        boolean isPause = playerStatus == PlayerStatus.PAUSE;
        Message message = new Message();
        message.what = isPause ? 3 : 2;
        message.arg1 = isPause ? 22 : 15;
        message.obj = position;

        handler.sendMessage(message);
    }

    /**
     * A public pause uses extra 10, the same extra PauseState uses when it announces a repeated
     * pause.
     */
    public void pause(boolean releaseInner) {
        pause(releaseInner, 10);
    }


    /**
     * Message 8 attaches on the handler looper, and attachToContainerMain moves the work to the
     * main thread when needed.
     */
    public void postAttach(ViewGroup parentView) {
        Message message = new Message();
        message.what = 8;
        message.obj = parentView;

        handler.sendMessage(message);
    }


    /**
     * Posts a play event with extra 11 at the player's current position. A source that changed
     * while paused therefore starts at that position rather than at pendingSeekPosition.
     */
    public void resume() {
        KLog.info(s_tag, "resume :%s", this);
        KLog.info("TestVideoPlayer", "resume , pos:" + getCurrentPosition());
        Message message = new Message();
        message.what = 0;
        message.arg1 = 11;
        message.obj = getCurrentPosition();
        handler.sendMessage(message);
    }

    /**
     * bitrate is read from the definition before the source change is posted.
     */
    public void updateSourceAndPlayByUrl(String url, VideoDefinition videoDefinition, long videoId, long position ) {
        KLog.info(s_tag, "TestupdateSourceAndPlay url=%s,position=%s", url, position);
        bitrate = videoDefinition == null ? 0 : videoDefinition.iBitRate;
        updateSource(new MediaSource(url, videoId , videoDefinition), position);
    }

    public void updateSource(MediaSource ms, long position) {
        // 进度为0时按-1处理
        long positionTemp = position == 0 ? -1 : position ;
        // needPause is sampled on the calling thread, before the message runs, so a status change
        // in between does not affect it.
        changeSource(playerStatus == PlayerStatus.PAUSE, ms, positionTemp);
    }

    /**
     * A null source or empty url is stored through setUpSource, and the player is released with
     * error extra 12.
     */
    public final void updateSourceInner(boolean needPause, final long position, MediaSource ms) {
        if (ms == null || FP.empty(ms.getUrl())) {
            KLog.error(s_tag, "updateSourceInner uri empty");
            setUpSource(ms);
            releasePlayer(true, 12, false);
            return;
        }

        // 上报换源统计
        notifyVodPlayTime(102, System.currentTimeMillis(), getReportMap());

        // For the same url, the new source's details are merged into the current one, and only the
        // play or pause state is adjusted, with no new prepare. COMPLETED replays, PAUSE stays
        // paused, anything else gets a play event, and needPause always pauses.
        if (UrlComparator.isSameUrl(ms, dataSource)) {
            dataSource.mergeFrom(ms);
            KLog.warn(s_tag, "updateSourceAndPlay same uri[%s],pause[%s],%s", ms, needPause, this);
            if (!needPause) {
                if (playerStatus == PlayerStatus.COMPLETED) {
                    handleRePlayEvent(21, position);
                } else if (playerStatus != PlayerStatus.PAUSE) {
                    handlePlayEvent(21, position);
                } else {
                    handlePauseEvent(21);
                }
            } else {
                handlePauseEvent(21);
            }

            return;
        }

        KLog.info(s_tag, "updateSourceAndPlay not same uri[%s],%s", ms, this);
        setUpSource(ms);

        // A new source while paused is not prepared yet. The position waits in pendingSeekPosition
        // for the next play event, for which this source counts as changed.
        if (needPause) {
            pendingSeekPosition = position;
            handlePauseEvent(21);
        } else {
            handlePlayEvent(21, position);
        }
    }

    /**
     * Only a KiwiHYVideoPlayer receives the new urls; with other players only the log line
     * remains.
     */
    public final void updateLiveVodUrlInner(String liveUrl, String vodUrl) {
        KLog.info(s_tag, "updateLiveVodUrlInner[%s],%s", liveUrl, this);
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp instanceof KiwiHYVideoPlayer){
            ((KiwiHYVideoPlayer) mp).updateLiveVodUrl(liveUrl, vodUrl);
        }
    }

    /**
     * 初始化各种播放状态的handle
     */
    public final void initStateHandlers() {
        // Each of the nine statuses listed gets a handler. A status without one makes moveToState
        // drop commands while in it.
        SafeMaps.put(stateHandlers, PlayerStatus.IDLE, new IdleState());
        SafeMaps.put(stateHandlers, PlayerStatus.PREPARING, new PreparingState());
        SafeMaps.put(stateHandlers, PlayerStatus.PREPARED, new PreparedState());

        SafeMaps.put(stateHandlers, PlayerStatus.BUFFERING_PAUSE, new BufferingPauseState());
        SafeMaps.put(stateHandlers, PlayerStatus.BUFFERING_PLAY, new BufferingPlayState());
        SafeMaps.put(stateHandlers, PlayerStatus.PAUSE, new PauseState());
        SafeMaps.put(stateHandlers, PlayerStatus.PLAY, new PlayState());
        SafeMaps.put(stateHandlers, PlayerStatus.COMPLETED, new CompletedState());
        SafeMaps.put(stateHandlers, PlayerStatus.ERROR_IDLE, new ErrorIdleState());
    }

    /**
     * After an error, PLAY, PAUSE and BUFFERING_PAUSE all try to start again, and a repeated error
     * is ignored. IDLE does a full reset, and RELEASE_IDLE moves to plain IDLE.
     */
    public class ErrorIdleState extends PlayerStateHandler {
        @Override
        public void onPlay(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            // 错误播放释放回Idle状态
            releasePlayer(false, playCommand.extra, false);
        }
    }

    /**
     * 预备中收到的播放、暂停、缓冲暂停事件先缓存，预备完成后再处理
     */
    public class PreparingState extends PlayerStateHandler {

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onPlay(PlayCommand playCommand) {
            QueueSafe.add(eventQueue, playCommand);
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            QueueSafe.add(eventQueue, playCommand);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {
            QueueSafe.add(eventQueue, playCommand);
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }

    }

    /**
     * PLAY without a seek reports BUFFERING_PLAY, and PAUSE without a seek reports
     * BUFFERING_PAUSE, both with extra 3 through message 5. IDLE and RELEASE_IDLE use extra 0
     * whatever the command carries.
     */
    public class PreparedState extends PlayerStateHandler{

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(0, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, 0, false);
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {

        }

        @Override
        public void onPlay(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekInnerTo(playCommand.seekPosition, playCommand.extra);
            } else {
                sendStatusInner(PlayerStatus.BUFFERING_PLAY, 3);
            }

        }

        @Override
        public void onPause(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekPlayer(playCommand.seekPosition, playCommand.extra);
            } else {
                sendStatusInner(PlayerStatus.BUFFERING_PAUSE, 3);
            }
        }
    }

    /**
     * PLAY resumes or seeks, and PAUSE pauses or seeks without leaving the pause. A further
     * buffering pause is ignored.
     */
    public class BufferingPauseState extends PlayerStateHandler {
        @Override
        public void onPlay(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekInnerTo(playCommand.seekPosition, playCommand.extra);
            } else {
                startPlayer(playCommand.extra);
            }
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekPlayer(playCommand.seekPosition, playCommand.extra);
            } else {
                pausePlayer(playCommand.extra);
            }
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {

        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }
    }

    /**
     * Same as BufferingPauseState, except that a buffering pause command moves the status straight
     * to BUFFERING_PAUSE.
     */
    public class BufferingPlayState extends PlayerStateHandler {

        @Override
        public void onPlay(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekInnerTo(playCommand.seekPosition, playCommand.extra);
            } else {
                startPlayer(playCommand.extra);
            }
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekPlayer(playCommand.seekPosition, playCommand.extra);
            } else {
                pausePlayer(playCommand.extra);
            }
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {
            updatePlayerStatus(PlayerStatus.BUFFERING_PAUSE, playCommand.extra);
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }
    }

    /**
     * PLAY resumes the player without applying any seek. A PAUSE without a seek only announces
     * PAUSE again with extra 10.
     */
    public class PauseState extends PlayerStateHandler {
        @Override
        public void onPlay(PlayCommand playCommand) {
            startPlayer(playCommand.extra);
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekPlayer(playCommand.seekPosition, playCommand.extra);
            } else {
                notifyPlayerStatus(playerStatus, 10);
            }
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {

        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }
    }

    /**
     * Both PLAY and PAUSE start again through tryStartPlayerInner, which seeks the HY player when
     * its playback has ended.
     */
    public class CompletedState extends PlayerStateHandler {

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {

        }

        @Override
        public void onPlay(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }
    }

    /**
     * A buffering pause pauses the player. A PLAY without a seek announces PLAY again with extra
     * 11.
     */
    public class PlayState extends PlayerStateHandler {
        @Override
        public void onPause(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekPlayer(playCommand.seekPosition, playCommand.extra);
            } else {
                pausePlayer(playCommand.extra);
            }
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
            releasePlayer(true, playCommand.extra, false);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {
            pausePlayer(playCommand.extra);
        }

        @Override
        public void onPlay(PlayCommand playCommand) {
            if (playCommand.seekFlag) {
                seekInnerTo(playCommand.seekPosition, playCommand.extra);
            } else {
                notifyPlayerStatus(playerStatus, 11);
            }
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            releaseAllResources(playCommand.extra, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            releasePlayer(false, playCommand.extra, false);
        }
    }

    /**
     * On IDLE and RELEASE_IDLE, commands queued earlier are discarded, and both pass extra 0 on.
     */
    public class IdleState extends PlayerStateHandler {


        @Override
        public void onPlay(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onErrorIdle(PlayCommand playCommand) {
        }

        @Override
        public void onPause(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onBufferingPause(PlayCommand playCommand) {
            tryStartPlayerInner(playCommand.extra, playCommand.seekPosition);
        }

        @Override
        public void onIdle(PlayCommand playCommand) {
            QueueSafe.clear(eventQueue);
            releaseAllResources(0, false);
        }

        @Override
        public void onReleaseIdle(PlayCommand playCommand) {
            KLog.info(s_tag, "IdleStatus handleReleaseIdleEvent");
            QueueSafe.clear(eventQueue);
            releasePlayer(false, 0, false);
        }
    }

    /**
     * Chooses between a full prepare and starting the current player again. No url reports
     * ERROR_IDLE with extra 13, and a released player is prepared again. A preparing player is
     * left alone. A changed source or missing player is released and prepared with the view
     * attached again; otherwise the same player is started.
     */
    public final void tryStartPlayerInner(int extra, long position) {
        KLog.debug(s_tag, "tryStartPlayer extra:%s,position:%s,%s", extra, position, this);


        // 没有视频地址时进入错误状态
        if (TextUtils.isEmpty(dataSource.getUrl())) {
           KLog.error(s_tag, "mUri is null");
            if (!isErrorIdle()) {
                releasePlayer(true, 13, false);
            }
            return;
        }

        ensurePlayer();

        // restartPlayer(false) attaches the view again only when it is no longer under container.
        if (isReleased()) {
            restartPlayer(false, position);
            return;
        }


        if (playerStatus == PlayerStatus.PREPARING) {
            KLog.warn(s_tag, "mCurrentState is Preparing mCurrentState[%s],[%s]", playerStatus, this);
            return;
        }

        IKiwiVideoPlayer mp = videoPlayer;
        /*
         *  如果播放的视频源已经变化或播放器为空，走重新预备开播流程，
         *  否则直接在当前播放器上重新开播
         */
        boolean sourceChanged = isSourceChanged();

        if (sourceChanged || mp == null) {
            releasePlayer(false, extra, false);
            restartPlayer(true, position);
            return;
        }

        mp.setDataSource(dataSource);
        if (isHyPlayer()){
            if (((KiwiHYVideoPlayer) mp).isPlaybackEnded()){
                // A HY player that reached the end starts again by seeking, with -1 turned into 0.
                // For example, position -1 seeks to 0, and 5000 seeks to 5000.
                position = Math.max(0, position);
                mp.seekTo(position);
            } else {
                if (position != -1){
                    mp.start(position);
                } else {
                    mp.start();
                }
            }
        } else {
            if (position != -1){
                mp.start(position);
            } else {
                mp.start();
            }

            // Only the system player's status is set here; no status is set for the HY player in
            // this method.
            updatePlayerStatus(PlayerStatus.PLAY, extra);
        }
    }

    /**
     * For the HY player, the layout is attached if needed and preparation starts at once. For the
     * system player, attaching leaves preparation to onSurfaceTextureAvailable once the view gets
     * a texture, and position is used only when no attach is needed.
     */
    public final void restartPlayer(boolean reset, long position) {
        ensurePlayer();

        if (isHyPlayer() ){
            if (reset || needSurfaceRebind()) {
                attachToContainerMain(container);
            }

            preparePlayer(position);
        } else {
            if (reset || needSurfaceRebind()) {
                attachToContainerMain(container);
            } else {
                preparePlayer(position);
            }
        }

    }

    /**
     * True when the view is missing, has no parent, or sits in a parent other than container. For
     * the system player, a missing surfaceTexture also counts.
     */
    public final boolean needSurfaceRebind() {
        if(isHyPlayer()) {
            return playerLayout == null || playerLayout.getParent() == null || playerLayout.getParent() != container;
        }else{
            return surfaceTexture == null || textureView.getParent() == null || textureView.getParent() != container;
        }
    }

    @Override
    public PlayerStatus getPlayerStatus() {
        return playerStatus;
    }

    /**
     * True only for PLAY, unlike isPlaying, which also counts BUFFERING_PLAY. The timer uses this
     * to stop itself.
     */
    public synchronized boolean isPlaying2() {
        return playerStatus == PlayerStatus.PLAY;
    }

    /**
     * 在主线程从父节点分离
     */
    public final void detachFromContainerMain(final View detachLayout) {
        // View changes must happen on the main thread, so from another thread the detach is posted
        // there and runs later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    detachFromContainer(detachLayout);
                }
            });
        } else {
            detachFromContainer(detachLayout);
        }
    }

    public final void detachFromContainer(View detachLayout) {
        KLog.debug(s_tag, "detachFromContainerInMainThread detachLayout%s,:%s", detachLayout, this);
        // Failures while removing are logged rather than thrown, so the release paths continue.
        if (detachLayout != null && detachLayout.getParent() != null) {
            KLog.debug(s_tag, "detachFromContainerInMainThread real :%s", this);
            try {
                ViewUtils.removeFromParent(detachLayout);
            } catch (Exception e) {
                KLog.error(s_tag, "detachFromContainerInMainThread" , e);
            }
        }
    }

    /**
     * 在主线程挂载到父节点
     */
    public final void attachToContainerMain(final ViewGroup parentView) {

        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    attachToContainer(parentView);
                }
            });
        } else {
            attachToContainer(parentView);
        }
    }

    /**
     * parentView is always used for the attach. It is stored as container only when its context is
     * neither the application nor a finishing activity, so later restarts do not attach into such
     * a parent.
     */
    public final void attachToContainer(ViewGroup parentView) {
        KLog.debug(s_tag, "attachToContainer parentView:[%s],[%s]", parentView, this);

        if (parentView == null) {
            KLog.warn(s_tag, "attachToContainerInMainThread return because container %b", parentView == null);
            return;
        }

        pauseNetworkTool();

        // 如果当前的Context是Application或已结束，则不保存该容器
        if (parentView.getContext() == BaseApp.gContext) {
            KLog.error(s_tag, "current container context is Application");
        } else {
            if (ActivityUtils.isFinishing(parentView.getContext())) {
                KLog.error(s_tag, "current container context is finish");
            } else {
                container = parentView;
            }
        }

        View view = resolveView();

        // 已经挂载在该容器上时不重复attach
        if (view == null || view.getParent() == parentView) {
            KLog.info(s_tag, "attachToContainer parent same  dont need  attach");
            return;
        }

        KLog.info(s_tag, "attachToContainerInMainThread real container[%s],view [%s],[%s]", parentView, view, this);
        ViewUtils.removeFromParent(view);
        // A player view already at index 0, such as one left by another proxy, is removed so this
        // view replaces it. The new view goes in at index 0, below any other children.
        View v = parentView.getChildAt(0);
        if (v instanceof KiwiTextureView || v instanceof HYMVideoLayout) {
            parentView.removeViewAt(0);
        }

        if (parentView instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            parentView.addView(view, 0, layoutParams);
        } else {
            parentView.addView(view, 0);
        }

        if (getAttachCallBack() != null) {
            getAttachCallBack().onAttach(view);
        }
    }

    /**
     * Also switches loop playback on the current HY player. A player created later gets the flag
     * through createPlayer.
     */
    public void setBackgroundPlay(boolean backgroundPlay) {
        this.backgroundPlay = backgroundPlay;

        IKiwiVideoPlayer mp = videoPlayer;
        if (isHyPlayer() && mp != null) {
            ((KiwiHYVideoPlayer)mp).setLoopPlay(backgroundPlay);
        }
    }


    /**
     * Message 10 then releases everything with byDestroy true and releases the player itself,
     * leaving videoPlayer null.
     */
    public void destroy() {
        KLog.info(s_tag, "destroy:%s", this);
        handler.removeCallbacksAndMessages(this);
        destroyMessage(0);
    }

    public final void destroyInnerPlayer(int extra) {
        releaseAllResources(extra, true);
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            KLog.error(s_tag, "destroyInner isHyPlayerInstance = %s", isHyPlayer());
            mp.release();
            videoPlayer = null;
        }
    }

    /**
     * 停止播放(只是停止播放但不销毁Player)
     */
    public void stop() {
        // Releases to IDLE with extra 2 but keeps the player, source and container for a later
        // play.
        releaseMessage(false, 0);
    }

    /**
     *  网络状态监听
     */
    public void initNetworkListener() {
        networkTool.setListener(isWifi -> {
            if (isWifi) {
                KLog.debug(s_tag, "onChangeToWifi enableRePlayNetChange = %s", enableReplayOnNetChange);

                // On a switch to wifi, only a playback that is not paused and was stopped with
                // extra 14 or 23 is resumed, with extra 20, and only when replay on network change
                // is enabled. It seeks again if the player's position has drifted from
                // currentPosition.
                if (enableReplayOnNetChange && playerStatus != PlayerStatus.PAUSE && (statusExtra == 14 || statusExtra == 23)) {
                    // play posts message 0 before seekTo posts message 2 or 3, so the seek is
                    // handled after the play event on the same looper.
                    play(20, currentPosition);
                    if (getCurrentPosition() != currentPosition) {
                        seekTo(currentPosition);
                    }
                }
            }

            notifyNetworkChange(isWifi);
        });
    }

    public final void notifyNetworkChange(boolean isWifi) {
        for (OnNetworkChangeListener listener: networkChangeListeners) {
            listener.onNetworkChanged(isWifi);
        }
    }

    /**
     * The dynamic config key vod_open_use_textureview, or loop playback in the config, turns it
     * on. It is read only when a KiwiHYVideoPlayer is created.
     */
    public final boolean useTextureView() {
        boolean isForceUseTextureView = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("vod_open_use_textureview", false);
        return isForceUseTextureView || config.isLoopPlayback();
    }

    public final IKiwiVideoPlayer.OnPreparedListener preparedListener = new IKiwiVideoPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IKiwiVideoPlayer mp) {
            // PREPARED is posted rather than set, so it is applied after messages already queued.
            // The player is started at once and moved to currentPosition when that is non-zero.
            sendStatusInner(PlayerStatus.PREPARED, 3);
            KLog.debug(s_tag, "onPrepared ——> PREPARED:%s", KiwiVideoPlayerProxy.this);
            mp.start();
            if (currentPosition != 0) {
                mp.seekTo(currentPosition);
            }
        }
    };

    public final IKiwiVideoPlayer.OnVideoSizeChangedListener videoSizeListener = new IKiwiVideoPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IKiwiVideoPlayer mp, int width, int height) {
            // 非HYPlayer时，按视频分辨率调整TextureView的显示
            if (!isHyPlayer()) {
                // Only the texture view is adapted here; the HY layout is left as it is.
                getTextureView().adaptVideoSize(width, height);
            }
            // 通知分辨率改变
            notifyVideoSize(width, height);

            KLog.info(s_tag,"onVideoSizeChanged width:%d,height:%d,%s", width, height, KiwiVideoPlayerProxy.this);
        }
    };

    public final IKiwiVideoPlayer.OnCompletionListener completionListener = new IKiwiVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IKiwiVideoPlayer mp) {
            KLog.info(s_tag,"onCompletion ——> COMPLETED:%s", KiwiVideoPlayerProxy.this);
            // With backgroundPlay, the HY player gets a play event at position 0. The system
            // player is marked COMPLETED with extra 23 and given its own source at position 1.
            // Both messages go to one looper in order, so updateSourceInner sees COMPLETED, merges
            // the same url and calls handleRePlayEvent(21, 1), which starts again through
            // CompletedState.
            if (backgroundPlay) {
                if (isHyPlayer()) {
                    play(11, 0);
                } else {
                    MediaSource ms = mp.getDataSource();
                    sendStatusInner(PlayerStatus.COMPLETED, 23);
                    updateSource(ms, 1);
                }
            } else {
                // Without backgroundPlay the saved position goes back to 0, so a later prepare
                // from currentPosition starts at the beginning. COMPLETED is then reported with
                // extra 12.
                final long position = 0;
                seekPosition = -1;
                currentPosition = position;
                sendStatusInner(PlayerStatus.COMPLETED, 12);
            }
        }
    };

    public final IKiwiVideoPlayer.OnErrorListener errorListener = new IKiwiVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IKiwiVideoPlayer mp, int what, int extra) {
            notifyVodPlayTime(113, System.currentTimeMillis(),getReportMap());
            // An error whose what or extra equals Integer.MIN_VALUE is reported but not released.
            // With no network the extra becomes 14, which the wifi listener can resume from. The
            // method returns true in every case.
            if (what != Integer.MIN_VALUE && extra != Integer.MIN_VALUE) {
                if (!ArkUtils.networkAvailable()) {
                    releaseMessage(true, 14);
                } else {
                    releaseMessage(true, extra);
                }
                KLog.info(s_tag, "onError what:%s,extra:%s,%s", what, extra, KiwiVideoPlayerProxy.this);
            }

            return true; // 说明错误已处理
        }
    };
    public final IKiwiVideoPlayer.OnRenderStartListener renderStartListener = new IKiwiVideoPlayer.OnRenderStartListener() {
        @Override
        public boolean onRenderStart(IKiwiVideoPlayer mp) {
            KLog.info(s_tag, "onRenderStart %s", KiwiVideoPlayerProxy.this);
            // A null mp counts as the current player. A callback from a replaced player returns
            // false and sends nothing.
            if (mp == videoPlayer || mp == null) {
                notifyVodPlayTime(103, System.currentTimeMillis(), getReportMap());
                dispatchRenderStart();
                ArkUtils.send(new RenderStartEvent());
                PlayerReporter.getInstance().onRenderStart(getBufferedPosition(), getVideoId());
                return true;
            } else {
                KLog.error(s_tag, "onRenderStart mp != mVideoPlayer");
            }
            return false;
        }
    };

    public final IKiwiVideoPlayer.OnInfoListener infoListener = new IKiwiVideoPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IKiwiVideoPlayer mp, final int what, final int extra) {
            KLog.info(s_tag, "onInfo what[%d],extra[%d],%s", what, extra, KiwiVideoPlayerProxy.this);
            if (mp == videoPlayer || mp == null) {
                // 3, 701 and 702 are the rendering start, buffering start and buffering end codes
                // named in the log lines below. -17 and -18 switch to PAUSE or PLAY while keeping
                // the current statusExtra.
                if (what == 3) { // 开始渲染
                    // 视频开始播放时调用这里
                    updatePlayerStatus(PlayerStatus.PLAY, 6);
                    KLog.debug(s_tag, "onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：PLAY,%s", KiwiVideoPlayerProxy.this);
                } else if (what == 701) { // 缓冲开始
                    // 通知缓冲开始
                    notifyVodPlayTime(104, System.currentTimeMillis(), null);

                    if (playerStatus == PlayerStatus.PAUSE || playerStatus == PlayerStatus.BUFFERING_PAUSE) {
                        updatePlayerStatus(PlayerStatus.BUFFERING_PAUSE, 7);
                        KLog.debug(s_tag,"onInfo ——> MEDIA_INFO_BUFFERING_START：BUFFERING_PAUSE ,%s", KiwiVideoPlayerProxy.this);
                    } else {
                        updatePlayerStatus(PlayerStatus.BUFFERING_PLAY, 7);
                        KLog.debug(s_tag, "onInfo ——> MEDIA_INFO_BUFFERING_START：BUFFERING_PLAY,%s ", KiwiVideoPlayerProxy.this);
                    }
                } else if (what == 702) { // 缓冲结束
                    // 通知缓冲结束，按当前状态恢复播放或暂停
                    notifyVodPlayTime(103, System.currentTimeMillis(), getReportMap());
                    // Buffering end after BUFFERING_PLAY, PREPARING or PREPARED means playing,
                    // with extra 8, and the system player then applies the seek kept by
                    // preparePlayer. Because this sets PLAY, the BUFFERING_PAUSE check below
                    // cannot also fire.
                    if (playerStatus == PlayerStatus.BUFFERING_PLAY
                            || playerStatus == PlayerStatus.PREPARING
                            || playerStatus == PlayerStatus.PREPARED) {
                        updatePlayerStatus(PlayerStatus.PLAY, 8);
                        KLog.debug(s_tag, "onInfo ——> MEDIA_INFO_BUFFERING_END： PLAY ,%s", KiwiVideoPlayerProxy.this);
                        if (!isHyPlayer()) {
                            if (seekPosition != -1) {
                                seekInnerTo(seekPosition, 8);
                            }
                        }
                    }

                    // Buffering that started while paused ends paused: the player is paused again
                    // before the status moves to PAUSE.
                    if (playerStatus == PlayerStatus.BUFFERING_PAUSE) {
                        if (videoPlayer != null) {
                            videoPlayer.pause();
                        }

                        updatePlayerStatus(PlayerStatus.PAUSE, 8);
                        KLog.debug(s_tag, "onInfo ——> MEDIA_INFO_BUFFERING_END： PAUSE,%s", KiwiVideoPlayerProxy.this);
                    }
                } else if (what == 10001) { // 旋转角度，extra为角度
                    if (!isHyPlayer() && null != textureView) {
                        textureView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The info extra is used as the rotation in degrees, applied on
                                // the view's own looper.
                                textureView.setRotation(extra);
                            }
                        });
                        KLog.debug(s_tag, "视频旋转角度：" + extra);
                    }
                } else if (what == 801) { // 不可seek
                    KLog.debug(s_tag, "视频不能seekTo，为直播视频");
                } else if (what == -17) {
                    updatePlayerStatus(PlayerStatus.PAUSE, statusExtra);
                } else if (what == -18) {
                    updatePlayerStatus(PlayerStatus.PLAY, statusExtra);
                    if (!isHyPlayer()) {
                        if (seekPosition != -1) {
                            seekInnerTo(seekPosition, 8);
                        }
                    }
                } else {
                    KLog.debug(s_tag, "onInfo ——> what:%s,%s", what, KiwiVideoPlayerProxy.this);
                }
                return true;
            } else {
                KLog.error(s_tag, "onInfo mp != mVideoPlayer");
            }
            return false;
        }
    };

    // 点播上报参数
    public final HashMap<String, String> reportParams = new HashMap<String, String>();
    /**
     * Refills the one shared reportParams map on every call, so callers that keep an earlier
     * result see the new values. The HY-only fields are skipped when the player is not a
     * KiwiHYVideoPlayer or when those calls throw.
     */
    private HashMap<String, String> getReportMap() {
        SafeMaps.put(reportParams,"vod_url", dataSource.getUrl());
        SafeMaps.put(reportParams,"vod_duration", String.valueOf(getDuration()));
        SafeMaps.put(reportParams,"vod_play_type", getUrl());
        if (isHyPlayer()) {
            try {
                SafeMaps.put(reportParams,"vod_bingo_dns", String.valueOf(((KiwiHYVideoPlayer) videoPlayer).isDnsResolved() ? 1 : 0));
                SafeMaps.put(reportParams,"vod_bingo_ts", String.valueOf(uri != null && dataSource.hasTsUrl() ? 1 : 0));
            } catch (Exception e) {
                KLog.debug(s_tag, e);
            }
        }
        return reportParams;
    }

    @Override
    public String getUrl() {
        // Returns the engine name rather than a url: MediaPlayer for type 3 and HYPlayer
        // otherwise. It is reported as vod_play_type.
        if (playerType == 3) {
            return "MediaPlayer";
        }
        return "HYPlayer";
    }



    public boolean isHyPlayer() {
        return playerType == 2;
    }

    @Override
    public int getPlayerExtra() {
        return statusExtra;
    }

    @Override
    public String getMonitorExtra() {
        // The report map serialized as a JSON object string.
        return new JSONObject(getReportMap()).toString();
    }

    @Override
    public boolean isBuffering() {
        PlayerStatus status = getPlayerStatus();
        return status == PlayerStatus.BUFFERING_PLAY || status == PlayerStatus.BUFFERING_PAUSE;
    }

    @Override
    public long getBitrate() {
        return bitrate;
    }

    @Override
    public long getCurrentPosition() {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            // SystemMediaPlayer在预备和缓冲状态下返回0
            if (mp instanceof SystemMediaPlayer
                    && (playerStatus == PlayerStatus.PREPARING
                        || playerStatus == PlayerStatus.BUFFERING_PLAY
                        || playerStatus == PlayerStatus.BUFFERING_PAUSE)){
                        return 0;
            }
            return mp.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp != null) {
            // Follows the same zero rule as getCurrentPosition for a SystemMediaPlayer that is
            // preparing or buffering.
            if (mp instanceof SystemMediaPlayer
                    && (playerStatus == PlayerStatus.PREPARING
                    || playerStatus == PlayerStatus.BUFFERING_PLAY
                    || playerStatus == PlayerStatus.BUFFERING_PAUSE)){
                    return 0;
            }
            return (int) mp.getDuration();
        }
        return 0;
    }

    @Nullable
    @Override
    public int[] getVideoPosition() {
        return videoPlayer.getVideoPosition();
    }

    /**
     * The source url also serves as the video id passed to the render-start report.
     */
    @Override
    public String getVideoId() {
        return dataSource.getUrl();
    }

    @Override
    public long getBufferedPosition() {
        return dataSource.getIndex();
    }

    public void setVideoSizeListener(IVideoPlayer.IVideoSizeChangeListener videoSizeTank) {
        videoPlayer.setVideoSizeListener(videoSizeTank);
    }

    public final IKiwiVideoPlayer.OnBufferingUpdateListener bufferingListener = new IKiwiVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IKiwiVideoPlayer mp, int percent) {
            if (mp == videoPlayer) {
                notifyBufferChange(percent);
            }
        }
    };

    public final IKiwiVideoPlayer.OnCacheTimeChangeListener cacheTimeListener = new IKiwiVideoPlayer.OnCacheTimeChangeListener() {
        @Override
        public void onCacheTimeChanged(IKiwiVideoPlayer mp, long cacheTime, long countNumber, long failCountNumber) {
            if (mp == videoPlayer) {
                notifyCacheTime(cacheTime, countNumber, failCountNumber);
            }
        }
    };

    public final IKiwiVideoPlayer.OnHyUpdateM3u8Listener updateM3u8Listener = new IKiwiVideoPlayer.OnHyUpdateM3u8Listener() {
        @Override
        public void onUpdateM3u8(IKiwiVideoPlayer mp, IVideoPlayerConstance.LiveVodUpdateDurationType durationType) {
            if (mp == videoPlayer) {
                dispatchUpdateM3u8(durationType);
            }
        }
    };

    public final IKiwiVideoPlayer.OnHyVodLiveCdnChangeListener cdnChangeListener = new IKiwiVideoPlayer.OnHyVodLiveCdnChangeListener() {
    };

    public final IKiwiVideoPlayer.OnHyStaticListener hyStaticListener = this::notifyHyStaticInMainThread;

    public final IKiwiVideoPlayer.OnPlaybackTimeChangedListener playbackTimeListener = new IKiwiVideoPlayer.OnPlaybackTimeChangedListener() {
        @Override
        public void onPositionChanged(IKiwiVideoPlayer mp, long duration, long position) {
            // Progress from the player arrives here; the timer reports separately only for non-HY
            // players.
            if (mp == videoPlayer) {
                notifyProgress(position, duration);
            }
        }

        @Override
        public void onSeekTimeChanged(IKiwiVideoPlayer mp, long position) {
            if (mp == videoPlayer) {
                notifyMetadata(position);
            }
        }
    };

    /**
     * Defers a status change through message 5, so it is applied in order with other work queued
     * on the handler looper. The parameter shadows the field, which is why the log reads
     * this.playerStatus.
     */
    public final void sendStatusInner(PlayerStatus playerStatus, int extra) {
        KLog.debug(s_tag, "updatePlayerStatus playerStatus[%s],mCurrentPlayStatus[%s],extra[%d],%s",
                playerStatus, this.playerStatus, extra, this);

        Message message = new Message();
        message.what = 5;
        message.obj = playerStatus;
        message.arg1 = extra;
        handler.sendMessage(message);
    }

    @Override
    public boolean canSeek() {
        return playerStatus == PlayerStatus.PLAY
                || playerStatus == PlayerStatus.PAUSE
                || playerStatus == PlayerStatus.BUFFERING_PLAY
                || playerStatus == PlayerStatus.BUFFERING_PAUSE;
    }

    /**
     * Runs through postInit on the handler looper. A muted HY setup gets its layout, taken from
     * config when one is provided, added to the player now rather than at prepare time.
     * releasePlayer then leaves that layout in its container.
     */
    public final void setupHyPlayerView() {
        updatePlayerConfigType();
        ensurePlayer();
        if (isHyPlayer() && config.isMute()) {
            if (config.getVideoLayout() != null){
                playerLayout = config.getVideoLayout();
            }
            ((KiwiHYVideoPlayer)videoPlayer).addVideoLayout(context, getLayout());
        }

    }

    public void updatePlayerConfig(Map<String, Object> map) {
        // A null or empty map is logged and dropped. Any other map goes through message 14 and
        // reaches only a KiwiHYVideoPlayer.
        if (map != null && map.size() >= 1) {
            KLog.info(s_tag, "updatePlayerConfig %s", this);
            Message message = Message.obtain();
            message.what = 14;
            message.obj = map;
            handler.sendMessage(message);
            return;
        }
        KLog.info(s_tag, "updatePlayerConfig fail");
    }

    private void updatePlayConfigInner(Map<String, Object> map) {
        IKiwiVideoPlayer mp = videoPlayer;
        if (mp instanceof KiwiHYVideoPlayer) {
            KLog.info(s_tag, "updatePlayConfig");
            ((KiwiHYVideoPlayer)mp).updatePlayerConfig(map);
        } else {
            KLog.info(s_tag, "updatePlayConfig videoPlayer:%s",mp);
        }
    }



    /**
     * Maps each PlayEvent to one abstract method, so every state must decide what each of the six
     * events means in it, even if that is nothing.
     */
    public abstract class PlayerStateHandler {
        public void dispatch(PlayCommand playCommand) {
            switch (playCommand.event) {
                case PLAY:
                    onPlay(playCommand);
                    break;
                case PAUSE:
                    onPause(playCommand);
                    break;
                case BUFFERING_PAUSE:
                    onBufferingPause(playCommand);
                    break;
                case IDLE:
                    onIdle(playCommand);
                    break;
                case ERROR_IDLE:
                    onErrorIdle(playCommand);
                    break;
                case RELEASE_IDLE:
                    onReleaseIdle(playCommand);
                    break;
                default:
                    break;
            }
        }

        public abstract void onPlay(PlayCommand playCommand);

        public abstract void onPause(PlayCommand playCommand);

        public abstract void onBufferingPause(PlayCommand playCommand);

        public abstract void onReleaseIdle(PlayCommand playCommand);

        public abstract void onIdle(PlayCommand playCommand);

        public abstract void onErrorIdle(PlayCommand playCommand);
    }

    /**
     * des holds a readable label and plays no part in dispatch.
     */
    public enum PlayEvent {
        PLAY("播放"),
        BUFFERING_PAUSE("缓冲暂停"),
        PAUSE("暂停"),
        ERROR_IDLE("错误"),
        RELEASE_IDLE("释放"),
        IDLE("重置");

        private PlayEvent(String des) {
            this.des = des;
        }
        public String des;
    }

    /**
     * seekPosition defaults to -1 and seekFlag to false. Only the position constructor sets them,
     * with seekFlag true for any position other than -1, so position 0 seeks to the start.
     */
    public class PlayCommand {
        public PlayEvent event;
        public int extra = 0;
        public long seekPosition = -1;
        public boolean seekFlag;

        public PlayCommand(PlayEvent playEvent, int extra, boolean errorIdle) {
            event = playEvent;
            this.extra = extra;
        }

        public PlayCommand(PlayEvent playEvent, int extra) {
            event = playEvent;
            this.extra =extra;
        }

        public PlayCommand(PlayEvent playEvent, int extra, long position) {
            event = playEvent;
            seekFlag = position != -1;
            this.seekPosition = position;
            this.extra = extra;
        }
    }
}
