/*
 * Picks a line and a bitrate to switch to automatically and hands them to
 * MultiLineAdapter.realSwitchLineTo. AutoSwitcher only forwards to a Schedule strategy, which
 * reads lines from the shared MultiLineData. getAutoSwitchLine takes the data's default select
 * line, and findSuitableRates picks a bitrate from that line's list, starting from the server
 * default bitrate. autoSwitchByStrategy then looks up that bitrate's compatible flag before
 * switching. On an exception pull with a known current bitrate, the current bitrate and compatible
 * flag are reused instead.
 */
package com.dallevex.nftv.player.live.impl.multiline.module.lineinfo;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.LineInfo;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.multiline.MultiLineConstant;
import com.dallevex.nftv.player.live.impl.multiline.data.MultiLineData;
import com.dallevex.sdk.api.HYConstant;
import com.raldavex.collections.ListEx;

import java.util.List;

class AutoSwitcher {
    private static final String TAG = MultiLineConstant.TAG.SWITCHER;

    private final MultiLineData mMultiLineData;
    private final MultiLineAdapter mMultiLineAdapter;
    /**
     * Always a Schedule in the shown code; the three public methods delegate to it through the
     * interface.
     */
    private final IAutoSwitchStrategy schedule;

    public AutoSwitcher(MultiLineData multiLineData, MultiLineAdapter multiLineAdapter) {
        this.mMultiLineData = multiLineData;
        this.mMultiLineAdapter = multiLineAdapter;
        this.schedule = new Schedule();
    }

    public void autoSwitchByStrategy(boolean force) {
        schedule.autoSwitchByStrategy(force);
    }

    public int findBitrateByHevc(boolean isHevc, MultiBitrateInfo bitRate) {
        return schedule.findBitrateByHevc(isHevc, bitRate);
    }

    public int findSuitableRates(int lineIndex) {
        return schedule.findSuitableRates(lineIndex);
    }

    interface IAutoSwitchStrategy {

        int findSuitableRates(int lineIndex);

        int findBitrateByHevc(boolean isHevc, MultiBitrateInfo bitrate);

        void autoSwitchByStrategy(boolean force);
    }

    /**
     * 默认排期
     */
    class Schedule implements IAutoSwitchStrategy {
        @Override
        public int findSuitableRates(int lineIndex) {
            List<LineInfo> lineList = mMultiLineData.getLines();
            int defaultBitrate = StreamConfigHelper.getServerLiveDefaultBitrate();
            int basicBitrate = findBasicBitrate(defaultBitrate);
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
            int suitableBitRate = MultiLineConstant.INVALIDBITRATE;
            // The first line whose index matches and whose bitrate list is non-empty decides the
            // result; if no line does, INVALIDBITRATE is returned.
            for (LineInfo line : lineList) {
                if (line.getLineIndex() == lineIndex && !FP.empty(line.getLineData().getBitrateInfoList())) {
                    suitableBitRate = findFromListByBasicBitrate(line, basicBitrate, originalBitrate);
                    break;
                }
            }
            KLog.info(TAG, "findSuitableLineAndRate lineIndex=%d, bitrate=%d, defaultBitrate=%d, originalBitrate=%s", lineIndex, suitableBitRate, defaultBitrate, originalBitrate);
            return suitableBitRate;
        }

        /**
         * 找到对应线路那里符合基准码率的码率
         *
         * @param line      线路
         * @param basicBitrate     基准码率
         * @param originalBitrate 原画码率
         */
        private int findFromListByBasicBitrate(LineInfo line, int basicBitrate, int originalBitrate) {
            List<MultiBitrateInfo> bitrates = line.getLineData().getBitrateInfoList();
            {
                // The first pass looks for an exact match in list order. With a basic bitrate of 0
                // it takes an entry of 0 or one equal to the original bitrate; otherwise it takes
                // only an entry equal to the basic bitrate. For example, [4000, 2000, 1200] with
                // basic 2000 gives 2000, and with basic 0 and original 4000 it gives 4000.
                for (int i = 0; i < bitrates.size(); i++) {
                    MultiBitrateInfo bitrate = ListEx.get(bitrates, i, null);
                    if (bitrate != null) {
                        if (basicBitrate == 0) {
                            if (bitrate.getBitrate() == 0 || bitrate.getBitrate() == originalBitrate) {
                                return bitrate.getBitrate();
                            }
                        } else if (basicBitrate == bitrate.getBitrate()) {
                            return bitrate.getBitrate();
                        }
                    }
                }
            }

            // The second pass takes the first non-zero entry not above the basic bitrate, in list
            // order, so it is the largest such entry only if the list runs from high to low. For
            // [4000, 2000, 1200] with basic 1500 it returns 1200; with basic 0, only a negative
            // entry could qualify.
            for (int i = 0; i < bitrates.size(); i++) {
                MultiBitrateInfo bitrate = ListEx.get(bitrates, i, null);
                if (bitrate != null && bitrate.getBitrate() != 0 && bitrate.getBitrate() <= basicBitrate) {
                    return bitrate.getBitrate();
                }
            }

            {
                // As a last resort the final entry is used, passed through findBitrateByHevc; with
                // basic 500, the example list yields 1200. 0 comes back only when no final entry
                // is obtained.
                MultiBitrateInfo bitrate = ListEx.get(bitrates, bitrates.size() - 1, null);
                if (bitrate != null) {
                    return findBitrateByHevc(line.getLineData().isSupportHEVC(), bitrate);
                }
            }
            return 0;
        }

