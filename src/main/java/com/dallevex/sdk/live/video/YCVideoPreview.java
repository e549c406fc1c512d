/*
 * Callers set the sizes, then call adjustScale. The TextureView implementation reshapes the
 * picture with a transform; the SurfaceView one only relayouts.
 */
package com.dallevex.sdk.live.video;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

/** The camera preview view: told the encode and preview sizes and the surface size. */
public interface YCVideoPreview {
    void setVideoEncodeSize(VideoSizeUtils.Size size);

    void setPicSize(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight);

    void adjustScale();

    void setSurfaceSize(int width, int height);

    HYConstant.ScaleMode getScaleMode();
}
