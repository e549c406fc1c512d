/*
 * Limits this FrameLayout's focus searches to views nested inside it: both focusSearch overloads
 * pass the stock result through filterDescendantFocus. That method walks up the candidate's
 * parents and returns null when this layout is not among them, so a search from here yields no
 * target outside the layout.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
    public View focusSearch(View focused, int direction) {
        return filterDescendantFocus(super.focusSearch(focused, direction));
    }

    @Override
    public View focusSearch(int direction) {
        return filterDescendantFocus(super.focusSearch(direction));
    }

    @Nullable
    public final View filterDescendantFocus(@Nullable View focusedChild) {
        if (focusedChild == null) {
            return null;
        }
        ViewParent parent = focusedChild.getParent();
        boolean hasFound = false;
        // Walks up to the root; the candidate counts only if this layout is a strict ancestor, so
        // passing the layout itself or a sibling's child yields null.
        while (parent != null) {
            if (parent == this) {
                hasFound = true;
                break;
            }
            parent = parent.getParent();
        }
        return hasFound ? focusedChild : null;
    }
}
