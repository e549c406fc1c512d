/*
 * Chooses which of a video's definitions (bitrate variants) to play, and remembers the user's
 * choice across videos in a JSON preference. init turns the definition list into a TreeMap keyed
 * by RateInfo in descending rate order. It merges entries of equal rate and drops rates above the
 * player's supported maximum while more than one remains. It then picks the entry that best
 * matches the stored preference and sends rateReload to listeners. changeSelectedRateInfo switches
 * to another key that has a non-empty URL, stores it as the preference and sends rateChange.
 */
package com.duowan.kiwitv.video.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.duowan.player.TvPlayerConfig;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.MapEx;
import com.raldavex.collections.SetEx;
import com.raldavex.number.NumberEx;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * 视频清晰度管理器
 */
public class VideoRateManager implements IVideoRateManager {
    private static final String TAG = "VideoRateManager";

    private static final String RATE_KEY = "video_source_rate";
    private static final int DEFAULT_RATE = 2000;
    private static final String DEFAULT_RATE_NAME = "超清";
    private static final int P720 = 720;
    private static final int DEFAULT_RATE_1080P = 4000;
    private static final String DEFAULT_RATE_NAME_1080P = "原画";

    /**
     * Keyed by rate alone through the comparator in listDefinitionToMap, so a RateInfo with an
     * equal rate but another name still finds an entry; it is null until init runs.
     */
    private TreeMap<RateInfo, VideoDefinition> mRateInfoMap;

    /**
     * Set to null at the start of every init and left null when no definition fits.
     */
    private RateInfo mSelectedRateInfo;
    private final Set<VideoRateChangeListener> mVideoRateChangeListeners = new HashSet<>();
    private long mVideoId;//当前视频id

    /**
     * Persisted under RATE_KEY; the empty braces at construction create an anonymous subclass
     * whose generic superclass records RateInfo at runtime.
     */
    @SuppressWarnings("unchecked")
    private final JsonPreference<RateInfo> mRateInfoJsp;//默认值或切清晰度后更新

    /**
     * Default preference: on screens taller than 720 pixels with the dynamic flag on, 4000 named
     * 原画. Otherwise the player's default bitrate, named 流畅 up to 500 and 超清 up to 2000, and
     * replaced by 4000 原画 above that. A default of 1200 thus becomes RateInfo(1200, 超清).
     */
    public VideoRateManager() {
        RateInfo defaultRateInfo;
        DisplayMetrics dm = BaseApp.gContext.getResources().getDisplayMetrics();
        if (dm != null && dm.heightPixels > P720 && ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_video_1080p_default_rate", false)) {
            defaultRateInfo = new RateInfo(DEFAULT_RATE_1080P, DEFAULT_RATE_NAME_1080P);
        } else {
            int videoDefaultBitrate = TvPlayerConfig.getVideoDefaultBitrate();
            if (videoDefaultBitrate <= 500) {
                defaultRateInfo = new RateInfo(videoDefaultBitrate, "流畅");
            } else if (videoDefaultBitrate <= DEFAULT_RATE) {
                defaultRateInfo = new RateInfo(videoDefaultBitrate, DEFAULT_RATE_NAME);
            } else {//比如4000就要显示原画，不能显示超清。
                defaultRateInfo = new RateInfo(DEFAULT_RATE_1080P, DEFAULT_RATE_NAME_1080P);
            }
        }
        mRateInfoJsp = new JsonPreference<RateInfo>(defaultRateInfo, RATE_KEY) {
        };
    }

    @Override
    public void registerVideoRateChangeListener(VideoRateChangeListener listener) {
        // Listeners are kept in a HashSet, so the order in which they are notified is not fixed.
        SetEx.add(mVideoRateChangeListeners, listener);
    }

    @Override
    public void unRegisterVideoRateChangeListener(VideoRateChangeListener listener) {
        SetEx.remove(mVideoRateChangeListeners, listener);
    }

