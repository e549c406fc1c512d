/*
 * Contract every render view meets: lifecycle (init, resume, pause, release), layout and scale
 * mode, screenshots, and linking to a stream by user group id and stream id.
 */
package com.dallevex.sdk.live.video;

import android.graphics.Bitmap;

import com.dallevex.sdk.api.HYConstant;

/** A video view the media session renders a stream into (GL, surface or texture based). */
public interface YCSpVideoView {
    /**
     * The four render backends a view can report through getViewType.
     */
    enum ViewType {
        GLView,
        SFView,
        SFHardView,
        TXHardView
    }

    ViewType getViewType();

    void init();

    void release();

    boolean isReleased();

    void onResume();

    void onPause();

    void onParentSizeChanged(int parentWidth, int parentHeight);

    /**
     * Returns a boolean, so an implementation can report whether it accepted the mode.
     */
    boolean setScaleMode(HYConstant.ScaleMode scaleMode);

    HYConstant.ScaleMode getScaleMode();

    Bitmap getVideoScreenshot();

    void linkToStream(long userGroupId, long streamId);

    void unLinkFromStream(long userGroupId, long streamId);

    void setPlayListner(PlayNotify.PlayListner playListner);

    void setOrientation(OrientationType orientationType, int rotateAngle, boolean isFlip);
}
