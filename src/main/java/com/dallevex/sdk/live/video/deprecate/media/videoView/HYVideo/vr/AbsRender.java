/*
 * Base for renderers backed by a native context whose handle lives in mPtr: subclasses create the
 * context, supply the surface and draw, while this class forwards size, rotation, scale, style and
 * display-mode settings to native code and captures frames as bitmaps. Each native call that takes
 * mPtr is skipped while it is NULL, so onCreate must run before settings take effect, and
 * onRelease returns the object to that state. onDrawFrame feeds each draw result into a small
 * state machine that reports render start and stop. The decoder callback maps decoder events to
 * play states on mPlayNotify.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXConstant;
import com.dallevex.sdk.live.video.deprecate.media.decoder.Decoder;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.VideoRenderBase;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

abstract public class AbsRender extends VideoRenderBase implements IRender {
    public final static String TAG = "AbsRender";
    /**
     * Marker for no native context; mPtr holds it before onCreate and after onRelease.
     */
    public final static long NULL = 0;

    /**
     * Built by initRenderListener; its start handler resends the stored size to native code before
     * reporting play begin.
     */
    public RenderListener mRenderListener;
    /**
     * Listener passed to onCreate; notifyRenderStatusIfNeed calls it, and onRelease clears it.
     */
    public RenderListener   mStatusListener;

    public long    mPtr = NULL;
    /**
     * True until a frame is drawn, so the next drawn frame triggers the first-frame and start
     * notifications.
     */
    public boolean mRenderStopped = true;
    /**
     * Elapsed-realtime start of the current run of undrawn frames, or 0 when no run is being
     * timed.
     */
    public long    mLastFrameTime = 0;


    public int mWidth = 0;
    public int mHeight = 0;


    /**
     * Translates decoder lifecycle events into play states; link and unlink also mark rendering
     * stopped, so the next drawn frame is reported as a new start.
     */
    public Decoder.DecoderCallback mDecoderCallback = new Decoder.DecoderCallback() {
        @Override
        public void onDecoderClose() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onDecoderLink() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            setmRenderStopped(true);
        }

        @Override
        public void onDecoderStart(int codecType, boolean isHardDecode) {
            // For this codec type with hardware decoding, PLAY_BEGIN_HARDHEVC is reported before
            // the general PLAY_BEGIN.
            if (codecType == OMXConstant.MEDIA_CODEC_H265 && isHardDecode) {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN_HARDHEVC);
            }
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
        }

        @Override
        public void onDecoderStop() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
        }

        @Override
        public void onDecoderUnlink() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_LOADING);
            setmRenderStopped(true);
        }

        @Override
        public void onHardDecoderCloseError() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDRELEASE);
        }

        @Override
        public void onHardDecoderError(int errorType, int codecType, boolean fallback) {
            // For this codec type, error types 0 and 1 add a specific state; any error then also
            // reports fallback (PLAY_ERROR_HARDHEVC or PLAY_ERROR_HARDDECODE) or no fallback
            // (PLAY_ERROR_HARDCLOSE).
            if (codecType == OMXConstant.MEDIA_CODEC_H265) {
                if (errorType == 0) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_BEFORE_HARDHEVC);
                } else if (errorType == 1) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_AFTER_HARDHEVC);
                }
            }
            if (fallback) {
                if (codecType == OMXConstant.MEDIA_CODEC_H265) {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDHEVC);
                } else {
                    mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDECODE);
                }
            } else {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDCLOSE);
            }
        }

        @Override
        public void onHardDecoderSlow() {
            mPlayNotify.setPlayState(MediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
        }

        @Override
        public void onDecoderOpen(int codecType, int flags) {
        }
    };


    public AbsRender(WeakReference<GLSurfaceView> pSurfaceView) {
        super(pSurfaceView);
        initRenderListener();

        mWidth = 0;
        mHeight = 0;
    }


    /**
     * The subclass creates the native context for the given style and returns its handle, which
     * becomes mPtr.
     */
    public abstract long    createNativeRender(long style);
    public abstract Surface getSurface();
    /**
     * Returns whether a frame was actually drawn; onDrawFrame uses the result to detect start and
     * stall.
     */
    public abstract boolean drawFrame();
    private native void SetStyle(long style, long ptr);
    private native void SetRotate(float rx, float ry, float rz, long ptr);
    private native void SetScale(float scale, long ptr);
    private native void SizeChanged(int width, int height, long ptr);
    private native ByteBuffer CaptureFrame(int width, int height, long ptr);
    private native void ReleaseCaptureFrame(ByteBuffer buffer);
    private native void ReleaseContext(long ptr);
    private native void SetScaleType(int type, long ptr);
    private native void SetUseDoubleScreen(boolean useDoubleScreen, long ptr);
    private native void SetUseAstroid(boolean useAstroid, long ptr);


    public void onDrawFrame() {
        boolean draw = drawFrame();
        notifyRenderStatusIfNeed(draw);
    }


    @Override
    public void consumeFrame() {
    }


    @Override
    public boolean needConsumeFrame() {
        return false;
    }


    public Bitmap captureFrame(int width, int height) {
        if (NULL == mPtr) {
            YCLog.warn(TAG, "capture frame context null");

            return  null;
        }

        // The returned buffer starts with width and height as two little-endian 4-byte ints,
        // followed by the pixels; the size read back replaces the requested one.
        ByteBuffer frameStructure = CaptureFrame(width, height, mPtr);
        if (null == frameStructure) {
            YCLog.warn(TAG, "capture frame, frame struct null");
            return  null;
        }

        Bitmap bitmap;

        frameStructure.rewind();
        byte [] byteHeight = new byte[4];
        frameStructure.get(byteHeight);
        // Assembles the four bytes low byte first; the masks and the unsigned shift keep sign
        // extension of the lower bytes out, e.g. bytes 0x80 0x02 0x00 0x00 give 128 + 512 = 640.
        width = ((byteHeight[0] & 0xFF) | ((byteHeight[1] << 8) & 0xFF00) | ((byteHeight[2] << 24) >>> 8) | (byteHeight[3] << 24));
        frameStructure.get(byteHeight);
        height = ((byteHeight[0] & 0xFF) | ((byteHeight[1] << 8) & 0xFF00) | ((byteHeight[2] << 24) >>> 8) | (byteHeight[3] << 24));

        YCLog.info(TAG, "capture frame width %d, height %d", width, height);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // After the two header reads the buffer position sits at the pixel data, which
        // copyPixelsFromBuffer reads from there as ARGB_8888.
        bitmap.copyPixelsFromBuffer(frameStructure);
        // The buffer came from native code and is handed back to it once the bitmap holds its own
        // pixels.
        ReleaseCaptureFrame(frameStructure);

        return bitmap;
    }


    public void setScaleType(IRender.ScaleType type) {
        YCLog.debug(TAG, " setScaleType " + type.toString());

        if (NULL != mPtr) {
            SetScaleType(type.value(), mPtr);
        }
    }


    public void setmRenderStopped(boolean pRenderStopped) {
        this.mRenderStopped = pRenderStopped;
    }


    public void  initRenderListener() {
        mRenderListener = new RenderListener() {
            @Override
            public void renderStart() {
                onChanged(mWidth, mHeight);
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_BEGIN);
            }

            @Override
            public void renderStop() {
                mPlayNotify.setPlayState(MediaState.PlayState.PLAY_END);
            }
        };
    }


    public void onCreate(RenderListener listener, long style) {
        // Reset so the first drawn frame of this context reports a start and the stall timer
        // begins fresh.
        mRenderStopped = true;
        mLastFrameTime = 0;
        mStatusListener = listener;

        mPtr = createNativeRender(style);
        // A size stored before the context existed was never sent to native code, so it is pushed
        // now.
        onChanged(mWidth, mHeight);

        YCLog.info(TAG, "abs render created context = %d , style = %s", mPtr, String.valueOf(style));
    }


    public void onChanged(int width, int height) {
        YCLog.debug(TAG, "width = %d , height = %d", width, height);
        mWidth = width;
        mHeight = height;

        if (NULL != mPtr) {
            SizeChanged(mWidth, mHeight, mPtr);
        }
    }


    public void onRelease() {
        // Cleared so later draw results report nothing to the old listener.
        mStatusListener = null;
        YCLog.info(TAG, "abs render released %d", mPtr);

        if (NULL != mPtr) {
            ReleaseContext(mPtr);
            mPtr = NULL;
        }
    }


    @Override
    public void setRotate(float rx, float ry, float rz) {
        YCLog.debug(TAG, "x = %f , y = %f, z = %f", rx, ry, rz);

        if (NULL != mPtr) {
            SetRotate(rx, ry, rz, mPtr);
        }
    }


    @Override
    public void setScale(float scale) {
        if (NULL != mPtr) {
            SetScale(scale, mPtr);
        }
    }


    public void setStyle(long style) {
        YCLog.debug(TAG, " VideoStyle " + String.valueOf(style));

        if (NULL != mPtr) {
            SetStyle(style, mPtr);
        }
    }


    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        YCLog.debug(TAG, "setUseDoubleScreen = " + useDoubleScreen);

        if (NULL != mPtr) {
            SetUseDoubleScreen(useDoubleScreen, mPtr);
        }
    }


    @Override
    public void setUseAsteroid(boolean useAstroid) {
        YCLog.debug(TAG, "setUseAsteroid = " + useAstroid);

        if (NULL != mPtr) {
            SetUseAstroid(useAstroid, mPtr);
        }
    }


    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        YCLog.info(TAG, "onSizeChanged w = %d, h = %d", width, height);

        mWidth = width;
        mHeight = height;
        onChanged(mWidth, mHeight);
    }


    private void notifyRenderStatusIfNeed(boolean isDrawFrame) {
        // A drawn frame after a stop: report the first frame with wall-clock time, mark running,
        // notify start and clear the stall timer.
        if (mRenderStopped && isDrawFrame) {
            IRenderListener frameRenderListener = mFrameRenderListener;
            if (frameRenderListener != null) {
                frameRenderListener.onFirstFrameRenderEnd(System.currentTimeMillis());
            }

            mRenderStopped = false;

            if (null != mStatusListener) {
                mStatusListener.renderStart();
            }

            mLastFrameTime = 0;
        } else if (!isDrawFrame && 0 == mLastFrameTime) {
            mLastFrameTime = SystemClock.elapsedRealtime();
        } else if (!isDrawFrame && !mRenderStopped) {
            // no frame drawn for more than 6 seconds: report the render as stopped
            if (SystemClock.elapsedRealtime() - mLastFrameTime > 6000) {
                // E.g. with the timer set at 10000 ms, a call at 16001 ms is 6001 ms later and
                // reports the stop.
                if (null != mStatusListener) {
                    mStatusListener.renderStop();
                }

                // The timer is left set, so the next undrawn call falls to the last branch and
                // clears it, and the call after that starts a new count.
                mRenderStopped = true;
            }
        } else {
            // Reached when drawing continues while running, or when an undrawn frame arrives while
            // stopped with the timer set; clearing the timer lets the next undrawn frame start a
            // fresh count.
            mLastFrameTime = 0;
        }
    }



}
