/*
 * A FrameLayout that filters the result of both focusSearch overloads. The standard search result
 * is kept only when this layout is one of its ancestors; otherwise null is returned, so focus
 * cannot move past this layout through these searches.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 这个Layout 的主要作用是阻止越过当前Layout向外部框架转移焦点
 * </p>
 * 只要焦点移动到 ViewGroup内部，都应该视为合法
 */
public class DisableFocusOutFrameLayout extends FrameLayout {
    public DisableFocusOutFrameLayout(@NonNull Context context) {
        super(context);
    }

    public DisableFocusOutFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableFocusOutFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(int direction) {
        View view = super.focusSearch(direction);
        return searchView(view);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return searchView(super.focusSearch(focused, direction));
    }

    /**
     * Walks up the candidate's parent chain and returns the candidate if this layout appears in
     * it, otherwise null. Example: a sibling of this layout has a chain that never reaches this,
     * so it is rejected. Null input is returned as is, and this layout itself is never accepted,
     * because the walk starts at its parent.
     */
    private View searchView(View view) {
        if (view == null) {
            return view;
        }
        boolean include = false;
        ViewParent v = view.getParent();
        while (v != null) {
            if (v == this) {
                include = true;
                break;
            }
            v = v.getParent();
        }
        if (!include) {
            view = null;
        }
        return view;
    }
}
