/*
 * Adapts a SimpleExoPlayer to the OkPlayer interface, playing HLS or FLV/MP4-style sources that
 * load through a shared OkHttp data source factory. The player is created lazily when a surface
 * arrives in onSurfaceCreated and released in onSurfaceDestroyed. start, seekTo and setVolume
 * calls made while no player exists are kept in fields, and createPlayer applies them when it
 * builds the player. Surface and audio-callback messages go straight to the renderer instances
 * held by SimpleRendererFactory. Player, source and renderer events are passed on to the
 * registered OkPlayer listeners, with mRenderView as the reporting player except for video size
 * changes, which report this delegate.
 */
package com.dallevex.okplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioProcessor;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.AdaptiveMediaSourceEventListener;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.MediaCodecVideoRenderer;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.dallevex.okplayer.IAllowCallbackDecodedAudioData;
import com.dallevex.okplayer.OkPlayer;
import com.dallevex.okplayer.OkVideoView;
import com.dallevex.okplayer.PLog;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegAudioRenderer;
import com.dallevex.okplayer.exo.ffmpeg.FfmpegVideoRender;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * Instances share the static data source factory, extractor factories, bandwidth meter and the
 * process-wide default CookieHandler, so creating one replaces any other default cookie handler
 * with DEFAULT_COOKIE_MANAGER.
 */
class ExoRenderViewDelegate implements OkPlayer, IAllowCallbackDecodedAudioData {

    private static final String TAG = "ExoRenderViewDelegate";

    /**
     * Listener fields are cleared only by release(true); release(false) keeps them, so they
     * survive a surface being destroyed and created again.
     */
    protected OkPlayer.OnInfoListener mInfoListener;
    protected OnErrorListener mErrorListener;
    protected OnVideoSizeChangedListener mVideoSizeChangedListener;
    protected OnCompletionListener mCompletionListener;
    protected OnHandleDecodedAudioDataListener mHandleAudioBufferListener;

    /**
     * Null before the first onSurfaceCreated and after each onSurfaceDestroyed or release; every
     * public method checks it before touching the player.
     */
    private SimpleExoPlayer mPlayer;
    /**
     * Created once in the constructor and reused for every player this delegate builds, so its
     * renderer slots always hold the renderers of the newest player.
     */
    private SimpleRendererFactory mRendererFactory;
    private ExtractorsFactory sCurrExtractorsFactory;
    /**
     * Passed to the media sources so their load events are delivered on the main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The OkPlayer given to the constructor, reported as the source of info, error and completion
     * callbacks.
     */
    private OkPlayer mRenderView;

    private MediaSource mMediaSource;
    /**
     * -1 means no volume has been set; setVolume clamps to 0..1, so createPlayer re-applies any
     * value it stored.
     */
    private float mVolume = -1;
    private long mResumePosition;
    private int mResumeWindow;
    /**
     * release copies the player's playWhenReady here, and createPlayer only calls
     * setPlayWhenReady(true) on a new player when this is true.
     */
    private boolean mAutoPlay = true;
    /**
     * True after start or resume, false after stop, pause, errors and completion; createPlayer
     * prepares the stored source only while this is true.
     */
    private boolean mWillToPlay = false;
    // 是否允许音频数据回调
    private boolean mAllowCallbackDecodedAudioData = false;
    /**
     * Shared by all instances and used by the adaptive track selection of every player.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final CookieManager DEFAULT_COOKIE_MANAGER;

    static {
        DEFAULT_COOKIE_MANAGER = new CookieManager();
        // ACCEPT_ORIGINAL_SERVER makes the cookie manager accept only cookies set by the host the
        // request went to.
        DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * mediaIOMode goes to SimpleRendererFactory, where 0 selects the MediaCodec video renderer and
     * any other value the Ffmpeg one; useSimpleExtractor limits plain sources to the FLV and MP4
     * extractors.
     */
    public ExoRenderViewDelegate(Context context, OkPlayer okPlayer, int mediaIOMode, boolean useSimpleExtractor) {
        mRenderView = okPlayer;
        // Checked by identity so repeated construction does not reinstall the handler when it is
        // already the default.
        if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
        }

