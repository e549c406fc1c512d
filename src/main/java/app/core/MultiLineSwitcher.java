/*
 * Chooses a stream line and bitrate for multi-line live playback and hands them to the player
 * module. autoSwitch starts from the data's default line, refines its bitrate through
 * findBitrateForLine, looks up the compatible flag of the matching bitrate entry, then calls
 * player.realSwitchLine. On an exception-driven pull with a cached current bitrate, it reuses the
 * cached bitrate and compatible flag instead. The outer class's public methods delegate to the one
 * strategy built in the constructor, and every decision reads shared state from multiLineData and
 * MultiLineConfig.
 */
package app.core;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.impl.multiline.data.MultiLineData;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.sdk.api.HYConstant;

import java.util.List;
import com.dallevex.nftv.player.live.api.line.LineData;
import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.multiline.MultiLineConstant;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;

public class MultiLineSwitcher {
    /**
     * Fixed at construction to a DefaultSwitchStrategy; the three delegating methods at the end of
     * the class all go through it.
     */
    public final SwitchStrategy strategy;

    public interface SwitchStrategy {
        int selectBitrate(boolean supportHEVC, MultiBitrateInfo bitRateInfo);

        int findBitrateForLine(int lineIndex);

        void autoSwitch(boolean isPlayActivity);
    }

    public final MultiLineData multiLineData;
    public final MultiLineModule player;

    public MultiLineSwitcher(MultiLineData multiLineData, MultiLineModule player) {
        this.multiLineData = multiLineData;
        this.player = player;
        
        strategy = new DefaultSwitchStrategy();
    }

    /**
     * Inner class, so it reads multiLineData and player from the enclosing switcher rather than
     * holding its own copies.
     */
    public class DefaultSwitchStrategy implements SwitchStrategy {

        @Override
        public int selectBitrate(boolean supportHEVC, MultiBitrateInfo bitRateInfo) {
            // The HEVC flag is ignored here; the entry's own bitrate is returned unchanged, which
            // also decides the fallback in pickBitrateFromList.
            return bitRateInfo.getBitrate();
        }
        
        @Override
        public int findBitrateForLine(int lineIndex) {
            List<LineInfo> lineInfoList = multiLineData.getLines();
            // The server default bitrate is the target to match, while the config default is
            // passed on as the value that a bitrate of 0 or an original-rate entry is treated as
            // equal to.
            int defaultBitrate = StreamConfigHelper.getServerLiveDefaultBitrate();
            int totalBitrate = MultiLineConfig.getInstance().getDefaultBitrate();
            int chooseBitrate = MultiLineConstant.INVALIDBITRATE;

            for (LineInfo lineInfo : lineInfoList) {
                // Only a line that matches and has a non-empty bitrate list stops the scan; if
                // none does, the result stays INVALIDBITRATE.
                if (lineInfo.getLineIndex() == lineIndex) {//找到对应的线路 根据码率和默认码率挑选码率
                    if (!FP.empty(lineInfo.getLineData().getBitrateInfoList())) {
                        // A positive room bitrate limit switches from target matching to picking
                        // the highest bitrate the config supports.
                        if (MultiLineConfig.getInstance().getRoomBitrateLimit() > 0) {
                            chooseBitrate = pickHighestSupported(lineInfo);
                        } else {
                            // 选择默认的比特率
                            chooseBitrate = pickBitrateFromList(lineInfo, clampIndex(defaultBitrate), totalBitrate);
                        }
                        break;
                    }
                }
            }
            KLog.info("[KWMultiLineModule]SWITCHER", "findSuitableLineAndRate lineIndex=%d, bitrate=%d, defaultBitrate=%d, originalBitrate=%s", lineIndex, chooseBitrate, defaultBitrate, totalBitrate);
            return chooseBitrate;
        }
        

