/*
 * Keeps the quality levels of one video and the level chosen for playback. loadRates turns the
 * video's definitions into a map ordered from highest to lowest rate and capped by the player's
 * maximum. selectInitialRate then picks a level from a requested rate or the remembered one and
 * sends rateReload. switchRate changes the level later and sends rateChange, and getPlayUrl reads
 * the chosen level's URL, preferring a supported H.265 stream. Map, selection and codec flags are
 * shared fields, so the getters only give results after loadRates.
 */
package com.dallevex.nftv.video.impl.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.HUYA.VideoStreamInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.TvPlayerConfig;
import app.core.SafeMaps;
import app.core.GlobalState;
import app.core.SafeSetUtils;
import app.core.NumberParser;
import app.core.HevcSupport;

public class VideoRateManager implements IVideoRateManager {

    private static final String TAG = "VideoRateManager";

    /**
     * Keys are sorted by descending rate and compared by rate alone, so keys with the same rate
     * but different names count as one key. The map is null until loadRates.
     */
    public TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap;
    /**
     * Set by selectRate, switchRate and selectInitialRate. It may hold a rate missing from the
     * map, in which case getSelectedDefinition returns null.
     */
    public IVideoRateManager.RateInfo selectedRate;
    /**
     * A HashSet, so adding a listener twice keeps one entry and notification order is unspecified.
     */
    public final Set<IVideoRateManager.VideoRateChangeListener> rateChangeListeners = new HashSet<>();
    /**
     * Both flags are recomputed by each getPlayUrl call and describe the last URL it chose.
     */
    public boolean adaptiveRate = false;
    public boolean h265Available = false;

    /**
     * Read by getSavedRate when selectInitialRate gets no target rate, and written by switchRate
     * on user choices.
     */
    public final JsonPreference<IVideoRateManager.RateInfo> rateInfoPreference;

    public VideoRateManager() {
        IVideoRateManager.RateInfo rate;
        DisplayMetrics displayMetrics = BaseApp.gContext.getResources().getDisplayMetrics();
        // A screen taller than 720 pixels plus the dynamic config flag gives rate 4000. Otherwise
        // the configured bitrate picks the name: 1200 keeps rate 1200 with the middle name, while
        // 3000 becomes 4000.
        if (displayMetrics != null && displayMetrics.heightPixels > 720 && ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_video_1080p_default_rate", false)) {
            rate = new IVideoRateManager.RateInfo(4000, "原画");
        } else {

            final int defaultRate = TvPlayerConfig.getVideoDefaultBitrate();
            if (defaultRate <= 500) {
                rate = new IVideoRateManager.RateInfo(defaultRate, "流畅");
            } else if (defaultRate <= 2000) {
                rate = new IVideoRateManager.RateInfo(defaultRate, "超清");
            } else {
                rate = new IVideoRateManager.RateInfo(4000, "原画");
            }
        }
        rateInfoPreference = new JsonPreference<IVideoRateManager.RateInfo>(rate, "video_source_rate") {
        };
    }

    @Override
    public boolean isAdaptiveRate() {
        return adaptiveRate;
    }

    /**
     * Unlike switchRate, this sets the selection without checking the map, saving a preference or
     * notifying listeners.
     */
    @Override
    public void selectRate(IVideoRateManager.RateInfo rateInfo) {
        GlobalState.setOwnerUid(rateInfo.rate);
        selectedRate = rateInfo;
    }

    @Override
    public String getPlayUrl() {
        // Returns an empty string when there is no map, no selection, or a selection that is not a
        // key.
        VideoDefinition definition = getSelectedDefinition();
        if (definition == null) {
            return "";
        }
        // Both flags are cleared first, so a definition without streams leaves both false.
        h265Available = false;
        adaptiveRate = false;
        if (!FP.empty(definition.vStreamInfo)) {
            VideoStreamInfo h264 = null, h265 = null;
            // If several streams share a codec, the last one seen wins. Every branch prefers the
            // m3u8 URL and falls back to the plain URL.
            for (VideoStreamInfo info : definition.vStreamInfo) {
                if ("h264".equals(info.sCodec)) {
                    h264 = info;
                }
                if ("h265".equals(info.sCodec)) {
                    h265 = info;
                    h265Available = true;
                }
            }
            // h265Available is set whenever an h265 stream exists, but adaptiveRate is set only
            // when the device supports that stream's bitrate and it is chosen. Otherwise h264 is
            // used, and if neither codec is listed the definition's own URLs are used.
            if (h265 != null && HevcSupport.getInstance().isHevcSupported(h265.iBitRate)) {
                adaptiveRate = true;
                return !FP.empty(h265.sM3u8) ? h265.sM3u8 : h265.sUrl;
            } else if (h264 != null) {
                return !FP.empty(h264.sM3u8) ? h264.sM3u8 : h264.sUrl;
            }
        }
        return !FP.empty(definition.sM3u8) ? definition.sM3u8 : definition.sUrl;
    }

