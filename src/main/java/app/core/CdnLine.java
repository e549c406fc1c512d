/*
 * Starts live playback on one line, either as an HTTP FLV stream or as a P2P stream. switchTo is
 * the entry point. It sets proxy and global player config, chooses H.264 or H.265, resolves the IP
 * list and builds the player config. It then hands off to switchUseP2p or switchUseCDN, each of
 * which builds its URL, passes it through getHdrUrl, sets the stream type and calls startPlay.
 * Stream names pass through the optional interceptor in getStreamName, and getPureStreamName
 * strips the audio marker before names go into URLs.
 */
package app.core;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.multiline.IStreamNameInterceptor;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.nftv.player.live.impl.P2PMonitor;
import com.dallevex.nftv.player.live.impl.config.ProxyConfig;
import com.dallevex.nftv.player.live.impl.multiline.data.CDNLineData;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.ConsistenHash;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;

public class CdnLine extends LineInfo {

    /** 播放器所需的一些参数 */
    public final MultiLineModule playerParams;
    /** 是否使用一致性hash算法 */
    public boolean consistentHash;
    /** 是否使用localDNS */
    public boolean localDnsEnabled;
    /** ip hash 策略 */
    public int hashPolicy;

    /**
     * Both service flags are read once here; no shown method reads them from the service again.
     */
    public CdnLine(final MultiLineModule module, int hashPolicy) {
        this.playerParams = module;
        this.hashPolicy = hashPolicy;
        this.consistentHash = ServiceCenter.getService(ITransmitService.class).useConsistenHash();
        this.localDnsEnabled = ServiceCenter.getService(ITransmitService.class).cdnLineUseLocalDns();
    }

    private List<String> getIps(final List<String> ips) {
        int currentRetryTimes = FlvStatusMonitor.getInstance().getCurrentRetryTimes(
                getLineIndex());
        KLog.info("[KWMultiLineModule]LINE", "getIPList mHashPolicy=%d, mUseConsistenHash=%b, mUseLocalDns=%B, currentRetryTimes=%d, ipsSize=%s",
                hashPolicy,
                consistentHash, localDnsEnabled, currentRetryTimes,
                FP.size(ips));

        // Empty or null input returns null rather than an empty list, and switchTo passes that
        // null straight to setIpList.
        if (FP.empty(ips)) {
            KLog.info("[KWMultiLineModule]LINE", "getIPList null");
            return null;
        }

        List<String> respIps = new ArrayList<>();
        // Hashing runs only when hashPolicy is 1 and consistent hashing is on. Otherwise every
        // input IP is copied in its original order.
        if (hashPolicy == 1 && consistentHash) {
            // pick a single node by consistent hash of the presenter uid, rotating with the retry count
            ConsistenHash hash = new ConsistenHash();
            List<String> nodes = hash.sortServers(String.valueOf(getLineData().getPresenterUid()), ips);
            // The retry count rotates the choice over the sorted nodes. With 3 nodes and a retry
            // count of 4, index 4 % 3 = 1 picks the second node. An empty pick leaves the result
            // list empty.
            String ip = ListSafeOps.get(nodes, currentRetryTimes % nodes.size(), "");
            if (!TextUtils.isEmpty(ip)) {
                ListSafeOps.add(respIps, ip);
            }
        } else {
            ListSafeOps.addAll(respIps, ips);
        }
        KLog.debug("[KWMultiLineModule]LINE", "getIPList " + respIps);
        KLog.info("[KWMultiLineModule]LINE", "final getIPList size=%s", FP.size(respIps));
        return respIps;
    }

    /**
     * 获得p2p 模式下的扩展参数
     * @return 扩展参数
     */
    private Map<String, String> getP2PMap(int coderate, String realStreamName) {
        Map<String,String> map = new HashMap<>();
        // Starts at "0"; switchTo overwrites it with the actual codec choice after this map is
        // built.
        map.put("support_h265", "0");
        if (0 == coderate) {
            // Sent only when no coderate is given, in bits per unit: a default of 2000 becomes
            // "2000000".
            SafeMaps.put(map, "original_bitrate", Integer.toString(MultiLineConfig.getInstance().getDefaultBitrate() * 1000));
        }
        SafeMaps.put(map, "streamName", realStreamName);
        SafeMaps.put(map, "isSupportP2P", String.valueOf(getLineData().getSupportP2P()));
        SafeMaps.put(map, "isFreeLine", "0");
        return map;
    }

