/*
 * When focus would leave a host ViewGroup, searches for the next target starting from the host as
 * a whole rather than from the focused child. The host passes itself as IDirectionFocusDecorate,
 * and its default search result is kept while it stays inside the host.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.support.annotation.NonNull;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.ui.tv.utils.ViewUtils;

@SuppressWarnings("unused")
public class DirectionOutFocusDecorateHelper {

    private final ViewGroup mHost;
    private final IDirectionFocusDecorate mDecorate;

    public DirectionOutFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IDirectionFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("DirectionOutFocusDecorateHelper host and decorate must be same object ");
        }
        this.mDecorate = decorate;
        this.mHost = host;
    }

    public View focusSearch(View focused, int direction) {
        View nextFocus = mDecorate.superFocusSearch(focused, direction);

        // 下一个焦点仍是子view，直接返回
        if (null != ViewUtils.checkIsDescendantAndGetChild(nextFocus, mHost)) {
            return nextFocus;
        }

        // 下一个焦点不在 host 内，以 host 为起点在根视图中查找
        return FocusFinder.getInstance().findNextFocus((ViewGroup) mHost.getRootView(), mHost, direction);
    }
}
