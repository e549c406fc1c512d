/*
 * Holds the multi-line stream state for a live room: the built lines (one shared HYLine plus
 * CDNLines), per-line priority weights, the chosen line index and bitrate, and the URL fields
 * derived from that choice. setMultiLineInfo clears the old line data, filters the server bitrate
 * list, builds the lines, picks a default line by weighted random choice and sorts the lines by
 * index. saveCurLineInfo then records the chosen line and bitrate, caches them for user-made
 * choices, and refreshes the title, H265 flag, stream name and URLs from the matching line. The
 * line collections are guarded by synchronized methods on this object, and mLines and
 * mDefaultLineRate are also synchronized wrappers.
 */
package com.duowan.kiwi.live.multiline.data;

import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.ECompatibleFlag;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.CurrentLiveInfo;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.model.MultiLineInfo;
import com.duowan.kiwi.live.model.MultiLiveInfo;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.live.multiline.module.lineinfo.CDNLine;
import com.duowan.kiwi.live.multiline.module.lineinfo.HYLine;
import com.duowan.kiwi.live.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.kiwi.player.LiveOMXConfig;
import com.dallevex.mtp.utils.FP;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MultiLineData {
    private static final String TAG = "[KWMultiLineModule]LINEDATA";

    /**
     * Bitrate of the current selection, INVALIDBITRATE until saveCurLineInfo runs; a value of 0 is
     * treated throughout as the original-quality entry.
     */
    private int mCurBitrate = MultiLineConstant.INVALIDBITRATE;// 码率
    private int mCurIndex = MultiLineConstant.INVALIDLINE;// 片源
    /**
     * Written only by composeLineInfo and not reset by clearData, so it keeps the last computed
     * value until new line info is composed.
     */
    private int mDefaultSelectLine = MultiLineConstant.INVALIDLINE;
    private String mCurBitrateTitle = "";
    private String mCurLineCdnType = "";
    /**
     * Stream name of the current entry in mLines; isCurrentIndexInList needs it to match, while
     * getStreamName returns mCdnStreamName instead.
     */
    private String mStreamName = "";
    private boolean mCurIsH265;

    //TV端直接使用的当前CDN线路地址字段
    private String mCdnFlvUrl = "";
    /**
     * Together with mCdnFlvUrl and mP2PFlvUrl, filled only from a CDNLine whose index equals the
     * current index, so they stay empty when the HY line is selected.
     */
    private String mCdnStreamName = "";
    private String mP2PFlvUrl = "";
    private HYLine mHYLine = new HYLine();
    private List<CDNLine> mCdnLines = new ArrayList<>();
    /**
     * Holds the HYLine and every built CDNLine, sorted by line index after composeLineInfo;
     * mDefaultLineRate maps each built line's index to its mobile priority weight.
     */
    private List<ABSLine> mLines = Collections.synchronizedList(new ArrayList<ABSLine>());
    private Map<Integer, Integer> mDefaultLineRate = Collections.synchronizedMap(new HashMap<Integer, Integer>());
    private CurrentLiveInfo mLiveInfo = new CurrentLiveInfo();

    public CurrentLiveInfo getLiveInfo() {
        return mLiveInfo;
    }

    /**
     * Resets the selection and line data but not mDefaultSelectLine or the TV URL fields, which
     * setCurrentLineInfo overwrites on the next save.
     */
    public void clearData() {
        clearLineData();
        mLiveInfo.reset();
        mCurBitrate = MultiLineConstant.INVALIDBITRATE;
        mCurIndex = MultiLineConstant.INVALIDLINE;
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;

    }

    public synchronized void clearLineData() {
        mHYLine.clearData();
        ListEx.clear(mCdnLines);
        ListEx.clear(mLines);
        MapEx.clear(mDefaultLineRate);
    }

    public synchronized void unInit() {
        clearData();
    }

    /**
     * True as soon as any line has line data with a non-empty bitrate list.
     */
    public synchronized boolean hasValidLine() {
        for (ABSLine line : mLines) {
            if (line.getLineData() != null && !FP.empty(line.getLineData().getBitrateInfoList())) {
                return true;
            }
        }
        return false;
    }

    private void setCurBitrate(int bitrate) {
        mCurBitrate = bitrate;
        KLog.info(TAG, "set curBitrate : %d", bitrate);
    }

    public int getCurBitrate() {
        return mCurBitrate;
    }

    private void setCurIndex(int lineIndex) {
        KLog.info(TAG, "setCurIndex(%d)", lineIndex);
        this.mCurIndex = lineIndex;
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    /**
     * Returns a copy so callers can iterate without holding this object's lock while lines are
     * rebuilt.
     */
    public synchronized List<ABSLine> getLines() {
        return new ArrayList<>(mLines);
    }

    /**
     * Only the first line whose index and stream name both match is examined; the answer is
     * whether that line still offers mCurBitrate, so a rebuilt list that dropped the bitrate
     * yields false.
     */
    public synchronized boolean isCurrentIndexInList() {
        if (FP.empty(mLines)) {
            KLog.info(TAG, "FP.empty(lines)");
            return false;
        } else {
            for (ABSLine line : mLines) {
                if (line.getLineIndex() == mCurIndex && mStreamName.equals(line.getStreamName())) {
                    for (MultiBitrateInfo info : line.getLineData().getBitrateInfoList()) {
                        if (info.hasBitrate(mCurBitrate)) {
                            KLog.info(TAG, "lines contain current lineId=%d", mCurIndex);
                            return true;
                        }
                    }
                    return false;
                }
            }
            return false;
        }
    }

    public synchronized int getSize() {
        return mLines.size();
    }

    public HYLine getHYLine() {
        return mHYLine;
    }

    /**
     * Unlike getLines, this returns the internal list itself, not a copy.
     */
    public List<CDNLine> getCdnLines() {
        return mCdnLines;
    }

    /**
     * 遍历 line 以获取正常的码率的 line
     *
     * @return line
     */
    public synchronized ABSLine getNormalBitrates() {
        for (ABSLine line : mLines) {
            if (!FP.empty(line.getLineData().getBitrateInfoList())) {
                return line;
            }
        }
        return null;
    }

    /**
     * Linear search by line index; null when the list is empty or no line matches.
     */
    public synchronized ABSLine getLine(int lineIndex) {
        if (!FP.empty(mLines)) {
            for (ABSLine line : mLines) {
                if (line.getLineIndex() == lineIndex) {
                    return line;
                }
            }
        }
        return null;
    }

    public int getDefaultSelectLine() {
        return mDefaultSelectLine;
    }

    /**
     * 设置多线路信息
     * 
     * @param multiLiveInfo MultiLiveInfo
     */
    public void setMultiLineInfo(MultiLiveInfo multiLiveInfo, boolean isAutoChange) {
        clearLineData();
        if (multiLiveInfo != null && !FP.empty(multiLiveInfo.getMultiLineList())) {
            initMultiLineInfo(multiLiveInfo, isAutoChange);
        }
    }

    public void saveCurLineInfo(int lineId, int bitrate, boolean isAutoChange) {
        mLiveInfo.setHardDecode(LiveOMXConfig.getConfig().isSwitchOn());
        mLiveInfo.setIPSourceType(MultiLineConfig.getInstance().getIPSourceType());

        // Index and bitrate must be set before setCurrentLineInfo, which reads both to find the
        // matching line and bitrate entry.
        setCurBitrate(bitrate);
        setCurIndex(lineId);

        // Only choices not made automatically are written to MultiRateDataCache.
        if (!isAutoChange) {

            MultiRateDataCache.getInstance().setLineIndex(lineId);
            MultiRateDataCache.getInstance().setBitrate(bitrate);
            // Bitrate 0 selects the original-quality entry, so the configured original bitrate is
            // cached alongside it.
            if(bitrate ==0) {
                MultiRateDataCache.getInstance().setOriginalBitrate(MultiLineConfig.getInstance().getOriginalBitrate());
            }
        }

        setCurrentLineInfo(isAutoChange);
        KLog.info(TAG, "saveCurLineInfo (id, bit, autoChange) (%d,%d,%b)", lineId, bitrate, isAutoChange);
    }

    public String getCurrentBitrateTitle() {
        return mCurBitrateTitle;
    }

    public boolean isCurrentLineH265() {
        return mCurIsH265;
    }

    public String getCdnFlvUrl() {
        return mCdnFlvUrl;
    }

    public String getStreamName() {
        return mCdnStreamName;
    }

    /**
     * Resets the derived fields, then fills them from the first line with the current index and,
     * within it, the first bitrate entry for which hasBitrate(mCurBitrate) holds. With && binding
     * tighter than ||, the entry counts as H265 when its HEVC bitrate equals the current one and
     * is non-negative, or when isH265() is set: current 2000 with HEVC 2000 gives true, while
     * current -1 with HEVC -1 gives false unless isH265() holds.
     */
    private synchronized void setCurrentLineInfo(boolean isAutoChange) {
        //初始化字段值
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;

        if (!FP.empty(mLines)) {
            for (ABSLine line : mLines) {
                if (line.getLineIndex() == getCurIndex()) {
                    mCurLineCdnType = line.getLineData().getCdnType();
                    mStreamName = line.getStreamName();
                    mLiveInfo.setStreamName(mStreamName);
                    List<MultiBitrateInfo> lineBitrateInfoList = line.getLineData().getBitrateInfoList();
                    if (lineBitrateInfoList != null) {
                        for (MultiBitrateInfo info : lineBitrateInfoList) {
                            if (info.hasBitrate(mCurBitrate)) {
                                // For user choices the cache is overwritten with the matched
                                // entry's own getBitrate() value.
                                if (!isAutoChange) {
                                    MultiRateDataCache.getInstance().setBitrate(info.getBitrate());
                                }
                                mCurBitrateTitle = info.getDisplayName();
                                if (info.getHEVCBitRate() == getCurBitrate() && info.getHEVCBitRate() >= 0 || info.isH265()) {
                                    mCurIsH265 = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        // HYLine is never added to mCdnLines, so these URLs are found only for CDN line indexes.
        mP2PFlvUrl = "";
        mCdnFlvUrl = "";
        mCdnStreamName = "";
        if (!FP.empty(mCdnLines)) {
            for (CDNLine line : mCdnLines) {
                if (line.getLineIndex() == getCurIndex()) {
                    mP2PFlvUrl = line.getP2pUrl();
                    mCdnFlvUrl = line.getFlvUrl();
                    mCdnStreamName = line.getStreamName();
                    KLog.info(TAG,
                            "setFlvUrlForTV mP2PFlvUrl=%s, flvUrl=%s, mCdnStreamName=%s,mIsSupportP2P=%b",
                            mP2PFlvUrl, mCdnFlvUrl, mCdnStreamName, line.getIsP2pMode());
                    break;
                }
            }
        } else {
            KLog.info(TAG, "mCdnLines is empty");
        }
    }

    /**
     * Lines with a negative mobile priority rate are skipped entirely. Index 4 with CDN type
     * "HUYA" becomes the shared mHYLine and gets the full filtered list. Other lines become
     * CDNLines: single-stream lines (isMultiStream 0) keep only bitrate-0 entries and are dropped
     * when none exists, while multi-stream lines get the whole list. A weight is stored only for
     * lines actually added, so the default choice is always among built lines.
     */
    private synchronized void initMultiLineInfo(MultiLiveInfo info, boolean isAutoChange) {
        List<MultiBitrateInfo> lineBitrateInfoList = new ArrayList<>();
        int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
        boolean isContainOriginal = filterBitrate(info.getBitrateList(), lineBitrateInfoList);
        for (MultiLineInfo lineInfo : info.getMultiLineList()) {
            if (lineInfo.getMobilePriorityRate() >= 0) {
                if (lineInfo.getLineIndex() == 4 &&
                        lineInfo.getCdnType().compareTo("HUYA") == 0) {
                    mHYLine.initData(info.getPresenterUid(), info.getChannelId(), info.getSubChannelId(), lineInfo,
                            lineBitrateInfoList, defaultBitrate);
                    MapEx.put(mDefaultLineRate, lineInfo.getLineIndex(), lineInfo.getMobilePriorityRate());
                    ListEx.add(mLines, mHYLine);
                } else {
                    List<MultiBitrateInfo> currentLineBitrateList = new ArrayList<>();
                    if (lineInfo.getIsMultiStream() == 0) {
                        KLog.info(TAG, "CDNLine index=%d hasOriginalBitrate=%b, not support MultiRate",
                                lineInfo.getLineIndex(), isContainOriginal);
                        if (!isContainOriginal) {
                            continue;
                        }
                        Iterator<MultiBitrateInfo> iterator = ListEx.iterator(lineBitrateInfoList);
                        if (iterator != null) {
                            while (iterator.hasNext()) {
                                MultiBitrateInfo bitrateInfo = iterator.next();
                                if (bitrateInfo.getBitrate() == 0) {
                                    ListEx.add(currentLineBitrateList, bitrateInfo);
                                }
                            }
                        }
                    } else {
                        ListEx.addAll(currentLineBitrateList, lineBitrateInfoList);
                    }

                    if (FP.empty(currentLineBitrateList)) {
                        continue;
                    }

                    CDNLine line = new CDNLine(info.getHashPolicy());
                    line.initData(info.getPresenterUid(), info.getChannelId(), info.getSubChannelId(), lineInfo,
                            currentLineBitrateList, defaultBitrate);

                    ListEx.add(mCdnLines, line);
                    MapEx.put(mDefaultLineRate, lineInfo.getLineIndex(), lineInfo.getMobilePriorityRate());
                    ListEx.add(mLines, line);

                    // IP lists are keyed by URL plus stream name, once for FLV and once for P2P;
                    // type 2 marks an automatic change and 1 a manual one.
                    int type = isAutoChange ? 2 : 1;
                    MultiLineConfig.getInstance().putIpList(type, line.getFlvUrl() + line.getStreamName(), lineInfo.getFlvIPList());
                    MultiLineConfig.getInstance().putIpList(type, line.getP2pUrl() + line.getStreamName(), lineInfo.getP2PIPList());
                }
            }
        }

        composeLineInfo();
    }

    /**
     * 初始化码率列表, H265码率、禁用的码率、不兼容的码率、超标的码率，均全部过滤
     *
     * @param info    info
     * @param destory 过滤后的码率列表
     * @return 是否有原画质码率
     */
    private boolean filterBitrate(List<MultiBitrateInfo> info, List<MultiBitrateInfo> destory) {
        boolean isContainOriginal = false;
        if (info != null) {
            for (MultiBitrateInfo bitrateInfo : info) {
                boolean isH265 = isH265(bitrateInfo.getCodecType());
                bitrateInfo.setIsH265(isH265);
                if (isH265) {
                    KLog.error(TAG, "===tv don't support h265, filter it!");
                    continue;
                }
                if (isDisable(bitrateInfo.getCompatibleFlag())) {
                    continue;
                }

                if (MultiLineConfig.getInstance().isLessThanMaxBitrate(bitrateInfo.getBitrate()) || info.size() == 1) {
                    boolean isIncompatible = isIncompatible(bitrateInfo.getCompatibleFlag());
                    boolean isCompatible = MultiLineConfig.getInstance().isCompatible(bitrateInfo.getBitrate()) || info.size() == 1;
                    if (isIncompatible && !isCompatible) {
                        continue;
                    }
                    destory.add(bitrateInfo);
                    if (bitrateInfo.getBitrate() == 0) {
                        isContainOriginal = true;
                    }
                }
            }
        }
        return isContainOriginal;
    }

    /**
     * 判断该码率是否为H265编码
     *
     * @param codecType codecType
     * @return 是否
     */
    public boolean isH265(int codecType) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        return codecType == ECodecType.INTEL_H265.value() ||
                codecType == ECodecType.NV_H265.value() ||
                codecType == ECodecType.X265.value();
    }

    /**
     * 判断该码率是否不兼容TV端
     *
     * @param flag 码率的兼容标志位
     * @return 是否不兼容
     */
    private boolean isIncompatible(int flag) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        // Tests the performance-required bit of the flag; any set bit gives a positive result.
        return (flag & ECompatibleFlag.ECompatibleFlag_PerformanceRequired.value()) > 0;
    }

    /**
     * 判断该码率是否在服务端禁用标志位
     *
     * @param flag flag
     * @return 是否禁用
     */
    private boolean isDisable(int flag) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        // Tests the disable bit; like the other checks it is bypassed when filtering is disabled
        // by config.
        return (flag & ECompatibleFlag.ECompatibleFlag_Disable.value()) > 0;
    }

    /**
     * 选择默认片源并按线路序号排序。
     */
    private void composeLineInfo() {
        // The default line is picked before sorting, so the no-weight fallback takes the first
        // line in insertion order, not the smallest index.
        mDefaultSelectLine = setDefaultSelectLine();
        if (FP.size(mLines) > 1) {
            Collections.sort(mLines, new Comparator<ABSLine>() {
                @Override
                public int compare(ABSLine lhs, ABSLine rhs) {// 根据线路序号排序
                    // Subtraction gives ascending order by line index.
                    return lhs.getLineIndex() - rhs.getLineIndex();
                }
            });
        }
        KLog.info(TAG, "composeLineInfo, lineCount=%d, defaultLineIndex=%d", mLines.size(), mDefaultSelectLine);
    }

    /**
     * 根据优先级和权重决定默认片源
     */
    private synchronized int setDefaultSelectLine() {
        int total = 0;
        Collection<Integer> values = MapEx.values(mDefaultLineRate);
        if (values != null) {
            for (Integer value : values) {
                total += value;
            }
        }

        // A total of zero or less falls back to the first line, or to INVALIDLINE when there are
        // no lines.
        if (total <= 0) {//没有权重时使用第一个片源
            if (mLines.size() > 0) {
                ABSLine line = ListEx.get(mLines, 0, null);
                if (line != null) {
                    return line.getLineIndex();
                }
            }
        } else {
            Random random = new Random();
            // nextInt(total) gives 0..total-1, so adding 1 makes the range 1..total to match the
            // half-open (rate, rate + weight] intervals below.
            int rnd = random.nextInt(total) + 1;

            Set<Map.Entry<Integer, Integer>> entrys = MapEx.entrySet(mDefaultLineRate);
            if (entrys != null) {
                int rate = 0;
                for (Map.Entry<Integer, Integer> entry : entrys) {
                    if (rate < rnd && rnd <= entry.getValue() + rate) {
                        return entry.getKey();
                    }
                    rate += entry.getValue();
                }
            }

            if (mLines.size() > 0) {//兜底方案
                ABSLine line = ListEx.get(mLines, 0, null);
                if (line != null) {
                    return line.getLineIndex();
                }
            }
        }

        return MultiLineConstant.INVALIDLINE;
    }

}
