/*
 * Mutable pair of a bitmap and a loading flag, with no synchronization. The bitmap stays null and
 * the flag false until set.
 */
package app.core;

import android.graphics.Bitmap;

/**
 * Holds a preview bitmap and whether it is still being loaded.
 */
public class PreviewImageInfo {
    private boolean mIsLoading;
    private Bitmap  mBitmap;

    public void setLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
