/*
 * Holds process-wide playback settings for multi-line streaming: hard and soft decode bitrate
 * ceilings, a per-device compatible bitrate, H.265 and FLAC switches, and the current stream's
 * original bitrate. onDynamicConfig fills most of these from remote config strings, and the
 * bitrate checks and title mapping read them, with a requested bitrate of 0 standing for
 * mOriginalBitrate. It also counts slow H.265 decodes per bitrate, once in memory for the process
 * and once per calendar day persisted as JSON in Config; init loads the day counts and unInit
 * saves them. getIpList merges per-URL IP lists recorded by putIpList with HTTPDNS answers and
 * notes which source won.
 */
package com.duowan.multiline.module.lineinfo;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;

import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.TimeUtil;
import com.duowan.base.R;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.multiline.MultiLineConstant;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.nftv.wup.ns.HyNSHelper;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Obtained through getInstance, so every caller shares one set of fields; only mHevcFailed and
 * mInstance are volatile, the rest carry no synchronization of their own.
 */
public class MultiLineConfig {
    private static final String TAG = "[KWMultiLineModule]PROVIDER";
    private static final String CONFIG_DISABLE_MULTI_LINE_FILTER = "disable_multi_line_filter";
    private static final String CONFIG_OPEN_HEVC_FILTER = "open_hevc_filter";
    private static final String CONFIG_OPEN_FLAC = "open_flac";
    /**
     *  本进程内同一码率解码慢达到3次，视为该码率及以上解码慢
     */
    private static final int CONFIG_HEVC_SLOW_PROCESS = 3;
    /**
     * 当天同一码率出现10次解码慢，视为该码率及以上解码慢。一天有效
     */
    private static final int CONFIG_HEVC_SLOW_DAY = 10;
    /**
     * Config key holding the JSON form of mHevcDecodeSlowCountMap, written by
     * saveDayHevcDecodeSlowCount and read back by init.
     */
    private static final String CONFIG_HEVC_SLOW_DAY_TIME = "config_hevc_slow_day_time";
    /**
     * Values that getIpList stores in mIPSourceType to record whether the returned list came from
     * the living-info map, the simple-list map or HTTPDNS alone.
     */
    public static final int IPSourceTypeLivingList = 1;
    public static final int IPSourceTypeSimpleList = 2;
    public static final int IPSourceTypeHTTPDNS = 3;

    private int mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    private int mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
    //该地址支持的兼容码率，默认兼容，小于该码率支持显示
    private int mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
    private int mSupportMaxBitrate = mHardDecodeSupportMaxBitrate;
    private int mServerDefaultBitrate = 0;
    private boolean mIsFlacEnable = false;
    private boolean mIsEnableH265 = false;
    private Map<String, String> mDomainMatcher;

    private long mLiveCompatibleFlag;//8:Flac
    private int mCdnPolicyLevel;
    private int mOriginalBitrate;

    /**
     * Volatile so a setHevcFailed write from one thread is seen by isHevcFailed on another.
     */
    private volatile boolean mHevcFailed = false;
    /**
     * Counter advanced by getPublishId; it is not cleared by reset.
     */
    private int mPublishId = 0;
    //首屏时间统计
    private long mTestOpenSecondStartTime;
    private int mTestOpenSecondTotalTime;
    private int mTestCount;
    /**
     * Keyed by the full URL string passed to putIpList, so getIpList only matches when given the
     * identical string.
     */
    private Map<String, List<String>> mGetLivingInfoIpMap = new HashMap<>();
    private Map<String, List<String>> mSimpleListIpMap = new HashMap<>();
    private int mIPSourceType = 0;
    //h265解码慢的码率
    private SparseIntArray mHevcDecodeSlowArray = new SparseIntArray();
    /**
     * Key is today's date string from TimeUtil.parseTimeYMD, value per-bitrate slow counts for
     * that day; a lookup with a new date finds nothing, which lets the counts expire daily.
     */
    private Map<String, SparseIntArray> mHevcDecodeSlowCountMap = new HashMap<>();

    private static volatile MultiLineConfig mInstance;

    /**
     * Locks on the class for every call, so two threads racing on first use still get one
     * instance.
     */
    public static MultiLineConfig getInstance() {
        synchronized (MultiLineConfig.class) {
            if (mInstance == null) {
                mInstance = new MultiLineConfig();
            }
            return mInstance;
        }
    }

