/*
 * Defines the playback contract that HYMediaPlayer drives: a data source is set, startPlay and
 * stopPlay bracket playback, layouts are attached for display, and listeners receive size, SEI,
 * error, monitor and render events. Subclasses must implement the lifecycle, layout, screenshot,
 * listener and VR or scale controls. The mosaic, render-PTS, video-format-listener and OB hooks
 * have empty defaults, so a subclass overrides only what it supports.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;

import com.dallevex.sdk.api.HYConstant;

public abstract class HYMVideoPlayer {

    abstract public void setDataSource(HYMDataSource dataSource);

    abstract public void startPlay();

    abstract public void stopPlay();

    public void updateMosaicBlurriness(int size) { }

    public void setRenderMosaic(long timeStamp, long duration, HYRDefine.HySafeRoiMaskProto mask) { }

    public void clearAllMosaicInfo() { }

    /**
     * Returns 0 unless a subclass tracks a render timestamp; HYMediaPlayer.getRendrPTS passes this
     * value through unchanged.
     */
    public long getRenderPTS() { return 0; }

    abstract public void enableRender(boolean enable);

    abstract public void addVideoLayout(Context context, HYMVideoLayout videoLayout);

    abstract public void removeVideoLayout(HYMVideoLayout videoLayout);

    abstract public void getScreenshot(final HYMediaPlayer.OnScreenshotListener onScreenshotListener);

    abstract public int[] getVideoPosition();

    abstract public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener onVideoSizeListener);

    abstract public void setVRStyle(HYConstant.VRStyle vrStyle);

    abstract public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener onSeiDataListener);

    abstract public void setErrorListener(HYMediaPlayer.OnErrorListener errorListener);

    abstract public void setMonitorListener(HYMediaPlayer.OnMonitorListener onMonitorListener);
    abstract public void setRenderListener(HYMediaPlayer.OnRenderListener onRenderListener);
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener onVideoFmtListener) {
    }

    abstract public void setScale(float scale);

    abstract public void setRotate(float x, float y, float z);

    abstract public void setUseDoubleScreen(boolean isBinocular);

    abstract public void setUseAsteroid(boolean useAsteroid);

    abstract public void release();

    /**
     * The default does nothing; removeOBDataSource below also keys by a long ctx value.
     */
    public void addOBDecoderBufferCtx(long ctx) {

    }

    public void addOBDataSource(HYMDataSource dataSource) {
    }

    public void removeOBDataSource(long ctx) {
    }
}
