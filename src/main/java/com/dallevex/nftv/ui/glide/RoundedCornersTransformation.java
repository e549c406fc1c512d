/*
 * Acts as a Glide bitmap transformation: transform draws the source through a bitmap shader into a
 * pooled ARGB_8888 bitmap, and the three identity methods below keep cached results apart for each
 * radius, margin and corner type. VERSION is folded into ID, so raising it changes every disk
 * cache key this class writes.
 */
package com.dallevex.nftv.ui.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap: all four, the top two or the bottom two, with the given radius,
 * inset by margin on every side.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = RoundedCornersTransformation.class.getName() + "." + VERSION;

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final int mRadius;
    private final int mMargin;
    private final CornerType mCornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        mRadius = radius;
        mMargin = margin;
        mCornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Glide's BitmapPool.get returns a bitmap with its pixels cleared, so everything outside
        // the drawn shape stays transparent; the result always has the source's own width and
        // height.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // With CLAMP tiling and no shader matrix, each canvas pixel takes the source pixel at the
        // same position, so the margin crops the picture's edge rather than shrinking it.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        float right = width - mMargin;
        float bottom = height - mMargin;
        // For a 200x100 source with margin 10 and radius 20, this fills the rect from (10,10) to
        // (190,90) with all four corners rounded at 20 px.
        canvas.drawRoundRect(new RectF(mMargin, mMargin, right, bottom), mRadius, mRadius, paint);
        // The square corners that stay are painted over the rounded ones.
        if (mCornerType == CornerType.TOP) {
            // In the same example, TOP repaints the strip from y 70 to 90 as a plain rect,
            // squaring the two bottom corners so only the top ones stay round.
            canvas.drawRect(new RectF(mMargin, bottom - mRadius, right, bottom), paint);
        } else if (mCornerType == CornerType.BOTTOM) {
            // In the same example, BOTTOM repaints the strip from y 10 to 30, squaring the top
            // corners instead.
            canvas.drawRect(new RectF(mMargin, mMargin, right, mMargin + mRadius), paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is ID followed directly by radius, margin and the enum's name. It has to
        // differ whenever equals says false, or the disk cache would hand back a bitmap drawn with
        // other settings.
        messageDigest.update((ID + mRadius + mMargin + mCornerType).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).mRadius == mRadius
                && ((RoundedCornersTransformation) o).mMargin == mMargin
                && ((RoundedCornersTransformation) o).mCornerType == mCornerType;
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since it reads only the three compared fields. For example, radius
        // 20, margin 10 and TOP (ordinal 1) give ID.hashCode() + 20000 + 1000 + 10.
        return ID.hashCode() + mRadius * 1000 + mMargin * 100 + mCornerType.ordinal() * 10;
    }
}
