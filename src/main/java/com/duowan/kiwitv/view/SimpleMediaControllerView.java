/*
 * Draws a thin progress bar along the bottom edge of a view that starts hidden. show() makes it
 * visible and posts mShowProgress, which reads position and duration from the player returned by
 * the provider, stores them and redraws. It re-posts itself while the view is showing: on the next
 * whole second when the player is playing, otherwise every 500 ms. hide(), detaching and disabling
 * all remove the pending callback. Media key events are never consumed.
 */
package com.duowan.kiwitv.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.R;

/**
 * 极简播放控制器，现在只负责显示进度条
 */
public class SimpleMediaControllerView extends View implements MediaController {
    //控制器显示和消失监听器
    private MediaController.OnVisibilityChangeListener mListener;
    //播放器
    private MediaController.MediaPlayerProvider mPlayerProvider;
    //当前播放位置
    private long mCurrPosition;
    //影片时长
    private long mDuration;
    /**
     * One paint is shared by the background and foreground rectangles; its colour is switched
     * before each draw.
     */
    private Paint mPaint;

    private Rect mProgressFgRect;//进度条前景
    private Rect mProgressBgRect;//进度条背景
    private int mLineHeight = 10;//进度条宽度默认值
    private final int LINE_BG_COLOR = 0x80FFFFFF; //进度条背景灰白色
    private final int LINE_FG_COLOR = 0xFFFF9600;//进度条前景橙黄色

    public SimpleMediaControllerView(Context context) {
        super(context);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public SimpleMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The dimension resource replaces the default of 10, so the bar thickness depends on
        // screen density.
        mLineHeight = getResources().getDimensionPixelOffset(R.dimen.dph10);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);//填充模式
        mProgressFgRect = new Rect();
        mProgressBgRect = new Rect();
        // The view starts hidden so the first show() call passes its visibility check and starts
        // polling.
        setVisibility(GONE);//默认不可见
    }

    private boolean mAttachedToWindow = false;

    @Override
    public void show() {
        // Returning early when already visible stops a second runnable from being posted and stops
        // the listener from being notified twice.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        post(mShowProgress);
        if (mListener != null) { mListener.onVisibilityChange(true); }
    }

    @Override
    public void show(long timeout) {
        // The timeout is ignored, so the bar stays visible until hide() is called.
        show();
    }

    @Override
    public void hide() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        setVisibility(GONE);
        removeCallbacks(mShowProgress);
        if (mListener != null) { mListener.onVisibilityChange(false); }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            // Disabling only stops the polling loop. It is restarted only by show() when the view
            // is hidden.
            removeCallbacks(mShowProgress);
        }
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setMediaPlayerProvider(MediaPlayerProvider provider) {
        this.mPlayerProvider = provider;
    }

    private ISimpleVideoPlayer getTvPlayerView() {
        if (mPlayerProvider != null) {
            return mPlayerProvider.getPlayer();
        }
        return null;
    }

    private long setProgress() {
        ISimpleVideoPlayer player = getTvPlayerView();
        if (player == null) {
            // With no player, 0 is returned without invalidating, so the last drawn values stay on
            // screen.
            return 0;
        }
        mCurrPosition = player.getCurrentPosition();
        mDuration = player.getDuration();
        // Clamping keeps the foreground from running past the track; for example, a position of
        // 61000 with a duration of 60000 draws as 60000.
        mCurrPosition = Math.min(mCurrPosition, mDuration);
        invalidate();
        return mCurrPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        mAttachedToWindow = false;
        removeCallbacks(mShowProgress);
        super.onDetachedFromWindow();
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            // Removing any queued copy first keeps at most one pending instance of the runnable.
            removeCallbacks(mShowProgress);
            ISimpleVideoPlayer player = getTvPlayerView();
            if (player == null || !mAttachedToWindow) {
                return;
            }
            long pos = setProgress();
            if (isShowing()) {
                // While playing, the delay lines the next update up with the next whole second: at
                // pos 12340, 12340 % 1000 = 340, so it waits 660 ms and fires near 13000. While
                // paused, it polls every 500 ms.
                postDelayed(mShowProgress, player.isPlaying() ? (1000 - (pos % 1000)) : 500);
            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        //画进度条背景
        mProgressBgRect.left = getPaddingLeft();
        mProgressBgRect.bottom = getHeight() - getPaddingBottom();
        mProgressBgRect.top = mProgressBgRect.bottom - mLineHeight;
        mProgressBgRect.right = getWidth() - getPaddingRight();
        mPaint.setColor(LINE_BG_COLOR);
        canvas.drawRect(mProgressBgRect, mPaint);
        //画进度条
        if (mDuration >= 0) {
            mProgressFgRect.left = mProgressBgRect.left;
            mProgressFgRect.top = mProgressBgRect.top;
            mProgressFgRect.bottom = mProgressBgRect.bottom;
            // The foreground width is the track width scaled by position over duration; for
            // example, a 400 px track at 30000 of 120000 gives 100 px.
            mProgressFgRect.right = mProgressFgRect.left + (int)((mProgressBgRect.right - mProgressBgRect.left) * (mCurrPosition * 1.0f / mDuration));
            mPaint.setColor(LINE_FG_COLOR);
            canvas.drawRect(mProgressFgRect, mPaint);
        }
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return mLineHeight;
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        // The minimum width is twice the bar thickness, so the bar can still be seen with no width
        // constraint.
        return mLineHeight * 2;
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result; // View的宽高
        int specMode = MeasureSpec.getMode(measureSpec);//返回mode值，即UNSPECIFIED, EXACTLY, AT_MOST
        int specSize = MeasureSpec.getSize(measureSpec);//返回尺寸大小，即实际给的大小;
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // For AT_MOST, the width takes the larger of the needed and available sizes, so the bar
        // fills the parent, while the height takes the smaller, so it stays at the bar thickness.
        // For example, with no padding, a thickness of 10 and AT_MOST 500 gives width 500 and
        // height 10.
        if (specMode != MeasureSpec.EXACTLY) {//非精确尺寸时，使用建议的最小尺寸加内边距；
            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (specMode == MeasureSpec.AT_MOST) {
                result = isWidth ? Math.max(result, specSize) : Math.min(result, specSize);//AT_MOST时宽取大值，高取小值；
            }
        } else {
            result = specSize;
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec, true), measure(heightMeasureSpec, false));
    }

    @Override
    public boolean dispatchMediaKeyEvent(KeyEvent event) {
        // Returning false lets the caller handle every media key itself.
        return false;
    }

    @Override
    public boolean isOKPress(int keyCode) {
        return false;
    }
}