    /**
     * Clears the H.265 failure flag and reloads the persisted day counts. If the stored map has no
     * entry for today, e.g. only yesterday's date, it is emptied so old counts stop counting;
     * unreadable JSON also leaves an empty map.
     */
    public void init() {
        getInstance().setHevcFailed(false);
        String hevcConfig = Config.getInstance(BaseApp.gContext).getString(CONFIG_HEVC_SLOW_DAY_TIME, null);
        if (FP.empty(hevcConfig)) {
            mHevcDecodeSlowCountMap = new HashMap<>();
        } else {
            try {
                KLog.info(TAG, "hevcDecodeSlowCountMap hevcConfig=%s", hevcConfig);
                JsonElement  object = new JsonParser().parse(hevcConfig);
                // The anonymous TypeToken subclass keeps the generic Map<String, SparseIntArray>
                // type that Gson needs at runtime.
                Type type = new TypeToken<Map<String, SparseIntArray>>() {}.getType();
                mHevcDecodeSlowCountMap = new Gson().fromJson(object, type);
                String todayString = TimeUtil.parseTimeYMD(System.currentTimeMillis());
                if (!mHevcDecodeSlowCountMap.containsKey(todayString)) {
                    mHevcDecodeSlowCountMap.clear();
                }
            } catch (Exception e) {
                mHevcDecodeSlowCountMap = new HashMap<>();
            }
        }
    }

