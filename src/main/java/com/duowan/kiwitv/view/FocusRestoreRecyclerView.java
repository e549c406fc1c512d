/*
 * A RecyclerView that, when given a FocusRestoreLinearLayoutManager, takes focus itself first and
 * then hands it to the item at the manager's preferred position. setLayoutManager turns on
 * isControlFocus, makes the view focusable before its descendants, and from then on ignores
 * setFocusable. requestFocus and onFocusChanged read getPreferFocusIndex. While a scroll is
 * running, focus stays on the RecyclerView until the manager asks for it again on idle.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class FocusRestoreRecyclerView extends RecyclerView {

    /**
     * Set only by setLayoutManager. While it is true, the layout manager is a
     * FocusRestoreLinearLayoutManager, which the casts below depend on.
     */
    private boolean isControlFocus;

    @SuppressWarnings("unused")
    public FocusRestoreRecyclerView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public FocusRestoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public FocusRestoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (isControlFocus) {
            FocusRestoreLinearLayoutManager focusRestoreLinearLayoutManager = (FocusRestoreLinearLayoutManager) getLayoutManager();
            if(focusRestoreLinearLayoutManager == null){
                return;
            }
            ViewHolder holder = findViewHolderForAdapterPosition(focusRestoreLinearLayoutManager.getPreferFocusIndex());
            // Focus is passed to the preferred item only when no scroll is running and that item
            // is currently a child.
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE && holder != null && indexOfChild(holder.itemView) != -1) {
                holder.itemView.requestFocus();
            }
            // On gaining focus, the next-focus ids along the list's axis point back to this view,
            // so focus search in those directions from the RecyclerView resolves to itself.
            if (gainFocus) {
                switch (focusRestoreLinearLayoutManager.getOrientation()) {
                    case HORIZONTAL: {
                        setNextFocusLeftId(getId());
                        setNextFocusRightId(getId());
                        break;
                    }
                    case VERTICAL: {
                        setNextFocusUpId(getId());
                        setNextFocusDownId(getId());
                        break;
                    }
                }
            }
        }
        // super always receives gainFocus as false, whatever the real value.
        super.onFocusChanged(false, direction, previouslyFocusedRect);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if(!isControlFocus){
            return super.requestFocus(direction,previouslyFocusedRect);
        }
        if(getAdapter() == null){
            return false;
        }
        final int count = getAdapter().getItemCount();
        final int childCount = getChildCount();
        // With no items or nothing laid out, focus is refused and the search moves on.
        if (count < 1 || childCount == 0) {
            return false;
        }else if(isControlFocus){
            boolean result;
            if(getLayoutManager() == null){
                return false;
            }
            int index = ((FocusRestoreLinearLayoutManager) getLayoutManager()).getPreferFocusIndex();
            // Clamps a position left over from a longer data set. For example, a preferred
            // position of 7 with 5 items becomes 4.
            if (index >= count) {
                index = count - 1;
            }
            ViewHolder holder = findViewHolderForAdapterPosition(index);
            // When idle, the preferred item takes focus if it is laid out. During a scroll with a
            // real preference, the RecyclerView takes focus itself and waits for the manager to
            // request focus again at idle.
            if (getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                result = holder != null && indexOfChild(holder.itemView) != -1 && holder.itemView.requestFocus();
                if (result) {
                    return result;
                }
            } else if (index != -1) {
                return super.requestFocus(direction, previouslyFocusedRect);
            }
            // -1 means no preference, so the descendants choose by direction.
            if (index < 0) {
                result = onRequestFocusInDescendants(direction, previouslyFocusedRect);
                if (result) {
                    return true;
                }
            }
            // Last resort: the first child, in child order, that accepts focus.
            for (int i = 0; i < childCount; i++) {
                if (getChildAt(i).requestFocus()) {
                    return true;
                }
            }
            return false;
        }else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof FocusRestoreLinearLayoutManager) {
            // Calls super directly because the override below blocks setFocusable while
            // isControlFocus is set.
            super.setFocusable(true);
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            isControlFocus = true;
        } else {
            isControlFocus = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }



    @Override
    public void setFocusable(boolean focusable) {
        // While focus is controlled, outside calls are ignored so the view stays focusable.
        if (!isControlFocus) {
            super.setFocusable(focusable);
        }
    }
}
