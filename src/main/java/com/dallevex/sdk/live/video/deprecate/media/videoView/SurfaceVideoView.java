/*
 * A SurfaceView that hands its surface to a hardware render agent and measures itself from the
 * video's frame size once the decoder reports it. init must run first: it registers the surface
 * callbacks, creates the CustomPlayNotify and the agent, and connects a decoder from DecoderPool
 * to the agent with the notify as its decoder callback. surfaceCreated and surfaceDestroyed pass
 * the surface's lifetime to the agent. When the decoder opens, CustomPlayNotify records the size
 * and posts a layout request, and onMeasure then sizes the view through Image.scaleToW2H2 under
 * the current scale type. Most controller methods do nothing.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView;

import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.media.api.IPlayListener;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.deprecate.media.decoder.DecoderPool;
import com.dallevex.sdk.live.video.deprecate.media.proxy.HYHardRenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;

public class SurfaceVideoView extends SurfaceView implements IVideoView, SurfaceHolder.Callback {


    public static final String TAG = "[KWMediaModule]Render";


    /**
     * Frame size from the last onDecoderOpen. While either value is 0, onMeasure falls back to the
     * default measure.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    /**
     * Used only when measuring. setVideoScaleType changes it but asks for no new layout.
     */
    public Image.ScaleType mScaleType = Image.ScaleType.Fit;

    /**
     * Created in init. getMediaPlayState reads it without a null check, so init has to run before
     * that call.
     */
    public PlayNotify mPlayNotify;

    public RenderAgent mRenderAgent;

    public SurfaceVideoView(Context context) {
        super(context);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Lets the view see the decoder's frame size before the base notify handles the open. The
     * private constructor means only this class creates it, in init.
     */
    public class CustomPlayNotify extends PlayNotify{
        private CustomPlayNotify() {}

        @Override
        public void onDecoderOpen(int width, int height) {
            // Runs before super, so the size is recorded before the base notify handles the open.
            requestLayoutIfNeed(width, height);
            super.onDecoderOpen(width,height);
        }
    }

    @Override
    public MediaState.PlayState getMediaPlayState() {
        return mPlayNotify.getPlayState();
    }

    @Override
    public void setPortrait(boolean isPortrait) {
        // do nothing
    }

    @Override
    public void setParentSize(int parentW, int parentH) {
        // do nothing
    }

    @Override
    public void init(boolean isAgora) {
        getHolder().addCallback(this);
        // The notify is created before the agent because it is passed to setDecoderCallback two
        // lines below.
        mPlayNotify = new CustomPlayNotify();
        mRenderAgent = new HYHardRenderAgent();
        mRenderAgent.setDecoder(DecoderPool.createDecoderIfNeed(0,true));
        mRenderAgent.setDecoderCallback(mPlayNotify);
    }

    @Override
    public void release() {
        // A layout request still pending from onDecoderOpen is dropped so it cannot run after
        // release.
        removeCallbacks(mRequestLayout);
        if (null!= mRenderAgent){
            mRenderAgent.release();
            // Nulled so surfaceCreated or surfaceDestroyed after release only logs a warning.
            mRenderAgent = null;
        }
    }


    @Override
    public void pause() {
        // do nothing
    }

    @Override
    public void resume() {
    	// do nothing
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void stop() {
        // do nothing
    }

    @Override
    public boolean isPlaying() {
        if (null != mPlayNotify){
            return mPlayNotify.isPlaying();
        }else {
            return false;
        }
    }

    @Override
    public void captureFrame(int clipWidth, int clipHeight, IVideoPlayer.CaptureFrameCallback callback) {

    }

    @Override
    public void consumeFrame() {

    }

    /**
     * Sent through post, so requestLayout runs on the view's UI thread whichever thread delivered
     * onDecoderOpen.
     */
    public Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            YCLog.debug(TAG, "requestLayout");
            requestLayout();
        }
    };

    private void requestLayoutIfNeed(int videoWidth, int videoHeight){
        YCLog.debug(TAG,"requestLayoutIfNeed");
        // Only a changed frame size does any work. A repeated open at the same size returns at
        // once.
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight){
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            // Computes what onMeasure would produce for the current measured size. If that equals
            // the present size, no new layout is needed and none is posted.
            int[] renderSize = getRenderSize(getMeasuredWidth(), getMeasuredHeight());
            if (renderSize[0] == getMeasuredWidth() && renderSize[1] == getMeasuredHeight()){
                return;
            }
            post(mRequestLayout);
        }
    }

    private int[] getRenderSize(int w, int h) {
        // Starts from the available w and h. scaleToW2H2 writes its result into outSize, and those
        // starting values stand wherever it leaves an entry unchanged.
        float[] outSize = new float[2];
        outSize[0] = w;
        outSize[1] = h;
        Image.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, w, h, outSize);
        // The cast truncates toward zero, so 607.9 becomes 607.
        return new int[] { (int) outSize[0], (int) outSize[1] };
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive. Before any decoder open the view measures like a plain
        // SurfaceView.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // Only the sizes from the measure specs are used. Their modes are ignored.
            int[] renderSize = getRenderSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            YCLog.debug(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, renderSize[0], renderSize[1]);
            setMeasuredDimension(renderSize[0], renderSize[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) { // do nothing
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) { // do nothing
    }

    @Override
    public void setRotate(float x, float y, float z) { // do nothing
    }

    @Override
    public void setScale(float s) { // do nothing
    }

    @Override
    public void setVideoStyle(long videoStyle) { // do nothing
    }

    @Override
    public void setRenderType(int renderType) { // do nothing
    }

    @Override
    public void switchRenderType(int renderType) { // do nothing
    }

    @Override
    public int getViedoHeight() {
        return 0;
    }

    @Override
    public void setOnPlayStateChangedListener(IPlayListener mOnPlayStateChangedListener) {
        if (mPlayNotify != null) {
            mPlayNotify.setPlayListener(mOnPlayStateChangedListener);
        }
    }

    @Override
    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    @Override
    public View getRealView() {
        return this;
    }

    @Override
    public boolean needConsumeFrame() {
        return false;
    }

    @Override
    public void setRenderListener(IRenderListener renderListener) {

    }

    @Override
    public void setVideoRotate(float angle) {

    }

    @Override
    public void enableHardwareDecode(boolean hardwareDecode) {

    }

    @Override
    public void switchHardwareDecode(boolean hardwareDecode, boolean isRestart) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // Unlike HYRender, Original is kept as its own scale type here.
        switch (scaleType) {
            case Clip16X9:
                mScaleType = Image.ScaleType.Clip16X9;
                break;
            case Clip4X3:
                mScaleType = Image.ScaleType.Clip4X3;
                break;
            case ClipOverspread:
                mScaleType = Image.ScaleType.ClipOverspread;
                break;
            case Fit:
                mScaleType = Image.ScaleType.Fit;
                break;
            case Original:
                mScaleType = Image.ScaleType.Original;
                break;
            case Overspread:
                mScaleType = Image.ScaleType.Overspread;
                break;
        }
    }

    @Override
    public void setVideoOffset(int x, int y, int width, int height) {

    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public long getVideoRenderPts(long pts) {
        return 0;
    }

    @Override
    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback lifeCycleCallback) {
        if (mRenderAgent != null){
            mRenderAgent.setLifeCycleCallback(lifeCycleCallback);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The surface can be recreated after release() has cleared the agent.
        if (null==mRenderAgent){
            YCLog.warn(TAG,"mRenderAgent == null");
            return;
        }
        // The agent gets the Surface before onRenderCreated, so it can be drawn to when creation
        // is signalled.
        mRenderAgent.setRender(getHolder().getSurface());
        mRenderAgent.onRenderCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The new size is only logged. The agent is not told.
        YCLog.info(TAG, "surfaceChanged(%d,%d)", width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null==mRenderAgent){
            YCLog.warn(TAG,"mRenderAgent == null");
            return;
        }
        // Signals the agent that the surface is going away. The agent itself stays, and a later
        // surfaceCreated gives it the new surface.
        mRenderAgent.onRenderDestroy();
    }

    @Override
    public void onViewLifeCreate() {

    }

    @Override
    public void onViewLifePause() {

    }

    @Override
    public void onViewLifeResume() {

    }

    @Override
    public void onViewLifeStop() {

    }

    @Override
    public void onViewLifeRelease() {

    }
}
