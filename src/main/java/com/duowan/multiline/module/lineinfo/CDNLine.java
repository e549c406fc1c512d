/*
 * Starts playback of one CDN line through the media video proxy, as an FLV URL stream, a P2P
 * stream or a FLAC-in-FLV audio stream. The constructor fixes the hash policy and two HTTP DNS
 * settings, and these three values decide whether an IP list is passed at all and whether one IP
 * is picked by consistent hashing. getFlvFullUrl builds the request URL from a base URL, the
 * stream name, the suffix, the anonymous uid and an anti-code. switchTo writes media and stream
 * settings before calling startStream. getFlvUrlByOKView gives a listener a URL and a host-to-IP
 * map, and fetches a CDN token first when no anti-code is given.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.data.exception.DataException;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.api.ILoginModule;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModule;
import com.duowan.media.media.MediaModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IGetFlvFullUrlListener;
import com.duowan.multiline.data.CDNLineData;
import com.duowan.multiline.data.LineData;
import com.duowan.sdkProxy.sdkproxy.HyP2PConfig;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.P2PMonitor;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.sdkProxy.sdkproxy.util.ProxyConfig;
import com.duowan.kiwi.base.transmit.base.HttpDnsConfigGetter;
import com.dallevex.httpdns.consistenhash.ConsistenHash;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.video.deprecate.OMXConfig;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CDNLine extends ABSLine {
    /**
     * Read once at construction. Together with hash policy 1, it makes getIps return one hashed IP
     * instead of the whole list.
     */
    private boolean mUseConsistenHash;
    /**
     * Only the value 1 is tested. With mUseLocalDns it makes every IP lookup here yield null, and
     * with mUseConsistenHash it narrows getIps to a single address.
     */
    private int mHashPolicy;
    private boolean mUseLocalDns;
    /**
     * The HttpDnsConfigGetter values are captured here, so later changes to that configuration do
     * not reach an existing line.
     */
    public CDNLine(int hashPolicy){
        mUseConsistenHash = HttpDnsConfigGetter.getInstance().useConsistenHash();
        mUseLocalDns = HttpDnsConfigGetter.getInstance().cdnLineUseLocalDns();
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

    public String getCdnUrl(boolean useFlac, boolean isUseP2P) {
        return getCDNLineData().getCdnUrl(useFlac, isUseP2P);
    }

    public String getFlvUrl(){
        return getLineData().getFlvUrl();
    }


    public String getP2pUrl(){
        return getLineData().getP2pUrl();
    }

    /**
     * The cast holds only while the line data is the CDNLineData from initLineData.
     */
    private CDNLineData getCDNLineData() {
        return (CDNLineData) getLineData();
    }

    public String getSuffix(){
        return getCDNLineData().getSuffix();
    }

    public String getFlvAntiCode(){
        return getCDNLineData().getFlvAntiCode();
    }

    /**
     * A stream name containing this marker is treated as the FLAC audio variant;
     * getStreamNameByFlac adds or strips it.
     */
    private final String AUDIO_FLAC = "_audio";
    public boolean isAudioStream() {
        return getStreamName().contains(AUDIO_FLAC);
    }

    /**
     * The live channel's presenter uid wins. The value 0 counts as unknown and falls back to the
     * uid kept in the line data.
     */
    public long getPresenterUid() {
        long presenterUid = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getPresenterUid();
        if (presenterUid == 0) {
            return getCDNLineData().getPresenterUid();
        } else {
           return presenterUid;
        }
    }

    /**
     * When url is non-empty it is used directly as the anti-code, and the listener is called
     * before returning. Otherwise a token is requested with the current time as request id, and
     * the listener is called later from the token callback. A newer token request therefore
     * silences this one's success callback.
     */
    public void getFlvUrlByOKView(final int bitRate, final boolean isH265, String url, final IGetFlvFullUrlListener listener) {
        // The audio marker is stripped, so the token is requested for the video stream name.
        String cdnName = getStreamNameByFlac(false);
            if (!FP.empty(url)) {
                String result = getFlvFullUrl(getFlvUrl(), url, bitRate, isH265, false);
                List<String> ips;
                // With hash policy 1 and local DNS, the map handed to the listener holds the host
                // mapped to null.
                if (mHashPolicy == 1 && mUseLocalDns) {
                    KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
                    ips = null;
                } else {
                    ips = getCDNLineData().getIPListByUrl(result, false);
                }
                if (listener != null) {
                    // The DNS map is keyed by the host of getFlvUrl(), not of the built result
                    // URL.
                    listener.onResponse(result, getExoDNS(getFlvUrl(), ips));
                }
                return;
            }

            KLog.info("[KWMultiLineModule]LINE", "queryCdnTokenBegin by OkView");
            CdnTokenManager.getInstance().getToken(System.currentTimeMillis(), false, getFlvUrl(), cdnName, new CdnTokenManager.OnGetCdnTokenListener() {
                @Override
                public void onResponse(String token) {
                    KLog.info("[KWMultiLineModule]LINE", "queryCdnTokenEnd  startPlayTV, bitrate=%d", bitRate);
                    String result = getFlvFullUrl(getFlvUrl(), token, bitRate, isH265, false);
                    List<String> ips;
                    if (mHashPolicy == 1 && mUseLocalDns) {
                        KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
                        ips = null;
                    } else {
                        ips = getCDNLineData().getIPListByUrl(result, false);
                    }
                    if (listener != null) {
                        listener.onResponse(result, getExoDNS(getFlvUrl(), ips));
                    }
                }

                @Override
                public void onError(DataException error) {
                    // On token failure the listener still hears back, with a null URL and an empty
                    // map.
                    if (listener != null) {
                        listener.onResponse(null, new HashMap<String, List<String>>());
                    }
                }
            });
    }

    /**
     * Synchronized so that two switches cannot interleave their config writes and startStream
     * calls. Every setting (media configs, P2P configs for this line index, user info, the global
     * P2P flag) is applied before startStream.
     */
    public synchronized void switchTo(String baseUrl, int bitRate, boolean h265, String antiCode, boolean isUseP2P, Map<String, String> params, int currentRetryTimes){
        int lineIndex = this.getLineIndex();
        List<String> ips;
        if (mHashPolicy == 1 && mUseLocalDns) {
            KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
            ips = null;
        } else {
            // The IP list is looked up under baseUrl followed by the raw stream name, which may
            // still carry the audio marker.
            ips = MultiLineConfig.getInstance().getIpList(baseUrl + this.getStreamName());
        }

        ProxyConfig.setP2pToFlv(false);

        IMediaModule mediaModule = MediaModule.getInstance();
        Map<Integer, Integer> confings = new HashMap<>();
        // The values below are stored under fixed numeric keys. Keys 315 and 309 always hold
        // opposite values derived from isUseP2P.
        int isOpenVideoDecode = OMXConfig.isSwitchOn() ? 1 : 0;
        confings.put(123, isOpenVideoDecode);
        confings.put(315, isUseP2P ? 1 : 0);
        confings.put(309, isUseP2P ? 0 : 1);
        confings.put(401, getIsP2pMode() ? 1 : 0);
        confings.put(402, ProxyConfig.isP2pToFlv() ? 1 : 0);
        confings.put(126, h265 ? 1 : 0);
        confings.put(0, 0);
        confings.put(404, 0);
        confings.put(337, 1);
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isGameIdDefault()) {
            confings.put(403, 1);
        } else {
            confings.put(403, 0);
        }

        if (isUseP2P) {
            //跨平台互通
            KLog.info("[KWMultiLineModule]LINE", "isPlatformInterworkEnable =" + ProxyConfig.isPlatformInterworkEnable(BaseApp.gContext));
            confings.put(1300, ProxyConfig.isPlatformInterworkEnable(BaseApp.gContext) ? 1 : 0);
        }

        mediaModule.getMediaConfig().setConfigs(0, confings);

        HyP2PConfig.setP2PConfigs(lineIndex);


        // May still be 0 if no login, anonymous or last uid is available.
        long realUid = getLoginUid();
        int appKey = GlobalVar.getAppKey();

        MediaVideoProxy.getInstance().setUserInfo(appKey, realUid, 0, 0, 0, null);


        GlobalVar.useP2P(isUseP2P);

        long presenterUid = this.getCDNLineData().getPresenterUid();
        String streamName = getStreamNameByFlac(false);
        Map<String, String> streamConfig = new HashMap<String, String>();
        streamConfig.put("support_h265", h265 ? "1" : "0");


        // A bit rate of 0 asks for the original stream. The configured original bitrate is
        // multiplied by 1000, so a config value of 2000 becomes "2000000".
        if (bitRate == 0) {
            streamConfig.put("original_bitrate", Integer.toString(MultiLineConfig.getInstance().getOriginalBitrate() * 1000));
        }
        streamConfig.put("streamName", streamName);

        // Caller params are copied first, so the isSupportP2P entry written next replaces any
        // same-named key in params. The stream payload is the comma-joined string from
        // getP2pParam, not a URL.
        if (isUseP2P) {
            streamConfig.putAll(params);
            streamConfig.put("isSupportP2P", String.valueOf(getLineData().getSupportP2P()));
            String p2pParaString = this.getP2pParam(baseUrl, antiCode);
            P2PMonitor.getInstance().onSetFlvParamsNotify();
            KLog.info("[KWMultiLineModule]LINE", "switch use P2P, p2p params are: %s, h265 :%b, name :%s,uid:%d", p2pParaString, h265, this.getStreamName(), realUid);
            MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.P2P_STREAM.getType(), presenterUid, 0, lineIndex, p2pParaString.getBytes(), bitRate, getIps(ips, currentRetryTimes), streamConfig);
            MediaVideoProxy.getInstance().getCdnVpList(bitRate, this.getStreamName(), realUid, 1, h265);
            MediaVideoProxy.getInstance().saveLineInfo(lineIndex, bitRate, false);
        } else {
            // The FLV path passes null instead of streamConfig, so support_h265 and
            // original_bitrate reach the proxy only through the URL's codec and ratio parameters.
            String result = getFlvFullUrl(baseUrl, antiCode, bitRate, h265, false);
            MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.FLV_STREAM.getType(), presenterUid, 1, lineIndex, result.getBytes(), bitRate, getIps(ips, currentRetryTimes), null);
            KLog.info("[KWMultiLineModule]LINE", "switchUseCDN, lineIndex=%d, rates=%d, flvUrl=%s, name=%s", lineIndex, bitRate, result, streamName);
        }
        // Cleared after every switch, on both the P2P and FLV paths.
        ProxyConfig.setIsOpenTestLine(false);
    }

    /**
     * Prefers the logged-in uid and otherwise uses the anonymous uid. A result of 0 from either
     * falls back to the last uid.
     */
    private long getLoginUid() {
        long realUid;
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            realUid = ServiceCenter.getService(ILoginModule.class).getUid();
        } else {
            realUid = ServiceCenter.getService(ILoginModule.class).getAnonymousUid();
        }

        if (realUid == 0) {
            realUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
        }
        return realUid;
    }

    /**
     * Same IP selection as switchTo. Because the URL is built with isFLac true, the stream name
     * gains the audio marker and no ratio or codec parameters are added. This method is not
     * synchronized and writes no media configs.
     */
    public void switchFlac(String baseUrl, int bitRate, String antiCode, int currentRetryTimes) {
        int lineIndex = this.getLineIndex();
        List<String> ips;
        if (mHashPolicy == 1 && mUseLocalDns) {
            KLog.debug("[KWMultiLineModule]LINE", "hashPolicy is 1, and useLocalDns");
            ips = null;
        } else {
            ips = MultiLineConfig.getInstance().getIpList(baseUrl + this.getStreamName());
        }
        String result = getFlvFullUrl(baseUrl, antiCode, bitRate, false, true);
        long presenterUid = this.getCDNLineData().getPresenterUid();
        MediaVideoProxy.getInstance().startStream(YCMedia.STREAM_TYPE.FLAC_IN_FLV_STREAM.getType(), presenterUid, 0, lineIndex, result.getBytes(), bitRate, getIps(ips, currentRetryTimes), null);
        KLog.info("[KWMultiLineModule]LINE", "switchUseFlac, lineIndex=%d, rates=%d, flvUrl=%s", lineIndex, bitRate, result);
    }

    /**
     * Example: base "B", stream "s", suffix "flv", anonymous uid 7, anti-code "a=b", bitRate 500,
     * h265 true gives "B/s.flv?uid=7&uuid=7&a=b&ratio=500&codec=265". With bitRate 0 the ratio
     * part is left out. With isFLac true, both the ratio and codec parts are left out.
     */
    private String getFlvFullUrl(String baseUrl ,String antiCode, int bitRate, boolean h265, boolean isFLac) {
        String bitParam =  (bitRate == 0 ? "" : "&ratio=" + bitRate);
        String h265Param =  (h265 ? "&codec=265" : "");
        StringBuilder sb = new StringBuilder().append(baseUrl).append("/").append(getStreamNameByFlac(isFLac))
                .append(".").append(getSuffix())
                .append("?uid=")
                .append(ServiceCenter.getService(ILoginModule.class).getAnonymousUid())
                .append("&uuid=")
                .append(ServiceCenter.getService(ILoginModule.class).getAnonymousUid())
                .append("&")
                .append(antiCode);
        if (!isFLac) {
            sb.append(bitParam).append(h265Param);
        }
        String result = sb.toString();
        return result;
    }

    /**
     * "abc_audio" with false gives "abc", "abc" with true gives "abc_audio", and the other two
     * cases return the name unchanged. replace removes every occurrence of the marker.
     */
    public String getStreamNameByFlac(boolean isFlac) {
        String streamName = getStreamName();
        if (streamName.contains(AUDIO_FLAC)) {
            if (!isFlac) {
                streamName = streamName.replace(AUDIO_FLAC, "");
            }
        } else {
            if (isFlac) {
                streamName += AUDIO_FLAC;
            }
        }

        return streamName;
    }

    /**
     * Four fields joined by commas: base URL, raw stream name, P2P URL suffix and anti-code.
     */
    private String getP2pParam(String baseUrl ,String antiCode) {
        return baseUrl+","+getStreamName()+","+getLineData().getsP2pUrlSuffix()+","+antiCode;
    }

    /**
     * A null or empty list returns null. Under hash policy 1 with consistent hashing, the IPs are
     * ordered using the presenter uid as key, and the retry count rotates through them: with 3 IPs
     * and retry 4, index 4 % 3 = 1 is chosen. Otherwise a new list holding all the IPs is
     * returned.
     */
    private List<String> getIps(List<String> ips, int currentRetryTimes) {
        KLog.debug("[KWMultiLineModule]LINE", "getIPList mHashPolicy = %d mUseConsistenHash = %b currentRetryTimes = %d ", mHashPolicy, mUseConsistenHash, currentRetryTimes);
        if (FP.empty(ips)) {
            KLog.debug("[KWMultiLineModule]LINE", "getIPList null");
            return null;
        }
        List<String> ipListResult = new ArrayList<>();
        if (mHashPolicy == 1 && mUseConsistenHash) {
            ConsistenHash consistenHash = new ConsistenHash();
            List<String> result = consistenHash.sortServers(String.valueOf(getPresenterUid()), ips);
            String ip = result.get(currentRetryTimes % result.size());
            ipListResult.add(ip);
        }else {
            ipListResult.addAll(ips);
        }
        KLog.debug("[KWMultiLineModule]LINE", "getIPList " + ipListResult);
        return ipListResult;
    }

    private Map<String, List<String>> getExoDNS(String url, List<String> ips) {
        Map<String, List<String>> dnsMap = new HashMap<>();
        KLog.info("[KWMultiLineModule]LINE", "getExoDNS url :" + url);

        String host = null;
        try {
            URI uri = new URI(url);
            host = uri.getHost();
            if (host.startsWith("www.")) {
                host = host.substring(4);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (!FP.empty(host)) {
            dnsMap.put(host, ips);
        }
        return dnsMap;
    }

    public int getmHashPolicy() {
        return mHashPolicy;
    }
}
