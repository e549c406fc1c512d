/*
 * Coordinates the home exit dialog with three parallel requests: an ad, a popup window, and a
 * recommend list that backs up the ad. showExitDialog resets the shared flags, starts all three
 * requests and posts the dialog to appear 500 ms later. Each callback then updates the flags on
 * the main thread and decides what the dialog shows. A popup with an image wins; otherwise, once
 * both the ad result and the popup result are in, showAdOrRecommend shows the ad, or the list if
 * there is no ad.
 */
package app.core;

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
import com.dallevex.nftv.ad.AdHelper;
import com.dallevex.nftv.ad.api.IAdModule;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.previewplayer.immersion.HomePreviewPlayerHelper;
import com.dallevex.nftv.tab.ITabModule;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.ui.dialog.ExitAppDialog;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 首页的广告和浮窗处理
 */
public class AdHomeHelper {

    private static final String TAG = "AdHomeHelper";

    /**
     * 退出确认窗口
     */
    public ExitAppDialog exitDialog = null;

    /**
     * 息屏广告
     */
    public final ScreensaverAdController screensaverAdController = new ScreensaverAdController();
    /**
     * 广告弹窗是否展示了
     */
    public boolean adShown = false;
    /**
     * 广告是否加载成功了
     */
    public boolean adReady = false;
    /**
     * 广告数据
     */
    public NFTVAdItem adItem = null;

    /**
     * 是否展示了浮窗
     */
    public boolean popupShown = false;

    /**
     * 浮窗请求是否已回调
     */
    public boolean popupRequestDone = false;

    /**
     * 广告弹窗内的列表缓存
     */
    public GetNFTVRetentionPageRsp retentionPage = null;

    public void onActivityStart(BaseActivity activity) {
        screensaverAdController.attachToActivity(activity);
    }

    /**
     * 映射键值
     */
    public boolean interceptKey(int keyCode) {
        // Returning false leaves the key unconsumed here, so the open dialog or the playing video
        // gets it; only when neither applies does the screensaver controller decide.
        if (exitDialog != null && exitDialog.isShowing()) {
            // 如果弹窗还在弹出状态，透传给弹窗
            return false;
        }
        // 页面存在视频数据，将不显示广告
        if (ServiceCenter.getService(ITabModule.class).currentTabIsVideo() || HomePreviewPlayerHelper.INSTANCE.isPlaying()) {
            screensaverAdController.cancelAdRequest();
            return false;
        }
        return screensaverAdController.onKeyCode(keyCode);
    }

    /**
     * 页面进入后台
     */
    public void onPause() {
        screensaverAdController.onPause();
    }

    /**
     * Activity 调用 onResume()
     */
    public void onResume() {
        screensaverAdController.onResume();
    }

    /**
     * Removed at the start of each showExitDialog call and posted again with a 500 ms delay, so
     * several calls within that delay still show the dialog once.
     */
    public Runnable showDialogTask = () -> {
        if (exitDialog != null) {
            exitDialog.show();
        }
    };

    /**
     * 请求浮窗接口
     */
    public final void requestPopupWindow() {
        KLog.info(TAG, "getNFTVPopupWindow");
        // Both callbacks set popupRequestDone, which the ad and list callbacks check before they
        // show anything.
        new NFTVUiWupFunction.GetNFTVPopupWindow("", 0, 4) {

            @Override
            public void onError(DataException error, boolean isCache) {
                super.onError(error, isCache);
                // The popup counts as done and not shown, so showAdOrRecommend runs at once; it
                // does nothing until the ad result is in, and the ad callback calls it later.
                popupRequestDone = true;
                popupShown = false;
                showAdOrRecommend();
                KLog.error(TAG, "request recommend error", error);
            }

            @Override
            public void onResponse(GetNFTVPopupWindowRsp data, boolean isCache) {
                super.onResponse(data, isCache);
                BaseApp.runOnMainThread(() -> {
                    popupRequestDone = true;
                    try {
                        KLog.error(TAG, "getNFTVPopupWindow success:%s", data);
                        // Only the first entry of vRightNow is read, and it counts only when its
                        // tBase has a non-empty image URL.
                        if (!FP.empty(data.vRightNow)) {
                            NFTVPopupWindowBase tBase = data.vRightNow.get(0).tBase;
                            if (null != tBase && !TextUtils.isEmpty(tBase.sImageUrl)) {
                                // popupShown is set before showPopupWindow, so if showing throws,
                                // the catch below resets it to false.
                                popupShown = true;
                                exitDialog.showPopupWindow(tBase.sTitle, tBase.sImageUrl);
                            } else {
                                showAdOrRecommend();
                            }
                        } else {
                            // Without a usable popup, the ad or recommend list is shown instead.
                            showAdOrRecommend();
                        }
                    } catch (Exception e) {
                        KLog.error(TAG, "getNFTVPopupWindow error", e);
                        popupShown = false;
                    }
                });
            }
        }.execute(CacheType.NetFirst);
    }