    /**
     * 走CDN流播放
     *
     * @param livePlayerConfig config for player
     * @param presenterUid     UID of presenter
     * @param flvPrefix        flv流前缀
     * @param coderate         码率
     * @param compatibilityFlag 兼容性参数
     * @param lineSwitchSource 线路切换来源
     * @return http flv 地址
     */
    private String switchUseCDN(LivePlayerConfig livePlayerConfig, long presenterUid, String flvPrefix,
                                int coderate, int compatibilityFlag, String lineSwitchSource, boolean isH265, @Nullable IStreamNameInterceptor streamNameInterceptor) {
        String newStreamName = getPureStreamName();
        String flvUrl = buildFlvUrl(flvPrefix, newStreamName, lineSwitchSource, coderate, isH265);
        // The FLV URL is rewritten by the player component before it is logged and played, so the
        // returned value is the URL actually passed to startPlay.
        flvUrl = ServiceCenter.getService(ILivePlayerComponent.class).getHdrUrl(flvUrl, HYConstant.STREAM_MODE_TYPE.FLV_STREAM, coderate,
            getLineData().getPresenterUid(), newStreamName, 0, false, compatibilityFlag);
        KLog.info("[KWMultiLineModule]LINE", "switchUseCDN rates=%d, compatibleFlag=%s, isH265=%s, pid=%s, flvUrl=%s", coderate, compatibilityFlag, isH265,
            presenterUid, flvUrl);
        livePlayerConfig.getPlayerConfig().setStreamType(HYConstant.STREAM_MODE_TYPE.FLV_STREAM);

        if (streamNameInterceptor != null) {
            // Requested before startPlay so decoded frames are delivered from the start of this
            // play.
            streamNameInterceptor.needCallbackDecodedVideoData();
        }

        // Without an interceptor the player id is 0; with one, it comes from getPlayerId(0).
        long playerId = streamNameInterceptor != null ? streamNameInterceptor.getPlayerId(0) : 0;
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(playerId, flvUrl, livePlayerConfig, StreamConfigHelper.getPullStreamReason());

        return flvUrl;
    }

