/*
 * Drawables report their margins through this, and the layer drawables here leave that space
 * around them.
 */
package com.dallevex.ui.tv.drawable;

import android.graphics.Rect;

/**
 * 有Margin 的Drawable，需要额外做操作
 */
public interface MarginLabel {
    void getMargin(Rect rect);
}
