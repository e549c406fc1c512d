/*
 * Connects a RecyclerView to its own GridLayoutManager and tracks two positions: the selected one,
 * which is updated whenever a child takes focus, and a pending one that waits until its view is
 * laid out and the grid holds focus. Setting a selection scrolls and tries to focus at once, and
 * onLayout tries again after every pass. An item decoration reads the spacing from the layout
 * manager, so the spacing setters only need the manager's requestLayout. A focus search that would
 * leave the grid goes first to the focus-out listener.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.base.widget.TvRecyclerLayout;

/**
 * A RecyclerView laid out by this package's GridLayoutManager: it keeps a selected position,
 * spaces its items as the layout manager says, scales the focused item when asked, reports each
 * laid-out child, and lets a listener choose where focus goes when it leaves the grid.
 */
public abstract class BaseGridView extends RecyclerView {
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;
    public static final int FOCUS_SCROLL_PAGE = 2;
    /**
     * Scale applied to the focused child when the layout manager has scaling on; the previously
     * scaled child animates back to 1.
     */
    private static final float FOCUS_SCALE = 1.1f;

    protected final GridLayoutManager mLayoutManager;
    /**
     * The adapter position last chosen, either by code or by focus; it stays NO_POSITION until one
     * of those happens.
     */
    private int mSelectedPosition = NO_POSITION;
    /**
     * A position still waiting for its view to take focus; it is reset to NO_POSITION once focus
     * has been requested.
     */
    private int mFocusPosition = NO_POSITION;
    private int mFocusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private int mGravity;
    private OnChildLaidOutListener mOnChildLaidOutListener;
    private TvRecyclerLayout.OnFocusOutListener mOnFocusOutListener;
    /**
     * The child that is currently scaled up, kept so the next focused child can shrink it back.
     */
    private View mScaledChild;

    /**
     * Package-private, so only the horizontal and vertical subclasses choose the orientation; the
     * manager starts with one span.
     */
    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1, orientation);
        setLayoutManager(mLayoutManager);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Every item gets the spacing on its right and bottom only, so neighbours are one
                // spacing apart. For example, spacing 8 leaves 8 px between two columns and 8 px
                // after the last column.
                outRect.set(0, 0, mLayoutManager.getHorizontalSpacing(), mLayoutManager.getVerticalSpacing());
            }
        });
    }

    /**
     * The decoration picks up the new value on the layout that the manager requests.
     */
    public void setVerticalSpacing(int spacing) {
        mLayoutManager.setVerticalSpacing(spacing);
    }

    public void setHorizontalSpacing(int spacing) {
        mLayoutManager.setHorizontalSpacing(spacing);
    }

    /** The same spacing between rows and between columns. */
    public void setItemSpacing(int spacing) {
        mLayoutManager.setVerticalSpacing(spacing);
        mLayoutManager.setHorizontalSpacing(spacing);
    }

    public void setFocusScrollStrategy(int strategy) {
        mFocusScrollStrategy = strategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public int getGravity() {
        return mGravity;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        setSelectedPosition(position, null);
    }

    /** Scrolls to the position; the task runs on its view holder once that is laid out. */
    public void setSelectedPosition(final int position, final ViewHolderTask task) {
        // Both positions are stored before scrolling, so the onLayout that the scroll triggers can
        // already find the pending position.
        mSelectedPosition = position;
        // as leanback's grid: focus follows the selection while (or once) the grid holds it
        mFocusPosition = position;
        // scrollToPosition only asks for a layout, so the view is often missing at this point. In
        // that case focusPendingPosition finds nothing and the position stays pending for
        // onLayout.
        scrollToPosition(position);
        focusPendingPosition();
        if (task != null) {
            // Posted so it runs after the layout that the scroll asked for. If the holder still
            // isn't found, for example for a position past the adapter's end, the task is dropped.
            post(new Runnable() {
                @Override
                public void run() {
                    ViewHolder vh = findViewHolderForAdapterPosition(position);
                    if (vh != null) {
                        task.run(vh);
                    }
                }
            });
        }
    }

    /** Focuses the selected item once it is laid out and the grid holds focus. */
    private void focusPendingPosition() {
        // Nothing happens when no position is pending, when the grid doesn't hold focus, or when
        // the item isn't laid out; in each case the pending position is kept.
        View view = mFocusPosition == NO_POSITION || !hasFocus() ? null : mLayoutManager.findViewByPosition(mFocusPosition);
        if (view != null) {
            // Cleared before focusing, so later layouts don't pull focus back to this item after
            // the user has moved on.
            mFocusPosition = NO_POSITION;
            view.requestFocus();
        }
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        mOnChildLaidOutListener = listener;
    }

    public void setOnFocusOutListener(TvRecyclerLayout.OnFocusOutListener listener) {
        mOnFocusOutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tried again after each layout pass, because that is when a scrolled-to item's view first
        // exists.
        focusPendingPosition();
        if (mOnChildLaidOutListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getChildAdapterPosition(child);
                // The adapter supplies the id only when there is an adapter and the child has a
                // position; otherwise NO_ID is passed.
                mOnChildLaidOutListener.onChildLaidOut(this, child, position,
                        getAdapter() != null && position != NO_POSITION ? getAdapter().getItemId(position) : NO_ID);
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int position = getChildAdapterPosition(child);
        // A child without an adapter position leaves the selection unchanged.
        if (position != NO_POSITION) {
            mSelectedPosition = position;
        }
        // Animates only when the focused child changes, so moving focus within one item doesn't
        // restart the animation.
        if (mLayoutManager.isScaleChildView() && mScaledChild != child) {
            if (mScaledChild != null) {
                mScaledChild.animate().scaleX(1f).scaleY(1f).start();
            }
            child.animate().scaleX(FOCUS_SCALE).scaleY(FOCUS_SCALE).start();
            mScaledChild = child;
        }
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // The listener is asked when the default search finds nothing or finds a view outside this
        // grid; a null answer keeps the default result.
        if (mOnFocusOutListener != null && (next == null || !isDescendant(next))) {
            View target = mOnFocusOutListener.getNextFocus(direction);
            if (target != null) {
                return target;
            }
        }
        return next;
    }

    private boolean isDescendant(View view) {
        // Walks up the parent chain; the walk ends at the first parent that isn't a View.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == this) {
                return true;
            }
        }
        return false;
    }
}
