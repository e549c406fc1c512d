/*
 * Turns the fit rectangle from VideoSizeUtils into a TextureView transform, so the same buffer is
 * stretched and shifted on screen instead of being redrawn.
 */
package com.dallevex.sdk.live.video;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.VideoSizeUtils;

/** Camera preview on a TextureView; the picture is placed in the view by the scale mode. */
public class YCTexVideoPreview extends TextureView implements YCVideoPreview {
    /**
     * Fixed at ClipToBounds here, so the picture fills the height and any overflow is cut.
     */
    private HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.ClipToBounds;
    private VideoSizeUtils.Size mEncodeSize;
    private int mPicWidth;
    private int mPicHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;

    public YCTexVideoPreview(Context context) {
        super(context);
    }

    @Override
    public void setVideoEncodeSize(VideoSizeUtils.Size size) {
        mEncodeSize = size;
    }

    @Override
    public void setPicSize(int encodeWidth, int encodeHeight, int previewWidth, int previewHeight) {
        // The preview size is stored as well, but adjustScale places the picture by the encode
        // size alone.
        mEncodeSize = new VideoSizeUtils.Size(encodeWidth, encodeHeight);
        mPicWidth = previewWidth;
        mPicHeight = previewHeight;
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
        // Nothing happens until both the encode size and the surface size are set.
        if (mEncodeSize == null || mSurfaceWidth <= 0 || mSurfaceHeight <= 0) {
            return;
        }
        VideoSizeUtils.Size fit = VideoSizeUtils.CalcFitSize(mEncodeSize.width, mEncodeSize.height,
                mSurfaceWidth, mSurfaceHeight, mScaleMode);
        Matrix matrix = new Matrix();
        // TextureView draws its buffer over the whole view, so the transform scales it to the fit
        // size and moves it to the fit offset. Encode 1280x720 in a 1080x1920 surface gives
        // 3413x1920 at (-1166, 0): a scale of about 3.16 x 1.0, shifted 1166 px left.
        matrix.setScale((float) fit.width / mSurfaceWidth, (float) fit.height / mSurfaceHeight);
        matrix.postTranslate(fit.x, fit.y);
        setTransform(matrix);
    }
}
