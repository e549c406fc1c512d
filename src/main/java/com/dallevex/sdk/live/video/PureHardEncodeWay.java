/*
 * All GL and encoder work runs on one HandlerThread. The constructor posts setup, which builds the
 * EGL context, preview window surface and camera external texture, starts the encoder on the same
 * EglCore, and only then gives the camera texture to the listener. Each camera frame posts
 * drawPreview, which latches the frame, saves its matrix and timestamp, and draws it into the fit
 * rectangle. encodeFrame and the size, bitrate, key-frame and watermark calls are posted to the
 * same thread, so they run in order after setup. getPreviewScreenshot is the one call that blocks
 * its caller, and release tears everything down in order and then quits the thread.
 */
package com.dallevex.sdk.live.video;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.gles.FullFrameRect;
import com.dallevex.sdk.live.gles.GlUtil;
import com.dallevex.sdk.live.gles.Texture2dProgram;
import com.dallevex.sdk.live.gles.WindowSurface;
import com.dallevex.sdk.live.utils.VideoSizeUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.encode.EncoderListener;
import com.duowan.ark.util.thread.KHThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Hardware-encode path without filters: on its own GL thread it gives the camera an external
 * texture, draws each camera frame to the preview surface (placed by the scale mode), and on
 * encodeFrame hands the latest frame, turned by the encode rotation, to a TextureMovieEncoder.
 */
public class PureHardEncodeWay {
    private static final String TAG = "PureHardEncodeWay";

    private final EncoderListener mListener;
    private final TextureMovieEncoder.VideoConfig mConfig;
    private final int mEncodeRotation;
    private final HandlerThread mThread;
    /**
     * Every GL call goes through this handler, since the EGL context is current only on mThread.
     */
    private final Handler mHandler;
    /**
     * Pairs the waiting screenshot caller with drawPreview, which publishes the bitmap under this
     * lock.
     */
    private final Object mScreenshotLock = new Object();

    private EglCore mEglCore;
    private WindowSurface mPreviewSurface;
    private FullFrameRect mFullScreen;
    private TextureMovieEncoder mEncoder;
    private SurfaceTexture mCameraTexture;
    private int mCameraTextureId;
    /**
     * Camera texture transform from the latest updateTexImage. encodeFrame reuses it, so each
     * encoded frame uses the matrix of the last drawn frame.
     */
    private final float[] mSTMatrix = new float[16];
    private final float[] mEncodeTransform = new float[16];
    private long mTimestamp;
    /**
     * Stays false until the first drawPreview, so encodeFrame sends nothing before a camera frame
     * exists.
     */
    private boolean mHasFrame;
    /**
     * Fit rectangle inside the surface; it spans the whole surface until OnPreviewSizeChanged
     * computes a real one.
     */
    private int mViewX, mViewY, mViewWidth, mViewHeight;
    private int mSurfaceWidth, mSurfaceHeight;
    private boolean mWantScreenshot;
    private Bitmap mScreenshot;

    public PureHardEncodeWay(final SurfaceTexture surface, int width, int height, EncoderListener listener,
                             TextureMovieEncoder.VideoConfig config, int encodeRotation) {
        // The Object cast selects the private constructor, which accepts either surface type and
        // sorts them out in setup.
        this((Object) surface, width, height, listener, config, encodeRotation);
    }

    public PureHardEncodeWay(final Surface surface, int width, int height, EncoderListener listener,
                             TextureMovieEncoder.VideoConfig config, int encodeRotation) {
        this((Object) surface, width, height, listener, config, encodeRotation);
    }

