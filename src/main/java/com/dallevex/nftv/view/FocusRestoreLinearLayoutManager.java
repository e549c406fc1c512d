/*
 * Tracks which adapter position should get focus when D-pad focus comes back into the list, and
 * can wrap focus from one end of the list to the other. onInterceptFocusSearch decides each key
 * press and updates restoreIndex, onRequestChildFocus records lastFocusedPosition, and
 * findRestoreItemView turns restoreIndex into either a laid-out item view or the RecyclerView
 * itself, which the caller then scrolls towards that position. The recyclerView field is set on
 * attach and cleared on detach, and the focus methods read it. The intercept and child-focus logic
 * runs only when attached to a FocusRestoreRecyclerView, which reads restoreIndex back through
 * getRestoreIndex.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

public class FocusRestoreLinearLayoutManager extends LinearLayoutManager {

    /**
     * When true, an edge key on the first or last item moves focus to the opposite end instead of
     * keeping it where it is.
     */
    public boolean isLoopEnabled;

    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow when the same list detaches.
     */
    public RecyclerView recyclerView;

    /**
     * 恢复焦点
     */
    public int restoreIndex;

    /**
     * 最后获得焦点的item位置
     */
    public int lastFocusedPosition;

    /**
     * Decided at attach time; when false, onInterceptFocusSearch and onRequestChildFocus use the
     * default LinearLayoutManager behaviour.
     */
    public boolean isFocusRestoreRecycler; // 是否是FocusRestoreRecyclerView

    public static final String TAG = "FocusRestoreLinearLayoutManager";

    public FocusRestoreLinearLayoutManager(Context context,int orientation,boolean enableLoop) {
        super(context,orientation,false);
        this.isLoopEnabled = enableLoop;
    }

    /**
     * Returns null when there is no adapter or restoreIndex is negative or not below the item
     * count, for example the -1 set after moving along the scroll axis; onInterceptFocusSearch
     * uses that null to reset the index to 0.
     */
    public final View findRestoreItemView(){
        View view = null;
        /**
         * 如果itemView已经添加到了Recycler上，
         * 直接返回itemView，
         * 否则返回RecyclerView，由调用方进行滑动
         */
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(restoreIndex);
        if(viewHolder != null && findContainingItemView(viewHolder.itemView) != null){
            view = viewHolder.itemView;
        }else if(recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > restoreIndex && restoreIndex >= 0){
            view = recyclerView; // 先找到RecyclerView，然后scrollTo
        }

        return view;
    }

    public int getRestoreIndex(){
        return restoreIndex;
    }

    /**
     * True only for a key that would move past the first or last position along the scrolling
     * axis; for a vertical list of 5 items, FOCUS_DOWN at position 4 is an edge but FOCUS_UP at 4
     * is not, and with a single item both directions at position 0 are edges.
     */
    public final boolean isEdgeKey(int focusPosition,int itemCount,int direction){
        int orientation = getOrientation();
        return (orientation == VERTICAL && ((focusPosition == 0 && direction == View.FOCUS_UP) || (focusPosition == itemCount - 1 && direction == View.FOCUS_DOWN)))
                || orientation == HORIZONTAL && ((focusPosition == 0 && direction == View.FOCUS_LEFT) || (focusPosition == itemCount - 1 && direction == View.FOCUS_RIGHT));
    }

    /**
     * True for keys across the scrolling axis, such as left or right in a vertical list, which
     * move focus out of the list rather than between items.
     */
    public final boolean isOrientationKey(int direction){
        int orientation = getOrientation();
        return (orientation == VERTICAL && (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT))
                || (orientation == HORIZONTAL && (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN));
    }

    @Nullable
    @Override
    public View findContainingItemView(View view) {
        if(recyclerView == null){
            return null;
        }

        ViewParent parent = view.getParent();
        while (parent != null && parent != recyclerView && parent instanceof View){
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == recyclerView ? view : null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = view;
        this.isFocusRestoreRecycler = view instanceof FocusRestoreRecyclerView;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if(recyclerView == view){
            recyclerView = null;
        }
    }

    /**
     * While the list is still settling after a scroll, a failed search from an item keeps focus on
     * that item and points restoreIndex at the last focused position, instead of using the view
     * super found.
     */
    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        View find = super.onFocusSearchFailed(focused,focusDirection,recycler,state);
        Log.e(TAG,String.format("focus search failed restore index %d | view is %s ",restoreIndex,find));

        if(focused != null && findContainingItemView(focused) != null){
            if(recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){
                restoreIndex = lastFocusedPosition;
                find = focused;
            }
        }

        return  find;
    }

    /**
     * Returning null lets the normal focus search run; returning a view decides the target
     * directly.
     */
    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        if(!isFocusRestoreRecycler){
            return super.onInterceptFocusSearch(focused, direction);
        }

        if(focused == recyclerView && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){
            /**
             * 如果当前焦点为recyclerView并且在滑动的过程中
             * 那么这时候需要将焦点留在RecyclerView
             */
            return focused;
        }

        RecyclerView.LayoutManager lm = this;

        int itemCount = lm.getItemCount();
        View containingView;
        if(focused != null){ // 如果焦点为null的情况
            containingView = findContainingItemView(focused);
        }else {
            containingView = null;
        }
        View next = null;

        // Builds a label for logging from the list's resource id name, falling back to its tag and
        // then to the list itself; getResourceName throws when the id has no resource name.
        Object debugName;
        try {
            Context context = this.recyclerView.getContext();
            debugName = context.getResources().getResourceName(this.recyclerView.getId());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            debugName = this.recyclerView.getTag();
        }
        if(debugName == null){
            debugName = recyclerView;
        }

        Log.e(TAG,String.format("Recycler view %s |  current focused %s | count is %d | current focus %s | direction %d",
                debugName,
                focused,
                itemCount,
                containingView == null ? null : lm.getPosition(containingView),
                direction));


        if(containingView == null){ // 焦点不在item上的时候
            // Focus is on the list itself: keys across the axis return null so focus can leave,
            // and keys along the axis keep it on the list.
            if(focused == recyclerView){
                // 非滑动方向的按键，不拦截
                if(isOrientationKey(direction)){
                    next = null;
                }else {
                    next = recyclerView;
                }
            }else {

                // Focus is entering from outside the list; an unusable restoreIndex is reset to 0,
                // so a -1 left by earlier scrolling sends focus to the first item.
                if(findRestoreItemView() == null){
                    restoreIndex = 0;
                }
                
                next = findRestoreItemView();
                // 如果没有找到itemView，将焦点给到RecyclerView， 触发RecyclerView smoothScrollToPosition
                if(next == recyclerView && recyclerView != null){
                    recyclerView.smoothScrollToPosition(restoreIndex);
                }
            }

            Log.e(TAG,String.format("item view is null , find %s",next));
        }else {
            int position = lm.getPosition(containingView); // 当前的焦点index

            /**
             * 如果当前位置是边界位置
             * 这个时间应该滚动到另一端,同时获取焦点
             */
            if(isEdgeKey(position, itemCount, direction)){

                // 允许loop
                if(isLoopEnabled){
                    // 如果在顶部，滚动到末尾，否则回到顶部
                    restoreIndex = (position == 0) ? itemCount - 1 : 0;
                    // The target is the opposite end; with 10 items, FOCUS_DOWN on position 9 sets
                    // restoreIndex to 0. If that item is not laid out, the list itself is returned
                    // and smooth-scrolled to it.
                    next = findRestoreItemView();
                    Log.e(TAG,"in loop find view " + next);
                    if(recyclerView != null && next == recyclerView){
                        recyclerView.smoothScrollToPosition(restoreIndex);
                        Log.e(TAG,"in loop scroll");
                    }
                }else{ // 不允许循环滚动，这个时候不应该将焦点清除，也就是说焦点不变
                    // Returning the current view keeps focus on the edge item.
                    next = focused;
                    Log.e(TAG,"in block");
                }

            }else { // 其他的方向按键，正常的滑动处理
                // 如果属于非滑动方向的按键，记录当前位置
                if(isOrientationKey(direction)){
                    // Remembers the item being left so that focus returning to the list lands on
                    // it again.
                    restoreIndex = position;
                }else {
                    // Along the axis next stays null, so the default search moves between
                    // neighbouring items.
                    restoreIndex = -1; // 沿滑动方向移动的时候，重置索引
                }
            }

            Log.e(TAG,String.format("item view is not null, focus index %d",restoreIndex));
        }

        Log.e(TAG,String.format("find  %s ",next));

        return next;
    }

    /**
     * Records the adapter position of each newly focused item; onFocusSearchFailed falls back to
     * it during a scroll.
     */
    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        if(!isFocusRestoreRecycler){
            return super.onRequestChildFocus(parent, state, child, focused);
        }

        boolean result = super.onRequestChildFocus(parent,state,child, focused);
        View itemView = findContainingItemView(child);
        if(itemView != null){
            lastFocusedPosition = getPosition(itemView);
        }
        return result;
    }

    /**
     * When a scroll stops while the list itself holds focus, requesting focus again lets
     * FocusRestoreRecyclerView.requestFocus hand it to the item at restoreIndex, which is now laid
     * out.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        Log.e(TAG,"on scroll state changed " + state);
        boolean focused = recyclerView.isFocused();
        if(focused && state == RecyclerView.SCROLL_STATE_IDLE){
            recyclerView.requestFocus();
        }
    }
}
