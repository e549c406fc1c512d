/*
 * Loads a cover image through Fresco at a fixed decode size, with a layered placeholder that is
 * also used on failure. init() reads the resize attributes or falls back to the dpw410 x dpw230
 * defaults. display() skips reloading a URL that already loaded, using mUrl and mSuccess, which
 * are updated by a request listener.
 */
package com.duowan.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class TvCoverImageView extends SimpleDraweeView implements TvImageView{
    private int mWidth;
    private int mHeight;
    private String mUrl;
    /**
     * Set to true only by the request listener on success, and cleared whenever a new URL starts
     * loading or the image is cleared.
     */
    private boolean mSuccess;

    public TvCoverImageView(Context context) {
        super(context);
        init(context, null);
    }


    public TvCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public TvCoverImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Setup errors are printed and swallowed. The fade is 0, so images appear at once.
     */
    private void init(Context context, AttributeSet attrs) {

        try {
            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                mWidth = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                ta.recycle();
            }
            // Both sides must be positive. For example, resizeWidth 300 without resizeHeight
            // resets both sides to the defaults, not just the height.
            if (mWidth <= 0 || mHeight <= 0) {
                mWidth = this.getResources().getDimensionPixelSize(R.dimen.dpw410);
                mHeight = this.getResources().getDimensionPixelSize(R.dimen.dpw230);
            }

            GenericDraweeHierarchy hierarchy = this.getHierarchy();
            hierarchy.setPlaceholderImage(R.drawable.layer_default_image_place_holder);
            hierarchy.setFailureImage(R.drawable.layer_default_image_place_holder);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            hierarchy.setFadeDuration(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Affects only requests built by later display() calls. A URL that already loaded is skipped
     * there, so it keeps its old decode size.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void display(String url) {
        if (TextUtils.isEmpty(url)) {
            // Clears the controller so a previously loaded image does not stay on screen.
            this.getHierarchy().setPlaceholderImage(R.drawable.layer_default_image_place_holder);
            this.setController(null);
            // Clearing the cached URL makes the next display() of any URL load again.
            mUrl = null;
            mSuccess = false;
            return;
        }

        // Only a repeat of the same URL whose last load succeeded is skipped. A failed or still
        // pending load is requested again.
        if (url.equals(mUrl) && mSuccess) {
            return;
        }

        mUrl = url;
        // Reset before the request starts, so a repeat call during loading starts another request.
        mSuccess = false;

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        requestBuilder.setRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                mSuccess = true;
            }

            @Override
            public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                mSuccess = false;
            }
        });

        ImageRequest imageRequest = requestBuilder
                .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                .build();

        // Reuses the existing controller for the new request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(this.getController())
                .setImageRequest(imageRequest)
                .build();
        this.setController(controller);
    }

    @Override
    public void changeSaturation(boolean gray) {
        int Saturation;
        if (gray) {
            Saturation = 0;
        } else {
            Saturation = 1;
        }
        ImageUtils.changeSaturation(this, Saturation);
    }
}
