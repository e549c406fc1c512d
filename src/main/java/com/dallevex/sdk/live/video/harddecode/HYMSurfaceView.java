/*
 * SurfaceView that tells a listener when its surface is created, changes size or is destroyed.
 * Size and parent size are stored by setters, and each surfaceChanged or scale-mode change passes
 * the latest values to onSurfaceChanged. Video size and offset are stored only, and the view
 * reports its position as its whole surface.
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
 * SurfaceView the video render draws into: it fills its layout, and the render places the picture
 * by the scale mode it is told with each surface change (width, height, parent width, parent height,
 * scale mode, as the direct views report them).
 */
@SuppressLint("ViewConstructor")
public class HYMSurfaceView extends SurfaceView implements SurfaceHolder.Callback, HYMVideoView {
    public static final String TAG = "HYMediaPlayer/HYMSurfaceView";
    public HYMVideoView.OnSurfaceListener mSurfaceListener;
    public SurfaceHolder mSurfaceHolder;
    public String mDescription;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mParentWidth = 0;
    public int mParentHeight = 0;
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    public int[] mOffset = new int[4];
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    public HYMSurfaceView(String tag, Context context) {
        super(context);
        mDescription = tag;
        // Registering in the constructor ensures no surface event is missed.
        getHolder().addCallback(this);
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener onSurfaceListener) {
        mSurfaceListener = onSurfaceListener;
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {
        // Order here is left, top, right, bottom; a new array is stored on each call.
        mOffset = new int[]{left, top, right, bottom};
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    @Override
    public void setVideoScaleMode(HYConstant.ScaleMode scaleMode) {
        mScaleMode = scaleMode;
        // A scale-mode change notifies straight away, but setParentSize does not; a new parent
        // size reaches the listener with the next surface change or scale-mode change.
        notifyChanged();
    }

    @Override
    public int[] getPosition() {
        // Always the origin and the current surface size, so offset and video size never affect
        // it.
        return new int[]{0, 0, mWidth, mHeight};
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isRequestLayoutFinished() {
        return true;
    }

    private void notifyChanged() {
        // Nothing is sent before the first surfaceChanged with a nonzero size or after
        // surfaceDestroyed, so a scale mode set early is delivered with the next surface change.
        if (mSurfaceListener != null && mSurfaceHolder != null && mWidth > 0 && mHeight > 0) {
            mSurfaceListener.onSurfaceChanged(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceCreated" + mDescription);
        mSurfaceHolder = holder;
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceCreated(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mSurfaceHolder = holder;
        mWidth = width;
        mHeight = height;
        notifyChanged();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        YCLog.info(TAG, "surfaceDestroyed" + mDescription);
        // The listener hears of the destruction before the holder is cleared, while the surface is
        // still valid.
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroyed(holder.getSurface());
        }
        mSurfaceHolder = null;
    }
}
