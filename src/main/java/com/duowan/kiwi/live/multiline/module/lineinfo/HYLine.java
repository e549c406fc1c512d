/*
 * Starts playback of a line's stream through the player's private stream type rather than through
 * an FLV URL. switchTo first pushes global settings, then builds a player config from the line
 * index, rate, sub sid and presenter uid. It passes the bare stream name to startPlay.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LineData;
import com.duowan.kiwi.live.multiline.data.HYLineData;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class HYLine extends ABSLine{

    @Override
    public LineData initLineData() {
        // Line data for this line type is an HYLineData.
        return new HYLineData();
    }

    public void switchTo(int rate, boolean isHevc, boolean autoSwitch){
        KLog.info("[KWMultiLineModule]LINE", "switchUseHuya bitrate=%d, isAutoSwitch=%b", rate, autoSwitch);
        setConfigs();
        final HYLivePlayerConfig hyConfig = new HYLivePlayerConfig();
        // Unlike the CDN line, this config is given no IP list.
        hyConfig.setLineId(getLineIndex());
        hyConfig.setCoderate(rate);
        hyConfig.setSubSid(getLineData().getSubsid());
        hyConfig.setAnchorUid(getLineData().getPresenterUid());
        HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264;
        // H.265 is chosen only when isHevc is set; otherwise the config stays on H.264.
        if (isHevc) {
            codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        }
        hyConfig.setCodecType(codecType);
        hyConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        hyConfig.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());
        hyConfig.setLoginModel(0);
        int minBufCache = MultiLineConfig.getInstance().getMinBuffer();
        hyConfig.setAudioMinBuffer(minBufCache);
        hyConfig.setVideoMinBuffer(minBufCache);

        // The stream name itself is passed where the CDN line passes a full URL.
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0,
                getStreamName(),hyConfig);
    }

    /**
     * Sets two global options before each play starts: the product type, and the SEI-parsing flag
     * as 1 or 0.
     */
    private void setConfigs() {
        final Map<Integer, Integer> configs = new HashMap<>();
        configs.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
        configs.put(403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);
        ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(configs);
    }
}
