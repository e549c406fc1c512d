/*
 * Shows video on a SurfaceView whose Surface is handed to the OMXAgent singleton for rendering.
 * init() registers this view for SurfaceHolder callbacks, creates a CustomPlayNotify and a
 * GPURenderAgent wired to a pooled decoder, and registers OMXAgent listeners for surface changes
 * and render timestamps. Each surface callback records the holder and surface size; a valid
 * surface is then pushed to OMXAgent with the surface size, parent size and current scale mode.
 * Lifecycle calls map to OMXAgent pause and resume, and release() unregisters the listener and
 * deletes the OMX surface. init() must run before the surface callbacks can arrive and before
 * getMediaPlayState(), which reads mPlayNotify.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.GPURenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

@SuppressWarnings("unused")
public class GLSurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback, SurfaceHolder.Callback2 {
    public static final String TAG = "[KWMediaModule]Render";
    public RenderAgent mRenderAgent;
    public PlayNotify mPlayNotify;
    public SurfaceHolder mSurfaceHolder;

    /**
     * Last size reported by the decoder; requestLayoutIfNeed compares against it to skip repeats,
     * and getRenderSize scales from it.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;

    /**
     * Set only by setParentSize and read only when a surface change is sent to OMXAgent.
     */
    public int mParentWidth = 0;
    public int mParentHeight = 0;

    /**
     * Surface size from the latest surfaceChanged callback, sent to OMXAgent with every surface
     * change.
     */
    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * Two forms of one scale choice, kept in step by setVideoScaleType: mScaleType drives local
     * layout math, and mYCScaleMode is what OMXAgent receives.
     */
    public Image.ScaleType mScaleType = Image.ScaleType.Fit;
    public HYConstant.ScaleMode mYCScaleMode = HYConstant.ScaleMode.AspectFit;

    /**
     * Written by the OMXAgent render-pts listener and reset to 0 by start().
     */
    public long mVideoRenderPts;
    /**
     * When true, requestLayoutIfNeed returns before storing the new video size.
     */
    public boolean mPortrait = false;

    public GLSurfaceVideoView(Context context) {
        super(context);
    }

    public GLSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GLSurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The result array is seeded with the parent size, passed to Image.scaleToW2H2 with the video
     * size and scale type, then read back and truncated to int, so 1279.6 becomes 1279.
     */
    private int[] getRenderSize(int parentWidth, int parentHeight) {
        float[] result;
        result = new float[]{parentWidth, parentHeight};
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, parentWidth, parentHeight, result);
        return new int[]{(int) result[0], (int) result[1]};
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifePause() {
        OMXAgent.getInstance().onSurfacePause();
    }

    /**
     * Release and stop only pause the OMX surface here; it is deleted in release(), and only while
     * a render agent exists.
     */
    @Override
    public void onViewLifeRelease() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void onViewLifeResume() {
        OMXAgent.getInstance().onSurfaceResume();
    }

    @Override
    public void onViewLifeStop() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    /**
     * mPlayNotify stays null until init() runs, so this needs init() first.
     */
    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mPlayNotify.getPlayState();
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // Comparing against the previous mode means OMXAgent is told only when the mode it
        // receives changes; Fit and Original both map to AspectFit, so switching between them
        // updates mScaleType but sends nothing.
        HYConstant.ScaleMode lastMode = mYCScaleMode;
        switch (scaleType) {
            case Fit:
                mScaleType = Image.ScaleType.Fit;
                mYCScaleMode = HYConstant.ScaleMode.AspectFit;
                break;
            case Clip16X9:
                mScaleType = Image.ScaleType.Clip16X9;
                mYCScaleMode = HYConstant.ScaleMode.ClipToBounds3_16X9;
                break;
            case Clip4X3:
                mScaleType = Image.ScaleType.Clip4X3;
                mYCScaleMode = HYConstant.ScaleMode.ClipToBounds4_4X3;
                break;
            case ClipOverspread:
                mScaleType = Image.ScaleType.ClipOverspread;
                mYCScaleMode = HYConstant.ScaleMode.ClipToBounds;
                break;
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                mYCScaleMode = HYConstant.ScaleMode.FillParent;
                break;
            case Original:
                mScaleType = Image.ScaleType.Original;
                mYCScaleMode = HYConstant.ScaleMode.AspectFit;
                break;
            default:
                break;
        }
        if (lastMode != mYCScaleMode) {
            // Without a valid surface, the new mode reaches OMXAgent on the next surface change,
            // redraw or OMX surface-changed callback.
            if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
            }
        }
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        // Only stored; it takes effect at the next onSurfaceChange call.
        YCLog.info(TAG, "setParentSize(%d,%d)", parentWidth, parentHeight);
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    @Override
    public void start() {
        // getVideoRenderPts returns 0 until OMXAgent reports a new timestamp.
        mVideoRenderPts = 0;
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        YCLog.info(TAG, "GLSurfaceVideoView release");
        // Drops any layout request that requestLayoutIfNeed posted and that has not run yet;
        // clearing the listener stops OMX surface-changed callbacks from reaching this view.
        removeCallbacks(mRequestLayout);
        OMXAgent.getInstance().setOMXSurfaceChangedListener(null);

        // Nulling the agent makes a second release skip the delete and agent release.
        if (mRenderAgent != null) {
            OMXAgent.getInstance().onSurfaceDelete();
            mRenderAgent.release();
            mRenderAgent = null;
        }
    }

    @Override
    public void switchHardwareDecode(boolean enable, boolean needLastRenderer) {
    }

    @Override
    public void switchRenderType(int type) {

    }

    @Override
    public void setRenderType(int type) {

    }

    @Override
    public void setRenderListener(IRenderListener listener) {

    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setVideoRotate(float degree) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int bottom) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener listener) {
        if (mPlayNotify != null) {
            mPlayNotify.setPlayListener(listener);
        }
    }

    @Override
    public void captureFrame(int width, int height, final IVideoPlayer.CaptureFrameCallback callback) {
        // Width and height are not used; the screenshot is taken from OMXAgent and delivered
        // synchronously on the calling thread.
        callback.onCaptureFrame(OMXAgent.getInstance().GetScreenShot());
    }

    @Override
    public void init(boolean hardwareDecode) {
        // The hardwareDecode argument is not consulted. mPlayNotify is created before
        // setDecoderCallback so the agent gets a non-null callback.
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new GPURenderAgent();

        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(3, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.setRender(this);
        mRenderAgent.onRenderCreated();
        // When OMXAgent asks, the current surface, sizes and scale mode are sent again, but only
        // if the stored surface is still valid.
        OMXAgent.getInstance().setOMXSurfaceChangedListener(new OMXAgent.OMXSurfaceChanged() {
            @Override
            public void onOMXSurfaceChanged() {
                YCLog.info(TAG, "onOMXSurfaceChanged holder:" + mSurfaceHolder + " surface:"
                        + (mSurfaceHolder == null ? "null" : (Object) mSurfaceHolder.getSurface()));
                if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                    YCLog.info(TAG, "onOMXSurfaceChanged");
                    OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
                }
            }
        });
        // Only the render pts is kept; the pts argument is discarded.
        OMXAgent.getInstance().setOnVideoRenderPtsListener(new OMXAgent.OnVideoRenderPtsListener() {
            @Override
            public void onVideoRenderPts(long pts, long renderpts) {
                mVideoRenderPts = renderpts;
            }
        });
    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void setVideoStyle(long style) {

    }

    /**
     * A single shared instance lets release() remove a pending post with removeCallbacks; posting
     * runs requestLayout from the view's message queue.
     */
    public Runnable mRequestLayout = new Runnable() {

        @Override
        public void run() {
            YCLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    @Override
    public void setPortrait(boolean portrait) {
        mPortrait = portrait;
    }

    @Override
    public void setUseAsteroid(boolean toggle) {
    }

    @Override
    public void setUseDoubleScreen(boolean toggle) {
    }

    @Override
    public boolean isPlaying() {
        if (mPlayNotify != null) {
            return mPlayNotify.isPlaying();
        }
        return false;
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
        if (mRenderAgent != null) {
            mRenderAgent.setLifeCycleCallback(callback);
        }
    }

    /**
     * The size comes from OMXAgent's static accessors, not from mVideoWidth or mVideoHeight.
     */
    @Override
    public int getVideoWidth() {
        return OMXAgent.getWidth();
    }

    @Override
    public int getViedoHeight() {
        return OMXAgent.getHeight();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated");
        // Only the holder is stored; nothing goes to OMXAgent until surfaceChanged.
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
        mSurfaceHolder = holder;
        // The size is stored before surfaceRedrawNeeded because that method sends mWidth and
        // mHeight.
        mWidth = width;
        mHeight = height;
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "GLSurfaceVideoView surfaceDestroyed");
        //Surface will be destroyed when we return, so stop the backend.
        try {
            // Uses the stored holder rather than the argument; any exception, including a
            // NullPointerException when no holder was stored, is caught and ignored.
            OMXAgent.getInstance().onSurfaceDestroy(mSurfaceHolder.getSurface());
        } catch (Exception e) {
        }

    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceRedrawNeeded");
        mSurfaceHolder = holder;
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
        // Redraw is requested even when the surface was invalid and no change was sent.
        OMXAgent.getInstance().onSurfaceRedraw();
    }

    @Override
    public long getVideoRenderPts(long pts) {
        // The pts argument is ignored; the last value from the OMXAgent listener is returned.
        return mVideoRenderPts;
    }

    /**
     * Returns null before surfaceCreated has stored a holder.
     */
    public Surface getSurface() {
        if (mSurfaceHolder != null) {
            return mSurfaceHolder.getSurface();
        }
        return null;
    }

    /**
     * The private constructor means only the enclosing view creates it; each decoder open runs the
     * layout check before PlayNotify's own handling.
     */
    public class CustomPlayNotify extends PlayNotify {
        private CustomPlayNotify() {
        }

        @Override
        public void onDecoderOpen(int width, int height) {
            GLSurfaceVideoView.this.requestLayoutIfNeed(width, height);
            super.onDecoderOpen(width, height);
        }
    }

    /**
     * For example, a second open at 1280x720 after 1280x720 returns at once. In portrait the size
     * is not stored, so the first open after portrait is turned off still counts as a change.
     * Otherwise the scaled size is compared with the measured size, and a relayout is posted only
     * when they differ.
     */
    private void requestLayoutIfNeed(final int width, final int height) {
        YCLog.debug(TAG, "requestLayoutIfNeed, width = %d, height = %d", width, height);

        if ((width == mVideoWidth && height == mVideoHeight) ||
                mPortrait) {
            return;
        }

        mVideoWidth = width;
        mVideoHeight = height;

        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        int[] size = getRenderSize(parentWidth, parentHeight);
        if (size[0] == getMeasuredWidth() && size[1] == getMeasuredHeight()) {
            return;
        }

        post(mRequestLayout);
    }
}
