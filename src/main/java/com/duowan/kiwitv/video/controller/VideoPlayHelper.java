package com.duowan.kiwitv.video.controller;

import android.widget.FrameLayout;

import com.duowan.HUYA.GetNFTVVideoAuditRsp;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.authentication.NFAuthResultRsp;
import com.duowan.biz.authentication.NFAuthenticationFunction;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.biz.wup.nftvui.NFTVUiWupFunction;
import com.duowan.kiwitv.video.VideoMaskDecorate;
import com.duowan.kiwitv.video.manager.IVideoRateManager;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.nftv.opensecond.VideoSecondHelper;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class VideoPlayHelper {
    private final static String TAG = "VideoPlayHelper";
    private VideoMaskDecorate mWatermark;
    /**
     * Cleared by resetWatermark, so each new video can show the watermark once.
     */
    private boolean mHasShowWaterMark = false;
    /**
     * Never cleared, so only the first successful report is sent.
     */
    private boolean mHasReport = false;

    private FrameLayout mWatermarkContainer;
    private VideoPlayListener mListener;

    public interface VideoPlayListener {

        void authFail();
    }

    public VideoPlayHelper(FrameLayout watermarkContainer, VideoPlayListener listener) {
        mWatermarkContainer = watermarkContainer;
        mListener = listener;
    }

    /**
     * Does nothing until showWatermark has created the watermark.
     */
    public void attachToContainer() {
        if (mWatermark != null) {
            mWatermark.attachToContainer();
        }
    }

    /**
     * Shows the watermark first, then sends the definition report.
     */
    public void doDelayAction(VideoInfo videoInfo) {
        showWatermark(videoInfo);
        report();
    }

    public void showWatermark(VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        if (mHasShowWaterMark) {
            return;
        }
        mHasShowWaterMark = true;

        if (mWatermark == null) {
            mWatermark = new VideoMaskDecorate(mWatermarkContainer);
        }
        // Direction 1 forces mode 0; otherwise the saved preference is used. Modes 1 and 2 give
        // watermark mode 1, and any other value gives 0. For example, direction 0 with preference
        // 2 gives updateScaleMode(1).
        int scaleMode;
        if (videoInfo.iVideoDirection == 1) {
            scaleMode = 0;
        } else {
            scaleMode = PreferenceUtils.getVideoScaleMode();
        }

        if (scaleMode == 1
                || scaleMode == 2) {
            mWatermark.updateScaleMode(1);
        } else {
            mWatermark.updateScaleMode(0);
        }
        mWatermark.showMask(videoInfo);
    }

    private void report() {
        if (mHasReport) {
            return;
        }
        IVideoRateManager.RateInfo rate = VideoSecondHelper.getRateManager()
                                                                       .getSelectedRateInfo();
        // With no selected rate the flag stays false, so a later call tries again.
        if (rate != null) {
            mHasReport = true;
            Report.event("sys/status/videoroom/definition", "label", rate
                    .rateName);
        }
    }

    /**
     * 先查询审核结果，未被屏蔽或查询失败时再进行版权鉴权
     *
     * @param videoInfo
     * @see NFAuthenticationFunction
     * @see #checkNFCMAuth(VideoInfo)
     */
    public void checkHyAuth(final VideoInfo videoInfo) {
        new NFTVUiWupFunction.getNFTVVideoAudit(videoInfo.lVid) {
            @Override
            public void onResponse(GetNFTVVideoAuditRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);

                VideoInfo currentVideoInfo = ServiceCenter.getService
                        (IVideoModule.class).getCurrentVideoInfo();
                // With no current video the result is dropped and neither authFail nor the next
                // check runs.
                if (currentVideoInfo != null) {
                    KLog.info(TAG, "==checkHyAuth result, vid is:%s, currentVid is:%s, " +
                            "result is:%s", videoInfo.lVid, currentVideoInfo.lVid, response);
                    if (response != null && response.iAudit == 1 && videoInfo.lVid == currentVideoInfo.lVid) {
                        if (mListener != null) {
                            mListener.authFail();
                        }
                    } else {
                        checkNFCMAuth(videoInfo);
                    }
                } else {
                    KLog.error(TAG, "ignore, currentVideoInfo is null");
                }
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                checkNFCMAuth(videoInfo);
            }
        }.execute();
    }


    private void checkNFCMAuth(final VideoInfo videoInfo) {
        new NFAuthenticationFunction(videoInfo.lVid, false) {
            @Override
            public void onResponse(NFAuthResultRsp response, boolean fromCache) {
                VideoInfo currentVideoInfo = ServiceCenter.getService(IVideoModule.class)
                                                          .getCurrentVideoInfo();
                if (currentVideoInfo != null) {
                    KLog.info(TAG, "==checkNFCMAuth result, vid is:%s, currentVid is:%s, result is:%s", videoInfo.lVid, currentVideoInfo.lVid, response);
                    if (response == null) {
                        return;
                    }
                    // A failure for a video that is no longer current is ignored, so a late reply
                    // cannot stop the new video.
                    if (response.isFail() && videoInfo.lVid == currentVideoInfo.lVid) {
                        if (mListener != null) {
                            mListener.authFail();
                        }
                    }
                }
            }
        }.execute();
    }

    public void resetWatermark() {
        mHasShowWaterMark = false;
    }

    /**
     * Only the watermark is released; the flags keep their values.
     */
    public void release() {
        if (mWatermark != null) {
            mWatermark.release();
        }
    }
}
