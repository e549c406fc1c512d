/*
 * Keeps the placement settings for drawing a raw frame and works out where the frame lands.
 * Setters store view size, offset, rotation, scale mode, pause and mosaic data; uploadFrame keeps
 * the frame and computes its rectangle; renderTexture records a texture id. No GL calls are made
 * and getScreenshot always reports null.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

import java.nio.ByteBuffer;

/**
 * Draws decoded raw frames (RGB/BGRA or YUV planes of a RenderFrameBuffer) into the current EGL
 * surface: it places the frame in the view by the scale mode, offset and rotation, and keeps the
 * mosaic shapes to blend over it. The GL upload and drawing are a plain stand-in (no GL runs): the
 * placement is computed and the last frame is kept, nothing is drawn.
 */
public class HYMRawFrameRender {
    public static final String TAG = "HYMRawFrameRender";

    public final String mDescription;
    public final boolean mIsBGRA;
    public boolean mPause;
    public HYConstant.ScaleMode mScaleMode = HYConstant.ScaleMode.AspectFit;
    public int mViewWidth;
    public int mViewHeight;
    public int mOffsetX;
    public int mOffsetY;
    public int mOffsetWidth;
    public int mOffsetHeight;
    public float mRotate;
    public int mFrameWidth;
    public int mFrameHeight;
    public ByteBuffer mLastFrame;
    /**
     * -1 means no texture; release sets it back.
     */
    public int mTextureId = -1;
    public boolean mEnableMosaic;
    public float[] mMosaicAreas;
    public int[] mMosaicTypes;

    public HYMRawFrameRender(String desc, boolean isBGRA) {
        mDescription = desc;
        mIsBGRA = isBGRA;
    }

    public void enablePause(boolean pause) {
        mPause = pause;
    }

    public void setVideoScaleMode(HYConstant.ScaleMode mode) {
        mScaleMode = mode;
    }

    public void setVideoSize(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setVideoOffset(int offsetX, int offsetY, int width, int height) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mOffsetWidth = width;
        mOffsetHeight = height;
    }

    public void setRotate(float angle) {
        mRotate = angle;
    }

    public void updateMosaic(boolean enable, boolean withStrategy, float[] areas, float[] colors, int[] stylesPriority,
                             int[] types, int[] texIndex, int[] textureIds) {
        // Keeps only the enable flag, areas and types, holding the caller's arrays by reference.
        mEnableMosaic = enable;
        mMosaicAreas = areas;
        mMosaicTypes = types;
    }

    /**
     * Takes the frame and returns where it lands in the view: x, y, width, height. AspectFit fits
     * it whole, FillParent stretches it over the view, the clip modes fill the view and crop.
     */
    public float[] uploadFrame(RenderFrameBuffer frameBuffer, ByteBuffer frame) {
        mLastFrame = frame;
        // The cast applies before dividing: 90 and 270 give odd quotients and swap width and
        // height, 180 and 45 do not, and -90 gives -1, which also swaps.
        boolean turned = ((int) mRotate / 90) % 2 != 0;
        mFrameWidth = turned ? frameBuffer.getHeight() : frameBuffer.getWidth();
        mFrameHeight = turned ? frameBuffer.getWidth() : frameBuffer.getHeight();
        // Each offset axis is used only when its size is positive; otherwise the whole view is the
        // area and its origin is 0.
        float areaX = mOffsetWidth > 0 ? mOffsetX : 0;
        float areaY = mOffsetHeight > 0 ? mOffsetY : 0;
        float areaW = mOffsetWidth > 0 ? mOffsetWidth : mViewWidth;
        float areaH = mOffsetHeight > 0 ? mOffsetHeight : mViewHeight;
        // Returns null before a view size is set or for an empty frame, instead of dividing by
        // zero.
        if (mFrameWidth <= 0 || mFrameHeight <= 0 || areaW <= 0 || areaH <= 0) {
            return null;
        }
        float scaleW = areaW / mFrameWidth;
        float scaleH = areaH / mFrameHeight;
        float w = areaW;
        float h = areaH;
        // Example: area 1000x1000 and frame 1280x720 give scales 0.78125 and 1.3889; fit uses
        // 0.78125 to get 1000x562.5, while the clip branch uses 1.3889 to get about 1777.8x1000.
        if (mScaleMode == HYConstant.ScaleMode.AspectFit) {
            float scale = Math.min(scaleW, scaleH);
            w = mFrameWidth * scale;
            h = mFrameHeight * scale;
        } else if (mScaleMode != HYConstant.ScaleMode.FillParent) {
            float scale = Math.max(scaleW, scaleH);
            w = mFrameWidth * scale;
            h = mFrameHeight * scale;
        }
        // Centres the result in the area: the fit example gives {0, 218.75, 1000, 562.5}, and the
        // clip example starts at x about -388.9, off the left edge.
        return new float[]{areaX + (areaW - w) / 2, areaY + (areaH - h) / 2, w, h};
    }

    public void drawYUVToOneFrame(RenderFrameBuffer frameBuffer) {
        // Unlike uploadFrame, this ignores rotation and stores the buffer's size as is.
        mFrameWidth = frameBuffer.getWidth();
        mFrameHeight = frameBuffer.getHeight();
    }

    public int getTextureID() {
        return mTextureId;
    }

    public void renderTexture(int textureId) {
        mTextureId = textureId;
    }

    public void refreshFrame() {
    }

    public void getScreenshot(int width, int height, HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot w:" + width + " h:" + height + mDescription);
        // nothing is drawn by the stand-in, so there is no picture to read back
        listener.onScreenshot(null);
    }

    public void release() {
        mLastFrame = null;
        mTextureId = -1;
    }
}
