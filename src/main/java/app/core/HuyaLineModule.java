/*
 * Line module for the HUYA private stream type. It supplies HYLineData as its line data and starts
 * playback on the chosen line. switchTo first pushes the global player settings. It then fills an
 * HYLivePlayerConfig from the line data, codec choice and MultiLineConfig values, wraps it in a
 * LivePlayerConfig, builds the play URL through ILivePlayerComponent, and hands both to the live
 * player module. The optional interceptor supplies the soft-decode flag, the unique id and the
 * player id; without it those default to false, 0 and 0L.
 */
package app.core;

import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.multiline.IStreamNameInterceptor;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.nftv.player.live.impl.multiline.data.HYLineData;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.HashMap;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class HuyaLineModule extends LineInfo {

    @Override
    public LineData initLineData() {
        return new HYLineData();
    }

    /**
     * Sends two integer-keyed entries to the player component: the HUYA product type value, and 1
     * or 0 depending on whether the live config is active. The player component is looked up again
     * on each call.
     */
    public final void applyGlobalConfig() {
        Map<Integer, Integer> globalConfig = new HashMap<>();
        globalConfig.put(404, HYConstant.PRODUCT_TYPE.HUYA.getValue());
        globalConfig.put(403, MultiLineConfig.getInstance().isLiveConfigActive() ? 1 : 0);
        ILivePlayerComponent livePlayerCommon = ServiceCenter.getService(ILivePlayerComponent.class);
        livePlayerCommon.setGlobalConfig(globalConfig);
    }

    /**
     * 切换线路播放
     *
     * @param realBitRate       设置的码率
     * @param compatibleFlag    兼容标记
     * @param isEnableHevc      是否使用 H265
     * @param isAutoSwitch      是否自动切换（仅用于日志）
     * @param streamNameGetter  可为空的播放拦截器
     */
    public void switchTo(int realBitRate, int compatibleFlag, boolean isEnableHevc,
                         boolean isAutoSwitch, @Nullable IStreamNameInterceptor streamNameGetter) {
        KLog.info("[KWMultiLineModule]LINE", "switchUseAcme bitrate=%d, compatibleFlag=%s, isAutoSwitch=%b",
                realBitRate, compatibleFlag, isAutoSwitch);

        // Global settings are pushed before the per-play config is built, so they are in place by
        // the time startPlay runs.
        applyGlobalConfig();

        final HYLivePlayerConfig hylivePlayerConfig = new HYLivePlayerConfig();
        // The line index, sub-sid and presenter uid all come from this module's current line data,
        // so that data must already be set before switching.
        hylivePlayerConfig.setLineId(getLineIndex());
        hylivePlayerConfig.setCoderate(realBitRate);
        hylivePlayerConfig.setSubSid(getLineData().getSubsid());
        hylivePlayerConfig.setAnchorUid(getLineData().getPresenterUid());
        hylivePlayerConfig.setCodecType(isEnableHevc ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        hylivePlayerConfig.setStreamType(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE);
        hylivePlayerConfig.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().isLiveConfigEnabled());
        hylivePlayerConfig.setLoginModel(0);
        // The same stream buffer value is used for both the audio and the video minimum buffer.
        int minBuffer = MultiLineConfig.getInstance().getMinBuffer();
        hylivePlayerConfig.setAudioMinBuffer(minBuffer);
        hylivePlayerConfig.setVideoMinBuffer(minBuffer);
        setConfigBitrate(hylivePlayerConfig);
        LivePlayerConfig livePlayerConfig;
        // With no interceptor, soft decoding is off and the unique id is 0. Otherwise both values
        // are taken from the interceptor.
        if (streamNameGetter != null) {
            livePlayerConfig = new LivePlayerConfig(hylivePlayerConfig,
                    streamNameGetter.isForceSoftDecode(), streamNameGetter.getUniqueId());
        } else {
            livePlayerConfig = new LivePlayerConfig(hylivePlayerConfig, false, 0);
        }

        final long presenterUid = getLineData().getPresenterUid();
        ILivePlayerComponent livePlayerCommon = ServiceCenter.getService(ILivePlayerComponent.class);
        // The stream name is passed twice, along with the requested bitrate, the presenter uid and
        // the compatibility flag, to build the URL for the private stream type.
        String urlFromTemplate = livePlayerCommon.getHdrUrl(getStreamName(), HYConstant.STREAM_MODE_TYPE.HY_PRIVATE,
                realBitRate, presenterUid, getStreamName(), 0,
                false, compatibleFlag);
        // The interceptor is asked for decoded-frame callbacks before playback starts.
        if (streamNameGetter != null) {
            streamNameGetter.needCallbackDecodedVideoData();
        }
        // The player id comes from the interceptor, with 0L as its argument, or is 0L when there
        // is no interceptor. The pull reason is read from StreamConfigHelper at call time.
        livePlayerCommon.getLivePlayerModule().startPlay(
                streamNameGetter != null ? streamNameGetter.getPlayerId(0L) : 0L,
                urlFromTemplate, livePlayerConfig, StreamConfigHelper.getPullStreamReason());
    }
}
