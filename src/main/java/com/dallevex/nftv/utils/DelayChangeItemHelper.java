/*
 * Debounces item changes. Each focused scheduleChange call restarts a delay on the main handler.
 * When the delay ends, the callback receives the target only if the view still has focus and the
 * target differs from currentItem. The helper never updates currentItem itself, so the owner must
 * keep it in step through setCurrentItem.
 */
package com.dallevex.nftv.utils;

import android.view.View;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;

public class DelayChangeItemHelper {
    public final View view;
    public final IChangeItemCallback callback;
    public final int delayMillis;
    public int currentItem;
    public int targetItem;

    public DelayChangeItemHelper(View view, IChangeItemCallback callback) {
        // The default debounce is 150 ms.
        this(view, callback, 150);
    }

    public DelayChangeItemHelper(View view, IChangeItemCallback callback, int delay) {
        this.view = view;
        this.callback = callback;
        this.delayMillis = delay;
    }

    public void cancelPending() {
        BaseApp.gMainHandler.removeCallbacks(this.changeRunnable);
    }

    public Runnable changeRunnable = new Runnable() {
        @Override
        public void run() {
            KLog.debug("DelayChangeItemHelper", "==%s, %s, %s==", Boolean.valueOf(DelayChangeItemHelper.this.view.hasFocus()), Integer.valueOf(DelayChangeItemHelper.this.currentItem), Integer.valueOf(DelayChangeItemHelper.this.targetItem));
            // Focus is checked again here, because it may have left the view during the delay.
            if (DelayChangeItemHelper.this.view.hasFocus() && DelayChangeItemHelper.this.currentItem != DelayChangeItemHelper.this.targetItem) {
                DelayChangeItemHelper.this.callback.onItemChanged(DelayChangeItemHelper.this.targetItem);
            }
        }
    };

    public int getCurrentItem() {
        return this.currentItem;
    }

    public void scheduleChange(boolean hasFocus, int targetPosition) {
        // Unfocused calls are ignored and leave any earlier pending change in place.
        if (hasFocus) {
            this.targetItem = targetPosition;
            // Removing before posting keeps at most one change pending. With current 2 and moves
            // to 3 then 4 inside the delay, only onItemChanged(4) fires.
            BaseApp.gMainHandler.removeCallbacks(this.changeRunnable);
            BaseApp.gMainHandler.postDelayed(this.changeRunnable, this.delayMillis);
        }
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    public interface IChangeItemCallback {
        void onItemChanged(int item);
    }
}
