/*
 * Shows a rotating set of full-size ad images with a hint text in the bottom-right corner.
 * showImages stores the list and listener and calls showNextAd, which advances mCurrent cyclically
 * and takes the image from the weak cache or loads it. showAdImage then either swaps the image at
 * once or fades alpha from 1 to 0.5, swaps, and fades back to 1. Once an ad is fully shown,
 * scheduleBannerTimer posts mRunnable when there is more than one ad, and preloadNextAd fetches
 * the following image. The show callbacks call mListener without a null check, so showImages sets
 * it before anything is shown; hide cancels the animators and timer and clears the cache, the list
 * and the position.
 */
package com.dallevex.nftv.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.ListSafeOps;
import app.core.SafeMaps;

public class AdScreensaverView extends FrameLayout {

    public static final String TAG = "AdHomeImageView";
    /**
     * Ads in display order; showImages replaces the contents and hide empties them.
     */
    public final List<Ad> mList = new ArrayList<>(10);
    /**
     * Image URL to weakly held bitmap, so entries can vanish after garbage collection;
     * getCachedBitmap prunes dead entries.
     */
    public final HashMap<String, WeakReference<Bitmap>> mBitmaps = new HashMap<>(10);
    /**
     * mToAlphaAnimator is the fade-out half and mReAlphaAnimator the fade-in half; both are kept
     * so hide can cancel a running fade.
     */
    public ObjectAnimator mToAlphaAnimator = null;
    public ObjectAnimator mReAlphaAnimator = null;
    public TextView mTvText;
    public ImageView mImageView;
    /**
     * -1 means nothing shown yet; showNextAd increments before reading, so the first call shows
     * index 0.
     */
    public int mCurrent = -1;
    /**
     * The same instance is posted and removed, so removeTask can cancel a pending switch; the body
     * hops to the main thread because showNextAd touches views.
     */
    public final Runnable mRunnable = () -> KHandlerThread.runOnMainThread(() -> showNextAd(true));
    public IAdShowListener mListener = null;

    /**
     * Delay passed to postDelayed before switching to the next ad.
     */
    public static final int SHOW_TIME = 10000;
    /**
     * Duration in ms of each fade half, so an animated switch takes 3000 ms in total.
     */
    public static final int ANIMATOR_TIME = 1500;

    public AdScreensaverView(Context context) {
        super(context);
        initViews(context);
    }

    public AdScreensaverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AdScreensaverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Only cancels the pending switch; the list, position and cache are kept, so resumeBannerTimer
     * can continue.
     */
    public void clearBannerTimer() {
        TaskExecutor.removeTask(mRunnable);
    }

    public void resumeBannerTimer() {
        // Resuming does not wait out the remaining time: it advances to the next ad at once, with
        // the fade.
        showNextAd(true);
    }

    @Nullable
    public Ad currentAd() {
        return ListSafeOps.get(mList, mCurrent, null);
    }

    /**
     * 隐藏广告
     */
    public void hide() {
        // Returning early when already gone means repeated calls do not cancel or clear again.
        if (getVisibility() == GONE) return;
        setVisibility(GONE);
        mTvText.setText("");
        mImageView.setImageBitmap(null);
        if (null != mToAlphaAnimator && mToAlphaAnimator.isRunning()) {
            mToAlphaAnimator.cancel();
        }
        if (null != mReAlphaAnimator && mReAlphaAnimator.isRunning()) {
            mReAlphaAnimator.cancel();
        }
        // With -1, the next showImages starts again at index 0.
        mCurrent = -1;
        TaskExecutor.removeTask(mRunnable);
        // The cached bitmaps are Glide's (it hands the same one out again), so they are dropped,
        // not recycled.
        SafeMaps.clear(mBitmaps);
        ListSafeOps.clear(mList);
    }

    @Nullable
    public final synchronized Bitmap getCachedBitmap(String url) {
        WeakReference<Bitmap> reference = SafeMaps.get(mBitmaps, url, null);
        if (null != reference) {
            Bitmap bitmap = reference.get();
            if (null != bitmap && !bitmap.isRecycled()) return bitmap;
            //  清理已销毁的图片缓存
            SafeMaps.remove(mBitmaps, url);
        }
        return null;
    }