    private PureHardEncodeWay(final Object surface, int width, int height, EncoderListener listener,
                              TextureMovieEncoder.VideoConfig config, int encodeRotation) {
        mListener = listener;
        mConfig = config;
        mEncodeRotation = encodeRotation;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        mViewWidth = width;
        mViewHeight = height;
        // Rotates texture coordinates about the centre (0.5, 0.5) rather than the origin, so they
        // stay inside the unit square: at 90 degrees, (1, 0.5) moves to (0.5, 1).
        Matrix.setIdentityM(mEncodeTransform, 0);
        Matrix.translateM(mEncodeTransform, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(mEncodeTransform, 0, encodeRotation, 0f, 0f, 1f);
        Matrix.translateM(mEncodeTransform, 0, -0.5f, -0.5f, 0f);
        // getLooper waits until the started thread has its looper, so the handler is usable
        // straight away.
        mThread = new KHThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        // Setup is posted rather than run here, so the EGL context is created and current on
        // mThread; every later post queues behind it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setup(surface);
            }
        });
    }

    private void setup(Object surface) {
        try {
            mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
            mPreviewSurface = surface instanceof Surface
                    ? new WindowSurface(mEglCore, (Surface) surface, false)
                    : new WindowSurface(mEglCore, (SurfaceTexture) surface);
            // The program, texture object and SurfaceTexture created below need a current context.
            mPreviewSurface.makeCurrent();
            mFullScreen = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mCameraTextureId = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            mCameraTexture = new SurfaceTexture(mCameraTextureId);
            // This callback can arrive on another thread, so drawing is posted to the thread that
            // owns the context.
            mCameraTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture st) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            drawPreview();
                        }
                    });
                }
            });
            mEncoder = new TextureMovieEncoder();
            mEncoder.handleStartRecording(mEglCore, mConfig, mListener);
            // Makes the preview surface current again after the encoder start, so this thread goes
            // back to drawing into it.
            mPreviewSurface.makeCurrent();
            // Handed over last, so the camera only gets its target once drawing and encoding are
            // ready.
            mListener.onPreviewTextureAvailable(mCameraTexture);
        } catch (RuntimeException e) {
            YCLog.error(TAG, "setup failed: " + e);
            mListener.onException(YCLog.getExceptionString(e), mConfig.mStreamId);
        }
    }

    private void drawPreview() {
        // After release, or after a setup that failed before these were created, frames are
        // dropped.
        if (mCameraTexture == null || mPreviewSurface == null) {
            return;
        }
        mPreviewSurface.makeCurrent();
        // Latches the newest camera image; the matrix and timestamp saved here feed encodeFrame.
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(mSTMatrix);
        mTimestamp = mCameraTexture.getTimestamp();
        mHasFrame = true;
        // Clears the whole surface first, then narrows the viewport, so everything outside the fit
        // rectangle stays black. AspectFit 1080x608 at y 656 in a 1080x1920 surface leaves black
        // bands above and below.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(mViewX, mViewY, mViewWidth, mViewHeight);
        mFullScreen.drawFrame(mCameraTextureId, mSTMatrix, -1);
        if (mWantScreenshot) {
            // Reads only the fit rectangle: 1080x608 needs 1080*608*4 = 2,626,560 bytes. RGBA
            // bytes match ARGB_8888's in-memory order, so they copy straight into the bitmap.
            ByteBuffer pixels = ByteBuffer.allocateDirect(mViewWidth * mViewHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
            GLES20.glReadPixels(mViewX, mViewY, mViewWidth, mViewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            Bitmap bitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
            bitmap.copyPixelsFromBuffer(pixels);
            // glReadPixels returns rows bottom-up, so the bitmap is flipped vertically.
            android.graphics.Matrix flip = new android.graphics.Matrix();
            flip.preScale(1f, -1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, mViewWidth, mViewHeight, flip, false);
            // Publishes the bitmap and clears the request under the lock, waking
            // getPreviewScreenshot.
            synchronized (mScreenshotLock) {
                mScreenshot = bitmap;
                mWantScreenshot = false;
                mScreenshotLock.notifyAll();
            }
        }
        // Swapped after the readback, so the read sees the frame just drawn before it is
        // presented.
        mPreviewSurface.swapBuffers();
    }

    /** Hands the latest camera frame to the encoder (called by the push timer). */
    public void encodeFrame() {
        // Posted so mSTMatrix and mTimestamp are read on the thread that writes them. Skipped
        // before setup, after release, and before the first frame.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEncoder == null || !mHasFrame) {
                    return;
                }
                // A fresh array on each call keeps the next frame from writing into the one handed
                // to the encoder.
                float[] transform = new float[16];
                // The result is mSTMatrix times mEncodeTransform, so a coordinate is rotated first
                // and then mapped by the camera transform.
                Matrix.multiplyMM(transform, 0, mSTMatrix, 0, mEncodeTransform, 0);
                mEncoder.handleFrameAvailable(mCameraTextureId, transform, mTimestamp, ChannelSession.getTickCountLong());
            }
        });
    }

    public void OnPreviewSizeChanged(final int width, final int height, final HYConstant.ScaleMode scaleMode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSurfaceWidth = width;
                mSurfaceHeight = height;
                // Placement is computed from the encode size, not the camera size, so the preview
                // shows the same shape that is encoded.
                VideoSizeUtils.Size size = VideoSizeUtils.CalcFitSize(mConfig.mEncodeWidth, mConfig.mEncodeHeight, width, height, scaleMode);
                mViewX = size.x;
                mViewY = size.y;
                mViewWidth = size.width;
                mViewHeight = size.height;
            }
        });
    }

    /**
     * Bitrate, key-frame and watermark calls all run on the GL thread and are dropped while no
     * encoder exists; a null watermark is ignored.
     */
    public void setBitrate(final int bitrate) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEncoder != null) {
                    mEncoder.handleSetBitrate(bitrate);
                }
            }
        });
    }

    public void forceKeyFrame() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEncoder != null) {
                    mEncoder.syncRequestKeyFrame();
                }
            }
        });
    }

    public void setVideoWaterMark(final TextureMovieEncoder.WaterMark wm) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEncoder != null && wm != null) {
                    mEncoder.handleSetVideoWaterMarkRGBA32WithOrigin(wm.rgba32data, wm.width, wm.height, wm.offsetx, wm.offsety, wm.origin);
                }
            }
        });
    }

    /** The next preview frame as a bitmap (waits up to 2 s; null when no frame came). */
    public Bitmap getPreviewScreenshot() {
        // Must not be called on mThread: drawPreview could not run while this waits, so the wait
        // would always time out.
        synchronized (mScreenshotLock) {
            mScreenshot = null;
            mWantScreenshot = true;
            try {
                // wait releases the lock so drawPreview can publish. It returns after a frame,
                // after 2 s, or on an interrupt, whose flag is restored.
                mScreenshotLock.wait(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Cleared again so a frame arriving after the timeout does no readback; on a timeout
            // the result is null.
            mWantScreenshot = false;
            return mScreenshot;
        }
    }

    /**
     * Teardown is queued behind pending work, so frames already posted still finish first.
     */
    public void release() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The encoder stops before the EGL objects it was started on are released; the
                // EglCore goes last because the others depend on it.
                if (mEncoder != null) {
                    mEncoder.handleStopRecording();
                    mEncoder = null;
                }
                if (mCameraTexture != null) {
                    mCameraTexture.release();
                    mCameraTexture = null;
                }
                if (mFullScreen != null) {
                    mFullScreen.release(true);
                    mFullScreen = null;
                }
                if (mPreviewSurface != null) {
                    mPreviewSurface.release();
                    mPreviewSurface = null;
                }
                if (mEglCore != null) {
                    mEglCore.release();
                    mEglCore = null;
                }
                // Quitting the looper ends mThread, and calls posted after this never run.
                mThread.quit();
            }
        });
    }
}
