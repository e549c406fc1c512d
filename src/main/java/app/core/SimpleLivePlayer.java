/*
 * Plays a live stream URL into a video layout with a loading animation on top. initView must run
 * first to build the layout and loading image and read the hardware-decode switch. play prepares
 * the room's player config, applies the no-login bitrate cap and calls startPlayStream, which
 * stops the old stream, then on the main thread detaches the view and shows loading, then on a
 * background thread recreates the player and starts pulling. playerListener hides loading at first
 * render, rate-limits bad-quality toasts, and on hardware-decode errors turns hardDecode off and
 * replays so a software-decoding player is built.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.live.R;
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;

public class SimpleLivePlayer {

    private static final String TAG = "SimpleLivePlayer";

    //当前渲染视图
    public HYMVideoLayout videoLayout;

    //当前播放器
    public volatile HYLivePlayer player;

    //播放器加载过程中展示的loading图
    public ImageView loadingView = null;

    //播放器的配置
    public HYLivePlayerConfig config;

    /**
     * Read from the device switch in initView and cleared by playerListener on hardware-decode
     * errors; createPlayer applies it to both general and HEVC hardware decoding.
     */
    public boolean hardDecode;

    /**
     * Remembered so replay can restart the same stream after a decoder fallback.
     */
    public String streamUrl = "";

    //用于限制不规律流畅性差提示
    public long lastBadQualityTime = 0;

    /**
     * Minimum gap between bad-quality toasts, read from dynamic config once when the class loads;
     * the default 3 * 60 * 1000 is 180000 ms.
     */
    public static final int badQualityIntervalMs = ServiceCenter.getService(IDynamicConfigModule.class).getInt("key_Bad_Quality_Reason_during_time", 3 * 60 * 1000);

    /**
     * Must run before play, since updateLoadingVisibility and createPlayer use the layout and
     * loading image built here.
     */
    public void initView(Context context, ViewGroup parent) {
        hardDecode = DeviceCapability.getInstance().isSwitchOn();
        videoLayout = new HYMVideoLayout(context);
        parent.addView(videoLayout);
        ImageView loading = new ImageView(context);
        // The loading image gets a fixed size from dimension resources and is centred by
        // FrameLayout params with CENTER gravity.
        int width = context.getResources().getDimensionPixelOffset(R.dimen.dph371);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.dph85);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        loading.setLayoutParams(params);
        parent.addView(loading);
        AnimationDrawable anim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        loading.setImageDrawable(anim);
        anim.start();
        loadingView = loading;
    }

    /**
     * Stops playback but keeps the player object; the video view is detached on the main thread,
     * and the no-login limit is cleared.
     */
    public void stop(){
        stopCurrentPlay();
        removeVideoOnMain();
        LiveNoLoginRateHelper.clearLimit();
    }

    /**
     * Unlike stop, this releases the player and drops the video layout, so initView must run again
     * before video can be shown.
     */
    public void release(){
        HYLivePlayer playerTemp = player;
        if (playerTemp != null){
            if (videoLayout != null){
                player.removeVideoView(videoLayout);
                videoLayout = null;
            }
            // The listeners are cleared before release so playerListener is no longer registered
            // on this player.
            playerTemp.setPlayerListener(null);
            playerTemp.setMonitorListener(null);
            playerTemp.setVideoSizeListener(null);
            playerTemp.setSeiDataListener(null);
            playerTemp.release();
        }

        player = null;
        LiveNoLoginRateHelper.clearLimit();
    }

    public final void removeVideo(){
        // The volatile field is read once into a local, so the check and the call use the same
        // player even if another thread swaps it.
        HYLivePlayer playerTemp = player;
        if (playerTemp != null && videoLayout != null){
            playerTemp.removeVideoView(videoLayout);
        }
    }

    public final void removeVideoOnMain(){
        // Posts removeVideo to the main thread, where the video view is detached.
        KHandlerThread.runOnMainThread(this::removeVideo);
    }

    /**
     * 播放器加载过程中展示loading图，loading结束以后消失
     */
    public final void updateLoadingVisibility(boolean visible){
        // Requires loadingView from initView; in this class it is only called from tasks posted to
        // the main thread.
        ImageView loading = loadingView;
        Drawable anim = loading.getDrawable();
        if (visible){
            loading.setVisibility(View.VISIBLE);
            if (anim instanceof AnimationDrawable){
                ((AnimationDrawable)anim).start();
            }
        }else {
            loading.setVisibility(View.GONE);
            if (anim instanceof AnimationDrawable){
                ((AnimationDrawable)anim).stop();
            }
        }
    }

    /**
     * Zeroes the default and recommended bitrates and remembers the user's bitrate; the no-login
     * limit may then override all three before the stream starts.
     */
    public void play(String streamUrl, long roomId) {
        this.streamUrl = streamUrl;
        //房间的直播播放器的配置
        //初始化播放配置,便于播放流程进行
        config = ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().getPlayerConfig(roomId);
        config.setDefaultBitrate(0);
        config.setRecommendBitrate(0);
        config.setMemoryBitrate(StreamConfigHelper.getUserSettingBitrate());
        applyNoLoginRateLimit(config);
        startPlayStream(streamUrl);
    }

    /**
     * 未登录时，根据用户选择码率 和 最大码率限制，取较小值，再应用到播放器。
     */
    public final void applyNoLoginRateLimit(HYLivePlayerConfig config) {
        if (config == null || !LiveNoLoginRateHelper.isLimited()) {
            return;
        }
        int maxNoLoginBitrate = LiveNoLoginRateHelper.getEffectiveMaxBitrateForNoLogin();
        if (maxNoLoginBitrate <= 0) {
            return;
        }
        int userBitrate = StreamConfigHelper.getUserSettingBitrate();
        // Example: user bitrate 2000 and cap 1500 give 1500; a user bitrate of 0 or less falls
        // back to the cap 1500.
        int limitBitrate = (userBitrate > 0) ? Math.min(userBitrate, maxNoLoginBitrate) : maxNoLoginBitrate;
        config.setDefaultBitrate(limitBitrate);
        config.setRecommendBitrate(limitBitrate);
        config.setMemoryBitrate(limitBitrate);
        KLog.info(TAG, "applyNoLoginRateLimit, userBitrate=%d, maxNoLoginBitrate=%d, limitBitrate=%d", userBitrate, maxNoLoginBitrate, limitBitrate);
    }

    /**
     * The nesting fixes the order: stop the old stream now, then on the main thread detach the
     * view and show loading, then on a background thread build the player and start pulling.
     */
    public final void startPlayStream(String streamUrl) {

        //开始播放时前播放视频源调用stop函数
        stopCurrentPlay();

        KHandlerThread.runOnMainThread(() -> {
            removeVideo();
            updateLoadingVisibility(true);
            KHandlerThread.runAsync(() ->{
                createPlayer(config);
                if (player != null) {
                    // release on another thread can set player to null between creation and this
                    // call, hence the check.
                    player.startPlay(streamUrl, HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM); //开始拉流
                }
            });
        });
    }

    /**
     * Always builds a new player from the current hardDecode flag and releases any old one first;
     * this is how a decoder fallback takes effect on replay.
     */
    public final void createPlayer(HYLivePlayerConfig config){
        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableHardwareDecoder = hardDecode;
        param.enableHevcHardwareDecoder = hardDecode;
        param.enableAudioMode = false;
        param.enableDirectSurface = true;
        param.enableVRMode = false;
        KLog.debug(TAG, "create video player is hard decode %b", hardDecode);
        param.viewType = HYConstant.PlayerViewType.SurfaceView;
        HYLivePlayer oldPlayer = player;
        if (oldPlayer != null) {
            oldPlayer.setPlayerListener(null);
            oldPlayer.setMonitorListener(null);
            oldPlayer.setVideoSizeListener(null);
            oldPlayer.setSeiDataListener(null);
            oldPlayer.release();
        }
        player = HYLivePlayer.create(param);
        player.setPlayerListener(playerListener);
        player.setConfig(config);
        if (videoLayout != null){
            player.setVideoScaleMode(videoLayout, HYConstant.ScaleMode.AspectFit);
        }
        // Attaching the view is posted to the main thread and re-checks player and videoLayout,
        // since release may have cleared them in the meantime.
        KHandlerThread.runOnMainThread(()-> {
            if (player != null && videoLayout != null){
                player.addVideoView(videoLayout.getContext(), videoLayout);
            }
        });
    }

    public final void stopCurrentPlay() {
        HYLivePlayer playerTemp = player;
        if (playerTemp != null) {
            playerTemp.stopPlay();
        }
    }

    /**
     * Restarts the last URL with the current config through a freshly created player.
     */
    public final void replay(){
        startPlayStream(streamUrl);
    }

    public final HYLivePlayerListenerAdapter playerListener = new HYLivePlayerListenerAdapter() {

        @Override
        public void onBadQualityReason(int reason) {
            super.onBadQualityReason(reason);
            KLog.info(TAG, "onBadQualityReason, reason=%s", reason);
            // Example: with the 180000 ms default, a report 60 s after the last toast is only
            // logged, while one 180 s or more later shows the toast and restarts the window;
            // lastBadQualityTime starts at 0, so under the default the first report shows a toast.
            if (System.currentTimeMillis() - lastBadQualityTime >= badQualityIntervalMs){
                KHandlerThread.runOnMainThread(()-> TvToast.text("这波有点小卡，切换至更低清晰度试试"));
                lastBadQualityTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onPlayEvent(HYLivePlayer hyLivePlayer, HYConstant.LivePlayerPlayEventType type) {
            KLog.debug(TAG, "onPlayEvent, status: %s", type);
            // Only the first rendered frame matters here: it hides the loading image on the main
            // thread.
            switch (type) {
                case VIDEO_RENDER_START: //起播
                    KHandlerThread.runOnMainThread(()->{
                        updateLoadingVisibility(false);
                    });
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(HYLivePlayer hyLivePlayer, HYConstant.LivePlayerError livePlayerError) {
            KLog.info(TAG, "onError, error: %s", livePlayerError);
            //硬解不支持或出错时退回为软解
            if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                hardDecode = false;
                //重新起播，创建播放器。
                replay();
            }  else if(livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                hardDecode = false;
                replay();
            } else if (livePlayerError == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                hardDecode = false;
                replay();
            }else if(livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT ||
                    livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR){
                KLog.error(TAG, "hevc error");
            }
        }
    };
}
