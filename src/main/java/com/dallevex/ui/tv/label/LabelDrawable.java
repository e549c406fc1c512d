/*
 * Draws a text Layout over an optional background Drawable, sized from its content unless a fixed
 * size is set. updateSize recomputes the intrinsic width and height whenever the background or
 * text changes, and setBounds clamps any requested bounds to that size. draw paints the background
 * over the bounds, then shifts the canvas by the label padding plus the background padding and
 * draws the layout. Margin and gravity are only stored here and exposed through MarginLabel and
 * LabelLayer for the code that positions the label.
 */
package com.dallevex.ui.tv.label;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;

import com.duowan.ark.util.KLog;
import com.dallevex.ui.tv.drawable.MarginLabel;

public class LabelDrawable extends Drawable implements MarginLabel, LabelLayer {
    public static final String TAG = "LabelDrawable";
    @IdRes
    private int mId;
    /**
     * Values reported as intrinsic width and height. Only updateSize writes them, so they stay 0
     * until setBackground or setText runs.
     */
    private int mRealWidth;
    private int mRealHeight;

    // -1 表示按内容自动计算大小
    private int mWidth = -1;
    private int mHeight = -1;

    @Override
    public int getId() {
        return mId;
    }

    public LabelDrawable(@IdRes int id) {
        this.mId = id;
    }

    private int mGravity;
    /**
     * 标签位置的偏移量
     */
    private Rect mMargin = new Rect();
    /**
     * 标签内容的边距
     */
    private Rect mPadding = new Rect();

    private Drawable mBackground;

    /**
     * Padding reported by the background. It is cached in setBackground and used to offset the
     * text in draw and the background on older platforms.
     */
    private Rect mBgPadding = new Rect();

    /**
     * Scratch rect shared by onBoundsChange, updateSize and draw to avoid allocation. Its contents
     * are meaningful only within one call.
     */
    private Rect mTmpRect = new Rect();

    private Layout mLayout;

    private ColorFilter mColorFilter;

    public void setGravity(int gravity){
        mGravity = gravity;
    }

    @SuppressWarnings("deprecation")
    public void setBackground(Drawable background) {
        mBackground = background;
        if (mBackground != null) {
            // The background takes the current bounds at once, because onBoundsChange only fires
            // on later bound changes.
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

    @SuppressWarnings("deprecation")
    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (mBackground != null) {
            // 4.4 及以下版本，背景边界按背景 padding 偏移
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                mTmpRect.setEmpty();
                // On API 19 and lower, every side is shifted by the background padding. For
                // example, bounds (10,10,110,50) with padding 4 on all sides give (6,6,106,46).
                mTmpRect.set(bounds.left - mBgPadding.left, bounds.top - mBgPadding.top, bounds.right - mBgPadding.right, bounds.bottom - mBgPadding.bottom);
                mBackground.setBounds(mTmpRect);
            } else {
                mBackground.setBounds(bounds);
            }
        }
    }

    /**
     * This does not call updateSize, so a new fixed size takes effect only after the next
     * setBackground or setText.
     */
    public void setLabelSize(@IntRange(from = -1) int width, @IntRange(from = -1) int height) {
        mHeight = height;
        mWidth = width;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean onStateChange(int[] state) {
        if (mBackground != null) {
            // State goes to the background, and its result tells the caller whether a redraw is
            // needed.
            return mBackground.setState(state);
        } else return super.onStateChange(state);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Width and height are clamped to the intrinsic size while left and top are kept. For
        // example, intrinsic width 80 with left 0 and right 200 gives right 80, while a smaller
        // span is kept as given.
        super.setBounds(
                left,
                top,
                right - left > getIntrinsicWidth() ? left + getIntrinsicWidth() : right,
                bottom - top > getIntrinsicHeight() ? top + getIntrinsicHeight() : bottom
            );
    }

    @Override
    public void setAlpha(int alpha) {
        if (mBackground != null) {
            mBackground.setAlpha(alpha);
        }
    }

    public void setText(Layout layout) {
        mLayout = layout;
        if (mColorFilter != null) {
            // A filter set before the text arrives is carried over to the new layout's paint.
            mLayout.getPaint().setColorFilter(mColorFilter);
        }
        updateSize();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        if (mBackground != null) {
            mBackground.setColorFilter(mColorFilter);
        }
        if (mLayout != null) {
            mLayout.getPaint().setColorFilter(mColorFilter);
        }
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    @Override
    public void getMargin(@NonNull Rect rect) {
        rect.set(mMargin);
    }

    public void setMargin(Rect margin) {
        setMargin(margin.left, margin.top, margin.right, margin.bottom);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMargin.set(left, top, right, bottom);
    }

    private void updateSize() {
        int bgWidth = 0, bgHeight = 0;
        if (mBackground != null) {
            mTmpRect.setEmpty();
            mBackground.getPadding(mTmpRect);
            bgWidth += mTmpRect.left + mTmpRect.right;
            bgHeight += mTmpRect.top + mTmpRect.bottom;
        }

        // Auto width is label padding plus the layout's ellipsized width plus background padding.
        // For example, padding 0, text width 60 and background padding 6 on each side give 72.
        if (mWidth == -1) {
            mRealWidth = mPadding.left + mPadding.right + (mLayout == null ? 0 : mLayout.getEllipsizedWidth()) + bgWidth;
        } else {
            mRealWidth = mWidth;
        }
        if (mHeight == -1) {
            // Auto height adds the layout height in the same way.
            mRealHeight = mPadding.top + mPadding.bottom + (mLayout == null ? 0 : mLayout.getHeight()) + bgHeight;
        } else {
            mRealHeight = mHeight;
        }
    }

    @Override
    public boolean getPadding(@NonNull Rect padding) {
        padding.set(mPadding);
        return true;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        //noinspection deprecation
        canvas.getClipBounds();
        Rect bounds = getBounds();
        // Empty bounds or an invisible drawable draw nothing, not even the background.
        if (bounds.width() == 0 || bounds.height() == 0) return;
        if (!isVisible()) return;
        if (mBackground != null) {
            mBackground.draw(canvas);
        }
        if (mLayout == null) return;
        getPadding(mTmpRect);
        int layer = canvas.save();
        // The text origin is the bounds corner shifted by label padding and background padding, so
        // the text sits inside the background's content area.
        canvas.translate(bounds.left + mTmpRect.left + mBgPadding.left, bounds.top + mTmpRect.top + mBgPadding.top);
        mLayout.draw(canvas);
        // Restoring to the saved count undoes the translate, so later drawing on the canvas is
        // unaffected.
        canvas.restoreToCount(layer);
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return super.getConstantState();
    }

    @NonNull
    @Override
    public Drawable mutate() {
        return super.mutate();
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
    public int getOpacity() {
        // Reported as translucent whatever the background or text.
        return PixelFormat.TRANSLUCENT;
    }
}
