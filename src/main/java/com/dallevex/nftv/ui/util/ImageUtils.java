/*
 * Loads images through Glide, either as a Bitmap delivered to a callback or straight into an
 * ImageView, and hands out copies of AnimationDrawable resources. The public load methods pass the
 * url through NetConfigUtil.imageReplaceToHttpsIfNeed and then call an Internal method. That
 * method returns early for an Activity that ImageLoader.INSTANCE.checkActivity rejects, turns a
 * zero size into Target.SIZE_ORIGINAL and runs the Glide request on the main thread. When a load
 * fails and NetConfigUtil asks for an http retry, the Raw variant is posted with the recovered
 * url, so the https rewrite is not applied again. Animation copies share the static drawableCache,
 * which is keyed by resource id.
 */
package com.dallevex.nftv.ui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.ui.glide.GlideRequest;
import com.dallevex.nftv.ui.glide.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.GlideHelper;
import app.core.ListSafeOps;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class ImageUtils {
    /**
     * Maps a drawable resource id to weak references of the AnimationDrawables handed out through
     * the cache, so any one still alive can serve as the source for the next copy;
     * getAnimationDrawable prunes the cleared references.
     */
    public static final SparseArray<List<WeakReference<AnimationDrawable>>> drawableCache = new SparseArray<>();

    /**
     * Skips the https rewrite that loadAdImage applies; the retry path in loadAdImageInternal
     * calls this so the recovered http url is loaded as given.
     */
    public static void loadAdImageRaw(Context context,
                                      String url,
                                      int maxWidth,
                                      int maxHeight,
                                      BitmapLoadListener listener
    ) {
        loadAdImageInternal(context, url, maxWidth, maxHeight, listener);
    }

    /**
     * Counterpart of loadAdImageRaw for the required-listener path; the url is not rewritten here,
     * and the retry path in loadImageInternal calls it.
     */
    public static void loadImageRaw(Context context,
                                    String url,
                                    int maxWidth,
                                    int maxHeight,
                                    boolean disallowHardwareConfig,
                                    BitmapLoadListener listener
    ) {
        loadImageInternal(context, url, maxWidth, maxHeight, disallowHardwareConfig, listener);
    }

    /**
     * Inflates a fresh drawable and replaces any existing list for resId with a new list holding
     * only this instance, so older references for that id leave the cache. The cast throws
     * ClassCastException if the resource does not inflate to an AnimationDrawable.
     */
    public static AnimationDrawable createNewAnimationDrawable(@DrawableRes int resId) {
        List<WeakReference<AnimationDrawable>> weakReferenceList = new ArrayList<>();
        AnimationDrawable animationDrawable = (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(resId);
        weakReferenceList.add(new WeakReference<>(animationDrawable));

        drawableCache.put(resId, weakReferenceList);
        return animationDrawable;
    }

    public static AnimationDrawable getAnimationDrawable(@DrawableRes int resId) {

        int sdkInt = Build.VERSION.SDK_INT;
        // On API 18 and 19 each call inflates a new drawable and bypasses drawableCache entirely.
        if (sdkInt == Build.VERSION_CODES.JELLY_BEAN_MR2 || sdkInt == Build.VERSION_CODES.KITKAT) {
            return (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(resId);
        }

        List<WeakReference<AnimationDrawable>> referenceList = drawableCache.get(resId);
        // First request for this id, so there is nothing cached to copy from.
        if (referenceList == null) {
            KLog.debug("ImageUtils", "[getAnimationDrawable] create first");
            return createNewAnimationDrawable(resId);
        }

        // try to find a reference to the source animation drawable, and clean up
        AnimationDrawable sourceAnimationDrawable = null;
        List<WeakReference<AnimationDrawable>> releasedList = new ArrayList<>();
        // If several references are still alive, the last one in list order becomes the source.
        for (WeakReference<AnimationDrawable> reference : referenceList) {
            if (reference.get() == null) {
                ListSafeOps.add(releasedList, reference);
            } else {
                sourceAnimationDrawable = reference.get();
            }
        }
        // Cleared references are collected first and removed after the loop, because removing from
        // the ArrayList inside the for-each loop would throw ConcurrentModificationException.
        ListSafeOps.removeAll(referenceList, releasedList, true);

        // Every cached instance has been garbage collected, so the list starts over with a newly
        // inflated drawable.
        if (sourceAnimationDrawable == null) {
            KLog.debug("ImageUtils", "[getAnimationDrawable] recreate cache");
            return createNewAnimationDrawable(resId);
        }

        // copy a new animationDrawable from the source
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Only frames and their durations are copied, and the copy reuses the source's frame
        // Drawable objects instead of parsing the resource again; a 12-frame animation costs 12
        // addFrame calls.
        for (int i = 0; i < sourceAnimationDrawable.getNumberOfFrames(); i++) {
            animationDrawable.addFrame(sourceAnimationDrawable.getFrame(i), sourceAnimationDrawable.getDuration(i));
        }
        // The copy is registered as well, so it can act as the source once the earlier instances
        // are collected.
        referenceList.add(new WeakReference<>(animationDrawable));
        KLog.debug("ImageUtils", "[getAnimationDrawable] cache got");

        return animationDrawable;
    }

    /**
     * 加载广告图片
     */
    public static void loadAdImage(Context context, String url, int maxWidth, int maxHeight,
                                   @Nullable BitmapLoadListener listener) {
        // The url is rewritten here because loadAdImageInternal does not rewrite it itself.
        url = NetConfigUtil.imageReplaceToHttpsIfNeed(url);
        loadAdImageInternal(context, url, maxWidth, maxHeight, listener);
    }

    public static void loadAdImageInternal(final Context context, final String url,
                                           final int width, final int height,
                                           @Nullable final BitmapLoadListener listener) {
        // When the check rejects the Activity, the method returns without calling the listener, so
        // the caller hears neither success nor failure.
        if (context instanceof Activity && !ImageLoader.INSTANCE.checkActivity((Activity) context)) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // A size of 0 becomes Target.SIZE_ORIGINAL, so width 0 and height 0 decode at the
                // image's own dimensions.
                final int mWidth = width == 0 ? Target.SIZE_ORIGINAL : width;
                final int mHeight = height == 0 ? Target.SIZE_ORIGINAL : height;

                GlideHelper.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new SimpleTarget<Bitmap>(mWidth, mHeight) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // The retry is posted to the main thread with the already resolved
                                // sizes and the same listener; the listener gets no callback for
                                // this failed attempt.
                                if (NetConfigUtil.imageStartsWithHttpsAndNeedUseHttpRetry(url)) {
                                    // 需要切换Http重新加载
                                    KLog.error("ImageUtils", "===loadAdImageInternal, useHttp, retry!!!, %s", url);
                                    KHandlerThread.runOnMainThread(() -> loadAdImageRaw(context, NetConfigUtil.recoveryToHttp(url),
                                            mWidth, mHeight, listener));
                                } else {
                                    // Ad loads accept a null listener; in that case a failure is
                                    // only logged and a success is dropped.
                                    if (listener != null) {
                                        listener.onLoadingFail("onLoadFailed");
                                    } else {
                                        KLog.error("ImageUtils", "result fail, callback is null");
                                    }
                                }
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (listener != null) {
                                    listener.onLoadingComplete(resource);
                                }
                            }
                        });
            }
        };

        // Glide's into must be called on the main thread, so calls from other threads are posted
        // there; on the main thread the request starts synchronously.
        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            runnable.run();
        } else {
            KHandlerThread.runOnMainThread(runnable);
        }
    }

    /**
     * 加载图片，不带默认图
     */
    public static void loadImage(Context context, String url, int maxWidth, int maxHeight,
                                 @NonNull BitmapLoadListener resultListener) {
        url = NetConfigUtil.imageReplaceToHttpsIfNeed(url);
        loadImageInternal(context, url, maxWidth, maxHeight, false, resultListener);
    }

    /**
     * Follows the same flow as loadAdImageInternal, except that the listener is required and the
     * request can be told to avoid hardware bitmaps.
     */
    public static void loadImageInternal(final Context context, final String url, final int width, final int height,
                                         final boolean disallowHardwareConfig, @NonNull final BitmapLoadListener listener) {
        if (context instanceof Activity && !ImageLoader.INSTANCE.checkActivity((Activity) context)) {
            return;
        }

        final int targetWidth = width == 0 ? Target.SIZE_ORIGINAL : width;
        final int targetHeight = height == 0 ? Target.SIZE_ORIGINAL : height;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                GlideRequest<Bitmap> request = GlideHelper.with(context)
                        .asBitmap()
                        .load(url);
                if (disallowHardwareConfig) {
                    // Keeps Glide from decoding into a HARDWARE bitmap, so the result can be read
                    // pixel by pixel or drawn on a software Canvas.
                    request.disallowHardwareConfig();
                }
                request.into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (NetConfigUtil.imageStartsWithHttpsAndNeedUseHttpRetry(url)) {
                            // 需要切换Http重新加载
                            KLog.error("ImageUtils", "===loadImageInternal, useHttp, retry!!!, %s", url);
                            // The retry keeps the disallowHardwareConfig choice, so the http
                            // attempt decodes the same way.
                            KHandlerThread.runOnMainThread(() -> loadImageRaw(context, NetConfigUtil.recoveryToHttp(url),
                                    targetWidth, targetHeight, disallowHardwareConfig, listener));
                        } else {
                            KLog.error("ImageUtils", "result fail, callback is null");
                            listener.onLoadingFail("onLoadFailed");
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        listener.onLoadingComplete(resource);
                    }
                });
            }
        };

        boolean mainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
        if (mainThread) {
            runnable.run();
        } else {
            KHandlerThread.runOnMainThread(runnable);
        }
    }

    /**
     * 加载图片，不带默认图, 其中disallowHardwareConfig设置为true
     * @param url              图片url
     * @param resultListener   加载回调
     */
    public static void loadImageWithNoHardwareConfig(String url, @NonNull BitmapLoadListener resultListener) {
        url = NetConfigUtil.imageReplaceToHttpsIfNeed(url);
        // Uses BaseApp.gContext and a 0 by 0 size, so the bitmap loads at its original size.
        loadImageInternal(BaseApp.gContext, url, 0, 0, true, resultListener);
    }

    public static void loadImage(String url, @NonNull BitmapLoadListener resultListener) {
        url = NetConfigUtil.imageReplaceToHttpsIfNeed(url);
        // Same as loadImageWithNoHardwareConfig, but hardware bitmaps stay allowed.
        loadImageInternal(BaseApp.gContext, url, 0, 0, false, resultListener);
    }

    /**
     * Loads a cover into the image view at the size the view is laid out with.
     */
    public static void displayFixedSizeCover(ImageView imageView, String url) {
        url = NetConfigUtil.imageReplaceToHttpsIfNeed(url);
        // Unlike the bitmap loaders, this call has no Activity check, no main-thread dispatch and
        // no http retry on failure.
        GlideHelper.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Glide delivers these callbacks on the main thread; onLoadingFail always receives the fixed
     * reason string onLoadFailed.
     */
    public interface BitmapLoadListener {
        void onLoadingComplete(Bitmap bitmap);

        void onLoadingFail(String failReason);
    }
}
