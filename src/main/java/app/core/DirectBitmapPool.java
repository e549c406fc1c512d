/*
 * Implements BitmapPool without keeping anything: get and getDirty allocate a new bitmap on every
 * call, put recycles the bitmap at once, and the sizing and memory methods do nothing.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public class DirectBitmapPool implements BitmapPool {
    @Override
    public long getMaxSize() {
        // Zero matches a pool that never holds a bitmap.
        return 0L;
    }

    @Override
    public void setSizeMultiplier(float sizeMultiplier) {
    }

    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is recycled here, so callers must not draw or reuse it after put.
        bitmap.recycle();
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return get(width, height, config);
    }

    @Override
    public void clearMemory() {
    }

    @Override
    public void trimMemory(int level) {
    }
}
