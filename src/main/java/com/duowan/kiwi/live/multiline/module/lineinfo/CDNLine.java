/*
 * Plays one line's live stream over FLV. switchTo is the entry point: it pushes global player
 * settings, then builds a player config from the line, rate, presenter and buffer values.
 * switchUseCDN then assembles the FLV URL and starts playback on the live player module. The
 * candidate IPs come from MultiLineConfig, keyed by CDN URL plus stream name. getIps narrows them
 * to one hashed server when both the hash policy and the consistent-hash switch are on. Line data
 * is read through getLineData and cast to CDNLineData for the CDN URL, which relies on
 * initLineData supplying that type.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.base.utils.ConsistenHash;
import com.duowan.kiwi.base.transmit.base.HttpDnsConfigGetter;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.LineData;
import com.duowan.kiwi.live.multiline.data.CDNLineData;
import com.duowan.kiwi.player.ILivePlayerComponent;
import com.duowan.kiwi.sdkproxy.huya.util.ProxyConfig;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CDNLine extends ABSLine {

    /**
     * Query parameter that is appended only when the line's own anti code carries it and the built
     * URL does not already contain it.
     */
    private static final String DELAY_FLAG = "txPlayDelay=true";
    /**
     * Marker in a stream name that identifies an audio variant; getStreamNameByFlac strips it when
     * the FLV URL is built.
     */
    private final String AUDIO_FLAC ="_audio";
    private boolean mUseConsistenHash;
    private boolean mUseLocalDns;
    private int mHashPolicy;

    /**
     * Both flags are read from HttpDnsConfigGetter once here, so later changes to that config do
     * not reach an existing line; only HASH_POLICY 1 can select the consistent-hash path in
     * getIps.
     */
    public CDNLine(int HASH_POLICY) {
        mUseConsistenHash = HttpDnsConfigGetter.getInstance().useConsistenHash();
        mUseLocalDns = HttpDnsConfigGetter.getInstance().cdnLineUseLocalDns();
        this.mHashPolicy = HASH_POLICY;
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public LineData initLineData() {
        // switchTo casts getLineData() to CDNLineData, so this must keep returning that type.
        return new CDNLineData();
    }

    public String getFlvUrl() {
        return getLineData().getFlvUrl();
    }

    public String getP2pUrl() { return getLineData().getP2pUrl(); }

    public String getSuffix() {
        return getLineData().getSuffix();
    }

    public String getFlvAntiCode() {
        return getLineData().getFlvAntiCode();
    }

    /**
     * True for any stream name containing "_audio", wherever in the name it appears.
     */
    public boolean isAudioStream() {
        return getStreamName().contains(AUDIO_FLAC);
    }

    public long getSid() {
        return getLineData().getSid();
    }

    public long getSubSid() {
        return getLineData().getSubsid();
    }

    /**
     * Returns the full FLV URL that was played. The rate given here goes into the player config
     * unchanged, while the URL may carry rate + 1; configsJson is used as the anti code appended
     * to the URL.
     */
    String switchTo(int rate, String configsJson) {
        String url = ((CDNLineData) getLineData()).getCdnUrl();
        setConfigs();

        int lineId = getLineIndex();
        long udbUid = getLineData().getPresenterUid();
        // The IP-list key is the CDN URL concatenated with the stream name; getIps returns null
        // when no IPs are found, and that null is what the player config receives.
        List<String> ipList = getIps(MultiLineConfig.getInstance().getIpList(url + getStreamName()));
        HYLivePlayerConfig hyConfig = new HYLivePlayerConfig();
        hyConfig.setIpList(ipList);
        hyConfig.setLineId(lineId);
        hyConfig.setCoderate(rate);
        hyConfig.setAnchorUid(udbUid);
        hyConfig.setSubSid(getSubSid());
        hyConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
        hyConfig.setLoginModel(0);
        int minBufCache = MultiLineConfig.getInstance().getMinBuffer();
        hyConfig.setAudioMinBuffer(minBufCache);
        hyConfig.setVideoMinBuffer(minBufCache);
        hyConfig.setResetDecoderIfSizeChanged(MultiLineConfig.getInstance().getRecreateDecoder());
        // request the next rate up when the line supports HD
        int realRatio = ProxyConfig.isSupportHD(lineId, udbUid, rate) ? rate + 1
                : rate;
        // Example: rate 2 on an HD-capable line plays with ratio=3, while rate 0 on such a line
        // becomes 1, so the URL gains &ratio=1 where it would otherwise have none.
        return switchUseCDN(hyConfig, url, realRatio, configsJson);
    }

    /**
     * Starts playing the FLV stream of this line and returns its full url.
     */
    private String switchUseCDN(HYLivePlayerConfig hyMediaConfs, String url, int rate, String config) {

        String flvUrl = getFlvFullUrl(url, config, rate);
        KLog.info("[KWMultiLineModule]LINE", "switchUseCDN rates=%d, flvUrl=%s", rate,
                flvUrl);
        hyMediaConfs.setStreamType(HYConstant.STREAM_MODE_TYPE.FLV_STREAM);
        ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().startPlay(0, flvUrl, hyMediaConfs);
        return flvUrl;
    }

    /**
     * Global player options, keyed by numeric ids, are pushed to the player component before each
     * switch starts playback; only the last entry depends on config, the SEI-parsing flag mapped
     * to 1 or 0.
     */
    private void setConfigs() {
        final HashMap<Integer, Integer> configs = new HashMap<>();
        MapEx.put(configs, 402, 0);
        MapEx.put(configs, 401, 0);
        MapEx.put(configs, 337, 1);
        MapEx.put(configs, 403, MultiLineConfig.getInstance().isParseSei() ? 1 : 0);
        ServiceCenter.getService(ILivePlayerComponent.class).setGlobalConfig(configs);
    }

    /**
     * Builds base/name.suffix?uid=..., then adds the anti code, ratio and codec. Example: base
     * "b", stream "room_audio", suffix "flv", uid 42, anti code "k=v" and rate 2 give
     * b/room.flv?uid=42&k=v&ratio=2&codec=264. Rate 0 or an empty anti code drops its part.
     */
    private String getFlvFullUrl(String baseUrl, String flvAntiCode, int rate) {
        String realFlvUrl;
        String strRate = "";
        if (rate != 0) {
            strRate = "&ratio=" + rate;
        }
        String streamName = getStreamNameByFlac();

        long lUid = ServiceCenter.getService(ILoginModule.class).getLiveUid();
        realFlvUrl = baseUrl + "/" + streamName + "." + getSuffix() + "?uid=" + lUid;
        if (!FP.empty(flvAntiCode)) {
            realFlvUrl = realFlvUrl + "&" + flvAntiCode;
        }
        // getDelayFlag is given the URL that already includes the passed anti code, so the delay
        // flag is never appended twice.
        return realFlvUrl + strRate + "&codec=264" + getDelayFlag(realFlvUrl);
    }

    private String getDelayFlag(String realFlvUrl) {
        if (FP.empty(realFlvUrl) || realFlvUrl.contains(DELAY_FLAG)) {
            return "";
        }
        // Checks the line's own anti code, which can differ from the one passed into
        // getFlvFullUrl.
        String sFlvAntiCode = getLineData().getFlvAntiCode();
        KLog.debug("[KWMultiLineModule]LINE", "getDelayFlag, sFlvAntiCode=", sFlvAntiCode);
        return !FP.empty(sFlvAntiCode) && sFlvAntiCode.contains(DELAY_FLAG) ? "&" + DELAY_FLAG : "";
    }

    public String getStreamNameByFlac() {
        String streamName = getStreamName();

        if(streamName.contains(AUDIO_FLAC)){
            // String.replace removes every occurrence, so "a_audio_audio" becomes "a".
            return  streamName.replace(AUDIO_FLAC,"");
        }
        else {
            return  streamName;
        }
    }

    private List<String> getIps(List<String> ips) {
        // The retry count for this line index decides which of the hashed servers is picked.
        int currentRetryTimes = RetryPolicy.getInstance().getCurrentRetryTimes(getLineIndex());

        KLog.debug("[KWMultiLineModule]LINE",
                "getIPList mHashPolicy=%d, mUseConsistenHash=%b, mUseLocalDns=%B, currentRetryTimes=%d", mHashPolicy,
                mUseConsistenHash,
                mUseLocalDns, currentRetryTimes);
        if (FP.empty(ips)) {
            KLog.debug("[KWMultiLineModule]LINE", "getIPList null");
            // Returns null, not an empty list, for a null or empty input.
            return null;
        }
        List<String> iplist = new ArrayList<>();
        if (mHashPolicy == 1 && mUseConsistenHash) {
            // Hashing on the presenter uid gives the same server order for the same presenter; for
            // example, three IPs and retry count 4 pick index 4 % 3 = 1.
            List<String> sortServers = new ConsistenHash()
                    .sortServers(String.valueOf(getLineData().getPresenterUid()), ips);
            // pick one server from the hashed order, rotating with each retry
            String destIp = ListEx.get(sortServers, currentRetryTimes % sortServers.size(), "");
            // An empty pick is dropped, which leaves an empty list rather than null.
            if (!TextUtils.isEmpty(destIp)) {
                ListEx.add(iplist, destIp);
            }
        } else {
            // use all given ips
            ListEx.addAll(iplist, ips);
        }
        KLog.debug("[KWMultiLineModule]LINE", "getIPList " + iplist);
        return iplist;
    }
}