    public final void handleAdBitmap(Ad ad, Bitmap bitmap, boolean animator) {
        // The old entry is dropped first; a new one is stored only when the view is still visible
        // and the bitmap is not null.
        SafeMaps.remove(mBitmaps, ad.imageUrl);
        KLog.info(TAG, "checkVisibility:%s", getVisibility() == VISIBLE);
        // If the view was hidden while loading, nothing is shown and the pending switch is
        // cancelled, so the rotation stops.
        if (getVisibility() == VISIBLE) {
            if (null != bitmap) {
                SafeMaps.put(mBitmaps, ad.imageUrl, new WeakReference<>(bitmap));
            }
            // Showing is posted to the main thread because it sets the image and starts animators;
            // a null bitmap is still shown and leaves the image empty.
            KHandlerThread.runOnMainThread(() -> showAdImage(ad, bitmap, animator));
            preloadNextAd();
        } else {
            TaskExecutor.removeTask(mRunnable);
        }
    }

    /**
     * 加载图片, 在主线程回调
     *
     * @param ad 广告图片
     */
    public final void loadAndShowAd(final Ad ad, boolean animator) {
        KLog.info(TAG, "download url");
        ImageUtils.BitmapLoadListener listener = new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap loadedImage) {
                handleAdBitmap(ad, loadedImage, animator);
            }

