/*
 * Lines up its layers one after another along the orientation. It turns each child's intrinsic
 * size, MarginLabel margin and the divider into a left or top layer inset, and reports the total
 * as its own intrinsic size. updateSize runs at construction and again on each setBounds and
 * onBoundsChange, so the sizes are re-read from the children every time. setBounds ignores the
 * requested right and bottom edges and sizes the drawable to that intrinsic size.
 */
package com.dallevex.ui.tv.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

/**
 * 按水平或垂直方向依次排列各 layer 的 Drawable
 */
public class LinearDrawable extends LayerDrawable implements MarginLabel {

    private static final Rect ZERO_BOUNDS_RECT = new Rect();

    // intrinsic width and height
    private int mWidth;
    private int mHeight;

    private final Rect mMargin = new Rect();

    private final int mOrientation;
    private final int mDividerInPixel;

    public LinearDrawable(@NonNull Drawable[] layers, int orientation, int dividerInPixel) {
        super(layers);
        this.mOrientation = orientation;
        this.mDividerInPixel = dividerInPixel;
        updateSize();
    }

    /**
     * setLayerSize is the running end position on the main axis, starting at the leading padding,
     * and sameAxisSize is the largest child extent plus margins on the cross axis. Horizontal, no
     * padding, divider 4, children 10 and 20 wide: the first inset is 0 and ends at 10, the second
     * inset is 14 and ends at 34, so mWidth is 34.
     */
    private void updateSize() {
        final int N = getNumberOfLayers();
        Rect layerMargin = new Rect();
        Rect layerPadding = new Rect();
        getPadding(layerPadding);
        int setLayerSize = mOrientation == LinearLayout.HORIZONTAL ? layerPadding.left : layerPadding.top;
        int sameAxisSize = 0;
        for (int i = 0; i < N; i++) {
            layerMargin.setEmpty();
            Drawable drawable = getDrawable(i);
            if (drawable instanceof MarginLabel) {
                ((MarginLabel) drawable).getMargin(layerMargin);
            }

            if (mOrientation == LinearLayout.HORIZONTAL) {
                // A child with a negative intrinsic width gets no inset and does not advance the
                // position, but its height still counts toward the cross axis.
                if (drawable.getIntrinsicWidth() >= 0) {
                    int left = setLayerSize + layerMargin.left + (i == 0 ? 0 : mDividerInPixel);
                    super.setLayerInset(i, left, layerMargin.top, 0, 0);
                    setLayerSize = left + drawable.getIntrinsicWidth() + layerMargin.right;
                }

                int realHeight = drawable.getIntrinsicHeight() + layerMargin.height();
                if (realHeight > sameAxisSize) {
                    sameAxisSize = realHeight;
                }
            } else {
                if (drawable.getIntrinsicHeight() >= 0) {
                    int top = setLayerSize + layerMargin.top + (i == 0 ? 0 : mDividerInPixel);
                    super.setLayerInset(i,  layerMargin.left, top, 0, 0);
                    setLayerSize = top + drawable.getIntrinsicHeight() + layerMargin.bottom;
                }

                int realWidth = drawable.getIntrinsicWidth() + layerMargin.width();
                if (realWidth > sameAxisSize) {
                    sameAxisSize = realWidth;
                }
            }
        }

        if (mOrientation == LinearLayout.HORIZONTAL) {
            mWidth = setLayerSize;
            // The cross axis adds padding on both sides, while the main axis ends at the last
            // child's far margin.
            mHeight = sameAxisSize + layerPadding.height();
        } else {
            mWidth = sameAxisSize + layerPadding.width();
            mHeight = setLayerSize;
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    /**
     * Recomputes the sizes first, then replaces right and bottom with left+mWidth and top+mHeight,
     * so a caller cannot stretch or shrink this drawable.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {

        updateSize();

        int realRight = mWidth + left;
        int realBottom = mHeight + top;
        super.setBounds(left, top, realRight, realBottom);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Recomputes the insets before the platform applies them to the children.
        updateSize();
        super.onBoundsChange(bounds);
    }

    @Override
    public void getMargin(Rect outRect) {
        if (outRect != null) {
            outRect.set(mMargin);
        }
    }

    public void setMargin(Rect margins) {
        if (margins != null) {
            mMargin.set(margins);
        }
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return null;
    }

    @Override
    public Drawable mutate() {
        return this;
    }

}
