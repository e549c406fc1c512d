/*
 * Holds at most one player video view, stretched to fill this FrameLayout. Scale mode, z-order and
 * screenshot requests are forwarded to that view. Each request does nothing when no view is
 * attached.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.dallevex.sdk.api.HYConstant;

/** The container a player puts its video view into; the app adds it to its own layouts. */
public class HYMVideoLayout extends FrameLayout {
    private HYMVideoView mVideoView;

    public HYMVideoLayout(Context context) {
        super(context);
    }

    public HYMVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addVideoView(HYMVideoView videoView) {
        // Detaches any earlier view first, so the layout never holds two video views.
        removeVideoView();
        mVideoView = videoView;
        // MATCH_PARENT makes the view's surface size follow the layout. That size is what the view
        // reports to the render.
        addView(videoView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void removeVideoView() {
        if (mVideoView != null) {
            removeView(mVideoView.getView());
            mVideoView = null;
        }
    }

    public void setVideoScaleMode(HYConstant.ScaleMode scaleMode) {
        if (mVideoView != null) {
            mVideoView.setVideoScaleMode(scaleMode);
        }
    }

    /** Puts a SurfaceView video over the window's other surfaces; a TextureView needs nothing. */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        View view = mVideoView == null ? null : mVideoView.getView();
        // Only a SurfaceView has its own window surface that needs z-ordering.
        if (view instanceof SurfaceView) {
            ((SurfaceView) view).setZOrderMediaOverlay(isMediaOverlay);
        }
    }

    /** Hands the current frame to the listener (null when no frame can be read back). */
    public void getScreenShot(HYMediaPlayer.OnScreenshotListener listener) {
        // With no listener there is nobody to hand a result to, so no read-back is attempted.
        if (listener == null) {
            return;
        }
        Bitmap bitmap = null;
        View view = mVideoView == null ? null : mVideoView.getView();
        if (view instanceof TextureView) {
            // Only a TextureView can be read back this way. getBitmap returns null while its
            // surface is not available, and a SurfaceView always yields null here.
            bitmap = ((TextureView) view).getBitmap();
        }
        listener.onScreenshot(bitmap);
    }
}
