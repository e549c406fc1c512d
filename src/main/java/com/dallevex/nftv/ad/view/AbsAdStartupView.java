/*
 * Common base for startup ad views. It looks up the shared container in the activity layout and
 * forwards timer, skip and click-hint display to it. Init, finish, skip, delay clearing and resume
 * are empty hooks for subclasses, which add their own content to mContainer.
 */
package com.dallevex.nftv.ad.view;

import android.app.Activity;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.dallevex.nftv.R;

public abstract class AbsAdStartupView implements IAdStartupView {

    protected Activity mActivity;
    protected final AdStartupViewContainer mContainer;
    protected final IResultCallback mCallback;

    public AbsAdStartupView(Activity activity, IResultCallback callback) {
        this.mActivity = activity;
        // Found by id, so the activity's layout must already hold the ad startup view when this
        // constructor runs.
        mContainer = activity.findViewById(R.id.ad_startup_view);
        this.mCallback = callback;
    }

    @Override
    public void init(Ad ad, int adDuration) {

    }

    @Override
    public View getAdView() {
        return mContainer;
    }

    @Override
    public void finishShowAd() {

    }

    @Override
    public void showTimerText(String text) {
        mContainer.showTimerText(text);
    }

    @Override
    public void showSkipView() {
        mContainer.showSkipView();
    }

    @Override
    public void showClickHintView() {
        mContainer.showClickHintView();
    }

    @Override
    public void clearDelayRunnable() {

    }

    @Override
    public void jumpBefore() {
        mContainer.hideTimer();
    }

    @Override
    public void onStop() {
        // Clearing the background on stop drops the container's reference to its drawable.
        if (mContainer != null) {
            mContainer.setBackground(null);
        }
    }

    /**
     * Removes every child, including whatever a subclass attached to the container.
     */
    public void removeAllViews() {
        mContainer.removeAllViews();
    }

    @Override
    public void skipAd() {

    }

    public void onResume() {

    }
}
