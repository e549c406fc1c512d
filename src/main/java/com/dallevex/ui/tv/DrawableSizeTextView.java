/*
 * A TextView whose compound drawables are drawn at sizes taken from XML attributes rather than at
 * their intrinsic size. The constructor reads a width and height per side into the bounds array
 * and applies them to the drawables the superclass already set from XML.
 * setCompoundDrawablesInSetSize reapplies the same sizes to drawables given in code. When only one
 * of width or height is set, the other follows the drawable's intrinsic aspect ratio.
 */
package com.dallevex.ui.tv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.raldavex.collections.ArrayEx;

public class DrawableSizeTextView extends AppCompatTextView {


    private int mLeftWidth;
    private int mLeftHeight;
    private int mTopWidth;
    private int mTopHeight;
    private int mRightWidth;
    private int mRightHeight;
    private int mBottomWidth;
    private int mBottomHeight;
    /**
     * Requested size per side, in getCompoundDrawables order: left, top, right, bottom. Entries
     * stay null when the view is built without attributes.
     */
    private Rect[] bounds = new Rect[4];

    public DrawableSizeTextView(Context context) {
        this(context, null);

    }

    public DrawableSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable(context, attrs, defStyleAttr);
    }


    private void initDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes (the one-argument constructor) no sizes are read, and drawables keep
        // their own bounds.
        if (attrs == null) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DrawableSizeTextView);
        // getDimensionPixelOffset truncates to whole pixels. An absent attribute gives 0, meaning
        // that dimension is derived from the other one or, if both are 0, the side is left alone.
        mLeftWidth = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableLeftWidth, 0);
        mLeftHeight = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableLeftHeight, 0);
        ArrayEx.set(bounds, 0, new Rect(0, 0, mLeftWidth, mLeftHeight));

        mTopWidth = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableTopWidth, 0);
        mTopHeight = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableTopHeight, 0);
        ArrayEx.set(bounds, 1, new Rect(0, 0, mTopWidth, mTopHeight));

        mRightWidth = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableRightWidth, 0);
        mRightHeight = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableRightHeight, 0);
        ArrayEx.set(bounds, 2, new Rect(0, 0, mRightWidth, mRightHeight));

        mBottomWidth = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableBottomWidth, 0);
        mBottomHeight = array.getDimensionPixelOffset(R.styleable.DrawableSizeTextView_drawableBottomHeight, 0);
        ArrayEx.set(bounds, 3, new Rect(0, 0, mBottomWidth, mBottomHeight));
        // Recycled before setDrawablesSize, which reads only the fields and the bounds array.
        array.recycle();
        setDrawablesSize();
    }

    /**
     * Configured value in pixels; 0 when unset or when the view was built without attributes.
     */
    public int getDrawableLeftWidth() {
        return mLeftWidth;
    }

    public int getDrawableLeftHeight() {
        return mLeftHeight;
    }


    private void setDrawablesSize() {
        // Bounds are set on the existing drawables, which are then handed back through
        // setCompoundDrawables; unlike the intrinsic-bounds variant, that setter draws each
        // drawable with its current bounds.
        Drawable[] currentDrawables = getCompoundDrawables();

        for (int i = 0; i < currentDrawables.length; i++) {
            Drawable drawable = ArrayEx.get(currentDrawables, i, null);
            Rect rect = ArrayEx.get(bounds, i, null);
            setDrawableBounds(drawable, rect);
        }

        setCompoundDrawables(ArrayEx.get(currentDrawables, 0, null),
                             ArrayEx.get(currentDrawables, 1, null),
                             ArrayEx.get(currentDrawables, 2, null),
                             ArrayEx.get(currentDrawables, 3, null));
    }

    /**
     * Use this instead of setCompoundDrawables to get the configured sizes; the plain setter keeps
     * whatever bounds the drawables already have.
     */
    public void setCompoundDrawablesInSetSize(@Nullable Drawable left, @Nullable Drawable top,
                                              @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        setDrawablesSize();
    }

    private void setDrawableBounds(Drawable drawable, int boundsWidth, int boundsHeight) {
        if (drawable == null) {
            return;
        }

        double heightScale = drawable.getIntrinsicHeight();
        double widthScale = drawable.getIntrinsicWidth();
        double scale = heightScale / widthScale;
        //auto resize
        drawable.setBounds(0, 0, boundsWidth, boundsHeight);

        Rect bounds = drawable.getBounds();

        //both none
        if (bounds.right == 0 && bounds.bottom == 0) {
            return;
        }

        if (bounds.right == 0) {
            bounds.right = (int) (bounds.bottom / scale);
            drawable.setBounds(bounds);
        }

        if (bounds.bottom == 0) {
            bounds.bottom = (int) (bounds.right * scale);
            drawable.setBounds(bounds);
        }
    }

    //重载方法
    private void setDrawableBounds(Drawable drawable, Rect bounds) {
        // A null drawable (empty side) or a null rect (no attributes read) leaves nothing to size.
        if (drawable == null) {
            return;
        }

        if (bounds == null) {
            return;
        }

        double heightScale = drawable.getIntrinsicHeight();
        double widthScale = drawable.getIntrinsicWidth();
        // Height over width; for example, a drawable 48 wide and 24 high gives 0.5.
        double scale = heightScale / widthScale;
        //both none
        if (bounds.right == 0 && bounds.bottom == 0) {
            return;
        }

        //auto resize
        drawable.setBounds(bounds);

        Rect resizeBounds = drawable.getBounds();

        // Only height given: width = height / scale, so height 30 with scale 0.5 gives width 60;
        // the cast truncates.
        if (resizeBounds.right == 0) {
            resizeBounds.right = (int) (resizeBounds.bottom / scale);
            drawable.setBounds(resizeBounds);
        }

        // Only width given: height = width * scale, so width 40 with scale 0.5 gives height 20.
        if (resizeBounds.bottom == 0) {
            resizeBounds.bottom = (int) (resizeBounds.right * scale);
            drawable.setBounds(resizeBounds);
        }
    }

}
