package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.os.SystemClock;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Leanback vertical grid that drops any key down event arriving within 40 ms of the previous key event.
 */
public class VerticalGridViewFocusFix extends VerticalGridView {

    public long mLastKeyEvent;

    public VerticalGridViewFocusFix(Context context) {
        super(context);
        initView();
    }

    public VerticalGridViewFocusFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerticalGridViewFocusFix(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // drop key down events that follow the previous key event within 40 ms
        long curTime = SystemClock.uptimeMillis();
        // Only key downs are dropped, but every event, including key ups and Back, restarts the
        // window, so a steady stream of downs under 40 ms apart is dropped entirely after the first.
        if (event.getAction() == KeyEvent.ACTION_DOWN && curTime - mLastKeyEvent < 40) {
            mLastKeyEvent = curTime;
            return true;
        }
        mLastKeyEvent = curTime;
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
