/*
 * Gives every HYVodPlayerListener callback an empty body, so a caller can subclass this and
 * override only the events it needs. Events that are not overridden are dropped silently.
 */
package com.dallevex.sdk.api;

import java.util.HashMap;
import java.util.List;

public class HYVodPlayerListenerAdapter implements HYVodPlayerListener {

    /**
     * Each body is empty, so calling super from an override adds nothing.
     */
    @Override
    public void onPlaybackTotalTime(HYVODPlayer player, long time) {

    }

    @Override
    public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState EAVPlayerState) {

    }

    @Override
    public void onError(HYVODPlayer player, HYConstant.VodErrorCode error, int extra) {

    }

    /**
     * Unlike onError, this variant carries no player. A single subclass serving several players
     * therefore cannot tell which player raised it.
     */
    @Override
    public void onVodError(HYConstant.VodErrorCode error, int extra) {

    }

    @Override
    public void onPlaybackTimeChanged(HYVODPlayer player, long time) {

    }

    @Override
    public void onCacheTimeChanged(HYVODPlayer player, long time) {

    }

    @Override
    public void onPlayerExitInfo(HYVODPlayer player, long direction, String url) {

    }

    @Override
    public void onBufferingChanged(HYVODPlayer player, int state) {

    }

    @Override
    public void onVideoSizeChanged(HYVODPlayer player, int width, int height) {

    }

    @Override
    public void onPlayerFirstRenderTime(HYVODPlayer player, long timeInterval) {

    }

    @Override
    public void onRenderStart(HYVODPlayer player) {

    }

    @Override
    public void onPlayRenderInfo(HYVODPlayer player, int reserved) {

    }

    @Override
    public void onNeedUpdateM3u8(HYVODPlayer player, HYConstant.VodLiveM3u8UpdateDuration duration) {

    }

    @Override
    public void onCanSwitchingTypes(HYVODPlayer player, List<Long> codeRateTypes) {

    }

    @Override
    public void onSwitchingState(HYVODPlayer player, HYConstant.SwitchingState state) {

    }

    @Override
    public void onNowPlayCodeRateType(HYVODPlayer player, long rateType, String bitrateName) {

    }

    /**
     * This callback, and the recorder, cache and statistic callbacks below, also lack a player
     * argument.
     */
    @Override
    public void onVideoRotateAngle(int angle) {

    }

    @Override
    public void onRecorderStatus(int recordType, int status, int result, String path) {

    }

    @Override
    public void onRecorderRecord(int recordType, String path, int duration) {

    }

    @Override
    public void onCacheRomTime(int leftTime) {

    }

    @Override
    public void onStatistic(HYConstant.VodStatisticsKey vodStatisticsKey, HashMap<String, Long> params) {

    }
}
