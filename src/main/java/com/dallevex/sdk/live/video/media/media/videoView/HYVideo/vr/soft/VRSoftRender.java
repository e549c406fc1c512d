/*
 * Base soft renderer over AbsRender. Its lifecycle and callback hooks do nothing, and drawFrame
 * reports that nothing was drawn. Its real content is the native bridge: createNativeRender builds
 * a native soft renderer with CreateSoftRender, and DrawFrame hands one frame buffer and its
 * layout to native code. Subclasses such as VRHYSoftRender supply the behaviour.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender {

    protected static String TAG = "[KWMediaModule]Render";

    public VRSoftRender(WeakReference<GLSurfaceView> mGLSurfaceViewRef) {
        super(mGLSurfaceViewRef);
    }

    @Override
    protected void createRenderAgent() {

    }

    @Override
    protected void refreshFrame() {

    }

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
    protected void setPlayNotify(PlayNotify playNotify) {

    }

    @Override
    protected void onGLContextDestroy() {

    }

    /**
     * false means no frame was drawn.
     */
    @Override
    protected boolean drawFrame() {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    protected void onScaleTypeChanged(Image.ScaleType scaleType) {

    }

    @Override
    public void setVideoStyle(long style) {

    }

    /**
     * Creates the native soft renderer for the given style and returns its handle as a long.
     */
    @Override
    public long createNativeRender(long style) {
        return CreateSoftRender(style);
    }

    public native long CreateSoftRender(long style);

    /**
     * Takes the frame format and sizes, the scan-line sizes of the Y and UV planes, and the byte
     * offsets where the Y, U and V planes start in buffer. It also takes whether a new frame was
     * bound and the native render handle.
     */
    public native void DrawFrame(int frameFormat, int pixelWidthWithAlignment, int frameHeight, int frameWidth,
                                 int scanLineWidthY, int scanLineHeightY, int scanLineWidthUV, int scanLineHeightUV,
                                 int startOffsetY, int startOffsetU, int startOffsetV,
                                 boolean bind, ByteBuffer buffer, long ptr);

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    protected void onRotateChanged(float rotateDelta) {

    }

    @Override
    protected void onOffsetChanged(int x, int y, int width, int height) {

    }
}
