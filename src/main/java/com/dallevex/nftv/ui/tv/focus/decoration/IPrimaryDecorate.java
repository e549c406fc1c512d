/*
 * Contract for a focus container that names a primary child by view id and handles focus requests
 * into its descendants.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.IdRes;

/**
 * 焦点容器主焦点
 */

public interface IPrimaryDecorate {


    /**
     * 主焦点的id
     * @see #onRequestFocusInDescendants(int, Rect)
     */
    @IdRes
    int getPrimaryFocusId();

    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

}
