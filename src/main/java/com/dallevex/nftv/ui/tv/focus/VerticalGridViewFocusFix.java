package com.dallevex.nftv.ui.tv.focus;

import android.content.Context;
import android.os.SystemClock;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Leanback vertical grid that drops any key event arriving within 40 ms of the previous one.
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
        // drop key events that follow the previous one within 40 ms
        long curTime = SystemClock.uptimeMillis();
        // Every event counts, including key ups and Back, and a dropped event also restarts the
        // window, so a steady stream under 40 ms apart is dropped entirely after the first.
        if (curTime - mLastKeyEvent < 40) {
            mLastKeyEvent = curTime;
            return true;
        }
        mLastKeyEvent = curTime;
        return super.dispatchKeyEvent(event);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = super.onKeyDown(keyCode, event);
        return ret;
    }

}
