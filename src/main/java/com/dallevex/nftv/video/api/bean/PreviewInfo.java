package com.dallevex.nftv.video.api.bean;

import android.graphics.Bitmap;

/**
 * Holds a preview bitmap and whether it is still being loaded.
 */
public class PreviewInfo {
    private boolean mIsLoading;
    private Bitmap  mBitmap;

    public void setIsLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
