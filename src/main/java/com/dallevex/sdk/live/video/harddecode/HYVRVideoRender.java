/*
 * Base for VR renderers that own a render thread, an EGL context and a native render context, and
 * that run every GL and native call on that thread through mRenderHandler. createRenderThread
 * starts the thread and queues EGL setup, which gets the native context from the subclass's
 * createNativeRender. Attaching an output surface wraps it in a WindowSurface and replays the
 * cached VR settings. removeOutputSurface blocks its caller on mRemoveSurfaceSem until the render
 * thread has dropped the surface. Setters cache their values in fields and forward them to native
 * only while a native context exists.
 */
package com.dallevex.sdk.live.video.harddecode;

import static android.os.Process.THREAD_PRIORITY_URGENT_AUDIO;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.IRender;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public abstract class HYVRVideoRender extends HYMVideoRender {
    private native void ReleaseCaptureFrame(ByteBuffer buf);
    private native ByteBuffer CaptureFrame(int width, int height, long globalContext);
    private native void SetStyle(long style, long mGlobalContext);
    private native void SetRotate(float horizontalAngle, float verticalAngle, float angle, long mGlobalContext);
    private native void SetUseDoubleScreen(boolean isUsed, long mGlobalContext);
    private native void SetUseAstroid(boolean isUsed, long mGlobalContext);

    private native void SetScale(float scale, long mGlobalContext);
    private native void SizeChanged(int width, int height, long mGlobalContext);
    private native void SetScaleType(int type, long mGlobalContext);

    /**
     * Cached VR settings, written on the render thread and replayed by handleAddOutputSurface when
     * a surface is attached.
     */
    public float mHorizontalAngle = 0;
    public float mVerticalAngle = 0;
    public float mAngle = 0;
    public float mScale = 0;
    public boolean mUseDoubleScreen = false;
    public boolean mUseAsteroid = false;
    public IRender.ScaleType mScaleType = IRender.ScaleType.Fit;
    /**
     * Read by subclasses when they create the native renderer. setVRStyle sends a style to native
     * without storing it here.
     */
    public HYConstant.VRStyle mStyle = HYConstant.VRStyle.panoramic360;

    /**
     * Created in handleSetupEGL and released in handleReleaseEGL, both on the render thread.
     */
    public EglCore mEglCore;// OpenGl ES 上下文

    public HandlerThread mRenderThread;
    public Handler mRenderHandler;
    public VRRenderTarget mRenderTarget;

    abstract public long createNativeRender();
    /**
     * A context of 0 means none was created, so only the log line runs.
     */
    public void destroyNativeRender(long globalContext) {
        StringBuilder sb = new StringBuilder();
        sb.append("destroyNativeRender ctx:").append(globalContext).append(mDescription);
        YCLog.info(TAG , sb.toString());

        if (globalContext != 0) {
            ReleaseContext(globalContext);
        }
    }

    /**
     * Pushes the output surface's width, height and scale mode to native. This is skipped while
     * the native context is 0.
     */
    private void outputSurfaceChanged(VRRenderTarget target) {
        //同步输出尺寸和缩放模式
        if (target.mNativeContext != 0) {
            SizeChanged(target.mOutputSurface.width, target.mOutputSurface.height, target.mNativeContext);
            SetScaleType(target.mOutputSurface.scaleMode.value, target.mNativeContext);
        }
    }

    public native void ReleaseContext(long globalContext);

    public class VRRenderTarget extends HYRenderTarget {
        /**
         * Native renderer handle. 0 means absent, and every native call here checks for 0 first.
         */
        public long mNativeContext;

        public VRRenderTarget () {
            super();

            mNativeContext = 0;
        }
    }

    public HYVRVideoRender(String descBind , String TAG){
        super(TAG, descBind);
        YCLog.info(TAG , "VRVideoRender constructor" + descBind);

        mRenderTarget = new VRRenderTarget();
    }

    /**
     * EglCore is built with no shared context and tries GLES3. The native context is created only
     * if none exists yet.
     */
    private void handleSetupEGL() {
        YCLog.info(TAG , "handleSetupEGL" + mDescription);
        mEglCore = new EglCore(null, EglCore.FLAG_TRY_GLES3);
        if (mRenderTarget.mNativeContext == 0) {
            mRenderTarget.mNativeContext = createNativeRender();
            YCLog.info(TAG , "handleSetupEGL createNativeRender:" + mRenderTarget.mNativeContext + mDescription);
        }
    }

    /**
     * The native context is destroyed while the window surface is current, so the native side
     * frees GL resources with a live context. The second check covers the case where no surface
     * was ever attached. Releasing the semaphore at the end wakes any caller blocked in
     * removeOutputSurface.
     */
    public void handleReleaseEGL() {
        if (mRenderTarget.mWindowSurface != null) {
            mRenderTarget.mWindowSurface.makeCurrent();

            if (mRenderTarget.mNativeContext != 0) {
                destroyNativeRender(mRenderTarget.mNativeContext);
                mRenderTarget.mNativeContext = 0;
            }
            mRenderTarget.mWindowSurface.release();
            mRenderTarget.mWindowSurface = null;
        }

        if (mRenderTarget.mNativeContext != 0) {
            destroyNativeRender(mRenderTarget.mNativeContext);
            mRenderTarget.mNativeContext = 0;
        }

        if(mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        mRenderListener.onRenderDestroy();
        mRemoveSurfaceSem.release(); // 唤起等待线程
        YCLog.info(TAG, "handleReleaseEGL permit:" + mRemoveSurfaceSem.availablePermits() + mDescription);
    }

    private void releaseRenderThread() {
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReleaseEGL();
                // Quitting the looper after the release ends the render thread, and later posts to
                // mRenderHandler are not run.
                mRenderHandler.getLooper().quit();
            }
        });
    }

    @Override
    public void release() {
        YCLog.info(TAG, "VRVideoRender release" + mDescription);
        releaseRenderThread();
    }

    @Override
    public void addOutputSurface(final HYOutputSurface outputSurface) {
        YCLog.info(TAG , "addOutputSurface:" + outputSurface + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleAddOutputSurface(outputSurface);
            }
        });
    }

    public void handleAddOutputSurface(HYOutputSurface surface) {
        // Detaches the current surface before the old WindowSurface is released.
        mEglCore.makeNothingCurrent();
        if (mRenderTarget.mWindowSurface != null) {
            mRenderTarget.mWindowSurface.release();
        }

        YCLog.info(TAG , "handleAddOutputSurface:" + surface + " isFirstRender:" + mIsFirstRender + mDescription);

        // Surface and SurfaceTexture are the only accepted types. Anything else is logged, and the
        // method returns before mOutputSurface or mPause change.
        Object output_surface = surface.surface;
        if (output_surface instanceof Surface) {
            //创建新的windows Surface
            mRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (Surface) output_surface, false);
        } else if (output_surface instanceof SurfaceTexture){
            mRenderTarget.mWindowSurface = new WindowSurface(mEglCore, (SurfaceTexture) output_surface);
        } else {
            YCLog.error(TAG , "handleAddOutputSurface surface error:" + mRenderTarget.mOutputSurface + mDescription);
            return;
        }

        //保存 输出surface
        mRenderTarget.mOutputSurface = surface;
        mRenderTarget.mPause = false;
        //设置EGL当前上下文
        mRenderTarget.mWindowSurface.makeCurrent();

        //同步输出尺寸和缩放模式
        outputSurfaceChanged(mRenderTarget);

        // Each setter posts a new task, which runs after this one, so the cached settings reach
        // native after the size and scale mode.
        setUseDoubleScreen(mUseDoubleScreen);
        setUseAsteroid(mUseAsteroid);
        setRotate(mHorizontalAngle,mVerticalAngle,mAngle);
        setScale(mScale);
    }

    @Override
    public void removeOutputSurface(final HYOutputSurface surface) {
        // With nothing attached there is nothing to remove, and the caller returns without
        // waiting.
        if (mRenderTarget.mOutputSurface == null) {
            YCLog.info(TAG , "removeOutputSurface error" + mDescription);
            return;
        }

        YCLog.info(TAG, "removeOutputSurface enter permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + surface + " compare with:" + mRenderTarget.mOutputSurface.surface + mDescription);
        // Only the currently attached surface is removed. Setting mPause on the caller's thread
        // stops doFrame from drawing before the release task runs.
        if (surface.surface.equals(mRenderTarget.mOutputSurface.surface)) {
            mRenderTarget.mPause = true; // 暂停渲染
            // 放到渲染线程处理
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleRemoveOutputSurface(surface);
                }
            });
            try {
                // Blocks the caller until the render thread releases a permit. It must not be
                // called on the render thread, because the posted task could never run while that
                // thread waits.
                mRemoveSurfaceSem.acquire();
            } catch (InterruptedException e) {
                e.printStackTrace();
                YCLog.error(TAG , YCLog.getExceptionString(e) + mDescription);
            }
        }
        YCLog.info(TAG, "removeOutputSurface leave permit:" + mRemoveSurfaceSem.availablePermits() + " suf:" + surface + mDescription);
    }

    private void handleRemoveOutputSurface(HYOutputSurface surface) {
        // Rechecked on the render thread, because the surface may already have been released
        // there.
        if (mRenderTarget.mWindowSurface != null && surface.surface.equals(mRenderTarget.mOutputSurface.surface)) {
            mRenderTarget.mWindowSurface.makeCurrent();
            mRenderTarget.mWindowSurface.release();
            mRenderTarget.mWindowSurface = null;
        }
        // The permit is released even when nothing matched, so the waiting caller always returns.
        mRemoveSurfaceSem.release(); // 唤起等待线程
        YCLog.info(TAG, "handleRemoveOutputSurface permit:" + mRemoveSurfaceSem.availablePermits() + " srf:" + surface + " compare with:" + mRenderTarget.mOutputSurface.surface + mDescription);
    }

    /**
     * Capture and callback run on the render thread. With no handler, the listener is never
     * called.
     */
    public void getScreenshot(final int width, final int height , final HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG , "getScreenshot w:" + width + " h:" + height + " listener:" + listener + mDescription);
        if (mRenderHandler != null) {
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bitmap screenshot = captureFrame(width, height);
                    listener.onScreenshot(screenshot);
                }
            });
        }
    }

    /**
     * Must run on the render thread, where the native context and the GL state live.
     */
    public Bitmap captureFrame(int surfaceWidth , int surfaceHeight) {
        ByteBuffer frameBuffer = null;
        if (mRenderTarget.mNativeContext == 0) {
            // 还没地址空间，值为0
            YCLog.info(TAG , "capture frame context null" + mDescription);
            return null;
        }

        frameBuffer = CaptureFrame(surfaceWidth, surfaceHeight, mRenderTarget.mNativeContext);
        if (frameBuffer == null) {
            YCLog.info(TAG , "capture frame, frame struct null" + mDescription);
            return null;
        }
        // The native buffer starts with two 4-byte little-endian ints, width and then height,
        // followed by the RGBA pixels.
        frameBuffer.rewind();

        Bitmap bitmap;
        byte[] back = new byte[4];
        frameBuffer.get(back);
        // The four bytes are combined low byte first. For example, bytes 0x80,0x07,0,0 give 128 +
        // 7×256 = 1920.
        int width = (back[0] & 0xff )|(back[1] << 8 & 0xff00)|(back[2] << 24 >>> 8)|(back[3] << 24);
        frameBuffer.get(back);
        int height = (back[0] & 0xff )|(back[1] << 8 & 0xff00)|(back[2] << 24 >>> 8)|(back[3] << 24);
        YCLog.info(TAG ,"capture frame width:" + width + " height:" + height + mDescription);
        bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
        // Copying starts right after the 8-byte header, so the buffer needs at least
        // width×height×4 more bytes.
        bitmap.copyPixelsFromBuffer(frameBuffer);
        // The native buffer is handed back only after its pixels are copied into the Bitmap.
        ReleaseCaptureFrame(frameBuffer);
        return bitmap;
    }

    @Override
    public void setScale(final float scale) {
        YCLog.info(TAG , "setScale scale:" + scale + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        // Storing and applying on the render thread keeps setting changes in order with draws and
        // surface changes.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mScale = scale;
                if (mRenderTarget.mNativeContext != 0) {
                    SetScale(scale, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setUseAsteroid(final boolean isUsed) {
        YCLog.info(TAG , "setUseAsteroid isUsed:" + isUsed + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mUseAsteroid = isUsed;
                if (mRenderTarget.mNativeContext != 0) {
                    SetUseAstroid(isUsed, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setUseDoubleScreen(final boolean isUsed) {
        YCLog.info(TAG , "setUseDoubleScreen isUsed:" + isUsed + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mUseDoubleScreen = isUsed;
                if (mRenderTarget.mNativeContext != 0) {
                    SetUseDoubleScreen(isUsed, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public void setRotate(final float horizontalAngle,final float verticalAngle,final float angle) {
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mHorizontalAngle = horizontalAngle;
                mVerticalAngle = verticalAngle;
                mAngle = angle;

                // Without a native context the angles are still cached, and handleAddOutputSurface
                // replays them later.
                if (mRenderTarget.mNativeContext != 0) {
                    SetRotate(horizontalAngle,verticalAngle, angle, mRenderTarget.mNativeContext);
                } else {
                    YCLog.info(TAG , "setRotate error horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle + " tgt:" + mRenderTarget.mNativeContext + mDescription);
                }
            }
        });
    }

    @Override
    public void setVRStyle(final HYConstant.VRStyle vrStyle) {
        YCLog.info(TAG , "setVRStyle style:" + vrStyle + " tgt:" + mRenderTarget.mNativeContext + mDescription);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRenderTarget.mNativeContext != 0) {
                    SetStyle(vrStyle.value, mRenderTarget.mNativeContext);
                }
            }
        });
    }

    @Override
    public boolean hasRenderTarget() {
        // Reads the window surface from the caller's thread, without posting to the render thread.
        return mRenderTarget.mWindowSurface != null;
    }

    public void createRenderThread() {
        YCLog.info(TAG, "createRenderThread" + mDescription);
        // The render thread runs at audio-urgent priority.
        mRenderThread = new KHThread("HYVRVideoRender", THREAD_PRIORITY_URGENT_AUDIO);
        mRenderThread.start();
        mRenderThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                YCLog.info(TAG , "render thread uncaughtException" + mDescription);
                YCLog.info(TAG , YCLog.getExceptionString((Exception) ex) + mDescription);
            }
        });
        // HandlerThread.getLooper waits until the started thread has prepared its looper.
        mRenderHandler = new Handler(mRenderThread.getLooper());
        // EGL setup is the first task on the queue, so it runs before any setter or surface task
        // posted later.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                handleSetupEGL();
            }
        });
    }

}
