/*
 * Switches playback to a line that joins the channel by sid and subsid plus a token, rather than
 * by a stream URL. It turns off global P2P, writes media configs with keys 309 and 315 set to 0,
 * sets the H.265 and default-game-id flags, and then calls join.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.data.HYLineData;
import com.duowan.multiline.data.LineData;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import java.util.HashMap;
import java.util.Map;

public class HYLine extends ABSLine {
    @Override
    public LineData initLineData() {
        return new HYLineData();
    }

    /**
     * subid and isUseP2P are only logged. P2P is always turned off on this line, whatever isUseP2P
     * says.
     */
    public void switchTo(int subid, byte[] tokenBytes, int bandwidth, String enableTimestamp, boolean h265, boolean isUseP2P) {
        KLog.info("[KWMultiLineModule]LINE", "switch huya: %d, %b", subid, isUseP2P);
        GlobalVar.useP2P(false);
        IMediaModule mediaModule = MediaModule.getInstance();

        Map<Integer, Integer> confings = new HashMap<>();
        confings.put(309, 0);
        confings.put(315, 0);
        int isOpenVideoDecode = OMXConfig.isSwitchOn() ? 1 : 0;
        confings.put(123, isOpenVideoDecode);
        confings.put(0, 0);
        confings.put(404, 0);
        confings.put(126, h265 ? 1 : 0);
        String.valueOf(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getGameId());
        // Key 403 is 1 only when the live info reports the default game id, the same rule
        // CDNLine.switchTo uses.
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isGameIdDefault()) {
            confings.put(403, 1);
        } else {
            confings.put(403, 0);
        }
        mediaModule.getMediaConfig().setConfigs(0, confings);

        // Runs after setConfigs, so the join starts with these settings in place. Sid and subsid
        // come from the current live info.
        mediaModule.getMediaVideoAction().join(ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSid(),
                ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSubSid(), tokenBytes, bandwidth, enableTimestamp);
    }
}
