/*
 * Wraps a single video player, chosen as hard or soft decoding from the config's mime and decode
 * flags, and forwards playback, layout, render and listener calls to it. The config constructor
 * reads "description" and "mime" and then builds the player in createPlayer. That player is stored
 * both here and in the parent's mVideoPlayer field, so code in either class reaches the same
 * object. start only works after setDataSource: it starts playback and pushes a stop action onto
 * mCleanup, and stop() flushes mCleanup. The methods after the 混屏 marker pass buffer contexts and
 * extra data sources through to the same player.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

public class HYOBMediaPlayer extends HYMediaPlayer {
    public static final String TAG = "HYOBMediaPlayer";

    public HYConstant.ScaleMode    mScaleMode  = HYConstant.ScaleMode.AspectFit;
    public HYMVideoPlayer          mVideoPlayer;
    public HYMDataSource           mDataSource = null;
    public HYMediaConfig           mMediaConfig;
    /**
     * Holds the undo action that start pushes. stop() is the only caller of flush.
     */
    public HYMCleanup              mCleanup    = new HYMCleanup("MediaPlayer");
    public String                  mMime       = null;
    /**
     * Starts as a single space, so the config constructor's += puts a space before the description
     * in log lines. updateMediaConfig rebuilds it with the same leading space.
     */
    public String                  mDescription = " ";
    public HYMediaPlayer.OnErrorListener mErrorListener;

    /**
     * Same as calling the config constructor directly.
     */
    public static HYOBMediaPlayer create(HYMediaConfig mediaConfig, OnErrorListener listener) {
        return new HYOBMediaPlayer(mediaConfig, listener);
    }

    // Hard-decoding player that renders straight to the given surface
    public HYOBMediaPlayer(String description, String mime, Surface surface) {
        // This path sets neither mMime nor mErrorListener. The mime exists only inside the new
        // config, and the hard player gets a null error listener.
        VideoDecoderCenter.useNewDecoder(true);
        mDescription = description;
        mMediaConfig = new HYMediaConfig();
        mMediaConfig.setString("mime", mime);
        mMediaConfig.setSurface(surface);
        mVideoPlayer = new HYMOBHardVideoPlayer(mMediaConfig, null);
        // This class declares its own mVideoPlayer, which hides the parent's field, so both must
        // be set or parent code would see null.
        super.mVideoPlayer = mVideoPlayer;
    }


    public HYOBMediaPlayer(HYMediaConfig mediaConfig, OnErrorListener listener) {
        VideoDecoderCenter.useNewDecoder(true);
        mMediaConfig = mediaConfig;
        // Java string concatenation turns a null description into the text "null" here rather than
        // failing.
        mDescription += mMediaConfig.getString("description");

        mMime       = mMediaConfig.getString("mime");

        mErrorListener = listener;

        // isHardDecode calls equals on the mime, so the config must carry a non-null "mime" or
        // this throws NullPointerException.
        createPlayer(isHardDecode(mMime));

        YCLog.info(TAG, "HYOBMediaPlayer");
    }

    private boolean isHardDecode(String mime) {
        // For example, "video/avc" with hardDecode true gives hard decoding. "video/hevc" also
        // needs hevcHardDecode. Any other mime, or hardDecode false, falls through to the soft
        // player.
        boolean bh264 = (mime.equals("video/avc") || mime.equals("video/unknow"))
               && mMediaConfig.getBoolean("hardDecode");
        boolean bh265 = mime.equals("video/hevc")
                && mMediaConfig.getBoolean("hardDecode")
                && mMediaConfig.getBoolean("hevcHardDecode");

        return bh264 || bh265;
    }

    private void createPlayer(boolean hardDecode) {

        YCLog.info(TAG, "create player hard:" + hardDecode + " config:" + mMediaConfig);

        if (hardDecode) {
            mVideoPlayer = new HYMOBHardVideoPlayer(mMediaConfig, mErrorListener);
        } else {
            mVideoPlayer = new HYMOBSoftVideoPlayer(mMediaConfig, mErrorListener);
        }
        // Keeps the parent's hidden field pointing at the same player as this class's field.
        super.mVideoPlayer = mVideoPlayer;
    }

    @Override
    public void start() {

        // Without a data source, nothing is started or pushed, so a later stop() has no queued
        // action for this start.
        if (mDataSource == null) {
            YCLog.error(TAG, "start error data source is null");
            return;
        }

        YCLog.info(TAG, "start");

        mVideoPlayer.startPlay();
        // The stop action is pushed only after startPlay returns, so stop() flushes it later.
        mCleanup.push("start", new Runnable() {
            @Override
            public void run() {
                mVideoPlayer.stopPlay();
            }
        });
    }

    @Override
    public void stop() {
        // Only flushes the cleanup actions. The player itself stays alive until release().
        mCleanup.flush();
    }

    @Override
    public void setDataSource(HYMDataSource dataSource) {
        mDataSource = dataSource;
        // The field is what start checks. The player needs its own copy to read frames.
        mVideoPlayer.setDataSource(dataSource);

        YCLog.info(TAG, "setDataSource " + mDescription);
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        mVideoPlayer.addVideoLayout(context, layout);
        // The scale mode is applied after the layout is attached, so a newly added layout takes
        // the last mode set through setVideoScaleMode.
        layout.setVideoScaleMode(mScaleMode);
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout inLayout) {
        mVideoPlayer.removeVideoLayout(inLayout);;
    }

    @Override
    public void release() {
        mVideoPlayer.release();
    }

    @Override
    public void enableVideoRender(boolean enable) {
        mVideoPlayer.enableRender(enable);
    }

    @Override
    public void setVideoScaleMode(HYMVideoLayout outLayout, HYConstant.ScaleMode scaleMode) {
        // With a null layout, the mode is only stored and then applied by the next addVideoLayout.
        mScaleMode = scaleMode;
        if (outLayout != null) {
            outLayout.setVideoScaleMode(scaleMode);
        }
    }

    @Override
    public void setScale(float scale) {
        mVideoPlayer.setScale(scale);
    }

    @Override
    public void setRotate(float angleX, float angleY, float angleZ) {
        mVideoPlayer.setRotate(angleX, angleY, angleZ);
    }

    @Override
    public void updateMediaConfig(HYMediaConfig mediaConfig) {
        YCLog.info(TAG, "updateMediaConfig:" + mediaConfig);
        // createPlayer is not called again, so the hard or soft choice made at construction stays.
        // Only the stored config, description and mime change.
        mMediaConfig = mediaConfig;
        mDescription = " " + mMediaConfig.getString("description");

        String mime = mMediaConfig.getString("mime");
        mMime = mime;
        // Only a player that is an HYMHardVideoPlayer gets the new mime and the
        // reset-on-size-change flag. A soft player ignores both.
        if (mVideoPlayer instanceof HYMHardVideoPlayer) {
            ((HYMHardVideoPlayer) mVideoPlayer).setMIME(mime);
            ((HYMHardVideoPlayer) mVideoPlayer).enableResetDecoderIfSizeChanged(mMediaConfig.getBoolean("resetHardDecoderIfSizeChanged"));
        }

        HYConstant.VRStyle vrStyle = (HYConstant.VRStyle) mediaConfig.getObject("VRStyle");
        // A config without "VRStyle" leaves the player's current style untouched.
        if (vrStyle != null) {
            mVideoPlayer.setVRStyle(vrStyle);
        }
    }

    @Override
    public void setErrorListener(OnErrorListener listener) {
        // Goes straight to the player. mErrorListener keeps the listener given at construction.
        mVideoPlayer.setErrorListener(listener);
    }

    @Override
    public void setRenderListener(OnRenderListener listener) {
        mVideoPlayer.setRenderListener(listener);
    }

    @Override
    public void setVideoFormatListener(OnVideoFormatListener listener) {
        mVideoPlayer.setVideoFormatListener(listener);
    }

    @Override
    public void setSeiDataListener(OnSeiDataListener listener) {
        mVideoPlayer.setSeiDataListener(listener);
    }

    @Override
    public void setMonitorListener(OnMonitorListener listener) {
        mVideoPlayer.setMonitorListener(listener);
    }

    @Override
    public void setVideoSizeListener(OnVideoSizeListener listener) {
        mVideoPlayer.setVideoSizeListener(listener);
    }

    @Override
    public long getRendrPTS() {
        // Returns 0 when no player exists.
        return mVideoPlayer != null ? mVideoPlayer.getRenderPTS() : 0;
    }

    @Override
    public void setUseDoubleScreen(boolean bDS) {
        mVideoPlayer.setUseDoubleScreen(bDS);
    }

    @Override
    public void setUseAsteroid(boolean bScreen) {
        mVideoPlayer.setUseAsteroid(bScreen);
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        mVideoPlayer.getScreenshot(listener);
    }

    //-------------------- 混屏相关 ----------------------
    public void addOBDecoderBufferCtx(long bufferCtx) {
        // Each OB call is forwarded unchanged and then logged with the description for tracing.
        mVideoPlayer.addOBDecoderBufferCtx(bufferCtx);

        YCLog.info(TAG, "addOBDecoderBufferCtx " + bufferCtx + mDescription);
    }

    public void addOBDataSource(HYMDataSource dataSource) {
        mVideoPlayer.addOBDataSource(dataSource);

        YCLog.info(TAG, "addOBDataSource " + mDescription);
    }

    public void removeOBDataSource(long obCtx) {
        mVideoPlayer.removeOBDataSource(obCtx);

        YCLog.info(TAG, "removeOBDataSource " + mDescription);
    }

}
