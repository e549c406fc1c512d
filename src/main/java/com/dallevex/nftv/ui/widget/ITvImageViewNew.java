/*
 * Extends the image-view contract with corner settings, direct ImageView access and a grayscale
 * toggle.
 */
package com.dallevex.nftv.ui.widget;

import android.widget.ImageView;

public interface ITvImageViewNew extends ITvImageView {

    int getCornerType();

    int getCornerRadius();

    ImageView getImageView();

    void changeSaturation(boolean isGray);
}
