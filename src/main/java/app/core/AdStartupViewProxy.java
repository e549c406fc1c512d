/*
 * Wraps one of two startup-ad view implementations, chosen once in the constructor, and forwards
 * every IAdStartupView call to it unchanged. Callers can ask which kind was built through
 * isUsingVideoView. updateCoAdText is the one method that acts only on the image implementation.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.dallevex.nftv.ad.view.IAdStartupView;

public class AdStartupViewProxy implements IAdStartupView {

    public final IAdStartupView delegate;


    /**
     * A true flag builds the video view and a false flag builds the image view. Because delegate
     * is final, this choice holds for the proxy's whole lifetime.
     */
    public AdStartupViewProxy(Activity activity, @NonNull IResultCallback callback, boolean isAdShowImage) {
        if (isAdShowImage) {
            delegate = new AdStartupVideoView(activity, callback);
        } else {
            delegate = new AdStartupImageView(activity, callback);
        }
    }

    public boolean isUsingVideoView() {
        return delegate instanceof AdStartupVideoView;
    }

    @Override
    public void showAdCountdown(Ad ad, int second) {
        delegate.showAdCountdown(ad, second);
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void showSkipView() {
        delegate.showSkipView();
    }

    @Override
    public void showTimerText(String second) {
        delegate.showTimerText(second);
    }

    @Override
    public void hideTimer() {
        delegate.hideTimer();
    }

    @Override
    public void showClickHintView() {
        delegate.showClickHintView();
    }

    @Override
    public void dismiss() {
        delegate.dismiss();
    }

    @Override
    public void show() {
        delegate.show();
    }

    @Override
    public void bindAd(Ad ad) {
        delegate.bindAd(ad);
    }

    @Override
    public void onAdClicked() {
        delegate.onAdClicked();
    }

    public void updateCoAdText(String coAdText) {
        // Does nothing when the video view was chosen, since only the image view has
        // showImageDelayed.
        if (delegate instanceof AdStartupImageView) {
            ((AdStartupImageView) delegate).showImageDelayed(coAdText);
        }
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public void onResume() {
        delegate.onResume();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }
}
