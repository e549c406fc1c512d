/*
 * An AppCompatImageView that carries display options for each view: circle mode, corner type and
 * radius, and placeholder. They are read from the TvImageView styleable attributes and exposed
 * through the ITvImageView getters. The display overloads load nothing themselves. Each passes the
 * view itself, with the URL and any error image and listener, to ImageLoader.
 */
package com.dallevex.nftv.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.ui.R;
import com.dallevex.nftv.ui.glide.ImageLoader;

/**
 * Tv ImageView
 *
 */

public class TvImageView extends AppCompatImageView implements ITvImageView {

    /**
     * 四角
     */
    public int mCornerType = -1;

    /**
     * 圆角大小
     */
    public int mCornerRadius = 0;

    /**
     * 是否圆形图片
     */
    public boolean mAsCircle = false;

    /**
     * 占位图
     */
    public int mPlaceHolder = 0;


    public TvImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TvImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressLint("CustomViewStyleable")
    public void init(Context context, AttributeSet attrs) {
        // Views built in code reach this with null attrs and keep the field defaults: no circle,
        // corner type -1, radius 0 and placeholder 0.
        if(attrs == null){
            return;
        }

        try {
            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
            mAsCircle = ta.getBoolean(R.styleable.TvImageView_roundAsCircle, false);

            //圆角
            if (!mAsCircle) {
                // Corner settings are read only for views that are not circles, and the radius
                // only when a corner type is given. A missing cornerRadius falls back to the dpw4
                // dimension from the application resources.
                mCornerType = ta.getInt(R.styleable.TvImageView_cornerType, -1);
                if (mCornerType != -1) {
                    mCornerRadius = ta.getDimensionPixelOffset(R.styleable.TvImageView_cornerRadius,
                        BaseApp.gContext.getResources().getDimensionPixelOffset(R.dimen.dpw4));
                }
            }

            //占位图
            mPlaceHolder = ta.getResourceId(R.styleable.TvImageView_placeholderImage, 0);
            ta.recycle();
        }catch (Throwable throwable){
            // Errors while reading are only printed. Fields assigned before the failure keep their
            // new values, and the rest keep their defaults.
            throwable.printStackTrace();
        }
    }

    @Override
    public int getPlaceHolder() {
        return mPlaceHolder;
    }

    @Override
    public int getFailHolder() {
        // Always 0 in this class; TvCircleImageView overrides it with its circle shape.
        return 0;
    }

    @Override
    public boolean asCircle() {
        return mAsCircle;
    }

    @Override
    public int getCornerRadius() {
        return mCornerRadius;
    }

    @Override
    public int getCornerType() {
        return mCornerType;
    }

    @Override
    public ImageView getImageView() {
        return this;
    }

    @Override
    public void display(String url) {
        // Uses the view's own context and passes no error image or listener.
        ImageLoader.display(getContext(), this, url);
    }

    @Override
    public void display(@NonNull Context context, @Nullable String imageUrl, @DrawableRes int errorHolder, @Nullable ImageLoadResultListener listener) {
        // The Context overload passes an extra false argument to ImageLoader that the Activity and
        // Fragment overloads do not.
        ImageLoader.display(context, this, imageUrl, errorHolder, listener, false);
    }

    @Override
    public void display(@NonNull Activity activity, @Nullable String imageUrl, @DrawableRes int errorHolder, @Nullable ImageLoadResultListener listener) {
        ImageLoader.display(activity, this, imageUrl, errorHolder, listener);
    }

    @Override
    public void display(@NonNull Fragment fragment, @Nullable String imageUrl, @DrawableRes int errorHolder, @Nullable ImageLoadResultListener listener) {
        ImageLoader.display(fragment, this, imageUrl, errorHolder, listener);
    }
}
