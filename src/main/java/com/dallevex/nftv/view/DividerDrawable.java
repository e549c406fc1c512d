/*
 * LinearLayout reads a divider's intrinsic width and height to size the gap between its children;
 * this drawable answers only those two calls and ignores drawing, alpha and color filters.
 */
package com.dallevex.nftv.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * An empty divider for LinearLayout rows: it draws nothing and only gives the gap between the
 * children, from setSpace or, when no space was set, from its bounds.
 */
public class DividerDrawable extends Drawable {

    private int mVerticalSpace = 0;
    private int mHorizontalSpace = 0;

    public void setSpace(int verticalSpace, int horizontalSpace) {
        mVerticalSpace = verticalSpace;
        mHorizontalSpace = horizontalSpace;
    }

    @Override
    public int getIntrinsicHeight() {
        // Zero or less falls back to the bounds, which are 0 until someone sets them; for example,
        // setSpace(0, 24) gives width 24 and the bounds' height.
        return mVerticalSpace > 0 ? mVerticalSpace : getBounds().height();
    }

    @Override
    public int getIntrinsicWidth() {
        return mHorizontalSpace > 0 ? mHorizontalSpace : getBounds().width();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // TRANSPARENT matches a draw that paints nothing.
        return PixelFormat.TRANSPARENT;
    }
}