    @Override
    public long getVideoId() {
        return mVideoId;
    }

    /**
     * Returns null before init; otherwise a new list of the current keys on each call.
     */
    @Override
    public ArrayList<RateInfo> getRateInfoList() {
        if (null == mRateInfoMap) {
            return null;
        }
        Set<RateInfo> rateInfos = MapEx.keySet(mRateInfoMap);
        if (rateInfos == null) {
            return null;
        } else {
            return new ArrayList<>(rateInfos);
        }
    }

    @Override
    public void changeSelectedRateInfo(RateInfo rateInfo) {
        // Rejects entries that are not in the map or that resolve to an empty URL; map membership
        // is decided by rate.
        if (!containRateInfo(rateInfo, mRateInfoMap)) {
            return;
        }
        RateInfo selectedRateInfo = getSelectedRateInfo();
        //与当前选中的清晰度相同则不处理
        if (selectedRateInfo != null && selectedRateInfo.rate == rateInfo.rate && selectedRateInfo.rateName.equals(rateInfo.rateName)) {
            return;
        }
        // Saving to the preference makes this choice the starting point of initTargetSource for
        // later videos.
        mRateInfoJsp.set(rateInfo);
        mSelectedRateInfo = rateInfo;
        notifyRateChangeListeners();
    }

    @Override
    public RateInfo getSelectedRateInfo() {
        return mSelectedRateInfo;
    }

    @Nullable
    @Override
    public VideoDefinition getSelectedVideoDefinition() {
        if (FP.empty(mRateInfoMap)) {
            KLog.debug(TAG, "ratemRateInfoMap is null");
            return null;
        }
        if (getSelectedRateInfo() == null) {
            KLog.debug(TAG, "getTargetKey is null");
            return null;
        }
        if (!MapEx.containsKey(mRateInfoMap, getSelectedRateInfo(), false)) {
            KLog.debug(TAG, "getTargetKey is not contains");
            return null;
        }
        return MapEx.get(mRateInfoMap, getSelectedRateInfo(), null);
    }

    @Nullable
    @Override
    public String getSelectedVideoURL() {
        // Returns an empty string, not null, when nothing is selected; the m3u8 address wins over
        // sUrl when both are set.
        VideoDefinition videoDefinition = getSelectedVideoDefinition();
        if (videoDefinition == null) {
            return "";
        }
        return !FP.empty(videoDefinition.sM3u8) ? videoDefinition.sM3u8 : videoDefinition.sUrl;
    }

    @Override
    public void init(VideoInfo videoInfo, boolean isLiving) {
        // The id and the map must be set before initTargetSource, which reads the map and notifies
        // listeners.
        mVideoId = videoInfo.lVid;
        mRateInfoMap = listDefinitionToMap(videoInfo.vDefinitions, isLiving);
        initTargetSource();
    }

    @Override
    public void reset() {
        // Only listeners are cleared; the map, the selection and the stored preference stay as
        // they are.
        SetEx.clear(mVideoRateChangeListeners);
    }

