/*
 * Shows video through a SurfaceView whose surface is handed to the shared OMXAgent, which does the
 * drawing. init registers the surface callbacks, builds a GPURenderAgent around a pooled decoder
 * and a CustomPlayNotify, and subscribes to OMXAgent surface-change requests. Surface callbacks,
 * setParentSize and setVideoScaleType store the holder, surface size, parent size and scale mode
 * that every onSurfaceChange call sends, and a decoder-open event can trigger a relayout. Most
 * playback controller methods are empty here.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.YCConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.GPURenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;

public class GLSurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback, SurfaceHolder.Callback2 {

    private static final String TAG = "[KWMediaModule]Render";

    /**
     * Last video size reported by the decoder, compared in requestLayoutIfNeed to skip repeated
     * layouts.
     */
    private int mVideoWidth = 0, mVideoHeight = 0;
    private int mParentWidth = 0, mParentHeight = 0;
    /**
     * Current surface size from surfaceChanged, sent to OMXAgent together with the parent size.
     */
    private int mWidth = 0, mHeight = 0;

    /**
     * setVideoScaleType keeps these two in step: mScaleType drives the local layout size, while
     * mYCScaleMode is what OMXAgent receives.
     */
    private Image.ScaleType mScaleType = Image.ScaleType.Fit;
    private YCConstant.ScaleMode mYCScaleMode  = YCConstant.ScaleMode.AspectFit;

    private SurfaceHolder mSurfaceHolder;
    private PlayNotify mPlayNotify;


    private RenderAgent mRenderAgent;

    private boolean mPortrait = false;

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
     * Must run before the view can react to surfaces or playback, since it registers the holder
     * callback and creates mPlayNotify and mRenderAgent; before it, isPlaying returns false and
     * setLifeCycleCallback is ignored.
     */
    @Override
    public void init(boolean hardDecode) {
        getHolder().addCallback(this);
        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new GPURenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(3, true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
        mRenderAgent.setRender(this);
        // The agent is told the render exists only after its decoder, decoder callback and render
        // view are attached.
        mRenderAgent.onRenderCreated();
        // When OMXAgent reports a surface change, the stored sizes and scale mode are resent with
        // the current surface; the request is ignored while no valid surface is held.
        OMXAgent.getInstance().setOMXSurfaceChangedListener(new OMXAgent.OMXSurfaceChanged() {
            @Override
            public void onOMXSurfaceChanged() {
                YCLog.info(TAG, "onOMXSurfaceChanged holder:" + mSurfaceHolder + " surface:" +
                        (mSurfaceHolder == null ? "null" : mSurfaceHolder.getSurface()));
                if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                    YCLog.info(TAG, "onOMXSurfaceChanged");
                    OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        YCLog.info(TAG, "surfaceCreated");
        // Only the holder is stored here; OMXAgent first gets the surface once surfaceChanged
        // supplies its size.
        mSurfaceHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        YCLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
        mSurfaceHolder = surfaceHolder;
        // Size is stored before the redraw so onSurfaceChange sends the new dimensions.
        mWidth = width;
        mHeight = height;

        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            surfaceRedrawNeeded(surfaceHolder);
        }
    }

    @Override
    public void setParentSize(int width, int height) {

        YCLog.info(TAG, "setParentSize(%d,%d)", width, height);

        // Only stored; it reaches OMXAgent with the next surface change, redraw, scale-mode change
        // or OMX request.
        mParentWidth = width;
        mParentHeight = height;
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {
        // onViewLifeStop, onViewLifePause and onViewLifeRelease all call onSurfacePause; only
        // onViewLifeResume resumes the OMX surface.
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void onViewLifePause() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public void onViewLifeResume() {
        OMXAgent.getInstance().onSurfaceResume();
    }

    @Override
    public void onViewLifeRelease() {
        OMXAgent.getInstance().onSurfacePause();
    }

    @Override
    public int getVideoWidth() {
        // Read from OMXAgent, not from the decoder size kept in mVideoWidth.
        return OMXAgent.getWidth();
    }

    @Override
    public int getViedoHeight() {
        return OMXAgent.getHeight();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        YCLog.info(TAG, "GLSurfaceVideoView surfaceDestroyed");
        // Any exception, such as one from a holder that was never set, is swallowed so surface
        // teardown continues.
        try {
            OMXAgent.getInstance().onSurfaceDestroy(mSurfaceHolder.getSurface());
        }catch (Exception e) {

        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceRedrawNeeded");
        mSurfaceHolder = holder;
        if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mYCScaleMode);
        }
        // The redraw request goes to OMXAgent even when no valid surface was available to send.
        OMXAgent.getInstance().onSurfaceRedraw();
    }

    @Override
    public void setRenderListener(IRenderListener listener) {

    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public Surface getSurface() {
        if (mSurfaceHolder != null) {
            return mSurfaceHolder.getSurface();
        }

        return null;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        if (mRenderAgent != null) {
            mRenderAgent.setLifeCycleCallback(lifeCycleCallback);
        }
    }

    /**
     * Posts a relayout when the decoder reports a new size whose fitted size differs from the
     * measured size. A repeated size such as 1280x720 twice returns at once; in portrait mode the
     * size is not even recorded, so a later landscape report of that size still counts as new.
     */
    private void requestLayoutIfNeed(int width, int height) {
        YCLog.debug(TAG, "requestLayoutIfNeed, width = %d, height = %d", width, height);
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        // 竖屏模式下不重新计算尺寸
        if (mPortrait) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;

        // The fit is computed against the current measured size; when it already matches, no
        // layout is needed.
        int[] ret = getRenderSize(getMeasuredWidth(), getMeasuredHeight());
        if (ret[0] == getMeasuredWidth() && ret[1] == getMeasuredHeight()) {
            return;
        }

        // The layout request is posted to the view's message queue; release removes any request
        // still pending.
        post(mRequestLayout);
    }

    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            YCLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    private int[] getRenderSize(int w, int h) {
        // Seeded with the target size, which scaleToW2H2 overwrites in place; the floats are then
        // truncated to ints.
        float[] result = new float[]{w, h};

        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, w, h, result);

        return new int[]{(int) result[0], (int) result[1]};
    }

    @Override
    public boolean isPlaying() {
        if (mPlayNotify != null) {
            return mPlayNotify.isPlaying();
        }
        return false;
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mPlayNotify.getPlayState();
    }

    @Override
    public void setPortrait(boolean portrait) {
        this.mPortrait = portrait;
    }

    @Override
    public void release() {
        YCLog.info(TAG, "GLSurfaceVideoView release");

        removeCallbacks(mRequestLayout);
        // The OMX listener is cleared before teardown so it cannot resend this view's surface;
        // onSurfaceDelete and agent release run only while an agent exists, so a second release
        // skips them.
        OMXAgent.getInstance().setOMXSurfaceChangedListener(null);
        if (mRenderAgent != null) {
            OMXAgent.getInstance().onSurfaceDelete();
            mRenderAgent.release();
            mRenderAgent = null;
        }
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener onPlayStateChangedListener) {
        if (mPlayNotify != null) {
            mPlayNotify.setPlayListener(onPlayStateChangedListener);
        }
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // Fit and Original both map to AspectFit, so switching between them changes only the local
        // layout type and sends nothing to OMXAgent; Fit to Overspread changes the mode and
        // resends the surface if it is valid.
        YCConstant.ScaleMode oldScaleMode = mYCScaleMode;
        switch (scaleType) {
            case Overspread: {
                mScaleType = Image.ScaleType.Overspread;
                mYCScaleMode = YCConstant.ScaleMode.FillParent;
                break;
            }
            case ClipOverspread: {
                mScaleType = Image.ScaleType.ClipOverspread;
                mYCScaleMode = YCConstant.ScaleMode.ClipToBounds;
                break;
            }
            case Fit: {
                mScaleType = Image.ScaleType.Fit;
                mYCScaleMode = YCConstant.ScaleMode.AspectFit;
                break;
            }
            case Original: {
                mScaleType = Image.ScaleType.Original;
                mYCScaleMode = YCConstant.ScaleMode.AspectFit;
                break;
            }
        }

        if (oldScaleMode != mYCScaleMode) {
            if (mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                OMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth,mParentHeight, mYCScaleMode);
            }
        }
    }

    /**
     * Transport and transform methods are empty here: playback and drawing run through the render
     * agent and OMXAgent.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void setScale(float v) {

    }

    @Override
    public void setVideoRotate(float v) {

    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {

    }

    @Override
    public void captureFrame(int preferredWidth, int preferredHeight, IVideoPlayer.CaptureFrameCallback captureFrameCallback) {
        // The preferred size is ignored; the callback runs at once on the calling thread with
        // OMXAgent's screenshot.
        captureFrameCallback.onCaptureFrame(OMXAgent.getInstance().GetScreenShot());
    }

    @Override
    public void enableHardwareDecode(boolean hardDecode) {

    }

    @Override
    public void switchHardwareDecode(boolean hardDecode, boolean useOMXRender) {

    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void setRenderType(int gpuRender2VR) {

    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoStyle(long l) {

    }

    @Override
    public void switchRenderType(int l) {

    }

    @Override
    public void setUseDoubleScreen(boolean b) {

    }

    @Override
    public void setUseAsteroid(boolean b) {

    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }


    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int width, int height) {
            // The layout check runs before the base notification of the opened decoder.
            requestLayoutIfNeed(width, height);
            super.onDecoderOpen(width, height);
        }
    }
}