    /**
     * 走P2P流
     *
     * @param livePlayerConfig config for player
     * @param presenterUid     UID of presenter
     * @param p2pPrefix p2p 前缀
     * @param coderate  码率
     * @param compatibilityFlag 兼容性参数
     * @param lineSwitchSource   扩展参数
     * @return p2p 地址
     */
    private String switchUseP2p(LivePlayerConfig livePlayerConfig, long presenterUid, String p2pPrefix,
                                int coderate, int compatibilityFlag, String lineSwitchSource, @Nullable IStreamNameInterceptor streamNameInterceptor) {
        String newStreamName = getPureStreamName();
        String p2pUrl = buildP2pUrl(p2pPrefix, newStreamName, lineSwitchSource);
        p2pUrl = ServiceCenter.getService(ILivePlayerComponent.class).getHdrUrl(p2pUrl, HYConstant.STREAM_MODE_TYPE.P2P_STREAM, coderate,
                getLineData().getPresenterUid(), newStreamName, 0, false, compatibilityFlag);
        // Same sequence as the CDN path, but the URL is comma-joined, the stream mode is P2P, and
        // P2P monitoring starts before playback.
        P2PMonitor.getInstance().startMonitoring();
        KLog.info("[KWMultiLineModule]LINE", "switchUseP2P, p2p params are: bitRate=%s, compatibleFlag=%s, pid=%s, url=%s",
                coderate, compatibilityFlag, presenterUid, p2pUrl);

        livePlayerConfig.getPlayerConfig().setStreamType(HYConstant.STREAM_MODE_TYPE.P2P_STREAM);
        if (streamNameInterceptor != null) {
            streamNameInterceptor.needCallbackDecodedVideoData();
        }

        long playerId = streamNameInterceptor != null ? streamNameInterceptor.getPlayerId(0) : 0;
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(playerId, p2pUrl, livePlayerConfig, StreamConfigHelper.getPullStreamReason());

        return p2pUrl;
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    /** 获取流名 */
    @Override
    public String getStreamName() {
        String streamName = super.getStreamName();
        // The interceptor can rewrite the base name. Every caller here, including
        // getPureStreamName, isAudioOnly and the IP lookup in switchTo, sees the rewritten name.
        IStreamNameInterceptor dataConverter = playerParams.streamNameInterceptor;
        if (dataConverter != null) {
            streamName = dataConverter.getStreamName(streamName);
        }
        return streamName;
    }

    @Override
    public LineData initLineData() {
        return new CDNLineData();
    }

    public String getFlvAntiCode2() {
        return getLineData().getFlvAntiCode();
    }

    public final String buildFlvUrl(
            String flvUrlPrefix,
            String realStreamName,
            String lineSwitchSource,
            int coderate,
            boolean isH265) {
        // With prefix P, stream S, suffix X, uid 42, source "a=b", coderate 2000 and H.264, the
        // result is P/S.X?uid=42&a=b&ratio=2000&codec=264. A coderate of 0 drops the ratio part,
        // but a codec part is always added.
        String bitRate = coderate != 0 ? ("&ratio=" + coderate) : "";
        String codecType = isH265 ? "&codec=265" : "&codec=264";

        long uid = ServiceCenter.getService(ILivePlayerComponent.class).getLiveUid();
        String flvUrl = flvUrlPrefix + "/" + realStreamName + "." + getSuffix2() + "?uid=" + uid;
        if (!FP.empty(lineSwitchSource)) {
            flvUrl += "&" + lineSwitchSource;
        }
        flvUrl += bitRate + codecType;

        return flvUrl;
    }

    public String getFlvUrl2() {
        return getLineData().getFlvUrl();
    }

    public final String buildP2pUrl(
            String p2pUrlPrefix,
            String realStreamName,
            String lineSwitchSource) {
        // Joins the fields with commas, e.g. P,S,X or, with a switch source "a=b", P,S,X,a=b.
        String p2pUrl = p2pUrlPrefix + "," + realStreamName + "," + getLineData().getsP2pUrlSuffix();

        if (!FP.empty(lineSwitchSource)) {
            p2pUrl += "," + lineSwitchSource;
        }

        return p2pUrl;
    }

    public String getP2pUrl2() {
        return getLineData().getP2pUrl();
    }

    public long getSid2() {
        return getLineData().getSid();
    }

    public String getPureStreamName() {
        String streamName = getStreamName();
        // replace removes every occurrence, so "room_audio" becomes "room"; isAudioOnly uses the
        // same marker test.
        if (streamName.contains("_audio")) {
            streamName = streamName.replace("_audio", "");
        }
        return streamName;
    }

    public long getSubsid2() {
        return getLineData().getSubsid();
    }

    public String getSuffix2() {
        return getLineData().getSuffix();
    }

    public boolean isAudioOnly() {
        return getStreamName().contains("_audio");
    }

    public final void applyGlobalConfig(int coderate, boolean isP2PMode) {
        Map<Integer, Integer> extendMap = new HashMap<>();

        //添加多线参数
        int isMultiline = ProxyConfig.isFreeLineEnabled() ? 1 : 0;
        // Each flag is stored as 1 or 0 under a fixed integer key.
        SafeMaps.put(extendMap, 0x192, isMultiline);
        // This flag follows the line's own getIsP2pMode() state, while the P2P entries merged
        // below follow the isP2PMode argument.
        int isHardware = getIsP2pMode() ? 1 : 0;
        SafeMaps.put(extendMap, 0x191, isHardware);
        SafeMaps.put(extendMap, 0x151, 1);
        int isLiveConfigEnable = MultiLineConfig.getInstance().isLiveConfigActive() ? 1 : 0;
        SafeMaps.put(extendMap, 0x193, isLiveConfigEnable);
        // Only P2P mode adds the per-line, per-coderate P2P entries before the map is handed to
        // the player component.
        if (isP2PMode) {
            Map<Integer, Integer> p2pMap = ProxyConfig.getP2PConfigs(getLineIndex(), coderate);
            SafeMaps.putAll(extendMap, p2pMap);
        }

        ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(extendMap);
    }


    public String switchTo(int coderate,
                                  int compatibleFlag, String lineSwitchSource, boolean bUseP2P,
                                  @Nullable IStreamNameInterceptor streamNameInterceptor) {
        // Proxy state and global player config are set here, before either path calls startPlay.
        ProxyConfig.startMultiP2p(getLineIndex());
        CDNLineData cdnLineData = (CDNLineData) getLineData();
        String prefix = cdnLineData.getCdnUrl(bUseP2P);
        ProxyConfig.setHdSupported(bUseP2P);
        applyGlobalConfig(coderate, bUseP2P);
        int lineId = getLineIndex();
        long presenterUid = getLineData().getPresenterUid();
        boolean isHevcSupported = MultiLineConfig.getInstance().isHevcSupported(coderate);
        boolean isH265CapCheckPassed = isH265Bitrate(coderate);
        // H.265 needs three things: HEVC support for this coderate or a room limit, soft decode
        // switched off, and a passed bitrate capability check. If the check fails, the stream is
        // H.264 even when HEVC is supported. setBitrateHevcSupport receives the check result
        // alone.
        boolean isH265 = (isHevcSupported || MultiLineConfig.getInstance().isRoomLimited()) && !MultiLineConfig.getInstance().isSoftDecodeEnabled() && isH265CapCheckPassed;
        // The lookup key uses the full, intercepted stream name, while the P2P map and the URLs
        // use the pure name.
        List<String> ipList = MultiLineConfig.getInstance().getIpList(prefix + getStreamName());
        ipList = getIps(ipList);
        Map<String, String> map = getP2PMap(coderate, getPureStreamName());
        SafeMaps.put(map, "support_h265", isH265 ? "1" : "0");

        HYLivePlayerConfig config = new HYLivePlayerConfig();
        config.setIpList(ipList);
        config.setLineId(lineId);
        config.setCoderate(coderate);
        config.setAnchorUid(presenterUid);
        config.setSubSid(getSubsid2());
        config.setBitrateHevcSupport(isH265CapCheckPassed);
        config.setCodecType(isH265 ? HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 : HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        config.setMap(map);
        config.setLoginModel(0);
        int minBuffer = MultiLineConfig.getInstance().getMinBuffer();
        // Audio and video minimum buffers both take the stream buffer value.
        config.setAudioMinBuffer(minBuffer);
        config.setVideoMinBuffer(minBuffer);
        config.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().isLiveConfigEnabled());
        setConfigBitrate(config);

        // Without an interceptor, soft decode is not forced and the unique id is 0.
        LivePlayerConfig livePlayerConfig = streamNameInterceptor != null ? new LivePlayerConfig(config, streamNameInterceptor.isForceSoftDecode(), streamNameInterceptor.getUniqueId())
            : new LivePlayerConfig(config, false, 0);

        // The CDN path gets coderate + 1 when canUseHd allows it (2000 becomes 2001); the P2P path
        // always gets the raw coderate. Only the CDN URL carries the codec choice.
        return bUseP2P ? switchUseP2p(livePlayerConfig, presenterUid, prefix, coderate, compatibleFlag, lineSwitchSource, streamNameInterceptor)
            : switchUseCDN(livePlayerConfig, presenterUid, prefix, ProxyConfig.canUseHd(lineId, presenterUid, coderate) ? coderate + 1 : coderate,
                compatibleFlag, lineSwitchSource, isH265, streamNameInterceptor);
    }
}
