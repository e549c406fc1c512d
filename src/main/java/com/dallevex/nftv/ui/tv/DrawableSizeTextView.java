/*
 * Sizes a TextView's four compound drawables from XML dimensions instead of their intrinsic sizes.
 * The constructors read eight width and height attributes into the bounds array, indexed left,
 * top, right, bottom to match getCompoundDrawables. applyCompoundDrawableSizes then fits each
 * drawable to its rect and sets the drawables back on the view. When only one dimension of a side
 * is given, the other is derived from the drawable's intrinsic aspect ratio, and
 * setCompoundDrawablesInSetSize repeats the fitting for drawables supplied later.
 */
package com.dallevex.nftv.ui.tv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import app.core.SafeArrays;

public class DrawableSizeTextView extends AppCompatTextView {
    public DrawableSizeTextView(Context context) {
        this(context, null);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs, defStyle);
    }

    /**
     * Slots stay null until attributes are read; field initializers run right after the super
     * constructor, so the array already exists when initFromAttributes is called.
     */
    public Rect[] bounds = new Rect[4];
    public int mLeftWidth, mLeftHeight;
    public int mTopWidth, mTopHeight;
    public int mRightWidth, mRightHeight;
    public int mBottomWidth, mBottomHeight;

    public final void initFromAttributes(
            Context context,
            @Nullable AttributeSet attrs, int defStyle) {

        // Built in code without attributes, the view keeps its drawables as given: every slot of
        // bounds stays null, so later fitting leaves each drawable untouched.
        if(attrs == null ){
            return;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableSizeTextView);

        mLeftWidth = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableLeftWidth, 0);
        mLeftHeight = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableLeftHeight, 0);
        SafeArrays.set(bounds, 0, new Rect(0, 0, mLeftWidth, mLeftHeight));
        mTopWidth = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableTopWidth, 0);
        mTopHeight = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableTopHeight, 0);
        SafeArrays.set(bounds, 1, new Rect(0, 0, mTopWidth, mTopHeight));
        mRightWidth = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableRightWidth, 0);
        mRightHeight = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableRightHeight, 0);
        SafeArrays.set(bounds, 2, new Rect(0, 0, mRightWidth, mRightHeight));
        mBottomWidth = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableBottomWidth, 0);
        mBottomHeight = a.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableBottomHeight, 0);
        SafeArrays.set(bounds, 3, new Rect(0, 0, mBottomWidth, mBottomHeight));

        a.recycle();

        applyCompoundDrawableSizes();
    }

    public final void fitDrawableBounds(Drawable d, Rect bounds) {
        if (null == d) {
            return;
        }
        if (null == bounds) {
            return;
        }
        // Height over width of the drawable's natural size, used below to derive a missing side; a
        // drawable 40 wide and 20 high gives 0.5.
        double rate = d.getIntrinsicHeight() * 1D / d.getIntrinsicWidth();
        // Neither dimension is configured for this side, so the drawable keeps whatever bounds it
        // already had.
        if (bounds.right == 0 && bounds.bottom == 0) {
            return;
        }
        d.setBounds(bounds);
        bounds = d.getBounds();
        if (bounds.right == 0 && bounds.bottom == 0) {
            return;
        } else if (bounds.right == 0) {
            bounds.right = (int) (bounds.bottom / rate);
            d.setBounds(bounds);
            return;
        } else if (bounds.bottom == 0) {
            bounds.bottom = (int) (bounds.right * rate);
            d.setBounds(bounds);
            return;
        }
    }


    public final void applyCompoundDrawableSizes() {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable d = SafeArrays.get(drawables, i, null);
            Rect r = SafeArrays.get(bounds, i, null);
            fitDrawableBounds(d, r);
        }
        // setCompoundDrawables uses each drawable's current bounds rather than its intrinsic size,
        // so setting the fitted drawables again is what makes the new sizes take effect.
        setCompoundDrawables(SafeArrays.get(drawables, 0, null)
                , SafeArrays.get(drawables, 1, null)
                , SafeArrays.get(drawables, 2, null)
                , SafeArrays.get(drawables, 3, null));
    }


    public int getDrawableLeftHeight() {
        return mLeftHeight;
    }

    public int getDrawableLeftWidth() {
        return mLeftWidth;
    }

    /**
     * Sets the compound drawables and applies the configured drawable sizes.
     *
     * @param left:   Drawable for the left side
     * @param top:    Drawable for the top side
     * @param right:  Drawable for the right side
     * @param bottom: Drawable for the bottom side
     */
    public void setCompoundDrawablesInSetSize(@Nullable Drawable left, @Nullable Drawable top
            , @Nullable Drawable right, @Nullable Drawable bottom) {
        // The drawables are installed first so that applyCompoundDrawableSizes can read them back
        // through getCompoundDrawables and resize them.
        super.setCompoundDrawables(left, top, right, bottom);
        applyCompoundDrawableSizes();
    }

}
