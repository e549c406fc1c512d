/*
 * Shows decoded video on a SurfaceView that sizes itself to the video's aspect ratio and passes
 * surface lifecycle events to an OnSurfaceListener. setVideoSize records a new video size, clears
 * mRequestLayoutFlag and posts requestLayout. onMeasure then gets a size and offset from
 * HYMViewSize.CalcFitSize, applies them as measured size and translation, stores them in mPosition
 * and sets the flag again. The SurfaceHolder callbacks keep the holder and its size and hand the
 * Surface, parent size and scale mode to the listener. The listener must be set before the surface
 * is created to receive onSurfaceCreated, because setSurfaceListener does not replay it.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * The only constructor takes a tag and a Context, so the view cannot be inflated from XML; the
 * annotation silences lint about that.
 */
@SuppressLint("ViewConstructor")
public class HYMDirectSurfaceView extends SurfaceView implements SurfaceHolder.Callback, HYMVideoView {
    public static final String TAG = "HYMediaPlayer/HYMDirectSurfaceView";
    public HYMVideoView.OnSurfaceListener mSurfaceListener;
    public SurfaceHolder mSurfaceHolder;
    public String mDescription;// 实例描述

    /**
     * Posting this instead of calling requestLayout directly queues the relayout on the view's UI
     * thread, whichever thread changed the size or mode.
     */
    public Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    /**
     * Parent size is only forwarded to the listener and plays no part in measuring.
     */
    public int mParentWidth = 0;
    public int mParentHeight = 0;
    /**
     * Surface size from the last surfaceChanged, reused when setVideoScaleMode notifies the
     * listener.
     */
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Zero until a positive video size arrives; while either is zero, onMeasure keeps the default
     * size.
     */
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    /**
     * False from a video size change until the onMeasure that applies it.
     */
    public boolean mRequestLayoutFlag = true;

    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    /**
     * A fresh HYMViewSize until the first onMeasure with a known video size replaces it.
     */
    public HYMViewSize mPosition;

    public HYMDirectSurfaceView(String tag, Context context) {
        super(context);
        mDescription = tag;
        mPosition = new HYMViewSize();
        getHolder().addCallback(this);
    }

    /**
     * A repeated size such as 1280x720 followed by 1280x720 posts nothing and leaves the flag
     * unchanged.
     */
    private void requestLayoutIfNeed(int videoWidth, int videoHeight) {
        if (videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
            mRequestLayoutFlag = false;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            YCLog.info(TAG, "requestLayoutIfNeed, width = %d, height = %d", videoWidth, videoHeight);
            post(mRequestLayout);
        }
    }

    /**
     * Relayouts with the current video size so a new scale mode is applied, and does not clear the
     * flag; it is skipped while no video size is known.
     */
    private void requestLayoutScale() {
        YCLog.info(TAG, "requestLayoutScale, width = %d, height = %d", mVideoWidth, mVideoHeight);
        if(mVideoWidth > 0 && mVideoHeight > 0)
            post(mRequestLayout);
    }

    /**
     * get video window position and size
     * @return int[0] position.x, int[1] position.y, int[2] position.right, int[3] position.bottom
     * */
    @Override
    public int[] getPosition() {
        // Returns left, top, right, bottom; for x=0, y=140, width=1080, height=608 it gives
        // {0,140,1080,748}, and all zeros when mPosition is null.
        int[] rect = {0,0,0,0};
        if(mPosition != null) {
            rect[0] = mPosition.x;
            rect[1] = mPosition.y;
            rect[2] = mPosition.x + mPosition.width;
            rect[3] = mPosition.y + mPosition.height;
        }
        return rect;
    }

    /**
     * video window already setSize
     * @return true finish, false in the layout
     * */
    @Override
    public boolean isRequestLayoutFinished() {
        return mRequestLayoutFlag;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default dimensions set here remain in effect only while the video size is unknown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(mVideoWidth > 0 && mVideoHeight > 0) {
            // measure
            HYMViewSize size = HYMViewSize.CalcFitSize(
                    mVideoWidth, mVideoHeight,
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec),
                    mScaleMode);
            YCLog.info(TAG, "onMeasure width:" + mVideoWidth + ", height:" + mVideoHeight + ", widthMeasureSpec:" + widthMeasureSpec + ", height:" + heightMeasureSpec);
            setMeasuredDimension(size.width, size.height);
            // The fit offset is applied as a translation, so the view's layout slot in its parent
            // is left as it is.
            setTranslationX(size.x);
            setTranslationY(size.y);
            mRequestLayoutFlag = true;
            mPosition = size;
        }
    }

    @Override
    public void setVideoOffset(int x, int y, int w, int h) {

    }

    @Override
    public boolean hasOverlappingRendering() {
        // False lets the framework apply alpha to this view without drawing it into an offscreen
        // buffer first.
        return false;
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        YCLog.info(TAG, "setParentSize width:" + parentWidth + " height:" + parentHeight + mDescription);
        mParentHeight = parentHeight;
        mParentWidth = parentWidth;
    }

    @Override
    public void setSurfaceListener(HYMVideoView.OnSurfaceListener listener) {
        YCLog.info(TAG, "setSurfaceListener listener:" + listener + mDescription);
        mSurfaceListener = listener;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode mode:" + mode + " mMode:" + mScaleMode + " holder:" + mSurfaceHolder + " listener:" + mSurfaceListener + mDescription);
        // The listener receives the new mode before it is stored, together with the last surface
        // size, and only while the held surface is valid.
        if(mScaleMode != mode) {
            // 缩放模式变化，通知变化
            if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
                if (mSurfaceListener != null) {
                    mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mode);
                }
            }
        }
        mScaleMode = mode;
        // Runs whether or not the mode changed.
        requestLayoutScale();
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Non-positive sizes are ignored, so a known video size never drops back to zero.
        if (width > 0 && height > 0) {
            requestLayoutIfNeed(width, height);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        YCLog.info(TAG, "surfaceChanged holder:" + holder + " w:" + width + " h:" + height + " listener:" + mSurfaceListener + mDescription);
        // The size is stored before the validity check so that later scale-mode notifications can
        // use it.
        mWidth = width;
        mHeight = height;
        if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated holder:" + holder + ", surface:" + holder.getSurface() + mDescription);
        // surfaceChanged and setVideoScaleMode read the surface through this stored holder.
        mSurfaceHolder = holder;
        if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()) {
            if (mSurfaceListener != null) {
                mSurfaceListener.onSurfaceCreated(mSurfaceHolder.getSurface());
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceDestroyed holder:" + holder + " listener:" + mSurfaceListener + mDescription);
        // Reported only when a listener is set.
        if(mSurfaceListener != null && mSurfaceHolder.getSurface() != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
