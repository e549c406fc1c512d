/*
 * Renders multi-grid video frames from an OBRenderFrameBuffer onto an EGL window surface, with all
 * GL work on a dedicated HandlerThread. Construction starts that thread and queues EGL context
 * creation first, so every later task posted to mRenderHandler finds mEglCore ready. Output
 * surfaces are attached and detached through posted tasks, and removeOutputSurface blocks its
 * caller on a semaphore until the render thread has let go of the surface. Once started, a
 * Choreographer frame callback on the render thread draws each vsync: grids carrying new frames
 * are uploaded and swapped, otherwise the view is refreshed. release posts teardown of the
 * renderer, window surface and EGL context, then quits the thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Choreographer;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMOBEGLVideoRender extends HYMVideoRender implements Choreographer.FrameCallback {
    /**
     * Per-output state touched on the render thread: the frame renderer, plus the window surface,
     * output surface and pause flag inherited from HYRenderTarget.
     */
    public class EGLRenderTarget extends HYRenderTarget {
        public HYMOBRawFrameRender mRawFrameRender;

        private EGLRenderTarget() {
        }
    }

    public EglCore mEglCore;
    public HandlerThread mRenderThread;
    public Handler mRenderHandler;
    public OBRenderFrameBuffer mFrameBuffer;
    public EGLRenderTarget mEGLRenderTarget = new EGLRenderTarget();
    /**
     * Set when a new output surface is attached, so a later vsync can draw even without a new
     * frame event.
     */
    public boolean mNeedRepaint = false;
    /**
     * True while a frame callback is registered with the render thread's Choreographer; stops
     * start() from registering a second one.
     */
    public boolean misHandling = false;

    public HYMOBEGLVideoRender(String desc, OBRenderFrameBuffer obFrameBuffer) {
        super("HYMediaPlayer/HYMOBEGLVideoRender", desc);

        mFrameBuffer = obFrameBuffer;

        createRenderThread();
    }

    @Override
    public boolean hasRenderTarget() {
        // True only while a window surface exists, that is, between a successful add and the
        // matching remove or release.
        return null != mEGLRenderTarget.mWindowSurface;
    }

    @Override
    public void start() {
        // Posted rather than called directly because Choreographer.getInstance() returns the
        // calling thread's choreographer, so the frame callbacks then run on the render thread
        // beside the EGL context.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!misHandling) {
                    Choreographer.getInstance().postFrameCallback(HYMOBEGLVideoRender.this);
                    misHandling = true;
                }
            }
        });
    }

    @Override
    public void release() {
        releaseRenderThread();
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
        YCLog.info(TAG, "removeOutputSurface enter permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + outputSurface + " compare with:" + mEGLRenderTarget.mOutputSurface + mDescription);
        // Pausing first keeps handleDrawFrame from drawing into the surface while the removal
        // waits in the queue. The caller then blocks until the render thread releases a permit,
        // but returns after two seconds either way. A null surface skips both the removal and the
        // wait.
        if (null != outputSurface.surface) {
            mEGLRenderTarget.mPause = true;
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleRemoveOutputSurface(outputSurface);
                }
            });

            try {
                mRemoveSurfaceSem.tryAcquire(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            }
        }
        YCLog.info(TAG, "removeOutputSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + outputSurface + mDescription);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Each callback draws and then re-registers itself, giving one draw per vsync until
        // handleReleaseEGL removes the callback.
        handleDrawFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
        misHandling = true;
    }

    @Override
    public void getScreenshot(final HYMediaPlayer.OnScreenshotListener screenshotListener, int width, int height) {
        // The screenshot is taken on the render thread where the renderer's context lives, so the
        // listener is called from that thread; with no known size, it gets null immediately on the
        // caller's thread.
        if (mLastVideoWidth != 0 && mLastVideoHeight != 0) {
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (null != mEGLRenderTarget && null != mEGLRenderTarget.mRawFrameRender) {
                            mEGLRenderTarget.mRawFrameRender.getScreenshot(mLastVideoWidth, mLastVideoHeight, screenshotListener);
                        }
                    } catch (Exception ex) {
                        YCLog.info(TAG, "getScreenshot exception:", YCLog.getExceptionString(ex));
                    }
                }
            });
        } else {
            YCLog.info(TAG, "getScreenshot w:" + mLastVideoWidth + " h:" + mLastVideoHeight + mDescription);
            screenshotListener.onScreenshot(null);
        }
    }

    private void createRenderThread() {
        YCLog.info(TAG, "createRenderThread" + mDescription);

        mRenderThread = new KHThread("HYMEGLVideoRender", -19);
        mRenderThread.start();
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                YCLog.info(TAG, "render thread uncaughtException" + mDescription);
                YCLog.info(TAG, YCLog.getExceptionString((Exception)ex) + mDescription);
            }
        });

        // getLooper on a started HandlerThread waits until its looper exists, so the handler can
        // be built right after start().
        mRenderHandler = new Handler(mRenderThread.getLooper());

        // Queued first, so EGL setup runs before any surface or draw task posted later.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSetupEGL();
            }
        });
    }

    private void releaseRenderThread() {
        // Teardown and the looper quit run as one task after everything already queued; tasks
        // posted after the quit are not run.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReleaseEGL();

                mRenderHandler.getLooper().quit();
            }
        });
    }

    private void handleSetupEGL() {
        YCLog.info(TAG, "handleSetupEGL" + mDescription);
        mEglCore = new EglCore(null, EglCore.FLAG_TRY_GLES3);
    }

    private void handleReleaseEGL() {
        // Removing the callback first stops further draws before the GL objects below are
        // destroyed.
        Choreographer.getInstance().removeFrameCallback(this);
        misHandling = false;

        if (null != mEGLRenderTarget.mRawFrameRender) {
            mEGLRenderTarget.mRawFrameRender.release();
            mEGLRenderTarget.mRawFrameRender = null;
        }
        if (null != mEGLRenderTarget.mWindowSurface) {
            mEGLRenderTarget.mWindowSurface.release();
            mEGLRenderTarget.mWindowSurface = null;
        }
        if (null != mEglCore) {
            mEglCore.release();
            mEglCore = null;
        }
        mRenderListener.onRenderDestroy();
        // Releases a permit so that a removeOutputSurface caller still waiting is let go once
        // teardown finishes.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleReleaseEGL permit:" + mRemoveSurfaceSem.availablePermits() + mDescription);
    }

    private void handleAddOutputSurface(HYOutputSurface outputSurface) {
        YCLog.info(TAG, "handleAddOutputSurface surface:" + outputSurface + mDescription);
        // Detaches the context before the old window surface is released, so the surface being
        // destroyed is not current.
        mEglCore.makeNothingCurrent();
        if (null != mEGLRenderTarget.mWindowSurface) {
            mEGLRenderTarget.mWindowSurface.release();
        }
        // Accepts a Surface or a SurfaceTexture; any other type is logged, and the method returns
        // before the target or renderer is updated.
        if (outputSurface.surface instanceof Surface) {
            mEGLRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (Surface) outputSurface.surface, false);
        } else if (outputSurface.surface instanceof  SurfaceTexture) {
            mEGLRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (SurfaceTexture) outputSurface.surface);
        } else {
            YCLog.error(TAG, "handleAddOutputSurface surface error:" + mEGLRenderTarget.mOutputSurface + mDescription);
            return;
        }
        mEGLRenderTarget.mOutputSurface = outputSurface;
        mEGLRenderTarget.mPause = false;
        // The renderer is created once and reused across surface changes; only handleReleaseEGL
        // frees it.
        if (null == mEGLRenderTarget.mRawFrameRender) {
            mEGLRenderTarget.mRawFrameRender = new HYMOBRawFrameRender(mDescription);
        }
        mEGLRenderTarget.mRawFrameRender.setVideoScaleMode(outputSurface.scaleMode);
        // The new surface is made current before the renderer is sized, so its GL work targets
        // this surface.
        mEGLRenderTarget.mWindowSurface.makeCurrent();
        mEGLRenderTarget.mRawFrameRender.setVideoSize(outputSurface.width, outputSurface.height);
        mNeedRepaint = true;

        // Set together with mNeedRepaint; handleDrawFrame reads both to choose between a repaint
        // and the no-new-frame path.
        mIsFirstRender = false;
    }

    private void handleRemoveOutputSurface(HYOutputSurface outputSurface) {
        // A removal for a surface other than the current one only unpauses and releases the
        // permit, so a stale remove cannot tear down a newer surface added in the meantime.
        if (null != mEGLRenderTarget.mWindowSurface && null != mEGLRenderTarget.mOutputSurface
                && outputSurface.surface != mEGLRenderTarget.mOutputSurface.surface) {
            mEGLRenderTarget.mPause = false;
            mRemoveSurfaceSem.release();
            YCLog.info(TAG, "handleRemoveOutputSurface skip srf:" + outputSurface + " current:"
                    + mEGLRenderTarget.mOutputSurface + mDescription);
            return;
        }
        // Failures while releasing are logged and do not prevent the permit release below, so the
        // waiting caller is not left blocked.
        try {
            if (null != mEGLRenderTarget.mWindowSurface) {
                mEGLRenderTarget.mWindowSurface.makeCurrent();
                mEGLRenderTarget.mWindowSurface.release();
                mEGLRenderTarget.mWindowSurface = null;
            }
        } catch (Exception ex) {
            YCLog.info(TAG, "handleRemoveOutputSurface catch exception :" + ex.getMessage());
        }

        // mPause stays set after a real removal, so drawing stays off until handleAddOutputSurface
        // attaches a new surface.
        mRemoveSurfaceSem.release();
        YCLog.info(TAG, "handleRemoveOutputSurface permit:" + mRemoveSurfaceSem.availablePermits() + " srf:" + outputSurface + " compare with:" + mEGLRenderTarget.mOutputSurface + mDescription);
    }

    /**
     * Receives the Choreographer frame time from doFrame and stamps it on each swapped buffer.
     * Nothing is drawn until the buffer has grids. After that, a render event or a pending repaint
     * uploads new grids; otherwise the current picture is refreshed.
     */
    private void handleDrawFrame(long presentationTimeUs) {
        if (null != mFrameBuffer) {
            boolean hasRenderEvent = mFrameBuffer.render();
            List<OBRenderFrameBuffer.PictureDataGrid> pictureDataGrids = mFrameBuffer.getPictureDataGrinds();
            if (null != pictureDataGrids) {
                onVideoSizeChangedIfNeed(mFrameBuffer.getWidth(), mFrameBuffer.getHeight(), 0);
                // A repaint requested by handleAddOutputSurface only counts here while
                // mIsFirstRender is true; otherwise the frame goes to the refresh path below.
                if ((hasRenderEvent || (mNeedRepaint && mIsFirstRender)) && mEnableRender) {
                    renderStartIfNeed();
                    mNeedRepaint = false;
                    if (!mEGLRenderTarget.mPause) {
                        float[] displayRect = null;
                        mEGLRenderTarget.mWindowSurface.makeCurrent();
                        mFrameBuffer.judgeMoveDirection();
                        // Only grids holding a frame with firstFrame set are uploaded, and the
                        // loop index selects the renderer slot. Each buffer's position is reset to
                        // 0 so the upload reads from its start, and hasFrame is cleared so the
                        // same data is not uploaded again on the next vsync.
                        for(int i = 0; i < pictureDataGrids.size(); i++){
                            OBRenderFrameBuffer.PictureDataGrid dataGrid = pictureDataGrids.get(i);
                            if(dataGrid.hasFrame){
                                if(dataGrid.firstFrame){
                                    ByteBuffer buffer = dataGrid.mFrameBuffer;
                                    ((Buffer) buffer).position(0);
                                    displayRect = mEGLRenderTarget.mRawFrameRender.uploadFrame(mFrameBuffer, buffer, i);
                                    mEGLRenderTarget.mRawFrameRender.refreshFrame(i);
                                    dataGrid.hasFrame = false;
                                }
                            }
                        }

                        mEGLRenderTarget.mRawFrameRender.mClearFlag = false;
                        mEGLRenderTarget.mWindowSurface.setPresentationTime(presentationTimeUs);
                        mEGLRenderTarget.mWindowSurface.swapBuffers();
                        // displayRect comes from the last grid uploaded in this pass; its elements
                        // 2 and 3 are passed before 0 and 1.
                        if (mRenderListener != null && displayRect != null) {
                            mRenderListener.onRenderingInfo((int) displayRect[2], (int) displayRect[3], (int) displayRect[0], (int) displayRect[1]);
                        }
                    }
                    // Counted even while paused, so mDrawCount tracks accepted frames rather than
                    // buffer swaps.
                    mDrawCount++;
                } else {
                    // With no new frame, the renderer still refreshes on every vsync; view
                    // adjustment and the buffer swap happen only once mIsFirstRender is false.
                    if (!mEGLRenderTarget.mPause) {
                        mEGLRenderTarget.mWindowSurface.makeCurrent();
                        if(!mIsFirstRender){
                            mEGLRenderTarget.mRawFrameRender.adjustViewChange(mFrameBuffer);
                        }
                        mEGLRenderTarget.mRawFrameRender.refreshFrame();
                        if(!mIsFirstRender){
                            mEGLRenderTarget.mWindowSurface.setPresentationTime(presentationTimeUs);
                            mEGLRenderTarget.mWindowSurface.swapBuffers();
                        }
                    }
                }
            }
        }
        // Counts every callback, whether drawn or not, for renderStatistic.
        mTotalCount++;

        renderStatistic();
    }

    @Override
    public String getStatisticString() {
        // Shows the current window surface and, when a frame buffer exists, its input statistics.
        return " tgt:" + mEGLRenderTarget.mWindowSurface + (null != mFrameBuffer ? ", obinput:" + mFrameBuffer.inputStatics() : "") ;
    }
}
