/*
 * Crops a bitmap to a circle whose diameter is its shorter side. A constant ID and class-only
 * equality make every instance share one cache identity.
 */
package com.dallevex.nftv.ui.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    /**
     * VERSION is part of the disk cache key, so changing it makes entries cached with the old key
     * unused.
     */
    private static final int VERSION = 1;
    private static final String ID = CircleTransformation.class.getName() + "." + VERSION;
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested size is ignored. For a 300x200 bitmap the side is 200, the circle has
        // radius 100 at (100,100), and the shader starts at the top-left, so only the left 200
        // columns appear.
        int fixSize = Math.min(toTransform.getWidth(), toTransform.getHeight());

        // ARGB_4444 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap result = Bitmap.createBitmap(fixSize, fixSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = fixSize / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return result;

    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    /**
     * Every instance equals every other one, which matches the fixed hash code and ID, so Glide
     * treats them as one transformation in cache keys.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return -431776073;
    }
}
