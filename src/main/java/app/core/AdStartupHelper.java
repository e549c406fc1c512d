package app.core;

import com.dallevex.nftv.report.impl.monitor.util.DisplayTimeHelper;

import android.annotation.SuppressLint;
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
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.ad.view.IAdStartupView;
import com.dallevex.nftv.startup.BaseStartUpActivity;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * Runs the startup ad on the launch activity. Handler message 0 is the one-second countdown tick,
 * and message 1 is the 10-second request timeout.
 */
public class AdStartupHelper {
    public final BaseStartUpActivity activity;

    public AdStartupHelper(BaseStartUpActivity activity) {
        this.activity = activity;
    }


    //请求广告超过10S或者失败后直接进入首页
    public volatile boolean requesting = false;//请求广告中

    //如果广告内容项为空说明广告请求失败，需要进入首页

    public Ad adInfo = null;

    public NFTVAdItem adItem = null;
    public int countdown = 0;
    public int leastTick = 0;
    public volatile boolean skipEnabled = false;

    public boolean hasDetail = false;

    public volatile boolean timedOut = false;
    public boolean videoAd = true;
    public String imageUrl = null;

    public void onResume() {
        AdStartupViewProxy view = adView;
        if (view != null) {
            view.onResume();
            // Resuming restarts the tick after 2 s or 1 s; onStop removed every pending message.
            if (adView.isUsingVideoView()) {
                handler.sendEmptyMessageDelayed(0, 2000);
            } else {
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }

    public void onStop() {
        cancelTimers();
        AdStartupViewProxy view = adView;
        if (view != null) {
            view.onStop();
        }
    }

    public final boolean parseAd2(NFTVAdItem item) {
        Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(item);
        if (ad == null) {
            // A null parsed ad leaves the screen at once, so callers must not continue after
            // false.
            activity.jump();
            return false;
        }
        adInfo = ad;
        KLog.info("AdStartupHelper", "ad:" + adInfo);
        return true;
    }

    /**
     * 一体化广告方案，无论图片广告还是视频广告都走这个方法
     */
    public void requestAd2() {
        // The timeout is posted before the request starts; when a result arrives on the main
        // thread, every pending message is removed, including this timeout.
        handler.sendEmptyMessageDelayed(1, 10000);
        requesting = true;
        KHandlerThread.runAsync(() -> ServiceCenter.getService(IAdModule.class)
                .requestAd(0, item -> KHandlerThread.runOnMainThread(() -> {
                    handler.removeCallbacksAndMessages(null);
                    requesting = false;
                    showAd(item);
                })));
    }

    public final void applyAdItem(NFTVAdItem item) {
        DisplayTimeHelper.getInstance().hasAd();
        leastTick = item.iLeastTick;
        // Skipping is allowed now only when the item permits it and no minimum watch ticks remain.
        // For example, with iLeastTick 3, skipping unlocks on the third tick.
        skipEnabled = item.iCanSkip == 1 && leastTick <= 0;
        // A non-positive iTick falls back to a 10-second countdown.
        countdown = item.iTick > 0 ? item.iTick : 10;
        adItem = item;
    }

    public final void updateCountdownText() {
        if (adView != null && videoAd) {
            adView.showTimerText("广告 " + countdown);
        }
    }

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Once the request has timed out, late ticks are ignored so the screen does not
                // jump twice.
                if (timedOut) {
                    KLog.error("AdStartupHelper", "ad has timeout request!!!");
                    return;
                }
                // Both counters go down together; reaching zero closes the ad whatever leastTick
                // holds.
                countdown--;
                leastTick--;
                if (countdown <= 0) {
                    adView.showClickHintView();
                    closeAdAndJump();
                } else {
                    // Unlocks skipping once, on the tick where leastTick reaches zero.
                    if (!skipEnabled && adItem != null && adItem.iCanSkip == 1 && leastTick <= 0) {
                        skipEnabled = true;
                        startPlayback();
                    }
                    updateCountdownText();
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                timedOut = true;//超时
                KLog.error("AdStartupHelper", "request ad timeout!!");
                if (ArkValue.debuggable()) {
                    TvToast.text("请求广告超时");
                }
                closeAdAndJump();
            }
        }
    };

