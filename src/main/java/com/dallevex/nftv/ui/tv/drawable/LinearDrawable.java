/*
 * Lays out its layers one after another in a row or a column by giving each one a main-axis inset,
 * and reports the total run as its intrinsic size. updateSize runs at construction and again on
 * every setBounds and onBoundsChange, so changed child margins or sizes are picked up at those
 * points.
 */
package com.dallevex.nftv.ui.tv.drawable;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.LinearLayout;

public class LinearDrawable extends LayerDrawable implements MarginLabel{

    private final int mOrientation ;
    private final int mDividerInPixel ;
    private int mWidth ;
    private int mHeight ;
    private final Rect mMargin = new Rect();
    private static final Rect ZERO_BOUNDS_RECT = new Rect();

    public LinearDrawable(Drawable[] layers , int orientation , int divider) {
        super(layers);
        mOrientation = orientation ;
        mDividerInPixel = divider ;
        updateSize() ;
    }

    /**
     * Example, horizontal with no padding or margins and a divider of 5: widths 30 and 40 with
     * heights 20 and 10 give insets 0 and 35, a width of 75 and a height of 20.
     */
    private void updateSize(){
        int size = getNumberOfLayers() ;
        Rect margin = new Rect() ;
        Rect padding = new Rect() ;
        getPadding(padding);
        // The run starts after the leading padding of the main axis: left when horizontal, top
        // when vertical.
        int pos = mOrientation == LinearLayout.HORIZONTAL ? padding.left : padding.top ;
        int length = 0 ;
        for(int i = 0 ; i < size ; ++ i){
            margin.setEmpty();
            Drawable drawable = getDrawable(i) ;
            if(drawable instanceof  MarginLabel){
                ((MarginLabel) drawable).getMargin(margin);
            }
            if(mOrientation == LinearLayout.HORIZONTAL){
                // A layer with negative intrinsic width gets no inset and does not advance pos,
                // but it still counts toward the cross-axis length, and the divider is still added
                // before the next layer.
                if(drawable.getIntrinsicWidth() >= 0 ){
                    pos = pos + margin.left + (i == 0 ? 0 : mDividerInPixel);
                    // Right and bottom insets are 0, so the layer extends to the far edge of this
                    // drawable's bounds.
                    super.setLayerInset(i, pos, margin.top, 0, 0);
                    pos += (drawable.getIntrinsicWidth() + margin.right);
                }
                // The cross-axis length keeps the largest intrinsic height plus vertical margin.
                length = (drawable.getIntrinsicHeight() + margin.height() > length ? drawable.getIntrinsicHeight() + margin.height() : length) ;
            }else {
                if(drawable.getIntrinsicHeight() >= 0 ){
                    pos = pos + margin.top + (i == 0 ? 0 : mDividerInPixel);
                    super.setLayerInset(i, margin.left, pos, 0 , 0);
                    pos += (drawable.getIntrinsicHeight() + margin.bottom);
                }
                length = (drawable.getIntrinsicWidth() + margin.width()> length ? drawable.getIntrinsicWidth() + margin.width(): length) ;
            }
        }
        // The main-axis size is the end position, which already includes the leading padding and
        // the layer margins; the cross axis adds both paddings.
        if(mOrientation == LinearLayout.HORIZONTAL){
            mWidth = pos ;
            mHeight = length + padding.height();
        }else {
            mWidth = length + padding.width();
            mHeight = pos ;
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

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // The requested right and bottom are dropped, so the bounds are always mWidth by mHeight
        // from the given corner.
        updateSize();
        super.setBounds(left, top, mWidth + left, mHeight + top);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        updateSize();
        super.onBoundsChange(bounds);
    }

    @Override
    public void getMargin(Rect margin) {
        if(margin != null ){
            margin.set(mMargin);
        }
    }

    public void setMargin(Rect margin){
        if(margin != null){
            mMargin.set(margin);
        }
    }

    /**
     * With a null constant state and mutate returning this, no separate copy of this drawable is
     * ever produced.
     */
    @Override
    public ConstantState getConstantState() {
        return null;
    }

    @Override
    public Drawable mutate() {
        return this ;
    }
}
