/*
 * ImageView for cover pictures that keeps no loading state of its own. Each display overload
 * forwards the view and its arguments to ImageLoader. Corner type and radius are read only from
 * layout attributes at construction and exposed through getters. The placeholder and failure
 * holders are reported as 0, and the circle flag as false.
 */
package com.dallevex.nftv.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.glide.ImageLoader;
import com.duowan.base.utils.ImageUtils;

/**
 * 封面图控件，直接调用display就可以，由com.huya.nftv.ui.glide.ImageLoader类负责显示图片
 */
public class TvCoverImageView extends AppCompatImageView implements ITvImageViewNew {

    /**
     * -1 means no cornerType attribute was given; in that case the radius stays 0.
     */
    private int mCornerType = -1;
    private int mCornerRadius = 0;

    public TvCoverImageView(Context context){
        super(context);
        init(context,null);
    }

    public TvCoverImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public TvCoverImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        if(attributeSet != null) {
            try {
                TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.TvImageView);
                mCornerType = ta.getInt(R.styleable.TvImageView_cornerType, -1);
                if (mCornerType != -1) {
                    // Falls back to dpw4 when a corner type is set but no cornerRadius is given.
                    mCornerRadius = ta.getDimensionPixelOffset(R.styleable.TvImageView_cornerRadius,
                            BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw4));
                }
                ta.recycle();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public int getCornerType() {
        return mCornerType;
    }

    public int getCornerRadius() {
        return mCornerRadius;
    }

    @Override
    public void display(String imgUrl) {
        ImageLoader.display(getContext(), this, imgUrl);
    }

    @Override
    public void changeSaturation(boolean isGray) {
        int Saturation = isGray ? 0 : 1;
        ImageUtils.changeSaturation(this, Saturation);
    }

    /**
     * Returns the view itself, since it already is an ImageView.
     */
    @Override
    public ImageView getImageView() {
        return this;
    }

    /**
     * Returns 0 here and in getFailHolder, so this view supplies no holder resource id; asCircle
     * likewise reports no circular crop.
     */
    @Override
    public int getPlaceHolder() {
        return 0;
    }

    @Override
    public int getFailHolder() {
        return 0;
    }

    @Override
    public boolean asCircle() {
        return false;
    }

    /**
     * Unlike the Activity and Fragment overloads, this one calls the ImageLoader variant that
     * takes an extra false argument.
     */
    @Override
    public void display(Context context, String imageUrl, int errorHolder, ImageLoadResultListener listener) {
        ImageLoader.display(context, this, imageUrl, errorHolder, listener, false);
    }

    @Override
    public void display(Activity activity, String imageUrl, int errorHolder, ImageLoadResultListener listener) {
        ImageLoader.display(activity, this, imageUrl, errorHolder, listener);
    }

    @Override
    public void display(Fragment fragment, String imageUrl, int errorHolder, ImageLoadResultListener listener) {
        ImageLoader.display(fragment, this, imageUrl, errorHolder, listener);
    }
}