        @Override
        public void autoSwitch(boolean isInfoFixInvoke) {
            KLog.info("[KWMultiLineModule]SWITCHER", "autoSwitchByStrategy");

            SelectedLine selectedLine = buildDefaultSelection();
            int compatibleFlag = 0;
            if (selectedLine != null) {//这里决定码率 compatibleFlag 和 line
                // Reusing the cached bitrate also skips the compatible-flag search, so the stored
                // flag must belong to that cached bitrate.
                if (StreamConfigHelper.getPullStreamReason() == HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM//非主动触发多线路切换，需要使用缓存的码率
                                && multiLineData.getCurBitrate() != MultiLineConstant.INVALIDBITRATE) {
                    selectedLine.bitrate = multiLineData.getCurBitrate();
                    switchLine(selectedLine, multiLineData.getCompatibleFlag(), isInfoFixInvoke);
                    return;
                } 

                KLog.info("[KWMultiLineModule]SWITCHER", "search compatibleFlag");
                // The flag is taken from the first entry whose bitrate equals the chosen bitrate;
                // with no such entry, or no line or list, it stays 0.
                LineInfo lineInfo = multiLineData.getLine(selectedLine.lineIndex);
                if (lineInfo != null) {
                    LineData lineMeta = lineInfo.getLineData();
                    if (lineMeta != null) {
                        List<MultiBitrateInfo> bitrateInfoList = lineMeta.getBitrateInfoList();
                        if (!FP.empty(bitrateInfoList)) {
                            for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
                                if (selectedLine.bitrate == bitrateInfo.getBitrate()) {
                                    compatibleFlag = bitrateInfo.getCompatibleFlag();
                                    KLog.info("[KWMultiLineModule]SWITCHER", "search compatibleFlag, find result:%s", bitrateInfo.getCompatibleFlag());
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // A null selection also reaches here with flag 0; switchLine then only logs and
            // returns.
            switchLine(selectedLine, compatibleFlag, isInfoFixInvoke);
        }
        
        /**
         * Negative values become 0, which pickBitrateFromList treats like the original-rate
         * target.
         */
        public final int clampIndex(int value) {
            return value < 0 ? 0 : value;
        }

        public class SelectedLine {
            public final int lineIndex;
            public int bitrate;

            public SelectedLine(int lineIndex, int bitrate) {
                this.lineIndex = lineIndex;
                this.bitrate = bitrate;
            }
        }

        /**
         * Three passes in list order. For list [0, 4000, 2000, 1200]: target 2000 returns 2000 in
         * pass one; target 1500 has no exact match, so pass two returns 1200, the first non-zero
         * entry not above it, not the largest; target 500 falls to the last entry, 1200, via
         * selectBitrate.
         */
        public final int pickBitrateFromList(LineInfo lineInfo, int targetBitrate, int totalBitrate) {
            int chooseBitrate = 0;
            List<MultiBitrateInfo> bitrateInfoList = lineInfo.getLineData().getBitrateInfoList();
            int size = bitrateInfoList.size();

            // 1. 找精确匹配（优先匹配当前码率或原码率）
            for (int i = 0; i < size; i++) {
                MultiBitrateInfo bitrateInfo = ListSafeOps.get(bitrateInfoList, i, null);
                if (bitrateInfo == null) {
                    continue;
                }

                // A target of 0 or equal to totalBitrate accepts an entry of either 0 or
                // totalBitrate, so both forms of the original rate match each other.
                if (targetBitrate == 0 || targetBitrate == totalBitrate) {
                    if (bitrateInfo.getBitrate() == 0 || bitrateInfo.getBitrate() == totalBitrate) {
                        return bitrateInfo.getBitrate();
                    }
                } else {
                    if (targetBitrate == bitrateInfo.getBitrate()) {
                        return bitrateInfo.getBitrate();
                    }
                }
            }

            // 2. 如果没精确匹配，找第一个不大于目标的码率
            for (int j = 0; j < size; j++) {
                MultiBitrateInfo bitrateInfo = ListSafeOps.get(bitrateInfoList, j, null);
                if (bitrateInfo != null && bitrateInfo.getBitrate() != 0 && bitrateInfo.getBitrate() <= targetBitrate) {
                    return bitrateInfo.getBitrate();
                }
            }

            // 3. 如果还是没找到，选最后一档码率
            MultiBitrateInfo lastBitrate = ListSafeOps.get(bitrateInfoList, bitrateInfoList.size() - 1, null);
            // If the last-entry lookup yields null, the result stays 0 rather than INVALIDBITRATE.
            if (lastBitrate != null) {
                chooseBitrate = selectBitrate(lineInfo.getLineData().isSupportHEVC(), lastBitrate);
            }

            return chooseBitrate;
        }

        /**
         * Returns null when there are no lines or the default line index is INVALIDLINE; otherwise
         * starts from the server default bitrate.
         */
        public final SelectedLine buildDefaultSelection() {
            if (multiLineData.getSize() <= 0) {
                return null;
            }

            int lineIndex = multiLineData.getDefaultSelectLine();
            if (lineIndex == MultiLineConstant.INVALIDLINE) {
                KLog.error("[KWMultiLineModule]SWITCHER", "defaultSelectLineIndex=%d", lineIndex);
                return null;
            }

            SelectedLine selectedLine = new SelectedLine(lineIndex, StreamConfigHelper.getServerLiveDefaultBitrate());
            KLog.info("[KWMultiLineModule]SWITCHER", "findSuitableLine lineIndex=%d, rate=%s", selectedLine.lineIndex, selectedLine.bitrate);

            // An INVALIDBITRATE result keeps the server default bitrate already stored in the
            // selection.
            int suitableBitrate = findBitrateForLine(selectedLine.lineIndex);
            if (suitableBitrate != MultiLineConstant.INVALIDBITRATE) {
                selectedLine.bitrate = suitableBitrate;
            }
            return selectedLine;
        }

        public final void switchLine(SelectedLine selectedLine, int compatibleFlag, boolean isInfoInvoke) {
            // Both null checks only log and return; they differ in which message is written,
            // depending on whether any lines exist.
            if (selectedLine == null && multiLineData.getSize() > 0) {
                // 容错
                KLog.info("[KWMultiLineModule]SWITCHER", "switchLine null line, current line = %d, current bitrate = %d",
                                multiLineData.getCurIndex(), multiLineData.getCurBitrate());
                return;
            }

            if (selectedLine == null) {
                KLog.info("[KWMultiLineModule]SWITCHER", "switchLine line is null or switchToUnReadyYYLine");
                return;
            }

            KLog.info("[KWMultiLineModule]SWITCHER", "autoSwitchLine lineIndex=%d, rate=%d, compatibleFlag=%s",
                            selectedLine.lineIndex, selectedLine.bitrate, compatibleFlag);

            // The selection's line, bitrate and flag pass straight through, along with the
            // caller's invoke flag.
            player.realSwitchLine(selectedLine.lineIndex, selectedLine.bitrate,
                            compatibleFlag, true, isInfoInvoke);
        }

        /**
         * Among non-null entries the config supports, keeps the one with the greatest effective
         * bitrate, with the first winning ties. For [0, 4000, 2000] with a config default of 8000,
         * entry 0 wins because it counts as 8000, and 0 is returned.
         */
        public final int pickHighestSupported(LineInfo line) {
            List<MultiBitrateInfo> bitrates = line.getLineData().getBitrateInfoList();
            MultiBitrateInfo bestBitrate = null;
            int bestEffective = -1;

            for (MultiBitrateInfo bitrate : bitrates) {
                if (bitrate == null) {
                    continue;
                }
                if (!MultiLineConfig.getInstance().isBitrateSupported(bitrate.getBitrate())) {
                    continue;
                }

                int effective = effectiveBitrate(bitrate);
                if (bestBitrate == null || effective > bestEffective) {
                    bestBitrate = bitrate;
                    bestEffective = effective;
                }
            }

            if (bestBitrate != null) {
                return bestBitrate.getBitrate();
            }

            // With no supported entry, falls back to the last entry's bitrate, or INVALIDBITRATE
            // if that lookup yields null.
            MultiBitrateInfo lastBitrate = ListSafeOps.get(bitrates, bitrates.size() - 1, null);
            return lastBitrate != null ? lastBitrate.getBitrate() : MultiLineConstant.INVALIDBITRATE;
        }

        public final int effectiveBitrate(MultiBitrateInfo bitrate) {
            // A bitrate of 0 is ranked as the config default, so it compares against real rates
            // instead of losing to all of them.
            return bitrate.getBitrate() == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : bitrate.getBitrate();
        }
    }

    public void autoSwitch(boolean isPlayActivity) {
        strategy.autoSwitch(isPlayActivity);
    }

    public int selectBitrate(boolean supportHEVC, MultiBitrateInfo bitrateInfo) {
        return strategy.selectBitrate(supportHEVC, bitrateInfo);
    }

    public int findBitrateForLine(int lineIndex) {
        return strategy.findBitrateForLine(lineIndex);
    }
}
