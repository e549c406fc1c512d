/*
 * Static helpers for walking a view's parent chain and for detaching a view from its parent.
 */
package com.dallevex.nftv.ui.tv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Returns the direct child of ancestor that contains view, or null if view is not inside
     * ancestor. For example, if view is inside B and B is inside ancestor, the result is B.
     */
    public static View checkIsDescendantAndGetChild(View view, ViewGroup ancestor) {
        if (view != null && ancestor != null) {
            ViewParent parent = view.getParent();

            // The walk ends at the ancestor, at a null parent, or at a parent that is not a View,
            // such as the root's ViewRootImpl. Only the first of these returns a view.
            while (parent != null && parent != ancestor && parent instanceof View) {
                view = (View) parent;
                parent = view.getParent();
            }

            return parent == ancestor ? view : null;
        } else {
            return null;
        }
    }

    /**
     * Does nothing if the view has no parent or its parent is not a ViewGroup.
     */
    public static void removeParent(View child) {
        if (child != null) {
            ViewParent p = child.getParent();
            if (p != null) {
                if (p instanceof ViewGroup) {
                    ((ViewGroup)p).removeView(child);
                }
            }
        }
    }

    /**
     * Climbs from child one parent at a time. It returns true on reaching ancestor and false once
     * the chain leaves ViewGroups. A null ancestor gives false at once.
     */
    public static boolean isViewDescendant(ViewGroup ancestor, View child) {
        if (ancestor == null) {
            return false;
        }

        while (true) {
            ViewParent parent = child.getParent();
            if (parent == ancestor) {
                return true;
            } else if (!(parent instanceof ViewGroup)) {
                return false;
            } else {
                child = (View) parent;
            }
        }
    }
}
