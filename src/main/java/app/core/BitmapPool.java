/*
 * Contract for a pool of reusable Android bitmaps: handing bitmaps back, getting non-null ones of
 * a given size and config, and freeing or trimming memory.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface BitmapPool {

    long getMaxSize();

    void setSizeMultiplier(float sizeMultiplier);

    void put(Bitmap bitmap);

    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    @NonNull
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void clearMemory();

    void trimMemory(int level);
}
