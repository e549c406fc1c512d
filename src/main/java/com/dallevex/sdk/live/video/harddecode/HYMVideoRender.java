/*
 * Holds the render-state bookkeeping shared by concrete video renderers: the last video size,
 * first-render and render-stopped flags, and per-window draw counters. A renderer reports each
 * frame size through onVideoSizeChangedIfNeed and calls renderStartIfNeed, so onRenderStart fires
 * once per start or after a stall. It also calls renderStatistic periodically to log counts and
 * detect stalls. start() rearms the first-render notice, and both listener fields start as no-op
 * implementations, so callbacks can run before any listener is set.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Map;
import java.util.concurrent.Semaphore;

public abstract class HYMVideoRender {

    public final String TAG;
    /**
     * The default listener does nothing; it is replaced through setRenderListener, and the null
     * checks below matter only if null is passed there.
     */
    public HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderMosaicIsEnd(boolean mosaicIsEnd){

        }

        @Override
        public void onRenderStart() {

        }

        @Override
        public void onRenderStop(long timeInMS) {

        }
    };

    public HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {

        }
    };
    /**
     * Last size reported to mSizeListener; it starts at 0x0, so any nonzero first frame size
     * counts as a change.
     */
    public int mLastVideoWidth = 0;
    public int mLastVideoHeight = 0;
    // 是否第一次进行渲染
    public boolean mIsFirstRender = false;
    /**
     * Set by renderStatistic after a window with no draws, and cleared by renderStartIfNeed, which
     * then re-sends onRenderStart.
     */
    public boolean mIsRenderStop = false;
    public boolean mHasDrawTexture = false;
    public int mDrawCount = 0;
    // 打印用的
    public int mTotalCount = 0;
    public long mLastLogTime = 0;
    public String mDescription;
    public boolean mEnableRender = true;
    public Semaphore mRemoveSurfaceSem = new Semaphore(0);

    public HYMVideoRender(String tag, String description) {
        TAG = tag;
        mDescription = description;
    }

    public void setRenderListener(HYMediaPlayer.OnRenderListener onRenderListener) {
        YCLog.info(TAG, "setRenderListener:" + onRenderListener + mDescription);
        mRenderListener = onRenderListener;
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener onVideoSizeListener) {
        YCLog.info(TAG, "setVideoSizeListener:" + onVideoSizeListener + mDescription);
        mSizeListener = onVideoSizeListener;
    }

    public void enableRender(boolean enable) {
        YCLog.info(TAG, "enableRender:" + enable + mDescription);
        mEnableRender = enable;
    }

    /**
     * The size callback fires only on an actual change: 1280x720 followed by 1280x720 sends
     * nothing, then 1920x1080 sends one callback. The mosaic callback, when a listener is set,
     * runs only for 2 or -2.
     */
    public void onVideoSizeChangedIfNeed(int width, int height, int mosaicPts) {
        if (width != mLastVideoWidth || height != mLastVideoHeight) {
            YCLog.info(TAG, "onVideoSizeChanged oW:" + mLastVideoWidth + " oH:" + mLastVideoHeight + " nW:" + width + " nH:" + height + mDescription);
            mLastVideoWidth = width;
            mLastVideoHeight = height;
            if (mSizeListener != null) {
                mSizeListener.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
            }
        }

        if (mRenderListener != null) {
            // 2: 马赛克仍在显示, -2: 马赛克已结束
            if (mosaicPts == 2) {
                mRenderListener.onRenderMosaicIsEnd(false);
            } else if(mosaicPts == -2) {
                mRenderListener.onRenderMosaicIsEnd(true);
            }
        }
    }

    public void renderStartIfNeed() {
        // Fires when rendering has not started since start() or a stall was flagged, and only once
        // a render target exists. After start(), the first call sends onRenderStart plus the
        // cached size; later calls do nothing until renderStatistic sets mIsRenderStop.
        if ( !(mIsFirstRender && !mIsRenderStop) && hasRenderTarget()) {
            YCLog.info(TAG, "onRenderStart" + mDescription);

            if (mRenderListener != null) {
                mRenderListener.onRenderStart();
            }

            if (mSizeListener != null) {
                mSizeListener.onVideoSizeChanged(mLastVideoWidth, mLastVideoHeight);
            }

            mIsFirstRender = true;
            mIsRenderStop = false;
            mHasDrawTexture = true;
        }
    }

    /**
     * Clears only the first-render and draw flags, so the next renderStartIfNeed call with a
     * target re-sends onRenderStart; mIsRenderStop is left as it is.
     */
    public void start() {
        YCLog.info(TAG, "start" + mDescription);
        mIsFirstRender = false;
        mHasDrawTexture = false;
    }

    public abstract void release();

    public void updateMosaicBlurriness(int size) { }

    public void clearMosaicInfo() { }

    public abstract void getScreenshot(final HYMediaPlayer.OnScreenshotListener onScreenshotListener, int currentWidth, int currentHeight);

    public void setPtsInfo(long pts, long renderPts) { }

    public void setRenderPts(long renderPts) { }

    public void setScale(float scale) { }

    public void setRotate(float x, float y, float z) { }

    public void setUseDoubleScreen(boolean isBinocular) {

    }

    public void setUseAsteroid(boolean useAsteroid) {

    }

    public void setVideoHeader(HYMVideoHeader videoHeader) { }

    public abstract boolean hasRenderTarget();

    public boolean isRenderStop() {
        return false;
    }

    public void setVRStyle(HYConstant.VRStyle vrStyle) { }

    public void addOutputSurface(HYOutputSurface surface) { }

    public void removeOutputSurface(HYOutputSurface surface) { }

    public void setMosaicInfo(HYRMaskShapes mosaicDescriptor) { }

    public void setRenderMosaicImageCache(Map<Integer, HYRMaskShapes.MaskImage> imageMap) { }

    public void renderStatistic() {
        // Runs at most once per LogIntervalInMs (5000 ms); calls in between return without logging
        // or resetting counters.
        if(System.currentTimeMillis() - mLastLogTime >= HYMediaPlayer.LogIntervalInMs) {
            YCLog.info(TAG, "renderStatistic count:" + mDrawCount + " total:" + mTotalCount +" isRenderStop:" + mIsRenderStop + getStatisticString() + mDescription);
            // An mLastLogTime of 0 marks the very first window, which is never treated as a stall;
            // the !mIsRenderStop check limits onRenderStop to one call per stall.
            if(mDrawCount == 0 && mLastLogTime != 0 && !mIsRenderStop) {
                // 超过5s没有渲染帧
                if (mRenderListener != null) {
                    mRenderListener.onRenderStop(HYMediaPlayer.LogIntervalInMs);
                }
                mIsRenderStop = true;
            }
            mLastLogTime = System.currentTimeMillis();
            mDrawCount = 0;
            mTotalCount = 0;
        }
    }

    public String getStatisticString() {
        return "";
    }
}
