/*
 * Lists and switches the live stream's bitrates for the line that the multi-line module currently
 * uses. getCurrentLivingBitrateInfo filters that line's bitrates by the hardware-decode limit from
 * MultiLineConfig, measuring an entry of 0 (original quality) by the configured default bitrate.
 * When nothing passes the filter, it falls back to the single lowest rate. switchBitrate checks
 * the login lock, switches the same line to the new rate, and then records the effective rate
 * through StreamConfigHelper.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.live.helper.LiveNoLoginRateHelper;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers only; the private constructor prevents instances.
 */
public final class BitrateManager {

    private static final String TAG = "BitrateManager";

    private BitrateManager() {

    }

    /**
     * Returns the line whose index equals the module's current line index, or null when there are
     * no lines or none matches.
     */
    private static LineInfo getSelectedStreamInfo() {
        // The service is fetched on every call, and the current index is re-read for each entry it
        // is compared with.
        IMultiLineModule lineModule = ServiceCenter.getService(IMultiLineModule.class);
        List<LineInfo> lineList = lineModule.getLines();
        if (FP.empty(lineList)) {
            return null;
        }
        for (LineInfo line : lineList) {
            if (line.getLineIndex() == lineModule.getCurrentLineIndex()) {
                return line;
            }
        }
        return null;
    }

    /**
     * Lists the bitrates of the current line that this device can hard-decode; never returns null,
     * and returns an empty list only when there is no line or it has no bitrates.
     */
    public static List<MultiBitrateInfo> getCurrentLivingBitrateInfo() {
        List<MultiBitrateInfo> bitrateInfoList = new ArrayList<>();
        LineInfo currentLine = getSelectedStreamInfo();
        // A missing line and an empty bitrate list both log an error and return the new empty
        // list, never null.
        if (currentLine == null || FP.empty(currentLine.getLineData().getBitrateInfoList())) {
            KLog.error(TAG, "need to return cause lines is empty");
            return bitrateInfoList;
        }
        // Example: with a max of 4000, entries of 2000 and 4000 are kept and 8000 is dropped.
        int maxHardwareDecodeStreamRate = MultiLineConfig.getInstance().getHardDecodeMaxBitrate();
        for (MultiBitrateInfo bitrateInfo : currentLine.getLineData().getBitrateInfoList()) {
            // 原画 需要判断当前机器是否支持
            if (bitrateInfo.getBitrate() == 0) {
                // An entry of 0 has no numeric rate, so the configured default bitrate is compared
                // instead; for example, a default of 6000 against a max of 4000 drops it.
                if (MultiLineConfig.getInstance().getDefaultBitrate() <= maxHardwareDecodeStreamRate) {
                    ListEx.add(bitrateInfoList, bitrateInfo);
                }
            } else if (bitrateInfo.getBitrate() <= maxHardwareDecodeStreamRate) {
                ListEx.add(bitrateInfoList, bitrateInfo);
            }
        }
        //如果经过判断没有一个bitrateInfoList 那么直接显示最低码率
        if (bitrateInfoList.size() == 0) {
            KLog.warn(TAG, "bitrateInfoList.size == 0 and need  to set bitrate");
            // The list is known to be non-empty here, so the first entry is a valid starting point
            // for the minimum search.
            MultiBitrateInfo minBitrateInfo = ListEx.get(currentLine.getLineData().getBitrateInfoList(), 0,
                    null);
            //找到最小码率，原画取原画码率
            for (MultiBitrateInfo bitrateInfo : currentLine.getLineData().getBitrateInfoList()) {
                // Both sides are compared by effective rate, with 0 read as the default bitrate,
                // and strict greater-than keeps the earliest of equal minimums. Example: entries 0
                // (default 10000), 2000 and 1500 against a max of 1000 are all filtered out, so
                // the search settles on 1500.
                if ((minBitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : minBitrateInfo.getBitrate())
                        > (bitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : bitrateInfo.getBitrate())) {
                    minBitrateInfo = bitrateInfo;
                }
            }
            // So the result holds at least one entry whenever the line has bitrates, even if none
            // of them can be hard-decoded.
            ListEx.add(bitrateInfoList, minBitrateInfo);
        }
        return bitrateInfoList;
    }

    /**
     * A rate locked for viewers who are not logged in may not be used.
     */
    public static boolean canSwitchTo(MultiBitrateInfo multiBitrateInfo) {
        return !LiveNoLoginRateHelper.isRateLocked(multiBitrateInfo);
    }

    /**
     * Switches bitrate on the current line without changing lines; false when the rate may not be
     * used.
     */
    public static boolean switchBitrate(MultiBitrateInfo multiBitrateInfo) {
        // A refused rate leaves the stream untouched and records nothing.
        if (!canSwitchTo(multiBitrateInfo)) {
            KLog.info(TAG, "switchBitrate refused, bitrate=%d", multiBitrateInfo.getBitrate());
            return false;
        }
        int lineIndex = ServiceCenter.getService(IMultiLineModule.class).getCurrentLineIndex();
        // The current line index is passed back, so only the bitrate and compatible flag change;
        // the last argument is true here, whereas ChannelManager.startMedia passes false.
        ServiceCenter.getService(IMultiLineModule.class).switchLineTo(lineIndex, multiBitrateInfo.getBitrate(),
                multiBitrateInfo.getCompatibleFlag(), true);
        //记录切换后的码率，原画取原画码率
        StreamConfigHelper.switchBitrate(multiBitrateInfo.getBitrate() == 0
                ? MultiLineConfig.getInstance().getDefaultBitrate() : multiBitrateInfo.getBitrate());
        return true;
    }
}
