/*
 * Chooses which line and bitrate to switch to on its own, using the lines in MultiLineData, the
 * bitrate and line saved in MultiRateDataCache, and the server and H.265 settings in
 * MultiLineConfig. Two strategies share one base: Schedule first tries the saved line, while
 * ForceStrategy goes straight to the server default line or a normal-bitrate line. Both then
 * refine the rate through findSuitableRates, which turns saved, server default and original
 * bitrates into a target and walks the line's bitrate list for the first entry at or below it,
 * swapping in HEVC rates when H.265 is on. The chosen pair goes to
 * MultiLineAdapter.realSwitchLineTo.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.util.SparseArray;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.live.multiline.data.MultiLineData;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.dallevex.mtp.utils.FP;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.List;

class AutoSwitcher {

    private final static String TAG = MultiLineConstant.TAG.SWITCHER;

    private final MultiLineData mMultiLineData;
    private final MultiLineAdapter mMultiLineAdapter;
    /**
     * Strategy ids map to handlers: 1 is ForceStrategy and 0 is Schedule. mForce is the fallback
     * for any other id.
     */
    private final SparseArray<IAutoSwitchStrategy> mStrategys = new SparseArray<>();
    private final IAutoSwitchStrategy mForce;

    public AutoSwitcher(MultiLineData multiLineData, MultiLineAdapter multiLineAdapter) {
        mMultiLineData = multiLineData;
        mMultiLineAdapter = multiLineAdapter;
        mForce = new ForceStrategy();
        mStrategys.put(1, mForce);
        mStrategys.put(0, new Schedule());
    }

    public void autoSwitchByStrategy(int strategy, boolean isReporterLive) {
        // Mobile live rooms always use the force strategy, whatever id the caller passed.
        if (ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom()) {
            strategy = 1;
        }
        // An id with no registered strategy, such as 2, falls back to ForceStrategy instead of
        // failing.
        mStrategys.get(strategy, mForce).autoSwitchByStrategy(isReporterLive);
    }

    /**
     * Neither strategy overrides findSuitableRates, so reading it from the force entry gives the
     * shared base logic.
     */
    public int findSuitableRates(int lineIndex) {
        return mStrategys.get(1, mForce).findSuitableRates(lineIndex);
    }

    /**
     * Like findSuitableRates, this runs the shared base logic, which no strategy overrides.
     */
    public int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo multiBitrateInfo) {
        return mStrategys.get(1, mForce).findBitrateByHevc(isSupportHEVC, multiBitrateInfo);
    }

    interface IAutoSwitchStrategy {
        /**
         * switch line by strategy
         * @param isReporterLive passed on to the line switch
         */
        void autoSwitchByStrategy(boolean isReporterLive);

        /**
         * if hevc supported
         * @param isSupportHEVC     hevc is supported
         * @param multiBitrateInfo  information of the bitrate
         * @return the bitrate after hevc
         */
        int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo multiBitrateInfo);

        /**
         * find suitable rate
         * @param lineIndex that you want to find
         * @return the bitrate of the line which depends on your rate and sdk rate
         */
        int findSuitableRates(int lineIndex);
    }

    /**
     * Shared selection logic for both strategies. Only autoSwitchByStrategy differs between them.
     */
    abstract class ABSSwitchStrategy implements IAutoSwitchStrategy {

        @Override
        public int findSuitableRates(int lineIndex) {
            int bitrate = MultiLineConstant.INVALIDBITRATE;
            List<ABSLine> lines = mMultiLineData.getLines();
            int localBitrate = MultiLineConstant.INVALIDBITRATE;
            // In mobile rooms the saved bitrate is ignored and stays INVALIDBITRATE, so the target
            // comes from server default and original bitrates only.
            if(!ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom()) {
                localBitrate = MultiRateDataCache.getInstance().getSaveBitrate(MultiLineConstant.INVALIDBITRATE);
            }

            int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int orgBitrate = MultiLineConfig.getInstance().getOriginalBitrate();

            for (ABSLine line : lines) {
                if (line.getLineIndex() == lineIndex && !FP.empty(line.getLineData().getBitrateInfoList())) {
                    int basicBitrate = findBasicBitrate(localBitrate, defaultBitrate, orgBitrate);
                    bitrate = findFromListByBasicBitrate(line, basicBitrate, orgBitrate);
                    break;
                }
            }

            KLog.info(TAG, "findSuitableLineAndRate lineIndex=%d, bitrate=%d, localBitrate=%d, defaultBitrate=%d, originalBitrate=%d",
                    lineIndex, bitrate, localBitrate, defaultBitrate, orgBitrate);
            return bitrate;
        }

        /**
         * Walks the list in its stored order and returns the first usable entry whose effective
         * rate is at most basicBitrate; 0 stands for the original rate. With basicBitrate 2000 and
         * effective rates 4000, 2000, 1000, the 4000 entry is skipped and 2000 is returned. If
         * every entry is too high, the last entry's rate is returned.
         */
        private int findFromListByBasicBitrate(ABSLine line, int basicBitrate, int orgBitrate) {
            List<MultiBitrateInfo> multiBitrateInfoList = line.getLineData().getBitrateInfoList();
            int bitrate = 0;
            int realRate = 0;
            for (int i = 0; i < multiBitrateInfoList.size(); i++) {
                MultiBitrateInfo info = ListEx.get(multiBitrateInfoList, i, null);
                if (info == null) {
                    continue;
                }

                bitrate = findBitrateByHevc(line.getLineData().isSupportHEVC(), info);

                // An H.265 entry whose rate the config marks as slow to decode is skipped, so a
                // lower entry can be picked.
                if ((info.getHEVCBitRate() >= 0 && info.getHEVCBitRate() == bitrate) || info.isH265()) {
                    boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow(bitrate);
                    KLog.info(TAG, "findFromListByBasicBitrate basicBitrate=%d, isHevcDecodeSlow=%b, resultBitrate=%d",
                            basicBitrate, isHevcDecodeSlow, bitrate);
                    if (isHevcDecodeSlow && info.isH265()) {
                        continue;
                    }
                }

                // A target of 0 takes the first usable entry in the list.
                if (basicBitrate == 0) {
                    return bitrate;
                }

                // 码率与原画码率均为0时，参考下一档码率
                if (bitrate == 0 && orgBitrate == 0) {
                    // A 0 rate with no original rate known cannot be compared directly. It is
                    // chosen only when the target is above the next entry's rate; on the last
                    // entry this check is skipped and the comparison below runs with realRate 0.
                    int tempIndex = i + 1;
                    if (tempIndex < multiBitrateInfoList.size()) {
                        MultiBitrateInfo tempInfo = ListEx.get(multiBitrateInfoList, tempIndex, null);
                        if (tempInfo != null && basicBitrate > findBitrateByHevc(line.getLineData().isSupportHEVC(), tempInfo)) {
                            return bitrate;
                        }
                        continue;
                    }
                }
                // With orgBitrate 8000 and target 4000, an entry of 0 counts as 8000 and is
                // skipped.
                realRate = bitrate == 0 ? orgBitrate : bitrate;
                if (basicBitrate < realRate) {
                    continue;
                }
                return bitrate;
            }
            // Reached when every entry is above the target, so the last entry's rate is used, with
            // HEVC substitution applied.
            MultiBitrateInfo infoLast = ListEx.get(multiBitrateInfoList, multiBitrateInfoList.size() - 1, null);
            if (infoLast != null) {
                bitrate = findBitrateByHevc(line.getLineData().isSupportHEVC(), infoLast);
            }

            return bitrate;
        }

        /**
         * if hevc supported
         * @param isSupportHEVC 此线是否支持h265
         * @param multiBitrateInfo 用于根据是否开启h265判断是否取hevc值
         * @return 最终使用的码率
         */
        @Override
        public int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo multiBitrateInfo) {
            // With H.265 enabled, no HEVC failure, a supporting line, and an entry with bitrate
            // 2000 and HEVC rate 1500, this returns 1500. If 1500 is marked slow to decode, it
            // returns 2000. An entry flagged H.265 keeps its own bitrate.
            int bitrate = multiBitrateInfo.getBitrate();
            //是否开启h265开关
            //hevc解码失败后，则降级使用h264
            if ((MultiLineConfig.getInstance().isEnableH265() || MultiLineConfig.getInstance().isOpenHevcFilter())
                    && !MultiLineConfig.getInstance().isHevcFailed()) {
                if (isSupportHEVC && (multiBitrateInfo.getHEVCBitRate() >= 0 || multiBitrateInfo.isH265())) {
                    bitrate = multiBitrateInfo.isH265() ? multiBitrateInfo.getBitrate() : multiBitrateInfo.getHEVCBitRate();
                    boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow(bitrate);
                    KLog.info(TAG, "findBitrateByHevc isHevcDecodeSlow=%b, resultBitrate=%d", isHevcDecodeSlow, bitrate);
                    if (isHevcDecodeSlow) {
                        bitrate = multiBitrateInfo.getBitrate();
                    }
                }
            }
            return bitrate;
        }

        /**
         * Gives priority to the saved bitrate, then the server default, then the original; 0 means
         * "original". Local -1, default 4000, original 0 gives original = max(4000, -1) = 4000 and
         * returns 4000. Local 0 with original 8000 returns 8000. Local 1000 returns 1000. If all
         * three are 0, the saved original bitrate from the cache is used.
         */
        private int findBasicBitrate(int localBitrate, int defaultIntDataCache, int orginalBitrate) {
            if (localBitrate == 0 && defaultIntDataCache == 0 && orginalBitrate == 0) {
                return MultiRateDataCache.getInstance().getSaveOriginalBitrate();
            }

            int defaultBitrate = defaultIntDataCache;
            if (orginalBitrate == 0) {
                orginalBitrate = Math.max(defaultBitrate, localBitrate);
            }

            if (defaultBitrate == 0) {
                defaultBitrate = orginalBitrate;
            }

            if (localBitrate != MultiLineConstant.INVALIDBITRATE) {
                if (localBitrate == 0) {
                    defaultBitrate = orginalBitrate;
                } else {
                    defaultBitrate = localBitrate;
                }
            }

            return defaultBitrate;
        }

        /**
         * Mutable pair of line index and rate; the rate is overwritten once findSuitableRates
         * finds a valid value.
         */
        class Line {
            protected int id;
            protected int rate;

            protected Line(int id, int rate) {
                this.id = id;
                this.rate = rate;
            }
        }

        /**
         * Returns true, so both strategies go on to pick a line.
         */
        protected boolean needSwitch() {
            return true;
        }

        /**
         * A null line never causes a switch. The two branches differ only in their log, depending
         * on whether any lines are loaded.
         */
        protected void switchLine(Line line, boolean isReporterLive) {
            if (line == null && mMultiLineData.getSize() > 0) {
                KLog.info(TAG, "switchLine null line, current line = %d, current bitrate = %d", mMultiLineData.getCurIndex(), mMultiLineData.getCurBitrate());
                return;
            }

            if (line == null) {
                KLog.info(TAG, "switchLine line is null or switchToUnReadyYYLine %s", line);
                return;
            }
            KLog.info(TAG, "autoSwitchLine lineIndex=%d, rate=%d", line.id, line.rate);
            // True as the third argument marks this as an automatic switch; the needSwitch
            // branches pass false.
            mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, true, isReporterLive);
        }

        /**
         * Returns null when there are no lines, or when there is no default line and no
         * normal-bitrate line.
         */
        protected Line getAutoSwitchLine() {
            if (mMultiLineData.getSize() <= 0) {
                return null;
            }

            Line damaru = null;
            int defaultLineIndex = mMultiLineData.getDefaultSelectLine();
            KLog.info(TAG, "defaultSelectLineIndex=%d", defaultLineIndex);

            // 没有默认线路，选择普通码率线路
            if (defaultLineIndex == MultiLineConstant.INVALIDLINE) {
                ABSLine normalLine = mMultiLineData.getNormalBitrates();
                if (normalLine != null) {
                    // Without a server default, the normal-bitrate line's first entry is the
                    // starting rate, and findSuitableRates may replace it below.
                    damaru = new Line(normalLine.getLineIndex(), normalLine.getLineData().getBitrateInfoList().get(0).getBitrate());
                }
            }
            // 有默认线路 直接选择
            else {
                // A server default line is paired with the server default bitrate as its starting
                // rate.
                damaru = new Line(defaultLineIndex, MultiLineConfig.getInstance().getServerDefaultBitrate());
            }

            // 根据保存码率和线路获取最新线路
            if (damaru != null) {
                KLog.info(TAG, "findSuitableLine lineIndex=%d", damaru.id);
                int suitableRates = findSuitableRates(damaru.id);
                // INVALIDBITRATE means the line had no bitrate list to pick from, so the starting
                // rate is kept.
                if (suitableRates != MultiLineConstant.INVALIDBITRATE) {
                    damaru.rate = suitableRates;
                }
            }

            return damaru;
        }
    }


    /**
     * Prefers the line index saved in the cache and falls back to the default selection when that
     * line is gone or has no bitrates.
     */
    class Schedule extends ABSSwitchStrategy {

        @Override
        public void autoSwitchByStrategy(boolean isReporterLive) {
            KLog.info(TAG, "Use Schedule strategy");

            if (!needSwitch()) {
                Line emptyLine = new Line(0, MultiLineConfig.getInstance().getServerDefaultBitrate());
                mMultiLineAdapter.realSwitchLineTo(emptyLine.id, emptyLine.rate, false, isReporterLive);
                return;
            }

            Line autoLine = null;
            // INVALIDLINE as the default means nothing was saved, and the saved-line search is
            // skipped.
            int saveIndex = MultiRateDataCache.getInstance().getSaveLineIndex(MultiLineConstant.INVALIDLINE);
            if (saveIndex != MultiLineConstant.INVALIDLINE) {
                List<ABSLine> lines = mMultiLineData.getLines();
                for (ABSLine line : lines) {
                    if (line.getLineIndex() == saveIndex && !FP.empty(line.getLineData().getBitrateInfoList())) {
                        // Only a saved line with a non-empty bitrate list is used here. Otherwise
                        // the default selection below applies.
                        int rate = line.getLineData().getBitrateInfoList().get(0).getBitrate();
                        autoLine = new Line(saveIndex, rate);
                        int suitableRates = findSuitableRates(autoLine.id);
                        KLog.info(TAG, "forceAutoSwitch find suitable rate = %d", suitableRates);
                        if (suitableRates != MultiLineConstant.INVALIDBITRATE) {
                            autoLine.rate = suitableRates;
                        }
                        break;
                    }
                }
            }

            // Covers both cases: no saved index, or a saved index that matched no usable line.
            if (autoLine == null) {
                autoLine = getAutoSwitchLine();
            }

            switchLine(autoLine, isReporterLive);
        }
    }

    /**
     * Ignores any saved line index and always starts from the server default line or the
     * normal-bitrate line.
     */
    class ForceStrategy extends ABSSwitchStrategy {

        @Override
        public void autoSwitchByStrategy(boolean isReporterLive) {
            KLog.info(TAG, "Use Force strategy");

            if (!needSwitch()) {
                Line emptyLine = new Line(0, MultiLineConfig.getInstance().getServerDefaultBitrate());
                mMultiLineAdapter.realSwitchLineTo(emptyLine.id, emptyLine.rate, false, isReporterLive);
                return;
            }

            Line autoLine = getAutoSwitchLine();
            switchLine(autoLine, isReporterLive);
        }
    }

}
