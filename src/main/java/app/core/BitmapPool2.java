/*
 * Contract for a pool of reusable bitmaps: get and removeLast may return null when nothing fits,
 * put hands a bitmap to the pool, and the logBitmap overloads describe a bitmap or a size for log
 * output.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;

public interface BitmapPool2 {
    int getSize(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    Bitmap removeLast();

    void put(Bitmap bitmap);

    String logBitmap(Bitmap bitmap);

    String logBitmap(final int width, final int height, final Bitmap.Config config);
}
