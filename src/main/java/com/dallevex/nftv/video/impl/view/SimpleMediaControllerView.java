/*
 * Draws a thin playback progress bar along the bottom edge of the view, over a translucent track,
 * and implements the MediaController show/hide contract. While the bar is visible and attached, a
 * self-reposting runnable pulls position and duration from the player given by the
 * MediaPlayerInfoProvider, stores them in shared fields and invalidates. onDraw then turns those
 * fields into rectangle widths. The view starts GONE, so show() must be called before any refresh
 * happens.
 */
package com.dallevex.nftv.video.impl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.video.api.player.IVideoPlayerApi;
import com.dallevex.nftv.video.api.view.MediaController;
import com.dallevex.nftv.video.impl.R;

/**
 * 一个简单的视频播放图层
 * <p>
 * 由进度条和背景构成
 */
public class SimpleMediaControllerView extends View implements MediaController {

    public SimpleMediaControllerView(Context context) {
        super(context);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The default is replaced in init() by a dimension resource; it sets the bar thickness and the
     * suggested minimum size.
     */
    private int mLineHeight = 10;

    /**
     * The track is half-transparent white and the filled part is opaque orange, both as ARGB.
     */
    private final int LINE_BG_COLOR = 0x80ffffff;
    private final int LINE_FG_COLOR = 0xffff9600;


    private Paint mPaint;
    private Rect mProgressBgRect;
    private Rect mProgressFgRect;

    /**
     * Written by setProgress() and read by onDraw(); the position is clamped so it never exceeds
     * the duration.
     */
    private long mCurrPosition, mDuration;

    private MediaPlayerInfoProvider mPlayerProvider;
    private OnVisibilityChangeListener mListener;

    private void init() {
        mLineHeight = getResources().getDimensionPixelOffset(R.dimen.dph10);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);

        mProgressFgRect = new Rect();
        mProgressBgRect = new Rect();

        // Starting GONE lets the first show() pass its visibility check and start the refresh
        // loop.
        setVisibility(GONE);
    }

    @Override
    public void show() {
        // Repeated calls do nothing, so the listener fires only on a real change and only one loop
        // is started.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);

        post(mShowProgress);

        if (mListener != null) {
            mListener.onVisibilityChanged(true);
        }
    }

    public void show(long timeout) {
        show();
    }

    @Override
    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(GONE);

        // Stops the refresh loop while hidden; show() posts it again.
        removeCallbacks(mShowProgress);

        if (mListener != null) {
            mListener.onVisibilityChanged(false);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(!enabled){
            // Disabling cancels the pending refresh, but enabling again does not restart it.
            removeCallbacks(mShowProgress);
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean isOKPress(int keyCode) {
        return false;
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        return false;
    }

    public void showAlways() {

    }

    @Override
    public void setMediaPlayerInfoProvider(MediaPlayerInfoProvider provider) {
        mPlayerProvider = provider;
    }

    private IVideoPlayerApi getTvPlayerView() {
        if (mPlayerProvider != null) {
            return mPlayerProvider.getPlayer();
        }

        return null;
    }

    /**
     * Returns 0 without touching the stored values when there is no player; otherwise it returns
     * the clamped position.
     */
    private long setProgress() {
        IVideoPlayerApi playerView = getTvPlayerView();

        if (playerView == null) {
            return 0;
        }

        mCurrPosition = playerView.getPosition();
        mDuration = playerView.getDuration();

        mCurrPosition = Math.min(mCurrPosition, mDuration);

        invalidate();

        return mCurrPosition;
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Clears any queued copy first, so at most one refresh is pending whether this run was
            // posted by show() or by itself.
            removeCallbacks(mShowProgress);
            IVideoPlayerApi playerView = getTvPlayerView();
            // Ends the loop once the view is detached, even if a run was already queued.
            if (playerView == null || !mAttachedToWindow) {
                return;
            }
            long pos = setProgress();

            if (isShowing()) {
                // While playing, the next run lands on the next whole second: at pos 2300 the
                // delay is 1000-300=700 ms, so it fires near 3000. While paused it polls every 500
                // ms.
                postDelayed(mShowProgress, playerView.isPlaying() ? 1000 - (pos % 1000) : 500);
            }
        }
    };

    private boolean mAttachedToWindow = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before the callbacks are removed, so a run already in progress will
        // not post again.
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        mProgressBgRect.left = getPaddingLeft();
        mProgressBgRect.bottom = getHeight() - getPaddingBottom();
        // The bar sits on the bottom padding edge, mLineHeight tall, and spans the width inside
        // the padding.
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight();

        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRect(mProgressBgRect, mPaint);

        // With a negative duration only the empty track is drawn.
        if (mDuration < 0) {
            return;
        }

        mProgressFgRect.left = mProgressBgRect.left;
        mProgressFgRect.top = mProgressBgRect.top;
        mProgressFgRect.bottom = mProgressBgRect.bottom;


        // For pos 30000 and duration 120000 the factor is 0.25, so a 400 px track gets a 100 px
        // filled part.
        float factor = mCurrPosition * 1f / mDuration;
        mProgressFgRect.right = mProgressFgRect.left + (int) ((mProgressBgRect.right - mProgressBgRect.left) * factor);

        mPaint.setColor(LINE_FG_COLOR);
        canvas.drawRect(mProgressFgRect, mPaint);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return mLineHeight;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return mLineHeight * 2;
    }

    /**
     * EXACTLY takes the given size. Other modes start from the padding plus the suggested minimum.
     * AT_MOST then widens the width to the available space but caps the height: with an AT_MOST
     * height of 200, zero padding and a line height of 10, the result is 10.
     */
    private int measure(int measureSpec, boolean isWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();

        if (specMode == MeasureSpec.EXACTLY) {//明确指定了
            result = specSize;
        } else {
            // 先设置为预设值
            result = padding
                    + (isWidth ? getSuggestedMinimumWidth()
                    : getSuggestedMinimumHeight());

            if (specMode == MeasureSpec.AT_MOST) {//一般为WRAP_CONTENT;宽度撑满,高度不可超过指定值
                if (isWidth) {
                    result = Math.max(result, specSize);
                } else {
                    result = Math.min(result, specSize);
                }
            }
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec, true),
                measure(heightMeasureSpec, false));
    }
}
