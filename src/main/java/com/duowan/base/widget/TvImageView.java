package com.duowan.base.widget;

/**
 * Common interface for image views that load a URL and switch between gray and normal saturation.
 */
public interface TvImageView {

    void display(String url);

    void changeSaturation(boolean gray);

    interface ImageLoadResultListener {
        void onResult(boolean isSuccessful);
    }
}
