/*
 * A Leanback HorizontalGridView that throttles left and right key presses and, while focus is on
 * an item in the grid, keeps sideways moves from leaving the row except past its first or last
 * item. Every focusSearch result is first shown to a FocusDirectionEdgeHelper, which callers can
 * replace through the setter. Up and down searches that would leave the grid are redone by the
 * parent ViewGroup instead of returning the stock result.
 */
package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.os.SystemClock;
import android.support.v17.leanback.widget.HorizontalGridView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;

import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper;

import app.core.ViewUtils;

public class HorizontalGridViewFocusFix extends HorizontalGridView {

    public FocusDirectionEdgeHelper mFocusDirectionEdgeHelper = new FocusDirectionEdgeHelper();

    /**
     * Uptime in ms of the last left or right key down, whether it was dropped or passed; 0 until
     * the first one.
     */
    public long mLastKeyEvent;
    
    /**
     * When true, left and right key downs skip the 70 ms throttle; ableFastMove() sets it and
     * nothing here clears it.
     */
    public boolean ableFastMove = false;

    public HorizontalGridViewFocusFix(Context context) {
        super(context);
    }

    public HorizontalGridViewFocusFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridViewFocusFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void ableFastMove() {
        ableFastMove = true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back never goes through the throttle.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        
        if (!ableFastMove && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent
                .KEYCODE_DPAD_RIGHT)) {
            long curTime = SystemClock.uptimeMillis();
            // Example: downs at 1000, 1050 and 1130 ms; 1050 is consumed (50 < 70) but still
            // restarts the window, so 1130 passes (80 ≥ 70). Key ups never touch the timestamp.
            if (curTime - mLastKeyEvent < 70) {
                mLastKeyEvent = curTime;
                return true;
            }
            mLastKeyEvent = curTime;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {

        final View result = super.focusSearch(focused, direction);


        // The helper gets the focused view, the stock result and the direction; its return value
        // is ignored here.
        mFocusDirectionEdgeHelper.focusSearch(focused, result, direction);

        switch (direction) {
            case View.FOCUS_LEFT:
            case View.FOCUS_RIGHT:
                View resultChild = ViewUtils.findChildOfGroup(result, this);
                if (resultChild != null) {
                    return result;
                }
                View focusedChild = ViewUtils.findChildOfGroup(focused, this);
                if (focusedChild != null) {
                    int position = getChildAdapterPosition(focusedChild);
                    if (position == RecyclerView.NO_POSITION) {
                        position = getSelectedPosition();
                    }

                    RecyclerView.Adapter adapter = getAdapter();
                    if (adapter == null) {
                        return result;
                    }
                    // Sideways exit is allowed only from the last item going right or the first
                    // item going left. With 5 items, position 4 and FOCUS_RIGHT returns the
                    // outside result, while position 2 and FOCUS_RIGHT returns focused, so focus
                    // stays where it is.
                    if ((adapter.getItemCount() - 1 == position && direction == View.FOCUS_RIGHT) ||
                            (position == 0 && direction == View.FOCUS_LEFT)
                    ) {
                        return result;
                    }
                    return focused;
                }
                return result;
            case View.FOCUS_UP:
            case View.FOCUS_DOWN:

                View moveOut = ViewUtils.findChildOfGroup(result, this);
                if (moveOut != null) {
                    //GridView 里面的 View 可以 move, 也就是还能够保持在 GridView 不移动出去.
                    //处理正常的 FOCUS_UP,FOCUS_DOWN 行为
                    return result;
                }

                // The parent redoes the search, so the target outside the grid is picked by the
                // enclosing layout.
                ViewParent p = getParent();
                if (p instanceof ViewGroup) {
                    ViewGroup pp = (ViewGroup) p;
                    return pp.focusSearch(focused, direction);
                } else {
                    //不可能走到这里, 防止出现不可预知的异常
                    return null;
                }
        }

        return result;
    }

    public FocusDirectionEdgeHelper getFocusDirectionHelper() {
        return mFocusDirectionEdgeHelper;
    }

    public void setFocusDirectionHelper(@NonNull FocusDirectionEdgeHelper focusDirectionEdgeHelper) {
        this.mFocusDirectionEdgeHelper = focusDirectionEdgeHelper;
    }


}
