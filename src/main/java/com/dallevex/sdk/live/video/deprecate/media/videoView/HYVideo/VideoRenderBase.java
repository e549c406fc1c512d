/*
 * Shared base for the GLSurfaceView video renderers. It stores the display settings (scale type,
 * rotation, offsets and surface size) and passes each real change to an abstract hook that
 * subclasses apply to their drawing objects. init() must run before the surface is created,
 * because it makes the subclass build mRenderAgent. A frame capture asked for before
 * onFirstFrameOut has fired is held and replayed from onFirstFrameOut, which subclasses call from
 * their draw path. A capture buffer holds width and height in its first 8 bytes, followed by RGBA
 * pixels.
 */
package com.dallevex.sdk.live.video.deprecate.media.videoView.HYVideo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.deprecate.Image;
import com.dallevex.sdk.live.video.deprecate.api.IRenderController;
import com.dallevex.sdk.live.video.deprecate.api.IVideoPlayer;
import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.deprecate.media.videoView.PlayNotify;
import com.dallevex.sdk.live.video.util.glutils.utils.CatchError;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class VideoRenderBase implements GLSurfaceView.Renderer, IRenderController {

    public static String TAG = "[KWMediaModule]Render";

    public static final long KRenderInterval = 6000L;

    public RenderAgent mRenderAgent;

    /**
     * Held weakly, so every use must check get() for null.
     */
    public WeakReference<GLSurfaceView> mGLSurfaceView;

    public int mRenderType;

    public IRenderListener mFrameRenderListener;

    public PlayNotify mPlayNotify;

    /**
     * mPreferredWidth, mPreferredHeight and mCaptureFrameCallback keep the latest captureFrame
     * arguments so that onFirstFrameOut can replay a deferred capture.
     */
    public int mPreferredWidth;

    public int mPreferredHeight;

    public IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;

    public RenderFrameBuffer mFrameBuffer;

    public abstract void createRenderAgent();

    public abstract void onGLContextDestroy();

    public abstract void release();

    public abstract void setPlayNotify(PlayNotify playNotify);

    public abstract void refreshFrame();

    public abstract void onSizeChanged(int x, int y, int videoWidth, int videoHeigth);

    public abstract void onScaleTypeChanged(Image.ScaleType scaleType);

    public abstract void onOffsetChanged(int left, int right, int top, int bottom);

    public abstract void onRotateChanged(float rotate);

    /**
     * Starts at Fit, so a first setVideoScaleType(Fit) fires no hook.
     */
    public Image.ScaleType mScaleType = Image.ScaleType.Fit;
    public float mAngle = 0.0f;

    public int mOffsetRight = 0;
    public int mOffsetLeft = 0;
    public int mOffsetTop = 0;
    public int mOffsetButtom = 0;

    public int mWidth = 0;
    public int mHeight = 0;

    /**
     * Counts draw calls; only every 240th one is logged.
     */
    public long mDrawIndex = 0L;

    /**
     * Reset on every surface creation, so capture waits for a frame from the new surface.
     */
    public boolean mFirstFrameDrawn = false;
    public boolean mRequestCaptureFrame = false;

    public VideoRenderBase(WeakReference<GLSurfaceView> glsurfaceView) {
        mGLSurfaceView = glsurfaceView;
    }

    public void init() {
        YCLog.debug(TAG, "createRenderAgent");
        createRenderAgent();
    }

    public void setRenderListener(IRenderListener listener) {
        mFrameRenderListener = listener;
    }

    /**
     * Subclasses call this last; it only counts and logs.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        mDrawIndex++;
        if (mDrawIndex % 240 == 0) {
            YCLog.info(TAG, "drawFrame %d", mDrawIndex);
        }
    }

    /**
     * Runs its body at most once per surface. It clears the pending flag before capturing, so a
     * capture callback that asks again while mFirstFrameDrawn is already true is served directly
     * by captureFrame.
     */
    public void onFirstFrameOut(){
        if(!mFirstFrameDrawn){
            YCLog.info(TAG,"first frame out");
            mFirstFrameDrawn = true;
            if(mRequestCaptureFrame){
                mRequestCaptureFrame = false;
                doCaptureFrame(mPreferredWidth,mPreferredHeight,mCaptureFrameCallback);
            }
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mFirstFrameDrawn = false;
    }

    /**
     * An equal value triggers nothing, so the hook sees only real changes.
     */
    public void setVideoScaleType(Image.ScaleType scaleType) {
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            onScaleTypeChanged(scaleType);
        }
    }

    public Image.ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * Only left and right are compared. A call that changes only top or bottom, such as
     * (0,0,10,10) after (0,0,0,0), stores nothing and fires no hook.
     */
    @Override
    public void setVideoOffset(int left, int right, int top, int buttom) {
        if (left != mOffsetLeft || right != mOffsetRight) {
            mOffsetLeft = left;
            mOffsetRight = right;
            mOffsetTop = top;
            mOffsetButtom = buttom;
            onOffsetChanged(left, right, top, buttom);
        }
    }

    @Override
    public void setVideoRotate(float angle) {
        // Exact float comparison; any different value, even 360 versus 0, counts as a change.
        if (angle != mAngle) {
            mAngle = angle;
            onRotateChanged(angle);
        }
    }

    public float getRotate() {
        return mAngle;
    }


    public int getOffsetLeft() {
        return mOffsetLeft;
    }

    public int getOffsetRight() {
        return mOffsetRight;
    }

    public int getOffsetTop() {
        return mOffsetTop;
    }

    public int getOffsetBottom() {
        return mOffsetButtom;
    }

    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }


    public RenderFrameBuffer getFrameBuffer(){
        return mFrameBuffer;
    }

    @Override
    public void setRenderType(int renderType) {
        mRenderType = renderType;
    }
    @Override
    public void captureFrame(int prefferedWidth,int prefferedHeight,IVideoPlayer.CaptureFrameCallback callback){
        mPreferredWidth = prefferedWidth;
        mPreferredHeight = prefferedHeight;
        mCaptureFrameCallback = callback;
        if(mFirstFrameDrawn){
            doCaptureFrame(prefferedWidth,prefferedHeight,callback);
        } else {
            mRequestCaptureFrame = true;
        }
    }

    /**
     * Tries captureFBO and falls back to captureScreen. The callback must be non-null and receives
     * null when both return null, for example before the surface has a size.
     */
    public void doCaptureFrame(int prefferedWidth, int prefferedHeight, IVideoPlayer.CaptureFrameCallback callback){
        YCLog.info(TAG,"capture frame begin preferred width:%d height:%d", prefferedWidth, prefferedHeight);
        ByteBuffer buffer = captureFBO(prefferedWidth,prefferedHeight);
        if(buffer == null){
            buffer = captureScreen();
        }
        int width = 0, height = 0;
        Bitmap frameBitmap = null;
        if(buffer != null){
            // The two getInt calls read the header that captureScreen wrote in native order from
            // the same buffer.
            width = buffer.getInt();
            height = buffer.getInt();
            buffer.rewind();
            // Skips the 8-byte header so copyPixelsFromBuffer starts at the first RGBA pixel; a
            // 1280x720 frame leaves 1280*720*4 = 3,686,400 pixel bytes after it.
            buffer.position(8);
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            frameBitmap.copyPixelsFromBuffer(buffer);
        }
        callback.onCaptureFrame(frameBitmap);
        YCLog.info(TAG,  "capture frame end width:" + width + " height:" + height);
    }
    /**
     *返回数据前8字节为宽、高（各4字节），像素数据在后
     */
    public ByteBuffer captureFBO(int prefferedWidth,int prefferedHeight){
        // Returning null makes doCaptureFrame fall back to captureScreen unless a subclass
        // overrides this.
        return null;
    };

    /**
     *返回数据前8字节为宽、高（各4字节），像素数据在后
     */
    public ByteBuffer captureScreen(){
        // Before onSurfaceChanged has given a size, there is nothing to read.
        if(mWidth <= 0 || mHeight <= 0){
            return null;
        }
        // Four bytes per RGBA pixel plus 8 header bytes; 1280x720 gives 3,686,408.
        ByteBuffer buffer = ByteBuffer.allocateDirect(mWidth  * mHeight * 4 + 8);
        buffer.order(ByteOrder.nativeOrder());
        buffer.rewind();
        buffer.putInt(mWidth);
        buffer.putInt(mHeight);
        // Reads from the currently bound framebuffer, so this needs the current GL context. After
        // the two putInt calls the buffer position is 8, so pixels land after the header.
        GLES20.glReadPixels(0, 0,mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                buffer);
        // Rewinds so the reader finds the width at offset 0.
        buffer.rewind();
        CatchError.catchError(String.format("capture full frame width %d,height %d",mWidth,mHeight));
        YCLog.info(TAG, "capture full frame width:%d,height %d",mWidth,mHeight);
        return buffer;
    }

    @Override
    public void setRotate(float x, float y, float z) {

    }

    @Override
    public void setScale(float scalef) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType scaleType) {

    }



}
