/*
 * Looks up the shared container once in the constructor, so the activity's layout must already be
 * set. The skip, timer and hint calls delegate to it, and videoContainer is the same view.
 * Countdown, dismiss, click and resume are empty hooks for subclasses.
 */
package app.core;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.AdxServer.Ad;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.view.AdStartupViewContainer;
import com.dallevex.nftv.ad.view.IAdStartupView;

/**
 * Shared base of the startup image and video ads: both draw into the ad container of the splash
 * layout (id ad_startup_view), which also holds the countdown, skip and click hints.
 */
public abstract class AdStartupBaseView implements IAdStartupView {

    public final Activity activity;
    public final IResultCallback callback;
    public final AdStartupViewContainer container;
    public final ViewGroup videoContainer;

    public AdStartupBaseView(Activity activity, @NonNull IResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // The lookup result is used by every delegating method below, which call it without a null
        // check.
        container = activity.findViewById(R.id.ad_startup_view);
        videoContainer = container;
    }

    @Override
    public void showAdCountdown(Ad ad, int second) {
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void showSkipView() {
        container.showSkipView();
    }

    @Override
    public void showTimerText(String time) {
        container.showTimerText(time);
    }

    @Override
    public void hideTimer() {
        container.hideTimer();
    }

    @Override
    public void showClickHintView() {
        container.showClickHintView();
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void show() {
        // Showing only hides the timer; it appears again when showTimerText is called.
        container.hideTimer();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onStop() {
        if (container != null) {
            // The background is dropped when the ad stops, and the null check covers a container
            // the lookup did not find.
            container.setBackground(null);
        }
    }

    @Override
    public void onResume() {
    }

    public void destroyView() {
        // Clears every child of the shared container, which videoContainer points to as well.
        container.removeAllViews();
    }
}
