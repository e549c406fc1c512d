/*
 * Fresco view that loads network images and reports success or failure to an optional listener.
 * display rewrites the URL through NetConfigUtil and remembers it with a success flag. It skips
 * the request when that same URL has already loaded. displayInternal builds the request, resized
 * only when a size is known. Its callbacks update the success flag and the listener. An https
 * failure that NetConfigUtil marks for fallback triggers one more load with the http form instead
 * of a failure report.
 */
package com.dallevex.nftv.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.dallevex.nftv.ui.R;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvImageView;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class TvNetWithCallbackImageView extends SimpleDraweeView implements TvImageView {
    /**
     * Decode size from resizeWidth/resizeHeight or setImageSize. It is applied only when both
     * sides are positive; the attribute default is -1, and it is 0 without attributes.
     */
    private int mWidth;

    private int mHeight;

    /**
     * Last URL after rewriting; together with mSuccess it lets display skip reloading an image
     * already shown.
     */
    private String mUrl;

    /**
     * Read when a callback fires, so it may be set after display as long as the load has not
     * finished.
     */
    private ImageLoadResultListener mListener = null;

    /**
     * Set true in onFinalImageSet; cleared when a new URL starts loading or a load fails without a
     * retry.
     */
    private boolean mSuccess;

    public TvNetWithCallbackImageView(Context context) {
        super(context);
        init(context,null);
    }

    public TvNetWithCallbackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TvNetWithCallbackImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet){
        try {
            if(attributeSet != null) {
                TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.TvImageView);
                mWidth = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeWidth, -1);
                mHeight = ta.getDimensionPixelOffset(R.styleable.TvImageView_resizeHeight, -1);
                ta.recycle();
            }

            GenericDraweeHierarchy ng = this.getHierarchy();
            // There is no rounding here, and a fade of 0 makes the loaded image replace the
            // placeholder at once.
            ng.setPlaceholderImage(R.drawable.layer_default_image_place_holder);
            ng.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            ng.setFadeDuration(0);
        } catch (Throwable e) {
            // Any failure is only printed, leaving whatever sizes and hierarchy settings were
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Takes effect only on the next request built. Calling it and then display with an already
     * loaded URL does not reload, because display returns early.
     */
    public void setImageSize(int w, int h){
        mWidth = w;
        mHeight = h;
    }

    public void setImageListener(ImageLoadResultListener listener){
        mListener = listener;
    }

    @Override
    public void display(String imgUrl) {
        // A null or empty URL is ignored; the image on screen, mUrl and mSuccess all stay as they
        // were.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        final String url = NetConfigUtil.imageReplaceToHttpsIfNeed(imgUrl);
        // For example, with display(u) twice, the second call returns here if the first load
        // succeeded. If that load is still running or failed, mSuccess is false and the request is
        // rebuilt.
        if (url.equals(mUrl) && mSuccess){
            return;
        }
        mSuccess = false;
        // Clearing the flag first means repeating this URL starts a new load until this one
        // succeeds.
        mUrl = url;
        displayInternal(url);
    }

    private void displayInternal(String url) {
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        if (mWidth > 0 && mHeight > 0) {
            imageRequestBuilder = imageRequestBuilder.setResizeOptions(new ResizeOptions(mWidth, mHeight));
        }
        // Captured when the load starts, so a retry can be posted back to the main thread instead
        // of running on the callback's thread.
        final boolean callMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        ImageRequest imageRequest = imageRequestBuilder.build();
        DraweeController dc = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setImageRequest(imageRequest)
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // After a successful http retry this becomes true while mUrl keeps the
                        // rewritten form, so a later display of the same input is still skipped.
                        mSuccess = true;
                        if (mListener != null){
                            mListener.onResult(true);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // When a retry starts, the listener is not told of this failure. It only
                        // hears the outcome of the http load, whose callbacks run this same code.
                        if (NetConfigUtil.imageStartsWithHttpsAndNeedUseHttpRetry(url)) {
                            KLog.error("TvNetWithCallbackImageView", "===displayInternal, useHttp, retry!!!, %s, %s", callMainThread, url);
                            if (callMainThread) {
                                KHandlerThread.runOnMainThread(() -> {
                                    displayInternal(NetConfigUtil.recoveryToHttp(url));
                                });
                            } else {
                                displayInternal(NetConfigUtil.recoveryToHttp(url));
                            }
                        } else {
                            // With no fallback left, the failure is final and the listener
                            // receives false.
                            mSuccess = false;
                            if (mListener != null) {
                                mListener.onResult(false);
                            }
                        }
                    }
                }).build();
        setController(dc);
    }

    @Override
    public void changeSaturation(boolean isGray) {
        int Saturation = isGray ? 0 : 1;
        ImageUtils.changeSaturation(this, Saturation);
    }
}
