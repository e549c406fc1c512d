/*
 * Fresco view that shows avatars as circles, with one placeholder shared by every instance. At
 * construction it reads a decode size from layout attributes and squares it to the larger side. It
 * also sets rounding, scaling, fade and placeholder on the hierarchy. display turns an empty URL
 * into the placeholder. Any other URL is rewritten through NetConfigUtil and handed to
 * displayInternal. displayInternal builds a square, low-memory request and, on failure, may start
 * one more load with the http form of the URL.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dallevex.nftv.ui.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvImageView;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class TvAvatarImageView extends SimpleDraweeView implements TvImageView {
    public final static String  TAG = "TvAvatarImageView";
    /**
     * Built once in the static block and given to each instance's hierarchy, both during init and
     * whenever an empty URL is displayed.
     */
    private static final Drawable PLACE_HOLDER;

    static {
        Drawable drawable = BaseApp.gContext.getResources().getDrawable(R.mipmap.huya_default_avatar);
        if (drawable instanceof BitmapDrawable) {
            // Tags the placeholder bitmap with the device screen density so it is drawn at the
            // intended size instead of being rescaled from the bitmap's default density.
            int dm = BaseApp.gContext.getResources().getDisplayMetrics().densityDpi;
            ((BitmapDrawable) drawable).getBitmap().setDensity(dm);
        }
        PLACE_HOLDER = drawable;
    }

    /**
     * Decode target in pixels; init makes it equal to mHeight so the square request suits the
     * circular crop.
     */
    private int mWidth;

    private int mHeight;


    public TvAvatarImageView (Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context, null);
    }

    public TvAvatarImageView (Context context) {
        super(context);
        init(context, null);
    }

    public TvAvatarImageView (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvAvatarImageView (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TvAvatarImageView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }


    /**
     * Runs from every constructor; without attrs both sizes start at 0 and so fall through to the
     * default.
     */
    private void init(Context context, AttributeSet attrs) {
        try {
            if(attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TvImageView);
                mWidth = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                ta.recycle();
            }

            // Takes the larger side for both. For example, resizeWidth 120 and resizeHeight 80
            // give 120 x 120. If neither attribute is set both are -1, or 0 without attrs, and the
            // next check replaces them with dpw200.
            mWidth = mHeight = Math.max(mWidth, mHeight);
            if (mWidth <= 0) {
                mWidth = mHeight = getResources().getDimensionPixelSize(R.dimen.dpw200);
            }

            // These settings go onto the hierarchy already attached by the superclass constructor,
            // which runs before init.
            GenericDraweeHierarchy ng = this.getHierarchy();
            ng.setPlaceholderImage(PLACE_HOLDER);
            ng.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ng.setRoundingParams(RoundingParams.asCircle());
            ng.setFadeDuration(300);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(String imgUrl) {
        // A null or empty URL clears the current image and shows the shared placeholder again
        // instead of starting a request.
        if (TextUtils.isEmpty(imgUrl)) {
            try {
                GenericDraweeHierarchy hierarchy = getHierarchy();
                hierarchy.reset();
                hierarchy.setPlaceholderImage(PLACE_HOLDER);
            } catch (Exception e) {
                KLog.error(TAG, "==happen error==");
            }
            return;
        }
        // The possibly rewritten URL is the one the failure handler later tests for an http
        // fallback.
        final String url = NetConfigUtil.imageReplaceToHttpsIfNeed(imgUrl);
        displayInternal(url);
    }

    private void displayInternal(String url) {
        // RGB_565 stores 2 bytes per pixel instead of 4, and forcing a static image decodes only
        // the first frame of animated sources.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(mWidth, mHeight))
                .setImageDecodeOptions(new ImageDecodeOptions(new ImageDecodeOptionsBuilder()
                        .setBitmapConfig(Bitmap.Config.RGB_565)
                        .setForceStaticImage(true)))
                .build();
        // Captured when the load starts, so the retry in onFailure can be posted back to the main
        // thread instead of running on the callback's thread.
        final boolean callMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        DraweeController dc = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(imageRequest)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // A second load with the http form starts only when NetConfigUtil says
                        // this URL should fall back; otherwise nothing more happens on failure.
                        if (NetConfigUtil.imageStartsWithHttpsAndNeedUseHttpRetry(url)) {
                            KLog.error(TAG, "===displayInternal, useHttp, retry!!!, %s, %s", callMainThread, url);
                            if (callMainThread) {
                                KHandlerThread.runOnMainThread(() -> {
                                    displayInternal(NetConfigUtil.recoveryToHttp(url));
                                });
                            } else {
                                displayInternal(NetConfigUtil.recoveryToHttp(url));
                            }
                        }
                    }
                }).build();
        setController(dc);
    }

    @Override
    public void changeSaturation(boolean isGray) {
        // Passes 0 for grayscale or 1 for full colour as the factor ImageUtils.changeSaturation
        // applies.
        int Saturation = isGray ? 0 : 1;
        ImageUtils.changeSaturation(this, Saturation);
    }
}
