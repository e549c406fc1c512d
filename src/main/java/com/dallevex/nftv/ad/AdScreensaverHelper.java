/*
 * Shows a full-screen ad screensaver after three minutes with no key input on an activity.
 * onCreate adds an invisible AdScreensaverView over the activity's content. postTimer arms a
 * delayed task that requests ads on the main thread and hands them to the view to rotate. Key
 * presses restart the timer or drive the visible screensaver, where back hides it and enter opens
 * the ad's detail. Playback on the activity defers the screensaver, and cancel or clearShowAdFlag
 * stop the timer and make a reply still in flight be ignored.
 */
package com.dallevex.nftv.ad;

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
import com.dallevex.nftv.opensecond.LiveSecondHelper;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.util.lang.utils.TaskExecutor;
import com.dallevex.nftv.video.VideoRoomHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AdScreensaverHelper {

    private BaseActivity mActivity;

    public AdScreensaverHelper() {
    }

    /**
     * 180 * 1000 ms, which is three minutes of idle time before the screensaver request.
     */
    private static final int WAIT_TIME = 180 * 1000;
    /**
     * True from requestAdImage until the next cancel or clearShowAdFlag. Ad replies that arrive
     * while it is false are dropped. It is volatile because it is read inside the ad reply
     * callback.
     */
    private volatile boolean mAtShowTime = false;

    public void onCreate(BaseActivity activity) {
        mActivity = activity;
        Window window =  mActivity.getWindow();
        // With no window the view stays null, and onKeyDown and requestAdImage then do nothing.
        if (window != null) {
            ViewGroup viewGroup = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            mAdScreensaverView = new AdScreensaverView(mActivity);
            mAdScreensaverView.setVisibility(View.INVISIBLE);
            mAdScreensaverView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            viewGroup.addView(mAdScreensaverView);
        }
    }

    AdScreensaverView mAdScreensaverView;
    /**
     * Posted through TaskExecutor, then passed to the main thread so that requestAdImage works
     * with the view there.
     */
    private final Runnable mRunnable = () -> KHandlerThread.runOnMainThread(this::requestAdImage);

    public void onResume() {
        // A visible screensaver resumes its banner rotation. Otherwise the idle countdown starts
        // over.
        if (mAdScreensaverView != null && mAdScreensaverView.getVisibility() == View.VISIBLE) {
            mAdScreensaverView.resumeBannerTimer();
        } else {
            postTimer();
        }
    }

    public void onStop() {
        clearShowAdFlag();
    }

    public void onDestroy() {
        clearShowAdFlag();
    }

    public void cancel() {
        mAtShowTime = false;
        TaskExecutor.removeCallbacks(mRunnable);
    }

    /**
     * Returns true to consume the key only while the screensaver is visible, and then any key
     * other than back or enter is swallowed without effect. In every other case the idle countdown
     * restarts and the key passes on.
     */
    public boolean onKeyDown(int keyCode) {
        if (mAdScreensaverView == null) {
            return false;
        }
        if (isPlaying()) {
            postTimer();
            return false;
        }
        if (mAdScreensaverView.getVisibility() == View.VISIBLE) {
            if (ServiceCenter.getService(IAdModule.class).isBackPress(keyCode)) {
                postTimer();
                mAdScreensaverView.hide();
            } else if (ServiceCenter.getService(IAdModule.class).isEnterDetail(keyCode)) {
                Ad ad = mAdScreensaverView.currentAd();
                if (ad != null) {
                    ServiceCenter.getService(IAdModule.class).clickAd(ad, mAdScreensaverView, entity -> {
                        // The click reply is asynchronous, so the detail page opens only if the
                        // same ad is still on screen, the view is visible and the activity is
                        // visible to the user.
                        if (mAdScreensaverView.currentAd() == ad
                                && mAdScreensaverView.getVisibility() == View.VISIBLE
                                && mActivity.isVisibleToUser()) {
                            mAdScreensaverView.clearBannerTimer();
                            ServiceCenter.getService(IAdModule.class).startDetailActivity(entity);
                        }
                    });
                }

            }
            return true;
        } else {
            postTimer();
            return false;
        }
    }

    private boolean isPlaying() {
        return LiveSecondHelper.hasPlayingFragmentAtThisActivity(mActivity)
                || VideoRoomHelper.hasPlayingFragmentAtThisActivity(mActivity)
                || Variable.INSTANCE.homeListPreviewPlaying();
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events count; all other actions return false.
        return event.getAction() == KeyEvent.ACTION_DOWN && onKeyDown(event.getKeyCode());
    }

    public void postTimer() {
        // Removing first keeps a single pending task, so every call restarts the full three
        // minutes.
        TaskExecutor.removeCallbacks(mRunnable);
        TaskExecutor.postDelayed(mRunnable, WAIT_TIME);
    }

    public void clearShowAdFlag() {
        mAtShowTime = false;
        TaskExecutor.removeCallbacks(mRunnable);
        // Also drops the cached landing results, so they are queried again next time.
        mLandingQuery.clear();
    }

    /**
     * Caches, per ad image URL, whether the ad has a landing detail page, so repeated rotations of
     * the same ad skip the query.
     */
    final ArrayMap<String, Boolean> mLandingQuery = new ArrayMap<>(10);

    private void requestAdImage() {
        if (mAdScreensaverView == null) {
            return;
        }
        // If something is playing, the helper waits another full period and tries again instead of
        // showing.
        if (isPlaying()) {
            postTimer();
            return;
        }
        mAtShowTime = true;
        ServiceCenter.getService(IAdModule.class).requestAd(2, item -> {
            SlotAd ad = ServiceCenter.getService(IAdModule.class).parseSlotAd(item);
            // Ignores empty slots and replies that arrive after cancel or clearShowAdFlag.
            // Playback that started during the request defers the screensaver again.
            if (ad != null && !FP.empty(ad.ads) && mAtShowTime) {
                if (isPlaying()) {
                    postTimer();
                } else {
                    mAdScreensaverView.showImages(ad.ads, new AdScreensaverView.IAdShowListener() {
                        @Override
                        public void show(Ad ad) {
                            Boolean hasLanding = mLandingQuery.get(ad.imageUrl);
                            if (hasLanding == null) {
                                ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(ad, hasDetail -> {
                                    // A null answer is stored as null, which get reads as a miss,
                                    // so that URL is queried again. It is shown as having no
                                    // detail.
                                    mLandingQuery.put(ad.imageUrl, hasDetail);
                                    mAdScreensaverView.showDetailText(ad, hasDetail != null && hasDetail);
                                });
                            } else {
                                mAdScreensaverView.showDetailText(ad, hasLanding);
                            }
                            AdHelper.exposeAd(ad, mAdScreensaverView);
                            Report.event("sys/pageshow/standby-ads", "content", ad.title);
                        }

                        @Override
                        public void fail() {
                        }
                    });
                }
            }
        });
    }
}
