/*
 * Defines how a player picks among a video's definitions (bitrate variants). init hands over the
 * video's definitions and whether it is live, and the implementation picks one; listeners get
 * rateReload after that pick and rateChange after a user switch. The getters then expose the
 * chosen RateInfo, its VideoDefinition and its URL. RateInfo pairs a numeric rate with its display
 * name.
 */
package com.duowan.kiwitv.video.manager;

import android.support.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;

import java.util.ArrayList;

/**
 * 播放器的清晰度控制
 */
public interface IVideoRateManager {

    void registerVideoRateChangeListener(VideoRateChangeListener listener);

    void unRegisterVideoRateChangeListener(VideoRateChangeListener listener);

    long getVideoId();

    ArrayList<RateInfo> getRateInfoList();

    void changeSelectedRateInfo(RateInfo rateInfo);

    @Nullable
    RateInfo getSelectedRateInfo();

    @Nullable
    VideoDefinition getSelectedVideoDefinition();

    @Nullable
    String getSelectedVideoURL();

    void init(VideoInfo videoInfo, boolean isLiving);

    void reset();

    interface VideoRateChangeListener {
        /**
         * 切换清晰度后回调，返回目标RateInfo及可选清晰度列表
         */
        void rateChange(@Nullable RateInfo targetInfo, @Nullable ArrayList<RateInfo> rateInfos);

        /**
         * 重新加载解析地址后回调，返回选中的RateInfo及可选清晰度列表
         */
        void rateReload(@Nullable RateInfo info, @Nullable ArrayList<RateInfo> rateInfos);
    }

    class RateInfo {
        /**
         * VideoRateManager orders and matches entries by this value alone, so two RateInfo objects
         * with equal rate count as the same key there.
         */
        public int rate;
        public String rateName;

        public RateInfo(int rate, String rateName) {
            this.rate = rate;
            this.rateName = rateName;
        }

        @Override
        public String toString() {
            return "RateInfo{" +
                    "rate=" + rate +
                    ", rateName='" + rateName + '\'' +
                    '}';
        }
    }
}
