/*
 * Declares the contract for a video's quality levels: loading them from a video, choosing one,
 * reading its play URL and codec flags, and notifying listeners of changes. RateInfo pairs a
 * numeric rate with its display name.
 */
package com.dallevex.nftv.video.impl.manager;

import android.support.annotation.Nullable;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;

import java.util.ArrayList;

/**
 * Manages the available video rates and the selected one
 */

public interface IVideoRateManager {

    /**
     * select rate
     *
     * @param rateInfo rate info
     */
    void selectRate(RateInfo rateInfo);

    /**
     * @return play url of selected rate, prefer m3u8 url
     */
    String getPlayUrl();

    /**
     * fromUser separates a user's choice from a programmatic switch; in VideoRateManager only a
     * user choice is validated and remembered.
     */
    void switchRate(RateInfo rateInfo, boolean fromUser);

    boolean isAdaptiveRate();

    boolean isH265Available();

    void addRateChangeListener(VideoRateChangeListener listener);

    void removeRateChangeListener(VideoRateChangeListener listener);

    ArrayList<RateInfo> getRateInfoList();

    @Nullable
    RateInfo getSelectedRateInfo();

    VideoDefinition getSelectedDefinition();

    /**
     * In VideoRateManager a negative targetRate falls back to the saved choice, and loadHighRate
     * selects the bitrate cap.
     */
    void loadRates(VideoInfo videoInfo, boolean loadHighRate, int targetRate);

    void reset();

    /**
     * In VideoRateManager, rateReload follows loadRates and rateChange follows switchRate; both
     * pass the current selection and a fresh copy of the rate list, and either may be null.
     */
    interface VideoRateChangeListener {
        void rateChange(@Nullable IVideoRateManager.RateInfo selectedRate, @Nullable ArrayList<IVideoRateManager.RateInfo> rateInfoList);

        void rateReload(@Nullable IVideoRateManager.RateInfo selectedRate, @Nullable ArrayList<IVideoRateManager.RateInfo> rateInfoList);
    }

    /**
     * RateInfo defines no equals or hashCode; VideoRateManager's map compares keys by rate alone.
     */
    class RateInfo {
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
