package com.dallevex.nftv.ui.tv.drawable;

import android.graphics.Rect;

/**
 * Implemented by a label drawable so its owner can pass in the margin to use around it.
 */
public interface MarginLabel {

    void applyMargin(Rect margin);
}
