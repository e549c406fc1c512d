/*
 * Drives the home screen's exit dialog and forwards lifecycle and key events to an idle
 * screensaver helper. Each showExitDialog call resets the per-dialog flags and sends three
 * requests at once: an ad, a popup window and a retention (recommend) page. It then shows the
 * dialog after 500 ms. The replies can arrive in any order and are applied on the main thread. A
 * popup wins over the ad, and the ad wins over the recommend view, so the recommend data is set
 * only once both other requests have finished with nothing to show.
 */
package com.dallevex.nftv.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.AdxServer.Ad;
import com.duowan.HUYA.GetNFTVPopupWindowRsp;
import com.duowan.HUYA.GetNFTVRetentionPageRsp;
import com.duowan.HUYA.NFTVAdItem;
import com.duowan.HUYA.NFTVPopupWindowBase;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.dialog.ExitAppDialog;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AdHomeHelper {
    private static final String TAG = "AdHomeHelper";
    /**
     * Built on the first showExitDialog and reused by later calls.
     */
    private ExitAppDialog mExitDialog = null;
    private final AdScreensaverHelper mAdScreensaverHelper = new AdScreensaverHelper();
    /**
     * Reset at each showExitDialog. The RequestDone flags tell each callback whether the other
     * request has finished, and the Has flags record that a higher-priority item took the dialog.
     */
    private boolean mHasAd = false;
    private boolean mAdRequestDone = false;
    private NFTVAdItem mNFTVAdItem = null;
    private boolean mHasPopupWindow = false;
    private boolean mPopupWindowRequestDone = false;
    /**
     * Kept so showAd can fall back to it when the recommend reply arrived before the ad and popup
     * decisions were made.
     */
    private GetNFTVRetentionPageRsp mRetentionPageRsp = null;

    public void onCreate(BaseActivity activity) {
        mAdScreensaverHelper.onCreate(activity);
    }

    public void onResume() {
        mAdScreensaverHelper.onResume();
    }

    public void onStop() {
        mAdScreensaverHelper.onStop();
    }

    public void onDestroy() {
        mAdScreensaverHelper.onDestroy();
    }

    /**
     * Returns false, letting the key pass on, while the exit dialog is up. When the video tab is
     * current or the home preview is playing, the screensaver countdown is stopped instead of
     * restarted.
     */
    public boolean onKeyDown(int keyCode) {
        if (mExitDialog != null && mExitDialog.isShowing()) {
            return false;
        }
        if (ServiceCenter.getService(ITabModule.class).currentTabIsVideo() || HomePreviewPlayerHelper.INSTANCE.isPlaying()) {
            mAdScreensaverHelper.cancel();
            return false;
        }
        return mAdScreensaverHelper.onKeyDown(keyCode);
    }

    public void showExitDialog(Activity activity, ExitAppDialog.IExitActionListener listener) {
        // Cancels a show still pending from an earlier call, so two quick calls give one delayed
        // show.
        BaseApp.removeRunOnMainThread(delayShow);
        if (mExitDialog == null) {
            mExitDialog = new ExitAppDialog(activity);
            // The listener is attached only when the dialog is built, so the listener passed on
            // the first call is the one that receives later results. Choosing to stay restarts the
            // screensaver countdown.
            mExitDialog.setListener((isExit, item) -> {
                if (!isExit) {
                    mAdScreensaverHelper.postTimer();
                }
                if (listener != null) {
                    listener.exitAction(isExit, item);
                }
            });
        }
        mExitDialog.useGrayMode(PUtil.homeDialogUseGrayMode());
        // Reset before the new requests so that this round's replies are not judged against the
        // previous dialog's results.
        mAdRequestDone = false;
        mHasAd = false;
        mPopupWindowRequestDone = false;
        mHasPopupWindow = false;
        mNFTVAdItem = null;
        //request ad.
        ServiceCenter.getService(IAdModule.class).requestAd(1, item -> BaseApp.runOnMainThread(() -> {
            mNFTVAdItem = item;
            mAdRequestDone = true;
            if (!mHasPopupWindow && mPopupWindowRequestDone) {
                showAd();
            }
        }));
        requestPopupWindow();
        //request recommend view.
        requestRetentionPage();
        // delayShow shows the dialog 500 ms later. Replies that arrive after that update the
        // dialog while it is visible.
        BaseApp.runOnMainThreadDelayed(delayShow, 500);
        // Opening the dialog also stops the screensaver countdown and empties its landing cache.
        mAdScreensaverHelper.clearShowAdFlag();
    }

    private final Runnable delayShow = () -> {
        if (mExitDialog != null) {
            mExitDialog.show();
        }
    };

    private void requestRetentionPage() {
        KLog.info(TAG, "request recommend");
        // Cleared so that showAd does not fall back to the previous dialog's recommend data before
        // this reply arrives.
        mRetentionPageRsp = null;
        new NFTVUiWupFunction.GetNFTVRetentionPage() {

            @Override
            public void onResponse(GetNFTVRetentionPageRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.error(TAG, "request recommend success:%s", FP.size(response.vRcmdItem));
                BaseApp.runOnMainThread(() -> {
                    mRetentionPageRsp = response;
                    // Sets the recommend view only when the ad and popup requests have both
                    // finished with nothing to show. If either is still pending, showAd applies
                    // mRetentionPageRsp later instead.
                    if (mAdRequestDone && !mHasAd
                            && mPopupWindowRequestDone && !mHasPopupWindow) {
                        mExitDialog.setRecommendViewData(response);
                    }
                });
            }


            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                KLog.error(TAG, "request recommend error", e);
            }
        }.execute(CacheType.NetFirst);
    }

    private void requestPopupWindow() {
        KLog.info(TAG, "getNFTVPopupWindow");
        new NFTVUiWupFunction.GetNFTVPopupWindow("", 0, 4) {

            @Override
            public void onResponse(GetNFTVPopupWindowRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                BaseApp.runOnMainThread(() -> {
                    // Marked done first so that showAd and the ad callback both see the popup
                    // request as finished.
                    mPopupWindowRequestDone = true;
                    try {
                        KLog.error(TAG, "getNFTVPopupWindow success:%s", rsp);
                        if (FP.empty(rsp.vRightNow)) {
                            showAd();
                        } else {
                            NFTVPopupWindowBase base = rsp.vRightNow.get(0).tBase;
                            // Only the first entry is used. An entry with no image URL counts as
                            // no popup, and showAd is then called from here.
                            if (base != null && !TextUtils.isEmpty(base.sImageUrl)) {
                                mHasPopupWindow = true;
                                mExitDialog.showPopupWindow(base.sTitle, base.sImageUrl);
                            } else {
                                showAd();
                            }
                        }
                    } catch (Exception e) {
                        // Here the popup is treated as absent without calling showAd. An ad reply
                        // that arrives afterwards still reaches showAd through the ad callback.
                        KLog.error(TAG, "getNFTVPopupWindow error", e);
                        mHasPopupWindow = false;
                    }
                });

            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                BaseApp.runOnMainThread(() -> {
                    // A failed popup request counts as finished with no popup, which hands the
                    // dialog to the ad.
                    mPopupWindowRequestDone = true;
                    mHasPopupWindow = false;
                    showAd();
                });
                KLog.error(TAG, "request recommend error", e);
            }
        }.execute(CacheType.NetFirst);
    }

    private void showAd() {
        // Returns early until the ad reply is in, because the ad callback calls this again once it
        // arrives.
        if (!mAdRequestDone) {
            return;
        }
        if (mNFTVAdItem != null) {
            // mHasAd is set as soon as the ad parses, before its image loads, and that blocks the
            // retention callback from setting the recommend view.
            Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(mNFTVAdItem);
            if (ad != null) {
                // Exposure and the page-show event are sent only when the image loaded, that is,
                // when drawable is non-null.
                mExitDialog.showNetImage(ad.imageUrl, drawable -> {
                    if (drawable != null) {
                        AdHelper.exposeAd(ad, mExitDialog.getAdView());
                        Report.event("sys/pageshow/close-ads", "content", ad.title);
                    }
                });
                mHasAd = true;
            } else {
                // An item that does not parse falls back to the recommend view, as does a missing
                // item below.
                if (mRetentionPageRsp != null) {
                    mExitDialog.setRecommendViewData(mRetentionPageRsp);
                }
            }
        } else {
            if (mRetentionPageRsp != null) {
                mExitDialog.setRecommendViewData(mRetentionPageRsp);
            }
        }
    }
}
