/*
 * VideoView that ignores the parent's measure specs and never takes focus. Its size starts at the
 * dpw844 by dpw474 dimensions and can be changed with reSize.
 */
package com.dallevex.nftv.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;

public class AdVideoView extends VideoView {
    /**
     * Read once when the class loads, through the application context, so BaseApp.gContext must be
     * set before this class is first used.
     */
    private static final int VIDEO_WIDTH = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw844);
    private static final int VIDEO_HEIGHT = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw474);

    private int mWidth = VIDEO_WIDTH;

    private int mHeight = VIDEO_HEIGHT;

    public AdVideoView(Context context) {
        super(context);
        init();
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are ignored; the view always reports mWidth by mHeight, whatever its layout
        // params say.
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Only stores the size; it takes effect the next time the view is measured.
     */
    public void reSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    // The view never takes focus
    @Override
    public void setFocusable(int focusable) {
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
    }

    /**
     * Returning false refuses every focus request, whatever the direction.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return false;
    }
}
