/*
 * Contract a host implements for PrimaryFocusDecorateHelper: the id of the child to focus first,
 * plus hooks for focus requests.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.IdRes;

@SuppressWarnings("unused")
public interface IPrimaryDecorate {

    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

    boolean requestFocus(int direction, Rect previouslyFocusedRect);

    @IdRes
    int getPrimaryFocusId();
}
