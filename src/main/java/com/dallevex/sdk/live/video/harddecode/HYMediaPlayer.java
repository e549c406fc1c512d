/*
 * Wraps one video player behind a single API. The constructor reads the mime and description from
 * an HYMediaConfig and picks a hardware or software player, and most other methods forward
 * straight to it. start() begins playback and registers the matching stopPlay in mCleanup, so
 * stop() runs that stopPlay. The scale mode is kept here and pushed to each layout added later,
 * and updateMediaConfig refreshes the mime, decoder options and VR style on the existing player
 * without recreating it.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYMediaPlayer {

    public static final String TAG = "HYMediaPlayer";
    /**
     * Period of render-statistics logging; HYMVideoRender.renderStatistic also reports it as the
     * stall duration passed to onRenderStop.
     */
    public static final long LogIntervalInMs = 5000;
    /**
     * Default scale mode until setVideoScaleMode changes it; addVideoLayout applies it to each
     * layout.
     */
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    public HYMVideoPlayer mVideoPlayer;
    public HYMDataSource mDataSource = null;
    public HYMCleanup mCleanup = new HYMCleanup("MediaPlayer");
    public HYMediaConfig mMediaConfig;
    public String mMime = null;
    public String mDescription = " ";
    public OnErrorListener mErrorListener;

    public HYMediaPlayer() {
    }

    public static HYMediaPlayer create(HYMediaConfig config, OnErrorListener listener) {
        return new HYMediaPlayer(config, listener);
    }

    public HYMediaPlayer(HYMediaConfig mediaConfig, OnErrorListener errorListener) {
        VideoDecoderCenter.useNewDecoder(true);
        mMediaConfig = mediaConfig;
        // mDescription starts as a single space, so the config description is appended after it
        // and serves as a log suffix.
        mDescription += mMediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mMime = mMediaConfig.getString(HYMediaConfig.KEY_MIME);
        mErrorListener = errorListener;
        createPlayer(isHardDecode(mMime));
    }

    private void createPlayer(boolean hardDecode) {
        YCLog.info(TAG, "create player hard:" + hardDecode + " config:" + mMediaConfig);
        if(hardDecode) {
            mVideoPlayer = new HYMHardVideoPlayer(mMediaConfig, mErrorListener);
        } else {
            mVideoPlayer = new HYMSoftVideoPlayer(mMediaConfig, mErrorListener);
        }
    }

    /**
     * AVC and the literal "video/unknow" use hardware only if KEY_HARDDECODE is true. HEVC also
     * needs KEY_HEVC_HARDDECODE, so HEVC with only hardDecode set falls back to the software
     * player. Every other mime returns false.
     */
    private boolean isHardDecode(String mime) {
        if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC) || mime.equals("video/unknow")) {
            return mMediaConfig.getBoolean(HYMediaConfig.KEY_HARDDECODE);
        } else if (mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
            return mMediaConfig.getBoolean(HYMediaConfig.KEY_HARDDECODE) && mMediaConfig.getBoolean(HYMediaConfig.KEY_HEVC_HARDDECODE);
        } else {
            return false;
        }
    }

    /**
     * Skips the mime check and always builds a hardware player on the given surface, with no error
     * listener and no description taken from a config.
     */
    public HYMediaPlayer(String description, String mime, Surface surface) {
        VideoDecoderCenter.useNewDecoder(true);
        mDescription = description;
        mMediaConfig = new HYMediaConfig();
        mMediaConfig.setString(HYMediaConfig.KEY_MIME, mime);
        mMediaConfig.setSurface(surface);
        mVideoPlayer = new HYMHardVideoPlayer(mMediaConfig, null);
    }

    public void setDataSource(HYMDataSource dataSource) {
        mDataSource = dataSource;
        mVideoPlayer.setDataSource(dataSource);
        YCLog.info(TAG, "setDataSource " + mDescription);
    }

    public void start() {
        // Without a data source nothing starts and no cleanup task is registered, so a later
        // stop() has nothing from this call to undo.
        if (mDataSource == null) {
            YCLog.error(TAG, "start error data source is null");
            return;
        }
        mVideoPlayer.startPlay();
        // The task is pushed after startPlay returns, so if startPlay throws, stop() will not call
        // stopPlay for it.
        mCleanup.push("start", new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.stopPlay();
            }
        });
    }

    // 执行start时登记的清理任务
    public void stop() {
        mCleanup.flush();
    }

    /**
     * Only releases the player; cleanup tasks registered by start() stay in mCleanup until stop()
     * runs.
     */
    public void release() {
        mVideoPlayer.release();
    }

    public void addVideoLayout(Context context, HYMVideoLayout videoLayout) {
        mVideoPlayer.addVideoLayout(context, videoLayout);
        // Applies the currently stored scale mode after the player has attached the layout.
        videoLayout.setVideoScaleMode(mScaleMode);
    }

    public void removeVideoLayout(HYMVideoLayout videoLayout) {
        mVideoPlayer.removeVideoLayout(videoLayout);
    }

    public void setRenderMosaic(long timeStamp, long duration, HYRDefine.HySafeRoiMaskProto mask) {
        mVideoPlayer.setRenderMosaic(timeStamp, duration, mask);
    }

    public void clearAllMosaicInfo() {
        mVideoPlayer.clearAllMosaicInfo();
    }

    public void updateMosaicBlurriness(int size) {
        mVideoPlayer.updateMosaicBlurriness(size);
    }

    public void updateMediaConfig(HYMediaConfig mediaConfig) {
        YCLog.info(TAG, "updateMediaConfig:" + mediaConfig + mDescription);
        mMediaConfig = mediaConfig;
        // Rebuilds the description with a leading space instead of appending to it, so repeated
        // updates do not pile up descriptions.
        mDescription = " " + mMediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mMime = mMediaConfig.getString(HYMediaConfig.KEY_MIME);
        // The mime, reset-on-size-change and low-delay settings reach only a hardware player; a
        // software player keeps its original settings. The decoder type itself is not chosen
        // again, even if the new mime would select the other kind.
        if(mVideoPlayer instanceof HYMHardVideoPlayer) {
            ((HYMHardVideoPlayer) mVideoPlayer).setMIME(mMime);
            ((HYMHardVideoPlayer) mVideoPlayer).enableResetDecoderIfSizeChanged(mMediaConfig.getBoolean(HYMediaConfig.KEY_RESETDECODERIFSIZECHANGED));
            ((HYMHardVideoPlayer) mVideoPlayer).enableDecoderLowDelayMode(mMediaConfig.getBoolean(HYMediaConfig.KEY_DECODE_LOADELAY_MODE));
        }
        HYConstant.VRStyle vrStyle = (HYConstant.VRStyle) mediaConfig.getObject(HYMediaConfig.KEY_VRSTYLE);
        // A missing KEY_VRSTYLE leaves the player's current VR style unchanged.
        if(vrStyle != null) {
            mVideoPlayer.setVRStyle(vrStyle);
        }
    }

    public void enableVideoRender(boolean enable) {
        mVideoPlayer.enableRender(enable);
    }

    public void getScreenshot(OnScreenshotListener onScreenshotListener) {
        mVideoPlayer.getScreenshot(onScreenshotListener);
    }

    public int[] getVideoPosition() {
        return mVideoPlayer.getVideoPosition();
    }

    public void setVideoFormatListener(OnVideoFormatListener onVideoFmtListener) {
        mVideoPlayer.setVideoFormatListener(onVideoFmtListener);
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener onVideoSizeListener) {
        mVideoPlayer.setVideoSizeListener(onVideoSizeListener);
    }


    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode scaleMode) {
        // Stored even when videoLayout is null, so the mode still applies to layouts added later.
        mScaleMode = scaleMode;

        if (videoLayout != null) {
            videoLayout.setVideoScaleMode(scaleMode);
        }
    }

    public void setSeiDataListener(OnSeiDataListener onSeiDataListener) {
        mVideoPlayer.setSeiDataListener(onSeiDataListener);
    }

    public void setErrorListener(OnErrorListener errorListener) {
        mVideoPlayer.setErrorListener(errorListener);
    }

    public void setMonitorListener(OnMonitorListener onMonitorListener) {
        mVideoPlayer.setMonitorListener(onMonitorListener);
    }

    public void setRenderListener(OnRenderListener onRenderListener) {
        mVideoPlayer.setRenderListener(onRenderListener);
    }

    public long getRendrPTS() {
        // mVideoPlayer is null only with the no-argument constructor, in which case 0 is returned.
        if (mVideoPlayer != null) {
            return mVideoPlayer.getRenderPTS();
        }
        return 0;
    }
    public void setScale(float scale) {
        mVideoPlayer.setScale(scale);
    }

    public void setRotate(float x, float y, float z) {
        mVideoPlayer.setRotate(x, y, z);
    }

    public void setUseDoubleScreen(boolean isBinocular) {
        mVideoPlayer.setUseDoubleScreen(isBinocular);
    }

    public void setUseAsteroid(boolean useAsteroid) {
        mVideoPlayer.setUseAsteroid(useAsteroid);
    }

    public interface OnScreenshotListener {
        public void onScreenshot(Bitmap bitmap);
    }

    public interface OnVideoSizeListener {
        public void onVideoSizeChanged(int width, int height);
    }

    public interface OnVideoFormatListener {
        public void onVideoFormatChanged(MediaFormat mediaFormat);
    }

    public interface OnErrorListener {
        public void onError(HYConstant.LivePlayerError error);
    }

    public interface OnSeiDataListener {
        public void onSeiData(byte[] sei_data, int len, int ts, int dataKey, int frameType);
        public void onSeiDataEx(byte[] json);
        public void onSeiDataAndType(byte[] json, int len, int ts, int dataKey, int frameType);
    }

    /**
     * An abstract class rather than an interface, so a listener must implement only onRenderStart
     * and onRenderMosaicIsEnd; the other callbacks default to doing nothing.
     */
    public static abstract class OnRenderListener {
        /**
         * 开始渲染
         */
        abstract public void onRenderStart();

        /**
         * 停止渲染
         * timeInMS 停止了多长时间
         */
        public void onRenderStop(long timeInMS) {
        }

        abstract public  void onRenderMosaicIsEnd(boolean mosaicIsEnd);

        /**
         * 渲染状态信息
         */
        public void onRenderingInfo(int kbps, int fps, int videoWidth, int videoHeight) {
        }


        /**
         * 已经渲染的时间戳变化
         *
         */
        public void onRenderedPtsChanged(long ptsInMS) {
        }

        /**
         * 销毁
         */
        public void onRenderDestroy() {
        }
    }

    public interface OnMonitorListener {
        public void onFirstFrameRendering(int type, long decodeTimeInUS);
    }
}
