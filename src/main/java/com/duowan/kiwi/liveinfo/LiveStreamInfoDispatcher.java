/*
 * Converts stream notices into a MultiLiveInfo and passes it to the IMultiLineModule service. One
 * source is a live-begin notice with an optional setting notice, the other a list of simple stream
 * entries; each stream becomes a line sharing one bitrate list. Before the info is passed, a
 * LiveStreamConfig is built from dynamic config and set on the same module, so the module receives
 * limits first. That config covers the max and compatible bitrate, a per-key minimum buffer, a
 * domain matcher map and a decoder-recreate flag. Stream end clears the module's data.
 */
package com.duowan.kiwi.liveinfo;

import android.support.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineInfo;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.model.MultiStreamSettingInfo;
import com.duowan.kiwi.live.multiline.IMultiLineModule;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.LiveChannelEvent;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.duowan.player.TvPlayerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveStreamInfoDispatcher {

    private static final String TAG = "MultiLineBusiness";


    /**
     * Dynamic config keys: the MIN_BUFFER value is parsed as a JSON object of string to int and
     * the DOMAIN_MATCHER value as string to string. RECREATE_DECODER is read as an int where only
     * 1 turns it on.
     */
    private static final String DOMAIN_MATCHER = "hyadr_host_matcher";
    private static final String MIN_BUFFER = "hyadr_miniBuffer_config";
    private static final String RECREATE_DECODER = "hyadr_recreate_decoder";

    /**
     * Created eagerly when the class loads.
     */
    private static final LiveStreamInfoDispatcher Instance = new LiveStreamInfoDispatcher();
    public static LiveStreamInfoDispatcher getInstance() {
        return Instance;
    }

    /**
     * When conversion yields null, the module is left untouched and an onNullLiveInfo event is
     * posted instead. The config is keyed by the game id, and false marks this as the notice path.
     */
    public void onLiveInfoChange(BeginLiveNotice info, StreamSettingNotice streamSettingNotice) {
        MultiLiveInfo multiLiveInfo = adapterMultiStreamInfo(info, streamSettingNotice);
        if (multiLiveInfo != null) {
            setLiveStreamConfig(String.valueOf(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId()));
            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLiveInfo, false);
        } else {
            ArkUtils.send(new LiveChannelEvent.onNullLiveInfo());
        }
    }


    /**
     * Unlike the notice path, a null conversion here does nothing, with no event. The min-buffer
     * key falls back to viVideoLoadSquencce when the game id is not positive. For example, game id
     * 0 and sequence 7 give key "7", while game id 12 gives "12".
     */
    public void setLiveInfoFromList(int viVideoLoadSquencce,long lPresenterUid,long lLiveSid,long lSubSid,ArrayList<SimpleStreamInfo> vSimpleStreamInfo) {
        MultiLiveInfo multiLiveInfo = adapterMultiStreamInfo(lPresenterUid,lLiveSid,lSubSid,vSimpleStreamInfo);
        if (multiLiveInfo != null) {
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().setFromList(true);
            int iGameId = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId();
            setLiveStreamConfig(String.valueOf(iGameId > 0 ? iGameId : viVideoLoadSquencce));
            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLiveInfo, true);
        }
    }


    public void onLiveEnd() {
        ServiceCenter.getService(IMultiLineModule.class).cleanData();
    }




    /**
     * Returns null when the notice is null or when either its stream list or its multi-stream list
     * is empty. Otherwise it builds one line per StreamInfo, and every line gets the same bitrate
     * list object and default rate.
     */
    private MultiLiveInfo adapterMultiStreamInfo(BeginLiveNotice info, StreamSettingNotice streamSettingNotice) {
        if (info == null) return null;

        final List<StreamInfo> streamInfos = info.getVStreamInfo();
        final List<MultiStreamInfo> multiStreamInfos = info.getVMultiStreamInfo();
        if (FP.empty(streamInfos) || FP.empty(multiStreamInfos)) {
            return null;
        }

        List<MultiBitrateInfo> multiBitrateInfos = new ArrayList<>();
        for (MultiStreamInfo streamInfo : multiStreamInfos) {
            MultiBitrateInfo configInfo = new MultiBitrateInfo(streamInfo.getIBitRate(),
                    streamInfo.getIHEVCBitRate(), streamInfo.getSDisplayName(),
                    streamInfo.getICodecType(), streamInfo.iCompatibleFlag);
            multiBitrateInfos.add(configInfo);
        }

        MultiStreamSettingInfo streamSettingInfo = adapterMultiStreamSettingInfo(streamSettingNotice);

        // The mobile default bitrate is applied to each line and to the live info.
        int defaultRate = info.getIMobileDefaultBitRate();
        List<MultiLineInfo> multiLineInfo = new ArrayList<>();
        for (StreamInfo streamInfo : streamInfos) {
            MultiLineInfo configInfo = new MultiLineInfo();
            configInfo.setCdnType(streamInfo.getSCdnType());
            configInfo.setIsMaster(streamInfo.getIIsMaster());
            configInfo.setStreamName(streamInfo.getSStreamName());

            configInfo.setFlvUrl(streamInfo.getSFlvUrl());
            configInfo.setFlvUrlSuffix(streamInfo.getSFlvUrlSuffix());
            configInfo.setFlvAntiCode(streamInfo.getSFlvAntiCode());
            configInfo.setLineIndex(streamInfo.getILineIndex());
            configInfo.setIsMultiStream(streamInfo.getIIsMultiStream());
            configInfo.setMobilePriorityRate(streamInfo.getIMobilePriorityRate());
            configInfo.setFlvIPList(streamInfo.getVFlvIPList());
            configInfo.setIsP2PSupport(streamInfo.getIIsP2PSupport());
            configInfo.setP2pUrl(streamInfo.getSP2pUrl());
            configInfo.setP2pUrlSuffix(streamInfo.getSP2pUrlSuffix());
            configInfo.setP2pAntiCode(streamInfo.getSP2pAntiCode());
            configInfo.setP2PIPList(streamInfo.getVP2pIPList());

            configInfo.setHlsUrl(streamInfo.getSHlsUrl());
            configInfo.setHlsUrlSuffix(streamInfo.getSHlsUrlSuffix());
            configInfo.setHlsAntiCode(streamInfo.getSHlsAntiCode());

            configInfo.setFreeFlag(streamInfo.getLFreeFlag());
            configInfo.setIsHEVCSupport(streamInfo.getIIsHEVCSupport());
            configInfo.setDefaultBitrate(defaultRate);
            configInfo.setBitrateList(multiBitrateInfos);
            multiLineInfo.add(configInfo);
        }

        // streamSettingInfo is null when no setting notice was given.
        MultiLiveInfo liveInfo = new MultiLiveInfo(info.getLPresenterUid(), info.getLChannelId(),
                info.getLSubChannelId(), streamSettingInfo, multiLineInfo);
        liveInfo.setBitrateList(multiBitrateInfos);
        liveInfo.setLiveId(info.getLLiveId());
        liveInfo.setHashPolicy(info.getIHashPolicy());
        liveInfo.setDefaultBitrate(defaultRate);
        liveInfo.setCdnPolicyLevel(info.iCdnPolicyLevel);
        liveInfo.setLiveCompatibleFlag(info.getLLiveCompatibleFlag());
        return liveInfo;
    }

    /**
     * True when the current live info reports its game id as the default.
     */
    private boolean needParseSei(String iMinBufferTimeOfGameID) {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isGameIdDefault();
    }

    @Nullable
    private MultiStreamSettingInfo adapterMultiStreamSettingInfo(StreamSettingNotice streamSettingNotice) {
        return streamSettingNotice != null ? new MultiStreamSettingInfo(streamSettingNotice.lLiveId,
                streamSettingNotice.iBitRate, streamSettingNotice.sDisplayName, streamSettingNotice.iResolution, streamSettingNotice.iFrameRate) : null;
    }

    /**
     * Entries with an empty sFlvAntiCode are skipped. The bitrate list comes from the first
     * accepted entry whose multi-stream list is non-empty, since later entries only fill it while
     * it is still empty. Default rate, hash policy and setting bitrate are overwritten on each
     * accepted entry, so the last one wins. Example: entries A (no anti code), B (default 2000)
     * and C (default 4000) give lines B and C with default 4000. Returns null if no entry is
     * accepted.
     */
    private MultiLiveInfo adapterMultiStreamInfo(long lPresenterUid, long lLiveSid, long lSubSid,ArrayList<SimpleStreamInfo> vSimpleStreamInfo) {
        if (FP.empty(vSimpleStreamInfo)) {
            return null;
        }

        MultiStreamSettingInfo streamSettingInfo = new MultiStreamSettingInfo();
        List<MultiBitrateInfo> multiBitrateInfos = new ArrayList<>();
        List<MultiLineInfo> lineInfos = new ArrayList<>();
        int defaultRate =0;
        int hashPolicy = 0;
        for (SimpleStreamInfo simpleStreamInfo : vSimpleStreamInfo) {
            if(FP.empty(simpleStreamInfo.sFlvAntiCode)){
                KLog.error(TAG,"adapterMultiStreamInfo, sFlvAntiCode is empty");
                continue;
            }

            // Checked on each entry, so an entry with no multi-stream info leaves the list empty
            // for the next entry to fill.
            if(FP.empty(multiBitrateInfos)) {
                List<MultiStreamInfo> multiStreamInfos = simpleStreamInfo.getVMultiStreamInfo();
                if (!FP.empty(multiStreamInfos)) {
                    for (MultiStreamInfo streamInfo : multiStreamInfos) {
                        MultiBitrateInfo configInfo = new MultiBitrateInfo(streamInfo.getIBitRate(),
                                streamInfo.getIHEVCBitRate(), streamInfo.getSDisplayName(),
                                streamInfo.getICodecType(), streamInfo.iCompatibleFlag);
                        ListEx.add(multiBitrateInfos, configInfo);

                    }
                }
            }
            MultiLineInfo configInfo = new MultiLineInfo();
            configInfo.setStreamName(simpleStreamInfo.getSStreamName());
            configInfo.setFlvUrl(simpleStreamInfo.getSFlvUrl());
            configInfo.setFlvUrlSuffix(simpleStreamInfo.getSFlvUrlSuffix());
            configInfo.setFlvAntiCode(simpleStreamInfo.getSFlvAntiCode());
            configInfo.setLineIndex(simpleStreamInfo.getILineIndex());
            // A simple entry has no multi-stream flag or priority rate, so fixed values 1 and 0
            // are set. No CDN type, master flag or HLS fields are set on this path.
            configInfo.setIsMultiStream(1);
            configInfo.setMobilePriorityRate(0);
            configInfo.setFlvIPList(simpleStreamInfo.getVFlvIPList());
            configInfo.setIsP2PSupport(simpleStreamInfo.getIIsP2PSupport());
            configInfo.setP2pUrl(simpleStreamInfo.getSP2pUrl());
            configInfo.setP2pUrlSuffix(simpleStreamInfo.getSP2pUrlSuffix());
            configInfo.setP2pAntiCode(simpleStreamInfo.getSP2pAntiCode());
            configInfo.setFreeFlag(simpleStreamInfo.getLFreeFlag());
            configInfo.setIsHEVCSupport(simpleStreamInfo.getIIsHEVCSupport());
            defaultRate = simpleStreamInfo.getIDefaultBitRate();
            configInfo.setDefaultBitrate(simpleStreamInfo.getIDefaultBitRate());
            configInfo.setBitrateList(multiBitrateInfos);
            hashPolicy = simpleStreamInfo.iHashPolicy;
            ListEx.add(lineInfos, configInfo);
            streamSettingInfo.setBitRate(simpleStreamInfo.getIBitRate());
        }

        if (!FP.empty(lineInfos)) {
            MultiLiveInfo liveInfo = new MultiLiveInfo(lPresenterUid, lLiveSid,
                    lSubSid, streamSettingInfo, lineInfos);
            liveInfo.setBitrateList(multiBitrateInfos);
            liveInfo.setHashPolicy(hashPolicy);
            liveInfo.setDefaultBitrate(defaultRate);
            return liveInfo;
        }

        return null;
    }

    /**
     * If the config reader is null, an empty LiveStreamConfig is still passed to the module.
     * Otherwise the max-bitrate key depends on the LiveOMXConfig switch, and the local value from
     * TvPlayerConfig is the fallback. The compatible bitrate is derived from that max, and H265
     * and FLAC are always turned off.
     */
    private void setLiveStreamConfig(String iMinBufferTimeOfGameID) {
        app.core.ConfigKeys.ConfigReader reader = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        DynamicConfigInterface.DynamicConfigResult dynamicConfig = reader == null ? null : new DynamicConfigInterface.DynamicConfigResult(reader.getMap());
        LiveStreamConfig config = new LiveStreamConfig();
        if (dynamicConfig != null) {
            int defaultConfigSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(LiveOMXConfig.getConfig().isSwitchOn());
            String supportConfig = dynamicConfig.get(LiveOMXConfig.getConfig().isSwitchOn() ?
                    "adrSupportMaxBitrate" : "adrSoftSupportMaxBitrate");

            if (!FP.empty(supportConfig)) {
                try {
                    // If parsing throws, the error is logged and the local default stays.
                    defaultConfigSupportMaxBitrate = NumberEx.parseInt(supportConfig, defaultConfigSupportMaxBitrate);
                } catch (Exception e) {
                    KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
                }
            }

            // The max bitrate just resolved is passed as the fallback.
            int compatibleBitrate = MultiLineConfig.parseConfigBitrate(dynamicConfig, defaultConfigSupportMaxBitrate);
            config.setSupportMaxBitrate(defaultConfigSupportMaxBitrate);
            config.setCompatibleBitrate(compatibleBitrate);
            Map<String, Integer> miniBufferConfig = parseMinBuffer(dynamicConfig);
            int tMiniBufferTime = getMinBuffer(miniBufferConfig,iMinBufferTimeOfGameID);
            config.setStreamBuffer(tMiniBufferTime);
            config.setDomainMatcher(parseDomainMatcher(dynamicConfig));
            config.setIsEnableH265(false);
            config.setIsFlacEnable(false);
            /** reCreate decoder **/
            config.setRecreateDecoder(parseRecreateDecoder(dynamicConfig));
            // The argument is the same game-id key used for the minimum buffer.
            config.setParseSei(needParseSei(iMinBufferTimeOfGameID));
        }

        ServiceCenter.getService(IMultiLineModule.class).setLiveStreamConfig(config);
        KLog.info(TAG, "LiveStreamConfigChange config=%s", config);
    }

    /**
     * Example: with map {"1":3000,"2":0}, key "1" gives 3000. Key "2" gives MIN_BUFFER_DEFAULT
     * because 0 is not positive. A missing key or a null map also gives the default.
     */
    private int getMinBuffer(Map<String, Integer> miniBufferConfig,String iMinBufferTimeOfGameID){

        if(miniBufferConfig == null || !MapEx.containsKey(miniBufferConfig,iMinBufferTimeOfGameID,false)){
            return LiveStreamConfig.MIN_BUFFER_DEFAULT;
        }else{
            int miniBuff = MapEx.get(miniBufferConfig,iMinBufferTimeOfGameID,0);
            return miniBuff > 0 ? miniBuff : LiveStreamConfig.MIN_BUFFER_DEFAULT;
        }
    }

    /**
     * Returns null for an empty or unparseable value, logging any parse exception. getMinBuffer
     * then falls back to the default.
     */
    private Map<String, Integer> parseMinBuffer(DynamicConfigInterface.DynamicConfigResult dynamicConfig) {
        String domainMatchString = dynamicConfig.get(MIN_BUFFER);

        if (FP.empty(domainMatchString)) {
            KLog.info(TAG, "IDynamicConfigResult miniBuffer empty");
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(domainMatchString);
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, Integer>>() {
            }.getType();
            return gson.fromJson(element, type);
        } catch (Exception e) {
            KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
        }
        return null;
    }

    /**
     * Same parsing as parseMinBuffer but with string values. A null result is stored on the config
     * as it is.
     */
    private Map<String, String> parseDomainMatcher(DynamicConfigInterface.DynamicConfigResult dynamicConfig) {
        String domainMatchString = dynamicConfig.get(DOMAIN_MATCHER);

        if (FP.empty(domainMatchString)) {
            KLog.info(TAG, "IDynamicConfigResult domainMatcher empty");
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(domainMatchString);
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            return gson.fromJson(element, type);
        } catch (Exception e) {
            KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
        }
        return null;
    }

    private boolean parseRecreateDecoder(DynamicConfigInterface.DynamicConfigResult dynamicConfig) {
        // A missing key reads as 0, so the flag stays off unless the value is exactly 1.
        boolean recreate = dynamicConfig.getIntValue(RECREATE_DECODER, 0) == 1;

        KLog.info(TAG, "IDynamicConfigResult recreateDecoder=%b", recreate);

        return recreate;

    }
}
