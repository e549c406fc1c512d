/*
 * Draws a circular progress ring: a full background circle, then a foreground arc starting at the
 * top whose sweep is mProgress divided by mMaxProgress of a full turn. One Paint and one RectF are
 * created at construction and reused on every draw. The setters only store values, so a change
 * shows on the next draw pass.
 */
package com.dallevex.nftv.room.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.room.common.R;

import app.core.MathUtils3;

public class CircleProgressBar extends View {

    /**
     * These are read from the application context when the class loads, so BaseApp.gContext must
     * already be set before the class is first used.
     */
    public final static int DP_PROGRESS_PADDING = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dph2);
    public final static int DP_TEXT_PADDING = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw6);

    public Paint mPaint;
    public RectF mRectF;

    //进度条的宽度
    public int mCircleWidth = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw6);
    public int mProgressBgColor = Color.parseColor("#7FFFFFFF");
    public int mProgressColor = Color.parseColor("#FFFFFF");
    public int mProgressTextColor = Color.parseColor("#444444");
    public int mProgressTextSize = BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw16);


    //进度条的最大刻度
    public int mMaxProgress = 100;
    //进度条的进度
    public int mProgress = 0;


    public CircleProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Round caps give the arc rounded ends.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectF = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        //画进度条背景
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mProgressBgColor);
        // The radius comes from the width alone; for width 100 and padding 2 the circle is centred
        // at (50, height/2) with radius 48.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - DP_PROGRESS_PADDING, mPaint);
        //画进度条
        mPaint.setColor(mProgressColor);

        // The arc's oval uses the same inset, so on a square view it lies exactly on the
        // background circle.
        mRectF.left = DP_PROGRESS_PADDING;
        mRectF.top = DP_PROGRESS_PADDING;
        mRectF.right = width - DP_PROGRESS_PADDING;
        mRectF.bottom = height - DP_PROGRESS_PADDING;
        // Progress 25 of 100 gives 90 degrees, and 1 of 7 gives 51.43, truncated to 51; the
        // divisor passes through MathUtils3.max with 1, so a max of 0 does not divide by zero.
        int sweepAngle = (int) (mProgress * 1.0 / MathUtils3.max(mMaxProgress, 1) * 360);
        // Starting at -90 degrees puts the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(mRectF, -90, sweepAngle, false, mPaint);
    }

    /**
     * 设置进度条的进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        // Only stores the value; the ring changes on the next draw pass.
        this.mProgress = progress;
    }

    /**
     * 设置进度条的宽度
     *
     * @param circleWidth
     */
    public void setCircleWidth(int circleWidth) {
        this.mCircleWidth = circleWidth;
    }

    /**
     * 设置进度条的背景色
     *
     * @param circleBgColor
     */
    public void setProgressBgColor(int circleBgColor) {
        this.mProgressBgColor = circleBgColor;
    }

    /**
     * 设置进度条的颜色
     *
     * @param progressColor
     */
    public void setProgressColor(int progressColor) {
        this.mProgressColor = progressColor;
    }

    /**
     * 设置进度条内部文字的颜色
     *
     * @param progressTextColor
     */
    public void setProgressTextColor(int progressTextColor) {
        this.mProgressTextColor = progressTextColor;
    }

    /**
     * 设置进度条文字的字号
     *
     * @param textSize
     */
    public void setProgressTextSize(int textSize) {
        this.mProgressTextSize = textSize;
    }

    /**
     * 设置进度条最大刻度
     * @param maxProgress
     */
    public void setMaxProgress(int maxProgress) {
        this.mMaxProgress = maxProgress;
    }
}
