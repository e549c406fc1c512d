/*
 * Carries out the side work for each play in the video room: a two-stage permission check, a
 * one-time definition report, recording watch history, and watermark and scale setup over a
 * container. checkHyAuth first queries the audit endpoint. If the audit flags a video that is
 * still current, it reports an auth error at once; otherwise, including on a request error, it
 * falls through to checkNfcmAuth. Both stages drop their result when the checked vid no longer
 * matches the module's current video. Scale and mask setup runs once after each resetScaleState,
 * and the rate report runs once per helper instance.
 */
package com.dallevex.nftv.video.controller;

import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVVideoAuditRsp;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonObject;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.authentication.NFAuthHelper;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.pay.api.IPayModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.video.api.IVideoModule;
import com.dallevex.nftv.video.impl.manager.IVideoRateManager;
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ReportUtil2;
import app.core.VideoWatermarkDecorator;
import app.core.AdvanceVideoPlayerManager;

public class VideoPlayHelper {

    private static final String TAG = "VideoPlayHelper";

    private FrameLayout container;
    private VideoWatermarkDecorator maskHelper;
    private VideoPlayListener listener;

    /**
     * Vid from the previous onPlay call. History is added only when the vid changes, so resuming
     * the same video does not add it again.
     */
    private long lastVid = 0;
    /**
     * Set only once a selected rate exists and never cleared afterwards, so the helper reports the
     * definition at most once.
     */
    private boolean rateReported = false;


    /**
     * Guard for applyScaleMode, cleared by resetScaleState so that the next play start applies
     * scale and mask again.
     */
    private boolean scaleApplied = false;

    public VideoPlayHelper(FrameLayout container, VideoPlayListener listener) {
        this.container = container;
        this.listener = listener;
    }

    public interface VideoPlayListener {
        void onAuthError(String tip);
    }

    public void pauseMask() {
        if (maskHelper != null) {
            maskHelper.hideLogo();
        }
    }

    /**
     * Calls the decorator's cancelRequest; the player controller calls this from onDestroy.
     */
    public void resumeMask() {
        if (maskHelper != null) {
            maskHelper.cancelRequest();
        }
    }

    /**
     * If the module has no current video when the audit response arrives, the result is logged and
     * neither stage goes further.
     */
    public void checkHyAuth(final VideoInfo videoInfo) {
        new NFTVUiWupFunction.GetNFTVVideoAudit(videoInfo.lVid) {
            @Override
            public void onResponse(GetNFTVVideoAuditRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                IVideoModule videoModule = ServiceCenter.getService(IVideoModule.class);
                VideoInfo currentInfo = videoModule.getCurrentVideoInfo();
                if (currentInfo != null) {
                    KLog.info(TAG, "==checkHyAuth result, vid is:%s, currentVid is:%s, result is:%s",
                            videoInfo.lVid, currentInfo.lVid, response);
                    // iAudit == 1 reports onAuthError(null) only if the checked vid is still
                    // current. A flagged but stale vid still runs the second stage, where the vid
                    // check drops it.
                    if (response != null && response.iAudit == 1) {
                        if (videoInfo.lVid == currentInfo.lVid) {
                            if (listener != null) {
                                listener.onAuthError(null);
                            }
                            return;
                        }
                    }
                    checkNfcmAuth(videoInfo);
                } else {
                    KLog.error(TAG, "ignore, currentVideoInfo is null");
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                checkNfcmAuth(videoInfo);
            }
        }.execute();
    }

    private void checkNfcmAuth(final VideoInfo info) {
        // A single pay video is passed as false for the fourth playAuth argument, the negation of
        // isPayVideo, and the collection id is read from the video's misc data.
        boolean isSingleVideo = ServiceCenter.getService(IPayModule.class).isPayVideo(info);
        long collectionId = ServiceCenter.getService(IVideoModule.class).getCollectionId(info.mMiscData);
        NFAuthHelper.playAuth(info.lVid, collectionId, false, !isSingleVideo, (hasAuth, msg) -> {
            IVideoModule videoModule = ServiceCenter.getService(IVideoModule.class);
            VideoInfo currentInfo = videoModule.getCurrentVideoInfo();
            if (currentInfo != null) {
                KLog.info(TAG, "==checkNFCMAuth result, vid is:%s, currentVid is:%s, result is:%s",
                        info.lVid, currentInfo.lVid, hasAuth);
                // Only a denial for the vid that is still current reaches the listener, carrying
                // the message from playAuth.
                if (!hasAuth) {
                    if (info.lVid == currentInfo.lVid) {
                        if (listener != null) {
                            listener.onAuthError(msg);
                        }
                    }
                }
            }
        });
    }

    /**
     * Scale setup and the definition report run on every call, even with a null video; the history
     * logic that follows runs only for a non-null video whose vid changed.
     */
    public void onPlay(VideoInfo curPlayVideoInfo) {
        applyScaleMode(curPlayVideoInfo);
        reportDefinition();

        final VideoInfo videoInfo = curPlayVideoInfo;
        if (videoInfo != null) {
            if (videoInfo.lVid != lastVid) {
                // lastVid is updated before the payment check, so an unpaid video is skipped for
                // good. For example, if vid 42 is unpaid, lastVid becomes 42 and the method
                // returns, and any later start of 42 fails the vid-change test.
                lastVid = videoInfo.lVid;
                IPayModule payModule = ServiceCenter.getService(IPayModule.class);
                final boolean hasNotPaid = payModule.hasNotPaidVideo(videoInfo);
                if (hasNotPaid) {
                    KLog.info(TAG, "has not pay video, ignore it");
                    return;
                }
                IUserInfoModule userInfoModule = ServiceCenter.getService(IUserInfoModule.class);
                //记录观看历史
                userInfoModule.addWatchHistory(lastVid, false, null);
            }
        }
    }

    private void reportDefinition() {
        if (!rateReported) {
            IVideoRateManager.RateInfo selectedRate = AdvanceVideoPlayerManager.getRateManager().getSelectedRateInfo();
            if (selectedRate != null) {
                rateReported = true;
                JsonObject report = new JsonObject();
                report.addProperty("label", selectedRate.rateName);
                report.addProperty("curpage", "常规点播间");
                ReportUtil2.reportEventWithPage("sys/status/videoroom/definition", report);
            }
        }
    }

    public void resetScaleState() {
        scaleApplied = false;
    }

    /**
     * Returning early on a null video or container leaves scaleApplied unset, so a later call can
     * still apply scale and mask.
     */
    public void applyScaleMode(VideoInfo curPlayVideoInfo) {
        if (curPlayVideoInfo == null) {
            return;
        }
        if (container == null) {
            return;
        }
        if (scaleApplied) {
            return;
        }
        scaleApplied = true;

        // The decorator is created once and then reused for every video that follows.
        if (maskHelper == null) {
            maskHelper = new VideoWatermarkDecorator(container);
        }

        int screenScale;
        // A video with iVideoDirection 1 always uses scale 0; other videos use the saved
        // preference. Scale 1 or 2 maps to center mode 1, and any other value maps to 0. For
        // example, preference 2 gives mode 1, and a video with direction 1 gives mode 0 whatever
        // the preference.
        if (curPlayVideoInfo.iVideoDirection == 1) {
            screenScale = 0;
        } else {
            screenScale = PreferenceUtils.getVideoScaleMode();
        }
        //根据设置更新比例模式
        int centerMode = 0;
        if (screenScale == 1 || screenScale == 2) {
            centerMode = 1;
        }
        maskHelper.updateScaleMode(centerMode);

        maskHelper.showMask(curPlayVideoInfo);
    }
}
