// Stand-in for leanback-v17's BaseGridView (Android TV library, not served by any registry): a
// RecyclerView laid out by a GridLayoutManager that keeps a selected position, moves focus with the
// D-pad between its items, gives focus back to the selected item when it regains focus, and keeps
// the focused item in view (centred with FOCUS_SCROLL_ALIGNED). Focus leaves it across its
// orientation only; past either end along it, the focused item keeps focus.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public abstract class BaseGridView extends RecyclerView {
    public static final int FOCUS_SCROLL_ALIGNED = 0;
    public static final int FOCUS_SCROLL_ITEM = 1;
    public static final int FOCUS_SCROLL_PAGE = 2;

    protected final GridLayoutManager mLayoutManager;
    private int mFocusScrollStrategy = FOCUS_SCROLL_ALIGNED;
    private int mSelectedPosition = NO_POSITION;
    private OnChildLaidOutListener mOnChildLaidOutListener;
    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private ItemDecoration mSpacingDecoration;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, int orientation) {
        super(context, attrs, defStyle);
        mLayoutManager = new GridLayoutManager(context, 1, orientation, false);
        setLayoutManager(mLayoutManager);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHasFixedSize(true);
        setChildrenDrawingOrderEnabled(true);
        // There is no item animator at all here, so adds, removes and moves are not animated;
        // leanback keeps RecyclerView's default animator and only turns off change animations.
        setItemAnimator(null);
    }

    public void setFocusScrollStrategy(int scrollStrategy) {
        if (scrollStrategy != FOCUS_SCROLL_ALIGNED && scrollStrategy != FOCUS_SCROLL_ITEM
                && scrollStrategy != FOCUS_SCROLL_PAGE) {
            throw new IllegalArgumentException("Invalid scrollStrategy");
        }
        mFocusScrollStrategy = scrollStrategy;
    }

    public int getFocusScrollStrategy() {
        return mFocusScrollStrategy;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        scrollToPosition(position);
        if (hasFocus()) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (hasFocus()) {
                        focusSelected(View.FOCUS_DOWN, null);
                    }
                }
            });
        }
    }

    public void setSelectedPositionSmooth(int position) {
        mSelectedPosition = position;
        smoothScrollToPosition(position);
    }

    /** Space between neighbouring items, across and along the rows. */
    public void setItemSpacing(int spacing) {
        // Spacing here is applied as item-decoration offsets on the left and top of items;
        // leanback's grid applies item spacing in its own layout manager.
        mHorizontalSpacing = spacing;
        mVerticalSpacing = spacing;
        applySpacing();
    }

    public void setHorizontalSpacing(int spacing) {
        mHorizontalSpacing = spacing;
        applySpacing();
    }

    public void setVerticalSpacing(int spacing) {
        mVerticalSpacing = spacing;
        applySpacing();
    }

    public int getVerticalSpacing() {
        return mVerticalSpacing;
    }

    private void applySpacing() {
        if (mSpacingDecoration == null) {
            // Items after the first column get the horizontal space on their left, items after
            // the first row the vertical space on their top.
            mSpacingDecoration = new ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    int position = parent.getChildAdapterPosition(view);
                    if (position == NO_POSITION) {
                        return;
                    }
                    int span = mLayoutManager.getSpanCount();
                    boolean horizontal = mLayoutManager.getOrientation() == HORIZONTAL;
                    int column = horizontal ? position / span : position % span;
                    int row = horizontal ? position % span : position / span;
                    outRect.set(column > 0 ? mHorizontalSpacing : 0, row > 0 ? mVerticalSpacing : 0, 0, 0);
                }
            };
            addItemDecoration(mSpacingDecoration);
        } else {
            invalidateItemDecorations();
        }
    }

    public void setOnChildLaidOutListener(OnChildLaidOutListener listener) {
        mOnChildLaidOutListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mOnChildLaidOutListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int position = getChildAdapterPosition(child);
                if (position != NO_POSITION) {
                    mOnChildLaidOutListener.onChildLaidOut(this, child, position,
                            getAdapter() != null ? getAdapter().getItemId(position) : NO_ID);
                }
            }
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (isComputingLayout()) {
            // the focused item added back while laying out: the selection stays where it was set
            return;
        }
        int position = getChildAdapterPosition(child);
        if (position != NO_POSITION) {
            mSelectedPosition = position;
        }
        // FOCUS_SCROLL_ITEM and FOCUS_SCROLL_PAGE get no scrolling of their own here beyond
        // RecyclerView bringing the focused child on screen; leanback scrolls by item or by page
        // for them.
        if (mFocusScrollStrategy == FOCUS_SCROLL_ALIGNED) {
            alignToCenter(child);
        }
    }

    private void alignToCenter(View child) {
        int dx = 0;
        int dy = 0;
        if (mLayoutManager.getOrientation() == HORIZONTAL) {
            dx = (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
        } else {
            dy = (child.getTop() + child.getBottom()) / 2 - getHeight() / 2;
        }
        // a grid already at that end scrolls no further
        if (dx != 0 && canScrollHorizontally(dx) || dy != 0 && canScrollVertically(dy)) {
            smoothScrollBy(dx, dy);
        }
    }

    private View selectedView() {
        if (mSelectedPosition == NO_POSITION) {
            return null;
        }
        return mLayoutManager.findViewByPosition(mSelectedPosition);
    }

    private boolean focusSelected(int direction, Rect previouslyFocusedRect) {
        View selected = selectedView();
        return selected != null && selected.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = super.focusSearch(focused, direction);
        if (result != null && findContainingItemView(result) != null) {
            return result;
        }
        boolean horizontal = mLayoutManager.getOrientation() == HORIZONTAL;
        boolean across = horizontal ? direction == FOCUS_UP || direction == FOCUS_DOWN
                : direction == FOCUS_LEFT || direction == FOCUS_RIGHT;
        return across && result != null ? result : focused;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            focusSelected(direction, previouslyFocusedRect);
        }
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (focusSelected(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        // From outside, the grid is entered at its selected item.
        View selected = selectedView();
        if (!hasFocus() && selected != null && selected.getVisibility() == VISIBLE) {
            int before = views.size();
            selected.addFocusables(views, direction, focusableMode);
            if (views.size() > before) {
                return;
            }
        }
        super.addFocusables(views, direction, focusableMode);
    }
}
