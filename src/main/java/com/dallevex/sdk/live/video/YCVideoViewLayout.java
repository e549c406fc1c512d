package com.dallevex.sdk.live.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.glutils.tools.GLVersionUtils;
import com.dallevex.sdk.live.video.glvideo.YCGLVideoView;
import com.dallevex.sdk.live.video.harddecode.H264DecRender;

/**
 * Container that holds at most one video view, chosen by decoder and GL support. width and height
 * keep the last layout size, starting at 64x64, and are passed to every new view.
 */
public class YCVideoViewLayout extends FrameLayout {
    public YCSpVideoView mVideoView = null;
    public int width = 64, height = 64;

    public YCVideoViewLayout(Context context) {
        super(context);
        // The placeholder SurfaceView stays only until the first clearAndCreateNewView call
        // removes all children.
        SurfaceView dummySurfaceView = new SurfaceView(context);
        addView(dummySurfaceView);
    }

    public YCVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView dummySurfaceView = new SurfaceView(context);
        addView(dummySurfaceView);
    }

    public YCVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SurfaceView dummySurfaceView = new SurfaceView(context);
        addView(dummySurfaceView);
    }

    /**
     * This method will remove all video views from layout, and create a new video view.
     * Same as {@link #clearAndCreateNewView()}.
     *
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewViewPreferSurfaceView() {
        return clearAndCreateNewView();
    }

    /**
     * This method will remove all video views from layout, and create a new video view.
     * Determine which one to create depends on the supportability of hardware/software decode.
     * Uses a texture view when hardware decoding is available.
     *
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewViewPreferTextureView() {
        removeAllViews();
        // Codec configuration must run before the hardware decode checks below.
        HwCodecConfig.doCodecConfigOnce();

        if (HwCodecConfig.isHw264DecodeEnabled() && H264DecRender.IsAvailable()) {
            YCTextureVideoView newTextureView = new YCTextureVideoView(getContext());
            addView(newTextureView);
            newTextureView.setKeepScreenOn(true);
            mVideoView = newTextureView;
            YCLog.info(this, "YCSpVideoView: YCTextureVideoView selected");
        } else if (GLVersionUtils.isGLES20Supported()) {
            YCGLVideoView newGLView = new YCGLVideoView(getContext());
            addView(newGLView);
            newGLView.setKeepScreenOn(true);
            mVideoView = newGLView;
            YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
        } else {
            YCVideoView firstVideoView = new YCVideoView(getContext());
            addView(firstVideoView);
            firstVideoView.setKeepScreenOn(true);
            mVideoView = firstVideoView;
            YCLog.info(this, "YCSpVideoView: YCVideoView selected");
        }

        // A new view does not get onSizeChanged from the layout, so the stored size is passed to
        // it right away.
        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    /**
     * This method will remove all video views from layout, and create a new video view.
     * Determine which one to create depends on the supportability of hardware/software decode.
     * Uses a surface view when hardware decoding is available.
     *
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewView() {
        removeAllViews();
        HwCodecConfig.doCodecConfigOnce();

        if (HwCodecConfig.isHw264DecodeEnabled() && H264DecRender.IsAvailable()) {
            YCSurfaceVideoView newSfView = new YCSurfaceVideoView(getContext());
            addView(newSfView);
            newSfView.setKeepScreenOn(true);
            mVideoView = newSfView;
            YCLog.info(this, "YCSpVideoView: YCSurfaceVideoView selected");
        } else if (GLVersionUtils.isGLES20Supported()) {
            YCGLVideoView newGLView = new YCGLVideoView(getContext());
            addView(newGLView);
            newGLView.setKeepScreenOn(true);
            mVideoView = newGLView;
            YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
        } else {
            YCVideoView firstVideoView = new YCVideoView(getContext());
            addView(firstVideoView);
            firstVideoView.setKeepScreenOn(true);
            mVideoView = firstVideoView;
            YCLog.info(this, "YCSpVideoView: YCVideoView selected");
        }

        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    /**
     * This method will remove all video views from layout, and create a new video view.
     * Same as {@link #clearAndCreateNewView(int)}.
     *
     * @param mixType GL:0, Surface:1
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewViewPreferSurfaceView(int mixType) {
        return clearAndCreateNewView(mixType);
    }

    /**
     * This method will remove all video views from layout, and create a new video view of the given type.
     * Falls back to the software view when GL type is requested but GLES 2.0 is not supported.
     *
     * @param mixType GL:0, Surface:1
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewView(int mixType) {
        removeAllViews();
        HwCodecConfig.doCodecConfigOnce();

        // Only 0 and 1 create a view. Any other value leaves mVideoView holding the previous view,
        // which removeAllViews has already detached, and that stale view is returned.
        if (mixType == 1) {
            YCSurfaceVideoView newSfView = new YCSurfaceVideoView(getContext());
            addView(newSfView);
            newSfView.setKeepScreenOn(true);
            mVideoView = newSfView;
            YCLog.info(this, "YCSpVideoView: YCSurfaceVideoView selected");
        } else if (mixType == 0 && GLVersionUtils.isGLES20Supported()) {
            YCGLVideoView newGLView = new YCGLVideoView(getContext());
            addView(newGLView);
            newGLView.setKeepScreenOn(true);
            mVideoView = newGLView;
            YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
        } else if (mixType == 0) {
            YCVideoView firstVideoView = new YCVideoView(getContext());
            addView(firstVideoView);
            firstVideoView.setKeepScreenOn(true);
            mVideoView = firstVideoView;
            YCLog.info(this, "YCSpVideoView: YCVideoView selected");
        }

        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    /**
     * This method will remove all video views from layout, and create a new video view of the given type.
     * Falls back to the software view when GL type is requested but GLES 2.0 is not supported.
     *
     * @param mixType GL:0, Texture:1
     * @return The new video view created.
     */
    public YCSpVideoView clearAndCreateNewViewPreferTextureView(int mixType) {
        removeAllViews();
        HwCodecConfig.doCodecConfigOnce();

        if (mixType == 1) {
            YCTextureVideoView newTextureView = new YCTextureVideoView(getContext());
            addView(newTextureView);
            newTextureView.setKeepScreenOn(true);
            mVideoView = newTextureView;
            YCLog.info(this, "YCSpVideoView: YCTextureVideoView selected");
        } else if (mixType == 0 && GLVersionUtils.isGLES20Supported()) {
            YCGLVideoView newGLView = new YCGLVideoView(getContext());
            addView(newGLView);
            newGLView.setKeepScreenOn(true);
            mVideoView = newGLView;
            YCLog.info(this, "YCSpVideoView: YCGLVideoView selected");
        } else if (mixType == 0) {
            YCVideoView firstVideoView = new YCVideoView(getContext());
            addView(firstVideoView);
            firstVideoView.setKeepScreenOn(true);
            mVideoView = firstVideoView;
            YCLog.info(this, "YCSpVideoView: YCVideoView selected");
        }

        mVideoView.onParentSizeChanged(width, height);
        return mVideoView;
    }

    /**
     * This method will return the existing video view from layout, if no previous one, nothing will be created
     *
     * @return The existing video view.
     */
    public YCSpVideoView getExistingView() {
        // The cached view is returned even if it was detached by a later removeAllViews. Otherwise
        // the first child that is a video view is found and cached.
        if (mVideoView != null) {
            return mVideoView;
        } else {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                if (getChildAt(i) instanceof YCSpVideoView) {
                    mVideoView = (YCSpVideoView) getChildAt(i);
                    return mVideoView;
                }
            }
        }
        return null;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        YCLog.info(this, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is stored so that views created later start with it.
        width = w;
        height = h;
        if (mVideoView != null)
            mVideoView.onParentSizeChanged(w, h);
    }
}
