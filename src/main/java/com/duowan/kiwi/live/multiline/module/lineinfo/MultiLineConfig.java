/*
 * Holds process-wide settings for multi-line live playback in one lazily created instance:
 * play-permission flags, per-stream bitrates, decode bitrate ceilings, HEVC slow-decode counts and
 * the IP lists used to reach each stream URL. After init registers the instance, dynamic config
 * results arrive through onDynamicConfig and set the hard-decode, soft-decode and per-device
 * compatible bitrates. The LiveStreamConfig set for each stream supplies the buffer size, H.265,
 * SEI and hard-decode limits. Bitrate checks treat 0 as "use the original bitrate". Daily HEVC
 * slow counts are restored from Config in init and written back in unInit.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.R;
import com.duowan.kiwi.live.model.LiveStreamConfig;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.duowan.player.TvPlayerConfig;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.TimeUtil;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.raldavex.number.NumberEx;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLineConfig {

    private static final String TAG = "[KWMultiLineModule]PROVIDER";

    /**
     * Values recorded in mIPSourceType by getIpList to say where the returned addresses came from.
     */
    public static final int IPSourceTypeLivingList = 1;
    public static final int IPSourceTypeSimpleList = 2;
    public static final int IPSourceTypeHTTPDNS = 3;
    /**
     * Config key under which the per-day HEVC slow-decode counts are stored as JSON.
     */
    private static final String CONFIG_HEVC_SLOW_DAY_TIME = "config_hevc_slow_day_time";
    /**
     * A bitrate counts as slow for the day once it reaches this many slow-decode records in
     * today's entry.
     */
    private static final int CONFIG_HEVC_SLOW_DAY = 10;
    /**
     * Threshold for mHevcDecodeSlowArray: the same bitrate key with this many records marks it
     * slow for the running process.
     */
    private static final int CONFIG_HEVC_SLOW_PROCESS = 3;

    private static volatile MultiLineConfig mInstance;
    // IP
    private Map<String, List<String>> mGetLivingInfoIpMap = new HashMap<>();
    /**
     * Keyed by stream URL string; putIpList stores lists of type IPSourceTypeLivingList in
     * mGetLivingInfoIpMap and every other type here.
     */
    private Map<String, List<String>> mSimpleListIpMap = new HashMap<>();
    private int mIPSourceType = 0;
    private int mOriginalBitrate;
    private int mServerDefaultBitrate = 0;
    private int mCdnPolicyLevel;
    private LiveStreamConfig mLiveStreamConfig = new LiveStreamConfig();
    private long mLiveCompatibleFlag;
    private volatile boolean mHevcFailed = false;
    /**
     * Bitrate key to slow-decode count for the running process; read by isHevcDecodeSlow.
     */
    private SparseIntArray mHevcDecodeSlowArray = new SparseIntArray();
    /**
     * Date string from TimeUtil.parseTimeYMD mapped to bitrate-to-count; init keeps only today's
     * entry.
     */
    private Map<String, SparseIntArray> mHevcDecodeSlowCountMap = new HashMap<>();
    /**
     * Starts at the local limits so the bitrate checks work before any dynamic config arrives.
     */
    private int mHardDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
    private int mSoftDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(false);
    private int mCompatibleBitrate = TvPlayerConfig.getLocalMaxBitrate(true);

    private boolean mInactivate = false;
    private boolean mIsNeedBackgroundPlay = false;
    private boolean mInChannel = false;
    private boolean mIsShowPlay = false;
    private boolean mPausePlay = false;

    public void setPausePlay(boolean pausePlay) {
        KLog.info(TAG, "setPausePlay = %b", pausePlay);
        mPausePlay = pausePlay;
    }

    public boolean isPausePlay() {
        return mPausePlay;
    }

    public boolean isShowPlay() {
        return mIsShowPlay;
    }

    public void setIsShowPlay(boolean isShowPlay){
        mIsShowPlay = isShowPlay;
    }

    public void setInChannel(boolean inChannel) {
        KLog.info(TAG, "setInChannel = %b ", inChannel);
        mInChannel = inChannel;
    }

    public boolean isInChannel() {
        return mInChannel;
    }

    public void setInactivate(boolean inactivate) {
        KLog.info(TAG, "setInactivate = %b", inactivate);
        mInactivate = inactivate;
    }

    /**
     * Playback needs all of the following: not paused, inside a channel, and either the app is
     * active or background play is wanted.
     */
    public boolean isAllowToPlay() {
        if (!mPausePlay && mInChannel && (!mInactivate || mIsNeedBackgroundPlay)) {
            return true;
        } else {
            KLog.info(TAG, "app is onBackGround!");
            return false;
        }
    }

    /**
     * Takes the class lock on every call, so a second instance is never created even when several
     * threads make the first call at once.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (null == mInstance) {
                mInstance = new MultiLineConfig();
            }
            return mInstance;
        }
    }

    /**
     * Registers for events first, then feeds the current dynamic config to onDynamicConfig, so the
     * bitrate limits are set even if no config event ever arrives. A null reader passes null,
     * which resets the limits to local defaults. Stored slow counts are discarded when they hold
     * no entry for today. A JSON parse error leaves an empty map.
     */
    public void init() {
        ArkUtils.register(this);
        app.core.ConfigKeys.ConfigReader reader = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        onDynamicConfig(reader == null ? null : new DynamicConfigInterface.DynamicConfigResult(reader.getMap()));
        MultiLineConfig.getInstance().setHevcFailed(false);
        String hevcConfig = Config.getInstance(BaseApp.gContext).getString(CONFIG_HEVC_SLOW_DAY_TIME, null);
        if (FP.empty(hevcConfig)) {
            mHevcDecodeSlowCountMap = new HashMap<>();
        } else {
            try {
                KLog.info(TAG, "hevcDecodeSlowCountMap hevcConfig=%s", hevcConfig);
                JsonElement jsonElement = new JsonParser().parse(hevcConfig);
                Type type = new TypeToken<Map<String, SparseIntArray>>() {}.getType();
                mHevcDecodeSlowCountMap = new Gson().fromJson(jsonElement, type);
                String today = TimeUtil.parseTimeYMD(System.currentTimeMillis());
                if (!MapEx.containsKey(mHevcDecodeSlowCountMap, today, false)) {
                    MapEx.clear(mHevcDecodeSlowCountMap);
                }
            } catch (Exception e) {
                mHevcDecodeSlowCountMap = new HashMap<>();
            }
        }
    }

    /**
     * Saves before unregistering, so counts gathered up to this point are persisted.
     */
    public void unInit() {
        saveDayHevcDecodeSlowCount();
        ArkUtils.unregister(this);
    }

    /**
     * Clears only the per-stream values; the LiveStreamConfig, IP maps, flags and HEVC data stay
     * as they are.
     */
    public void reset() {
        mOriginalBitrate = 0;
        mServerDefaultBitrate = 0;
        mCdnPolicyLevel = 0;
        mLiveCompatibleFlag = 0;
    }

    public boolean isDisableMultiLineFilter() {
        return false;
    }

    public boolean isOpenHevcFilter() {
        return false;
    }

    public boolean isHevcFailed() {
        return mHevcFailed;
    }

    public void setHevcFailed(boolean hevcFailed) {
        mHevcFailed = hevcFailed;
    }

    private void saveDayHevcDecodeSlowCount() {
        KLog.info(TAG, "saveDayHevcDecodeSlowCount");
        try {
            Config.getInstance(BaseApp.gContext).setString(CONFIG_HEVC_SLOW_DAY_TIME, new Gson().toJson(mHevcDecodeSlowCountMap));
        } catch (Exception e) {
            KLog.error(TAG, "saveDayHevcDecodeSlowCount error=", e);
        }
    }

    /**
     * Uses two passes and stops at the first match. The first checks process counts against 3 and
     * the second checks today's counts against 10. A bitrate is slow when any key that has reached
     * its threshold is at or below it. Example: a process array {2000: 3} makes 4000 slow and
     * leaves 1200 not slow. A defBitrate of 0 is replaced by mOriginalBitrate.
     */
    public boolean isHevcDecodeSlow(int defBitrate) {
        boolean isSlow = false;
        if (null != mHevcDecodeSlowArray) {
            if (defBitrate == 0) {
                defBitrate = mOriginalBitrate;
            }
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    int key = mHevcDecodeSlowArray.keyAt(i);
                    if (defBitrate >= key) {
                        isSlow = true;
                        KLog.info(TAG, "isHevcDecodeSlow type=process, bitrate=%d", key);
                        break;
                    }
                }
            }
        }

        // The day-level check runs only when the process-level check found nothing.
        if (!isSlow) {
            String today = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray hevcDecodeSlowArray = MapEx.get(mHevcDecodeSlowCountMap, today, null);
            if (null != hevcDecodeSlowArray) {
                for (int i = 0; i < hevcDecodeSlowArray.size(); i++) {
                    if (hevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        int key = hevcDecodeSlowArray.keyAt(i);
                        if (defBitrate >= key) {
                            KLog.info(TAG, "isHevcDecodeSlow type=day, bitrate=%d", key);
                            isSlow = true;
                            break;
                        }
                    }
                }
            }
        }
        return isSlow;
    }

    /**
     * A null argument is ignored, so the getters below always have a config to read.
     */
    public void setLiveStreamConfig(LiveStreamConfig liveStreamConfig) {
        if (null != liveStreamConfig) {
            mLiveStreamConfig = liveStreamConfig;
        }
    }

    public int getMinBuffer() {
        return mLiveStreamConfig.getStreamBuffer();
    }

    public boolean isEnableH265() {
        return mLiveStreamConfig.isEnableH265();
    }

    public boolean getRecreateDecoder() {
        return mLiveStreamConfig.getRecreateDecoder();
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        mLiveCompatibleFlag = liveCompatibleFlag;
    }

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        mCdnPolicyLevel = cdnPolicyLevel;
    }

    public int getCdnPolicyLevel() {
        return mCdnPolicyLevel;
    }

    public void setOriginalBitrate(int originalBitrate) {
        mOriginalBitrate = originalBitrate;
    }

    public int getOriginalBitrate() {
        return mOriginalBitrate;
    }

    public void setServerDefaultBitrate(int serverDefaultBitrate) {
        mServerDefaultBitrate = serverDefaultBitrate;
    }

    public int getServerDefaultBitrate() {
        return mServerDefaultBitrate;
    }

    /**
     * Compares against the LiveStreamConfig compatible bitrate, not mCompatibleBitrate; equality
     * counts as compatible.
     */
    public boolean isCompatible(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        return bitrate <= mLiveStreamConfig.getCompatibleBitrate();
    }

    public boolean isParseSei() {
        return mLiveStreamConfig.isParseSei();
    }

    /**
     * Maps a bitrate to a quality title using ranges with inclusive upper bounds. Example: 1000
     * falls in (800, 1200] and gets R.string.Hight. Exactly 100 gets Preview before the Fluent
     * range is checked. Values above 2000 and negative values fall through to Super. 0 is resolved
     * through mOriginalBitrate.
     */
    public String defaultBitrateToTitle(int defBitrate) {
        if (defBitrate == 0) {
            return bitrateToTitleForZero();
        } else if (defBitrate == 100) {
            return ArkValue.gContext.getString(R.string.Preview);
        } else if (0 < defBitrate && defBitrate <= 500) {
            return ArkValue.gContext.getString(R.string.Fluent);
        } else if (500 < defBitrate && defBitrate <= 800) {
            return ArkValue.gContext.getString(R.string.Standard);
        } else if (800 < defBitrate && defBitrate <= 1200) {
            return ArkValue.gContext.getString(R.string.Hight);
        } else if (1200 < defBitrate && defBitrate <= 2000) {
            return ArkValue.gContext.getString(R.string.Super);
        }
        return ArkValue.gContext.getString(R.string.Super);
    }

    /**
     * An unknown original bitrate (0) gives Super and one above 2000 gives Blue; anything else
     * reuses the range table. This cannot loop, because mOriginalBitrate is non-zero when it is
     * passed back.
     */
    public String bitrateToTitleForZero() {
        if (mOriginalBitrate == 0) {
            return ArkValue.gContext.getString(R.string.Super);
        }
        if (mOriginalBitrate > 2000) {
            return ArkValue.gContext.getString(R.string.Blue);
        }
        return defaultBitrateToTitle(mOriginalBitrate);
    }

    /**
     * Picks the ceiling by the OMX switch: the stream config's hard-decode limit when it is on,
     * the soft-decode limit when it is off. Example: bitrate 0 with an original of 4000 and a soft
     * limit of 2000 returns false.
     */
    public boolean isLessThanMaxBitrate(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        int maxBitrate = 0;
        if (LiveOMXConfig.getConfig().isSwitchOn()) {//硬解
            maxBitrate = getMaxHardDecodeBitrate();
        } else {//软解
            maxBitrate = getMaxSoftDecodeBitrate();
        }
        KLog.info(TAG, "bitrate =%d,maxBitrate=%d", bitrate, maxBitrate);
        return bitrate <= maxBitrate;
    }

    //软解兼容码率
    public int getMaxSoftDecodeBitrate() {
        // Example: a compatible bitrate of 4000 and a soft limit of 2000 give 2000.
        return Math.min(mCompatibleBitrate, mSoftDecodeSupportMaxBitrate);
    }

    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (null == result) {
            KLog.info(TAG, "null == DynamicConfigResult");
            mCompatibleBitrate = mHardDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
            mSoftDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(false);
        } else {
            String supportMaxBitrate = result.get("adrSupportMaxBitrate");
            String softSupportMaxBitrate = result.get("adrSoftSupportMaxBitrate");
            if (FP.empty(supportMaxBitrate)) {
                mHardDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
            } else {
                mHardDecodeSupportMaxBitrate = NumberEx.parseInt(supportMaxBitrate, TvPlayerConfig.getLocalMaxBitrate(true));
            }

            if (FP.empty(softSupportMaxBitrate)) {
                mSoftDecodeSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(false);
            } else {
                mSoftDecodeSupportMaxBitrate = NumberEx.parseInt(softSupportMaxBitrate, TvPlayerConfig.getLocalMaxBitrate(false));
            }
            mCompatibleBitrate = parseConfigBitrate(result,mHardDecodeSupportMaxBitrate);
        }
        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d", mHardDecodeSupportMaxBitrate, mCompatibleBitrate);
    }

    /**
     * Returns compatibleBitrate unchanged unless the config has an entry whose model text matches
     * Build.MODEL exactly. Example: "A:1200,B:800" on model B returns 800. When a model appears
     * twice, the later entry wins. An entry without ':' reads its bitrate from the default "0" and
     * so gets 0. A non-numeric bitrate falls back to the local soft-decode maximum.
     */
    public static int parseConfigBitrate(@NonNull DynamicConfigInterface.DynamicConfigResult result,int compatibleBitrate) {
        String compatibleConfig = result.get("adrCompatibleConfig");//格式: 机型:码率,机型:码率
        if (FP.empty(compatibleConfig)) {
            KLog.info(TAG, "DynamicConfigResult config mCompatibleBitrate empty");
        } else {
            KLog.info(TAG, "DynamicConfigResult adrCompatibleConfig=%s", compatibleConfig);
            Map<String, Integer> compatibleBitrateMap = new HashMap<>();
            String[] arr1 = compatibleConfig.split(",");
            for (String entity : arr1) {
                String[] arr2 = entity.split(":");
                try {
                    int bitrate = NumberEx.parseInt(ArrayEx.get(arr2, 1, "0"), TvPlayerConfig.getLocalMaxBitrate(false));
                    MapEx.put(compatibleBitrateMap, ArrayEx.get(arr2, 0, ""), bitrate);
                } catch (Exception e) {
                    KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                }
            }
            if (compatibleBitrateMap.containsKey(Build.MODEL)) {
                compatibleBitrate = MapEx.get(compatibleBitrateMap, Build.MODEL
                        , TvPlayerConfig.getLocalMaxBitrate(false));
            }
        }
        return compatibleBitrate;
    }

    public int getIPSourceType() {
        return mIPSourceType;
    }

    /**
     * A null or empty list removes the URL's entry instead of storing it, so getIpList never finds
     * an empty stored list.
     */
    public void putIpList(int ipType, String urlString, List<String> ips) {
        if (ipType == IPSourceTypeLivingList) {// getlivinginfo
            if (FP.empty(ips)) {
                MapEx.remove(mGetLivingInfoIpMap, urlString);
            } else {
                MapEx.put(mGetLivingInfoIpMap, urlString, ips);
            }
        } else {
            if (FP.empty(ips)) {
                MapEx.remove(mSimpleListIpMap, urlString);
            } else {
                MapEx.put(mSimpleListIpMap, urlString, ips);
            }
        }
    }

    //优先取getLivingInfo或简单列表的ip并与httpdns的ip取交集，都没有时用httpdns兜底
    public List<String> getIpList(String urlString) {
        List<String> ipList = null;
        URL url = null;
        url = getURL(urlString);
        if (null != url && !FP.empty(url.getHost())) {
            String[] httpDNSIpsStr = HyNSHelper.getIpsSync(url.getHost(), 0L);
            if (!FP.empty(httpDNSIpsStr)) {
                ipList = Arrays.asList(httpDNSIpsStr);
            }
        }
        List<String> originalIPList = null;
        // The getLivingInfo list takes precedence; the simple list is used only when the URL has
        // no getLivingInfo entry.
        if (MapEx.containsKey(mGetLivingInfoIpMap, urlString, false)) {
            originalIPList = MapEx.get(mGetLivingInfoIpMap, urlString, null);
            mIPSourceType = IPSourceTypeLivingList;
        } else if (MapEx.containsKey(mSimpleListIpMap, urlString, false)) {
            originalIPList = MapEx.get(mSimpleListIpMap, urlString, null);
            mIPSourceType = IPSourceTypeSimpleList;
        }
        //求两个列表的交集
        if (!FP.empty(originalIPList) && !FP.empty(ipList)) {
            ListEx.retainAll(originalIPList, ipList);
        }
        //有可能getLivingInfo和httpdns都获取不到ip
        if (FP.empty(originalIPList)) {
            mIPSourceType = IPSourceTypeHTTPDNS;
        } else {
            ipList = originalIPList;
        }
        KLog.info(TAG, "getIpList mIPSourceType=%d", mIPSourceType);
        return ipList;
    }

    /**
     * Returns null for a malformed or null URL string, which makes getIpList skip the HTTPDNS
     * lookup.
     */
    @Nullable
    private URL getURL(String urlString) {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (Exception e) {
            KLog.error(TAG, "getURL error ", e);
        }
        return url;
    }

    public int getMaxHardDecodeBitrate() {
        return mLiveStreamConfig.getSupportMaxBitrate();
    }

}
