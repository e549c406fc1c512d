/*
 * Runs the splash-screen ad for a startup activity, from the request through the countdown to
 * leaving the screen. requestAd arms a 10-second timeout and fetches the ad on a background
 * thread. The reply, back on the main thread, cancels the timeout and builds either a plain image
 * view, when the item carries a prioritized image URL, or a full ad view. The Handler drives a
 * one-second countdown that starts from onResume and restarts when the view reports playback. The
 * countdown unlocks skipping after the least-tick count and leaves through jump when it reaches
 * zero.
 */
package com.dallevex.nftv.ad;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.NFTVAdItem;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.ad.view.AdStartUpViewWrapper;
import com.dallevex.nftv.ad.view.IAdStartupView;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 开屏广告的处理
 */
public class AdStartupHelper {

    private static final String TAG = "AdStartupHelper";
    private AdStartUpViewWrapper mAdView;
    /**
     * True while the ad request is in flight, and key events are ignored during that time.
     */
    private volatile boolean mRequesting = false;
    private Ad mAd = null;
    private NFTVAdItem mAdItem = null;
    /**
     * Seconds left before the ad ends. mAtLeastSecond counts down alongside it to the point where
     * skipping unlocks.
     */
    private int mCountDownSecond = 0;
    private int mAtLeastSecond = 0;
    private volatile boolean mCanSkip = false;
    private boolean mHasDetail = false;
    private final BaseStartUpActivity mActivity;
    /**
     * Set once the timeout fires, after which countdown ticks are ignored.
     */
    private volatile boolean mTimeout = false;
    /**
     * False when a plain prioritized image is shown. In that case no timer text, skip view,
     * exposure or click handling applies.
     */
    private boolean mIsAd = true;
    private String mImageUrl = null;

    public AdStartupHelper(BaseStartUpActivity activity) {
        mActivity = activity;
    }

