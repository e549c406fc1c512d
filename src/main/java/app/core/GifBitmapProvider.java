/*
 * Supplies bitmaps and scratch arrays to a Glide GIF decoder. Bitmaps always pass through the
 * BitmapPool, taken with getDirty and returned with put. Byte and int arrays come from the
 * optional ArrayPool. Without one, a new array of exactly the requested size is allocated on each
 * request and released arrays are dropped.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class GifBitmapProvider implements GifDecoder.BitmapProvider {
    public final BitmapPool bitmapPool;
    @Nullable
    public final ArrayPool arrayPool;

    public GifBitmapProvider(BitmapPool bitmapPool) {
        this(bitmapPool, null);
    }

    public GifBitmapProvider(BitmapPool bitmapPool, @Nullable ArrayPool byteArrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = byteArrayPool;
    }

    @Override 
    @NonNull
    public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
        // Uses getDirty rather than get.
        return this.bitmapPool.getDirty(width, height, config);
    }

    @Override 
    public void release(@NonNull Bitmap bitmap) {
        this.bitmapPool.put(bitmap);
    }

    @Override 
    @NonNull
    public byte[] obtainByteArray(int size) {
        // With no array pool, a new array of exactly size bytes is returned.
        if (this.arrayPool == null) {
            return new byte[size];
        }
        return this.arrayPool.get(size, byte[].class);
    }

    @Override 
    public void release(@NonNull byte[] bytes) {
        // With no array pool there is nowhere to return the array, so it is dropped.
        if (this.arrayPool == null) {
            return;
        }
        this.arrayPool.put(bytes);
    }

    @Override 
    @NonNull
    public int[] obtainIntArray(int size) {
        if (this.arrayPool == null) {
            return new int[size];
        }
        return this.arrayPool.get(size, int[].class);
    }

    @Override 
    public void release(@NonNull int[] array) {
        if (this.arrayPool == null) {
            return;
        }
        this.arrayPool.put(array);
    }
}
