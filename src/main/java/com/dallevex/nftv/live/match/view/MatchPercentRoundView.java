/*
 * Draws one half of a two-part percentage bar with a semicircular outer end, whose diameter is the
 * view height, and a slanted inner edge. On each onDraw, applyColorAndOval refreshes the shared
 * paint and the cap rectangle for the current side and size, then the shared Path is rebuilt and
 * filled. Both outlines slant by height/2 * 3/4, about 3/8 of the height, across the full height,
 * so a left piece and a right piece have the same slope. The radius passed to setDirection is not
 * used.
 */
package com.dallevex.nftv.live.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MatchPercentRoundView extends View implements IMatchPercentView {

    public Paint paint;
    public LinearGradient gradient;
    public Path path;
    public RectF oval;
    public boolean leftSide = true;
    public Integer startColor = null, endColor = null;

    public MatchPercentRoundView(Context context) {
        super(context);
        initPaint();
    }

    public MatchPercentRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MatchPercentRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        path = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0);// 背景透明
        final int width = getWidth();
        final int height = getHeight();

        // When the width is zero or less, for example before the first layout, nothing is drawn.
        if (width <= 0) {
            return;
        }

        if (leftSide) {
            buildLeftPath(width, height);
        } else {
            buildRightPath(width, height);
        }

        canvas.drawPath(path, paint);
    }

    /**
     * Colour rules match MatchPercentCornerView. The cap rectangle is updated on every draw
     * from the current side and size.
     */
    public final void applyColorAndOval(int width, int height){
        if (startColor != null) {
            if (endColor == null) {// 纯色
                paint.setColor(startColor);
                startColor = null;
            } else {// 渐变色
                if (gradient == null) {
                    gradient = new LinearGradient(0, 0, width, height, startColor, endColor, Shader.TileMode.CLAMP);
                    paint.setShader(gradient);
                }
            }
        }

        // The rectangle is created on the first draw and then reused; only its bounds change
        // afterwards.
        if (oval == null) {
            oval = new RectF();
        }
        // The cap is a square with side equal to the height, placed at the outer end. With width
        // 200 and height 40, the right cap spans x 160 to 200.
        if (leftSide) {
            oval.set(0, 0, height, height);
        } else {// 右侧弧形
            oval.set(width - height, 0, width, height);
        }
    }

    /**
     * The outline starts at the bottom of the cap circle, using integer division for height/2.
     * arcTo then sweeps 180 degrees clockwise from 90 (the bottom, since y grows downwards) round
     * the left side to 270 (the top). With height 40, the slanted edge then runs from (width, 0)
     * down to (width - 15, 40).
     */
    public final void buildLeftPath(int width, int height){
        applyColorAndOval(width, height);

        // 左边的三角形 寻址 注意先把原来的路径去掉
        path.reset();

        //左下角开始 顺时针
        path.moveTo(height/2, height);// 半圆形
        path.arcTo(oval,90, 180);

        //上
        path.lineTo(width, 0);

        // 斜线
        path.lineTo(width-height/2*3/4f,height);

        // 下
        path.lineTo(height/2,height);

        //闭合路径
        path.close();
    }

    /**
     * The arc sweeps from -90 (top) through 0 (right) to 90 (bottom) and ends at (width - round,
     * height). The slanted edge runs from (0, height) up to (round*3/4, 0), which is (15, 0) for
     * height 40.
     */
    public final void buildRightPath(int width, int height){
        applyColorAndOval(width, height);

        int round = height/2;
        path.reset();

        //右边左上角开始 顺时针
        path.moveTo(width-round, 0);

        path.arcTo(oval,-90, 180);

        // 下
        path.lineTo(0,height);

        // 斜线
        path.lineTo(round*3/4f,0);

        // 上
        path.lineTo(width-round,0);

        //闭合路径
        path.close();
    }

    @Override
    public void setDirection(boolean isLeft, int radius, @NonNull int... colors) {
        this.leftSide = isLeft;
        // radius is ignored because the ends are always half circles sized by the height.
        // colors[0] must exist, and with a single colour endColor keeps any earlier value.
        startColor = colors[0];
        if (colors.length > 1) {
            endColor = colors[1];
        }
        invalidate();
    }

    @Override
    public void setWidth(int width) {
        // Without layout params the call does nothing. Unlike MatchPercentCornerView, it does not
        // skip a width that is unchanged.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        layoutParams.width = width;
        // setLayoutParams stores the params and requests a new layout with the new width.
        setLayoutParams(layoutParams);
        invalidate();
    }
}
