/*
 * Draws hardware-decoded video frames from a RenderFrameBuffer onto an EGL window surface, and
 * does all GL work on one dedicated handler thread that owns the EglCore. The public calls (start,
 * add and remove output surface, mosaic updates, screenshot, release) each post a runnable to that
 * thread. The constructor posts EGL setup first, so it runs before any later task.
 * Choreographer.getInstance() is called on the render thread, so its vsync callbacks run there:
 * each doFrame draws the current frame, optionally passes it through plugin filters and mosaic
 * masks, swaps buffers and re-posts itself. Surface removal and release signal mRemoveSurfaceSem
 * from the render thread once their teardown is done.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Choreographer;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYPluginFilter;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.EglSurfaceBase;
import com.dallevex.sdk.live.gles.GlUtil;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 硬解的渲染类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMEGLVideoRender extends HYMVideoRender implements Choreographer.FrameCallback {
    /**
     * Created by handleSetupEGL and released by handleReleaseEGL, both on the render thread; null
     * before setup and after release.
     */
    public EglCore mEglCore;
    /**
     * Queued mosaic masks, touched only on the render thread: the setters post to it, and
     * updateMosaicInfo runs inside the frame callback.
     */
    public final RenderMosaicInfo mRenderMosaic;
    public RenderFrameBuffer mFrameBuffer;
    /**
     * Set by setRotate and handleAddOutputSurface to force a draw on the next vsync even when the
     * buffer has no new frame; cleared once that draw happens.
     */
    public boolean mNeedRepaint = false;
    public EGLRenderTarget mEGLRenderTarget;
    public HandlerThread mRenderThread;
    public Handler mRenderHandler;
    /**
     * True once a frame callback chain is running, so start() does not post a second chain.
     */
    public boolean misHandling = false;
    public float mTransAngle = 0;
    /**
     * True once the plugin filters have received onSurfaceCreated, so they get it only once until
     * they are released.
     */
    public boolean mIsSurfaceCreated = false;
    public boolean mEnableFilter = false;
    public final boolean mEnableMosaic;   //是否实际使用马赛克的能力
    /**
     * Mosaic state passed to onVideoSizeChangedIfNeed: 2 on the first frame with mosaic on, 1
     * while it stays on, -2 on the first frame after it turns off, and -1 while it stays off (the
     * start value).
     */
    public int mMosaicStatus = -1;

    /**
     * Starts the render thread right away; it lives until release() quits its looper.
     */
    public HYMEGLVideoRender(String desc, RenderFrameBuffer frameBuffer, boolean enableFilter, boolean enableMosaic, boolean enableMosaicStrategy) {
        super("HYMediaPlayer/HYMEGLVideoRender", desc);
        mEnableMosaic = enableMosaic;
        mRenderMosaic = new RenderMosaicInfo(enableMosaicStrategy);
        mFrameBuffer = frameBuffer;
        mEGLRenderTarget = new EGLRenderTarget();
        mEnableFilter = enableFilter;
        createRenderThread();
    }

    /**
     * Adds the raw-frame renderer to the window surface, output surface and pause state inherited
     * from HYRenderTarget; the private constructor means only the outer renderer creates one.
     */
    public class EGLRenderTarget extends HYRenderTarget {
        public HYMRawFrameRender mRawFrameRender;

        private EGLRenderTarget() {}
    }

    private void createRenderThread() {
        YCLog.info(TAG, "createRenderThread" + mDescription);
        // Runs at THREAD_PRIORITY_URGENT_AUDIO, a high scheduling priority.
        mRenderThread = new KHThread("HYMEGLVideoRender", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "render thread uncaughtException" + mDescription);
                YCLog.info(TAG, YCLog.getExceptionString((Exception) e) + mDescription);
            }
        });
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // handler is usable at once.
        mRenderHandler = new Handler(mRenderThread.getLooper());
        // EGL setup is the first message in the queue, so every task posted later finds mEglCore
        // created.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSetupEGL();
            }
        });
    }

    private void handleSetupEGL() {
        YCLog.info(TAG, "handleSetupEGL" + mDescription);
        mEglCore = new EglCore(null, 0);
    }

    private void releaseRenderThread() {
        YCLog.info(TAG, "releaseRenderThread" + mDescription);
        // The looper quits only after EGL is freed; Looper.quit drops any messages still pending
        // behind this one.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReleaseEGL();
                mRenderHandler.getLooper().quit();
            }
        });
    }

    /**
     * Teardown order: stop vsync callbacks, pause, free the raw renderer, release the filters,
     * release the window surface, then the EglCore that owns it. It ends by notifying the listener
     * and releasing a semaphore permit.
     */
    private void handleReleaseEGL() {
        Choreographer.getInstance().removeFrameCallback(HYMEGLVideoRender.this);
        misHandling = false;
        mEGLRenderTarget.mPause = true;

        if (mEGLRenderTarget.mRawFrameRender != null) {
            mEGLRenderTarget.mRawFrameRender.release();
            mEGLRenderTarget.mRawFrameRender = null;
        }
        if (mEGLRenderTarget.mWindowSurface != null) {
            // The filters are released while this window surface is current, so their GL calls
            // target this context.
            if (mEnableFilter && mIsSurfaceCreated) {
                mEGLRenderTarget.mWindowSurface.makeCurrent();
                for (HYPluginFilter filter : HYMedia.getInstance().getPluginFilters()) {
                    filter.onFilterRelease();
                    mIsSurfaceCreated = false;
                }

            }
            mEGLRenderTarget.mWindowSurface.release();
            mEGLRenderTarget.mWindowSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
        mRenderListener.onRenderDestroy();
        // Releases a permit for a caller that may be blocked in removeOutputSurface.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleReleaseEGL permit:" + mRemoveSurfaceSem.availablePermits() + mDescription);
    }

    private void handleRemoveOutputSurface(HYOutputSurface surface) {
        // A request for a surface other than the current one is ignored. Drawing resumes, because
        // removeOutputSurface had already set mPause, and a permit is released so the waiting
        // caller returns.
        if (mEGLRenderTarget.mWindowSurface != null && mEGLRenderTarget.mOutputSurface != null
                && surface.surface != mEGLRenderTarget.mOutputSurface.surface) {
            mEGLRenderTarget.mPause = false;
            mRemoveSurfaceSem.release();
            YCLog.info(TAG, "handleRemoveOutputSurface skip srf:" + surface + " current:"
                    + mEGLRenderTarget.mOutputSurface + mDescription);
            return;
        }
        // Otherwise the window surface is torn down (filters first) and the raw renderer is
        // paused, while it and the EglCore are kept for the next added surface.
        if (mEGLRenderTarget.mWindowSurface != null) {
            mEGLRenderTarget.mWindowSurface.makeCurrent();
            if (mEnableFilter && mIsSurfaceCreated) {
                for (HYPluginFilter filter : HYMedia.getInstance().getPluginFilters()) {
                    filter.onFilterRelease();
                    mIsSurfaceCreated = false;
                }
            }
            mEGLRenderTarget.mWindowSurface.release();
            mEGLRenderTarget.mWindowSurface = null;
        }
        if (mEGLRenderTarget.mRawFrameRender != null) {
            mEGLRenderTarget.mRawFrameRender.enablePause(true);
        }

        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleRemoveOutputSurface permit:" + mRemoveSurfaceSem.availablePermits()
                + " srf:" + surface + " compare with:" + mEGLRenderTarget.mOutputSurface + mDescription);
    }

    @Override
    public void start() {
        super.start();
        // The callback is posted from the render thread so it registers with that thread's
        // Choreographer; misHandling stops repeated start() calls from posting duplicate chains.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!misHandling) {
                    Choreographer.getInstance().postFrameCallback(HYMEGLVideoRender.this);
                    misHandling = true;
                }
            }
        });
    }

    @Override
    public void setRotate(float px, float py, float rotate) {
        YCLog.info(TAG, "setRotate:" + rotate + mDescription);
        mTransAngle = rotate;
        mNeedRepaint = true;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        handleDrawFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
        misHandling = true;
    }

    private void handleAddOutputSurface(HYOutputSurface surface) {
        YCLog.info(TAG, "handleAddOutputSurface surface:" + surface + mDescription);
        try {
            // The context is detached before the old window surface is released. The new target is
            // a Surface or a SurfaceTexture, and any other type is logged and skipped.
            mEglCore.makeNothingCurrent();
            if (mEGLRenderTarget.mWindowSurface != null) {
                mEGLRenderTarget.mWindowSurface.release();
            }
            if (surface.surface instanceof Surface) {
                mEGLRenderTarget.mWindowSurface =
                        new WindowSurface(mEglCore, (Surface) surface.surface, false);
            } else if (surface.surface instanceof SurfaceTexture) {
                mEGLRenderTarget.mWindowSurface =
                        new WindowSurface(mEglCore, (SurfaceTexture) surface.surface);
            } else {
                YCLog.error(TAG, "handleAddOutputSurface surface error:" + mEGLRenderTarget.mOutputSurface + mDescription);
                return;
            }
            // The output surface is recorded and unpaused only after a window surface was built
            // for it.
            mEGLRenderTarget.mOutputSurface = surface;
            mEGLRenderTarget.mPause = false;
            // The raw renderer is created once and kept across surface changes; only
            // handleReleaseEGL drops it.
            if (mEGLRenderTarget.mRawFrameRender == null) {
                mEGLRenderTarget.mRawFrameRender = new HYMRawFrameRender(mDescription, mEnableMosaic);
            }
            mEGLRenderTarget.mRawFrameRender.enablePause(false);
            mEGLRenderTarget.mRawFrameRender.setVideoScaleMode(surface.scaleMode);
            // The surface is made current before setVideoSize and the filter callbacks, so any GL
            // work they do targets this surface.
            mEGLRenderTarget.mWindowSurface.makeCurrent();
            mEGLRenderTarget.mRawFrameRender.setVideoSize(surface.width, surface.height);

            if (mEnableFilter) {
                Iterator<HYPluginFilter> iterator = HYMedia.getInstance().getPluginFilters().iterator();
                // A snapshot is taken before the loop. With several filters, each one gets
                // onSurfaceCreated on first attach even though the flag turns true after the
                // first, and every filter gets onSurfaceChanged with the new size.
                boolean surfaceCreated = mIsSurfaceCreated;
                while (iterator.hasNext()) {
                    HYPluginFilter filter = iterator.next();
                    if (!surfaceCreated) {
                        filter.onSurfaceCreated();
                        mIsSurfaceCreated = true;
                    }
                    filter.onSurfaceChanged(surface.width, surface.height);
                }
            }

            // Forces a draw on the next vsync, so the new surface shows the current frame without
            // waiting for a new decoded one.
            mNeedRepaint = true;
            mIsFirstRender = false;

            // Removing before posting leaves exactly one callback pending.
            Choreographer.getInstance().removeFrameCallback(HYMEGLVideoRender.this);
            Choreographer.getInstance().postFrameCallback(HYMEGLVideoRender.this);
        } catch (Exception e) {
            YCLog.info(TAG, "handleAddOutputSurface caught exception:" + YCLog.getExceptionString(e) + mDescription);
        }
    }

    //设置马赛克信息
    private void updateMosaicInfo(long renderTs) {
        // Works out whether mosaic applies at renderTs and steps mMosaicStatus, for example 2 then
        // 1 while it stays on, and -2 when it turns off. It then hands the shapes to the raw
        // renderer, and no shapes means mosaic is disabled. Exceptions are logged so drawing goes
        // on.
        try {
            boolean enableMosaic = mRenderMosaic.isNeedRenderMosaic(renderTs);
            if (enableMosaic) {
                mMosaicStatus = mMosaicStatus > 0 ? 1 : 2;
            } else {
                mMosaicStatus = mMosaicStatus > 0 ? -2 : -1;
            }
            HYRMaskShapes shapes = mRenderMosaic.getMosaicShape(renderTs);
            if (shapes != null) {
                mEGLRenderTarget.mRawFrameRender.updateMosaic(enableMosaic,
                        mRenderMosaic.getEnableMosaicWithStrategy(), shapes.mRenderAreas, shapes.mRenderColors,
                        shapes.mRenderStylesPriority, shapes.mRenderTypes, shapes.mRenderTexIndex, shapes.mRenderTextureIds);
            } else {
                mEGLRenderTarget.mRawFrameRender.updateMosaic(false, false, null, null, null, null, null, null);
            }
        } catch (Exception e) {
            YCLog.error(TAG, "handleDrawFrame exception :" + YCLog.getExceptionString(e));
        }
    }

    private void handleDrawFrame(long frameTimeNanos) {
        try {
            if (mFrameBuffer != null) {
                boolean ret = false;
                // A true result drives a real draw below; an UnsatisfiedLinkError from native code
                // is logged and treated as false.
                try {
                    ret = mFrameBuffer.render();
                } catch (UnsatisfiedLinkError exception) {
                    YCLog.error(TAG, "handleDrawFrame RenderFrameBuffer Render Error");
                }
                ByteBuffer frame = mFrameBuffer.getFrame();
                // Nothing is drawn until the buffer holds a frame.
                if (frame != null) {
                    onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(),
                            mMosaicStatus);
                    long renderTs = mFrameBuffer.getRenderPts();
                    float[] render = null;
                    // Rotation reaches the raw renderer only on a forced repaint.
                    if (mNeedRepaint) {
                        if (mEGLRenderTarget.mRawFrameRender != null) {
                            mEGLRenderTarget.mRawFrameRender.setRotate(mTransAngle);
                        }
                    }

                    // Draws when there is a new frame or a forced repaint and rendering is
                    // enabled; otherwise it only refreshes below.
                    if ((ret || mNeedRepaint) && mEnableRender) {
                        renderStartIfNeed();
                        mNeedRepaint = false;
                        // While paused during surface removal nothing is drawn, but onRenderNofity
                        // and mDrawCount still advance.
                        if (!mEGLRenderTarget.mPause) {
                            if (mEGLRenderTarget.mWindowSurface != null) {
                                mEGLRenderTarget.mWindowSurface.makeCurrent();
                                render = mEGLRenderTarget.mRawFrameRender.uploadFrame(mFrameBuffer, frame);
                                // Filter path: the YUV frame is composed into one texture and
                                // passed to each filter.
                                if (mEnableFilter && HYMedia.getInstance().getPluginFilters().size() > 0) {

                                    updateMosaicInfo(renderTs);
                                    mEGLRenderTarget.mRawFrameRender.drawYUVToOneFrame(mFrameBuffer);

                                    int texId = -1;
                                    Iterator<HYPluginFilter> iterator = HYMedia.getInstance().getPluginFilters().iterator();
                                    while (iterator.hasNext()) {
                                        HYPluginFilter filter = iterator.next();
                                        float[] matrix = new float[16];
                                        Matrix.setIdentityM(matrix, 0);
                                        // Rotating 180° about Z maps (x,y) to (-x,-y), and
                                        // applying the x scale of -1 first makes the net result
                                        // (x,-y), a vertical flip.
                                        Matrix.rotateM(matrix, 0, 180.f, 0.f, 0.f, 1.0f);
                                        Matrix.scaleM(matrix, 0, -1.0f, 1.0f, 1.0f);
                                        // Every filter gets the same source texture from the raw
                                        // renderer; texId is overwritten each pass, so only the
                                        // last filter's returned texture is drawn.
                                        texId = filter.onFilterCallback(mFrameBuffer.getRenderPts(), mFrameBuffer.getOriginPts(), mEGLRenderTarget.mRawFrameRender.getTextureID(), matrix, GlUtil.IDENTITY_MATRIX, mFrameBuffer.getWidth(), mFrameBuffer.getHeight());
                                    }

                                    mEGLRenderTarget.mRawFrameRender.renderTexture(texId);


                                } else {
                                    updateMosaicInfo(renderTs);
                                    mEGLRenderTarget.mRawFrameRender.refreshFrame();
                                }
                                // The presentation time comes from the frame's render pts and is
                                // set before the swap.
                                mEGLRenderTarget.mWindowSurface.setPresentationTime(renderTs);
                                mEGLRenderTarget.mWindowSurface.swapBuffers();

                                if (mRenderListener != null && render != null) {
                                    // The four values from uploadFrame are forwarded in the order
                                    // 2, 3, 0, 1.
                                    mRenderListener.onRenderingInfo((int) render[2], (int) render[3], (int) render[0], (int) render[1]);
                                }
                            }
                        }
                        mFrameBuffer.onRenderNofity();
                        mDrawCount++;
                    } else {
                        // With nothing to draw, the renderer is refreshed but no buffer swap
                        // happens.
                        if (!mEGLRenderTarget.mPause) {
                            if (mEGLRenderTarget.mWindowSurface != null) {
                                mEGLRenderTarget.mWindowSurface.makeCurrent();
                            }
                            mEGLRenderTarget.mRawFrameRender.refreshFrame();
                        }
                    }
                }
            }
        } catch (Exception e) {
            YCLog.error(TAG, "handleDrawFrame exception :" + YCLog.getExceptionString(e));
        }
        // Every vsync counts toward mTotalCount, drawn or not, before statistics run.
        mTotalCount++;
        renderStatistic();
    }

    @Override
    public boolean hasRenderTarget() {
        // True only while a window surface exists; read from the caller's thread without posting.
        return mEGLRenderTarget.mWindowSurface != null;
    }

    @Override
    public void addOutputSurface(final HYOutputSurface outputSurface) {
        YCLog.info(TAG, "addOutputSurface:" + outputSurface + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAddOutputSurface(outputSurface);
            }
        });
    }

    @Override
    public void removeOutputSurface(final HYOutputSurface outputSurface) {
        // Blocks the caller for up to 2 seconds until the render thread has handled the removal;
        // after a timeout it returns anyway. A null surface does nothing.
        YCLog.info(TAG, "removeOutputSurface enter permit:" + mRemoveSurfaceSem.availablePermits()
                + " suf:" + outputSurface + " compare with:" + mEGLRenderTarget.mOutputSurface + mDescription);
        if (outputSurface.surface != null) {
            // Set at once from the caller's thread so vsyncs stop drawing before the posted
            // removal runs.
            mEGLRenderTarget.mPause = true;
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleRemoveOutputSurface(outputSurface);
                }
            });
            try {
                //等到removesurface完成
                mRemoveSurfaceSem.tryAcquire(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
        YCLog.info(TAG, "removeOutputSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + outputSurface + mDescription);
    }

    @Override
    public void release() {
        // Asynchronous, because teardown is posted to the render thread and this returns before it
        // runs.
        releaseRenderThread();
    }

    @Override
    public String getStatisticString() {
        return " tgt:" + mEGLRenderTarget.mWindowSurface;
    }

    @Override
    public void setMosaicInfo(final HYRMaskShapes info) {
        // Mosaic changes are posted so mRenderMosaic is touched only on the render thread.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mRenderMosaic.addMosaicInfo(info);
            }
        });
    }

    @Override
    public void clearMosaicInfo() {
        YCLog.info(TAG, "clearMosaicInfo" + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mRenderMosaic.clear();
            }
        });
    }

    @Override
    public void setRenderMosaicImageCache(final Map<Integer, HYRMaskShapes.MaskImage> cachImages) {
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mRenderMosaic.setMosaicImageCache(cachImages);
            }
        });
    }

    @Override
    public void updateMosaicBlurriness(int blurrinessLevel) {
        // Only logs the level.
        YCLog.info(TAG, "updateMosaicBlurriness blurriness:" + blurrinessLevel + mDescription);
    }

    @Override
    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener listener, final int width, final int height) {
        // Until a video size is known, the listener gets null at once on the caller's thread;
        // otherwise the capture runs on the render thread.
        if (mLastVideoWidth == 0 || mLastVideoHeight == 0) {
            YCLog.info(TAG, "getScreenshot w:" + mLastVideoWidth + " h:" + mLastVideoHeight + mDescription);
            listener.onScreenshot(null);
            return;
        }
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mEGLRenderTarget != null && mEGLRenderTarget.mRawFrameRender != null) {
                        mEGLRenderTarget.mRawFrameRender.getScreenshot(mLastVideoWidth,
                                mLastVideoHeight, listener);
                    }
                } catch (Exception e) {
                    YCLog.info(TAG, "getScreenshot exception:" + YCLog.getExceptionString(e) + mDescription);
                }
            }
        });
    }
}
