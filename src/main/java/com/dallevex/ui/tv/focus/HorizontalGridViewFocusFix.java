/*
 * A leanback HorizontalGridView that post-processes the standard focusSearch result. For left and
 * right moves it keeps a result that lies inside the grid. Otherwise it lets the result through
 * only at the first or last adapter position, and keeps focus on the current view everywhere else.
 * For up and down moves it keeps a result inside the grid and otherwise asks the parent ViewGroup
 * to search from the focused view. ViewUtils.checkIsDescendantAndGetChild serves as the check for
 * whether a view belongs to this grid.
 */
package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dallevex.nftv.ui.tv.utils.ViewUtils;

public class HorizontalGridViewFocusFix extends HorizontalGridView {

    public HorizontalGridViewFocusFix(Context context) {
        super(context);
    }

    public HorizontalGridViewFocusFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridViewFocusFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 注意：当前修复逻辑依赖 {@link android.view.ViewGroup#getTouchscreenBlocksFocus()} == false,
     * 否则从HorizontalGridView 中的某个 item 获取焦点，向 up 或向 down 方向的搜索找不到可以获取焦点的 view
     * 会跳过父布局直接申请 Root 布局获取焦点。
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View superFocused = super.focusSearch(focused, direction);
        switch (direction) {
            case FOCUS_LEFT:
            case FOCUS_RIGHT:
                View temp = ViewUtils.checkIsDescendantAndGetChild(superFocused, this);
                //如果支持左右移动焦点，直接返回 superFocused 即可
                if (temp != null) {
                    return superFocused;
                }
                if((temp = ViewUtils.checkIsDescendantAndGetChild(focused, this)) != null) {
                    // Adapter position of the grid child holding focus; when that child has no
                    // adapter position, the grid's selected position is used instead.
                    int position = getChildAdapterPosition(temp);
                    if (position == NO_POSITION) {
                        position = getSelectedPosition();
                    }
                    RecyclerView.Adapter adapter = getAdapter();
                    if ( adapter==null ) {
                        return superFocused;
                    }
                    //这里注意当前焦点所在位置不等于最左端或最右端时，
                    // super.focusSearch 返回移动后焦点 view 为null是有两种情况
                    // 1. 左右向的移动确实已经没地方可以移动了
                    // 2. superFocus 不管是左右向还是上下向， 由于上下向的一次移动范围是HorizontalGridView的所有item，
                    //    所以返回的 superFocused 往往不是最为合理的view。所以这里阻止上下向的操作，当找不到新的焦点位置
                    //    返回自己，是符合情理的。
                    if ((adapter.getItemCount()-1 == position && direction == FOCUS_RIGHT)
                            || (position==0 && direction == FOCUS_LEFT)) {
                        // Example: with 5 items, position 4 moving right or position 0 moving left
                        // returns the standard result, so focus can leave the grid. Position 2
                        // moving right with no result inside the grid returns focused, so focus
                        // stays on the current view.
                        return superFocused;
                    }
                    return focused;
                }
                // Reached only when focused is not inside this grid; the standard result is then
                // returned unchanged below.
                break;
            case FOCUS_UP:
            case FOCUS_DOWN:
                temp = ViewUtils.checkIsDescendantAndGetChild(superFocused, this);
                if (temp != null) {
                    return superFocused;
                }
                ViewParent parent = getParent();
                if (parent instanceof ViewGroup) {
                    // When the grid's own result lies outside it, the parent's search from the
                    // current view decides the target instead.
                    return ((ViewGroup) parent).focusSearch(focused, direction);
                }
                // Without a ViewGroup parent there is nowhere to continue the search, so no target
                // is reported.
                return null;
        }
        return superFocused;
    }
}
