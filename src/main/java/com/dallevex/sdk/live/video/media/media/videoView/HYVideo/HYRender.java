/*
 * HYRender is the GLSurfaceView renderer and forwards every GL callback and control call to one
 * VideoRenderBase delegate. The delegate is picked by render type (0x2 or any other value) and by
 * the hardware-decode flag. Switching the decode mode builds a new delegate at once and parks the
 * old one. A runnable queued on the GL thread then releases the old delegate and replays the
 * surface-created and surface-changed calls with the last known size. The caller's thread and the
 * GL thread share mReleased, mHasGLContext and that recorded size.
 */
package com.dallevex.sdk.live.video.media.media.videoView.HYVideo;

import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.IRenderController;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.omx.GLVideoRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.soft.GLHYSoftRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.omx.VROMXRender;
import com.dallevex.sdk.live.video.media.media.videoView.HYVideo.vr.soft.VRHYSoftRender;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYRender implements GLSurfaceView.Renderer, IRenderController{

    private final static  String TAG = "HYRender";

    //解码方式
    private boolean mEnableHardDecode;

    //渲染类型 2D 或者 VR
    private int mRenderType = 0x2;

    /**
     * This is the active delegate, and setDecodeWay replaces it, so a reference taken from
     * getRenderImpl or getRenderAgent goes stale after a switch.
     */
    private VideoRenderBase mRenderImpl;
    /**
     * Holds the previous delegate from setDecodeWay until mChangeRender releases it on the GL
     * thread, and is null at all other times.
     */
    private VideoRenderBase mBakupRender;

    //视频风格
    private long mVideoStyle = 0x0;

    //记录上一次surface变化时候的宽高
    private int mHeight = 0;
    /**
     * mWidth and mHeight stay 0 until the first onSurfaceChanged, and mChangeRender replays them
     * to a new delegate.
     */
    private int mWidth = 0;

    private PlayNotify mPlayNotify;

    /**
     * This flag is true between onSurfaceCreated and onGLContextDestroy. It tells mChangeRender
     * whether a new delegate needs the surface callbacks replayed.
     */
    private boolean mHasGLContext;
    private WeakReference<GLSurfaceView> mSurfaceView;

    /**
     * The callback is kept here so setDecodeWay can attach it to the new delegate's render agent.
     */
    private RenderAgent.LifeCycleCallback mLifeCycleCallback;

    /**
     * This flag is atomic because release sets it on the caller's thread while onDrawFrame reads
     * it on the GL thread, and createRenderImpl sets it back to false.
     */
    private AtomicBoolean mReleased = new AtomicBoolean(false);

    //切换解码方式时候使用
    private Runnable mChangeRender = new Runnable() {
        @Override
        public void run() {
            // The old delegate is released first, inside the GL thread, so its GL objects are
            // freed in the context that made them.
            if (mBakupRender != null){
                mBakupRender.release();
            }
            if (mHasGLContext){
                // The GL10 and EGLConfig arguments are passed as null, so delegates must not
                // dereference them during this replay. The create-then-change order matches
                // GLSurfaceView's own order.
                mRenderImpl.onSurfaceCreated(null, null);
                mRenderImpl.onSurfaceChanged(null,mWidth,mHeight);
            }
            mBakupRender = null;
        }
    };


    public HYRender(GLSurfaceView surfaceView,boolean useHardDecode,int renderType){
        mSurfaceView = new WeakReference<>(surfaceView);
        mEnableHardDecode = useHardDecode;
        mRenderType = renderType;
        mPlayNotify = new PlayNotify();

        // The delegate exists once the constructor returns, so the setters below can be called
        // right away.
        createRenderImpl();
    }

    public PlayNotify getPlayNotify(){
        return mPlayNotify;
    }

    private void createRenderImpl(){

        // For example, render type 0x2 with hardware decode gives GLVideoRender, while render type
        // 0x1 without it gives VRHYSoftRender.
        if (mRenderType == 0x2){
            if (mEnableHardDecode){
                mRenderImpl = new GLVideoRender(mSurfaceView);
            } else {
                mRenderImpl = new GLHYSoftRender(mSurfaceView);
            }
        } else{
            if (mEnableHardDecode){
                mRenderImpl = new VROMXRender(mSurfaceView);
            } else {
                mRenderImpl = new VRHYSoftRender(mSurfaceView);
            }
        }

        //init 只能调用一次
        mRenderImpl.init();
        // The stored style, render type and shared PlayNotify are copied into each new delegate,
        // so they survive a decode switch.
        mRenderImpl.setVideoStyle(mVideoStyle);
        mRenderImpl.setRenderType(mRenderType);
        mRenderImpl.setPlayNotify(mPlayNotify);

        mReleased.set(false);
    }

    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback){
        // The callback goes to the current agent and is also stored, so setDecodeWay can hand it
        // on to the next delegate.
        mRenderImpl.getRenderAgent().setLifeCycleCallback(callback);
        mLifeCycleCallback = callback;
    }

    /**
     * 设置帧数据监听
     * @param frameRenderListener
     */
    public void setRenderListener(IRenderListener frameRenderListener){
        if (mRenderImpl != null){
            mRenderImpl.setRenderListener(frameRenderListener);
        }
    }

    /**
     * 切换硬解/软解模式
     * @param  enableHardDecode 是否使用硬解 true 使用硬解,false 软解
     */
    public void setDecodeWay(boolean enableHardDecode,boolean force) {
        // For example, if hardware decode is on, the call (true, false) does nothing, while (true,
        // true) rebuilds the same kind of delegate.
        if (mEnableHardDecode != enableHardDecode || force) {
            // The old agent is released before mRenderImpl is swapped, because getRenderAgent
            // reads from the current delegate.
            getRenderAgent().release();

            mEnableHardDecode = enableHardDecode;
            mBakupRender = mRenderImpl;
            createRenderImpl();

            mRenderImpl.getRenderAgent().setLifeCycleCallback(mLifeCycleCallback);

            if (mSurfaceView.get()!= null) {
                // The old delegate is released and the new one set up later on the GL thread. If
                // the view has been collected, nothing is queued.
                mSurfaceView.get().queueEvent(mChangeRender);
            }
        }
    }



    public void onSizeChanged(int x, int y,int width,int height) {
        if (mRenderImpl != null){
            mRenderImpl.onSizeChanged(x,y,width,height);
        }
    }

    public void release() {

        // The flag is set before anything else so onDrawFrame on the GL thread stops drawing at
        // once.
        mReleased.set(true);

        getRenderAgent().release();

        // The renderer's GL objects are freed on the GL thread; nothing is queued if the weakly
        // held surface view has already been collected.
        GLSurfaceView surfaceView = mSurfaceView.get();
        if (surfaceView == null) {
            return;
        }
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // This releases whichever delegate is current when the runnable runs on the GL
                // thread.
                mRenderImpl.release();
            }
        });

    }

    public RenderAgent getRenderAgent() {
        return mRenderImpl.getRenderAgent();
    }

    public void onGLContextDestroy() {
        mHasGLContext = false;
        mRenderImpl.onGLContextDestroy();
    }

    public void setVideoScaleType(IVideoPlayer.ScaleType videoScaleType) {
        Image.ScaleType scaleType ;
        // Each IVideoPlayer scale type maps to the Image type of the same name, and any other
        // value falls back to Fit. The delegate only acts when the value differs from its stored
        // one.
        switch (videoScaleType){
            case Fit:
                scaleType = Image.ScaleType.Fit;
                break;
            case Overspread:
                scaleType = Image.ScaleType.Overspread;
                break;
            case ClipOverspread:
                scaleType = Image.ScaleType.ClipOverspread;
                break;
            default:
                scaleType = Image.ScaleType.Fit;
        }
        mRenderImpl.setVideoScaleType(scaleType);
    }

    public VideoRenderBase getRenderImpl(){
        return mRenderImpl;
    }

    @Override
    public void setVideoRotate(float angle) {
        mRenderImpl.setVideoRotate(angle);
    }

    @Override
    public void setRotate(float angle, float screenX, float screenY) {
        mRenderImpl.setRotate(angle,screenX,screenY);
    }

    @Override
    public void setScale(float scale) {
        mRenderImpl.setScale(scale);
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {
        mRenderImpl.setVideoOffset(left,top,right,bottom);
    }

    @Override
    public void captureFrame(int w, int h, IVideoPlayer.CaptureFrameCallback callback) {
        mRenderImpl.captureFrame(w,h,callback);
    }

    @Override
    public void setUseDoubleScreen(boolean bFlag) {
        mRenderImpl.setUseDoubleScreen(bFlag);
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        mRenderImpl.setUseAsteroid(useAsteroid);
    }

    public void setVideoStyle(long videoStyle) {
        // The style is stored so a delegate created by setDecodeWay gets the same value.
        mVideoStyle = videoStyle;
        mRenderImpl.setVideoStyle(videoStyle);
    }

    public void setRenderType(int renderType) {
        // The render type is stored so that both the delegate family and setRenderType on the next
        // delegate follow it.
        mRenderType = renderType;
        mRenderImpl.setRenderType(renderType);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The flag is set before forwarding, so a later decode switch knows a context exists.
        mHasGLContext = true;
        mRenderImpl.onSurfaceCreated(gl,config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mRenderImpl.onSurfaceChanged(gl,width,height);
        // The size is recorded after the delegate is updated, so mChangeRender can replay it.
        mHeight = height;
        mWidth = width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Drawing stops once the renderer is released. Exceptions from the delegate are logged and
        // swallowed so the GL thread keeps running.
        if(!mReleased.get()) {
            try {
                mRenderImpl.onDrawFrame(gl);
            } catch (Exception e) {
                e.printStackTrace();
                YCLog.error("[%s] onDrawFrame exception %s", TAG, e.getMessage());
            }
        }
    }

    public void pause(){
        if (mRenderImpl != null){
            mRenderImpl.pause();
        }
    }

    public void resume() {
        if (mRenderImpl != null){
            mRenderImpl.resume();
        }
    }

    public void start(){
        if (mRenderImpl != null){
            mRenderImpl.start();
        }
    }

    public void stop(){
        if (mRenderImpl != null){
            mRenderImpl.stop();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        if (mRenderImpl != null){
           return mRenderImpl.needConsumeFrame();
        }
        // Returns false when there is no delegate.
        return false;
    }

    @Override
    public void consumeFrame() {
        if (mRenderImpl != null){
            mRenderImpl.consumeFrame();
        }
    }

}
