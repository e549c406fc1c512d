/*
 * Holds the masked regions for one span of presentation timestamps and turns them into flat arrays
 * a renderer can read. input deep-copies the caller's shapes into mMosaicShapes. calcRenderArea
 * then uses mFrameWidth, mFrameHeight and the caller-set mMosaicSwitchType to fill normalized
 * rectangles, RGB triples and one render style per shape. expend appends another instance's shapes
 * and arrays when switch type and frame size match, and release drops them all. Each MaskShape
 * also carries its own style priority and per-style fallback flags.
 */
package com.dallevex.sdk.live.video.harddecode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class HYRMaskShapes {
    /**
     * The switch values are bit flags ORed into mMosaicSwitchType and tested with & in
     * calcRenderArea; OFF (10000) has none of the four flag bits set, so under OFF every shape
     * falls through to color.
     */
    public static final int MOSAIC_SWITCH_TYPE_DEFAULT = 0;
    public static final int MOSAIC_SWITCH_TYPE_COLOR = 1;
    public static final int MOSAIC_SWITCH_TYPE_IMAGE = 1 << 1;
    public static final int MOSAIC_SWITCH_TYPE_MOSAIC = 1 << 2;
    public static final int MOSAIC_SWITCH_TYPE_BLURRINESS = 1 << 3;
    public static final int MOSAIC_SWITCH_TYPE_OFF = 10000;
    public static final int MAX_MOSAIC_SHAPES = 32;
    /**
     * Render styles are plain indices and differ from the switch bits: style MOSAIC is 2 while
     * switch MOSAIC is 4.
     */
    public static final int MOSAIC_RENDER_STYLE_COLOR = 0;
    public static final int MOSAIC_RENDER_STYLE_IMAGE = 1;
    public static final int MOSAIC_RENDER_STYLE_MOSAIC = 2;
    public static final int MOSAIC_RENDER_STYLE_BLURRINESS = 3;
    public static final int INVALID_MOSAIC_TYPE = -1;
    public static final int INVALID_PICTURE_ID = -1;
    /**
     * Image first, then blurriness, mosaic and color; each MaskShape copies this as its starting
     * priority.
     */
    public static final int[] DEFAULT_STYLE_PRIORITY =
            {MOSAIC_RENDER_STYLE_IMAGE, MOSAIC_RENDER_STYLE_BLURRINESS, MOSAIC_RENDER_STYLE_MOSAIC,
              MOSAIC_RENDER_STYLE_COLOR};

    public long mBeginPts;
    public long mEndPts;
    public Vector<MaskShape> mMosaicShapes = new Vector<>();
    public int[] mRenderTypes;
    public int[] mRenderStylesPriority;
    /**
     * Four floats per shape in left, top, right, bottom order, each divided by the frame size, so
     * shape i starts at index 4*i.
     */
    public float[] mRenderAreas;
    /**
     * Three floats per shape, red, green and blue in 0..1, taken from mPixelColor by extractRgb.
     */
    public float[] mRenderColors;
    public int[] mRenderTexIndex;
    /**
     * Bitmask of MOSAIC_SWITCH_TYPE_* values; the constructor leaves it 0, which enables no style,
     * so every shape is drawn as color until it is set.
     */
    public int mMosaicSwitchType;
    public int[] mRenderTextureIds;
    public long mFrameWidth;
    public long mFrameHeight;
    public long mAppliedCnt;

    public HYRMaskShapes(long frameWidth, long frameHeight) {
        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        mAppliedCnt = 0;
    }

    // 图像掩码数据
    public static class MaskImage {
        public long mWidth;
        public long mHeight;
        public byte[] mData;

        /**
         * The bytes are copied only when both sizes are positive and data is non-null; otherwise
         * the image is left empty with zero sizes and null data, which isValid rejects.
         */
        public MaskImage(long width, long height, byte[] data) {
            if (width > 0 && height > 0 && data != null) {
                mWidth = width;
                mHeight = height;
                mData = new byte[data.length];
                System.arraycopy(data, 0, mData, 0, data.length);
            } else {
                mWidth = 0;
                mHeight = 0;
                mData = null;
            }
        }

        public boolean isValid() {
            // Requires exactly four bytes per pixel, so a 2x3 image needs 24 bytes; the product is
            // computed in long.
            return mWidth > 0 && mHeight > 0 && (mData != null && 4 * mWidth * mHeight == mData.length);
        }

        public String toString() {
            return "w: " + mWidth + ", h: " + mHeight + ", data len: " + (mData == null ? "null" : mData.length)
                    + ", hash: " + hashCode();
        }
    }

    // 打马赛克区域数据
    public static class MaskShape {
        public long mOffsetX;
        public long mOffsetY;
        public long mWidth;
        public long mHeight;
        public int mPicId;
        public int mPicIdFallback;
        public int mPixelColor;
        public MaskImage mMaskImage;
        public int mStyle;
        public int mBlurriness;
        public int mLastRenderPicId;    // 渲染区域内，最近一帧渲染的指定纹理id
        public final int[] mPriority;      // 样式优先级，默认为：图像>模糊>马赛克>纯色
        /**
         * Maps a render style to whether it may fall back; the constructor turns all four on.
         */
        public final Map<Integer, Boolean> mStyleFallbackInfo = new HashMap<>();


        public MaskShape(long offsetX, long offsetY, long width, long height, int pixelColor, MaskImage maskImage, int picId,
                  int blurriness, int style) {
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            mWidth = width;
            mHeight = height;
            mPicId = picId;
            mPixelColor = pixelColor;
            mMaskImage = maskImage;
            mBlurriness = blurriness;
            mStyle = style;
            // Copied so that updateStylePriority writes into this shape's own array and never into
            // the shared static default.
            mPriority = Arrays.copyOf(DEFAULT_STYLE_PRIORITY, DEFAULT_STYLE_PRIORITY.length);

            // 各样式默认开启兜底
            {
                mStyleFallbackInfo.put(MOSAIC_RENDER_STYLE_COLOR, true);
                mStyleFallbackInfo.put(MOSAIC_RENDER_STYLE_IMAGE, true);
                mStyleFallbackInfo.put(MOSAIC_RENDER_STYLE_MOSAIC, true);
                mStyleFallbackInfo.put(MOSAIC_RENDER_STYLE_BLURRINESS, true);
            }

            mPicIdFallback = INVALID_PICTURE_ID;
            mLastRenderPicId = INVALID_PICTURE_ID;
        }

        /**
         * A style with no entry counts as disabled.
         */
        public boolean getEnableColorFallback(int style) {
            Boolean isEnable = mStyleFallbackInfo.get(style);
            return (isEnable != null) && isEnable;
        }

        /**
         * Returns the live map, which input passes to another shape's updateFallbackFlag.
         */
        public Map<Integer, Boolean> getFallbackInfo() {
            return mStyleFallbackInfo;
        }

        /**
         * 获取当前打码区域优先级配置
         * @return 样式优先级，首元素具备最高优先级
         */
        public int[] getStylePriority() {
            return mPriority;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<Integer, Boolean> entry : mStyleFallbackInfo.entrySet()) {
                sb.append("[").append(entry.getKey()).append("-").append(entry.getValue()).append("]");
            }
            return "{x: " + mOffsetX + ", y: " + mOffsetY + ", w: " + mWidth + ", h: " + mHeight +
                    ", pic id: " + mPicId + ", fallback pic id: " + mPicIdFallback +
                    ", last render picture id: " + mLastRenderPicId +
                    ", image info: " + (mMaskImage == null ? "null" : mMaskImage) +
                    ", blurriness: " + mBlurriness + ", style: " + mStyle +
                    ", priority: " + Arrays.toString(mPriority) +
                    ", fallback style info: " + sb;
        }

        /**
         * 更新打码区域样式优先级，未配置的样式按默认优先级补齐
         * @param priority 样式优先级，靠前的元素优先级更高
         */
        public void updateStylePriority(final List<Integer> priority) {
            // The insertion-ordered set keeps the caller's order and drops repeats; defaults are
            // then appended only if absent, e.g. [3,3,0] becomes 3,0,1,2.
            LinkedHashSet<Integer> stylePriority = new LinkedHashSet<>();
            if (priority != null && !priority.isEmpty()) {
                stylePriority.addAll(priority);
            }
            // fallback
            for (int p : DEFAULT_STYLE_PRIORITY) {
                stylePriority.add(p);
            }

            // 应用更新
            int idx = 0;
            // Filling stops at the array length of four, so extra entries are dropped; an unknown
            // style such as [7] yields 7,1,3,2 and pushes out color.
            for (Integer p : stylePriority) {
                mPriority[idx] = p;
                idx++;
                if (idx >= mPriority.length) {
                    break;
                }
            }
        }

        /**
         * @param priority 样式优先级
         */
        public void updateStylePriority(final int[] priority) {
            // A null array becomes a null list, which leaves the defaults in place.
            ArrayList<Integer> pl = null;
            if (priority != null) {
                pl = new ArrayList<>();
                for (final int p : priority) {
                    pl.add(p);
                }
            }
            updateStylePriority(pl);
        }

        /**
         * @param flag 样式 -> 是否允许兜底
         */
        public void updateFallbackFlag(final Map<Integer, Boolean> flag) {
            // putAll overwrites only the styles present in flag and keeps the rest.
            if (flag != null && !flag.isEmpty()) {
                mStyleFallbackInfo.putAll(flag);
            }
        }
    }

    /**
     * shapes must be non-null, since its size is read directly; each shape is rebuilt, but its
     * MaskImage reference is shared with the source shape.
     */
    public void input(long beginPts, long endPts, Vector<MaskShape> shapes) {
        mBeginPts = beginPts;
        mEndPts = endPts;
        // After release the vector is null, so only the timestamps are recorded.
        if (null == mMosaicShapes) {
            return;
        }
        //deep copy
        mMosaicShapes.clear();
        for (int i = 0; i < shapes.size(); ++i) {
            MaskShape s = shapes.get(i);
            MaskShape shape = new MaskShape(s.mOffsetX, s.mOffsetY, s.mWidth, s.mHeight, s.mPixelColor,
                    s.mMaskImage, s.mPicId, s.mBlurriness, s.mStyle);
            shape.mPicIdFallback = s.mPicIdFallback;
            shape.updateStylePriority(s.getStylePriority());
            shape.updateFallbackFlag(s.getFallbackInfo());
            mMosaicShapes.add(shape);
        }
    }

    /**
     * canRenderImg gates the image style; the early return leaves any arrays from an earlier call
     * unchanged.
     */
    public void calcRenderArea(boolean canRenderImg) {
        // l, t, r, b
        if (mFrameWidth <= 0 || mFrameHeight <= 0 || mMosaicShapes == null || mMosaicShapes.size() <= 0) {
            return;
        }

        mRenderAreas = new float[mMosaicShapes.size() * 4];
        mRenderColors = new float[mMosaicShapes.size() * 3];
        mRenderTypes = new int[mMosaicShapes.size()];
        for (int i = 0; i < mMosaicShapes.size(); ++i) {
            MaskShape shape = mMosaicShapes.get(i);
            // Offsets are divided by the frame size, e.g. frame width 1920 with x 480 and width
            // 960 gives left 0.25 and right 0.75.
            mRenderAreas[4 * i] = (0 + shape.mOffsetX) / (float) (mFrameWidth);
            mRenderAreas[4 * i + 1] = (0 + shape.mOffsetY) / (float) (mFrameHeight);
            mRenderAreas[4 * i + 2] = (0 + shape.mOffsetX + shape.mWidth) / (float) (mFrameWidth);
            mRenderAreas[4 * i + 3] = (0 + shape.mOffsetY + shape.mHeight) / (float) (mFrameHeight);

            float[] rgb = extractRgb(shape.mPixelColor);
            mRenderColors[3 * i] = rgb[0];
            mRenderColors[3 * i + 1] = rgb[1];
            mRenderColors[3 * i + 2] = rgb[2];

            // 渲染区域样式选择：区域样式需被开关允许，否则使用纯色
            if (shape.mStyle == MOSAIC_RENDER_STYLE_MOSAIC && ((mMosaicSwitchType & MOSAIC_SWITCH_TYPE_MOSAIC) != 0)) {
                mRenderTypes[i] = MOSAIC_RENDER_STYLE_MOSAIC;
            } else if (shape.mStyle == MOSAIC_RENDER_STYLE_BLURRINESS &&
                       ((mMosaicSwitchType & MOSAIC_SWITCH_TYPE_BLURRINESS) != 0)) {
                mRenderTypes[i] = MOSAIC_RENDER_STYLE_BLURRINESS;
            } else if (shape.mStyle == MOSAIC_RENDER_STYLE_IMAGE && ((mMosaicSwitchType & MOSAIC_SWITCH_TYPE_IMAGE) != 0) &&
                       canRenderImg && shape.mMaskImage != null && shape.mMaskImage.isValid()) {
                mRenderTypes[i] = MOSAIC_RENDER_STYLE_IMAGE;
            } else if ((shape.mStyle >= 0) && ((mMosaicSwitchType & MOSAIC_SWITCH_TYPE_COLOR) != 0)) {
                mRenderTypes[i] = MOSAIC_RENDER_STYLE_COLOR;
            } else {
                mRenderTypes[i] = MOSAIC_RENDER_STYLE_COLOR;
            }
        }

    }

    /**
     * Merges only when switch type and both frame sizes are equal and otherwise does nothing;
     * shapes are appended by reference, not copied.
     */
    public void expend(HYRMaskShapes other) {
        if (mMosaicSwitchType != other.mMosaicSwitchType || mFrameWidth != other.mFrameWidth ||
                mFrameHeight != other.mFrameHeight) {
            return;
        }
        if (other.mMosaicShapes != null && !other.mMosaicShapes.isEmpty()) {
            if (mMosaicShapes == null) {
                mMosaicShapes = new Vector<>();
            }
            mMosaicShapes.addAll(other.mMosaicShapes);
        }
        if (other.mRenderAreas != null && other.mRenderAreas.length > 0) {
            if (mRenderAreas == null) {
                mRenderAreas = new float[other.mRenderAreas.length];
            } else {
                // Grows the array to hold both parts, e.g. 8 floats for two shapes plus 4 from
                // other gives 12.
                mRenderAreas = Arrays.copyOf(mRenderAreas, mRenderAreas.length + other.mRenderAreas.length);
            }
            // Other's data goes at the tail offset, length minus other's length, which is 0 when
            // this array was null.
            System.arraycopy(other.mRenderAreas, 0, mRenderAreas, mRenderAreas.length - other.mRenderAreas.length,
                             other.mRenderAreas.length);
        }
        if (other.mRenderColors != null && other.mRenderColors.length > 0) {
            if (mRenderColors == null) {
                mRenderColors = new float[other.mRenderColors.length];
            } else {
                mRenderColors = Arrays.copyOf(mRenderColors, mRenderColors.length + other.mRenderColors.length);
            }
            System.arraycopy(other.mRenderColors, 0, mRenderColors, mRenderColors.length - other.mRenderColors.length,
                             other.mRenderColors.length);

        }
        if (other.mRenderTypes != null && other.mRenderTypes.length > 0) {
            if (mRenderTypes == null) {
                mRenderTypes = new int[other.mRenderTypes.length];
            } else {
                mRenderTypes = Arrays.copyOf(mRenderTypes, mRenderTypes.length + other.mRenderTypes.length);
            }
            System.arraycopy(other.mRenderTypes, 0, mRenderTypes, mRenderTypes.length - other.mRenderTypes.length,
                             other.mRenderTypes.length);
        }
    }

    /**
     * After this, input records only timestamps and calcRenderArea returns early; expend recreates
     * the vector.
     */
    public void release() {
        if (mMosaicShapes != null) {
            mMosaicShapes.clear();
            mMosaicShapes = null;
        }
        mRenderAreas = null;
        mRenderColors = null;
        mRenderTypes = null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (mMosaicShapes != null) {
            for (int i = 0; i < mMosaicShapes.size(); ++i) {
                MaskShape shape = mMosaicShapes.get(i);
                sb.append("[index: ").append(i).append(", ").append(shape).append("], ");
            }
        }
        // The render size is the number of rectangles, the area length divided by four.
        return "HYRMaskShapes {beginPts=" + mBeginPts + ", endPts=" + mEndPts + ", width:" + mFrameWidth + ", height:" +
                mFrameHeight + ", switch type: " + mMosaicSwitchType + ", mosaic shapes info: " +
                (mMosaicShapes == null ? "null" : sb) + ", render size=" +
                ((mRenderAreas == null) ? 0 : (mRenderAreas.length / 4)) +
                ", style info: " + Arrays.toString(mRenderTypes) +
                ", color info: " + Arrays.toString(mRenderColors) +
                ", areas info: " + Arrays.toString(mRenderAreas) +
                ", picture idx: " + Arrays.toString(mRenderTexIndex) +
                ", texture info: " + Arrays.toString(mRenderTextureIds);
    }

    public float[] extractRgb(final int colorValue) {
        // Alpha in the top byte is ignored, e.g. 0xFF8000 gives 1.0, about 0.502 and 0.0.
        int r = (colorValue >> 16) & 255;
        int g = (colorValue >> 8) & 255;
        int b = colorValue & 255;
        return new float[]{(float) r / 255, (float) g / 255, (float) b / 255};
    }
}
