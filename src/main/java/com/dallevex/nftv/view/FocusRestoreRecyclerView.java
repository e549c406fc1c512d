/*
 * When given a FocusRestoreLinearLayoutManager, the list takes charge of its own focus: it becomes
 * focusable before its descendants and sends each focus request to the item at the manager's
 * restore index. setLayoutManager sets isControlFocus, and requestFocus and onFocusChanged then
 * focus that item when the list is idle and the item is a laid-out child. During a scroll the list
 * keeps focus itself until the manager's onScrollStateChanged asks again. With any other layout
 * manager the list behaves as a normal RecyclerView, except that onFocusChanged always reports a
 * loss of focus to super.
 */
package com.dallevex.nftv.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class FocusRestoreRecyclerView extends RecyclerView{

    /**
     * Set only by setLayoutManager: true exactly when the layout manager is a
     * FocusRestoreLinearLayoutManager.
     */
    public boolean isControlFocus;

    public FocusRestoreRecyclerView(Context context) {
        super(context);
    }

    public FocusRestoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusRestoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if(isControlFocus){
            FocusRestoreLinearLayoutManager lm = (FocusRestoreLinearLayoutManager) getLayoutManager();
            if(lm == null) return;

            /**
             * 在没有滑动时，把焦点交给恢复位置上已添加的itemView
             */
            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(lm.getRestoreIndex());
            // Forwards focus to the restore item only when the list is idle and that item is an
            // attached child.
            if(getScrollState() == SCROLL_STATE_IDLE && viewHolder != null && indexOfChild(viewHolder.itemView) != -1){
                viewHolder.itemView.requestFocus();
            }

            // Making the list its own next-focus target along the scroll axis keeps those keys
            // from leaving through the list's next-focus ids.
            if(gainFocus){
                switch (lm.getOrientation()){
                    case FocusRestoreLinearLayoutManager.VERTICAL:
                        setNextFocusUpId(getId());
                        setNextFocusDownId(getId());
                        break;
                    case FocusRestoreLinearLayoutManager.HORIZONTAL:
                        setNextFocusLeftId(getId());
                        setNextFocusRightId(getId());
                        break;
                }
            }
        }

        super.onFocusChanged(false,direction, previouslyFocusedRect); // 这里强制给false，保证系统不做任何焦点相关的处理
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if(!isControlFocus){
            return super.requestFocus(direction, previouslyFocusedRect);
        }

        if(getAdapter() == null){
            return false;
        }

        int count = getAdapter().getItemCount();

        int childCount = getChildCount(); // 当前可见的ViewHolder个数，可以用来过滤没有数据的情况
        if(count < 1 || childCount  == 0){ // 这里添加当ViewHolder为0的条件
            return false;
        }

        if(isControlFocus){
            FocusRestoreLinearLayoutManager linearLayoutManager = (FocusRestoreLinearLayoutManager) getLayoutManager();

            if(linearLayoutManager == null){
                return false;
            }
            int restoreIndex = ((FocusRestoreLinearLayoutManager) getLayoutManager()).getRestoreIndex();
            // For example, if the data shrank from 10 to 6 items while restoreIndex was 8, it
            // becomes 5.
            if(restoreIndex >= count){ // 当前可能不是最新的数据值，而是上一个count的值，所以这里还要进行检测
                restoreIndex = count - 1;
            }
            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(restoreIndex);
            if(getScrollState() == SCROLL_STATE_IDLE){
                if(viewHolder != null && indexOfChild(viewHolder.itemView) != -1 && viewHolder.itemView.requestFocus()){
                    return true;
                }
            }else if(restoreIndex != -1){ // 在滑动中并且restoreIndex不为-1的情况下，直接走super.requestFocus
               return super.requestFocus(direction,previouslyFocusedRect);
            }


            // With no remembered position, focus goes to whichever descendant the direction search
            // picks.
            if(restoreIndex < 0 && onRequestFocusInDescendants(direction,previouslyFocusedRect)){
                return true;
            }

            // Last fallback: the first child, in child order, that accepts focus.
            for(int i = 0;i < childCount;i ++){
                if(getChildAt(i).requestFocus()){
                    return true;
                }
            }
            return false;
        }

        return super.requestFocus(direction,previouslyFocusedRect);
    }

    /**
     * Ignored while focus is controlled, so the list stays focusable.
     */
    @Override
    public void setFocusable(boolean focusable) {
        if(!isControlFocus){
            super.setFocusable(focusable);
        }
    }

    /**
     * FOCUS_BEFORE_DESCENDANTS lets the list take focus before its items, so the requestFocus
     * override can choose which item gets it.
     */
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if(layout instanceof FocusRestoreLinearLayoutManager){
            super.setFocusable(true);
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            isControlFocus = true;
        }else {
            isControlFocus = false;
        }
    }
}
