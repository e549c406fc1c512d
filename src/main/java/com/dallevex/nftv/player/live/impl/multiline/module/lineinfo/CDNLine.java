/*
 * Starts playback of one CDN line, either as an FLV stream or as a P2P stream, and builds the
 * player settings that each start needs. switchTo is the entry point. It sets process-wide player
 * configs through ILivePlayerComponent, gathers a server IP list through MultiLineConfig and
 * getIps, and fills an HYLivePlayerConfig with bitrate, codec and buffer values. It then hands off
 * to switchUseCDN or switchUseP2p, which build the address, pass it through getHdrUrl and call
 * startPlay. getIps reads the per-line retry count from the RetryPolicy singleton, so successive
 * retries can rotate to a different server.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LineInfo;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.P2PMonitor;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.multiline.data.CDNLineData;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNLine extends LineInfo {

    /**
     * Marker inside a stream name: isAudioStream tests for it and getStreamNameByFlac strips it.
     */
    private final String AUDIO_FLAC = "_audio";

    /**
     * Compared with 1 in getIps: only policy 1, together with mUseConsistenHash, turns on
     * single-server selection.
     */
    private int mHashPolicy;

    private boolean mUseConsistenHash;

    private boolean mUseLocalDns;

    /**
     * Both flags are read from ITransmitService once, here, so later changes in that service do
     * not reach an existing line.
     */
    public CDNLine(int hashPolicy) {
        mUseConsistenHash = ServiceCenter.getService(ITransmitService.class).useConsistenHash();
        mUseLocalDns = ServiceCenter.getService(ITransmitService.class).cdnLineUseLocalDns();
        mHashPolicy = hashPolicy;
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public LineData initLineData() {
        return new CDNLineData();
    }

    public String getFlvUrl() {
        return getLineData().getFlvUrl();
    }

    public String getP2pUrl() {
        return getLineData().getP2pUrl();
    }

    public String getSuffix() {
        return getLineData().getSuffix();
    }

    public String getFlvAntiCode() {
        return getLineData().getFlvAntiCode();
    }

    public String getP2pUrlAntiCode() {
        return getLineData().getP2pUrlAntiCode();
    }

    public boolean isAudioStream() {
        String streamName = getStreamName();
        // Throws if the stream name is null; any name holding the marker anywhere counts as audio.
        return streamName.contains(AUDIO_FLAC);
    }

    public long getSid() {
        return getLineData().getSid();
    }

    public long getSubSid() {
        return getLineData().getSubsid();
    }

    /**
     * Returns the address handed to startPlay. The flag isUseH265 picks the path: true goes to
     * switchUseP2p, false to switchUseCDN. The ProxyConfig calls and setConfigs all run before
     * startPlay, so the global configs are in place when playback begins.
     */
    String switchTo(int bitRate, int compatibleFlag, String lineFlvName, boolean isUseH265) {
        ProxyConfig.markP2pToFlv(getLineIndex());

        String sCdnUrl = ((CDNLineData) getLineData()).getCdnUrl(isUseH265);

        ProxyConfig.useP2P(isUseH265);

        setConfigs(bitRate, isUseH265);

        long subSid = getSubSid();
        int lineId = getLineIndex();
        long anchorUid = getLineData().getPresenterUid();

        // support265 needs three things: an H.265 bitrate, no recorded HEVC failure, and either
        // per-bitrate support or the HEVC filter switch. It decides both the codec type and the
        // support_h265 map entry.
        boolean support265 = (MultiLineConfig.getInstance().queryHevcSupport(bitRate) ||
                MultiLineConfig.getInstance().isOpenHevcFilter()) && !MultiLineConfig.getInstance().isHevcFailed()
                && isH265Bitrate(bitRate);

        // The IP lookup key is the base address plus the raw stream name, including any _audio
        // marker, while the map and the addresses use the stripped name. ipList may be null when
        // the lookup finds nothing.
        List<String> ipList = getIps(MultiLineConfig.getInstance().getIpList(sCdnUrl + getStreamName()));

        Map<String, String> map = getP2PMap(bitRate, getStreamNameByFlac());
        // Overwrites the "0" that getP2PMap put in.
        MapEx.put(map, "support_h265", support265 ? "1" : "0");

        HYLivePlayerConfig config = new HYLivePlayerConfig();
        config.setIpList(ipList);
        config.setLineId(lineId);
        config.setCoderate(bitRate);
        config.setAnchorUid(anchorUid);
        config.setSubSid(subSid);
        config.setBitrateHevcSupport(isH265Bitrate(bitRate));
        config.setCodecType(support265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        config.setMap(map);
        config.setLoginModel(0);
        int minBuffer = MultiLineConfig.getInstance().getMinBuffer();
        config.setAudioMinBuffer(minBuffer);
        config.setVideoMinBuffer(minBuffer);
        config.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());

        setConfigBitrate(config);

        // On the FLV path the bitrate rises by one when ProxyConfig.isSupportHD holds, for example
        // 2000 becomes 2001. That value feeds the ratio parameter and getHdrUrl, while
        // config.setCoderate keeps the unchanged 2000.
        return isUseH265 ? switchUseP2p(config, sCdnUrl, bitRate, compatibleFlag, lineFlvName)
                : switchUseCDN(config, sCdnUrl, ProxyConfig.isSupportHD(lineId, anchorUid, bitRate) ? bitRate + 1 : bitRate,
                compatibleFlag, lineFlvName, support265);
    }

    /**
     * Builds the FLV address, lets getHdrUrl adjust it, marks the config as FLV and starts
     * playback. Here support265 only chooses the codec parameter in the address.
     */
    private String switchUseCDN(HYLivePlayerConfig config, String cdnUrl, int rates, int compatibleFlag, String lineFlvName, boolean support265) {
        String streamName = getStreamNameByFlac();

        //1. 组装flv url
        String flvFullUrl = getFlvFullUrl(cdnUrl, streamName, lineFlvName, rates, support265);

        //2. 拼上hdr
        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        String flvUrl = liveComponent.getHdrUrl(flvFullUrl, HYConstant.STREAM_MODE_TYPE.FLV_STREAM,
                rates, getLineData().getPresenterUid(), streamName, 0, false, compatibleFlag);

        KLog.info("[KWMultiLineModule]LINE", "switchUseCDN rates=%d, compatibleFlag=%s, isH265=%s, flvUrl=%s",
                rates, compatibleFlag, support265, flvUrl);

        config.setStreamType(HYConstant.STREAM_MODE_TYPE.FLV_STREAM);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L,
                flvUrl, config, StreamConfigHelper.getPullStreamReason());

        return flvUrl;
    }

    /**
     * Instead of an address it builds a comma-separated parameter string and passes it through
     * getHdrUrl as a P2P stream. It then notifies P2PMonitor and starts playback, with the bitrate
     * used unchanged.
     */
    private String switchUseP2p(HYLivePlayerConfig config, String cdnUrl, int bitRate, int compatibleFlag, String lineFlvName) {
        String streamNameByFlac = getStreamNameByFlac();
        String p2pParams = getP2pParam(cdnUrl, streamNameByFlac, lineFlvName);
        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        String p2pUrl = liveComponent.getHdrUrl(p2pParams, HYConstant.STREAM_MODE_TYPE.P2P_STREAM,
                bitRate, getLineData().getPresenterUid(), streamNameByFlac, 0, false, compatibleFlag);

        P2PMonitor.getInstance().onSetFlvParamsNotify();

        KLog.info("[KWMultiLineModule]LINE", "switchUseP2P, p2p params are: bitRate=%s, compatibleFlag=%s, url=%s",
                bitRate, compatibleFlag, p2pUrl);

        config.setStreamType(HYConstant.STREAM_MODE_TYPE.P2P_STREAM);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0L,
                p2pUrl, config, StreamConfigHelper.getPullStreamReason());

        return p2pUrl;
    }

    /**
     * Holds the string entries that switchTo passes to config.setMap. original_bitrate is added
     * only for bitrate 0, as the config value times 1000, so 1500 becomes "1500000".
     */
    private Map<String, String> getP2PMap(int bitRate, String streamNameByCDN) {
        Map<String, String> map = new HashMap<>();

        map.put("support_h265", "0");

        if (bitRate == 0) {
            int originalBitRate = MultiLineConfig.getInstance().getOriginalBitrate();
            MapEx.put(map, "original_bitrate", Integer.toString(originalBitRate * 1000));
        }

        MapEx.put(map, "streamName", streamNameByCDN);
        MapEx.put(map, "isSupportP2P", String.valueOf(getLineData().getSupportP2P()));
        MapEx.put(map, "isFreeLine", "0");
        return map;
    }


    /**
     * Pushes integer-keyed values through setGlobalConfig, so they apply to the whole player
     * rather than to this start's HYLivePlayerConfig. ProxyConfig P2P configs are merged only on
     * the isUseH265 path and can override the four keys set above.
     */
    private void setConfigs(int bitRate, boolean isUseH265) {
        Map<Integer, Integer> configs = new HashMap<>();

        MapEx.put(configs, 402, ProxyConfig.isP2pToFlv() ? 1 : 0);
        MapEx.put(configs, 401, getIsP2pMode() ? 1 : 0);
        MapEx.put(configs, 337, 1);
        MapEx.put(configs, 403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);

        if (isUseH265) {
            MapEx.putAll(configs, ProxyConfig.getP2PConfigs(getLineIndex(), bitRate));
        }

        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        liveComponent.setGlobalConfig(configs);
    }

    /**
     * Worked example: base cdnBase, stream room, line suffix flv, uid 7, extra suffix s=1, rates
     * 2000 and H.264 give cdnBase/room.flv?uid=7&s=1&ratio=2000&codec=264. When rates is 0 the
     * ratio parameter is left out.
     */
    private String getFlvFullUrl(String flvBaseUrl, String streamNameByCDN, String flvUrlSuffix, int rates, boolean isUseH265) {
        String sBitRateParams = (rates != 0) ? ("&ratio=" + rates) : "";
        String sH265Params = isUseH265 ? "&codec=265" : "&codec=264";

        ILivePlayerComponent liveComponent = ServiceCenter.getService(ILivePlayerComponent.class);
        String flvUrl = flvBaseUrl + "/" + streamNameByCDN + "." + getSuffix()
                + "?uid=" + liveComponent.getLiveUid();

        if (!FP.empty(flvUrlSuffix)) {
            flvUrl += "&" + flvUrlSuffix;
        }

        return flvUrl + sBitRateParams + sH265Params;
    }

    public String getStreamNameByFlac() {
        String streamName = getStreamName();
        // replace removes every occurrence of the marker, so room_audio becomes room. The stream
        // name must not be null.
        if (streamName.contains(AUDIO_FLAC)) {
            streamName = streamName.replace(AUDIO_FLAC, "");
        }
        return streamName;
    }

    /**
     * Joins base, stream name and the line data's P2P suffix with commas, then appends the extra
     * suffix when it is present. The result is base,room,sfx or base,room,sfx,extra.
     */
    private String getP2pParam(String p2pBaseUrl, String streamNameByCDN, String p2pUrlSuffix) {
        String p2pParams = p2pBaseUrl + "," + streamNameByCDN + "," + getLineData().getsP2pUrlSuffix();
        if (!FP.empty(p2pUrlSuffix)) {
            p2pParams += "," + p2pUrlSuffix;
        }
        return p2pParams;
    }

    /**
     * Returns null for a null or empty list, at most one IP under consistent hashing, or every
     * input IP otherwise.
     */
    private List<String> getIps(List<String> ipList) {
        int currentRetryTimes = RetryPolicy.getInstance().getCurrentRetryTimes(getLineIndex());

        KLog.info("[KWMultiLineModule]LINE", "getIPList mHashPolicy=%d, mUseConsistenHash=%b, mUseLocalDns=%B, currentRetryTimes=%d, ipsSize=%s",
                mHashPolicy, mUseConsistenHash, mUseLocalDns, currentRetryTimes, FP.size(ipList));

        if (FP.empty(ipList)) {
            KLog.info("[KWMultiLineModule]LINE", "getIPList null");
            return null;
        }

        ArrayList<String> tempIps = new ArrayList<>();

        // hash policy 1: pick one server by consistent hashing on the presenter uid
        if (mHashPolicy == 1 && mUseConsistenHash) {
            // A new instance per call; sortServers builds its ring from ipList alone.
            ConsistenHash consistenHash = new ConsistenHash();
            List<String> sortedServers = consistenHash.sortServers(String.valueOf(getLineData().getPresenterUid()), ipList);

            // The retry count rotates through the ordered servers: with 3 servers and 4 retries, 4
            // % 3 = 1 picks the second server. sortedServers holds every distinct input IP, so it
            // is non-empty whenever ipList is.
            String item = ListEx.get(sortedServers, currentRetryTimes % sortedServers.size(), "");
            if (!TextUtils.isEmpty(item)) {
                ListEx.add(tempIps, item);
            }
        } else {
            ListEx.addAll(tempIps, ipList);
        }

        KLog.debug("[KWMultiLineModule]LINE", "getIPList " + tempIps);
        KLog.info("[KWMultiLineModule]LINE", "final getIPList size=" + "%s", FP.size(tempIps));
        return tempIps;
    }
}
