/*
 * Keeps the pending mosaic shapes of one render in an unsynchronized list. isNeedRenderMosaic
 * prunes shapes that have expired and reports whether any shape covers a pts. getMosaicShape then
 * asks RenderMosaicHelper to merge the covering shapes into one HYRMaskShapes of draw arrays. Mask
 * images are passed to the helper as a cache. Image targets hold GL textures and must be made and
 * released on the thread that owns the GL context.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * The mosaic (mask) shapes a render applies: shapes arrive with their pts range, and for each
 * rendered frame the shapes covering its pts are merged (through RenderMosaicHelper) into the
 * arrays the frame render draws. Shapes whose range has passed are dropped.
 */
public class RenderMosaicInfo {
    /** An RGBA mask picture uploaded as a GL texture. */
    public static class RenderMosaicImageTarget {
        private int mTextureId;

        /**
         * Needs a current GL context on this thread, otherwise the GL calls have no effect.
         */
        public RenderMosaicImageTarget(long width, long height, byte[] data) {
            int[] tex = new int[1];
            GLES20.glGenTextures(1, tex, 0);
            mTextureId = tex[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureId);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // The sizes are cast from long to int. Null data allocates the texture without filling
            // it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, (int) width, (int) height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, data == null ? null : ByteBuffer.wrap(data));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }

        public int getTextureId() {
            return mTextureId;
        }

        public void releaseTexture() {
            // A zero id marks the texture as released, so calling this twice deletes it only once.
            if (mTextureId != 0) {
                GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
                mTextureId = 0;
            }
        }
    }

    private final boolean mEnableMosaicWithStrategy;
    /**
     * Not synchronized, so adding shapes and reading them must happen on the same thread.
     */
    private final LinkedList<HYRMaskShapes> mShapes = new LinkedList<HYRMaskShapes>();
    private final RenderMosaicHelper mHelper = new RenderMosaicHelper();

    public RenderMosaicInfo(boolean enableMosaicWithStrategy) {
        mEnableMosaicWithStrategy = enableMosaicWithStrategy;
    }

    public boolean getEnableMosaicWithStrategy() {
        return mEnableMosaicWithStrategy;
    }

    public void addMosaicInfo(HYRMaskShapes info) {
        if (info != null) {
            mShapes.add(info);
        }
    }

    public void clear() {
        mShapes.clear();
    }

    public void setMosaicImageCache(Map<Integer, HYRMaskShapes.MaskImage> images) {
        mHelper.addImageCache(images);
    }

    /** Whether a shape covers this pts; shapes that ended before it are dropped. */
    public boolean isNeedRenderMosaic(long pts) {
        boolean need = false;
        Iterator<HYRMaskShapes> it = mShapes.iterator();
        while (it.hasNext()) {
            HYRMaskShapes shapes = it.next();
            // Given a shape covering 100..200: pts 250 removes it, pts 150 reports true, and pts
            // 50 keeps it but reports false.
            if (shapes.mEndPts < pts) {
                it.remove();
            } else if (shapes.mBeginPts <= pts) {
                need = true;
            }
        }
        return need;
    }

    /** The merged draw arrays for this pts, or null when nothing is to be drawn. */
    public HYRMaskShapes getMosaicShape(long pts) {
        // This does not prune expired shapes, so isNeedRenderMosaic should run first for the same
        // pts.
        RenderMosaicHelper.MosaicDrawField field = mHelper.mergeMaskShapeInfo(pts, mShapes);
        // A null result, or a merge that builds no render info, means nothing is drawn for this
        // pts.
        if (field == null || !field.generateMosaicRenderInfo()) {
            return null;
        }
        HYRMaskShapes out = new HYRMaskShapes(0, 0);
        out.mBeginPts = field.beginPts;
        out.mEndPts = field.endPts;
        out.mRenderAreas = field.areas;
        out.mRenderColors = field.colors;
        out.mRenderTypes = field.mosaicStyle;
        out.mRenderStylesPriority = field.stylePriority;
        out.mRenderTexIndex = field.texIndex;
        out.mRenderTextureIds = field.texturedIds;
        return out;
    }
}
