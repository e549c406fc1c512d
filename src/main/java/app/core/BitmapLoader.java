package app.core;

import android.graphics.Bitmap;

/**
 * Specifies the behavior of fetching an {@link android.graphics.Bitmap}.
 */
public interface BitmapLoader {

    /**
     * Fetches a {@link android.graphics.Bitmap}.
     *
     * @param data The image source data.
     * @return A {@link android.graphics.Bitmap}.
     */
    Bitmap loadBitmap(ImageSource data);
}
