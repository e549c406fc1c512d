/*
 * Shows the video in a TextureView that listens to its own SurfaceTexture and passes its lifecycle
 * on to the OnSurfaceListener the player sets. When the texture becomes available the listener
 * gets onSurfaceCreated and then onSurfaceChanged. Later size changes and scale mode changes send
 * onSurfaceChanged again, with the parent size last given. Destruction sends onSurfaceDestroyed.
 * The listener must be set before the texture becomes available, or it never gets
 * onSurfaceCreated.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;

/**
 * TextureView the video render draws into; like HYMSurfaceView it fills its layout and reports its
 * SurfaceTexture with the sizes and scale mode to the render.
 */
@SuppressLint("ViewConstructor")
public class HYMTextureView extends TextureView implements TextureView.SurfaceTextureListener, HYMVideoView {
    public static final String TAG = "HYMediaPlayer/HYMTextureView";
    /**
     * Receives every surface callback; while it is null, events are dropped and not replayed
     * later.
     */
    public HYMVideoView.OnSurfaceListener mSurfaceListener;
    /**
     * Non-null only between available and destroyed, which is what notifyChanged checks.
     */
    public SurfaceTexture mSurfaceTexture;
    public String mDescription;
    public int mWidth = 0;
    public int mHeight = 0;
    public int mParentWidth = 0;
    public int mParentHeight = 0;
    public int mVideoWidth = 0;
    public int mVideoHeight = 0;
    /**
     * Left, top, right, bottom as set by setVideoOffset; getPosition does not use it.
     */
    public int[] mOffset = new int[4];
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;

    public HYMTextureView(String tag, Context context) {
        super(context);
        mDescription = tag;
        // Registering itself means the view's own size drives mWidth and mHeight.
        setSurfaceTextureListener(this);
    }

    @Override
    public void setSurfaceListener(OnSurfaceListener onSurfaceListener) {
        mSurfaceListener = onSurfaceListener;
    }

    @Override
    public void setVideoOffset(int left, int top, int right, int bottom) {
        // Stores a fresh array and sends no change notification.
        mOffset = new int[]{left, top, right, bottom};
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Only stored; the listener learns of it on the next size or scale mode change.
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
        notifyChanged();
    }

    @Override
    public int[] getPosition() {
        // Always the whole view from the origin, in the view's own pixels.
        return new int[]{0, 0, mWidth, mHeight};
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isRequestLayoutFinished() {
        // A TextureView needs no separate layout step, so it is always reported ready.
        return true;
    }

    private void notifyChanged() {
        // Nothing is sent until a texture exists and has a positive size. A scale mode set before
        // that is simply kept and goes out with the first available call.
        if (mSurfaceListener != null && mSurfaceTexture != null && mWidth > 0 && mHeight > 0) {
            mSurfaceListener.onSurfaceChanged(mSurfaceTexture, mWidth, mHeight, mParentWidth, mParentHeight, mScaleMode);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        YCLog.info(TAG, "onSurfaceTextureAvailable" + mDescription);
        mSurfaceTexture = surface;
        mWidth = width;
        mHeight = height;
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceCreated(surface);
        }
        notifyChanged();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        mWidth = width;
        mHeight = height;
        notifyChanged();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        YCLog.info(TAG, "onSurfaceTextureDestroyed" + mDescription);
        if (mSurfaceListener != null) {
            mSurfaceListener.onSurfaceDestroyed(surface);
        }
        mSurfaceTexture = null;
        // Returning true lets the TextureView release the SurfaceTexture itself, so the listener
        // must stop drawing into it during onSurfaceDestroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