    public final IAdStartupView.IResultCallback resultCallback = new IAdStartupView.IResultCallback() {
        @Override
        public void onSuccess() {
            cancelTimers();
            handler.sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void onFailure() {
            cancelTimers();
        }

        @Override
        public void onResult(boolean result) {
            KLog.info("AdStartupHelper", "ad callback:" + result);
            if (result) {
                adView.getView().setBackground(null);
                adView.getView().setVisibility(View.VISIBLE);
                updateCountdownText();
                if (skipEnabled) {
                    startPlayback();
                }
                // Clears any earlier tick or timeout so only one countdown chain runs.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 1000);
                checkDetail();
            } else {
                closeAdAndJump();
            }
        }
    };

    public final void showAd(NFTVAdItem item) {
        KLog.info("AdStartupHelper", "==showAd==");
        if (activity.isFinishing()) {
            KLog.info("AdStartupHelper", "==showAd, activity isFinishing==");
            return;
        }
        // An item with a prioritized image URL is shown as an image ad without parsing; otherwise
        // it must parse, or the screen jumps.
        if (item != null && !FP.empty(item.sPrioritizedImageUrl)) {
            applyAdItem(item);
            showImageAd(item.sPrioritizedImageUrl);
        } else if (parseAd2(item)) {
            applyAdItem(item);
            boolean videoAd = ServiceCenter.getService(IAdModule.class).isVideoType(adInfo);
            showVideoAd(videoAd);
            ReportUtil2.reportEventWithProperty("sys/pageshow/open-screen", "content", adInfo.title);
        }
    }

    public AdStartupViewProxy adView;

    public final void showVideoAd(boolean videoAd) {
        this.videoAd = true;
        adView = new AdStartupViewProxy(activity, resultCallback, videoAd);
        adView.showAdCountdown(adInfo, countdown);
        adView.bindAd(adInfo);
    }

    public final void showImageAd(String imageUrl) {
        this.imageUrl = imageUrl;
        this.videoAd = false;
        adView = new AdStartupViewProxy(activity, resultCallback, false);
        adView.updateCoAdText(imageUrl);
    }

    public final void startPlayback() {
        if (adView != null && videoAd) {
            adView.showSkipView();
        }
    }

    public final void checkDetail() {
        if (!videoAd) return;
        ServiceCenter.getService(IAdModule.class).checkWhetherHasDetail(adInfo, result -> {
            hasDetail = result != null && result;
            if (hasDetail) {
                if (!activity.isFinishing()) {
                    adView.showClickHintView();
                }
            }
        });
        AdHelper.exposeAd(adInfo, adView.getView());
    }

    public final void cancelTimers() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.onAdClicked();
        }
    }

    public void onKeyEvent(KeyEvent keyEvent) {
        // Keys are ignored while requesting and before any ad is shown.
        if (requesting || keyEvent == null || adView == null || (adInfo == null && imageUrl == null)) {
            return;
        }
        if (ServiceCenter.getService(IAdModule.class).isBackPress(keyEvent)) {
            // Back only works after skipping is unlocked; image ads close without a skip report.
            if (skipEnabled) {
                if (videoAd) {
                    ServiceCenter.getService(IAdModule.class).skipAd(adInfo);
                    adView.dismiss();
                }
                closeAdAndJump();
            }
        } else if (ServiceCenter.getService(IAdModule.class).isEnterDetail(keyEvent)) {
            if (videoAd) {
                ServiceCenter.getService(IAdModule.class).clickAd(adInfo, adView.getView(), detail -> {
                    //展示广告详情页
                    if (activity.isVisibleToUser()) {
                        ServiceCenter.getService(IAdModule.class).startDetailActivity(detail);
                    }
                });
            }
        }
    }

    /**
     * Timers are cancelled first so no tick fires after jump.
     */
    public final void closeAdAndJump() {
        cancelTimers();
        if (adView != null) {
            adView.show();
        }
        activity.jump();
    }

    public void onDestroy() {
        cancelTimers();
        if (adView != null) {
            adView.onDestroy();
        }
    }
}
