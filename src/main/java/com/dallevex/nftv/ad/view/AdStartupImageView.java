/*
 * Shows a startup ad as a full-size, center-cropped image inside the shared container and reports
 * the load result through the callback. The constructor attaches the image view. showAd waits 200
 * ms, then makes the container visible and loads the image. The result is posted to the view's
 * thread as onPlayingAd(true) or onPlayingAd(false), unless the view has been released by then.
 * jumpBefore stops an animated image and releases it.
 */
package com.dallevex.nftv.ad.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.duowan.AdxServer.Ad;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.widget.TvImageView;

public class AdStartupImageView extends AbsAdStartupView {

    private static final String TAG = "AdStartupImageView";
    /**
     * Set by release. Once true, load results are dropped, so a late image load causes no callback
     * after teardown.
     */
    private boolean mDestroy = false;

    private TvImageView mImageView;

    public AdStartupImageView(Activity activity, IAdStartupView.IResultCallback callback) {
        super(activity, callback);
        attach(activity, mContainer);
    }

    private void attach(Context context, ViewGroup parent) {
        TvImageView imageView = new TvImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mImageView = imageView;
        parent.addView(imageView);
    }

    @Override
    public void showAd(Ad ad) {
        showAd(ad.imageUrl);
    }

    public void showAd(String imgUrl) {
        // Loading is put on the view's message queue with a 200 ms delay rather than started right
        // away.
        mImageView.postDelayed(() -> display(imgUrl), 200);
    }

    private void display(String imgUrl) {
        KLog.info(TAG, "display, start load:%s, %s", mImageView.getWidth(), mImageView.getHeight());
        mContainer.setVisibility(View.VISIBLE);

        mImageView.display(mActivity, imgUrl, 0, drawable -> {
            KLog.info(TAG, "loadAdImage result:%s, %s", drawable != null, mDestroy);
            // Both branches check mDestroy before posting, so a released view reports neither
            // success nor failure.
            if (drawable != null) {
                if (mDestroy) {
                    return;
                }
                // View.post delivers the callback on the view's thread, whatever thread the loader
                // uses to report.
                mImageView.post(() -> {
                    mCallback.onPlayingAd(true);
                });
            } else {
                if (mDestroy) {
                    return;
                }
                mImageView.post(() -> {
                    mCallback.onPlayingAd(false);
                });
            }
        });
    }

    @Override
    public void jumpBefore() {
        super.jumpBefore();

        Drawable drawable = mImageView.getDrawable();
        // Only an animated drawable triggers release. A static image keeps its drawable, and only
        // its view animation, if any, is cancelled.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
            release();
        } else {
            Animation animation = mImageView.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    public void onDestroy() {
        release();
    }

    private void release() {
        // Guards against repeat calls, so jumpBefore followed by onDestroy clears the image only
        // once.
        if (mDestroy) {
            return;
        }
        mDestroy = true;

        mImageView.setBackground(null);
        mImageView.setImageDrawable(null);
    }
}