        /**
         * 获取码率
         */
        @Override
        public int findBitrateByHevc(boolean hevcOpen, MultiBitrateInfo bitrate) {
            // The HEVC flag is ignored here, and the entry's own bitrate is returned.
            return bitrate.getBitrate();
        }

        @Override
        public void autoSwitchByStrategy(boolean needFindSuitableLine) {
            KLog.info(TAG, "autoSwitchByStrategy");
            Line autoSwitchLine = getAutoSwitchLine();
            int compatibleFlag = 0;
            if (autoSwitchLine != null) {

                // This early return keeps both the current bitrate and the current compatible
                // flag, and skips the list search below.
                if (StreamConfigHelper.getPullStreamReason() == HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM && mMultiLineData.getCurBitrate() != MultiLineConstant.INVALIDBITRATE) {
                    //异常拉流且已有当前码率时，沿用当前码率
                    autoSwitchLine.rate = mMultiLineData.getCurBitrate();
                    switchLine(autoSwitchLine, mMultiLineData.getCompatibleFlag(), needFindSuitableLine);
                    return;

                } else {
                    KLog.info(TAG, "search compatibleFlag");
                    LineInfo line = mMultiLineData.getLine(autoSwitchLine.id);
                    if (line != null) {
                        LineData lineData = line.getLineData();
                        if (lineData != null) {
                            List<MultiBitrateInfo> rateList = lineData.getBitrateInfoList();
                            if (!FP.empty(rateList)) {
                                // The compatible flag comes from the first entry whose bitrate
                                // equals the chosen rate; if the line, its data or a matching
                                // entry is missing, the flag stays 0.
                                for (MultiBitrateInfo rate : rateList) {
                                    if (autoSwitchLine.rate == rate.getBitrate()) {
                                        compatibleFlag = rate.getCompatibleFlag();
                                        KLog.info(TAG, "search compatibleFlag, find result:%s", rate.getCompatibleFlag());
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // A null line reaches switchLine as well, which then only logs.
            switchLine(autoSwitchLine, compatibleFlag, needFindSuitableLine);
        }

        /**
         * 切换线路
         * @param autoSwitchLine 线路信息
         * @param compatibleFlag 兼容标识
         */
        private void switchLine(Line autoSwitchLine, int compatibleFlag, boolean findSuitableRate) {
            // With no line chosen nothing is switched; the two branches differ only in what they
            // log, depending on whether any lines exist.
            if (autoSwitchLine == null && mMultiLineData.getSize() > 0) {
                KLog.info(TAG, "switchLine null line, current line = %d, current bitrate = %d", mMultiLineData.getCurIndex(), mMultiLineData.getCurBitrate());
            } else if (autoSwitchLine != null) {
                KLog.info(TAG, "autoSwitchLine lineIndex=%d, rate=%d, compatibleFlag=%s", autoSwitchLine.id, autoSwitchLine.rate, compatibleFlag);
                mMultiLineAdapter.realSwitchLineTo(autoSwitchLine.id, autoSwitchLine.rate, compatibleFlag, true, findSuitableRate);
            } else {
                KLog.info(TAG, "switchLine line is null or switchToUnReadyYYLine");
            }
        }

        /**
         * 获取自动切换的线路
         * @return 返回线路
         */
        private Line getAutoSwitchLine() {
            // No line is chosen when the data holds no lines or has no default select line.
            if (mMultiLineData.getSize() <= 0) {
                return null;
            }
            int defaultSelectLineIndex = mMultiLineData.getDefaultSelectLine();
            if (defaultSelectLineIndex == MultiLineConstant.INVALIDLINE) {
                KLog.error(TAG, "defaultSelectLineIndex=%d", defaultSelectLineIndex);
                return null;
            }
            // The rate starts at the server default bitrate and is replaced when findSuitableRates
            // finds one. If the default line has no bitrate list, the raw default, possibly
            // negative, is kept.
            Line line = new Line(defaultSelectLineIndex, StreamConfigHelper.getServerLiveDefaultBitrate());
            KLog.info(TAG, "findSuitableLine lineIndex=%d, rate=%s", line.id, line.rate);
            int suitableRate = findSuitableRates(line.id);
            if (suitableRate != MultiLineConstant.INVALIDBITRATE) {
                line.rate = suitableRate;
            }
            return line;
        }

        /**
         * 找到基准码率，负数按 0 处理
         */
        private int findBasicBitrate(int bitrate) {
            // For example, a default of -1 becomes 0, so the first list pass then matches an entry
            // of 0 or the original bitrate.
            int basicBitrate = bitrate;
            if (bitrate < 0) {
                basicBitrate = 0;
            }
            return basicBitrate;
        }

        class Line {
            protected Line(int line, int rate) {
                this.id = line;
                this.rate = rate;
            }

            protected final int id;
            /**
             * rate is not final because getAutoSwitchLine and the exception-pull branch overwrite
             * it after construction.
             */
            protected int rate;
        }


    }
}