    /**
     * 根据缓存的清晰度选择要播放的解析地址
     */
    private void initTargetSource() {
        // Cleared first so that a failed search leaves no stale selection from the previous video.
        mSelectedRateInfo = null;

        // Even with no definitions, listeners still get rateReload, with a null selection.
        if (FP.empty(mRateInfoMap)) {
            KLog.debug(TAG, "initTargetSource mRateInfoMap is null");
            notifyReloadRateListeners();
            return;
        }
        KLog.debug(TAG, "can choose:" + mRateInfoMap);

        //开始选择最优解析，思路：优先选择与本地缓存码率一致的解析，其次名称一致的解析，如果没有，选择高于本地缓存的最小解析，没有再选择小于本地缓存的最大解析
        RateInfo prefRateInfo = getPreferenceSourceRate();//从设置拿到的

        // An exact rate match counts only if that entry has a URL; for example, a preference of
        // 2000 with keys 4000 and 2000 picks 2000.
        RateInfo rateInfo = getRateInfoByRate(prefRateInfo.rate, mRateInfoMap);
        if (null != rateInfo && containRateInfo(rateInfo, mRateInfoMap)) {
            mSelectedRateInfo = rateInfo;
            KLog.debug(TAG, "result choose map by rate:" + mSelectedRateInfo);
            notifyReloadRateListeners();
            return;
        }
        //按清晰度名称匹配
        rateInfo = getRateInfoByRateName(prefRateInfo.rateName, mRateInfoMap);
        // Takes the first key whose name equals the preference name, again only if it has a URL.
        if (null != rateInfo && containRateInfo(rateInfo, mRateInfoMap)) {
            mSelectedRateInfo = rateInfo;
            KLog.debug(TAG, "result choose map by rate name:" + mSelectedRateInfo);
            notifyReloadRateListeners();
            return;
        }
        //选取高于本地缓存的最小解析地址
        KLog.debug(TAG, "initTargetSource select source is not support");
        // Because the map is ordered by descending rate, lowerKey returns the smallest rate strictly
        // above the preference. With rates 4000, 2000 and 500 and a preference of 1000, it picks
        // 2000.
        rateInfo = mRateInfoMap.lowerKey(prefRateInfo);
        if (rateInfo != null) {
            mSelectedRateInfo = rateInfo;
            KLog.debug(TAG, "result smaller map:" + mSelectedRateInfo);
            notifyReloadRateListeners();
            return;
        }
        //选取小于本地缓存的最大解析地址
        rateInfo = mRateInfoMap.higherKey(prefRateInfo);
        // higherKey gives the largest rate below the preference; it is reached when no rate is
        // above it, e.g. keys 2000 and 500 with a preference of 4000 pick 2000.
        if (rateInfo != null) {
            mSelectedRateInfo = rateInfo;
            KLog.debug(TAG, "result larger map:" + mSelectedRateInfo);
            notifyReloadRateListeners();
            return;
        }
        // Reached when nothing fits; the selection stays null and no listener is called.
        KLog.debug(TAG, "initTargetSource not find Target Url :%s", mRateInfoMap);
    }

    private void notifyRateChangeListeners() {
        // Each listener receives its own list from getRateInfoList.
        for (VideoRateChangeListener listener : mVideoRateChangeListeners) {
            listener.rateChange(getSelectedRateInfo(), getRateInfoList());
        }
    }

    private void notifyReloadRateListeners() {
        for (VideoRateChangeListener listener : mVideoRateChangeListeners) {
            listener.rateReload(getSelectedRateInfo(), getRateInfoList());
        }
    }

    private RateInfo getPreferenceSourceRate() {
        return mRateInfoJsp.get();
    }

    //region tool

