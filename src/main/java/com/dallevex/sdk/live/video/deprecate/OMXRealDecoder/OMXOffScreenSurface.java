/*
 * A process-wide singleton sits between the decoder and the view. setupSurface hands the decoder a
 * Surface, the view reports its target through onVideoSurfaceChanged and onVideoSurfaceDestroyed,
 * and each decoded frame arrives as onRenderFramePts. That call forwards the frame to the render
 * listener only while a target exists and playback is not paused, firing renderStart once before
 * the first frame of each run. Reset, end of stream and onRenderStart re-arm renderStart; printLog
 * reports the frame count and pause state.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * The offscreen surface the OMX decoder thread decodes into; each decoded frame is then drawn onto
 * the view's surface. The GL drawing is a plain stand-in (no GL runs): the decoder gets a real
 * Surface, frames are counted and the render listener hears of each one.
 */
public class OMXOffScreenSurface {
    private static final String TAG = "OMXOffScreenSurface";
    /**
     * Created eagerly; every caller of getInstace shares its listener, target and counters.
     */
    private static final OMXOffScreenSurface sInstance = new OMXOffScreenSurface();

    /** The view surface the frames go to, with its size and scale mode. */
    public static class SurfaceScaleInfo {
        public Surface surface;
        public int width;
        public int height;
        public int parentWidth;
        public int parentHeight;
        public HYConstant.ScaleMode scaleMode;
    }

    public interface OMXOffScreenRenderListener {
        void renderFrame(long pts, int oriWidth, int oriHeight, int left, int right);

        void renderError();

        void renderStart(long pts);
    }

    public interface OMXOffScreenShotListener {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * mTexture backs mSurface; the two are created and released together.
     */
    private SurfaceTexture mTexture;
    private Surface mSurface;
    private SurfaceScaleInfo mTarget;
    private OMXOffScreenRenderListener mListener;
    private boolean mPaused;
    private boolean mStarted;
    private int mVideoWidth;
    private int mVideoHeight;
    private long mFrameCount;

    public static OMXOffScreenSurface getInstace() {
        return sInstance;
    }

    /**
     * Locked together with releaseSurface, so a release never runs halfway through creation.
     */
    public synchronized Surface setupSurface() {
        mTexture = new SurfaceTexture(0);
        mSurface = new Surface(mTexture);
        return mSurface;
    }

    public synchronized void releaseSurface() {
        // Releases the Surface before its texture, and nulls both so a second call does nothing.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mTexture != null) {
            mTexture.release();
            mTexture = null;
        }
    }

    public void setOMXOffScreenRenderListener(OMXOffScreenRenderListener listener) {
        mListener = listener;
    }

    public void onVideoConfig(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
    }

    public synchronized void onRenderFramePts(long pts) {
        // Frames that arrive while paused, or with no view target, are neither counted nor
        // reported.
        if (mPaused || mTarget == null) {
            return;
        }
        mFrameCount++;
        if (mListener != null) {
            // On the first frame after a start, reset or end of stream, renderStart(pts) comes
            // before renderFrame for the same pts.
            if (!mStarted) {
                mStarted = true;
                mListener.renderStart(pts);
            }
            // The size comes from the last onVideoConfig (0 x 0 if none has come); left and right
            // are always 0.
            mListener.renderFrame(pts, mVideoWidth, mVideoHeight, 0, 0);
        }
    }

    public void onRenderStart() {
        mStarted = false;
    }

    /**
     * A new target also clears the pause, so frames flow again without onSurfaceResume.
     */
    public synchronized void onVideoSurfaceChanged(SurfaceScaleInfo info) {
        mTarget = info;
        mPaused = false;
    }

    public synchronized void onVideoSurfaceDestroyed() {
        mTarget = null;
    }

    public void onVideoSurfaceRedraw() {
    }

    public void onSurfacePaused() {
        mPaused = true;
    }

    public void onSurfaceResume() {
        mPaused = false;
    }

    /**
     * Also clears the frame count, unlike onEndOfStream, which only re-arms renderStart.
     */
    public void onReset() {
        mStarted = false;
        mFrameCount = 0;
    }

    public void onEndOfStream() {
        mStarted = false;
    }

    public void onGetScreenShot(OMXOffScreenShotListener listener) {
        // nothing is drawn by the stand-in, so there is no picture to read back
        listener.onBitmap(null);
    }

    public String printLog() {
        return " offscreen frames:" + mFrameCount + " paused:" + mPaused;
    }
}
