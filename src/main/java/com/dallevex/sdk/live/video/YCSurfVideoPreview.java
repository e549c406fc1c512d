/*
 * Keeps the encode and surface sizes. adjustScale only requests a new layout once both are known,
 * because the picture itself is placed by the host camera client.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.view.SurfaceView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

/**
 * Camera preview on a SurfaceView; the host camera client draws into its surface, placing the
 * picture by the scale mode.
 */
public class YCSurfVideoPreview extends SurfaceView implements YCVideoPreview {
    private final CameraClient mHost;
    /**
     * Starts as ClipToBounds, and nothing in this class changes it.
     */
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.ClipToBounds;
    private VideoSizeUtils.Size mEncodeSize;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public YCSurfVideoPreview(Context context, CameraClient host) {
        super(context);
        mHost = host;
    }

    @Override
    public void setVideoEncodeSize(VideoSizeUtils.Size size) {
        mEncodeSize = size;
    }

    @Override
    public void setPicSize(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight) {
        // Only the encode size is kept from this call; the preview size is not stored here.
        mEncodeSize = new VideoSizeUtils.Size(encodeWidth, encodeHeight);
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        mSurfaceWidth = width;
        mSurfaceHeight = height;
    }

    @Override
    public HYConstant.ScaleMode getScaleMode() {
        return mScaleMode;
    }

    @Override
    public void adjustScale() {
        // Skips while the encode size is unset or the surface has no size yet, for example before
        // setSurfaceSize has run.
        if (mEncodeSize != null && mSurfaceWidth > 0 && mSurfaceHeight > 0) {
            requestLayout();
        }
    }
}
