/*
 * Contract for a container that exposes its parent's focus search and its handling of descendant
 * focus requests.
 */
package com.dallevex.nftv.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.view.View;

/**
 * 恢复焦点 装饰接口
 */

public interface IRestoreFocusDecorate {

    View superFocusSearch(View focused, int direction);

    boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);
}
