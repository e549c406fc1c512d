/*
 * Extends the support GridLayoutManager with settings that are read during focus search: per-side
 * arrays indexed 0 left, 1 top, 2 right, 3 bottom say whether focus may leave, which view id takes
 * it, and whether the focus search listener is asked. onInterceptFocusSearch applies them in a
 * fixed order, and only when the focused item sits on the edge for that direction. The spacing
 * values kept here are read by the grid view's item decoration. When a scroll settles, the focused
 * child is handed to the focus border and the highlighter, so they draw at its final place.
 */
package com.duowan.base.widget.v17;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.base.widget.FocusBorder;
import com.duowan.base.widget.TvRecyclerLayout;

import com.dallevex.nftv.ui.tv.focus.direction.IFocusDirectionEdgeDetectListener;
import com.duowan.base.utils.AnimUtils;

import app.core.FocusHighlighter;

/**
 * The layout of the TV grid views: a grid whose spacing is set here, and which decides where
 * D-pad focus goes at its edges (stay inside, leave, or go to a view by id). When every item is
 * loaded, pressing on past the last row reports "no more". Sides given "focus flags" ask the focus
 * search listener first; where focus may not leave, the edge listener is told (or the view shakes);
 * a looping grid goes from its last item back to the first.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {
    /**
     * Indexed by side(); every side may be left until something sets otherwise.
     */
    private final boolean[] mFocusOutAllowed = {true, true, true, true};
    /**
     * A 0 entry means that side has no target view.
     */
    private final int[] mFocusOutId = {0, 0, 0, 0};
    private int mVerticalSpacing;
    private int mHorizontalSpacing;
    private boolean mLoadAllData;
    /**
     * In pixels; BaseGridView's item decoration uses these as each item's right and bottom offset.
     */
    private boolean mScaleChildView;
    private FocusBorder mFocusBorder;
    private FocusHighlighter mHighlighter;
    private TvRecyclerLayout.OnNoMoreListener mOnNoMoreListener;
    /**
     * Sides whose exit asks mFocusSearchListener first; all are false at the start.
     */
    private final boolean[] mFocusFlags = new boolean[4];
    private OnFocusSearchListener mFocusSearchListener;
    private OnFocusSearchListener mFocusDirectionListener;
    private IFocusDirectionEdgeDetectListener mEdgeDetectListener;
    /**
     * When on, moving forward from the last item jumps to the first instead of going through the
     * leave rules.
     */
    private boolean mLoopEnabled;
    private boolean mDisableLeftShake;
    private int mGravity;
    private int mFocusScrollStrategy = BaseGridView.FOCUS_SCROLL_ALIGNED;

    /** Asked where focus goes when it leaves the grid by a side set with setFocusFlags. */
    public interface OnFocusSearchListener {
        View onFocusSearch(int direction);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation) {
        super(context, spanCount, orientation, false);
    }

    /**
     * Orientation follows the grid's class: anything other than HorizontalGridView gets VERTICAL,
     * with one span.
     */
    public GridLayoutManager(BaseGridView gridView) {
        this(gridView.getContext(), 1, gridView instanceof HorizontalGridView ? HORIZONTAL : VERTICAL);
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public int getGravity() {
        return mGravity;
    }

    public void setFocusScrollStrategy(int strategy) {
        mFocusScrollStrategy = strategy;
    }

    public void setFocusOutAllowed(boolean allowed) {
        setFocusOutAllowed(allowed, allowed, allowed, allowed);
    }

    public void setFocusOutSideAllowed(boolean left, boolean top, boolean right, boolean bottom) {
        setFocusOutAllowed(left, top, right, bottom);
    }

    public void setFocusFlags(boolean left, boolean top, boolean right, boolean bottom) {
        mFocusFlags[0] = left;
        mFocusFlags[1] = top;
        mFocusFlags[2] = right;
        mFocusFlags[3] = bottom;
    }

    public void setFocusSearchListener(OnFocusSearchListener listener) {
        mFocusSearchListener = listener;
    }

    /** Asked on every focus move from inside the grid, before the edge rules. */
    public void setFocusDirectionListener(OnFocusSearchListener listener) {
        mFocusDirectionListener = listener;
    }

    /**
     * Another name for setFocusOutAllowed: true lets focus leave by that side, while false keeps
     * it in place and calls the edge listener or shakes the view.
     */
    public void setFocusEdgeFlags(boolean left, boolean top, boolean right, boolean bottom) {
        setFocusOutAllowed(left, top, right, bottom);
    }

    public void setEdgeDetectListener(IFocusDirectionEdgeDetectListener listener) {
        mEdgeDetectListener = listener;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        mLoopEnabled = loopEnabled;
    }

    public void setDisableLeftShake(boolean disableLeftShake) {
        mDisableLeftShake = disableLeftShake;
    }

    public void setFocusOutAllowed(boolean left, boolean top, boolean right, boolean bottom) {
        mFocusOutAllowed[0] = left;
        mFocusOutAllowed[1] = top;
        mFocusOutAllowed[2] = right;
        mFocusOutAllowed[3] = bottom;
    }

    /** Ids of the views that take focus when it leaves by that side; 0 leaves it to Android. */
    public void setFocusOutId(int left, int top, int right, int bottom) {
        mFocusOutId[0] = left;
        mFocusOutId[1] = top;
        mFocusOutId[2] = right;
        mFocusOutId[3] = bottom;
    }

    /**
     * requestLayout makes the grid view's decoration read the new value.
     */
    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        requestLayout();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        requestLayout();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    public int getHorizontalSpacing() {
        return mHorizontalSpacing;
    }

    public void setLoadAllData(boolean loadAllData) {
        mLoadAllData = loadAllData;
    }

    public void setScaleChildView(boolean scaleChildView) {
        mScaleChildView = scaleChildView;
    }

    public void relateFocusBorder(FocusBorder focusBorder) {
        mFocusBorder = focusBorder;
    }

    public void setFocusBorder(FocusHighlighter highlighter) {
        mHighlighter = highlighter;
    }

    public void setOnNoMoreListener(TvRecyclerLayout.OnNoMoreListener listener) {
        mOnNoMoreListener = listener;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Returns null, leaving the search to RecyclerView, when the focused view isn't inside an
        // item of this layout.
        View item = findContainingItemView(focused);
        if (item == null) {
            return null;
        }
        if (mFocusDirectionListener != null) {
            // Asked on every intercepted move, even away from the edges; a non-null view takes
            // priority over every rule below.
            View target = mFocusDirectionListener.onFocusSearch(direction);
            if (target != null) {
                return target;
            }
        }
        int position = getPosition(item);
        int side = side(direction);
        // Only moves from an edge item are handled here. Inside the grid, or for directions such
        // as FOCUS_FORWARD, the default search runs.
        if (side < 0 || !atEdge(position, side)) {
            return null;
        }
        // Reported on every press down from the last row once all data is loaded; the press still
        // goes through the rules below.
        if (side == 3 && mLoadAllData && mOnNoMoreListener != null) {
            mOnNoMoreListener.onNoMore();
        }
        if (mFocusFlags[side] && mFocusSearchListener != null) {
            View target = mFocusSearchListener.onFocusSearch(direction);
            if (target != null) {
                return target;
            }
        }
        // Forward means down in a vertical grid and right in a horizontal one. For example, a
        // vertical grid of 7 items loops only when down is pressed on position 6.
        boolean forward = getOrientation() == VERTICAL ? side == 3 : side == 2;
        if (mLoopEnabled && forward && position == getItemCount() - 1 && getItemCount() > 1) {
            scrollToPosition(0);
            View first = findViewByPosition(0);
            // If item 0 isn't laid out yet after the scroll request, focus stays on the current
            // view.
            return first != null ? first : focused;
        }
        // Returning the focused view keeps focus in place. An edge listener, when set, replaces
        // the shake, and the shake can be switched off for the left side alone.
        if (!mFocusOutAllowed[side]) {
            if (mEdgeDetectListener != null) {
                mEdgeDetectListener.onEdgeDetected(focused, direction);
            } else if (!(side == 0 && mDisableLeftShake)) {
                AnimUtils.shakeView(focused, direction);
            }
            return focused;
        }
        // The target is looked up from the root view, so it can sit anywhere in the window; if no
        // view has that id, the search falls back to Android's own.
        if (mFocusOutId[side] != 0 && item.getRootView() != null) {
            View target = item.getRootView().findViewById(mFocusOutId[side]);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Runs only at rest, so the border and highlighter land on the child's settled position
        // and not partway through the scroll.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mFocusBorder != null && getFocusedChild() != null) {
            mFocusBorder.showFocusBorder(getFocusedChild());
        }
        if (state == RecyclerView.SCROLL_STATE_IDLE && mHighlighter != null && getFocusedChild() != null) {
            mHighlighter.focusNow(getFocusedChild());
        }
    }

    /**
     * BaseGridView reads this to decide whether the focused child is scaled.
     */
    boolean isScaleChildView() {
        return mScaleChildView;
    }

    /** 0 left, 1 top, 2 right, 3 bottom; -1 for other directions. */
    private static int side(int direction) {
        switch (direction) {
            case View.FOCUS_LEFT:
                return 0;
            case View.FOCUS_UP:
                return 1;
            case View.FOCUS_RIGHT:
                return 2;
            case View.FOCUS_DOWN:
                return 3;
            default:
                return -1;
        }
    }

    /**
     * A vertical grid fills rows of span items and a horizontal one fills columns of span items.
     * For example, in a vertical grid with span 3 and 7 items, lastLane is 2 and position 4 (row
     * 1, column 1) is on no edge, while position 6 (row 2, column 0) is on the left, the bottom
     * and the right.
     */
    private boolean atEdge(int position, int side) {
        int span = getSpanCount();
        int count = getItemCount();
        boolean vertical = getOrientation() == VERTICAL;
        int row = vertical ? position / span : position % span;
        int col = vertical ? position % span : position / span;
        int lastLane = (count - 1) / span;
        switch (side) {
            case 0:
                return col == 0;
            case 1:
                return row == 0;
            case 2:
                // The last item also counts as the right edge, because nothing lies to its right
                // even in a short final row.
                return vertical ? (col == span - 1 || position == count - 1) : col == lastLane;
            case 3:
                return vertical ? row == lastLane : (row == span - 1 || position == count - 1);
            default:
                return false;
        }
    }
}