    /**
     * 主动切换码率
     *
     * @param rateInfo rate info
     */
    @Override
    public void switchRate(IVideoRateManager.RateInfo rateInfo, boolean fromUser) {
        // A user choice must map to a URL (matched by rate only) and differ from the current rate
        // or name; only then is it saved as the preference.
        if (fromUser) {
            // few case that bigger rate been kicked
            if (!containRateInfo(rateInfo, rateInfoMap)) {
                return;
            }

            // few case that switching to the same rate
            IVideoRateManager.RateInfo old = getSelectedRateInfo();
            if (old != null && old.rate == rateInfo.rate && old.rateName.equals(rateInfo.rateName)) {
                return;
            }
            // 用户选择的清晰度, 设置全局默认清晰度
            rateInfoPreference.set(rateInfo);
        } else {
            GlobalState.setOwnerUid(rateInfo.rate);
        }

        // Both paths end by replacing the selection and sending rateChange, not rateReload.
        selectedRate = rateInfo;
        notifyRateChanged();
    }

    @Override
    public boolean isH265Available() {
        return h265Available;
    }

    @Override
    public void addRateChangeListener(IVideoRateManager.VideoRateChangeListener listener) {
        SafeSetUtils.add(rateChangeListeners, listener);
    }

    @Override
    public void removeRateChangeListener(IVideoRateManager.VideoRateChangeListener listener) {
        SafeSetUtils.remove(rateChangeListeners, listener);
    }

    @Override
    public ArrayList<IVideoRateManager.RateInfo> getRateInfoList() {
        // Null when nothing is loaded; otherwise a new list, so callers changing it do not alter
        // the map.
        if (rateInfoMap == null) {
            return null;
        }

        Set<IVideoRateManager.RateInfo> set = SafeMaps.keySet(rateInfoMap);
        if (set == null) {
            return null;
        }
        return new ArrayList<>(set);
    }

    @Nullable
    @Override
    public IVideoRateManager.RateInfo getSelectedRateInfo() {
        return selectedRate;
    }

    @Override
    public VideoDefinition getSelectedDefinition() {
        if (FP.empty(rateInfoMap)) {
            KLog.debug(TAG, "ratemRateInfoMap is null");
            return null;
        }

        IVideoRateManager.RateInfo targetKey = getSelectedRateInfo();
        if (targetKey == null) {
            KLog.debug(TAG, "getTargetKey is null");
            return null;
        }

        // The lookup uses the rate-only comparator, so a selection with the right rate but a
        // different name still finds the definition.
        boolean isContains = SafeMaps.containsKey(rateInfoMap, targetKey, false);
        if (!isContains) {
            KLog.debug(TAG, "getTargetKey is not contains");
            return null;
        }
        return SafeMaps.get(rateInfoMap, targetKey, null);
    }

    @Override
    public void loadRates(VideoInfo videoInfo, boolean loadHighRate, int targetRate) {
        long vid = videoInfo.lVid;
        rateInfoMap = listDefinitionToMap(videoInfo.vDefinitions, loadHighRate);
        selectInitialRate(targetRate);
    }

    /**
     * True only when the rate maps to a definition whose m3u8 or plain URL is non-empty.
     */
    public static boolean containRateInfo(IVideoRateManager.RateInfo rateInfo, TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap) {
        return !TextUtils.isEmpty(getUrlByRateInfo(rateInfo, rateInfoMap));
    }

    /**
     * Linear scan on the numeric rate, returning the matching key or null.
     */
    public static IVideoRateManager.RateInfo getRateInfoByRate(int rate, TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap) {
        Set<IVideoRateManager.RateInfo> keySet = SafeMaps.keySet(rateInfoMap);
        if (FP.empty(keySet)) {
            return null;
        }

        for (IVideoRateManager.RateInfo rateInfo : keySet) {
            if (rateInfo.rate == rate) {
                return rateInfo;
            }
        }
        return null;
    }

