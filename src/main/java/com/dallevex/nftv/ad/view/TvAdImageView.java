/*
 * A Fresco SimpleDraweeView for ad images that decodes at a chosen size, skips reloading a URL
 * that already loaded, and reports each final success or failure to one optional listener. The
 * size comes from layout attributes at construction or from setImageSize later. display reads that
 * size when it builds the request, reuses the previous controller and attaches a callback that
 * updates mSuccess and notifies mListener. Set the size before calling display; the listener is
 * read only when a load finishes.
 */
package com.dallevex.nftv.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.base.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 专门为广告加载图片而设计的中间商
 */
public class TvAdImageView extends SimpleDraweeView implements TvImageView {

    private TvImageView.ImageLoadResultListener mListener = null;

    public TvAdImageView(Context context) {
        super(context);
        init(context, null);
    }

    public TvAdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvAdImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * These stay 0 when no attributes were given; 0, or the -1 attribute default, turns resizing
     * off in display.
     */
    private int mWidth, mHeight;

    private void init(Context context, AttributeSet attrs) {
        try {
            if (null != attrs) {
                // Index 1 of the TvImageView styleable is read as the width and index 0 as the
                // height, in pixels, with -1 when absent; the array is recycled right after.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                mWidth = typedArray.getDimensionPixelOffset(1, -1);
                mHeight = typedArray.getDimensionPixelOffset(0, -1);
                typedArray.recycle();
            }
            GenericDraweeHierarchy hierarchy = getHierarchy();
            hierarchy.setPlaceholderImage(com.dallevex.nftv.R.drawable.layer_default_image_place_holder);
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            // A zero fade duration shows a loaded image at once, with no cross-fade from the
            // placeholder.
            hierarchy.setFadeDuration(0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setImageListener(TvImageView.ImageLoadResultListener listener) {
        this.mListener = listener;
    }

    /**
     * Together these remember the last requested URL and whether its final image was set, so
     * display can skip a URL that is already shown.
     */
    private String mUrl;
    private boolean mSuccess;

    @Override
    public void display(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A URL that failed or is still loading is requested again; only a completed success is
        // skipped.
        if (url.equals(mUrl)) {
            if (mSuccess) {
                return;
            }
        }
        mSuccess = false;
        mUrl = url;

        ImageRequest request;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Resizing applies only when both sizes are positive; at 640x360 the image is decoded at
        // about that size instead of at full source size.
        if (mWidth > 0 && mHeight > 0) {
            request = builder.setResizeOptions(new ResizeOptions(mWidth, mHeight)).build();
        } else {
            request = builder.build();
        }

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        // Passing the current controller lets Fresco reuse it instead of creating a new one for
        // each URL.
        controller.setOldController(getController());
        controller = controller.setImageRequest(request);
        controller = controller.setAutoPlayAnimations(true);
        controller = controller.setControllerListener(new ControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // Success and failure both update mSuccess, so a later display of the same URL
                // knows whether to load it again.
                mSuccess = true;
                if (mListener != null) {
                    mListener.onResult(true);
                }
            }

            @Override
            public void onRelease(String id) {
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                mSuccess = false;
                if (mListener != null) {
                    mListener.onResult(false);
                }
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {

            }
        });
        setController(controller.build());
    }

    @Override
    public void changeSaturation(boolean isLoseFocus) {
        // Full saturation (1) while focused and 0 once focus is lost.
        ImageUtils.changeSaturation(this, !isLoseFocus ? 1 : 0);
    }
}
