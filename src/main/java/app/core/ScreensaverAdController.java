/*
 * Shows a full-screen screensaver ad over an activity after three minutes without key input.
 * attachToActivity adds a hidden AdScreensaverView to the content view, and each key press or
 * resume reschedules showAdTask. When showAdTask fires, requestAndShowAd asks for slot 2 ads and
 * shows them unless video is playing. Pause and stop call reset, which cancels the pending task,
 * clears adRequesting and empties adStates. adRequesting is shared with the ad callback, so
 * results that arrive after a cancel are dropped.
 */
package app.core;

import android.support.v4.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.duowan.AdxServer.Ad;
import com.duowan.AdxServer.SlotAd;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.Variable;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.ad.view.AdScreensaverView;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Controller for screensaver advertisement functionality
 */
public class ScreensaverAdController {
    public BaseActivity activity;
    public AdScreensaverView screensaverView;
    /**
     * Volatile because the ad request callback reads it after cancelAdRequest or reset may have
     * cleared it.
     */
    public volatile boolean adRequesting = false;
    /**
     * TaskExecutor runs this task, and it hops to the main thread because requestAndShowAd touches
     * views.
     */
    public final Runnable showAdTask = () -> KHandlerThread.runOnMainThread(this::requestAndShowAd);
    public final ArrayMap<String, Boolean> adStates = new ArrayMap<>(10);

    public static ArrayMap<String, Boolean> getAdStates(ScreensaverAdController controller) {
        return controller.adStates;
    }

    public static AdScreensaverView getScreensaverView(ScreensaverAdController controller) {
        return controller.screensaverView;
    }

    public void cancelAdRequest() {
        adRequesting = false;
        TaskExecutor.removeTask(showAdTask);
    }

    public void reset() {
        adRequesting = false;
        TaskExecutor.removeTask(showAdTask);
        adStates.clear();
    }

    public boolean onKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            return onKeyCode(event.getKeyCode());
        }
        return false;
    }

    /**
     * An ad is skipped while a fragment is playing in this activity, while live play is ignored,
     * or while the home list preview is playing.
     */
    public final boolean shouldSkipAd() {
        return ActivityStateChecker.hasPlayingFragmentAtThisActivity(activity)
                || VideoFragmentHelper.isLivePlayIgnored(activity)
                || Variable.INSTANCE.homeListPreviewPlaying();
    }

    public void attachToActivity(BaseActivity activity) {
        this.activity = activity;
        Window window = activity.getWindow();
        // With no window, screensaverView stays null, and onKeyCode and requestAndShowAd do
        // nothing.
        if (window != null) {
            ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            screensaverView = new AdScreensaverView(activity);
            screensaverView.setVisibility(View.INVISIBLE);
            screensaverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added last to the content FrameLayout, so it draws above the existing content at
            // full size.
            contentView.addView(screensaverView);
        }
    }

    public void onPause() {
        reset();
    }

    /**
     * Returns true, consuming the key, only when the ad is visible and playback is not active.
     */
    public boolean onKeyCode(int keyCode) {
        if (screensaverView == null) {
            return false;
        }
        if (!shouldSkipAd()) {
            // While the ad is hidden, a key only restarts the three-minute idle countdown and is
            // passed on.
            if (screensaverView.getVisibility() != View.VISIBLE) {
                scheduleHide();
                return false;
            }
            // Back restarts the countdown and hides the ad. Enter clicks the current ad. Any other
            // key is consumed with no action while the ad is visible.
            if (ServiceCenter.getService(IAdModule.class).isBackPress(keyCode)) {
                scheduleHide();
                screensaverView.hide();
            } else if (ServiceCenter.getService(IAdModule.class).isEnterDetail(keyCode)) {
                Ad currentAd = screensaverView.currentAd();
                if (currentAd != null) {
                    ServiceCenter.getService(IAdModule.class).clickAd(currentAd, this.screensaverView, (adItem) -> {
                        // The click callback may arrive later, so it re-checks that the same ad is
                        // still shown and visible and that the activity is visible before opening
                        // the detail page.
                        if (this.screensaverView.currentAd() == currentAd && this.screensaverView.getVisibility() == View.VISIBLE && this.activity.isVisibleToUser()) {
                            this.screensaverView.clearBannerTimer();
                            ServiceCenter.getService(IAdModule.class).startDetailActivity(adItem);
                        }

                    });
                }
            }

            return true;
        }
        // While playback is active, keys only restart the countdown and are not consumed.
        scheduleHide();
        return false;

    }

    public void onResume() {
        // A visible ad resumes its banner rotation; otherwise the idle countdown starts.
        if (screensaverView != null && screensaverView.getVisibility() == View.VISIBLE) {
            screensaverView.resumeBannerTimer();
        } else {
            scheduleHide();
        }
    }

    public void onStop() {
        reset();
    }

    public void scheduleHide() {
        TaskExecutor.removeTask(showAdTask);
        // 3 * 60 * 1000 = 180000 ms. Removing the task first keeps at most one copy pending.
        TaskExecutor.postDelayed(showAdTask, 3 * 60 * 1000);
    }

    public final void requestAndShowAd() {
        if (screensaverView != null) {
            if (shouldSkipAd()) {
                scheduleHide();
            } else {
                // Set before the request so that a cancel or reset made while waiting makes the
                // callback drop the result.
                adRequesting = true;
                ServiceCenter.getService(IAdModule.class).requestAd(2, (nftvAdItem) -> {
                    SlotAd slotAd = ServiceCenter.getService(IAdModule.class).parseSlotAd(nftvAdItem);
                    // If the result is empty or was cancelled, nothing is shown and no new
                    // countdown is posted until the next key or resume.
                    if (slotAd != null && !FP.empty(slotAd.ads) && adRequesting) {
                        // Playback may have started during the request, so the check is repeated
                        // before showing the ad.
                        if (shouldSkipAd()) {
                            scheduleHide();
                        } else {
                            screensaverView.showImages(slotAd.ads, new StandbyAdListener(this));
                        }
                    }

                });
            }
        }
    }
}
