/*
 * Draws one half of a two-part percentage bar as a filled shape, with rounded corners on its outer
 * end and a slanted edge on its inner end. Callers set the side, corner radius and colours through
 * setDirection and resize the view through setWidth. Each onDraw rebuilds the shared Path from the
 * current size and side, and applies any pending colour to the shared Paint before filling. The
 * left and right outlines slant by 5/6 of the height across the full height, so a left piece and a
 * right piece can meet along their slanted edges.
 */
package com.dallevex.nftv.live.match.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MatchPercentCornerView extends View implements IMatchPercentView {

    public Paint paint;
    public LinearGradient gradient;
    public Path path;
    public boolean leftSide = true;
    public int radius;
    /**
     * Colours waiting to be applied. startColor is cleared once a solid colour reaches the paint,
     * but it stays set while a gradient pair is in use.
     */
    public Integer startColor = null, endColor = null;

    public MatchPercentCornerView(Context context) {
        super(context);
        initPaint();
    }

    public MatchPercentCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MatchPercentCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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

    public final void applyColor(int width, int height){
        // A solid colour is applied once and then consumed, so later draws reuse the paint
        // unchanged. The gradient is built only once, running diagonally across the view at the
        // size of the first draw, and is then reused on every draw.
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
    }

    /**
     * The outline runs clockwise from the top of the left edge. With width 200 and height 60, the
     * slanted edge runs from (200, 0) down to (150, 60). Each corner is a quadratic curve whose
     * control point is the rectangle corner, and it covers radius pixels along both edges.
     */
    public final void buildLeftPath(int width, int height){
        applyColor(width, height);

        // 左边的三角形 寻址 注意先把原来的路径去掉
        path.reset();

        //左上角开始 顺时针
        path.moveTo(0, radius);

        // 左上圆角
        path.quadTo( 0,0,radius,0);

        //上
        path.lineTo(width,0);

        // 斜线
        path.lineTo(width-height*5/6f,height);

        // 下
        path.lineTo(radius,height);

        // 左下圆角
        path.quadTo( 0,height,0,height-radius);

        path.lineTo(0,radius);
        //闭合路径
        path.close();
    }

    /**
     * This is the mirrored outline. The slanted edge runs from (0, height) up to (height*5/6, 0),
     * which is (50, 0) for height 60, and the two right corners are rounded with radius.
     */
    public final void buildRightPath(int width, int height){
        applyColor(width, height);

        path.reset();

        //右边左上角开始 顺时针
        path.moveTo(height*5/6f, 0);

        //上
        path.lineTo(width-radius,0);
        // 右上圆角
        path.quadTo(width,0, width,radius);

        // 右
        path.lineTo(width,height-radius);
        // 右下圆角
        path.quadTo(width,height,width-radius,height);

        // 下
        path.lineTo(0,height);

        // 斜线
        path.lineTo(height*5/6f,0);

        //闭合路径
        path.close();
    }

    @Override
    public void setDirection(boolean isLeft, int radius, @NonNull int... colors) {
        // Only colors[0] is required, and an empty array throws ArrayIndexOutOfBoundsException.
        // When only one colour is passed, endColor keeps any value set by an earlier call.
        this.leftSide = isLeft;
        this.radius = radius;
        startColor = colors[0];
        if (colors.length > 1) {
            endColor = colors[1];
        }
        // This only schedules a redraw; the new colours reach the paint in applyColor during that
        // draw.
        invalidate();
    }

    @Override
    public void setWidth(int width) {
        // Returning early on an equal width avoids a needless relayout. The view must already have
        // layout params, because getLayoutParams() is dereferenced directly.
        if (getWidth() == width) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        requestLayout();
    }
}
