/*
 * Picks a video or an image startup view once, at construction, and forwards every IAdStartupView
 * call to it, so callers hold one type whatever the ad format. isVideo reports which was chosen.
 * showImageAd shows an image from a bare URL and only acts when the image view was chosen.
 */
package com.dallevex.nftv.ad.view;

import android.app.Activity;
import android.view.View;

import com.duowan.AdxServer.Ad;

public class AdStartUpViewWrapper implements IAdStartupView {

    private final IAdStartupView mAdView;

    public AdStartUpViewWrapper(Activity activity, IResultCallback callback, boolean isVideo) {
        // The choice is fixed for the wrapper's lifetime, so switching formats needs a new
        // wrapper.
        if (isVideo) {
            mAdView = new AdStartupVideoView(activity, callback);
        } else {
            mAdView = new AdStartupImageView(activity, callback);
        }
    }

    @Override
    public void init(Ad ad, int adDuration) {
        mAdView.init(ad, adDuration);
    }

    @Override
    public View getAdView() {
        return mAdView.getAdView();
    }

    @Override
    public void showAd(Ad ad) {
        mAdView.showAd(ad);
    }

    public boolean isVideo() {
        return mAdView instanceof AdStartupVideoView;
    }

    /**
     * Does nothing for a video ad, because only the image view has a showAd that takes a URL.
     */
    public void showImageAd(String imgUrl) {
        if (mAdView instanceof AdStartupImageView) {
            ((AdStartupImageView) mAdView).showAd(imgUrl);
        }
    }

    @Override
    public void skipAd() {
        mAdView.skipAd();
    }

    @Override
    public void finishShowAd() {
        mAdView.finishShowAd();
    }

    @Override
    public void showTimerText(String text) {
        mAdView.showTimerText(text);
    }

    @Override
    public void showSkipView() {
        mAdView.showSkipView();
    }

    @Override
    public void showClickHintView() {
        mAdView.showClickHintView();
    }

    @Override
    public void clearDelayRunnable() {
        mAdView.clearDelayRunnable();
    }

    @Override
    public void onStop() {
        mAdView.onStop();
    }

    @Override
    public void onResume() {
        mAdView.onResume();
    }

    @Override
    public void jumpBefore() {
        mAdView.jumpBefore();
    }

    /**
     * The image view clears its drawable here, while the video view releases its player and
     * empties the container.
     */
    @Override
    public void onDestroy() {
        mAdView.onDestroy();
    }
}
