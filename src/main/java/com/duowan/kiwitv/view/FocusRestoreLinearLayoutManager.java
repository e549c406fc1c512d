/*
 * Steers D-pad focus for a list so that leaving it and coming back lands on a remembered item, but
 * only while attached to a FocusRestoreRecyclerView. onInterceptFocusSearch stores a preferred
 * adapter position in preferFocusIndex, and FocusRestoreRecyclerView reads it through
 * getPreferFocusIndex when it takes focus. At the list ends, focus either wraps to the other end
 * (loop) or stays where it is. If the wanted item is not laid out, the RecyclerView itself becomes
 * the focus target and a smooth scroll starts. onScrollStateChanged then asks for focus again once
 * the scroll goes idle. The focus hooks use recyclerView, so they need onAttachedToWindow to have
 * run.
 */
package com.duowan.kiwitv.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

public class FocusRestoreLinearLayoutManager extends LinearLayoutManager {
    private static final String TAG = FocusRestoreLinearLayoutManager.class.getSimpleName();

    //Although first or last of sub view is focused, we don't want to steep out again if it was true.
    private boolean loop;
    /**
     * Adapter position that focus goes back to when it enters the list again. -1 means no
     * preference; it is set when focus moves along the list away from an edge.
     */
    private int preferFocusIndex;
    /**
     * Position of the last item child that asked for focus, kept by onRequestChildFocus and used
     * by onFocusSearchFailed.
     */
    private int currentFocusIndex;

    /**
     * True only when the attached view is a FocusRestoreRecyclerView. Otherwise the focus hooks
     * fall back to plain LinearLayoutManager behaviour.
     */
    private boolean isRestoreFocus;

    private RecyclerView recyclerView;

    @SuppressWarnings("WeakerAccess")
    public FocusRestoreLinearLayoutManager(Context context, int orientation, boolean loop) {
        super(context, orientation, false);
        this.loop = loop;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        isRestoreFocus = view instanceof FocusRestoreRecyclerView;

    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // The field is cleared only when it is the same view being detached, so detaching some
        // other RecyclerView keeps the current reference.
        if (view == this.recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if(!isRestoreFocus){
            return super.onInterceptFocusSearch(focused,direction);
        }
        // While a smooth scroll is settling and the RecyclerView itself holds focus, focus stays
        // parked on it. onScrollStateChanged requests focus again once the scroll reaches idle.
        if (focused == recyclerView && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            return focused;
        }
        int count = getItemCount();
        View itemView = focused == null ? null : findContainingItemView(focused);
        View result = null;
        Object s = null;
        // Builds a label for the log line: the id's resource name, or the tag if the name lookup
        // throws (for example when there is no id), or the view itself as a last resort.
        try {
            s = recyclerView.getContext().getResources().getResourceName(recyclerView.getId());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            s = recyclerView.getTag();
        }

        if(s == null){
            s = recyclerView;
        }

        Log.e(TAG, String.format("Recycler view %s |  current focused %s | count is %d | current focus %s | direction %d", s,focused , count, itemView == null ? null : getPosition(itemView), direction));
        // The focused view is not inside any item, so it is either the RecyclerView itself or a
        // view outside the list.
        if (itemView == null) {
            if (focused == recyclerView) {
                // When the RecyclerView holds focus, a move along the list's axis keeps focus on
                // it. A cross-axis move returns null, so the default search can leave the list.
                if (!isFromVerticalDirection(direction)) {
                    result = recyclerView;
                }
            } else {
                // Focus is entering from outside. A preferred position that gives no target (for
                // example -1) is reset to 0 before trying again.
                if(findRestoreFocus() == null){
                    preferFocusIndex = 0;
                }
                result = findRestoreFocus();
                // A RecyclerView result means the position is valid but its item is not on screen.
                // Scrolling to it lets requestFocus reach that item once the scroll is idle.
                if (result == recyclerView && recyclerView != null) {
                    recyclerView.smoothScrollToPosition(preferFocusIndex);
                }
            }
            Log.e(TAG, String.format("item view is null , find %s", result));
        } else {
            final int currentFocusIndex = getPosition(itemView);
            if (isFocusForwardToEdgeOfList(currentFocusIndex, count, direction)) {
                if (loop) {
                    // Wraps to the other end. For example, with count 5, moving down from position
                    // 4 gives 0, and moving up from 0 gives 4.
                    preferFocusIndex = currentFocusIndex == 0 ? count - 1 : 0;
                    result = findRestoreFocus();
                    Log.e(TAG, "in loop find view " + result);
                    if (result == recyclerView && recyclerView != null) {
                        recyclerView.smoothScrollToPosition(preferFocusIndex);
                        Log.e(TAG, "in loop scroll");
                    }
                } else {
                    Log.e(TAG, "in block");
                    // Without loop, returning the focused view keeps focus on the edge item.
                    result = focused;
                }
            } else if (isFromVerticalDirection(direction)) {
                // A cross-axis move is leaving the list, so this item is remembered for re-entry.
                preferFocusIndex = currentFocusIndex;
            } else {
                // A move along the axis inside the list clears the preference. The null result
                // lets the default search pick the neighbouring item.
                preferFocusIndex = -1;
            }
            Log.e(TAG, String.format("item view is not null, focus index %d", preferFocusIndex));
        }
        Log.e(TAG, String.format("find  %s ", result));
        return result;
    }

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View searchView = super.onFocusSearchFailed(focused, direction, recycler, state);
        View itemView = focused == null ? null : findContainingItemView(focused);
        Log.e(TAG, String.format("focus search failed restore index %d | view is %s ", preferFocusIndex, searchView));
        // When the default search fails while a scroll is settling and focus is on an item, focus
        // stays on that item and the preference goes back to the last recorded focused position.
        if (itemView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            preferFocusIndex = currentFocusIndex;
            searchView = focused;
        }

        return searchView;
    }

