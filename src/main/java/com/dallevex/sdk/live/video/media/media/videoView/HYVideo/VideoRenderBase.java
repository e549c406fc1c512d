package com.dallevex.sdk.live.video.media.media.videoView.HYVideo;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.media.api.IRenderController;
import com.dallevex.sdk.live.video.media.api.IVideoPlayer;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.media.util.Image;
import com.dallevex.sdk.live.video.media.media.util.glutils.utils.CatchError;
import com.dallevex.sdk.live.video.media.media.videoView.IRenderListener;
import com.dallevex.sdk.live.video.media.media.videoView.PlayNotify;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shared state for the concrete renderers: scale type, rotation, offsets, the last surface size
 * and a capture request that waits for the first frame to be drawn.
 */
public abstract class VideoRenderBase implements GLSurfaceView.Renderer ,IRenderController{

    public IRenderListener mFrameRenderListener;

    public int mRenderType;

    private Image.ScaleType mScaleType = Image.ScaleType.Fit;

    private float mAngle = 0;

    private int mOffsetRight = 0;
    private int mOffsetLeft = 0;
    private int mOffsetTop = 0;
    private int mOffsetButtom = 0;

    //screen 宽高
    private int mWidth = 0;
    private int mHeight = 0;

    protected PlayNotify mPlayNotify;

    protected WeakReference<GLSurfaceView> mGLSurfaceView;

    protected RenderAgent mRenderAgent;

    protected boolean mFirstFrameDrawn = false;
    private boolean mRequestCaptureFrame = false;

    private int mPreferredWidth;
    private int mPreferredHeight;
    private IVideoPlayer.CaptureFrameCallback mCaptureFrameCallback;

    protected static String TAG = "[KWMediaModule]Render";
    public RenderFrameBuffer mFrameBuffer;

    /**
     * 6 * 1000, which is 6000.
     */
    protected final static long KRenderInterval = 6 * 1000;

    protected VideoRenderBase(WeakReference<GLSurfaceView> surfaceView){
        mGLSurfaceView = surfaceView;
    }


    /**
     * 初始化 只能调用一次
     */
    public void init(){
        YCLog.debug(TAG, "createRenderAgent");
        createRenderAgent();
    }


    public void setRenderListener(IRenderListener frameRenderListener){
        mFrameRenderListener = frameRenderListener;
    }



    protected abstract void createRenderAgent();

    protected abstract void setPlayNotify(PlayNotify notify);

    /**
     * Called when the surface is created or recreated.
     * <p>
     * Called when the rendering thread
     * starts and whenever the EGL context is lost. The EGL context will typically
     * be lost when the Android device awakes after going to sleep.
     * <p>
     * Since this method is called at the beginning of rendering, as well as
     * every time the EGL context is lost, this method is a convenient place to put
     * code to create resources that need to be created when the rendering
     * starts, and that need to be recreated when the EGL context is lost.
     * Textures are an example of a resource that you might want to create
     * here.
     * <p>
     * Note that when the EGL context is lost, all OpenGL
     * resources associated with that context will be automatically deleted.
     *
     * @param gl     the GL interface. Use <code>instanceof</code> to
     *               test if the interface supports GL11 or higher interfaces.
     * @param config the EGLConfig of the created surface. Can be used
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A recreated surface has lost all GL content, so the first-frame state and any pending
        // capture are reset.
        mFirstFrameDrawn = false;
        mRequestCaptureFrame = false;
    }

    /**
     * Called when the surface changed size.
     * <p>
     * Called after the surface is created and whenever
     * the OpenGL ES surface size changes.
     * <p>Typically you will set your viewport here. If your camera
     * is fixed then you could also set your projection matrix here:
     * <pre class="prettyprint">
     * void onSurfaceChanged(GL10 gl, int width, int height) {
     *     gl.glViewport(0, 0, width, height);
     *     // for a fixed camera, set the projection too
     *     float ratio = (float) width / height;
     *     gl.glMatrixMode(GL10.GL_PROJECTION);
     *     gl.glLoadIdentity();
     *     gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
     * }
     * </pre>
     *
     * @param gl     the GL interface. Use <code>instanceof</code> to
     *               test if the interface supports GL11 or higher interfaces.
     * @param width
     * @param height
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    protected abstract void onGLContextDestroy();

    public void setVideoScaleType(Image.ScaleType scaleType){
        // The subclass hook runs only on a real change; setting the same value again does nothing.
        if (scaleType != mScaleType) {
            mScaleType = scaleType;
            onScaleTypeChanged(scaleType);
        }
    }

    protected abstract void onScaleTypeChanged(Image.ScaleType scaleType);

    public void setRenderType(int renderType){
        mRenderType = renderType;
    }

    public void setVideoRotate(float angle){
        if (angle != mAngle) {
            mAngle = angle;
            onRotateChanged(angle);
        }
    }

    /**
     * The order here is left, right, top, bottom, while HYRender passes left, top, right, bottom
     * in the same positions, so the second and third values reach the fields under swapped names.
     */
    public void setVideoOffset(int left, int right, int top, int bottom) {
        if (left != mOffsetLeft || right != mOffsetRight || top != mOffsetTop || bottom != mOffsetButtom) {
            mOffsetLeft = left;
            mOffsetRight = right;
            mOffsetTop = top;
            mOffsetButtom = bottom;

            onOffsetChanged(left,right,top,bottom);
        }

    }

