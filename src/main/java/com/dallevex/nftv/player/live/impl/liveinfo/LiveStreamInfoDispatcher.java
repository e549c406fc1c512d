/*
 * Turns stream descriptions, either from a begin-live notice or from a list of simple stream
 * infos, into a MultiLineInfo holding one entry per playable line. It also builds a
 * LiveStreamConfig from dynamic configuration and the game id. Both public entry points push that
 * config to IMultiLineModule before the line info, so the module sees current buffer and bitrate
 * settings when the lines arrive. Lines whose priority is -1 are dropped on both paths. Each
 * line's bitrate list marks which bitrates have P2P turned off.
 */
package com.dallevex.nftv.player.live.impl.liveinfo;

import android.support.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.SimpleStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.dallevex.nftv.player.TvPlayerConfig;
import app.core.ConfigKeys;
import app.core.DeviceCapability;
import app.core.ListSafeOps;
import app.core.LiveStreamConfig;
import app.core.MultiLineInfo;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.model.MultiStreamSettingInfo;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.onNullLiveInfo;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class LiveStreamInfoDispatcher {
    private static final String TAG = "MultiLineBusiness";

    /**
     * Shared singleton; the class keeps no mutable fields, so its methods depend only on their
     * arguments and the services they query.
     */
    public static final LiveStreamInfoDispatcher instance = new LiveStreamInfoDispatcher();

    public static LiveStreamInfoDispatcher getInstance() {
        return instance;
    }

    /**
     * Looks up a per-game buffer and falls back to the default when the map is null, the game is
     * absent or the value is not positive. For example, {"1":500} gives 500 for game "1", while
     * {"1":0} gives the default.
     */
    private int getMinBuffer(Map<String, Integer> config, String gameId) {
        if (config != null && SafeMaps.containsKey(config, gameId, false)) {
            int minBuffer = (int) SafeMaps.get(config, gameId, 0);
            return minBuffer <= 0 ? LiveStreamConfig.defaultStreamBuffer : minBuffer;
        }
        return LiveStreamConfig.defaultStreamBuffer;
    }

    /**
     * Reads a JSON object of string pairs. It returns null when the key is empty or parsing fails,
     * and that null is passed on to LiveStreamConfig as is.
     */
    private Map<String, String> parseDomainMatcher(ConfigKeys.ConfigReader config) {
        String domainMatcherString = config.getString("hyadr_host_matcher");
        if (FP.empty(domainMatcherString)) {
            KLog.info(TAG, "IDynamicConfigResult domainMatcher empty");
            return null;
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(domainMatcherString);
            Type typeOfT = new TypeToken<Map<String, String>>() {
            }.getType();
            return new Gson().fromJson(jsonElement, typeOfT);
        } catch (Exception e) {
            KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
        }
        return null;
    }

    /**
     * Same scheme as parseDomainMatcher, but with integer values per game id, for example
     * {"1":300}. It returns null on empty input or a parse error, which getMinBuffer turns into
     * the default.
     */
    private Map<String, Integer> parseMinBuffer(ConfigKeys.ConfigReader config) {
        String minBufferString = config.getString("hyadr_miniBuffer_config");
        if (FP.empty(minBufferString)) {
            KLog.info(TAG, "IDynamicConfigResult miniBuffer empty");
            return null;
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(minBufferString);
            Type typeOfT = new TypeToken<Map<String, Integer>>() {
            }.getType();
            return new Gson().fromJson(jsonElement, typeOfT);
        } catch (Exception e) {
            KLog.error(TAG, "IDynamicConfigResult parse domainMatcher error ", e);
        }
        return null;
    }

    /**
     * Returns null when the input list is empty or when every entry is skipped.
     */
    private MultiLineInfo adapterMultiStreamInfo(long presenterUid, long channelId, long subChannelId, ArrayList<SimpleStreamInfo> simpleStreamInfos) {
        if (!FP.empty(simpleStreamInfos)) {
            //创建码率设置
            MultiStreamSettingInfo multiLiveSettingInfo = new MultiStreamSettingInfo();
            List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> multiLineInfoList = new ArrayList<>();
            int ibitRateLevel = 0;
            int hashPolicy = 0;
            for (SimpleStreamInfo simpleStreamInfo : simpleStreamInfos) {
                // Entries without an FLV anti code or with priority -1 are skipped before any of
                // their fields are read.
                if (FP.empty(simpleStreamInfo.sFlvAntiCode)) {
                    KLog.error(TAG, "adapterMultiStreamInfo, sFlvAntiCode is empty");
                    continue;
                }
                if (simpleStreamInfo.getIPriorityRate() == -1) {
                    KLog.error(TAG, "adapterMultiStreamInfo: simpleStreamInfo.getIPriorityRate() == -1");
                    continue;
                }

                // These are overwritten by each accepted entry, so the values from the last
                // accepted entry end up on the result. The live id set below follows the same
                // rule.
                hashPolicy = simpleStreamInfo.iHashPolicy;
                ibitRateLevel = simpleStreamInfo.getBitRateLevel();

                com.dallevex.nftv.player.live.api.line.MultiLineInfo multiLineInfo = new com.dallevex.nftv.player.live.api.line.MultiLineInfo();
                multiLineInfo.setStreamName(simpleStreamInfo.getStreamName());
                multiLineInfo.setFlvUrl(simpleStreamInfo.getFlvUrl());
                multiLineInfo.setFlvUrlSuffix(simpleStreamInfo.getFlvUrlSuffix());
                multiLineInfo.setFlvAntiCode(simpleStreamInfo.getFlvAntiCode());
                multiLineInfo.setLineIndex(simpleStreamInfo.getLineIndex());
                // List-sourced lines are always flagged as multi-stream.
                multiLineInfo.setIsMultiStream(1);
                multiLineInfo.setMobilePriorityRate(simpleStreamInfo.getIPriorityRate());
                multiLineInfo.setFlvIPList(simpleStreamInfo.getVFlvIPList());
                multiLineInfo.setIsP2PSupport(simpleStreamInfo.getP2pSupport());

                multiLineInfo.setHlsUrl(simpleStreamInfo.getHlsUrl());
                multiLineInfo.setHlsUrlSuffix(simpleStreamInfo.getHlsUrlSuffix());
                multiLineInfo.setHlsAntiCode(simpleStreamInfo.getHlsAntiCode());
                multiLineInfo.setFreeFlag(simpleStreamInfo.getFreeFlag());
                multiLineInfo.setIsHEVCSupport(simpleStreamInfo.getHevcSupport());
                multiLineInfo.setBitRateLevel(simpleStreamInfo.getBitRateLevel());
                multiLineInfo.setBitrateList(adapterCloseP2PBitrate(simpleStreamInfo.getVMultiStreamInfo(), simpleStreamInfo.mpExtArgs));
                ListSafeOps.add(multiLineInfoList, multiLineInfo);
                multiLiveSettingInfo.setLiveId(simpleStreamInfo.getLiveId());
            }
            if (!FP.empty(multiLineInfoList)) {
                MultiLineInfo multiLineInfo = new MultiLineInfo(presenterUid, channelId, subChannelId, multiLiveSettingInfo, multiLineInfoList);
                multiLineInfo.setHashPolicy(hashPolicy);
                multiLineInfo.setBitRateLevel(ibitRateLevel);
                return multiLineInfo;
            }
        }
        return null;
    }

    /**
     * The "closep2pcoderate" argument is a comma-separated list of bitrates. With "2000,4000", a
     * 2000 bitrate gets P2P support false and a 1200 bitrate gets true. Matching compares exact
     * strings after the split, so spaces are not trimmed.
     */
    private List<MultiBitrateInfo> adapterCloseP2PBitrate(List<MultiStreamInfo> vMultiStreamInfo, Map<String, String> extArgs) {
        List<String> closeP2pList = new ArrayList<>();
        if (extArgs != null) {
            String cp2pList = SafeMaps.get(extArgs, "closep2pcoderate", null);
            if (!FP.empty(cp2pList)) {
                closeP2pList = Arrays.asList(cp2pList.split(","));
            }
        }


        List<MultiBitrateInfo> bitrateInfos = new ArrayList<>();
        for (MultiStreamInfo multiStreamInfo : vMultiStreamInfo) {
            MultiBitrateInfo bitrateInfo = new MultiBitrateInfo(
                    multiStreamInfo.iBitRate,
                    multiStreamInfo.iHEVCBitRate,
                    multiStreamInfo.sDisplayName,
                    multiStreamInfo.iCodecType,
                    multiStreamInfo.iCompatibleFlag
            );
            bitrateInfo.setP2PSupport(!closeP2pList.contains(String.valueOf(multiStreamInfo.iBitRate)));
            bitrateInfos.add(bitrateInfo);
        }
        return bitrateInfos;
    }

    /**
     * Maps a null setting notice to null, and that null is then handed to the MultiLineInfo
     * constructor.
     */
    @Nullable
    private MultiStreamSettingInfo adapterMultiStreamSettingInfo(StreamSettingNotice streamSetting) {
        return streamSetting != null ?
                new MultiStreamSettingInfo(
                        streamSetting.lLiveId,
                        streamSetting.iBitRate,
                        streamSetting.sDisplayName,
                        streamSetting.iResolution,
                        streamSetting.iFrameRate
                )
                : null;
    }

    /**
     * Returns null when the notice is null or either of its stream lists is empty. When every line
     * is skipped for priority -1, it still returns a non-null object with an empty line list.
     */
    public final MultiLineInfo createLiveStreamInfo(BeginLiveNotice notice, StreamSettingNotice streamSetting) {
        if (notice == null) {
            return null;
        }
        List<StreamInfo> streamInfos = notice.getVStreamInfo();
        List<MultiStreamInfo> multiStreamInfos = notice.getVMultiStreamInfo();
        if (FP.empty(streamInfos) || FP.empty(multiStreamInfos)) {
            return null;
        }
        MultiStreamSettingInfo multiLiveSettingInfo = adapterMultiStreamSettingInfo(streamSetting);
        int bitRateLevel = notice.getBitRateLevel();
        List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> multiLineInfos = new ArrayList<>();
        for (StreamInfo streamInfo : streamInfos) {
            if (streamInfo.getIMobilePriorityRate() == -1) {
                KLog.error(TAG, "adapterMultiStreamInfo: streamInfo.getIMobilePriorityRate() == -1");
                continue;
            }
            com.dallevex.nftv.player.live.api.line.MultiLineInfo multiLineInfo = new com.dallevex.nftv.player.live.api.line.MultiLineInfo();
            multiLineInfo.setCdnType(streamInfo.getCdnType());
            multiLineInfo.setIsMaster(streamInfo.getIsMaster());
            multiLineInfo.setStreamName(streamInfo.getStreamName());
            multiLineInfo.setFlvUrl(streamInfo.getFlvUrl());
            multiLineInfo.setFlvUrlSuffix(streamInfo.getFlvUrlSuffix());
            multiLineInfo.setFlvAntiCode(streamInfo.getFlvAntiCode());
            multiLineInfo.setLineIndex(streamInfo.getLineIndex());
            multiLineInfo.setIsMultiStream(streamInfo.getIsMultiStream());
            multiLineInfo.setMobilePriorityRate(streamInfo.getIMobilePriorityRate());
            multiLineInfo.setFlvIPList(streamInfo.getVFlvIPList());
            multiLineInfo.setIsP2PSupport(streamInfo.getP2pSupport());
            multiLineInfo.setHlsUrl(streamInfo.getHlsUrl());
            multiLineInfo.setHlsUrlSuffix(streamInfo.getHlsUrlSuffix());
            multiLineInfo.setHlsAntiCode(streamInfo.getHlsAntiCode());
            multiLineInfo.setP2PIPList(streamInfo.getVP2pIPList());
            multiLineInfo.setP2pUrl(streamInfo.getP2pUrl());
            multiLineInfo.setP2pUrlSuffix(streamInfo.getP2pUrlSuffix());
            multiLineInfo.setP2pAntiCode(streamInfo.getSP2pAntiCode());
            multiLineInfo.setFreeFlag(streamInfo.getFreeFlag());
            multiLineInfo.setIsHEVCSupport(streamInfo.getHevcSupport());
            multiLineInfo.setBitRateLevel(bitRateLevel);
            // Every line gets the same bitrates from the notice, but each applies its own
            // close-P2P argument, so P2P support per bitrate can differ between lines.
            multiLineInfo.setBitrateList(adapterCloseP2PBitrate(multiStreamInfos, streamInfo.mpExtArgs));
            multiLineInfos.add(multiLineInfo);
        }
        // Notice-level fields such as hash policy, CDN policy and compatibility flag are set once
        // on the container, not per line.
        MultiLineInfo multiLineInfo = new MultiLineInfo(notice.lPresenterUid, notice.lChannelId,
                notice.lSubChannelId, multiLiveSettingInfo, multiLineInfos);
        multiLineInfo.setLiveId(notice.lLiveId);
        multiLineInfo.setHashPolicy(notice.iHashPolicy);
        multiLineInfo.setBitRateLevel(bitRateLevel);
        multiLineInfo.setCdnPolicyLevel(notice.iCdnPolicyLevel);
        multiLineInfo.setLiveCompatibleFlag(notice.lLiveCompatibleFlag);
        return multiLineInfo;
    }

    public void cleanMultiLineData() {
        ServiceCenter.getService(IMultiLineModule.class).cleanData(true);
    }

    /**
     * Sends onNullLiveInfo when nothing could be built. The stream config is refreshed before
     * the line info is set.
     */
    public void onBeginLive(BeginLiveNotice notice, StreamSettingNotice streamSetting) {
        MultiLineInfo multiLineInfo = createLiveStreamInfo(notice, streamSetting);
        if (multiLineInfo != null) {
            // The game id comes from the current live info, not from the notice.
            updateLiveStreamConfig(String.valueOf(ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId()));
            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLineInfo, false);
        } else {
            ArkUtils.send(new onNullLiveInfo());
        }
    }

    /**
     * The result comes from the current live info's default-game flag; the passed id is not
     * consulted.
     */
    public final boolean isDefaultGame(String gameId) {
        return ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isGameIdDefault();
    }

    public final boolean shouldRecreateDecoder(ConfigKeys.ConfigReader config) {
        // Only a value of 1 enables recreation, and a missing key reads as 0.
        boolean recreate = config.getInt("hyadr_recreate_decoder", 0) == 1;
        KLog.info(TAG, "IDynamicConfigResult recreateDecoder=%b", recreate);
        return recreate;
    }

    public final void updateLiveStreamConfig(String gameId) {
        IDynamicConfigModule dynamicConfig = ServiceCenter.getService(IDynamicConfigModule.class);
        ConfigKeys.ConfigReader config = dynamicConfig.getConfig();
        LiveStreamConfig liveStreamConfig = new LiveStreamConfig();
        // When no config is available, a default LiveStreamConfig is still pushed, so the module
        // always receives a config.
        if (config != null) {
            int maxBitrate   = TvPlayerConfig.getLocalMaxBitrate(true);

            // The configured compatible bitrate is derived with the local maximum as input, so
            // both come from the same device-side limit.
            int compatibleBitrate = MultiLineConfig.parseConfigBitrate(config, maxBitrate);
            liveStreamConfig.setMaxBitrate(maxBitrate);
            liveStreamConfig.setCompatibleBitrate(compatibleBitrate);
            liveStreamConfig.setStreamBuffer(getMinBuffer(parseMinBuffer(config), gameId));
            liveStreamConfig.setDomainMatcher(parseDomainMatcher(config));
            // H.265 is always left enabled and FLAC always off, whatever the config says.
            liveStreamConfig.disableH265(false);
            liveStreamConfig.setFlacEnable(false);
            liveStreamConfig.setRecreateDecoder(shouldRecreateDecoder(config));
            // SEI parsing is enabled only for the default game.
            liveStreamConfig.setParseSei(isDefaultGame(gameId));
        }
        ServiceCenter.getService(IMultiLineModule.class).setLiveStreamConfig(liveStreamConfig);
        KLog.info(TAG, "LiveStreamConfigChange config=%s", liveStreamConfig);
    }

    public void setLiveInfoFromList(int defaultGameId, long presenterUid, long channelId, long subChannelId,
                                    ArrayList<SimpleStreamInfo> streamInfos) {
        // Nothing is updated when the list yields no usable line; unlike onBeginLive, no null-info
        // event is sent.
        MultiLineInfo multiLineInfo = adapterMultiStreamInfo(presenterUid, channelId, subChannelId, streamInfos);
        if (multiLineInfo != null) {
            // Marks the load statistics as coming from the list path before the lines are applied.
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().setFromList(true);
            // A positive game id from the current live info overrides the caller's default. For
            // example, a live id of 0 with a default of 5 uses "5", and a live id of 12 uses "12".
            int gameId = defaultGameId;
            int livegameId = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getGameId();
            if(livegameId > 0)
            {
                gameId = livegameId;
            }
            updateLiveStreamConfig(String.valueOf(gameId));
            ServiceCenter.getService(IMultiLineModule.class).setMultiLiveInfo(multiLineInfo, true);
        }
    }
}
