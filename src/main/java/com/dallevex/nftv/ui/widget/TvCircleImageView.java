/*
 * Fixes TvImageView to circle mode, with a circular shape drawable as both the placeholder and the
 * failure image. Its init override is empty, so every constructor skips the attribute parsing in
 * TvImageView, including the superclass constructors that call init. The corner settings therefore
 * keep their defaults.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dallevex.nftv.ui.R;

public class TvCircleImageView extends TvImageView {

    public TvCircleImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TvCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean asCircle() {
        return true;
    }

    @Override
    public int getPlaceHolder() {
        return R.drawable.shape_circle;
    }

    @Override
    public int getFailHolder() {
        return R.drawable.shape_circle;
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
    }
}
