/*
 * Shows a circular avatar loaded through Fresco, scaled to a square decode size. init() reads the
 * optional resize attributes, forces width and height to the same value and sets up the hierarchy
 * with a shared placeholder, center crop, circle rounding and a fade. display() either restores
 * the placeholder for an empty URL or builds a resized request and a controller that reuses the
 * previous one.
 */
package com.duowan.base.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TvAvatarImageView extends SimpleDraweeView implements TvImageView {

    /**
     * Loaded once per process from the application context and shared by every instance as the
     * placeholder.
     */
    private static final Drawable PLACE_HOLDER =
            BaseApp.gContext.getResources().getDrawable(R.mipmap.huya_default_avatar);

    private int mWidth;
    private int mHeight;

    static {
        // Sets the bitmap's density to the device density so the shared bitmap is scaled at the
        // screen's own density.
        if(PLACE_HOLDER instanceof BitmapDrawable) {
            ((BitmapDrawable)PLACE_HOLDER).getBitmap().setDensity(BaseApp.gContext.getResources().getDisplayMetrics().densityDpi);
        }
    }

    public TvAvatarImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }


    public TvAvatarImageView(Context context) {
        super(context);
        init(context, null);
    }


    public TvAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public TvAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TvAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    /**
     * Any Throwable during setup is printed and swallowed, so the view can end up only partly
     * configured rather than failing to inflate.
     */
    private void init(Context context, AttributeSet attrs) {

        try {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                mWidth = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                ta.recycle();
            }
            // The larger side wins. For example, resizeWidth 120 with no resizeHeight (-1) gives
            // 120x120. Constructors without attributes leave both at 0, so they fall through to
            // the dpw200 default.
            mWidth = Math.max(mWidth, mHeight);
            mHeight = mWidth; //圆形头像，强制使用相同的width/height
            if (mWidth <= 0) {
                mWidth = this.getResources().getDimensionPixelSize(R.dimen.dpw200);
                mHeight = mWidth;
            }

            GenericDraweeHierarchy hierarchy = this.getHierarchy();
            hierarchy.setPlaceholderImage(PLACE_HOLDER);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            RoundingParams params = RoundingParams.asCircle();
            hierarchy.setRoundingParams(params);
            hierarchy.setFadeDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(String url) {

        // An empty or null URL resets the hierarchy and reapplies the placeholder, then returns
        // without building a request; errors are logged and also end the call.
        if (TextUtils.isEmpty(url)) {
            try {
                GenericDraweeHierarchy hierarchy = this.getHierarchy();
                hierarchy.reset();
                hierarchy.setPlaceholderImage(PLACE_HOLDER);
                return;
            } catch (Exception e) {
                KLog.error("TvAvatarImageView", "==happen error==");
                return;
            }

        }

        // The decode size is the square mWidth x mHeight from init(), not the view's laid-out
        // size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                .build();

        // Passing the old controller lets Fresco reuse it for the new request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.getController())
                .setImageRequest(imageRequest)
                .build();
        this.setController(controller);
    }

    @Override
    public void changeSaturation(boolean gray) {
        // Gray passes 0 and anything else passes 1 to ImageUtils.changeSaturation.
        int Saturation;
        if (gray) {
            Saturation = 0;
        } else {
            Saturation = 1;
        }
        ImageUtils.changeSaturation(this, Saturation);
    }
}
