/*
 * Glide bitmap transformation that crops images to a circle through
 * TransformationUtils.circleCrop, reusing bitmaps from the supplied pool. All instances compare
 * equal, share one hash code and write the same fixed ID bytes into the disk cache key, so Glide
 * treats every instance as one transformation for memory and disk caching.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CircleCropTransformation extends BitmapTransformation {

    private static final String ID = "com.bumptech.glide.load.resource.bitmap.CircleCrop.1";
    /**
     * Encoded once and written by updateDiskCacheKey, so changing ID changes every disk cache key
     * produced with this transformation.
     */
    public static final byte[] ID_BYTES = ID.getBytes(CacheKey.CHARSET);

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
          int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        // A fixed value keeps hashCode consistent with equals, which treats all instances as
        // equal.
        return 1101716364;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
