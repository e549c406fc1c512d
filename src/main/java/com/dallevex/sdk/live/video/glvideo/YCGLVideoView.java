/*
 * Runs a continuous GLSurfaceView render loop whose only drawing is a black clear. linkToStream
 * ties the RenderFrameBuffer and PlayNotify to the same user group and stream ids, and each loop
 * iteration asks the buffer whether a frame came in and counts it through PlayNotify. release
 * marks the view released and tears down both helpers; the scale mode is stored and returned but
 * does not affect drawing here.
 */
package com.dallevex.sdk.live.video.glvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.video.OrientationType;
import com.dallevex.sdk.live.video.PlayNotify;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCSpVideoView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL video view: the media session fills its RenderFrameBuffer with the linked stream's frames and
 * each drawn frame is counted by the view's PlayNotify. The picture itself is left to the engine's
 * frame buffer; this view only clears its surface.
 */
public class YCGLVideoView extends GLSurfaceView implements YCSpVideoView, GLSurfaceView.Renderer {
    private final RenderFrameBuffer mRenderFrameBuffer = new RenderFrameBuffer();
    private final PlayNotify mPlayNotify = new PlayNotify();
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    private boolean mReleased = false;

    public YCGLVideoView(Context context) {
        super(context);
        // GLSurfaceView requires the client version to be set before setRenderer, which starts the
        // render thread.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Continuous mode calls onDrawFrame repeatedly whether or not a frame arrived, so the
        // buffer is polled on every pass.
        setRenderMode(RENDERMODE_CONTINUOUSLY);
        mPlayNotify.Init();
    }

    public RenderFrameBuffer getRenderFrameBuffer() {
        return mRenderFrameBuffer;
    }

    @Override
    public ViewType getViewType() {
        return ViewType.GLView;
    }

    @Override
    public void init() {
        mReleased = false;
    }

    @Override
    public void release() {
        // The flag is set before the helpers are released, so isReleased already reports true
        // while teardown runs.
        mReleased = true;
        mPlayNotify.Release();
        mRenderFrameBuffer.release();
    }

    @Override
    public boolean isReleased() {
        return mReleased;
    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {
    }

    @Override
    public boolean setScaleMode(HYConstant.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
        // Every mode is accepted, so the caller always gets true.
        return true;
    }

    @Override
    public HYConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        return null;
    }

    @Override
    public void linkToStream(long userGroupId, long streamId) {
        mRenderFrameBuffer.linkToStream(userGroupId, streamId);
        mPlayNotify.setVideoIds(userGroupId, streamId);
        // The buffer is linked before the notifier gets the ids, and EndPlay is called with false
        // here and with true in unLinkFromStream.
        mPlayNotify.EndPlay(false);
    }

    @Override
    public void unLinkFromStream(long userGroupId, long streamId) {
        mRenderFrameBuffer.unLinkFromStream(userGroupId, streamId);
        mPlayNotify.EndPlay(true);
    }

    @Override
    public void setPlayListner(PlayNotify.PlayListner playListner) {
        mPlayNotify.setPlayListner(playListner);
    }

    @Override
    public void setOrientation(OrientationType orientationType, int rotateAngle, boolean isFlip) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears with the black set in onSurfaceCreated on every pass, whether or not a frame is
        // counted.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // DrawNotify runs only when the buffer reports a frame, so play statistics count delivered
        // frames rather than loop passes.
        if (mRenderFrameBuffer.onRenderNofity()) {
            mPlayNotify.DrawNotify();
        }
    }
}