        // The user agent and data source factory are built by the first instance and reused by
        // every later one, with the client that OkVideoView.getHttpClient() returned at that time.
        if (sUserAgent == null) {
            sUserAgent = Util.getUserAgent(context.getApplicationContext(), "OkPlayer");
        }

        if (sDataSourceFactory == null) {
            sDataSourceFactory = new OkHttpDataSourceFactory(OkVideoView.getHttpClient(),
                    sUserAgent, null);
        }

        if (useSimpleExtractor) {
            if (sSimpleExtractorsFactory == null) {
                sSimpleExtractorsFactory = new SimpleExtractorsFactory();
            }
            sCurrExtractorsFactory = sSimpleExtractorsFactory;
        } else {
            if (sDefaultExtractorsFactory == null) {
                sDefaultExtractorsFactory = new DefaultExtractorsFactory();
            }
            sCurrExtractorsFactory = sDefaultExtractorsFactory;
        }

        // Starts with no play request and an unset resume position, so a player built before
        // start() prepares nothing.
        mWillToPlay = false;
        mRendererFactory = new SimpleRendererFactory(context.getApplicationContext(), mediaIOMode);
        clearResumePosition();
    }


    /**
     * Does nothing if a player exists. Otherwise it builds a player from the shared renderer
     * factory and an adaptive track selector, attaches the event listeners and re-applies a stored
     * volume. It then replays a pending start: for example, seekTo(30000) made with no player
     * leaves mResumePosition at 30000, so the new player seeks to 30000 and is prepared with
     * resetPosition false so the seek is kept; with no restore position it is prepared from the
     * default start position.
     */
    private void createPlayer() {
        if(mPlayer != null) {
            return ;
        }

        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        mPlayer = ExoPlayerFactory.newSimpleInstance(mRendererFactory, trackSelector);
        mPlayer.addListener(mEventListener);
        mPlayer.setVideoDebugListener(mVideoRendererEventListener);
        mPlayer.setAudioDebugListener(mAudioRendererEventListener);

        if(mVolume != -1) {
            mPlayer.setVolume(mVolume);
        }

        if(mMediaSource != null && mWillToPlay) {
            // TIME_UNSET is negative and start() writes 0, so only a seekTo() made while no player
            // existed, or a position saved when the surface went away, counts as a restore position.
            boolean hasRestorePosition = mResumePosition > 0;
            if(hasRestorePosition) {
                mPlayer.seekTo(mResumePosition);
            }
            // Set before prepare so playback begins as soon as the source is ready.
            if(mAutoPlay) {
                mPlayer.setPlayWhenReady(true);
            }

            mPlayer.prepare(mMediaSource, !hasRestorePosition, true);
        }
    }

    /**
     * Saves where playback stood before the player goes away; Math.max keeps the position from
     * going negative, and a window that cannot be seeked stores TIME_UNSET so createPlayer will
     * not seek.
     */
    private void updateResumePosition() {
        if(mPlayer == null) {
            return ;
        }
        mResumeWindow = mPlayer.getCurrentWindowIndex();
        mResumePosition = mPlayer.isCurrentWindowSeekable() ? Math.max(0, mPlayer.getCurrentPosition())
                : C.TIME_UNSET;
    }

    private void clearResumePosition() {
        mResumeWindow = C.INDEX_UNSET;
        mResumePosition = C.TIME_UNSET;
    }



    /**
     * Picks HLS when the URL contains "m3u8" anywhere, so a URL ending in "index.m3u8?token=x"
     * also counts; any other URL uses an ExtractorMediaSource with this instance's extractor
     * factory. With no player the source is only stored for createPlayer, and any Throwable, such
     * as one from a null url, clears the play request and is logged.
     */
    @Override
    public void start(String url) {
        try {
            MediaSource mediaSource;
            boolean isM3u8 = url.contains("m3u8");
            Uri mainUri = Uri.parse(url);
            if(isM3u8) {
                mediaSource = new HlsMediaSource(mainUri, sDataSourceFactory, mMainHandler, mAdaptiveMediaSourceEventListener);
            }else{
                mediaSource = new ExtractorMediaSource(mainUri, sDataSourceFactory, sCurrExtractorsFactory, mMainHandler, mSourceEventListener);
            }

            mMediaSource = mediaSource;
            // Resets any stored seek, so a seekTo() made before start() is lost and seeks must
            // come after start.
            mResumePosition = 0;
            mWillToPlay = true;
            if(mPlayer == null) {
                PLog.w(TAG, "exoPlayer还未初始化 starts");
                return ;
            }

            // Starts playback without a stored seek; this prepare overload resets the position to
            // the default.
            mPlayer.setPlayWhenReady(true);
            // Prepare the player with the source.
            mPlayer.prepare(mediaSource);

        }catch (Throwable throwable) {
            mWillToPlay = false;
            PLog.w(TAG, "播放失败", throwable);
        }
    }


    @Override
    public void stop() {
        // Clears the play request even when no player exists, so a later createPlayer will not
        // prepare the stored source.
        mWillToPlay = false;
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 stop");
            return ;
        }

        mPlayer.stop();
    }

    @Override
    public void pause() {
        mWillToPlay = false;
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 pause");
            return ;
        }

        mPlayer.setPlayWhenReady(false);
    }

    @Override
    public void resume() {
        // Sets the play request first, so with no player the next createPlayer still prepares and
        // plays the stored source.
        mWillToPlay = true;
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 resume");
            return ;
        }
        // An ended player would stay ended after setPlayWhenReady(true), so it is moved back to 0
        // to play again from the start.
        if(mPlayer.getPlaybackState() == Player.STATE_ENDED) {
            mPlayer.seekTo(0);
        }

        mPlayer.setPlayWhenReady(true);
    }

    @Override
    public void release() {
        // 播放器退出，置NONE平面
        sendMessage(true, C.MSG_SET_SURFACE, null, true);

        // The surface is cleared with a blocking message first, so the video renderer has let go
        // of it before the player is released.
        release(true);
    }

    /**
     * With all false only the player is released and listeners are kept for the next surface; with
     * all true the listeners are dropped too. The event listener is removed before release, and
     * the callbacks also check mPlayer for null to ignore any event that arrives later.
     */
    private void release(boolean all) {
        if(mPlayer != null) {
            mAutoPlay = mPlayer.getPlayWhenReady();
            mPlayer.removeListener(mEventListener);
            mPlayer.setVideoListener(null);
            mPlayer.release();
            mPlayer = null;
            if(mRenderView != null) {
                PLog.e(this, mRenderView.getClass().getName() + " release" );
            }
        }

        if(all) {
            mInfoListener = null;
            mErrorListener = null;
            mVideoSizeChangedListener = null;
            mCompletionListener = null;
            mHandleAudioBufferListener = null;
        }
    }

    /**
     * Returns the duration in milliseconds narrowed to int, or -1 when there is no player or the
     * duration is still unknown.
     */
    @Override
    public int getDuration() {
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 getDuration");
            return -1;
        }
        long duration = mPlayer.getDuration();
        if(duration == C.TIME_UNSET) {
            return -1;
        }
        return (int) duration;
    }

    @Override
    public int getCurrentPosition() {
        // Reports 0 rather than -1 without a player.
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 getCurrentPosition");
            return 0;
        }
        return (int) mPlayer.getCurrentPosition();
    }

    /**
     * With no player the position is only stored for createPlayer. With a player the stored
     * position is cleared and playback is forced on before seeking.
     */
    @Override
    public void seekTo(int pos) {
        if(mPlayer == null) {
            PLog.w(TAG, "exoPlayer还未初始化 seekTo");
            mResumePosition = pos;
            return ;
        }
        mResumePosition = 0;
        mPlayer.setPlayWhenReady(true);
        mPlayer.seekTo(pos);
    }

    @Override
    public void setVolume(float volume) {
        // Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0, and kept for players created
        // later.
        mVolume = Math.min(Math.max(0, volume), 1f);
        if(mPlayer != null) {
            mPlayer.setVolume(mVolume);
        }
    }

    /**
     * Counts a player that wants to play but is still buffering as playing; an ended player is
     * never playing.
     */
    @Override
    public boolean isPlaying() {
        if(mPlayer != null) {
            if(mPlayer.getPlaybackState() == Player.STATE_ENDED) {
                return false;
            }
            return mPlayer.getPlayWhenReady();
        }
        return false;
    }


    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener handleAudioBufferListener) {
        mHandleAudioBufferListener = handleAudioBufferListener;
    }

    /**
     * Set on OkHttpDataSource statically, so it affects every instance's requests.
     */
    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        OkHttpDataSource.setDomain2IpMap(domain2IpMap);
    }

    /**
     * The player must exist before the surface message, because sendMessage drops messages when
     * there is none; the audio flag is sent again because the new player has new renderers.
     */
    void onSurfaceCreated(Object surface) {
        createPlayer();
        sendMessage(true, C.MSG_SET_SURFACE, surface, false);
        // surface创建以后,重设音频回调
        allowCallbackDecodedAudioData(mAllowCallbackDecodedAudioData);
    }

    /**
     * The position is saved before the player is stopped and released, and the surface is cleared
     * with a blocking message so the renderer no longer uses it when this method returns;
     * release(false) keeps the listeners for the next surface.
     */
    void onSurfaceDestroyed() {
        updateResumePosition();
        sendMessage(true, C.MSG_SET_SURFACE, null, true);
        stop();
        release(false);
    }

    /**
     * isVideo selects renderer slot 0 or 1 of the factory; the message is dropped without error
     * when there is no player or the renderer has not been created yet.
     */
    private void sendMessage(boolean isVideo, int what, Object data, boolean blocking) {
        if(mPlayer == null || mRendererFactory == null) {
            return ;
        }

        Renderer renderer = isVideo ? mRendererFactory.getVideoRender() : mRendererFactory.getAudioRender();
        if (renderer == null) {
            return;
        }
        ExoPlayer.ExoPlayerMessage message =
                new ExoPlayer.ExoPlayerMessage(renderer, what, data);
        if(blocking) {
            mPlayer.blockingSendMessages(message);
        } else {
            mPlayer.sendMessages(message);
        }
    }

    @Override
    public void allowCallbackDecodedAudioData(boolean allow) {
        // 1、只有在surface初始化以后才可以设置允许
        // 2、在没有初始化的情况下，想要设置，就需要mAllowCallbackDecodedAudioData来标记
        // 3、在onSurfaceCreated()的重新初始化此开关
        mAllowCallbackDecodedAudioData = allow;
        if (mPlayer != null) {
            // 100: 音频渲染器的“允许回调解码后音频数据”消息
            sendMessage(false, 100, mAllowCallbackDecodedAudioData, false);
        }
    }


    /**
     * Builds only FLV and MP4 extractors, and makes new instances on every call so no two loads
     * share an extractor.
     */
    private static class SimpleExtractorsFactory implements ExtractorsFactory {

        @Override
        public Extractor[] createExtractors() {
            Extractor[] extractors = new Extractor[] {
                    new FlvExtractor(),
                    new Mp4Extractor(),
            };
            return extractors;
        }
    }

    /**
     * Created lazily in the constructor and shared by every instance.
     */
    private static DataSource.Factory sDataSourceFactory;
    private static String sUserAgent;
    private static ExtractorsFactory sDefaultExtractorsFactory;
    private static ExtractorsFactory sSimpleExtractorsFactory;

    /**
     * 默认使用mediacodec硬解， avcodec还是mediacodec都根据mediaIoMode选择器进行
     */
    private static class SimpleRendererFactory implements RenderersFactory {

        /**
         * Passed to the video renderer as the allowed joining time in milliseconds and the number
         * of dropped frames that triggers a report.
         */
        private static final long DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS = 5000;
        private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;

        private Context mContext;
        private int mDecodeMode;
        /**
         * Slot 0 holds the video renderer and slot 1 the audio renderer; both are overwritten each
         * time a player is created and are null before the first.
         */
        private Renderer[] mRenderers = new Renderer[2];

        public SimpleRendererFactory(Context context, int mode) {
            mContext = context;
            mDecodeMode = mode;
        }

        /**
         * Returns only a video and an audio renderer, so the text and metadata outputs are not
         * used; audio always goes through FfmpegAudioRenderer with no audio processors, whatever
         * the decode mode.
         */
        @Override
        public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
                                          AudioRendererEventListener audioRendererEventListener,
                                          TextOutput textRendererOutput, MetadataOutput metadataRendererOutput) {

            // 0: mediacodec硬解
            if(mDecodeMode == 0) {
                // No DRM session manager is given, and playClearSamplesWithoutKeys is false.
                mRenderers[0] = new MediaCodecVideoRenderer(mContext, MediaCodecSelector.DEFAULT,
                        DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, null, false,
                        eventHandler, videoRendererEventListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            }else{
                mRenderers[0] = new FfmpegVideoRender(DEFAULT_ALLOWED_VIDEO_JOINING_TIME_MS, eventHandler, videoRendererEventListener,
                        MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
            }
            AudioProcessor[] audioProcessors =  new AudioProcessor[0];
            mRenderers[1] = new FfmpegAudioRenderer(eventHandler, audioRendererEventListener, audioProcessors);
            return mRenderers;
        }

        public Renderer getVideoRender() {
            return mRenderers[0];
        }

        public Renderer getAudioRender() {
            return mRenderers[1];
        }
    }

    /**
     * Most callbacks only log; state changes and errors are turned into listener calls.
     */
    private Player.EventListener mEventListener = new Player.EventListener(){

        @Override
        public void onSeekProcessed() {
            PLog.i(TAG, "onSeekProcessed");
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {
            PLog.i(TAG, "onTimelineChanged");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            PLog.i(TAG,"onTracksChanged");
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            PLog.i(TAG,"onLoadingChanged " + isLoading);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            PLog.i(TAG,"onPlayerStateChanged playWhenReady="+playWhenReady+" playbackState="+playbackState);
            // 过滤已经释放后的回调
            if(mPlayer == null) {
                return;
            }

            // Completion fires only when the player reaches STATE_ENDED while still set to play;
            // it also clears the play request, so createPlayer will not prepare the source again.
            if(playWhenReady && playbackState != Player.STATE_BUFFERING
                    && playbackState == Player.STATE_ENDED) {
                mWillToPlay = false;
                // completion
                if(mCompletionListener != null) {
                    mCompletionListener.onCompletion(mRenderView);
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

            // The play request is cleared before the null check, so a late error still stops a
            // later createPlayer from preparing the source.
            error.printStackTrace();
            PLog.i(TAG, "onPlayerError " + error);
            mWillToPlay = false;
            if(mPlayer == null) {
                return;
            }

            if(mErrorListener != null) {
                // Reports error type 5 with extra 0 for every player error.
                mErrorListener.onError(mRenderView, 5, 0);
            }
        }

        @Override
        public void onPositionDiscontinuity(int periodIndex) {
            Log.i(TAG, "onPositionDiscontinuity " + periodIndex);

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }
    };

    /**
     * Handles plain extractor-source load errors: an HTTP status error reports type 2 with the
     * status code, so a 404 gives onError(view, 2, 404); any other IOException reports type 3 with
     * 0.
     */
    private ExtractorMediaSource.EventListener mSourceEventListener = new ExtractorMediaSource.EventListener(){

        @Override
        public void onLoadError(IOException error) {

            PLog.e(TAG, "onLoadError " + error);
            mWillToPlay = false;
            if(mPlayer == null) {
                return;
            }

            if(mErrorListener != null) {
                if(error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException httpError = (HttpDataSource.InvalidResponseCodeException)error;
                    mErrorListener.onError(mRenderView, 2, httpError.responseCode);
                }else{
                    mErrorListener.onError(mRenderView, 3, 0);
                }
            }
        }
    };

    /**
     * Only onLoadError acts here, using the same mapping as the extractor source listener; the
     * other HLS load events are ignored.
     */
    private AdaptiveMediaSourceEventListener mAdaptiveMediaSourceEventListener = new AdaptiveMediaSourceEventListener(){

        @Override
        public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                  int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                  long mediaEndTimeMs, long elapsedRealtimeMs) {

        }

        @Override
        public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                    int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                    long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                   int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                   long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded) {

        }

        @Override
        public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
                                int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
                                long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
                                IOException error, boolean wasCanceled) {

            PLog.e(TAG, "onHlsLoadError " + error);
            mWillToPlay = false;
            if(mPlayer == null) {
                return;
            }

            if(mErrorListener != null) {
                if(error instanceof HttpDataSource.InvalidResponseCodeException) {
                    HttpDataSource.InvalidResponseCodeException httpError = (HttpDataSource.InvalidResponseCodeException)error;
                    mErrorListener.onError(mRenderView, 2, httpError.responseCode);
                }else{
                    mErrorListener.onError(mRenderView, 3, 0);
                }
            }
        }

        @Override
        public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {

        }

        @Override
        public void onDownstreamFormatChanged(int trackType, Format trackFormat, int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {

        }
    };


    /**
     * Only size changes and the first rendered frame are passed on.
     */
    private VideoRendererEventListener mVideoRendererEventListener = new VideoRendererEventListener() {
        @Override
        public void onVideoEnabled(DecoderCounters counters) {

        }

        @Override
        public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onVideoInputFormatChanged(Format format) {

        }

        @Override
        public void onDroppedFrames(int count, long elapsedMs) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            if(mVideoSizeChangedListener != null) {
                // Reports this delegate rather than mRenderView as the source, unlike the other
                // callbacks.
                mVideoSizeChangedListener.onVideoSizeChanged(ExoRenderViewDelegate.this,
                        width, height);
            }
        }

        @Override
        public void onRenderedFirstFrame(Surface surface) {
            if(mInfoListener != null) {
                // The first rendered frame is reported as info type 1 with extra 0.
                mInfoListener.onInfo(mRenderView, 1, 0);
            }
        }

        @Override
        public void onVideoDisabled(DecoderCounters counters) {

        }
    };

    /**
     * Only decoded audio data is passed on; the other audio events are ignored.
     */
    private AudioRendererEventListener mAudioRendererEventListener = new AudioRendererEventListener() {
        @Override
        public void onAudioEnabled(DecoderCounters counters) {

        }

        @Override
        public void onAudioSessionId(int audioSessionId) {

        }

        @Override
        public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

        }

        @Override
        public void onAudioInputFormatChanged(Format format) {

        }

        @Override
        public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

        }

        @Override
        public void onAudioDisabled(DecoderCounters counters) {

        }

        // Each decoded audio buffer and its size go to the listener unchanged, and only while a
        // listener is set.
        @Override
        public void onHandleDecodedAudioData(ByteBuffer data, long size) {
            if(mHandleAudioBufferListener != null) {
                mHandleAudioBufferListener.onHandleDecodedAudioData(data, size);
            }

        }
    };

    @Override
    public int getPlayerType() {
        // Always returns 1 for this delegate.
        return 1;
    }
}
