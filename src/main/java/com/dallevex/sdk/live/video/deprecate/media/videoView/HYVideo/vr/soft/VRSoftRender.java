/*
 * Forms the software-render base that VRHYSoftRender extends. It declares the native
 * CreateSoftRender and YUV DrawFrame entry points. Most AbsRender callbacks are empty.
 * createNativeRender returns the handle from CreateSoftRender, getSurface returns null and
 * drawFrame returns false. Subclasses override the lifecycle and drawing methods they need.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft;

import android.opengl.GLSurfaceView;
import android.view.Surface;

import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.AbsRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VRSoftRender extends AbsRender{
    public static String TAG = "[KWMediaModule]Render";

    public VRSoftRender(WeakReference<GLSurfaceView> weakRefConfig) {
        super(weakRefConfig);
    }
    /**
     * Takes the style passed to createNativeRender and returns the native handle that DrawFrame
     * calls take as ptr.
     */
    public native long CreateSoftRender(long stype);
    /**
     * Receives the whole frame layout: format, width, height, pixWidth, per-plane sizes and Y, U,
     * V offsets within buffer, plus whether the buffer holds a new frame.
     */
    public native void DrawFrame(int format, int width, int height, int pixWidth, int widthY, int heightY, int widthUV, int heightUV, int offsetY, int offsetU, int offsetV, boolean isFrameUpdate, ByteBuffer buffer, long ptr);

    /**
     * 返回渲染的纹理buffer对象
     */
    @Override
    public Surface getSurface() {
        // The software path has no Surface, so callers always get null here.
        return null;
    }

    /**
     * videoScaleType是ScaleType枚举
     *
     * @see Image.ScaleType
     */
    @Override
    public void onScaleTypeChanged(Image.ScaleType scaleType) {

    }

    /**
     * GL环境销毁回调,销毁EGLContext相关的资源
     */
    @Override
    public void onGLContextDestroy() {

    }

    /**
     * 创建渲染NativeRender,返回渲染结果句柄
     */
    @Override
    public long createNativeRender(long stype) {
        // Returns the native handle unchanged to the caller.
        return CreateSoftRender(stype);
    }

    /**
     * 设置渲染模式
     */
    @Override
    public void setVideoStyle(long style) {

    }

    /**
     * 销毁GL资源
     */
    @Override
    public void release() {

    }

    /**
     * 创建渲染代理RenderAgent
     */
    @Override
    public void createRenderAgent() {

    }

    /**
     * 渲染帧的具体执行方法
     *
     * @return true表示需要重复渲染 false 反之
     */
    @Override
    public boolean drawFrame() {
        // False reports that no repeat render is needed; this base draws nothing.
        return false;
    }

    /**
     * Renderer的回调执行渲染的帧的变化,一般用于修改角度
     */
    @Override
    public void onRotateChanged(float zRotate) {

    }

    /**
     * Renderer的回调执行渲染帧一般用于设置Offset
     */
    @Override
    public void onOffsetChanged(int hOffset, int vOffset, int xStep, int yStep) {

    }

    /**
     * 生命周期回调
     */
    @Override
    public void start() {

    }

    /**
     * 生命周期回调
     */
    @Override
    public void resume() {

    }

    /**
     * 生命周期回调
     */
    @Override
    public void refreshFrame() {

    }

    /**
     * 生命周期回调
     */
    @Override
    public void pause() {

    }

    /**
     * 生命周期回调
     */
    @Override
    public void stop() {

    }

    /**
     * 设置播放通知
     */
    @Override
    public void setPlayNotify(PlayNotify notify) {

    }

}
