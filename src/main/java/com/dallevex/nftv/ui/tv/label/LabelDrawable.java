/*
 * Draws an optional background drawable with a single text Layout on top, sized to fit its
 * content. Changing the text or background recomputes the intrinsic size, and setBounds clips any
 * larger bounds down to that size. draw offsets the text by the label's own padding plus the
 * background's padding. Margin, gravity and id are only stored and exposed for layout code such as
 * LabelHelper.createLinearLayer, which reads the margin.
 */
package com.dallevex.nftv.ui.tv.label;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.tv.drawable.MarginLabel;

public class LabelDrawable extends Drawable implements MarginLabel, LabelLayer {

    public static final String TAG = "LabelDrawable";
    private Layout mLayout;
    private Rect mMargin = new Rect();
    private Rect mPadding = new Rect();
    /**
     * Background padding is captured in setBackground; draw and the KitKat bounds shift both use
     * it.
     */
    private Rect mBgPadding = new Rect();
    private Rect mTmpRect = new Rect();
    private int mGravity;
    /**
     * A value of -1 means auto: updateSize measures from the text and paddings instead of using a
     * fixed size.
     */
    private int mWidth = -1;
    private int mHeight = -1;

    /**
     * Intrinsic size, recomputed only by updateSize.
     */
    private int mRealWidth;
    private int mRealHeight;

    private Drawable mBackground;
    private ColorFilter mColorFilter;

    private int mId;

    @Override
    public int getId() {
        return mId;
    }

    public LabelDrawable(int id) {
        this.mId = id;
    }

    public void setGravity(int mGravity) {
        this.mGravity = mGravity;
    }

    public void setBackground(Drawable background) {
        this.mBackground = background;
        if (mBackground != null) {
            mBackground.setBounds(getBounds());
            mBackground.getPadding(mBgPadding);
            KLog.debug(TAG, "setBackground padding %s", mBgPadding.toString());
        } else {
            mBgPadding.setEmpty();
        }
        updateSize();
    }

    public Drawable getBackground() {
        return mBackground;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mBackground != null) {
            // On KitKat and below, the background bounds are shifted up-left by its padding. For
            // example, bounds 0,0,100,40 with padding 4 on every side become -4,-4,96,36.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                //根据实际情况调整margin,以兼容4.4
                mTmpRect.setEmpty();
                mTmpRect.set(
                        bounds.left - mBgPadding.left,
                        bounds.top - mBgPadding.top,
                        bounds.right - mBgPadding.right,
                        bounds.bottom - mBgPadding.bottom);
                mBackground.setBounds(mTmpRect);
            } else {
                mBackground.setBounds(bounds);
            }
        }
    }

    /**
     * Only stores the fixed size. It takes effect at the next setText or setBackground call, since
     * only those run updateSize.
     */
    public void setLabelSize(int width, int height) {
        this.mHeight = height;
        this.mWidth = width;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (mBackground != null) {
            // Returns whether the background's appearance changed with the new state.
            return mBackground.setState(state);
        }
        return super.onStateChange(state);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Bounds larger than the intrinsic size are clipped from the right and bottom. For
        // example, intrinsic 80x30 with bounds 10,10,210,110 becomes 10,10,90,40. Smaller bounds
        // are kept as they are.
        if ((right - left) > getIntrinsicWidth()) {
            right = left + getIntrinsicWidth();
        }
        if ((bottom - top) > getIntrinsicHeight()) {
            bottom = top + getIntrinsicHeight();
        }
        super.setBounds(left, top, right, bottom);
    }

    @SuppressWarnings("unused")
    @Override
    public void setAlpha(int alpha) {
        // Only the background takes the alpha; the text paint keeps its own.
        if (mBackground != null) {
            mBackground.setAlpha(alpha);
        }
    }

    public void setText(Layout layout) {
        this.mLayout = layout;
        // A color filter set earlier is carried over to the new layout's paint.
        if (mColorFilter != null && mLayout != null) {
            mLayout.getPaint().setColorFilter(mColorFilter);
        }
        updateSize();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        this.mColorFilter = colorFilter;
        if (mBackground != null) {
            mBackground.setColorFilter(mColorFilter);
        }
        if (mLayout != null) {
            mLayout.getPaint().setColorFilter(mColorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        return super.mutate();
    }

    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @Override
    public int getIntrinsicWidth() {
        return mRealWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mRealHeight;
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    @Override
    public void getMargin(Rect out) {
        out.set(mMargin);
    }

    public void setMargin(Rect margin) {
        setMargin(margin.left, margin.top, margin.right, margin.bottom);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
    }

    private void updateSize() {
        int bgHorizontalPadding = 0;
        int bgVerticalPadding = 0;
        if (mBackground != null) {
            mTmpRect.setEmpty();
            mBackground.getPadding(mTmpRect);
            bgHorizontalPadding = mTmpRect.left + mTmpRect.right;
            bgVerticalPadding = mTmpRect.top + mTmpRect.bottom;
        }

        // Example with auto width: a text ellipsized width of 60, no padding of its own, and a
        // background with 6 left and 6 right padding give an intrinsic width of 72.
        if (mWidth == -1) {
            int contentWidth = 0;
            int horizontalPadding = mPadding.left + mPadding.right;
            if (mLayout != null) {
                // For layouts from TextBuilder, the ellipsized width equals the width the layout
                // was built with.
                contentWidth = mLayout.getEllipsizedWidth();
            }
            mRealWidth = contentWidth + horizontalPadding + bgHorizontalPadding;
        } else {
            mRealWidth = mWidth;
        }

        if (mHeight == -1) {
            int contentHeight = 0;
            int verticalPadding = mPadding.top + mPadding.bottom;
            if (mLayout != null) {
                contentHeight = mLayout.getHeight();
            }
            mRealHeight = contentHeight + verticalPadding + bgVerticalPadding;
        } else {
            mRealHeight = mHeight;
        }
    }

    @Override
    public boolean getPadding(Rect padding) {
        padding.set(mPadding);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clip = canvas.getClipBounds();
        Rect bounds = getBounds();
        // Nothing is drawn for zero-size bounds, for example before any setBounds call.
        if (bounds.width() == 0 || bounds.height() == 0) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        if (mBackground != null) {
            mBackground.draw(canvas);
        }
        if (mLayout == null) {
            return;
        }
        getPadding(mTmpRect);
        int count = canvas.save();
        // The layout draws from its own origin, so the canvas is moved to the content corner: the
        // bounds origin plus the label's padding plus the background's padding. save and
        // restoreToCount undo the shift for later drawing.
        canvas.translate(bounds.left + mTmpRect.left + mBgPadding.left,
                bounds.top + mTmpRect.top + mBgPadding.top);
        mLayout.draw(canvas);
        canvas.restoreToCount(count);
    }
}