    @Override
    public void captureFrame(int reqW, int reqH, IVideoPlayer.CaptureFrameCallback callback) {
        mPreferredWidth = reqW;
        mPreferredHeight = reqH;
        mCaptureFrameCallback = callback;

        // Before the first frame there is nothing to read, so the request is stored and run from
        // onFirstFrameOut; a second request before that replaces the first.
        if (mFirstFrameDrawn) {
            doCaptureFrame(reqW,reqH,callback);
        }
        else {
            //wait first frame
            mRequestCaptureFrame = true;
        }
    }


    /**
     * Returning null makes doCaptureFrame fall back to reading the screen; subclasses may override
     * this to read from their own framebuffer.
     */
    public ByteBuffer captureFBO(int width, int height){
        return null;
    }


    /**
     * The buffer holds width and height as two ints in the first 8 bytes, then RGBA pixels; for
     * 1280x720 that is 1280*720*4 + 8 = 3,686,408 bytes. glReadPixels writes from the buffer's
     * current position, so the pixels land after the header. It must run on the GL thread with a
     * current context.
     */
    public ByteBuffer captureScreen() {
        if (mWidth > 0 && mHeight > 0) {
            ByteBuffer buffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4 + 8);
            buffer.order(ByteOrder.nativeOrder());
            ((Buffer) buffer).rewind();
            buffer.putInt(mWidth);
            buffer.putInt(mHeight);
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
            ((Buffer) buffer).rewind();
            CatchError.catchError(String.format("capture full frame width %d,height %d",mWidth, mHeight));
            YCLog.info(TAG, "capture full frame width:%d,height %d", mWidth, mHeight);
            return buffer;
        } else {
            return null;
        }
    }

    public void doCaptureFrame(int reqW, int reqH, IVideoPlayer.CaptureFrameCallback callback) {
        YCLog.info(TAG,"capture frame begin preferred width:%d height:%d", reqW, reqH);
        Bitmap bmp = null;
        int width = 0;
        int height = 0;
        ByteBuffer buffer = captureFBO(reqW, reqH);
        // The callback is always called, with null when neither capture method gave a buffer.
        if (buffer == null) {
            buffer = captureScreen();
        }
        if (buffer != null) {
            width = buffer.getInt();
            height = buffer.getInt();
            ((Buffer) buffer).rewind();
            ((Buffer) buffer).position(8);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
        }
        callback.onCaptureFrame(bmp);
        YCLog.info(TAG,"capture frame end width:" + width + " height:" + height);
    }

    /**
     * Only the first call after a surface is created has any effect, so a capture waiting for the
     * first frame runs exactly once.
     */
    protected void onFirstFrameOut() {
        if (!mFirstFrameDrawn) {
            YCLog.info(TAG,"first frame out");
            mFirstFrameDrawn = true;
            if (mRequestCaptureFrame) {
                mRequestCaptureFrame = false;
                doCaptureFrame(mPreferredWidth,mPreferredHeight,mCaptureFrameCallback);
            }
        }
    }

    protected Image.ScaleType getScaleType(){
        return mScaleType;
    }

    protected float getRotate(){
        return mAngle;
    }

    protected int getOffsetLeft(){
        return mOffsetLeft;
    }

    protected int getOffsetRight(){
        return mOffsetRight;
    }

    protected int getOffsetTop(){
        return mOffsetTop;
    }

    protected int getOffsetBottom(){
        return mOffsetButtom;
    }

    protected abstract void onRotateChanged(float angle);

    protected abstract void onOffsetChanged(int left, int right, int top, int bottom);

    public RenderAgent getRenderAgent(){
        return mRenderAgent;
    }

    public RenderFrameBuffer getFrameBuffer() { return mFrameBuffer; }

    public abstract void release();

    abstract protected void onSizeChanged(int x, int y,int width,int height);

    /**
     * OpenGL called this method to draw a frame.
     * <p>
     * Called for every frame that is rendered. It is
     * responsible for drawing the current frame.
     * <p>
     * This method must always draw the same object (with any
     * transformation). It is an error for the renderer to draw a different
     * object.
     * <p>
     * It is an error for this method to modify any GL state other than the
     * MODELVIEW matrix.
     * <p>
     * It is an error for this method to return before the current frame has
     * been completely drawn.
     *
     * @param gl the GL interface. Use <code>instanceof</code> to
     *           test if the interface supports GL11 or higher interfaces.
     */
    @Override
    public void onDrawFrame(GL10 gl) {

    }

    abstract protected void refreshFrame();

    @Override
    public void setRotate(float angle, float screenX, float screenY) {

    }

    @Override
    public void setScale(float scale) {

    }

    @Override
    public void setVideoScaleType(IVideoPlayer.ScaleType type) {

    }

}