    /**
     * Matching uses TextUtils.equals, so two null names also match.
     */
    public static IVideoRateManager.RateInfo getRateInfoByRateName(String rateName, TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap) {
        if (FP.empty(rateInfoMap)) {
            return null;
        }

        Set<IVideoRateManager.RateInfo> keySet = SafeMaps.keySet(rateInfoMap);
        if (FP.empty(keySet)) {
            return null;
        }

        for (IVideoRateManager.RateInfo rateInfo : keySet) {
            if (TextUtils.equals(rateInfo.rateName, rateName)) {
                return rateInfo;
            }
        }
        return null;
    }

    /**
     * Unlike getPlayUrl, this ignores per-codec streams and reads only the definition's own URLs.
     * It returns null for an empty map, a missing key or a null definition.
     */
    public static String getUrlByRateInfo(IVideoRateManager.RateInfo rateInfo, TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap) {
        if (FP.empty(rateInfoMap)) {
            return null;
        }
        if (SafeMaps.containsKey(rateInfoMap, rateInfo, false)) {
            VideoDefinition definition = SafeMaps.get(rateInfoMap, rateInfo, null);
            if (definition != null) {
                return FP.empty(definition.sM3u8) ? definition.sUrl : definition.sM3u8;
            }
        }
        return null;
    }

    public final IVideoRateManager.RateInfo getSavedRate() {
        return rateInfoPreference.get();
    }

    /**
     * Matching is tried in order: exact rate, then rate name, then the nearest higher rate, then
     * the nearest lower rate. selectedRate stays null only if the map is empty, and that case
     * still sends rateReload.
     */
    public final void selectInitialRate(int targetRate) {
        // Cleared first so that a failed search leaves no selection from the previous video.
        selectedRate = null;
        if (FP.empty(rateInfoMap)) {
            KLog.debug(TAG, "initTargetSource mRateInfoMap is null");
            notifyRateReload();
            return;
        }
        KLog.debug(TAG, "can choose:" + rateInfoMap);

        // 指定的码率, 否则使用保存的清晰度
        final IVideoRateManager.RateInfo source;
        // A negative targetRate means no request, so the saved preference is used. For a
        // targetRate of 1500 the source gets the name getRateName gives for rates up to 2000.
        if (targetRate >= 0) {
            source = new IVideoRateManager.RateInfo(targetRate, getRateName(targetRate));
        } else {
            source = getSavedRate();
        }

        // 先按数字码率匹配
        IVideoRateManager.RateInfo checkSelect = getRateInfoByRate(source.rate, rateInfoMap);
        // A rate match counts only if that definition has a URL; otherwise the name is tried.
        if (checkSelect != null && containRateInfo(checkSelect, rateInfoMap)) {
            selectedRate = checkSelect;
            KLog.debug(TAG, "result choose map by rate:" + selectedRate);
            notifyRateReload();
            return;
        }

        // 数字码率匹配不到时, 使用名称去匹配
        checkSelect = getRateInfoByRateName(source.rateName, rateInfoMap);
        // A name match keeps a remembered level when the video lists it under another rate. For
        // example, a saved 1200 whose name is used by a 2000 key selects 2000.
        if (checkSelect != null && containRateInfo(checkSelect, rateInfoMap)) {
            selectedRate = checkSelect;
            KLog.debug(TAG, "result choose map by rate name:" + selectedRate);
            notifyRateReload();
            return;
        }

        KLog.debug(TAG, "initTargetSource select source is not support");

        // With the descending comparator, lowerKey returns the greatest key ordered strictly before
        // the source, which is the nearest higher rate. For example, with rates 4000, 2000 and
        // 500, a source of 1000 gives 2000. The log wording refers to the opposite direction.
        IVideoRateManager.RateInfo key = rateInfoMap.lowerKey(source);
        if (key != null) {
            selectedRate = key;
            KLog.debug(TAG, "result smaller map:" + selectedRate);
            notifyRateReload();
            return;
        }

        // Reached when no key has a higher rate; higherKey then gives the highest rate below the
        // source. With keys 2000 and 500 and a source of 4000, the result is 2000.
        IVideoRateManager.RateInfo ceil = rateInfoMap.higherKey(source);
        if (ceil != null) {
            selectedRate = ceil;
            KLog.debug(TAG, "result larger map:" + selectedRate);
            notifyRateReload();
            return;
        }

        // Reached only when the single key has the source's rate but no URL, since any other key
        // would have been picked above; no listener is notified on this path.
        KLog.debug(TAG, "initTargetSource not find Target Url :%s", rateInfoMap);
    }

