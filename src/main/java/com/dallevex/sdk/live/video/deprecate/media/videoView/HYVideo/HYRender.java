/*
 * Puts one of four video renders behind a GLSurfaceView renderer and a render controller, and
 * forwards GL callbacks, playback controls and display settings to whichever render is current.
 * The constructor picks the render from the hard-decode flag and the render type. setDecodeWay
 * builds a replacement the same way, keeps the old render as a backup and queues mChangeRender on
 * the GL thread, which frees the old render and gives the new one the surface. Style, type,
 * listener, scale type, rotation and offset are kept in fields so each new render gets them again.
 * release sets an atomic flag that stops onDrawFrame before the render is freed on the GL thread.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo;

import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IRenderController;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.omx.GLVideoRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.soft.GLHYSoftRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.omx.VROMXRender;
import com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo.vr.soft.VRHYSoftRender;
import com.dallevex.sdk.live.video.media.api.MediaConstant;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class HYRender implements GLSurfaceView.Renderer, IRenderController {
    public static final String TAG = "HYRender";


    /**
     * Held weakly. When the view has been collected, release and setDecodeWay queue nothing on the
     * GL thread.
     */
    public WeakReference<GLSurfaceView> mSurfaceView;

    /**
     * mHasGLContext is set in onSurfaceCreated and cleared in onGLContextDestroy. mChangeRender
     * sets up the surface for a new render only while it is true.
     */
    public boolean mEnableHardDecode, mHasGLContext;

    /**
     * RENDER_2D selects the plain GL renders. Any other value selects the VR renders.
     */
    public int mRenderType = MediaConstant.RenderType.RENDER_2D;

    public PlayNotify mPlayNotify;

    /**
     * mBakupRender holds the render being replaced, from setDecodeWay until the queued
     * mChangeRender releases it and clears the field.
     */
    public VideoRenderBase mRenderImpl, mBakupRender;

    // 视频样式
    public long mVideoStyle = 0;

    private IRenderListener mRenderListener;
    /**
     * Null until its setter runs, as are mVideoRotate and mVideoOffset. createRenderImpl reapplies
     * only the non-null ones, which is why the rotation is a boxed Float.
     */
    private Image.ScaleType mScaleType;
    private Float mVideoRotate;
    /**
     * Stores offsetX, offsetY, originalWidth and originalHeight in that order, as setVideoOffset
     * packs them.
     */
    private int[] mVideoOffset;

    /**
     * Kept so setDecodeWay can attach it to the agent of each replacement render.
     */
    public RenderAgent.LifeCycleCallback mLifeCycleCallback;

    /**
     * Last size seen by onSurfaceChanged, which mChangeRender gives to a new render. Both stay 0
     * until the first onSurfaceChanged.
     */
    public int mHeight = 0, mWidth = 0;

    /**
     * Atomic because release sets it on the caller's thread while onDrawFrame reads it on the GL
     * thread.
     */
    public AtomicBoolean mReleased = new AtomicBoolean(false);

    /**
     * Runs on the GL thread through queueEvent, so the old render frees its GL resources where
     * they are valid. With no context yet, the new render is not set up here; the next
     * onSurfaceCreated reaches it instead.
     */
    public Runnable mChangeRender = new Runnable() {
        @Override
        public void run() {
            if (mBakupRender != null) {
                mBakupRender.release();
            }
            if (mHasGLContext) {
                // No GL10 or EGLConfig is at hand here, so nulls are passed and the last stored
                // size is replayed.
                mRenderImpl.onSurfaceCreated(null, null);
                mRenderImpl.onSurfaceChanged(null, mWidth, mHeight);
            }
            mBakupRender = null;
        }
    };

    public HYRender(GLSurfaceView surfaceView, boolean enableHardDecode, int renderType) {
        mSurfaceView = new WeakReference<>(surfaceView);
        mEnableHardDecode = enableHardDecode;
        mRenderType = renderType;
        mPlayNotify = new PlayNotify();
        createRenderImpl();
    }

    /**
     * Builds a render from the current mode and reapplies the saved style, type, notify, listener,
     * scale type, rotation and offset so a swap keeps those settings. It also clears the released flag.
     */
    private void createRenderImpl() {
        if (mRenderType == MediaConstant.RenderType.RENDER_2D) {
            if (mEnableHardDecode) {
                mRenderImpl = new GLVideoRender(mSurfaceView);
            } else {
                mRenderImpl = new GLHYSoftRender(mSurfaceView);
            }
        } else {
            if (mEnableHardDecode) {
                mRenderImpl = new VROMXRender(mSurfaceView);
            } else {
                mRenderImpl = new VRHYSoftRender(mSurfaceView);
            }
        }
        mRenderImpl.init();
        mRenderImpl.setVideoStyle(mVideoStyle);
        mRenderImpl.setRenderType(mRenderType);
        mRenderImpl.setPlayNotify(mPlayNotify);
        if (mRenderListener != null) {
            mRenderImpl.setRenderListener(mRenderListener);
        }
        if (mScaleType != null) {
            mRenderImpl.setVideoScaleType(mScaleType);
        }
        if (mVideoRotate != null) {
            mRenderImpl.setVideoRotate(mVideoRotate);
        }
        if (mVideoOffset != null) {
            mRenderImpl.setVideoOffset(mVideoOffset[0], mVideoOffset[1], mVideoOffset[2], mVideoOffset[3]);
        }
        mReleased.set(false);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set before forwarding, so any swap queued after this point sets up the new render's
        // surface.
        mHasGLContext = true;
        mRenderImpl.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mRenderImpl.onSurfaceChanged(gl, width, height);
        // Stored after forwarding so mChangeRender can replay the size on a later render.
        mHeight = height;
        mWidth = width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {

        // Once release has set the flag, draws stop here, so a render freed on the GL thread is
        // not drawn again.
        if (mReleased.get()) {
            return;
        }

        // A failed draw is logged and swallowed, so the exception never reaches the
        // GLSurfaceView's render loop.
        try {
            mRenderImpl.onDrawFrame(gl);
        } catch (Exception e) {
            e.printStackTrace();
            YCLog.error("[%s] onDrawFrame exception %s",TAG,e.getMessage());
        }
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mRenderImpl != null) {
            mRenderImpl.onSizeChanged(w, h, oldw, oldh);
        }
    }

    @Override
    public void consumeFrame() {
        if (mRenderImpl != null){
            mRenderImpl.consumeFrame();
        }
    }

    @Override
    public boolean needConsumeFrame() {
        if (mRenderImpl != null){
            return mRenderImpl.needConsumeFrame();
        }
        return false;
    }

    @Override
    public void captureFrame(int clipWidth, int clipHeight, IVideoPlayer.CaptureFrameCallback callback) {
        mRenderImpl.captureFrame(clipWidth, clipHeight, callback);
    }

    public void onGLContextDestroy() {
        mHasGLContext = false;
        mRenderImpl.onGLContextDestroy();
    }

    public RenderAgent getRenderAgent() {
        return mRenderImpl.getRenderAgent();
    }

    public VideoRenderBase getRenderImpl() {
        return mRenderImpl;
    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {
        // Starts as Fit, so Fit and Original both end up as Fit. For example, passing Original
        // stores and forwards Image.ScaleType.Fit.
        Image.ScaleType imageScaleType = Image.ScaleType.Fit;
        switch (scaleType) {
            case Overspread:
                imageScaleType = Image.ScaleType.Overspread;
                break;
            case ClipOverspread:
                imageScaleType = Image.ScaleType.ClipOverspread;
                break;
            case Clip16X9:
                imageScaleType = Image.ScaleType.Clip16X9;
                break;
            case Clip4X3:
                imageScaleType = Image.ScaleType.Clip4X3;
                break;
            case Original:
                // original 不支持
                break;
            case Fit:
                break;
        }
        // Saved so a render built by a later swap gets the same scale type.
        mScaleType = imageScaleType;
        mRenderImpl.setVideoScaleType(imageScaleType);
    }

    @Override
    public void setRenderType(int renderType) {
        // The current render is only told the new type. The stored value decides the 2D or VR
        // branch on the next createRenderImpl.
        mRenderType = renderType;
        mRenderImpl.setRenderType(renderType);
    }

    /**
     * Sets the flag first so draws stop at once. The render itself is freed on the GL thread,
     * where its GL resources are valid; nothing is queued once the view has been collected.
     */
    public void release() {
        mReleased.set(true);
        // The agent is released at once on the calling thread. Only the render's own release waits
        // for the GL thread.
        getRenderAgent().release();
        GLSurfaceView surfaceView = mSurfaceView.get();
        if (surfaceView == null) {
            return;
        }
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderImpl.release();
            }
        });
    }


    public void setDecodeWay(boolean enableHardDecode, boolean restart) {
        // Rebuilds only when the decode mode changes or a restart is asked for. For example,
        // (true, false) while already hard-decoding does nothing.
        if (mEnableHardDecode != enableHardDecode || restart) {
            // The outgoing agent is released before its render is moved to the backup slot.
            getRenderAgent().release();
            mEnableHardDecode = enableHardDecode;
            mBakupRender = mRenderImpl;
            // The new render is built on the caller's thread. Its GL setup waits for mChangeRender
            // on the GL thread.
            createRenderImpl();
            // A new render has its own agent, so the saved callback is attached again.
            mRenderImpl.getRenderAgent().setLifeCycleCallback(mLifeCycleCallback);
            if (mSurfaceView.get() != null) {
                // Queued behind any GL work already pending, so the old render is freed and the
                // new one is set up in that order.
                mSurfaceView.get().queueEvent(mChangeRender);
            }
        }
    }


    @Override
    public void setScale(float scale) {
        mRenderImpl.setScale(scale);
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        mRenderImpl.setUseAsteroid(useAsteroid);
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        mRenderImpl.setUseDoubleScreen(useDoubleScreen);
    }

    @Override
    public void setRotate(float x, float y, float z) {
        mRenderImpl.setRotate(x, y, z);
    }

    @Override
    public void setVideoStyle(long videoStyle) {
        this.mVideoStyle = videoStyle;
        mRenderImpl.setVideoStyle(videoStyle);
    }

    public PlayNotify getPlayNotify() {
        return mPlayNotify;
    }

    public void setLifeCycleCallback(RenderAgent.LifeCycleCallback callback) {
        // Attached to the current agent and saved for the agents of renders built by later swaps.
        mRenderImpl.getRenderAgent().setLifeCycleCallback(callback);
        mLifeCycleCallback = callback;
    }

    @Override
    public void start() {
        if (mRenderImpl != null) {
            mRenderImpl.start();
        }

    }

    @Override
    public void stop() {
        if (mRenderImpl != null) {
            mRenderImpl.stop();
        }
    }

    @Override
    public void pause() {
        if (mRenderImpl != null) {
            mRenderImpl.pause();
        }
    }

    @Override
    public void resume() {
        if (mRenderImpl != null) {
            mRenderImpl.resume();
        }
    }


    public void setRenderListener(IRenderListener renderListener) {
        // Saved so createRenderImpl hands the listener to renders built later.
        mRenderListener = renderListener;
        if (mRenderImpl != null) {
            mRenderImpl.setRenderListener(renderListener);
        }
    }


    @Override
    public void setVideoRotate(float angle) {
        // Saved so a render built by a later swap gets the same rotation.
        mVideoRotate = angle;
        mRenderImpl.setVideoRotate(angle);
    }

    @Override
    public void setVideoOffset(int offsetX, int offsetY, int originalWidth, int originalHeight) {
        // Copied into a new array each time, so a swap replays the latest four values.
        mVideoOffset = new int[]{offsetX, offsetY, originalWidth, originalHeight};
        mRenderImpl.setVideoOffset(offsetX, offsetY, originalWidth, originalHeight);
    }
}
