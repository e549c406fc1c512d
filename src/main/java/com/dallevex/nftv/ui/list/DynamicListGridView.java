/*
 * A TV grid view that drops key-downs arriving too fast and reports when focus tries to leave
 * through the top or bottom. focusSearch first asks the superclass for the next view and passes
 * the move to the focus direction helper. If focus would stay on the same view, it notifies
 * registered edge listeners with 2 (up from the top row) or 4 (down from the last item). In a
 * multi-column grid with a short last row, a down move is sent to the last item instead.
 * mFocusEdgePosition and mNumColumns, set through setFocusEdgePosition and setNumColumns, decide
 * which positions count as the top row.
 */
package com.dallevex.nftv.ui.list;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.focus.VerticalGridViewFocusFix;
import com.dallevex.nftv.ui.tv.focus.direction.FocusDirectionEdgeHelper;
import com.dallevex.nftv.ui.tv.focus.direction.IOnFocusEdgeListener;
import com.dallevex.nftv.ui.tv.utils.ObservableWrapper;

import app.core.ViewUtils;

public class DynamicListGridView extends VerticalGridViewFocusFix {
    public static final String TAG = "DynamicListGridView";
    public static final int DEFAULT_FOCUS_EDGE_POSITION = 0;
    /**
     * Adapter position where the top row starts; setFocusEdgePosition ignores negative values.
     */
    public int mFocusEdgePosition = DEFAULT_FOCUS_EDGE_POSITION;
    /**
     * Copy of the column count given to setNumColumns, used by the edge calculations.
     */
    public int mNumColumns = 1;
    public FocusDirectionEdgeHelper mFocusDirectionEdgeHelper;
    public IOnFocusEdgeListener mOnFocusEdgeListener;
    public ObservableWrapper<OnFocusToEdgeListener> mFocusEdgeListener = new ObservableWrapper<>();
    /**
     * Uptime in milliseconds of the last key-down, read and written only by dispatchKeyEvent.
     */
    public long mLastKeyEvent;

    public interface OnFocusToEdgeListener {
        void onFocusToEdge(int edge);
    }

    public DynamicListGridView(Context context) {
        super(context);
        init();
    }

    public DynamicListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DynamicListGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mFocusDirectionEdgeHelper = new FocusDirectionEdgeHelper();
    }


    /**
     * Passes the edge code to each observer the wrapper holds.
     */
    public final void notifyFocusEdge(int edge) {
        for (OnFocusToEdgeListener listener : mFocusEdgeListener.getObserver()) {
            listener.onFocusToEdge(edge);
        }
    }

    /**
     * Last position of the top row: with edge 0 and 3 columns, positions 0 to 2 form the top row,
     * so this returns 2.
     */
    public int canFocusOutMinIndex() {
        return mFocusEdgePosition + mNumColumns - 1;
    }

    /**
     * True only while this grid holds focus and the selected position lies in the top row, for
     * example 0 to 2 for edge 0 and 3 columns.
     */
    public boolean canFocusOutForUpAction() {
        return getSelectedPosition() <= mFocusEdgePosition + (mNumColumns - 1) && hasFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key-down event, throttled or not, restarts the 40 ms window, so a held key keeps
        // being swallowed while repeats stay under 40 ms apart.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        long keyDownTime = SystemClock.uptimeMillis();
        // Swallow key-down events that arrive less than 40 ms after the previous one.
        if (keyDownTime - mLastKeyEvent < 40) {
            mLastKeyEvent = keyDownTime;
            KLog.debug(TAG, "dispatchKeyEvent consume:%s, %s", event.getAction(), event.getKeyCode());
            return true;
        }
        mLastKeyEvent = keyDownTime;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = super.focusSearch(focused, direction);
        mFocusDirectionEdgeHelper.focusSearch(focused, nextView, direction);
        // Focus can move, so only the single IOnFocusEdgeListener may fire, on an up move that
        // lands on the child at the edge position; the edge-code notifications below run only when
        // focus would stay put.
        if (nextView != focused) {
            if (mOnFocusEdgeListener != null && direction == FOCUS_UP) {
                View item = ViewUtils.findChildOfGroup(nextView, this);
                if (item != null && getChildAdapterPosition(item) == getFocusEdgePosition()) {
                    mOnFocusEdgeListener.onEdgeFocused();
                }
            }
            return nextView;
        }

        // Maps the focused descendant to this grid's direct child so that its adapter position can
        // be read.
        View currentView = ViewUtils.findChildOfGroup(focused, this);
        int currentPosition = getChildAdapterPosition(currentView);

        // Up from any top-row position has nowhere to go, so observers get edge code 2.
        if (currentPosition <= mFocusEdgePosition + (mNumColumns - 1) && direction == FOCUS_UP) {
            notifyFocusEdge(2);
        } else {
            RecyclerView.Adapter adapter = getAdapter();
            if (adapter != null) {
                int itemCount = adapter.getItemCount();
                if (itemCount != 0 && direction == FOCUS_DOWN) {
                    // Down from the final item notifies observers with edge code 4.
                    if (currentPosition + 1 == itemCount) {
                        notifyFocusEdge(4);
                    } else if (mNumColumns > 1) {
                        // Moving down from the second-to-last row into an incomplete last row: jump to the last item.
                        int left = itemCount % mNumColumns;
                        // With 10 items and 3 columns, left is 1, so positions 7 and 8 pass and
                        // jump to item 9.
                        if (left > 0 && currentPosition >= itemCount - mNumColumns && currentPosition < itemCount - left) {
                            RecyclerView.ViewHolder viewHolder = findViewHolderForAdapterPosition(itemCount - 1);
                            // If the last item is not laid out, this falls through and returns the
                            // superclass result.
                            if (viewHolder != null) {
                                return viewHolder.itemView;
                            }
                        }
                    }
                }
            }
        }
        return nextView;
    }

    public void setFocusEdgePosition(int focusEdgePosition) {
        // A negative position leaves the previous edge in place.
        if (focusEdgePosition < 0) {
            return;
        }
        mFocusEdgePosition = focusEdgePosition;
    }

    public int getFocusEdgePosition() {
        return mFocusEdgePosition;
    }

    public void setOnFocusEdgeListener(IOnFocusEdgeListener onFocusEdgeListener) {
        this.mOnFocusEdgeListener = onFocusEdgeListener;
    }

    public void registerFocusEdgeListener(OnFocusToEdgeListener focusToEdgeListener) {
        this.mFocusEdgeListener.registerObserver(focusToEdgeListener);
    }

    public void unregisterFocusEdgeListener(OnFocusToEdgeListener focusToEdgeListener) {
        this.mFocusEdgeListener.unregisterObserver(focusToEdgeListener);
    }

    public void setFocusDirectionHelper(@NonNull FocusDirectionEdgeHelper focusDirectionEdgeHelper) {
        this.mFocusDirectionEdgeHelper = focusDirectionEdgeHelper;
    }

    public FocusDirectionEdgeHelper getFocusDirectionHelper() {
        return mFocusDirectionEdgeHelper;
    }

    @Override
    public void setNumColumns(int columns) {
        // Keeps the local copy in step so that the edge calculations use the current column count.
        super.setNumColumns(columns);
        this.mNumColumns = columns;
    }
}