    /**
     * Equal rates compare as zero, so definitions sharing a rate collapse into the first one seen.
     */
    @NonNull
    public static TreeMap<IVideoRateManager.RateInfo, VideoDefinition> listDefinitionToMap(@Nullable List<VideoDefinition> definitions, boolean isLoadMaxRate) {
        // Big rate on top
        TreeMap<IVideoRateManager.RateInfo, VideoDefinition> rateInfoMap = new TreeMap<>((rateInfo1, rateInfo2) -> rateInfo2.rate - rateInfo1.rate);

        if (FP.empty(definitions)) {
            KLog.debug(TAG, "definitions is empty");
            return rateInfoMap;
        }

        for (VideoDefinition definition : definitions) {
            IVideoRateManager.RateInfo rateInfo = toRateInfo(definition);
            if (rateInfo == null) {
                continue;
            }

            // For a repeated rate the first definition is kept, and only its empty m3u8 or plain
            // URL is filled from the later one, whose name is dropped. This writes into the
            // caller's VideoDefinition object.
            VideoDefinition fromMap = SafeMaps.get(rateInfoMap, rateInfo, null);
            if (fromMap == null) {
                SafeMaps.put(rateInfoMap, rateInfo, definition);
            } else {
                if (FP.empty(fromMap.sM3u8)) {
                    fromMap.sM3u8 = definition.sM3u8;
                }
                if (FP.empty(fromMap.sUrl)) {
                    fromMap.sUrl = definition.sUrl;
                }
            }
        }

        // Keys above the player's maximum are removed only while more than one key remains, so the
        // cap never empties the map; if every rate exceeds it, one key survives.
        int maxDefinitionRate = TvPlayerConfig.getVideoSupportMaxBitrate(isLoadMaxRate);
        Set<IVideoRateManager.RateInfo> set = SafeMaps.keySet(rateInfoMap);
        if (set == null) {
            set = new HashSet<>();
        }
        // Iterates over a copy because keys are removed from the map inside the loop.
        for (IVideoRateManager.RateInfo rateInfo : new ArrayList<>(set)) {
            if (rateInfo.rate > maxDefinitionRate && rateInfoMap.size() > 1) {
                SafeMaps.remove(rateInfoMap, rateInfo);
            }
        }
        return rateInfoMap;
    }

    public static boolean isNumeric(String str) {
        // Accepts an optional sign followed by digits, such as "1200" or "-5"; a value like "720p"
        // fails and that definition is skipped.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    @Nullable
    public static IVideoRateManager.RateInfo toRateInfo(VideoDefinition videoDefinition) {
        // The rate comes from sDefinition and the name from sDefName. A null or non-numeric
        // definition gives null and is left out of the map.
        if (videoDefinition == null) {
            return null;
        }

        if (isNumeric(videoDefinition.sDefinition)) {
            try {
                return new IVideoRateManager.RateInfo(NumberParser.parseIntOr(videoDefinition.sDefinition, 0), videoDefinition.sDefName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public final void notifyRateChanged() {
        for (IVideoRateManager.VideoRateChangeListener listener : rateChangeListeners) {
            listener.rateChange(getSelectedRateInfo(), getRateInfoList());
        }
    }

    /**
     * Each listener receives the current selection and its own fresh copy of the rate list.
     */
    public final void notifyRateReload() {
        for (IVideoRateManager.VideoRateChangeListener listener : rateChangeListeners) {
            listener.rateReload(getSelectedRateInfo(), getRateInfoList());
        }
    }

    /**
     * Clears only the listeners; the map and the selection stay until the next loadRates.
     */
    @Override
    public void reset() {
        SafeSetUtils.clear(rateChangeListeners);
    }

    /**
     * Uses the same thresholds as the constructor: up to 500 gives the first name, up to 2000 the
     * second, and anything above the third. 500 itself falls in the first tier.
     */
    public final String getRateName(int rate) {
        String rateName;
        if (rate <= 500) {
            rateName = "流畅";
        } else if (rate <= 2000) {
            rateName = "超清";
        } else {
            rateName = "原画";
        }
        return rateName;
    }
}
