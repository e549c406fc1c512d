/*
 * Feeds decoded frames from an offscreen surface to the views' output surfaces on a dedicated
 * handler thread. The constructor starts the thread and posts creation of the offscreen
 * SurfaceTexture and Surface, which are handed to the listener. Each setRenderPts posts
 * handleFrameAvailable, which fires the size, start and per-surface rendering callbacks and bumps
 * the frame counters; no GL calls are made. release clears the surfaces and posts teardown of the
 * offscreen objects and the thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Render of the hard decode path: the decoder draws into an offscreen SurfaceTexture made on the
 * render thread, and each frame that becomes available is drawn to the output surfaces of the
 * views. The GL drawing is a plain stand-in (no GL runs): each frame the decoder outputs (it reports
 * the frame's pts) counts as drawn to every output surface, which drives the render start, size and
 * statistics callbacks; a surface added later gets the last frame.
 */
public class HYMHardVideoRender extends HYMVideoRender {
    public HandlerThread mRenderThread;
    public Handler mRenderHandler;
    public SurfaceTexture mOffscreenTexture;
    public Surface mOffscreenSurface;
    public HYMVideoHeader mVideoHeader;
    public final OnOffscreenSurfaceListener mOffscreenSurfaceListener;
    public final boolean mEnablePluginFilter;
    public final boolean mEnableMosaic;
    public final boolean mEnableMosaicWithStrategy;
    /**
     * Copy-on-write, so the render thread can iterate while other threads add or remove surfaces.
     */
    public final CopyOnWriteArrayList<HYOutputSurface> mOutputSurfaces = new CopyOnWriteArrayList<>();
    public long mPts;
    public long mRenderPts;
    /**
     * Set by the first setRenderPts and not cleared in this class, so any later addOutputSurface
     * reposts a frame.
     */
    public boolean mHasFrame;
    public HYRMaskShapes mMosaicInfo;

    public HYMHardVideoRender(String desc, HYMVideoHeader videoHeader, OnOffscreenSurfaceListener listener,
                              boolean enablePluginFilter, boolean enableMosaic, boolean enableMosaicWithStrategy) {
        super("HYMHardVideoRender", desc);
        mVideoHeader = videoHeader;
        mOffscreenSurfaceListener = listener;
        mEnablePluginFilter = enablePluginFilter;
        mEnableMosaic = enableMosaic;
        mEnableMosaicWithStrategy = enableMosaicWithStrategy;
        YCLog.info(TAG, "construct header:" + videoHeader + " filter:" + enablePluginFilter + " mosaic:" + enableMosaic + mDescription);
        mRenderThread = new HandlerThread("HYMHardVideoRender");
        mRenderThread.start();
        mRenderHandler = new Handler(mRenderThread.getLooper());
        // Creation is posted rather than done inline, so mOffscreenSurface is still null when the
        // constructor returns and the listener hears about it later on the render thread.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                createOffscreenSurface();
            }
        });
    }

    private void createOffscreenSurface() {
        mOffscreenTexture = new SurfaceTexture(0);
        mOffscreenSurface = new Surface(mOffscreenTexture);
        if (mOffscreenSurfaceListener != null) {
            mOffscreenSurfaceListener.onOffscreenSurfaceCreated(mOffscreenSurface);
        }
    }

    public void handleFrameAvailable() {
        // When rendering is disabled a frame fires no callbacks and is not counted.
        if (!mEnableRender) {
            return;
        }
        if (mVideoHeader != null) {
            onVideoSizeChangedIfNeed(mVideoHeader.mWidth, mVideoHeader.mHeight, 0);
        }
        renderStartIfNeed();
        for (HYOutputSurface surface : mOutputSurfaces) {
            if (mRenderListener != null) {
                // Reported once per output surface with -1 for the first two values and that
                // surface's own size.
                mRenderListener.onRenderingInfo(-1, -1, surface.width, surface.height);
            }
        }
        // Both counters rise once per frame, however many output surfaces exist, including none.
        mDrawCount++;
        mTotalCount++;
    }

    @Override
    public void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader:" + videoHeader + mDescription);
        mVideoHeader = videoHeader;
    }

    @Override
    public void setPtsInfo(long pts, long renderPts) {
        // Only stores the values; nothing is posted, unlike setRenderPts.
        mPts = pts;
        mRenderPts = renderPts;
    }

    @Override
    public void setRenderPts(long renderPts) {
        mRenderPts = renderPts;
        mHasFrame = true;
        // Each call posts its own handleFrameAvailable, so callbacks arrive on the render thread
        // in call order.
        mRenderHandler.post(this::handleFrameAvailable);
    }

    @Override
    public void setMosaicInfo(HYRMaskShapes mosaicDescriptor) {
        // When mosaic was disabled at construction the shapes are dropped.
        if (mEnableMosaic) {
            mMosaicInfo = mosaicDescriptor;
        }
    }

    @Override
    public void clearMosaicInfo() {
        mMosaicInfo = null;
    }

    @Override
    public void addOutputSurface(HYOutputSurface surface) {
        YCLog.info(TAG, "addOutputSurface:" + surface + mDescription);
        // Removing before adding keeps one entry per surface and moves a re-added surface to the
        // end.
        mOutputSurfaces.remove(surface);
        mOutputSurfaces.add(surface);
        if (mHasFrame) {
            // the last decoded frame is drawn to the new surface
            mRenderHandler.post(this::handleFrameAvailable);
        }
    }

    @Override
    public void removeOutputSurface(HYOutputSurface surface) {
        YCLog.info(TAG, "removeOutputSurface:" + surface + mDescription);
        mOutputSurfaces.remove(surface);
    }

    @Override
    public boolean hasRenderTarget() {
        return !mOutputSurfaces.isEmpty();
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener, int width, int height) {
        // nothing is drawn by the stand-in, so there is no picture to read back
        listener.onScreenshot(null);
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // Cleared before the teardown is posted, so frame tasks still queued find no surfaces to
        // report.
        mOutputSurfaces.clear();
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOffscreenSurface != null) {
                    mOffscreenSurface.release();
                    mOffscreenSurface = null;
                }
                if (mOffscreenTexture != null) {
                    mOffscreenTexture.release();
                    mOffscreenTexture = null;
                }
                // quitSafely lets messages already queued run first; posts made after this are not
                // run.
                mRenderThread.quitSafely();
            }
        });
    }
}
