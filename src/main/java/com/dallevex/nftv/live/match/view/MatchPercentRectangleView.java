/*
 * Shows two opposing values as a horizontal bar split at its centre. A dim full-width track is
 * drawn first, then a left segment growing leftwards from the middle and a right segment growing
 * rightwards. setValues turns the two values and their entrance strings into segment lengths,
 * given as fractions of half the width. It also picks a paint for each side, giving the side that
 * is ahead its own colour and the other side the lost colour. onDraw only reads that state, and
 * getLeftColor and getRightColor return the colours chosen by the last setValues.
 */
package com.dallevex.nftv.live.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.live.R;

public class MatchPercentRectangleView extends View {
    // 默认的颜色
    public final static int COLOR_DEFAULT = 0x26ffffff;
    public final static int COLOR_LEFT = 0xff0a66ff;
    public final static int COLOR_RIGHT = 0xffee2940;
    public final static int COLOR_LOST = 0x4dffffff;

    public Paint paintDefault, paintLeft, paintRight, paintLost;
    /**
     * Each of these points at one of the four paints above, and both stay null until setValues
     * runs.
     */
    public Paint drawPaintLeft, drawPaintRight;
    /**
     * Every branch of setValues leaves both fractions above zero, so a zero value means no values
     * have been set yet.
     */
    public float leftPercent = 0, rightPercent = 0;
    /**
     * Both are 0 until the first setValues.
     */
    public int lastLeftColor = 0, lastRightColor = 0;

