/*
 * Hosts exactly one OkPlayer render view as a centered child. setupPlayer chooses it: a system
 * renderer, or an EXO renderer with hardware or software decoding. Playback calls are forwarded to
 * that child, and any Throwable is logged and swallowed. The child's events go through internal
 * wrapper listeners, which relay them to whatever caller listeners are currently set. Video size
 * events also resize the child to match the scale mode. The DNS switch, domain map, HTTP client
 * and debug flag are static, so they are shared by every instance. Detaching from the window
 * releases the player and clears the caller's listeners.
 */
package com.dallevex.okplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.okplayer.widget.ExoHardRenderView;
import com.dallevex.okplayer.widget.ExoSoftRenderView;
import com.dallevex.okplayer.widget.SystemRenderView;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkVideoView extends FrameLayout implements OkPlayer {

    private static final String TAG = "OkVideoView";

    /**
     * Set only by init(Config).
     */
    private static boolean sDebug;

    /**
     * Read only inside setupPlayer, so a change affects the next render view created, not the
     * current one.
     */
    private static boolean sEnableHttpDns = true;
    /**
     * Static: setDomain2IpMap on any instance replaces it for all instances. It is handed over
     * only when setupPlayer creates a render view.
     */
    private static Map<String, List<String>> sDomain2IpMap;
    private static OkHttpClient sHttpClient;

    /**
     * Updated by setupPlayer before the new renderer is built, and reset to UNSET by release.
     */
    private int                  mDecodeMode               = DECODE_MODE_UNSET;
    /**
     * Both the player and the child View. The casts to View in setupPlayer and scaleVideo rely on
     * each implementation being a View.
     */
    private OkPlayer             mRenderView;
    /**
     * Caller-supplied listeners. The render view never sees these; it calls the wrappers below, so
     * these can be swapped or cleared at any time.
     */
    private OnInfoListener       mInfoListener;
    private OnErrorListener      mErrorListener;
    private OnVideoSizeChangedListener mVideoSizeChangedListener;
    private OnCompletionListener mCompletionListener;
    private OnHandleDecodedAudioDataListener mHandleDecodedAudioDataListener;
    private int                  mScaleMode                = SCALE_MODE_FILL_EDGE;
    /**
     * Child size from the last scaleVideo, reused when setupPlayer creates a new render view. It
     * stays MATCH_PARENT until the first scaling and is not reset by release.
     */
    private int                  mLastRenderViewWidth      = LayoutParams.MATCH_PARENT;
    private int                  mLastRenderViewHeight     = LayoutParams.MATCH_PARENT;
    /**
     * Last positive video size. It filters out repeated size events and lets setScaleMode rescale
     * without a new event. release sets it back to 0.
     */
    private int                  mLastVideoWidth           = 0;
    private int                  mLastVideoHeight          = 0;

    /**
     * Fields are package-visible and read only by the static init(Config).
     */
    public static class Config {
        OkHttpClient httpClient;
        ILog log;
        boolean      debug            = false;

        public void setHttpClient(OkHttpClient httpClient) {
            this.httpClient = httpClient;
        }

        public void setLog(ILog log) {
            this.log = log;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }

    public OkVideoView(@NonNull Context context) {
        super(context);
        init();
    }

    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setKeepScreenOn(true);
        // The black background fills the bars left around a frame that does not fill the view.
        setBackgroundColor(Color.BLACK);
    }

    /**
     * Returns true only when a new render view was built, wired up and added. It returns false for
     * unset arguments, when no rebuild is needed, or when release or construction throws.
     */
    public boolean setupPlayer(int playerType, int decodeType, boolean useOrigAspectRatio) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // Below API 16 only software decoding is used, whatever was asked.
            decodeType = DECODE_MODE_SOFTWARE;
        }

        if (playerType == PLAYER_TYPE_UNSET || decodeType == DECODE_MODE_UNSET) {
            return false;
        }

        // Reuses the current renderer when possible. A SYSTEM renderer is never rebuilt for the
        // same type. An EXO renderer is rebuilt only if the decode mode differs: EXO+hardware over
        // EXO+hardware returns false, but EXO+software over it rebuilds.
        if (mRenderView != null &&
                mRenderView.getPlayerType() == playerType) {
            if (playerType == PLAYER_TYPE_SYSTEM || decodeType == mDecodeMode) {
                return false;
            }
        }

        // 保存解码模式
        mDecodeMode = decodeType;

        try {
            // 先把之前的释放，再new
            if (mRenderView != null) {
                // If release throws, the method returns before clearing the field, so the old view
                // stays referenced and attached.
                mRenderView.release();
                mRenderView = null;
            }
        } catch (Throwable e) {
            PLog.e(TAG, "release previous error", e);
            return false;
        }

        // Removes the old render view and any other child before the new one is added.
        removeAllViews();

        try {
            if (playerType == PLAYER_TYPE_SYSTEM) {
                mRenderView = new SystemRenderView(getContext());
            } else if (playerType == PLAYER_TYPE_EXO) {
                // ExoPlayer 按解码模式选择硬解或软解
                if (decodeType == DECODE_MODE_HARDWARE) {
                    mRenderView = new ExoHardRenderView(getContext(), useOrigAspectRatio);
                } else {
                    mRenderView = new ExoSoftRenderView(getContext(), useOrigAspectRatio);
                }
            }
        } catch (Throwable e) {
            PLog.e(TAG, "new error", e);
            return false;
        }

        // With HTTP DNS off, a null map is passed so the new renderer resolves names without the
        // shared map.
        if (sEnableHttpDns) {
            mRenderView.setDomain2IpMap(sDomain2IpMap);
        } else {
            mRenderView.setDomain2IpMap(null);
        }
        // The wrappers are registered, not the caller listeners, so later setOn...Listener calls
        // need not touch the renderer.
        mRenderView.setOnInfoListener(mOnInfoListener);
        mRenderView.setOnErrorListener(mOnErrorListener);
        mRenderView.setOnCompletionListener(mOnCompletionListener);
        mRenderView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mRenderView.setOnHandleDecodedAudioDataListener(mOnHandleDecodedAudioDataListener);

        // 初始化时设置是否开启数据回调
        if (mRenderView instanceof IAllowCallbackDecodedAudioData) {
            ((IAllowCallbackDecodedAudioData) mRenderView).allowCallbackDecodedAudioData(mHandleDecodedAudioDataListener != null);
        }

        // The new view starts at the size the previous video was scaled to, or MATCH_PARENT,
        // centered in this layout.
        LayoutParams layoutParams = new LayoutParams(mLastRenderViewWidth, mLastRenderViewHeight);
        layoutParams.gravity = Gravity.CENTER;

        addView((View) mRenderView, layoutParams);

        return true;
    }

    public boolean setupPlayer(int playerType, int decodeType) {
        // Defaults useOrigAspectRatio to true for EXO renderers.
        return setupPlayer(playerType, decodeType, true);
    }

    @Override
    public void setDomain2IpMap(Map<String, List<String>> domain2IpMap) {
        // Only stores the static map. An existing render view keeps what it was given at setup.
        sDomain2IpMap = domain2IpMap;
    }

    public static void enableHttpDns(boolean enable) {
        sEnableHttpDns = enable;
    }

    public static boolean isHttpDnsEnable() {
        return sEnableHttpDns;
    }

    private OnInfoListener mOnInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(OkPlayer player, int what, int info) {
            // Null after release, so late events from a renderer are dropped.
            if (mInfoListener != null) {
                mInfoListener.onInfo(player, what, info);
            }
        }
    };

    private OnCompletionListener mOnCompletionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(OkPlayer player) {
            if (mCompletionListener != null) {
                mCompletionListener.onCompletion(player);
            }
        }
    };

    private OnErrorListener mOnErrorListener = new OnErrorListener() {
        @Override
        public void onError(OkPlayer player, int what, int error) {
            if (mErrorListener != null) {
                mErrorListener.onError(player, what, error);
            }
        }
    };

    private OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(OkPlayer player, int videoWidth, int videoHeight) {
            // Ignores zero or negative sizes and exact repeats. The caller is notified before the
            // child is resized.
            if (videoWidth > 0 && videoHeight > 0) {
                if (mLastVideoWidth == videoWidth &&
                        mLastVideoHeight == videoHeight) {
                    return;
                }
                mLastVideoWidth = videoWidth;
                mLastVideoHeight = videoHeight;

                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(player, videoWidth, videoHeight);
                }

                scaleVideo(videoWidth, videoHeight);
            }
        }
    };

    private OnHandleDecodedAudioDataListener mOnHandleDecodedAudioDataListener = new OnHandleDecodedAudioDataListener() {
        @Override
        public void onHandleDecodedAudioData(ByteBuffer byteBuffer, long l) {
            if (mHandleDecodedAudioDataListener != null) {
                mHandleDecodedAudioDataListener.onHandleDecodedAudioData(byteBuffer, l);
            }
        }
    };

    /**
     * Sizes the child to the video aspect ratio within the parent, which is this layout. Example:
     * parent 1920x1080, video 2000x1000, ratio 2.0, gives a first width of 1080*2.0 = 2160.
     * FILL_EDGE clamps this to 1920x960, a letterbox. FILL_SCREEN keeps 2160x1080, centered and
     * cropped at the sides.
     */
    private void scaleVideo(int videoWidth, int videoHeight) {
        if (mRenderView == null) {
            return;
        }

        View targetView = (View) mRenderView;

        if (targetView.getParent() == null) {
            // 未添加到父视图时无法获取父视图尺寸
            return;
        }

        // Before the parent is laid out both values read 0. A 0x0 parent then gives the child a
        // 0x0 size.
        int parentWidth      = ((View) targetView.getParent()).getWidth();
        int parentHeight     = ((View) targetView.getParent()).getHeight();
        float videoFrameRate = videoWidth * 1.0f / videoHeight;

        int finalWidth = (int) (parentHeight * videoFrameRate);
        int finalHeight = parentHeight;

        if (mScaleMode == SCALE_MODE_FILL_EDGE) {
            // 此时如果最终宽度 > 父亲窗口宽度，则限制为父亲宽度，同时调整高度
            if (finalWidth > parentWidth) {
                finalWidth = parentWidth;
                finalHeight = (int) (finalWidth / videoFrameRate);
            }
        } else {
            // 此时如果最终宽度 < 父亲窗口宽度，则限制为父亲宽度，同时调整高度
            if (finalWidth < parentWidth) {
                finalWidth = parentWidth;
                finalHeight = (int) (finalWidth / videoFrameRate);
            }
        }

        LayoutParams lp = (LayoutParams) targetView.getLayoutParams();
        // Kept so the next render view from setupPlayer starts at this size.
        mLastRenderViewWidth = finalWidth;
        mLastRenderViewHeight = finalHeight;
        lp.width = finalWidth;
        lp.height = finalHeight;
        targetView.setLayoutParams(lp);
    }

    public void setScaleMode(int scaleMode) {
        // Rescales only when the mode actually changes and a video size has been seen since the
        // last release.
        if (scaleMode != mScaleMode) {
            mScaleMode = scaleMode;
            if (mLastVideoWidth > 0 && mLastVideoHeight > 0) {
                scaleVideo(mLastVideoWidth, mLastVideoHeight);
            }
        }
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    @Override
    public void start(String url) {
        try {
            // With no renderer or an empty URL, nothing happens and nothing is reported.
            if (mRenderView != null &&
                    !TextUtils.isEmpty(url)) {
                mRenderView.start(url);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "start error", e);
        }
    }

    @Override
    public void stop() {
        try {
            if (mRenderView != null) {
                mRenderView.stop();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "stop error", e);
        }
    }

    @Override
    public void pause() {
        try {
            if (mRenderView != null) {
                mRenderView.pause();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "pause error", e);
        }
    }

    @Override
    public void resume() {
        try {
            if (mRenderView != null) {
                mRenderView.resume();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "resume error", e);
        }
    }

    @Override
    public void release() {
        // Clears the caller listeners and the last video size. After release, listeners must be
        // set again and setupPlayer called before playback. The last child size is kept.
        mInfoListener = null;
        mErrorListener = null;
        mVideoSizeChangedListener = null;
        mCompletionListener = null;
        mHandleDecodedAudioDataListener = null;
        mLastVideoHeight = 0;
        mLastVideoWidth = 0;

        try {
            if (mRenderView != null) {
                mRenderView.release();
                mRenderView = null;
            }
        } catch (Throwable e) {
            PLog.e(TAG, "release error", e);
        }

        // Reset even if the renderer's release threw.
        mDecodeMode = DECODE_MODE_UNSET;
    }

    @Override
    public int getDuration() {
        try {
            if (mRenderView != null) {
                return mRenderView.getDuration();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "getDuration error", e);
        }
        // -1 means no renderer, or the renderer threw.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        try {
            if (mRenderView != null) {
                return mRenderView.getCurrentPosition();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "getCurrentPosition error", e);
        }

        // Unlike getDuration, the fallback here is 0.
        return 0;
    }

    @Override
    public void seekTo(int msec) {
        try {
            if (mRenderView != null) {
                mRenderView.seekTo(msec);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "seekTo error", e);
        }
    }

    @Override
    public void setVolume(float volume) {
        try {
            if (mRenderView != null) {
                mRenderView.setVolume(volume);
            }
        } catch (Throwable e) {
            PLog.e(TAG, "setVolume error", e);
        }
    }

    @Override
    public boolean isPlaying() {
        try {
            if (mRenderView != null) {
                return mRenderView.isPlaying();
            }
        } catch (Throwable e) {
            PLog.e(TAG, "isPlaying error", e);
        }

        return false;
    }

    public void onResume() {
        // Only GLSurfaceView renderers need the host's resume and pause. For other renderers these
        // calls do nothing.
        if (mRenderView instanceof GLSurfaceView) {
            ((GLSurfaceView) mRenderView).onResume();
        }
    }

    public void onPause() {
        if (mRenderView instanceof GLSurfaceView) {
            ((GLSurfaceView) mRenderView).onPause();
        }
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
    public void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener listener) {
        mHandleDecodedAudioDataListener = listener;

        // Turns the renderer's audio callback on or off at once to match whether a listener is now
        // set.
        if (mRenderView instanceof IAllowCallbackDecodedAudioData) {
            ((IAllowCallbackDecodedAudioData) mRenderView).allowCallbackDecodedAudioData(mHandleDecodedAudioDataListener != null);
        }
    }

    @Override
    public int getPlayerType() {
        if (mRenderView != null) {
            return mRenderView.getPlayerType();
        }
        return PLAYER_TYPE_UNSET;
    }

    public int getDecodeMode() {
        return mDecodeMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching tears down the player and listeners, so a reattached view needs setupPlayer
        // and the listeners again.
        PLog.e(this, "onDetachedFromWindow");
        release();
        super.onDetachedFromWindow();
    }

    public SurfaceView getRenderView() {
        // GLSurfaceView extends SurfaceView, so GL-based renderers are returned too. Other
        // renderers give null.
        if (mRenderView instanceof SurfaceView) {
            return (SurfaceView) mRenderView;
        }

        return null;
    }

    public static void init(Config config) {
        // A null config changes nothing. Null client or log fields keep the previous values, but
        // debug is always overwritten.
        if (config == null) {
            return;
        }

        if (config.httpClient != null) {
            sHttpClient = config.httpClient;
        }

        if (config.log != null) {
            PLog.setLogImp(config.log);
        }

        sDebug = config.debug;
    }

    public static OkHttpClient getHttpClient() {
        // Built lazily on first use when init supplied no client: 30 s connect, write and read
        // timeouts and up to 30 requests per host. The same instance is returned afterwards.
        if (sHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            sHttpClient = builder.build();
            sHttpClient.dispatcher().setMaxRequestsPerHost(30);
        }

        return sHttpClient;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