            @Override
            public void onLoadingFail(String message) {
                KLog.info(TAG, "download error:%s, %s", FP.size(mList) > 1, ad.imageUrl);
                KHandlerThread.runOnMainThread(() -> {
                    //  多张图片时切到下一张，否则隐藏
                    if (FP.size(mList) > 1) {
                        showNextAd(animator);
                    } else {
                        hide();
                        mListener.onAdHidden();
                    }
                });
            }
        };
        // The image is requested at the view's current width and height.
        ImageUtils.loadAdImage(getContext(), ad.imageUrl, getWidth(), getHeight(), listener);
    }

    /**
     * 下载后面一张图片
     */
    public final synchronized void preloadNextAd() {
        int positionToLoad = mCurrent + 1;
        if (positionToLoad >= FP.size(mList)) {
            positionToLoad = 0;
        }

        if (positionToLoad == mCurrent) return;
        Ad ad = ListSafeOps.get(mList, positionToLoad, null);
        if (null == ad) return;
        final String url = ad.imageUrl;
        if (FP.empty(url)) return;

        Bitmap bitmap = getCachedBitmap(url);
        if (null != bitmap) return;
        KLog.info(TAG, "downloadNextIfNeed:%s", positionToLoad);
        ImageUtils.BitmapLoadListener listener = new ImageUtils.BitmapLoadListener() {
            @Override
            public void onLoadingComplete(Bitmap loadedImage) {
                KLog.info(TAG, "downloadNextIfNeed, onLoadingComplete:%s", mCurrent);
                //  只在可见时缓存预加载的图片
                if (getVisibility() == VISIBLE) {
                    SafeMaps.remove(mBitmaps, url);
                    SafeMaps.put(mBitmaps, url, new WeakReference<>(loadedImage));
                }
            }

            @Override
            public void onLoadingFail(String message) {
                KLog.info(TAG, "downloadNextIfNeed error:%s, %s", FP.size(mList) > 1, url);
            }
        };
        ImageUtils.loadAdImage(getContext(), url, getWidth(), getHeight(), listener);
    }

    public final void scheduleBannerTimer() {
        // Removing first keeps at most one pending switch; with a single ad no timer is posted and
        // that ad stays.
        TaskExecutor.removeTask(mRunnable);
        if (FP.size(mList) > 1) {
            TaskExecutor.postDelayed(mRunnable, SHOW_TIME);
        }
    }

    public final void initViews(Context context) {
        ImageView imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mImageView = imageView;
        addView(imageView);

        //  不计算位置，靠 gravity 放到右下角
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.ad_home_timer_hint, this, false);
        LayoutParams textLayoutParams = (LayoutParams) textView.getLayoutParams();
        textLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mTvText = textView;
        addView(textView);
        // Clickable so the view receives clicks itself.
        setClickable(true);
    }

    public final void fadeInAd(Ad ad) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0.5f, 1.0f);
        animator.setDuration(ANIMATOR_TIME);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // If hide ran during the fade, neither the timer nor the listener is triggered, so
                // no further switch is scheduled.
                if (getVisibility() != VISIBLE) return;
                scheduleBannerTimer();
                mListener.onAdShown(ad);
            }
        });
        mReAlphaAnimator = animator;
        mReAlphaAnimator.start();
    }

    public void showDetailText(Ad current, boolean jumpApp) {
        // The text is changed only when current is still the ad on screen (same instance), so a
        // late call for an earlier ad cannot overwrite the hint.
        Ad ad = ListSafeOps.get(mList, mCurrent, null);
        if (ad == current) {
            if (jumpApp) {
                mTvText.setText(Html.fromHtml(BaseApp.gContext.getString(R.string.ad_verticals_click_jump_detail)));
            } else {
                mTvText.setText(Html.fromHtml(BaseApp.gContext.getString(R.string.ad_verticals_ad_display_detail)));
            }
        }
    }

    /**
     * 显示图集，与外部交互
     *
     * @param list 显示的广告
     */
    public void showImages(List<Ad> list, @NonNull IAdShowListener listener) {
        // mCurrent is not reset here: after hide it is -1 and the new list starts at index 0, but
        // when called while an ad is showing at index 2, the new list starts at index 3, or at 0
        // if it has 3 ads or fewer.
        mListener = listener;
        ListSafeOps.clear(mList);
        ListSafeOps.addAll(mList, list);
        showNextAd(false);
    }

    public final void showAdImage(Ad ad, Bitmap bitmap, boolean animator) {
        // The animated path changes the bitmap only when the fade-out ends and the view is still
        // visible; it leaves the hint text as it was.
        if (animator) {
            //  以下广告切换
            ObjectAnimator oa = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.5f);
            oa.setDuration(ANIMATOR_TIME);
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (getVisibility() != VISIBLE) return;
                    mImageView.setImageBitmap(bitmap);
                    fadeInAd(ad);
                }
            });
            mToAlphaAnimator = oa;
            oa.start();
            // Preloading starts while the fade runs, so the next image can be ready when the timer
            // fires.
            preloadNextAd();
        } else {
            mImageView.setImageBitmap(bitmap);
            // The immediate path sets the display hint, notifies the listener and starts the timer
            // in one step.
            mTvText.setText(Html.fromHtml(BaseApp.gContext.getString(R.string.ad_verticals_ad_display_detail)));
            mListener.onAdShown(ad);
            scheduleBannerTimer();
        }
    }

    public final void showNextAd(boolean animator) {
        if (FP.empty(mList)) return;
        mCurrent += 1;
        final int size = FP.size(mList);
        if (mCurrent >= size) {
            mCurrent = 0;
        }
        Ad ad = ListSafeOps.get(mList, mCurrent, null);
        // A null ad or an empty URL skips forward only while mCurrent < size - 1, so the scan
        // never wraps and cannot recurse forever. With 3 ads and empty URLs at indexes 1 and 2, a
        // call from index 0 reaches 2 and returns with nothing shown and no timer.
        if (null == ad) {
            if (mCurrent < size - 1) {
                showNextAd(animator);
            }
            return;
        }
        final String url = ad.imageUrl;
        KLog.info(TAG, "current:%s", mCurrent);
        if (FP.empty(url)) {
            if (mCurrent < size - 1) {
                showNextAd(animator);
            }
            return;
        }

        // Made visible before loading, because handleAdBitmap drops a loaded image when the view
        // is not visible.
        setVisibility(VISIBLE);

        Bitmap bitmap = getCachedBitmap(url);
        if (null != bitmap) {
            showAdImage(ad, bitmap, animator);
        } else {
            loadAndShowAd(ad, animator);
        }
    }

    /**
     * onAdShown fires after each ad is fully shown, or once its fade-in ends; onAdHidden is called
     * only when a lone ad fails to load.
     */
    public interface IAdShowListener {

        void onAdShown(Ad ad);

        void onAdHidden();
    }
}
