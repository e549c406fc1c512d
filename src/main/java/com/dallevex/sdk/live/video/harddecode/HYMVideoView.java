/*
 * Abstracts the view that shows decoded video: it reports surface creation, change and destruction
 * to an OnSurfaceListener, and it takes the video size, parent size, offsets and scale mode it
 * needs to place the picture, whose placement getPosition returns.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.view.View;

import com.dallevex.sdk.api.HYConstant;

public interface HYMVideoView {
    public interface OnSurfaceListener {
        void onSurfaceChanged(final Object surface, final int surfaceTexture, final int width, final int height, final int degree, final HYConstant.ScaleMode scaleMode);

        void onSurfaceCreated(final Object surface);

        void onSurfaceDestroyed(final Object surface);
    }

    public void setSurfaceListener(OnSurfaceListener onSurfaceListener);

    public void setVideoOffset(int left, int top, int right, int bottom);

    public void setVideoSize(int videoWidth, int videoHeight);

    public void setParentSize(int parentWidth, int parentHeight);

    public void setVideoScaleMode(HYConstant.ScaleMode scaleMode);

    public int[] getPosition();

    public View getView();

    public boolean isRequestLayoutFinished();
}