    /**
     * Writes the day counts so they survive to the next init; addDayHevcDecodeSlowCount already
     * saves on each increment.
     */
    public void unInit() {
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Clears only per-stream values; decode slow counts, IP maps and dynamic config fields are
     * kept.
     */
    public void reset() {
        mOriginalBitrate = 0;
        mServerDefaultBitrate = 0;
        mCdnPolicyLevel = 0;
        mLiveCompatibleFlag = 0;
    }

    /**
     * Pre-increments, so the first call returns 1 and each call returns a new value.
     */
    public int getPublishId() {
        mPublishId++;
        return mPublishId;
    }

    public boolean isHevcFailed() {
        return mHevcFailed;
    }

    public void setHevcFailed(boolean hevcFailed) {
        mHevcFailed = hevcFailed;
    }

    /**
     * A bitrate of 0 is replaced by mOriginalBitrate before counting. The count rises in both the
     * process array and today's day map, and the result is true once this bitrate reaches 3 in the
     * process: the third report of 2000 returns true, the first two false.
     */
    public boolean addHevcDecodeSlowCount(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        int count = mHevcDecodeSlowArray.get(bitrate, 0);
        mHevcDecodeSlowArray.put(bitrate, ++count);
        addDayHevcDecodeSlowCount(bitrate);
        return count >= CONFIG_HEVC_SLOW_PROCESS;
    }

    /**
     * A missing day array is created and put back into the map, and the whole map is saved to
     * Config after every single increment.
     */
    private void addDayHevcDecodeSlowCount(int bitrate) {
        String todayString = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        SparseIntArray sparseArray = mHevcDecodeSlowCountMap.get(todayString);
        if (sparseArray == null) {
            sparseArray = new SparseIntArray();
        }
        int count = sparseArray.get(bitrate, 0);
        count ++;
        sparseArray.put(bitrate, count);
        mHevcDecodeSlowCountMap.put(todayString, sparseArray);
        saveDayHevcDecodeSlowCount();
    }

    /**
     * Serializes the whole map, including any older date keys still present; failures are logged
     * and swallowed so callers never see them.
     */
    private void saveDayHevcDecodeSlowCount() {
        KLog.info(TAG, "saveDayHevcDecodeSlowCount");
        try {
            String hevcConfig = new Gson().toJson(mHevcDecodeSlowCountMap);
            Config.getInstance(BaseApp.gContext).setString(CONFIG_HEVC_SLOW_DAY_TIME, hevcConfig);
        } catch (Exception e) {
            KLog.error(TAG, "saveDayHevcDecodeSlowCount error=", e);
        }
    }

    /**
     *  codec自身慢
     */
    public boolean isHevcDecodeSlow(int bitrate) {
        // The process counts are checked first with threshold 3; any slow bitrate at or below the
        // requested one counts, so with {1200:3} a query for 2000 is slow but 800 is not. 0 again
        // means mOriginalBitrate.
        boolean isHevcDecodeSlow = false;
        if (mHevcDecodeSlowArray != null) {
            if (bitrate == 0) {
                bitrate = mOriginalBitrate;
            }
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    int key = mHevcDecodeSlowArray.keyAt(i);
                    if (bitrate >= key) {
                        KLog.info(TAG, "isHevcDecodeSlow type=process, bitrate=%d", key);
                        isHevcDecodeSlow = true;
                        break;
                    }
                }
            }
        }
        // Falls back to today's persisted counts with the higher threshold of 10, using the same
        // at-or-below rule.
        if (!isHevcDecodeSlow) {
            String todayString = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray sparseArray = mHevcDecodeSlowCountMap.get(todayString);
            if (sparseArray != null) {
                for (int i = 0; i < sparseArray.size(); i++) {
                    if (sparseArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        int key = sparseArray.keyAt(i);
                        if (bitrate >= key) {
                            KLog.info(TAG, "isHevcDecodeSlow type=day, bitrate=%d", key);
                            isHevcDecodeSlow = true;
                            break;
                        }
                    }
                }
            }
        }
        return isHevcDecodeSlow;
    }

    /**
     * Ignores bitrate: true if any bitrate has reached 3 slow decodes this process or 10 today.
     */
    public boolean isHevcDecodeSlow() {
        boolean isHevcDecodeSlow = false;
        if (mHevcDecodeSlowArray != null) {
            for (int i = 0; i < mHevcDecodeSlowArray.size(); i++) {
                if (mHevcDecodeSlowArray.valueAt(i) >= CONFIG_HEVC_SLOW_PROCESS) {
                    KLog.info(TAG, "isHevcDecodeSlow type=process");
                    isHevcDecodeSlow = true;
                    break;
                }
            }
        }
        if (!isHevcDecodeSlow) {
            String todayString = TimeUtil.parseTimeYMD(System.currentTimeMillis());
            SparseIntArray sparseArray = mHevcDecodeSlowCountMap.get(todayString);
            if (sparseArray != null) {
                for (int i = 0; i < sparseArray.size(); i++) {
                    if (sparseArray.valueAt(i) >= CONFIG_HEVC_SLOW_DAY) {
                        KLog.info(TAG, "isHevcDecodeSlow type=day");
                        isHevcDecodeSlow = true;
                        break;
                    }
                }
            }
        }
        return isHevcDecodeSlow;
    }

    /**
     * Returns the field itself, so changes made by the caller alter the counts used here.
     */
    public SparseIntArray getHevcDecodeSlowArray() {
        return mHevcDecodeSlowArray;
    }

    /**
     * Returns null when nothing has been recorded for today's date.
     */
    public SparseIntArray getHevcDecodeSlowDayArray() {
        String todayString = TimeUtil.parseTimeYMD(System.currentTimeMillis());
        return mHevcDecodeSlowCountMap.get(todayString);
    }

    /**
     * These switches live in Config rather than in fields, so they persist across processes and
     * default to false.
     */
    public void disableMultiLineFilter(boolean disable) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, disable);
    }

    public boolean isDisableMultiLineFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_DISABLE_MULTI_LINE_FILTER, false);
    }

    public void openHevcFilter(boolean open) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_HEVC_FILTER, open);
    }

    public boolean isOpenHevcFilter() {
        return Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_HEVC_FILTER, false);
    }

    /**
     * Overwrites the H.265, FLAC and compatible bitrate values that onDynamicConfig may have set;
     * whichever runs last wins.
     */
    public void setDynamicConfigs(boolean isEnableH265, boolean isFlacEnable,
                                  int supportMaxBitrate, int compatibleBitrate, Map<String, String> domainMatcher) {
        mIsEnableH265 = isEnableH265;
        mIsFlacEnable = isFlacEnable;
        mSupportMaxBitrate = supportMaxBitrate;
        mCompatibleBitrate = compatibleBitrate;
        mDomainMatcher = domainMatcher;
    }

    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public void switchFlac(boolean flac) {
        Config.getInstance(ArkValue.gContext).setBoolean(CONFIG_OPEN_FLAC, flac);
    }

    /**
     * Needs both stream/config support and the user's persisted switch.
     */
    public boolean isFlacSwitchOn() {
        return isFlacSupport() && Config.getInstance(ArkValue.gContext).getBoolean(CONFIG_OPEN_FLAC, false);
    }

    public boolean isFlacSupport() {
        // Tests the 8 bit of the live flag together with the remote FLAC enable; either one off
        // disables FLAC.
        return mIsFlacEnable && (mLiveCompatibleFlag & 8L) > 0;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        this.mLiveCompatibleFlag = liveCompatibleFlag;
    }

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        mCdnPolicyLevel = cdnPolicyLevel;
    }

    public int getCdnPolicyLevel() {
        return mCdnPolicyLevel;
    }

    /**
     * A null notice leaves the previous original bitrate unchanged.
     */
    public void setOriginalBitrate(StreamSettingNotice streamSettingNotice) {
        if (streamSettingNotice != null) {
            mOriginalBitrate = streamSettingNotice.iBitRate;
        }
    }

    public void setOriginalBitrate(int bitrate) {
        mOriginalBitrate = bitrate;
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
     * Inclusive bound: with mCompatibleBitrate 600, a request for 600 is compatible and 601 is
     * not.
     */
    public boolean isCompatible(int bitrate) {
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        return bitrate <= mCompatibleBitrate;
    }

    public Map<String, String> getDomainMatcher() {
        return mDomainMatcher;
    }

    /**
     * Start and end must pair up: an end without a preceding start (start still 0) is ignored.
     */
    public void testOpenSecondStart(long start) {
        mTestOpenSecondStartTime = start;
    }

    public void testOpenSecondEnd(long end) {
        if (mTestOpenSecondStartTime > 0) {
            // Accumulates the interval and clears the start, so a repeated end call is not counted
            // twice; start 1000 and end 1800 add 800 and make the count 1.
            mTestOpenSecondTotalTime += end - mTestOpenSecondStartTime;
            mTestOpenSecondStartTime = 0;
            mTestCount ++;
        }
    }

    /**
     * Integer average, e.g. total 2500 over 3 opens logs 833; the totals are reset only when
     * something was logged.
     */
    public void logOpenSecond() {
        if (mTestCount > 0 && mTestOpenSecondTotalTime > 0) {
            int averageTime = mTestOpenSecondTotalTime / mTestCount;
            KLog.info(TAG, "openSecond averageTime=%d, count=%d", averageTime, mTestCount);
            mTestCount = 0;
            mTestOpenSecondStartTime = 0;
            mTestOpenSecondTotalTime = 0;
        }
    }

    //默认码率转多清晰度标题
    public String defaultBitrateToTitle(int bitrate) {
        // 100 is tested before the 0-500 range, so it maps to Preview rather than Fluent; 1000
        // falls in 800-1200 and gives Hight, while negatives and anything above 2000 fall through
        // to Super.
        String title;
        //自动
        if (bitrate == 0) {
            title = bitrateToTitleForZero();
            //预览
        } else if (bitrate == 100) {
            title = ArkValue.gContext.getString(R.string.Preview);
            //流畅
        } else if (0 < bitrate && bitrate <= 500) {
            title = ArkValue.gContext.getString(R.string.Fluent);
            //标准
        } else if (500 < bitrate && bitrate <= 800) {
            title = ArkValue.gContext.getString(R.string.Standard);
            //高清
        } else if (800 < bitrate && bitrate <= 1200) {
            title = ArkValue.gContext.getString(R.string.Hight);
            //超清
        } else if (1200 < bitrate && bitrate <= 2000) {
            title = ArkValue.gContext.getString(R.string.Super);
        } else {
            title = ArkValue.gContext.getString(R.string.Super);
        }
        return title;
    }

    /**
     * Title for automatic mode, derived from the stream's original bitrate. A nonzero value of at
     * most 2000 goes back through defaultBitrateToTitle, which cannot loop because it only calls
     * here for 0.
     */
    public String bitrateToTitleForZero() {
        String title;
        if (mOriginalBitrate == 0) {
            title = ArkValue.gContext.getString(R.string.Super);
        } else if (mOriginalBitrate > 2000) {
            title = ArkValue.gContext.getString(R.string.Blue);
        } else {
            title = defaultBitrateToTitle(mOriginalBitrate);
        }
        return title;
    }

    //当前设备是否适配该分辨率
    public boolean isLessThanMaxBitrate(int bitrate) {
        // 0 means the original bitrate; the limit is the smaller of the compatible and hard decode
        // ceilings.
        if (bitrate == 0) {
            bitrate = mOriginalBitrate;
        }
        int maxBitrate = getMaxHardDecodeBitrate();
        KLog.info(TAG, "bitrate =%d,maxBitrate=%d", bitrate, maxBitrate);
        return bitrate <= maxBitrate;
    }

    /**
     * Takes the lower of the two: compatible 600 with hard max 4000 gives 600.
     */
    public int getMaxHardDecodeBitrate() {
        int maxBitrate;
        if (mCompatibleBitrate < mHardDecodeSupportMaxBitrate) {
            maxBitrate = mCompatibleBitrate;
        } else {
            maxBitrate = mHardDecodeSupportMaxBitrate;
        }
        return maxBitrate;
    }

    /**
     * Same minimum as the hard decode case but against the soft decode ceiling.
     */
    public int getMaxSoftDecodeBitrate() {
        int maxBitrate;
        if (mCompatibleBitrate < mSoftDecodeSupportMaxBitrate) {
            maxBitrate = mCompatibleBitrate;
        } else {
            maxBitrate = mSoftDecodeSupportMaxBitrate;
        }
        return maxBitrate;
    }

    /**
     * A null result restores every default, including H.265, and returns before any model-specific
     * parsing.
     */
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (null == result) {
            KLog.info(TAG, "null == DynamicConfigResult");
            mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
            mCompatibleBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
            mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b",
                    mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
            return;
        }
        // Missing, empty or non-numeric values fall back to the MultiLineConstant defaults instead
        // of keeping the earlier value.
        String supportMaxBitConfig = result.get("adrSupportMaxBitrate");
        String softSupportMaxBitConfig = result.get("adrSoftSupportMaxBitrate");
        if (FP.empty(supportMaxBitConfig)) {
            mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
        } else {
            try {
                mHardDecodeSupportMaxBitrate = Integer.valueOf(supportMaxBitConfig);
            } catch (Exception e) {
                mHardDecodeSupportMaxBitrate = MultiLineConstant.HARD_MAX_SUPPORT_BITRATE;
                KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
            }
        }

        if (FP.empty(softSupportMaxBitConfig)) {
            mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
        } else {
            try {
                mSoftDecodeSupportMaxBitrate = Integer.valueOf(softSupportMaxBitConfig);
            } catch (Exception e) {
                mSoftDecodeSupportMaxBitrate = MultiLineConstant.SOFT_MAX_SUPPORT_BITRATE;
                KLog.error(TAG, "parse adrSupportMaxBitrate error ", e);
            }
        }

        // adrCompatibleConfig = zte-C N960:500,OPPO X9070:600
        //该地址支持的兼容码率
        mCompatibleBitrate = mHardDecodeSupportMaxBitrate;
        // The compatible bitrate starts equal to the hard ceiling and changes only if Build.MODEL
        // is listed. Each comma entry is split at ':'; an entry with no number is logged and
        // skipped, and a repeated model keeps its last value. With "A:500,B:600" on model B the
        // result is 600.
        String model = Build.MODEL;
        String adrCompatibleConfig = result.get("adrCompatibleConfig");
        if (FP.empty(adrCompatibleConfig)) {
            KLog.info(TAG, "DynamicConfigResult config mCompatibleBitrate empty");
        } else {
            KLog.info(TAG, "DynamicConfigResult adrCompatibleConfig=%s", adrCompatibleConfig);
            Map<String, Integer> compatibleMap = new HashMap<>();
            String[] splits = adrCompatibleConfig.split(",");
            for (int i = 0; i < splits.length; i++) {
                String[] subSplits = splits[i].split(":");
                try {
                    int bitrate = Integer.valueOf(subSplits[1]);
                    compatibleMap.put(subSplits[0], bitrate);
                } catch (Exception e) {
                    KLog.error(TAG, "parse adrCompatibleConfig error ", e);
                }
            }
            if (compatibleMap.containsKey(model)) {
                mCompatibleBitrate = compatibleMap.get(model);
            }
        }
        // Runs after the bitrate parsing; the final log reflects both steps.
        h265DynamicConfig(result);
        KLog.info(TAG, "DynamicConfigResult supportMaxBitrate=%d, compatibleBitrate=%d, mIsEnableH265=%b",
                mHardDecodeSupportMaxBitrate, mCompatibleBitrate, mIsEnableH265);
    }

    /**
     * With isEnableH265 equal to "1", H.265 is on unless the model appears in the
     * adrNotSupportH265 JSON list, and an empty or unreadable list keeps it on. Otherwise it is on
     * only for models in the adrSupportH265 list, with the constant default used when that list is
     * absent, empty or unreadable.
     */
    private void h265DynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        boolean enableH265Config;
        String enableH265ConfigString = result.get("isEnableH265");
        if (FP.empty(enableH265ConfigString)) {
            enableH265Config = false;
            KLog.info(TAG, "DynamicConfigResult enableH265Config empty");
        } else {
            enableH265Config = FP.eq(enableH265ConfigString, "1");
        }
        String model = Build.MODEL;
        KLog.info(TAG, "DynamicConfigResult enableH265Config=%b, model=%s", enableH265Config, model);
        if (enableH265Config) {
            String notSupportH265Config = result.get("adrNotSupportH265");
            if (FP.empty(notSupportH265Config)) {
                mIsEnableH265 = true;
            } else {
                try {
                    JsonElement object = new JsonParser().parse(notSupportH265Config);
                    Type type = new TypeToken<List<String>>() {}.getType();
                    List<String> notSupport265ModelList = new Gson().fromJson(object, type);
                    if (FP.empty(notSupport265ModelList)) {
                        mIsEnableH265 = true;
                    } else {
                        mIsEnableH265 = !notSupport265ModelList.contains(model);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = true;
                    KLog.error(TAG, "DynamicConfigResult parse notSupport265Config error ", e);
                }
            }
        } else {
            String supportH265Config = result.get("adrSupportH265");
            if (FP.empty(supportH265Config)) {
                mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
            } else {
                try {
                    JsonElement object = new JsonParser().parse(supportH265Config);
                    Type type = new TypeToken<List<String>>() {}.getType();
                    List<String> support265ModelList = new Gson().fromJson(object, type);
                    if (FP.empty(support265ModelList)) {
                        mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    } else {
                        mIsEnableH265 = support265ModelList.contains(model);
                    }
                } catch (Exception e) {
                    mIsEnableH265 = MultiLineConstant.ENABLE_H265_DEFAULT;
                    KLog.error(TAG, "DynamicConfigResult parse support265Config error ", e);
                }
            }
        }
    }

    /**
     * Reflects only the most recent getIpList call.
     */
    public int getIPSourceType() {
        return mIPSourceType;
    }

    /**
     * Any type other than IPSourceTypeLivingList goes to the simple-list map; an empty or null
     * list removes the URL's entry instead of storing it.
     */
    public void putIpList(int type, String url, List<String> ipList) {
        if (type == IPSourceTypeLivingList) {
            if (FP.empty(ipList)) {
                mGetLivingInfoIpMap.remove(url);
            } else {
                mGetLivingInfoIpMap.put(url, ipList);
            }
        } else {
            if (FP.empty(ipList)) {
                mSimpleListIpMap.remove(url);
            } else {
                mSimpleListIpMap.put(url, ipList);
            }
        }
    }

    /**
     * The host is resolved through HyNSHelper on every call, even when a stored list exists. The
     * living-info list takes priority over the simple list, and an HTTPDNS answer narrows it to
     * the shared addresses: stored [a,b] with HTTPDNS [b,c] gives [b].
     */
    public List<String> getIpList(String url) {
        List<String> sourceList = null;
        URL oriUrl = getURL(url);
        List<String> httpdnsList = null;
        if (oriUrl != null && !FP.empty(oriUrl.getHost())) {
            String host = oriUrl.getHost();
            String[] ips = HyNSHelper.getIpsSync(host, 0L);
            if (!FP.empty(ips)) {
                httpdnsList = Arrays.asList(ips);
            }
        }
        if (mGetLivingInfoIpMap.containsKey(url)) {
            sourceList = mGetLivingInfoIpMap.get(url);
            mIPSourceType = IPSourceTypeLivingList;
        } else if (mSimpleListIpMap.containsKey(url)) {
            sourceList = mSimpleListIpMap.get(url);
            mIPSourceType = IPSourceTypeSimpleList;
        }
        //两份列表取交集
        if (!FP.empty(sourceList) && !FP.empty(httpdnsList)) {
            // retainAll works on the list object stored in the map, so the narrowed list is what
            // later lookups for this URL will see.
            sourceList.retainAll(httpdnsList);
        }
        //如果两份列表交集为null,使用httpdns返回的ip
        if (FP.empty(sourceList) ) {
            // An empty intersection or no stored list switches to the HTTPDNS answer, which itself
            // may be null, in which case null is returned with type HTTPDNS.
            mIPSourceType = IPSourceTypeHTTPDNS;
            sourceList = httpdnsList;
        }
        KLog.info(TAG, "getIpList mIPSourceType=%d", mIPSourceType);
        return sourceList;
    }

    /**
     * Returns null for a string that URL rejects as malformed, after logging it; getIpList then
     * skips the HTTPDNS lookup.
     */
    @Nullable
    private URL getURL(String url) {

        URL oriUrl = null;
        try {
            oriUrl = new URL(url);

        } catch (MalformedURLException e) {
            KLog.error(TAG, "getURL error ", e);
        }
        return oriUrl;
    }

}
