/*
 * Starts playback of a line through the player's private stream type instead of an FLV or P2P
 * address. switchTo sets two process-wide configs and fills an HYLivePlayerConfig with line index,
 * bitrate, sub-sid, anchor uid, codec and buffer values. It passes the stream name through
 * getHdrUrl and hands the result to startPlay. Line data is the HYLineData created by
 * initLineData.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LineInfo;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.multiline.data.HYLineData;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.HashMap;
import java.util.Map;

public class HYLine extends LineInfo {

    @Override
    public LineData initLineData() {
        return new HYLineData();
    }

    /**
     * Unlike the CDN line, no IP list or extra map is set, and isUseH265 only chooses the codec
     * type. setConfigs runs first, so its global values are in place before startPlay.
     */
    public void switchTo(int bitRate, int compatibleFlag, boolean isUseH265, boolean isAutoSwitch) {

        KLog.info("[KWMultiLineModule]LINE", "switchUseHuya bitrate=%d, compatibleFlag=%s, isAutoSwitch=%b", bitRate, compatibleFlag, isAutoSwitch);

        setConfigs();

        HYLivePlayerConfig config = new HYLivePlayerConfig();
        config.setLineId(getLineIndex());
        config.setCoderate(bitRate);
        config.setSubSid(getLineData().getSubsid());
        config.setAnchorUid(getLineData().getPresenterUid());
        config.setCodecType(isUseH265
                ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);

        config.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);

        config.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());

        config.setLoginModel(0);
        int minBuffer = MultiLineConfig.getInstance().getMinBuffer();
        config.setAudioMinBuffer(minBuffer);
        config.setVideoMinBuffer(minBuffer);


        setConfigBitrate(config);

        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        // The stream name serves both as the address base and as the stream-name argument.
        String p2pUrl = liveComponent.getHdrUrl(getStreamName(), HYConstant.STREAM_MODE_TYPE.HY_PRIVATE,
                bitRate, getLineData().getPresenterUid(), getStreamName(), 0,
                false, compatibleFlag);

        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L,
                p2pUrl, config, StreamConfigHelper.getPullStreamReason());
    }

    /**
     * Sets the product type and the SEI flag for the whole player, sent as one map through
     * setGlobalConfig.
     */
    private void setConfigs() {
        Map<Integer, Integer> configs = new HashMap<>();

        configs.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
        configs.put(403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);

        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        liveComponent.setGlobalConfig(configs);
    }
}