    /**
     * Computed once, when the class loads, from the application context rather than this view's
     * context. It is used as a stroke width because the bars are drawn as lines.
     */
    public final static int LINE_HEIGHT = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dph8) * 2;
    public MatchPercentRectangleView(Context context) {
        super(context);
        initPaints();
    }

    public MatchPercentRectangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public MatchPercentRectangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        paintDefault = new Paint();
        paintDefault.setStyle(Paint.Style.FILL);
        paintDefault.setAntiAlias(true);
        paintDefault.setColor(COLOR_DEFAULT);

        paintLeft = new Paint();
        paintLeft.setStyle(Paint.Style.FILL);
        paintLeft.setAntiAlias(true);
        paintLeft.setColor(COLOR_LEFT);

        paintRight = new Paint();
        paintRight.setStyle(Paint.Style.FILL);
        paintRight.setAntiAlias(true);
        paintRight.setColor(COLOR_RIGHT);

        paintLost = new Paint();
        paintLost.setStyle(Paint.Style.FILL);
        paintLost.setAntiAlias(true);
        paintLost.setColor(COLOR_LOST);

        // The lines are drawn along y = 0 and a stroke is centred on its line, so half of this
        // width lies above the view's top edge.
        paintDefault.setStrokeWidth(LINE_HEIGHT);
        paintLeft.setStrokeWidth(LINE_HEIGHT);
        paintRight.setStrokeWidth(LINE_HEIGHT);
        paintLost.setStrokeWidth(LINE_HEIGHT);
    }

    public int getLeftColor() {
        return lastLeftColor;
    }

    public int getRightColor() {
        return lastRightColor;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        if (width <= 0) {
            return;
        }
        // Stops drawing before the first setValues, while drawPaintLeft and drawPaintRight are
        // still null.
        if (leftPercent == 0 || rightPercent == 0) {
            return;
        }
        // 从中点分别向左右两侧画
        int halfWidth = width >> 1;
        // With width 200 and leftPercent 0.7, the left segment runs from x 100 to x 30. The track
        // is drawn first so the two segments cover it.
        canvas.drawLine(0, 0, width, 0, paintDefault);
        canvas.drawLine(halfWidth, 0, halfWidth - halfWidth * leftPercent, 0, drawPaintLeft);
        canvas.drawLine(halfWidth, 0, halfWidth + halfWidth * rightPercent, 0, drawPaintRight);
    }

    public void setValues(String leftEntrance, double left, String rightEntrance, double right) {
        // With both entrances present, the branch is chosen by the signs of left and right.
        if (!FP.empty(leftEntrance) && !FP.empty(rightEntrance)) {
            // 双正
            if (left > 0 && right > 0) {
                // Each side gets its share of the total: left 3 and right 1 give 0.75 and 0.25.
                // The larger value gets its colour, and a tie colours both sides.
                double allValues = left + right;
                leftPercent = clampPercent((float) (left / allValues));
                rightPercent = clampPercent((float) (right / allValues));

                if (left == right) {// 平
                    drawPaintLeft = paintLeft;
                    drawPaintRight = paintRight;

                    lastLeftColor = COLOR_LEFT;
                    lastRightColor = COLOR_RIGHT;

                } else if (left > right) {// 赢了
                    drawPaintLeft = paintLeft;
                    drawPaintRight = paintLost;

                    lastLeftColor = COLOR_LEFT;
                    lastRightColor = COLOR_LOST;

                } else {// 输了
                    drawPaintLeft = paintLost;
                    drawPaintRight = paintRight;

                    lastLeftColor = COLOR_LOST;
                    lastRightColor = COLOR_RIGHT;
                }

            } else if (left < 0 && right < 0) {// 双负
                // Equal negative values split the bar evenly, and both sides get the lost colour.
                if (left == right) {// 平
                    leftPercent = 0.5f;
                    rightPercent = 0.5f;

                    drawPaintLeft = paintLost;
                    drawPaintRight = paintLost;

                    lastLeftColor = COLOR_LOST;
                    lastRightColor = COLOR_LOST;
                } else {
                    // 取绝对值，加起来不为负
                    left = -left;
                    right = -right;
                    // After negation, left -1 and right -3 become 1 and 3, giving shares of 0.25
                    // and 0.75. The side with the smaller magnitude, here left, gets its colour
                    // even though its segment is the shorter one.
                    double allValues = left + right;
                    leftPercent = clampPercent((float) (left / allValues));
                    rightPercent = clampPercent((float) (right / allValues));

                    if (left < right) {// 赢了
                        drawPaintLeft = paintLeft;
                        drawPaintRight = paintLost;

                        lastLeftColor = COLOR_LEFT;
                        lastRightColor = COLOR_LOST;
                    } else {// 输了
                        drawPaintLeft = paintLost;
                        drawPaintRight = paintRight;

                        lastLeftColor = COLOR_LOST;
                        lastRightColor = COLOR_RIGHT;
                    }
                }
            } else if (left >= 0 && right <= 0 && left > right) {// 正赢
                // When the signs are mixed or one side is zero, fixed shares replace ratios and
                // the side ahead gets 0.9. Left 5 with right -2 lands here.
                leftPercent = 0.9f;
                rightPercent = 0.1f;

                drawPaintLeft = paintLeft;
                drawPaintRight = paintLost;

                lastLeftColor = COLOR_LEFT;
                lastRightColor = COLOR_LOST;

            } else if (left <= 0 && right >= 0 && right > left) {// 正输
                // This is the mirror case; for example, left 0 with right 4 lands here.
                leftPercent = 0.1f;
                rightPercent = 0.9f;

                drawPaintLeft = paintLost;
                drawPaintRight = paintRight;

                lastLeftColor = COLOR_LOST;
                lastRightColor = COLOR_RIGHT;
            } else {
                // Only both values at 0, or a NaN, reach this branch. Both segments then fill
                // their half, and both use the lost colour.
                leftPercent = 1.0f;
                rightPercent = 1.0f;

                drawPaintLeft = paintLost;
                drawPaintRight = paintLost;

                lastLeftColor = COLOR_LOST;
                lastRightColor = COLOR_LOST;
            }
        } else if (FP.empty(leftEntrance)) {// 没有左边，全显示右边
            // This branch also runs when both entrances are empty, and in every case the left side
            // gets the short segment in the lost colour.
            leftPercent = 0.1f;
            drawPaintLeft = paintLost;
            if (FP.empty(rightEntrance)) {// 都没有
                rightPercent = 0.1f;

                lastRightColor = COLOR_LOST;

                drawPaintRight = paintLost;
            } else {
                rightPercent = 0.9f;

                lastRightColor = COLOR_RIGHT;

                drawPaintRight = paintRight;
            }

            lastLeftColor = COLOR_LOST;


        } else {// 没有右边，全显示左边
            // Only the left entrance is present here, so the values are ignored and the left side
            // gets the long coloured segment.
            leftPercent = 0.9f;
            drawPaintLeft = paintLeft;

            rightPercent = 0.1f;
            drawPaintRight = paintLost;

            lastLeftColor = COLOR_LEFT;
            lastRightColor = COLOR_LOST;
        }

        // invalidate only requests a new onDraw, which reads the fields set above.
        invalidate();
    }

    // 区间内缩，最大显示90%，最小显示10%
    public final float clampPercent(float percent) {
        // Since the two shares sum to 1, clamping one to 0.1 goes with clamping the other to 0.9.
        // For example, 0.05 and 0.95 become 0.1 and 0.9, which keeps the shorter segment visible.
        if (percent < 0.1f) {
            return 0.1f;
        }

        if (percent > 0.9f) {
            return 0.9f;
        }

        return percent;
    }
}