    @NonNull
    private static TreeMap<RateInfo, VideoDefinition> listDefinitionToMap(@Nullable List<VideoDefinition> definitions, boolean isLiving) {
        // The comparator o2.rate - o1.rate sorts keys by descending rate and treats equal rates as
        // one key.
        TreeMap<RateInfo, VideoDefinition> rateInfoMap = new TreeMap<RateInfo, VideoDefinition>((o1, o2) -> (o2.rate - o1.rate));
        if (FP.empty(definitions)) {
            KLog.debug(TAG, "definitions is empty");
            return rateInfoMap;
        }
        for (VideoDefinition definition : definitions) {
            RateInfo rateInfo = buildRateInfo(definition);
            if (rateInfo == null) {
                continue;
            }
            // A later definition with the same rate fills the first one's empty sM3u8 or sUrl in
            // place; the first definition object and its RateInfo name are kept.
            VideoDefinition target = MapEx.get(rateInfoMap, rateInfo, null);
            if (target == null) {
                MapEx.put(rateInfoMap, rateInfo, definition);
            } else {//合并同码率的解析地址
                if (FP.empty(target.sM3u8)) {
                    target.sM3u8 = definition.sM3u8;
                }
                if (FP.empty(target.sUrl)) {
                    target.sUrl = definition.sUrl;
                }
            }
        }
        // Rates above the supported maximum for live or on-demand playback are removed from a
        // copied key list, so removal does not disturb iteration. Removal stops once one entry is
        // left: with 4000, 2000 and 500 and a cap of 1000, 4000 and 2000 go and 500 stays, and if
        // every rate exceeds the cap one entry is still kept.
        int bitrate = TvPlayerConfig.getVideoSupportMaxBitrate(isLiving);
        //去除码率大于支持的最大码率的解析地址，至少保留一个
        Set<RateInfo> rateInfos = MapEx.keySet(rateInfoMap);
        if (null == rateInfos) {
            rateInfos = new HashSet<>();
        }
        List<RateInfo> rateInfoList = new ArrayList<>(rateInfos);
        for (RateInfo info : rateInfoList) {
            if (info.rate > bitrate && rateInfoMap.size() > 1) {
                MapEx.remove(rateInfoMap, info);
            }
        }
        return rateInfoMap;
    }

    /**
     * Only definitions whose sDefinition passes isInteger become keys; any other definition
     * returns null and is skipped by listDefinitionToMap.
     */
    private static RateInfo buildRateInfo(VideoDefinition videoDefinition) {
        if (videoDefinition == null) {
            return null;
        }
        String rate = videoDefinition.sDefinition;
        RateInfo rateInfo = null;
        if (isInteger(rate)) {
            try {
                rateInfo = new RateInfo(NumberEx.parseInt(rate, 0), videoDefinition.sDefName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rateInfo;
    }

    private static boolean isInteger(String sDefinition) {
        // Accepts an optional leading + or - followed by digits; the pattern is compiled again on
        // every call.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(sDefinition).matches();
    }

    private static boolean containRateInfo(RateInfo info, TreeMap<RateInfo, VideoDefinition> rateInfoMap) {
        // An entry counts as present only if it is in the map and resolves to a non-empty URL,
        // with m3u8 checked first.
        return !TextUtils.isEmpty(getUrlByRateInfo(info, rateInfoMap));
    }

    private static String getUrlByRateInfo(RateInfo info, TreeMap<RateInfo, VideoDefinition> rateInfoMap) {
        if (!FP.empty(rateInfoMap) && MapEx.containsKey(rateInfoMap, info, false)) {
            VideoDefinition definition = MapEx.get(rateInfoMap, info, null);
            if (definition != null) {
                return FP.empty(definition.sM3u8) ? definition.sUrl : definition.sM3u8;
            }
        }
        return null;
    }

    /**
     * Scans keys in iteration order and returns the first one with an equal name, or null.
     */
    private static RateInfo getRateInfoByRateName(String targetName, TreeMap<RateInfo, VideoDefinition> rateInfoMap) {
        if (FP.empty(rateInfoMap)) {
            return null;
        }
        Set<RateInfo> rateInfos = MapEx.keySet(rateInfoMap);
        if (FP.empty(rateInfos)) {
            return null;
        }
        for (RateInfo rateInfo : rateInfos) {
            if (TextUtils.equals(rateInfo.rateName, targetName)) {
                return rateInfo;
            }
        }
        return null;
    }

    /**
     * Scans for an exact rate; since keys are unique by rate, at most one can match.
     */
    private static RateInfo getRateInfoByRate(int targetRate, TreeMap<RateInfo, VideoDefinition> rateInfoMap) {
        Set<RateInfo> rateInfos = MapEx.keySet(rateInfoMap);
        if (FP.empty(rateInfos)) {
            return null;
        }
        for (RateInfo rateInfo : rateInfos) {
            if (rateInfo.rate == targetRate) {
                return rateInfo;
            }
        }
        return null;
    }
    //endregion
}
