/*
 * Sends focus that enters a host ViewGroup to a primary child, whose id the host reports through
 * IPrimaryDecorate. focusSearch returns the primary view only while the host lacks focus, and null
 * otherwise. requestFocus tries the primary view first and falls back to the host's own descendant
 * search.
 */
package com.dallevex.ui.tv.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

@SuppressWarnings("unused")
public class PrimaryFocusDecorateHelper {
    private static final String TAG = "PrimaryFocusDecorateHelper";
    private final IPrimaryDecorate mDecorate;
    private final ViewGroup mHost;

    public PrimaryFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IPrimaryDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("host and decorate must be same object ");
        }
        this.mDecorate = decorate;
        this.mHost = host;
    }

    public View focusSearch(View focused, int direction) {
        int primaryId = mDecorate.getPrimaryFocusId();

        // group 自身没有焦点，如果自身包含主要焦点，拦截事件
        if (!mHost.hasFocus() && primaryId != View.NO_ID) {
            View primaryView = mHost.findViewById(primaryId);
            if (primaryView != null && primaryView.isFocusable() && !primaryView.hasFocus()) {
                return primaryView;
            }
        }
        // Null means no redirect. This happens when the host already has focus, no primary id is
        // set, or the primary view is missing, not focusable or already focused.
        return null;
    }

    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        int count = mHost.getChildCount();
        // An empty host has nothing to focus, so the request fails without consulting the
        // decorate.
        if (0 == count) {
            return false;
        }
        int primaryId = mDecorate.getPrimaryFocusId();
        boolean isDisplayUnderCursor = false;

        if (!mHost.hasFocus() && primaryId != View.NO_ID) {
            // 若包含可以获得焦点的 child， 直接设置焦点到该 view
            View primaryView = mHost.findViewById(primaryId);
            // findViewById also matches the host's own id, and the last check stops the host from
            // requesting focus on itself here.
            if (primaryView != null && primaryView.isFocusable() && !primaryView.hasFocus() && primaryView != mHost) {
                isDisplayUnderCursor = primaryView.requestFocus();
            }
        }
        KLog.debug(TAG, "on request focus took focus %s ", isDisplayUnderCursor);
        // The descendant search runs only when the primary view did not take focus.
        return isDisplayUnderCursor || mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}
