/*
 * Hooks a host implements for RestoreFocusDecorateHelper: its inherited focus search and
 * descendant focus request.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.view.View;

@SuppressWarnings("unused")
public interface IRestoreFocusDecorate {

    View superFocusSearch(View focused, int direction);

    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);
}
