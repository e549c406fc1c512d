package com.dallevex.ui.tv.focus;

import android.content.Context;
import android.os.SystemClock;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class VerticalGridViewFocusFix extends VerticalGridView {

    /**
     * uptimeMillis of the last key event, swallowed ones included. It starts at 0, so the first
     * event is never dropped.
     */
    private long mLastKeyEvent;

    public VerticalGridViewFocusFix(Context context) {
        super(context);
        init();
    }

    public VerticalGridViewFocusFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalGridViewFocusFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * 距离上一次按键不足 40ms 的按下事件直接消费掉，不再分发；抬起事件总是分发
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        long current = SystemClock.uptimeMillis();
        // Throttle: key down events less than 40 ms after the previous event are consumed; key up
        // events are always dispatched. For example,
        // events at 100, 130 and 160 ms: 130 is dropped, and so is 160, because the dropped 130
        // event also reset the timer. A held key repeating faster than 40 ms therefore keeps being
        // dropped after the first event.
        if (event.getAction() == KeyEvent.ACTION_DOWN && current - mLastKeyEvent < 40) {
            mLastKeyEvent = current;
            return true;
        }
        // Updated before dispatch, so the gap is measured from the last event received, not the
        // last one dispatched.
        mLastKeyEvent = current;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }
}