    /**
     * Returns the item view at preferFocusIndex if it is currently a child of the list. It returns
     * the RecyclerView if the position is within 0..itemCount-1 but not laid out, and null
     * otherwise.
     */
    private View findRestoreFocus() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(preferFocusIndex);
        View view = null;
        if (holder != null && findContainingItemView(holder.itemView) != null) {
            view = holder.itemView;
        } else if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > preferFocusIndex && preferFocusIndex >= 0) {
            view = recyclerView;
        }
        return view;
    }


    /**
     * Read by FocusRestoreRecyclerView in onFocusChanged and requestFocus.
     */
    public int getPreferFocusIndex() {
        return preferFocusIndex;
    }

    //Record current focus
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        if(!isRestoreFocus){
            return super.onRequestChildFocus(parent, state, child, focused);
        }
        boolean result = super.onRequestChildFocus(parent, state, child, focused);
        View itemView = findContainingItemView(child);
        if (itemView != null) {
            // Records the position only for direct item children; focused views outside the list's
            // items leave it unchanged.
            currentFocusIndex = getPosition(itemView);
        }
        return result;
    }

    /**
     * True when focus would leave through the list's first or last item along its axis. For
     * example, in a vertical list with count 5, position 4 with FOCUS_DOWN or position 0 with
     * FOCUS_UP returns true.
     */
    private boolean isFocusForwardToEdgeOfList(int currentFocusViewIndex, int count, int direction) {
        int vecticalOrientation = getOrientation();
        return (vecticalOrientation == VERTICAL && (currentFocusViewIndex == 0 && direction == View.FOCUS_UP || currentFocusViewIndex == count - 1 && direction == View.FOCUS_DOWN)) ||
                (vecticalOrientation == HORIZONTAL && (currentFocusViewIndex == 0 && direction == View.FOCUS_LEFT || currentFocusViewIndex == count - 1 && direction == View.FOCUS_RIGHT));
    }

    /**
     * True for directions across the list's axis: left and right for a vertical list, up and down
     * for a horizontal one.
     */
    private boolean isFromVerticalDirection(int direction) {
        int vecticalOrientation = getOrientation();
        return (vecticalOrientation == VERTICAL && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT)) ||
                (vecticalOrientation == HORIZONTAL && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Log.e(TAG, "on scroll state changed " + state);
        // After a scroll ends with the RecyclerView itself focused, asking for focus again lets
        // FocusRestoreRecyclerView.requestFocus move focus onto the preferred item, which is now
        // laid out.
        if (recyclerView.isFocused() && state == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.requestFocus();
        }
    }

    @Override
    @Nullable
    public View findContainingItemView(View view) {
        //no attached to recycler view, no need find it's child view
        if (recyclerView == null) {
            return null;
        }
        ViewParent p;
        // Walks up the parents until it reaches the RecyclerView, runs out of parents, or meets a
        // parent that is not a View. The result is the RecyclerView's direct child that contains
        // the view, or null.
        for (p = view.getParent(); p != null && p != recyclerView && p instanceof View; p = view.getParent()) {
            view = (View) p;
        }
        return p == recyclerView ? view : null;
    }

}