    /**
     * Message 0 is a one-second tick, and any other message is the request timeout. Because it is
     * created without a Looper, it handles messages on the looper of the thread that constructed
     * the helper.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (mTimeout) {
                    KLog.error(TAG, "ad has timeout request!!!");
                    return;
                }
                // Example with iTick 5, iLeastTick 3 and iCanSkip 1. The ticks give (4,2), (3,1),
                // then (2,0), where skipping unlocks and the skip view appears, then (1,-1) and
                // (0,-2), where the ad finishes and jump runs. So skipping opens after three ticks
                // and the ad ends after five.
                mCountDownSecond--;
                mAtLeastSecond--;
                if (mCountDownSecond <= 0) {
                    mAdView.finishShowAd();
                    jump();
                } else {
                    if (!mCanSkip
                            && mAdItem != null
                            && mAdItem.iCanSkip == 1
                            && mAtLeastSecond <= 0) {
                        mCanSkip = true;
                        showSkipView();
                    }
                    setTimerText();
                    // Re-posts itself, so the countdown runs until it reaches zero, the timeout
                    // fires or clearDelayRunnable removes it.
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                mTimeout = true;
                KLog.error(TAG, "request ad timeout!!");
                if (ArkValue.debuggable()) {
                    TvToast.text("请求广告超时");
                }
                jump();
            }
        }
    };

    public void requestAd() {
        // Message 1 calls jump if no reply arrives within 10 seconds.
        mHandler.sendEmptyMessageDelayed(1, 10 * 1000);
        mRequesting = true;
        KHandlerThread.runAsync(() -> {
            ServiceCenter.getService(IAdModule.class).requestAd(0, item ->
                            KHandlerThread.runOnMainThread(() -> {
                                // Removes the pending timeout, and any other message, before the
                                // ad is shown.
                                mHandler.removeCallbacksAndMessages(null);
                                mRequesting = false;
                                showAd(item);
                            })
                    );
                }
        );
    }

    private void checkAdDetailAndReport() {
        if (mIsAd) {
            ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(mAd, hasDetail -> {
                // A null answer counts as having no detail page.
                boolean hasLanding = (hasDetail != null && hasDetail);
                mHasDetail = hasLanding;
                if (mHasDetail && !mActivity.isFinishing()) {
                    mAdView.showClickHintView();
                }
            });
            // Exposure is reported at once, without waiting for the detail check.
            AdHelper.exposeAd(mAd, mAdView.getAdView());
        }
    }

    public void dispatchKeyEvent(KeyEvent event) {
        // Keys are ignored until a reply has produced either a parsed ad or a plain image.
        if (mRequesting || event == null || mAdView == null || (mAd == null && mImageUrl == null)) {
            return;
        }
        if (ServiceCenter.getService(IAdModule.class).isBackPress(event)) {
            // Back does nothing until skipping is unlocked. For a plain image it then simply
            // leaves the screen.
            if (mCanSkip) {
                if (mIsAd) {
                    ServiceCenter.getService(IAdModule.class).skipAd(mAd);
                    mAdView.skipAd();
                }
                jump();
            }
        } else if (ServiceCenter.getService(IAdModule.class).isEnterDetail(event)) {
            if (mIsAd) {
                ServiceCenter.getService(IAdModule.class).clickAd(mAd, mAdView.getAdView(), entity -> {
                    if (mActivity.isVisibleToUser()) {
                        ServiceCenter.getService(IAdModule.class).startDetailActivity(entity);
                    }
                });
            }
        }
    }

    private void showAd(NFTVAdItem item) {
        KLog.info(TAG, "==showAd==");
        if (mActivity.isFinishing()) {
            KLog.info(TAG, "==showAd, activity isFinishing==");
            return;
        }
        // A prioritized image URL takes precedence over the ad itself.
        if (item != null && !FP.empty(item.sPrioritizedImageUrl)) {
            setAdValue(item);
            showJustImageView(item.sPrioritizedImageUrl);
        } else if (parseAd(item)) {
            setAdValue(item);
            showAdView(ServiceCenter.getService(IAdModule.class).isVideoType(mAd));
            Report.event("sys/pageshow/open-screen", "content", mAd.title);
        }
    }

    private void setAdValue(NFTVAdItem item) {
        DisplayTimeHelper.getInstance().hasAd();
        mAtLeastSecond = item.iLeastTick;
        // Skippable from the start when the item allows skipping and has no least-tick wait. For
        // example, iCanSkip 1 with iLeastTick 0 makes mCanSkip true at once.
        mCanSkip = item.iCanSkip == 1 && item.iLeastTick <= 0;
        // A tick count of zero or less falls back to 10 seconds.
        mCountDownSecond = item.iTick > 0 ? item.iTick : 10;
        mAdItem = item;
    }

    private boolean parseAd(NFTVAdItem item) {
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(item);
        if (ad == null) {
            // An item that fails to parse leaves the startup screen at once through the activity
            // rather than through jump.
            mActivity.jump();
            return false;
        }
        mAd = ad;
        KLog.info(TAG, "ad:" + mAd);
        return true;
    }

    private void showJustImageView(String imageUrl) {
        mImageUrl = imageUrl;
        mIsAd = false;
        mAdView = new AdStartUpViewWrapper(mActivity, mCallback, false);
        mAdView.showImageAd(imageUrl);
    }


    private void showAdView(boolean isVideoAd) {
        mIsAd = true;
        mAdView = new AdStartUpViewWrapper(mActivity, mCallback, isVideoAd);
        mAdView.init(mAd, mCountDownSecond);
        mAdView.showAd(mAd);
    }

    private void showSkipView() {
        if (mAdView != null && mIsAd) {
            mAdView.showSkipView();
        }
    }

    private void setTimerText() {
        if (mAdView != null && mIsAd) {
            mAdView.showTimerText("广告 " + mCountDownSecond);
        }
    }

    private void clearDelayRunnable() {
        // Removes both the tick and the timeout messages, which pauses the countdown.
        mHandler.removeCallbacksAndMessages(null);
        if (mAdView != null) {
            mAdView.clearDelayRunnable();
        }
    }

    public void onResume() {
        if (mAdView != null) {
            mAdView.onResume();
            if (mAdView.isVideo()) {
                // A video ad's first tick comes after 2 seconds and an image's after 1.
                // onPlayingAd later resets the tick to 1 second once playback begins.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                mHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    private void jump() {
        clearDelayRunnable();
        if (mAdView != null) {
            mAdView.jumpBefore();
        }
        mActivity.jump();
    }

    public void onStop() {
        clearDelayRunnable();
        if (mAdView != null) {
            mAdView.onStop();
        }
    }

    public void onDestroy() {
        clearDelayRunnable();
        if (mAdView != null) {
            mAdView.onDestroy();
        }
    }

    private final IAdStartupView.IResultCallback mCallback = new IAdStartupView.IResultCallback() {
        @Override
        public void onPlayingAd(boolean playAd) {
            KLog.info(TAG, "ad callback:" + playAd);
            if (playAd) {
                // Clears the background and reveals the view only once the ad actually plays.
                mAdView.getAdView().setBackground(null);
                mAdView.getAdView().setVisibility(View.VISIBLE);
                setTimerText();
                if (mCanSkip) {
                    showSkipView();
                }
                // Restarts the tick so the countdown starts when playback begins, dropping any
                // tick already queued by onResume.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.sendEmptyMessageDelayed(0, 1000);
                checkAdDetailAndReport();
            } else {
                jump();
            }
        }

        @Override
        public void videoBufferStart() {
            // Pauses the countdown while the video buffers. videoBufferEnd resumes it with a fresh
            // one-second tick.
            clearDelayRunnable();
        }

        @Override
        public void videoBufferEnd() {
            clearDelayRunnable();
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };
}
