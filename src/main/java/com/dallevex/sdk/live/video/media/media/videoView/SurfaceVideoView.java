/*
 * A SurfaceView that shows hardware-decoded video through a HYHardRenderAgent and sizes itself to
 * the video according to the chosen scale type. init must run first: it registers the surface
 * callbacks, creates the agent with a decoder from DecoderPool, and sets a PlayNotify subclass as
 * the decoder callback. When the surface is created, its Surface is handed to the agent. When the
 * decoder opens with a new size, the view may request layout so onMeasure can compute its size
 * with Image.scaleToW2H2. Many IVideoView methods here are empty; play state comes from decoder
 * callbacks through PlayNotify.
 */
package com.dallevex.sdk.live.video.media.media.videoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.media.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;

public class SurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback {
    private static final String TAG = "[KWMediaModule]Render";
    /**
     * Null before init and after release; surfaceCreated and setLifeCycleCallback check for that.
     */
    private RenderAgent mRenderAgent;
    private PlayNotify mPlayNotify;
    /**
     * The last size reported by onDecoderOpen; while either is 0, onMeasure falls back to default
     * measuring.
     */
    private int mVideoWidth = 0, mVideoHeight = 0;

    private Image.ScaleType mScaleType = Image.ScaleType.Fit;

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(boolean isHwDecode) {
        // Registered here, so surfaceCreated reaches the agent only if init ran before the surface
        // was created.
        getHolder().addCallback(this);

        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new HYHardRenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0, true));
        // Decoder events go to CustomPlayNotify, which updates the view size before the state
        // change.
        mRenderAgent.setDecoderCallback(mPlayNotify);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Does nothing if init has not run or release has cleared mRenderAgent.
        if (mRenderAgent == null) {
            return;
        }
        mRenderAgent.setRender(getHolder().getSurface());
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Goes to OMXAgent directly rather than through mRenderAgent, so it still runs after
        // release has nulled the agent.
        OMXAgent.getInstance().onSurfaceDestroy(holder.getSurface());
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

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeRelease() {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getViedoHeight() {
        return 0;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void consumeFrame() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void setPortrait(boolean isPortrait) {

    }

    @Override
    public void setParentSize(int viewWidth, int viewHeight) {

    }

    /**
     * Checks the size before the base class sets state 103, so layout is queued before listeners
     * see the state.
     */
    private class CustomPlayNotify extends PlayNotify {
        @Override
        public void onDecoderOpen(int width, int height) {
            requestLayoutIfNeed(width, height);
            super.onDecoderOpen(width, height);
        }
    }

    @Override
    public void setVideoRotate(float rotate) {

    }

    /**
     * A single Runnable instance lets release cancel a pending post with removeCallbacks.
     */
    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            YCLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    /**
     * Layout is queued only when the video size changed and the scaled size differs from the
     * current measured size. For example, if the view measures 1080x1920 and the scaled result is
     * also 1080x1920, nothing is posted. post runs requestLayout through the view's message queue.
     */
    private void requestLayoutIfNeed(int width, int height) {
        YCLog.debug(TAG, "requestLayoutIfNeed");
        if (width != mVideoWidth || height != mVideoHeight) {
            mVideoWidth = width;
            mVideoHeight = height;

            int[] renderSize = getRenderSize(getMeasuredWidth(), getMeasuredHeight());
            if (renderSize[0] != getMeasuredWidth() || renderSize[1] != getMeasuredHeight()) {
                post(mRequestLayout);
            }
        }
    }

    private int[] getRenderSize(int maxWidth, int maxHeight) {
        // Starts at the maximum size; scaleToW2H2 writes the result into the array, and the floats
        // are truncated to int.
        float result[] = {maxWidth, maxHeight};
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, maxWidth, maxHeight, result);
        return new int[]{(int) result[0], (int) result[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until the decoder reports a size, the view measures like a plain SurfaceView.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // The spec sizes are used as the maximum whatever the spec mode is.
            int windowWidth = MeasureSpec.getSize(widthMeasureSpec);
            int windowHeight = MeasureSpec.getSize(heightMeasureSpec);

            int[] renderSize = getRenderSize(windowWidth, windowHeight);

            YCLog.debug(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, renderSize[0], renderSize[1]);

            setMeasuredDimension(renderSize[0], renderSize[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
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
        // mPlayNotify exists only after init, so this needs init to have run.
        return mPlayNotify.getPlayState();
    }

    @Override
    public void release() {
        // Cancels a pending layout request before the agent is dropped.
        removeCallbacks(mRequestLayout);

        if (mRenderAgent != null) {
            mRenderAgent.release();
            // Nulling makes surfaceCreated and setLifeCycleCallback skip later calls.
            mRenderAgent = null;
        }
    }

    @Override
    public void setRotate(float rotate, float pivotX, float pivotY) {

    }

    @Override
    public void switchHardwareDecode(boolean enable, boolean playerConfigChanged) {

    }

    @Override
    public void switchRenderType(int nRenderType) {

    }

    @Override
    public void enableHardwareDecode(boolean enable) {

    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener mPlayerListener) {
        // Before init there is no PlayNotify, so a listener given then is dropped.
        if (mPlayNotify != null) {
            mPlayNotify.setPlayListener(mPlayerListener);
        }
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
    public void setRenderListener(IRenderListener renderListener) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // A scale type outside these four keeps the previous mode; a layout is requested either
        // way.
        switch (scaleType) {
            case Fit:
                mScaleType = Image.ScaleType.Fit;
                break;
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                break;
            case Original:
                mScaleType = Image.ScaleType.Original;
                break;
            case ClipOverspread:
                mScaleType = Image.ScaleType.ClipOverspread;
                break;
        }
        post(mRequestLayout);
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {

    }

    @Override
    public void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback) {

    }

    @Override
    public void setUseDoubleScreen(boolean use) {

    }

    @Override
    public void setUseAsteroid(boolean use) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoStyle(long nStyle) {

    }

    @Override
    public void setRenderType(int nRenderType) {

    }
}
