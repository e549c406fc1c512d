package com.dallevex.nftv.ui.tv.drawable;

import android.graphics.Rect;

/**
 * Implemented by a label drawable so its owner can read the margin to use around it.
 */
public interface MarginLabel {

    void getMargin(Rect margin);
}
