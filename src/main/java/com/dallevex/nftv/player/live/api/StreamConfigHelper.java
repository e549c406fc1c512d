/*
 * Static, process-wide state for picking the default live bitrate and recording why a stream is
 * being pulled. Server values come either straight from live info or from the first entry of a
 * room stream list. Both paths store the raw default-limit and recommended bitrates and derive
 * sFinalDefaultBitrate against the user's saved bitrate. In DLNA mode every setter returns early,
 * and the getters answer from GlobalVariable or with the screen-cast reason, so stored values stay
 * untouched while that mode lasts.
 */
package com.dallevex.nftv.player.live.api;

import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.common.util.PreferenceUtils;
import com.dallevex.nftv.player.TvPlayerConfig;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

public class StreamConfigHelper {
    private static final String TAG = "StreamConfigHelper";

    //清晰度
    private static int sFinalDefaultBitrate;
    /**
     * Raw server values: setConfigBitrate forwards them unchanged, while sFinalDefaultBitrate
     * holds the derived choice.
     */
    private static int sDefaultLimitBitrate;
    private static int sRecommendBitrate;
    //拉流原因
    private static HYConstant.PULL_STREAM_REASON sReason = HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM;

    public static int getUserSettingBitrate() {
        return PreferenceUtils.getOldUserSettingRate();
    }

    /**
     * 根据开播信息设置码率
     *
     * @param defaultLimitBitrate 码率
     * @param recommendBitrate    推荐码率
     */
    public static void setServerLiveDefaultBitrate(int defaultLimitBitrate, int recommendBitrate) {
        setServerLiveDefaultBitrate("livingInfo", defaultLimitBitrate, recommendBitrate);
    }

    /**
     * The from tag is used only in the log line of calculateDefaultBitrate.
     */
    private static void setServerLiveDefaultBitrate(String from, int defaultLimitBitrate, int recommendBitrate) {
        if (isDLNAMode()) {
            return;
        }

        sDefaultLimitBitrate = defaultLimitBitrate;
        sRecommendBitrate = recommendBitrate;
        calculateDefaultBitrate(from, defaultLimitBitrate, recommendBitrate);
    }

    /**
     * 通过房间页streamList拉流列表里面取第一个码率设置
     *
     * @param streamList 拉流列表
     */
    public static void setServerLiveDefaultBitrate(ArrayList<SimpleStreamInfo> streamList) {
        // A null or empty list, or a null first entry, leaves the previously stored bitrates in
        // place.
        if (FP.empty(streamList)) {
            return;
        }
        SimpleStreamInfo firstStream = ListEx.get(streamList, 0, null);
        if (firstStream == null) {
            return;
        }
        setServerLiveDefaultBitrate("fromList", firstStream.iDefaultBitRate, firstStream.iRcmdBitRate);
    }

    public static int getServerLiveDefaultBitrate() {
        // In DLNA mode this returns GlobalVariable's bitrate and ignores the computed value.
        return isDLNAMode() ? GlobalVariable.getDLNALiveBitrate() : sFinalDefaultBitrate;
    }

    public static HYConstant.PULL_STREAM_REASON getPullStreamReason() {
        return isDLNAMode() ? HYConstant.PULL_STREAM_REASON.SCREEN_CAST_STREAM : sReason;
    }

    public static boolean isPreviewPullStream() {
        return getPullStreamReason() == HYConstant.PULL_STREAM_REASON.PREVIEW_PULL_STREAM;
    }

    public static int getPullStreamReasonInt() {
        return getPullStreamReason().getType();
    }

    /**
     * 用户出错重试时，拉流原因设为异常拉流
     */
    public static void errorRetryByUser() {
        setPullStreamReason(HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM);
    }

    public static void setPullStreamReason(HYConstant.PULL_STREAM_REASON reason) {
        KLog.info(TAG, "setPullStreamReason, current=%s, come=%s, mode=%s", sReason, reason, isDLNAMode());
        if (isDLNAMode()) {
            return;
        }

        // Example: while in preview, a request for EXCEPTION is dropped and DEFAULT is accepted;
        // in any other state every reason is accepted, including a switch into PREVIEW.
        if (sReason == HYConstant.PULL_STREAM_REASON.PREVIEW_PULL_STREAM && reason != HYConstant.PULL_STREAM_REASON.DEFAULT_PULL_STREAM) {
            //预览拉流状态下只允许切换为默认拉流
            return;
        }
        sReason = reason;
    }

    /**
     * The config must be non-null outside DLNA mode; in DLNA mode it is left as it was.
     */
    public static void setConfigBitrate(HYLivePlayerConfig config) {
        if (isDLNAMode()) {
            return;
        }

        config.setMemoryBitrate(getUserSettingBitrate());
        config.setDefaultBitrate(sDefaultLimitBitrate);
        config.setRecommendBitrate(sRecommendBitrate);
    }

    private static boolean isDLNAMode() {
        return GlobalVariable.isDLNAMode();
    }

    private static void calculateDefaultBitrate(String from, int defaultLimitBitrate, int recommendBitrate) {
        if (isDLNAMode()) {
            return;
        }

        /*
         * 当用户没有设置码率的情况下，依次使用推荐码率、默认码率、内置默认码率
         * 当用户设置了码率的情况下，取默认码率和用户码率中较小的一个
         */
        int userSettingBitrate = StreamConfigHelper.getUserSettingBitrate();
        // Trace: user 0, recommend 0, default 2000 gives 2000; user 4000, default 2000 gives 2000;
        // user 1000, default 2000 gives 1000; user 1000, default 0 gives 1000. The recommended
        // value only matters when the user has saved no bitrate.
        if (userSettingBitrate <= 0) { // 判断码率是否有效
            if (recommendBitrate > 0) {
                sFinalDefaultBitrate = recommendBitrate;    //优先应用recommend码率
            } else if (defaultLimitBitrate > 0) {
                sFinalDefaultBitrate = defaultLimitBitrate;    //其次应用default码率
            } else {
                sFinalDefaultBitrate = TvPlayerConfig.getLiveDefaultBitrate();    //内置默认码率
            }
        } else {
            sFinalDefaultBitrate = defaultLimitBitrate > 0 ? Math.min(defaultLimitBitrate, userSettingBitrate) : userSettingBitrate;
        }
        KLog.info(TAG, "%s calculateDefaultBitrate, result bitrate=%s, userBitrate=%s, defaultLimitBitrate=%s, recommendBitrate=%s",
                from, sFinalDefaultBitrate, userSettingBitrate, defaultLimitBitrate, recommendBitrate);
    }


    /**
     * Only the saved user rate and the pull reason change here; sFinalDefaultBitrate is recomputed
     * only on the next setServerLiveDefaultBitrate call.
     */
    public static void switchBitrate(int bitrate) {
        if (isDLNAMode()) {
            return;
        }

        setPullStreamReason(HYConstant.PULL_STREAM_REASON.SWITCH_BITRATE_STREAM);
        PreferenceUtils.setOldUserSettingRate(bitrate);
    }

}
