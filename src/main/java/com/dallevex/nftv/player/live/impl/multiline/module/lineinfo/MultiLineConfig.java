/*
 * Process-wide singleton that holds the settings the multi-line code consults before it picks or
 * plays a line. It holds bitrate ceilings from local and dynamic config, room and no-login limits,
 * the play gates (pause, in-channel, inactivate) and per-URL IP lists. init reads the current
 * dynamic config at once and subscribes for later updates, then loads the day's HEVC slow-decode
 * counts from Config. release saves those counts and unsubscribes. Bitrate checks treat 0 as "use
 * the default bitrate" and compare it with a ceiling chosen by DeviceCapability, clamped by any
 * room limit.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.TimeUtil;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.sdk.api.HYSDK;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dallevex.nftv.player.TvPlayerConfig;
import app.core.DeviceCapability;
import app.core.ConfigKeys.ConfigReader;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import app.core.ListSafeOps;
import app.core.LiveStreamConfig;
import app.core.NumberParser;
import app.core.SafeArrays;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class MultiLineConfig {

    private static final String TAG = "[KWMultiLineModule]PROVIDER";

    /**
     * Per-model bitrate ceiling from the adrCompatibleConfig entry; when there is no entry for
     * this device it is the device's support maximum.
     */
    private int mCompatibleBitrate = 0;

    private boolean mIsInChannel = false;

    private boolean mIsPausePlay = false;

    /**
     * Volatile, as is the room minimum, so values set from one thread are seen by the bitrate
     * checks on another; both feed getRoomBitrateLimit.
     */
    private volatile int mNoLoginMaxBitrate = 0;

    private volatile int mRoomMinBitrate = 0;

    /**
     * Substituted for a requested bitrate of 0 in the support checks; reset() puts it back to 0.
     */
    private int mDefaultBitrate = 0;

    //IP来源的类型，1表示来自 mStreamOneIPMap，2表示来自 mStreamTwoIPMap，3表示使用 HttpDns 解析结果
    private int mIPSourceType = 0;

    //IP来源类型为1的IP列表，每个url对应一个IP List
    private Map<String, List<String>> mStreamOneIPMap = new HashMap<>();

    //IP来源类型为2的IP列表，每个url对应一个IP List
    private Map<String, List<String>> mStreamTwoIPMap = new HashMap<>();

    /**
     * Starts as a fresh LiveStreamConfig, so the getters that read it work before any config is
     * set; setLiveStreamConfig ignores null.
     */
    private LiveStreamConfig mLiveStreamConfig = new LiveStreamConfig();

    private int mSupportMaxBitrate = 0;

    private int mSoftDecodeSupportMaxBitrate = 0;

    /**
     * Maps a day string from TimeUtil.parseTimeYMD to per-bitrate counts; it is persisted as JSON
     * under config_hevc_slow_day_time.
     */
    private Map<String, SparseIntArray> hevcDecodeSlowCountMap = new HashMap<>();

    private static volatile MultiLineConfig instance;

    /**
     * Every call takes the class lock, so the first caller creates the instance and later callers
     * get the same one.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (instance == null) {
                instance = new MultiLineConfig();
            }
            return instance;
        }
    }

    private MultiLineConfig() {

    }

    public void setLiveStreamConfig(LiveStreamConfig liveStreamConfig) {
        if(null != liveStreamConfig){
            mLiveStreamConfig = liveStreamConfig;
        }
    }

    public void setSoftDecodeEnabled(boolean softDecode) {
        mSoftDecode = softDecode;
    }

    private volatile boolean mSoftDecode = false;



    /**
     * Reading the current config right after registering makes the fields valid before any change
     * event arrives. The soft-decode flag is then forced off. The saved HEVC counts are kept only
     * if they contain today's key; otherwise the map is cleared, and a parse failure gives an
     * empty map.
     */
    public void init() {
        initBitrate();
        ArkUtils.register(this);

        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        ConfigReader configReader = dynamicConfigModule.getConfig();
        onDynamicConfig(configReader);
        MultiLineConfig.getInstance().setSoftDecodeEnabled(false);

        String oldDayHevcDecodeSlowCountString = Config.getInstance(BaseApp.gContext).getString("config_hevc_slow_day_time", null);
        if (FP.empty(oldDayHevcDecodeSlowCountString)) {
            hevcDecodeSlowCountMap = new HashMap<>();
        } else {
            try {
                KLog.info(TAG, "hevcDecodeSlowCountMap hevcConfig=%s", oldDayHevcDecodeSlowCountString);
                JsonElement jsonElement = new JsonParser().parse(oldDayHevcDecodeSlowCountString);
                Type mapType = new TypeToken<Map<String, SparseIntArray>>() {
                }.getType();
                hevcDecodeSlowCountMap = new Gson().fromJson(jsonElement, mapType);
                String time = TimeUtil.parseTimeYMD(System.currentTimeMillis());
                if (!SafeMaps.containsKey(hevcDecodeSlowCountMap, time, false)) {
                    SafeMaps.clear(hevcDecodeSlowCountMap);
                }
            } catch (Exception e) {
                hevcDecodeSlowCountMap = new HashMap<>();
            }
        }
    }


    @Subscribe
    public void onDynamicConfig(ConfigReader configReader) {
        mSupportMaxBitrate = TvPlayerConfig.getLiveSupportMaxBitrate(true);
        mSoftDecodeSupportMaxBitrate = TvPlayerConfig.getLiveSupportMaxBitrate(false);

        if (configReader == null) {
            mCompatibleBitrate = mSupportMaxBitrate;
        } else {
            mCompatibleBitrate = parseConfigBitrate(configReader, mSupportMaxBitrate);
        }

        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, softDecodeSupportMaxBitrate=%s, compatibleBitrate=%d",
                mSupportMaxBitrate, mSoftDecodeSupportMaxBitrate, mCompatibleBitrate);
    }

    /**
     * Parses a comma-separated list of model:bitrate pairs and returns the entry for Build.MODEL,
     * or the given value if the model is absent. For example, "A:2000,B:x,C" maps A to 2000, maps
     * B to the local maximum because x is not a number, and maps C to 0 because its missing value
     * defaults to "0".
     */
    public static int parseConfigBitrate(@NonNull ConfigReader configReader, int compatibleBitrate) {
        String rateConfig = configReader.getString("adrCompatibleConfig");
        if (FP.empty(rateConfig)) {
            KLog.info(TAG,"DynamicConfigResult config mCompatibleBitrate empty");
        } else {
            KLog.info(TAG,"DynamicConfigResult adrCompatibleConfig=%s", rateConfig);
            Map<String, Integer> configModelMap = new HashMap<>();
            String[] s = rateConfig.split(",");
            int defaultBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
            for (String item : s) {
                String[] kv = item.split(":");
                try {
                    String kvValueString = SafeArrays.getString(kv, 1, "0");
                    int value = NumberParser.parseIntOr(kvValueString, defaultBitrate);
                    String model = SafeArrays.getString(kv, 0, "");
                    SafeMaps.put(configModelMap, model, value);
                } catch (Exception e) {
                    KLog.error(TAG,"parse adrCompatibleConfig error ",e);
                }
            }
            if (configModelMap.containsKey(Build.MODEL)) {
                compatibleBitrate = SafeMaps.get(configModelMap, Build.MODEL, defaultBitrate);
            }
        }
        return compatibleBitrate;
    }

    public void release() {
        saveHevcDecodeSlowCount();
        ArkUtils.unregister(this);
    }

    public void reset() {
        mDefaultBitrate = 0;
        mSoftDecode = false;
    }


    /**
     * A bitrate of 0 is replaced by the default bitrate. The ceiling is the HEVC maximum when the
     * DeviceCapability switch is on and the soft maximum otherwise, lowered to any positive room
     * limit. For example, a ceiling of 8000 with a room limit of 2000 rejects 4000.
     */
    public boolean isBitrateSupported(int bitrate) {
        bitrate = bitrate == 0 ? getDefaultBitrate() : bitrate;
        int maxBitrate = DeviceCapability.getInstance().isSwitchOn() ? getHevcMaxBitrate() : getSoftMaxBitrate();
        //房间限制，取房间限制和硬解最大码率中较小码率
        int currentRoomBitrateLimit = getRoomBitrateLimit();
        if (currentRoomBitrateLimit > 0){
            maxBitrate = Math.min(maxBitrate,currentRoomBitrateLimit);
        }

        KLog.info(TAG,"bitrate =%d,maxBitrate=%d",bitrate,maxBitrate);
        return bitrate <= maxBitrate;
    }

    public int getHardDecodeMaxBitrate() {
        return mLiveStreamConfig.getMaxBitrate();
    }

    public int getMinBuffer() {
        return mLiveStreamConfig.getStreamBuffer();
    }

    /**
     * Checks only against the hard-decode maximum of the live stream config, with no room limit
     * applied.
     */
    public boolean isBitrateWithinHardLimit(int bitrate) {
        bitrate = bitrate == 0 ? getDefaultBitrate() : bitrate;
        return bitrate <= mLiveStreamConfig.getMaxBitrate();
    }

    public boolean isLiveConfigActive() {
        return mLiveStreamConfig.isParseSei();
    }

    public boolean isLiveConfigEnabled() {
        return mLiveStreamConfig.isRecreateDecoder();
    }

    private void initBitrate() {
        mSoftDecodeSupportMaxBitrate = mSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
        mSoftDecodeSupportMaxBitrate = mCompatibleBitrate;
    }

    /**
     * Applies the lower of the compatible and soft-decode ceilings.
     */
    public int getSoftMaxBitrate() {
        return Math.min(mCompatibleBitrate, mSoftDecodeSupportMaxBitrate);
    }

    /**
     * Returns false when the key_hevc_support switch is off or soft decode is on. Otherwise it
     * returns true only if the SDK query for this bitrate returns 3.
     */
    public boolean isHevcSupported(int bitrate) {
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        if (!dynamicConfigModule.getBoolean("key_hevc_support", true)) {
            return false;
        }
        if (isSoftDecodeEnabled()) {
            return false;
        }

        int maxHevcSupport = HYSDK.getInstance().queryHevcSupport(bitrate);
        KLog.info(TAG, "queryHevcSupport bitrate=%d, result=%d", bitrate, maxHevcSupport);
        if (maxHevcSupport != 3) {
            return false;
        }
        return true;
    }

    /**
     * Same ceiling choice as isBitrateSupported but without the room limit.
     */
    public boolean isDecodeBitrateSupported(int bitrate) {
        bitrate = resolveBitrate(bitrate);
        int maxBitrate = DeviceCapability.getInstance().isSwitchOn() ? getHevcMaxBitrate() : getSoftMaxBitrate();
        KLog.info(TAG, "decode bitrate =%d,maxBitrate=%d", bitrate, maxBitrate);
        return bitrate <= maxBitrate;
    }



    public boolean isSoftDecodeEnabled() {
        return mSoftDecode;
    }


    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {

        mDefaultBitrate = defaultBitrate;
    }

    public int getHevcMaxBitrate() {
        return mLiveStreamConfig.getCompatibleBitrate();
    }

    private int resolveBitrate(int bitrate) {
        return bitrate == 0 ? getDefaultBitrate() : bitrate;
    }

    /**
     * The gates are checked in order: paused, then not in channel, then inactive without
     * background allowance. Any failing gate blocks playback and logs the same background message.
     */
    public boolean isPlayAllowed() {

        boolean isPlayAllowed;
        if (mIsPausePlay){
            isPlayAllowed =  false;
        }
        else if (!mIsInChannel){
            isPlayAllowed =  false;
        }
        else if (mInactivate && !mAllowBackground){
            isPlayAllowed =  false;
        }
        else {
            isPlayAllowed =  true;
        }
        if (!isPlayAllowed){
            KLog.info(TAG, "app is onBackGround!");
        }
        return isPlayAllowed;
    }

    public boolean isInChannel() {
        return mIsInChannel;
    }

    public boolean isPausePlay() {
        return mIsPausePlay;
    }

    private boolean mInactivate = false;

    private boolean mAllowBackground = false;

    private boolean mIsNoLoginLimit = false;

    public boolean isNoLoginLimit() {
        return mIsNoLoginLimit;
    }

    public void setInactivate(boolean stopInactivate){

        KLog.info(TAG, "setInactivate = %b", stopInactivate);
        mInactivate = stopInactivate;
    }

    public void setPausePlay(boolean show){
        KLog.info(TAG, "setPausePlay = %b",show);
        mIsPausePlay = show;
    }

    public void setInChannel(boolean show){
        KLog.info(TAG, "setInChannel = %b ",show);
        mIsInChannel = show;
    }

    public void setNoLoginLimit(boolean noLoginLimit){

        mIsNoLoginLimit = noLoginLimit;
    }

    public void setNoLoginMaxBitrate(int bitrate){
        mNoLoginMaxBitrate = bitrate;
        KLog.info(TAG,"setNoLoginMaxBitrate=%d",bitrate);
    }

    public int getNoLoginMaxBitrate() {
        return mNoLoginMaxBitrate;
    }

    public boolean isRoomLimited() {
        return getRoomBitrateLimit() > 0;
    }

    private int mCdnPolicyLevel = 0;

    private long mLiveCompatibleFlag = 0;

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        mCdnPolicyLevel = cdnPolicyLevel;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        mLiveCompatibleFlag = liveCompatibleFlag;
    }

    public void setRoomMinBitrate(int bitrate){
        mRoomMinBitrate = bitrate;
        KLog.info(TAG,"setRoomMinBitrate=%d",bitrate);
    }

    /**
     * 0 or less means no limit. For example, no-login 0 gives 0; no-login 2000 with room minimum 0
     * gives 2000; and no-login 2000 with room minimum 4000 gives 4000, the larger of the two.
     */
    public int getRoomBitrateLimit(){
        if (mNoLoginMaxBitrate <= 0){
            return  mNoLoginMaxBitrate;
        }else if (mRoomMinBitrate <= 0 ){
            return  mNoLoginMaxBitrate;
        }else {
            return Math.max(mNoLoginMaxBitrate,mRoomMinBitrate);
        }
    }

    public int getIpSourceType(){
        return mIPSourceType;
    }

    /**
     * Resolves the URL host through HttpDns, then looks up a stored list, preferring the type-1
     * map over the type-2 map. If both lists are non-empty, the stored list is cut to the HttpDns
     * addresses. If the stored list ends up empty or is missing, the HttpDns list is returned with
     * source type 3, and that list may be null. After each call mIPSourceType is 1, 2 or 3.
     */
    public List<String> getIpList(final String licenceUrl) {
        URL url = getURL(licenceUrl);
        List<String> httpDnsIpList = null;
        List<String> iptList = null;
        List<String> finalIpList = null;

        // 使用 HttpDns 解析接口
        if (url != null && !FP.empty(url.getHost())) {
            final String[] httpDnsIPS = HyNSHelper.getIpsSync(url.getHost(), 0L);
            if (!FP.empty(httpDnsIPS)) {
                httpDnsIpList = Arrays.asList(httpDnsIPS);
            }
            KLog.info(TAG, "==httpDnsIps size:%s", FP.size(httpDnsIPS));
        }


        if (SafeMaps.containsKey(mStreamOneIPMap, licenceUrl, false)){
            iptList = SafeMaps.get(mStreamOneIPMap, licenceUrl, null);
            mIPSourceType = 1;
        }else if (SafeMaps.containsKey(mStreamTwoIPMap, licenceUrl, false)){
            iptList = SafeMaps.get(mStreamTwoIPMap, licenceUrl, null);
            mIPSourceType = 2;
        }

        if (!FP.empty(iptList) && !FP.empty(httpDnsIpList)) {
            //httpdns交集
            ListSafeOps.retainAll(iptList, httpDnsIpList);
        }

        if (FP.empty(iptList)) {
            finalIpList = httpDnsIpList;
            mIPSourceType = 3;
        }else{
            finalIpList = iptList;
        }

        KLog.info(TAG, "getIpList mIPSourceType=%s, size=%s", mIPSourceType, FP.size(finalIpList));
        return finalIpList;
    }

    /**
     * Type 1 writes to the first map and any other type to the second; an empty or null list
     * removes that URL's entry.
     */
    public void putIpList(int ipSourceType, String xipStreamUrl, List<String> xipList) {
        if (ipSourceType == 1){
            if (FP.empty(xipList)) {
                SafeMaps.remove(mStreamOneIPMap, xipStreamUrl);
            } else {
                SafeMaps.put(mStreamOneIPMap, xipStreamUrl, xipList);
            }
        }else {
            if (FP.empty(xipList)) {
                SafeMaps.remove(mStreamTwoIPMap, xipStreamUrl);
            } else {
                SafeMaps.put(mStreamTwoIPMap, xipStreamUrl, xipList);
            }
        }
    }


    /**
     * Save failures are logged and swallowed so that release still unregisters.
     */
    private void saveHevcDecodeSlowCount() {
        KLog.info(TAG, "saveDayHevcDecodeSlowCount");
        try {
            Config.getInstance(BaseApp.gContext).setString("config_hevc_slow_day_time", new Gson().toJson(hevcDecodeSlowCountMap));
        } catch (Exception e) {
            KLog.error(TAG, "saveDayHevcDecodeSlowCount error=", e);
        }
    }


    /**
     * 获取当前url的标准形式
     */
    @Nullable
    private URL getURL(String str) {

        // A malformed URL is logged and yields null, which getIpList treats as "skip HttpDns".
        URL url = null;
        try {
            url = new URL(str);
        } catch (Exception e) {
            KLog.error(TAG,"getURL error ",e);
        }
        return url;
    }

    public void setPlayId(long playId) {
    }

    public boolean isHevcDecodeSlow() {
        return false;
    }

    public boolean isForceSoftDecode() {
        return false;
    }

    public void addHevcDecodeSlowCount(int bitrate) {
    }
}
