/*
 * Invisible drawable whose only job is to hold a size: draw, setAlpha and setColorFilter do
 * nothing. Both setBounds overloads copy the new bounds' width and height into the intrinsic size,
 * so whatever bounds a layout assigns become the reported size. setIntrinsicSize goes the other
 * way and sets bounds at the origin.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 固定大小的空Drawable，只用来保留尺寸
 */
public class FixedSizeDrawable extends Drawable {

    /**
     * Stays 0x0 until bounds or an intrinsic size are set.
     */
    public int intrinsicWidth = 0;
    public int intrinsicHeight = 0;

    public final void applyBounds() {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight);
    }

    /**
     * Takes height first and width second; for example, setIntrinsicSize(40, 100) sets bounds (0,
     * 0, 100, 40).
     */
    public void setIntrinsicSize(int height, int width) {
        this.intrinsicHeight = height;
        this.intrinsicWidth = width;
        applyBounds();
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    /**
     * Only the size of the bounds is kept, not their position: bounds (10, 10, 60, 30) give 50x20.
     */
    public final void updateFromBounds() {
        Rect bounds = getBounds();
        intrinsicWidth = bounds.width();
        intrinsicHeight = bounds.height();
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
        updateFromBounds();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        updateFromBounds();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        //do nothing
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Matches a draw() that paints nothing.
        return PixelFormat.TRANSPARENT;
    }
}