    /**
     * 请求广告拉新结构化数据
     */
    public final void requestRetentionPage() {
        KLog.info(TAG, "request recommend");
        // Cleared first, so a list from an earlier opening is never shown before the new response
        // arrives.
        retentionPage = null;
        final NFTVUiWupFunction.GetNFTVRetentionPage retentionPageWup = new NFTVUiWupFunction.GetNFTVRetentionPage() {

            @Override
            public void onResponse(GetNFTVRetentionPageRsp rsp, boolean isCache) {
                super.onResponse(rsp, isCache);
                KLog.error(TAG, "request recommend success:%s", FP.size(rsp.vRcmdItem));
                BaseApp.runOnMainThread(() -> {
                    retentionPage = rsp;
                    // 广告准备了、弹窗请求完成了，显示推荐列表
                    if (adReady && !adShown && popupRequestDone && !popupShown) {
                        exitDialog.setRecommendViewData(rsp, PUtil::isLiveType);
                    }
                });
            }

            @Override
            public void onError(DataException e, boolean isCache) {
                super.onError(e, isCache);
                KLog.error(TAG, "request recommend error", e);
            }
        };
        retentionPageWup.execute(CacheType.NetFirst);
    }

    /**
     * 展示广告，没有广告就展示推荐列表
     */
    public final void showAdOrRecommend() {
        // Nothing is shown until the ad callback sets adReady; that callback calls this method
        // again if the popup already finished without showing.
        if (!adReady) {
            return;
        }
        if (adItem != null) {
            Ad ad = ServiceCenter.getService(IAdModule.class).parseAd(adItem);
            if (ad != null) {
                exitDialog.showNetImage(ad.imageUrl, drawable -> {
                    if (drawable != null) {
                        // 有数据、展示成功了、曝光广告
                        AdHelper.exposeAd(ad, exitDialog.getAdView());
                        ReportUtil2.reportEventWithProperty("sys/pageshow/close-ads", "content", ad.title);
                    }
                });
                // Set as soon as loading starts, so the list callback never replaces the ad even
                // if the image fails; exposure and the pageshow event are sent only for a non-null
                // drawable.
                adShown = true;
            } else if (retentionPage != null) {
                // 广告不存在，展示推荐列表
                exitDialog.setRecommendViewData(retentionPage, PUtil::isLiveType);
            }
        } else if (retentionPage != null) {
            // 广告不存在，展示推荐列表
            exitDialog.setRecommendViewData(retentionPage, PUtil::isLiveType);
        }
    }

    public void showExitDialog(Activity activity, ExitAppDialog.IExitActionListener listener) {
        BaseApp.removeRunOnMainThread(showDialogTask);
        // The dialog and its click listener are built once and reused, so only the listener from
        // the first call is installed; choosing not to exit schedules the screensaver hide before
        // that listener runs.
        if (exitDialog == null) {
            exitDialog = new ExitAppDialog(activity);
            exitDialog.setListener((isExitApp, type) -> {
                if (!isExitApp) {
                    screensaverAdController.scheduleHide();
                }
                if (listener != null) {
                    listener.onButtonClick(isExitApp, type);
                }

            });
        }
        // 弹窗显示前设置灰色模式
        boolean useGrayMode = PUtil.homeDialogUseGrayMode();
        exitDialog.useGrayMode(useGrayMode);
        // Every flag is reset before the new requests start, so results from the previous opening
        // cannot count toward this one.
        adReady = false;
        adShown = false;
        popupRequestDone = false;
        popupShown = false;
        adItem = null;
        // 加载广告
        ServiceCenter.getService(IAdModule.class).requestAd(1, rsp -> BaseApp.runOnMainThread(() -> {
            adItem = rsp;
            adReady = true;
            // 未曾展示过浮窗，浮窗已经返回了，展示广告
            if (!popupShown && popupRequestDone) {
                showAdOrRecommend();
            }
        }));
        // 请求浮窗
        requestPopupWindow();
        // 展示推荐列表（用于广告兜底）
        requestRetentionPage();
        // 延时500毫秒显示弹窗
        BaseApp.runOnMainThreadDelayed(showDialogTask, 500);
        screensaverAdController.reset();
    }

}
