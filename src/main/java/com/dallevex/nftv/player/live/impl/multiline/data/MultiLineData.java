/*
 * Builds and holds a room's playable line list from a MultiLineInfo, then tracks which line and
 * bitrate are current. setMultiLineInfo clears the old state and, for non-empty input, runs
 * initMultiLineInfo. That method filters each group's bitrate tiers through filterBitrate, puts
 * the group with line index 4 and CDN type "HUYA" into the shared mHYLine, and wraps every other
 * kept group in a new CdnLine. It also records each line's priority rate, and composeLineInfo then
 * picks a weighted-random default line and sorts the lines. Later, saveCurLineInfo stores the
 * chosen index and bitrate and copies the stream name, title, codec and URLs from the matching
 * line into the fields the getters read. The MultiLineConfig singleton is written as a side
 * effect: the room minimum bitrate and per-URL IP lists.
 */
package com.dallevex.nftv.player.live.impl.multiline.data;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.player.live.impl.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.sdk.api.HYConstant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.StreamConfigHelper;
import app.core.CdnLine;
import app.core.CompatibleFlag;
import app.core.HuyaLineModule;
import com.dallevex.nftv.player.live.api.multiline.MultiLineConstant;
import app.core.LineInfo;
import app.core.LiveInfo2;
import app.core.ListSafeOps;
import app.core.MathUtils3;
import app.core.MultiLineInfo;
import app.core.MultiLineModule;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.VideoCodec;

public class MultiLineData {
    public static final String TAG = "[KWMultiLineModule]LINEDATA";
    /**
     * Taken only from the current CdnLine's P2P mode in setCurrentLineInfo, and false when no CDN
     * line matches mCurIndex.
     */
    public boolean mIsSupportP2P;
    /**
     * Line index drawn by setDefaultSelectLine on each rebuild; clearLineData does not reset it.
     */
    public int mDefaultSelectLine = MultiLineConstant.INVALIDLINE;
    public int mCurBitrate = MultiLineConstant.INVALIDBITRATE;
    public int mCompatibleFlag = MultiLineConstant.INVALIDBITRATE;
    public String mCurBitrateTitle = "";
    public String mCurLineCdnType = "";
    public String mStreamName = "";
    /**
     * Set in setCurrentLineInfo from the tier that matches mCurBitrate on the current line.
     */
    public boolean mCurIsH265;
    public int mCurIndex = MultiLineConstant.INVALIDLINE;
    /**
     * These three URL fields are filled only from the CdnLine whose index equals mCurIndex.
     */
    public String mCdnFlvUrl = "";
    public String mCdnStreamName = "";
    public String mP2PFlvUrl = "";
    /**
     * One instance reused across rebuilds: clearLineData clears it and initMultiLineInfo
     * re-initialises it. It is added to mLines but never to mCdnLines.
     */
    public HuyaLineModule mHYLine;
    /**
     * Holds CDN lines only, while mLines holds both CDN lines and the HY line.
     */
    public List<CdnLine> mCdnLines;
    public List<LineInfo> mLines;
    /**
     * Maps each line index to its mobile priority rate, which is the weight used for the random
     * default-line draw.
     */
    public Map<Integer, Integer> mDefaultLineRate;
    public LiveInfo2 mLiveInfo;
    public final MultiLineModule multiLineAdapter;

    public MultiLineData(MultiLineModule multiLineAdapter) {
        this.multiLineAdapter = multiLineAdapter;
        mHYLine = new HuyaLineModule();
        mCdnLines = new ArrayList<>();
        // The wrappers lock single calls. Every loop over these collections in this class runs
        // inside a method synchronized on this instance.
        mLines = Collections.synchronizedList(new ArrayList<>());
        mDefaultLineRate = Collections.synchronizedMap(new HashMap<>());
        mLiveInfo = new LiveInfo2();
    }

    /**
     * Returns the smallest positive comparable bitrate over every tier of every group, including
     * groups that initMultiLineInfo later skips; an original tier (0) counts as the config
     * default. For example, tiers 0, 2000 and 500 with a default of 4000 compare as 4000, 2000 and
     * 500, so the result is 500. It returns 0 when no tier is positive.
     */
    private int calcRoomMinBitrate(MultiLineInfo multiLineInfo) {
        if (multiLineInfo == null || FP.empty(multiLineInfo.getMultiLineList())) {
            return 0;
        }
        int minBitrate = 0;
        for (com.dallevex.nftv.player.live.api.line.MultiLineInfo lineGroup : multiLineInfo.getMultiLineList()) {
            if (lineGroup == null || FP.empty(lineGroup.getBitrateList())) {
                continue;
            }
            for (MultiBitrateInfo bitrateInfo : lineGroup.getBitrateList()) {
                int cmpBitrate = getBitrateForCompare(bitrateInfo);
                if (cmpBitrate <= 0) {
                    continue;
                }
                // A minBitrate of 0 means nothing has been found yet, so the first positive value
                // seeds it.
                if (minBitrate <= 0 || cmpBitrate < minBitrate) {
                    minBitrate = cmpBitrate;
                }
            }
        }
        KLog.info(TAG, "calcRoomMinBitrate=%d", minBitrate);
        return minBitrate;
    }

    /**
     * 检查将要添加的码率档是否为重复的码率档
     */
    private boolean checkRepeat(MultiBitrateInfo target, List<MultiBitrateInfo> bitrateInfoList) {
        if (target == null) {
            return false;
        }

        if (FP.empty(bitrateInfoList)) {
            return false;
        }

        if (FP.size(bitrateInfoList) == 1) {
            return false;
        }

        if (isH265(target.getCodecType())) {
            return false;
        }

        for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
            if (isH265(bitrateInfo.getCodecType())) {
                // HEVC support is checked against the HEVC bitrate when it is non-negative, and
                // against the plain bitrate otherwise.
                if (MultiLineConfig.getInstance().isHevcSupported(bitrateInfo.getHEVCBitRate() >= 0 ? bitrateInfo.getHEVCBitRate() : bitrateInfo.getBitrate())) {
                    if (target.getDisplayName().equals(bitrateInfo.getDisplayName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 确定默认线路以及线路的排列方式，线路按照ID升序排列
     */
    private void composeLineInfo() {
        // The default is drawn before the sort. The draw walks mDefaultLineRate, and its fallback
        // walks mLines in insertion order.
        mDefaultSelectLine = setDefaultSelectLine();
        if (FP.size(mLines) > 1) {
            // Sorts ascending by line index, so callers of getLines see lines in index order.
            Collections.sort(mLines, (o1, o2) -> o1.getLineIndex() - o2.getLineIndex());
        }
        KLog.info(TAG, "composeLineInfo, lineCount=%d, defaultLineIndex=%d", mLines.size(), mDefaultSelectLine);
    }

    /**
     * 过滤线路可用的码率档，保存到saveBitrateInfoList
     *
     * @return 是否保留了原画（码率为0）档
     */
    private boolean filterBitrate(long pid, List<MultiBitrateInfo> oriBitrateInfoList, List<MultiBitrateInfo> saveBitrateInfoList, boolean isMultiCodecSupported) {
        boolean hasOriginalBitrate = false;
        if (oriBitrateInfoList != null) {
            // len drops only when a tier is removed by the disable, repeat or HDR checks, so len
            // == 1 forces a keep only if those removals came earlier in the list. For example, [A
            // disabled, B disabled, C] gives len 1 at C, but [C, A disabled, B disabled] gives len
            // 3 at C.
            int len = FP.size(oriBitrateInfoList);
            for (MultiBitrateInfo oriBitrateInfo : oriBitrateInfoList) {
                // H.265 or 兼容H.265
                boolean isH265 = isH265(oriBitrateInfo.getCodecType());
                oriBitrateInfo.setIsH265(isH265);
                // An H.265 tier with bitrate 0 is the original-quality stream itself encoded in
                // H.265.
                boolean h265AsMainBitrate = isH265 && oriBitrateInfo.getBitrate() == 0;
                // A tier counts as having an H.265 backup when its HEVC bitrate is non-negative
                // and the line group reports HEVC support.
                boolean isBackupBitrate = oriBitrateInfo.getHEVCBitRate() >= 0 && isMultiCodecSupported;

                oriBitrateInfo.setUseH65(h265AsMainBitrate || isBackupBitrate);
                boolean isHevcSupport = MultiLineConfig.getInstance().isHevcSupported(oriBitrateInfo.getHEVCBitRate() >= 0 ? oriBitrateInfo.getHEVCBitRate() : oriBitrateInfo.getBitrate());
                // H265New is true only when H.265 is wanted and the config reports support for
                // that bitrate; useH65 ignores device support.
                oriBitrateInfo.setH265New((h265AsMainBitrate || isBackupBitrate) && isHevcSupport);

                if ((h265AsMainBitrate || isBackupBitrate) && !isHevcSupport) {
                    KLog.error(TAG, "===tv don't support h265!!!");
                }

                // 排除主播禁用流码率档和重复码率档
                if (isDisable(oriBitrateInfo.getCompatibleFlag()) || checkRepeat(oriBitrateInfo, oriBitrateInfoList)) {
                    len--;
                    continue;
                }

                // Any non-zero compatible flag triggers an HDR query to the player component, and
                // a false answer drops the tier.
                if (checkHdr(oriBitrateInfo.getCompatibleFlag())) {
                    //check支持HDR
                    boolean hdrSupport = ServiceCenter.getService(ILivePlayerComponent.class).queryHDRSupport(pid, oriBitrateInfo.getBitrate(), oriBitrateInfo.getCompatibleFlag(),
                            false);

                    KLog.info(TAG, "check support hdr,pid=%s,bitrate=%s,compatibleFlag=%s,isH265=%s,resultt=%s", pid, oriBitrateInfo.getBitrate(), oriBitrateInfo.getCompatibleFlag(), false,
                            hdrSupport);
                    if (!hdrSupport) {
                        len--;
                        continue;
                    }
                }

                // 兼容bitrate的版本
                if (MultiLineConfig.getInstance().isDecodeBitrateSupported(oriBitrateInfo.getBitrate()) || (len == 1)) {
                    // isCompatible holds isIncompatible's result, so !isCompatible means the
                    // PERFORMANCE_REQUIRED bit is absent.
                    boolean isCompatible = isIncompatible(oriBitrateInfo.getCompatibleFlag());
                    boolean withinUpperLimit = MultiLineConfig.getInstance().isBitrateWithinHardLimit(oriBitrateInfo.getBitrate());
                    if (!isCompatible || withinUpperLimit || (len == 1)) {
                        saveBitrateInfoList.add(oriBitrateInfo);
                        if (oriBitrateInfo.getBitrate() == 0) {
                            hasOriginalBitrate = true;
                        }
                    }
                }
            }

            // 找到最小或者0的码率
            if (FP.empty(saveBitrateInfoList) && !FP.empty(oriBitrateInfoList)) {
                MultiBitrateInfo minBitrate = ListSafeOps.get(oriBitrateInfoList, 0, null);
                for (MultiBitrateInfo bitrateInfo : oriBitrateInfoList) {
                    if (getBitrateForCompare(minBitrate) > getBitrateForCompare(bitrateInfo)) {
                        minBitrate = bitrateInfo;
                    }
                }

                if (minBitrate != null) {
                    KLog.warn(TAG, "filterBitrate empty, fallback to min bitrate=%d", minBitrate.getBitrate());
                    saveBitrateInfoList.add(minBitrate);
                    if (minBitrate.getBitrate() == 0) {
                        hasOriginalBitrate = true;
                    }
                }
            }
        }
        return hasOriginalBitrate;
    }

    /**
     * Maps bitrate 0 (original quality) to the configured default so it can be ordered against
     * real bitrates; a null tier maps to 0.
     */
    private int getBitrateForCompare(MultiBitrateInfo bitrateInfo) {
        if (bitrateInfo == null) {
            return 0;
        }
        return bitrateInfo.getBitrate() == 0 ? MultiLineConfig.getInstance().getDefaultBitrate() : bitrateInfo.getBitrate();
    }

    /**
     * 初始化多线路数据
     */
    private synchronized void initMultiLineInfo(MultiLineInfo multiLineInfo, boolean isSupportP2P) {
        MultiLineConfig.getInstance().setRoomMinBitrate(calcRoomMinBitrate(multiLineInfo));
        for (com.dallevex.nftv.player.live.api.line.MultiLineInfo lineGroup : multiLineInfo.getMultiLineList()) {
            // A negative priority rate excludes the whole group, so it gets no line and no rate
            // entry.
            if (lineGroup.getMobilePriorityRate() < 0) {
                continue;
            }
            List<MultiBitrateInfo> lineBitrateInfoList = new ArrayList<>();
            boolean hasOriginalBitrate = filterBitrate(multiLineInfo.getPresenterUid(), lineGroup.getBitrateList(), lineBitrateInfoList, lineGroup.getIsHEVCSupport() == 1);
            // The HUYA line at index 4 is added even when its filtered tier list is empty, which
            // hasValidLine accounts for.
            if (lineGroup.getLineIndex() == 4 && lineGroup.getCdnType().compareTo("HUYA") == 0) {
                mHYLine.initData(multiLineInfo.getPresenterUid(), multiLineInfo.getChannelId(), multiLineInfo.getSubChannelId(), lineGroup, lineBitrateInfoList);
                SafeMaps.put(mDefaultLineRate, lineGroup.getLineIndex(), lineGroup.getMobilePriorityRate());
                ListSafeOps.add(mLines, mHYLine);
            } else {
                List<MultiBitrateInfo> bitrateInfoList = new ArrayList<>();
                // A line without multi-stream support keeps only its original (bitrate 0) tiers,
                // and is dropped when it has none.
                if (lineGroup.getIsMultiStream() == 0) {
                    KLog.info(TAG, "CDNLine index=%d hasOriginalBitrate=%b, not support MultiRate", lineGroup.getLineIndex(), hasOriginalBitrate);
                    if (!hasOriginalBitrate) {
                        continue;
                    }
                    final Iterator<MultiBitrateInfo> iterator = ListSafeOps.iterator(lineBitrateInfoList);
                    if (iterator != null) {
                        while (iterator.hasNext()) {
                            MultiBitrateInfo bitrateInfo = iterator.next();
                            if (bitrateInfo.getBitrate() == 0) {
                                ListSafeOps.add(bitrateInfoList, bitrateInfo);
                            }
                        }
                    }
                } else {
                    ListSafeOps.addAll(bitrateInfoList, lineBitrateInfoList);
                }
                // CDN lines with no tiers left are skipped, so they get no rate entry and can
                // never be drawn as default.
                if (FP.empty(bitrateInfoList)) {
                    continue;
                }

                CdnLine cdnLine = new CdnLine(multiLineAdapter, multiLineInfo.getHashPolicy());
                cdnLine.initData(multiLineInfo.getPresenterUid(), multiLineInfo.getChannelId(), multiLineInfo.getSubChannelId(), lineGroup, bitrateInfoList);
                ListSafeOps.add(mCdnLines, cdnLine);
                SafeMaps.put(mDefaultLineRate, lineGroup.getLineIndex(), lineGroup.getMobilePriorityRate());
                ListSafeOps.add(mLines, cdnLine);
                // IP lists are keyed by URL plus stream name, for both the FLV and P2P URLs, under
                // type 2 when P2P is supported and type 1 otherwise.
                MultiLineConfig.getInstance().putIpList(isSupportP2P ? 2
                        : 1, cdnLine.getFlvUrl2() + cdnLine.getStreamName(), lineGroup.getFlvIPList());
                MultiLineConfig.getInstance().putIpList(isSupportP2P ? 2
                        : 1, cdnLine.getP2pUrl2() + cdnLine.getStreamName(), lineGroup.getP2PIPList());
            }
        }
        // Runs only after every line and rate has been added, because the default draw needs the
        // full rate map.
        composeLineInfo();
    }

    /**
     * 是不是禁用码率
     * 1、 默认不禁用
     *
     * @return 是否禁用该线路/码率
     */
    private boolean isDisable(int compatibleFlag) {
        if (MultiLineConfig.getInstance().isNoLoginLimit()) {
            return false;
        }

        return (compatibleFlag & CompatibleFlag.DISABLE.getValue()) > 0;
    }


    /**
     * 是不是不兼容码率
     * 1、 默认兼容
     */
    private boolean isIncompatible(int codeCompatibleFlag) {
        if (MultiLineConfig.getInstance().isNoLoginLimit()) {
            return false;
        }

        return (codeCompatibleFlag & CompatibleFlag.PERFORMANCE_REQUIRED.getValue()) > 0;
    }

    /**
     * 检查码流是否需要查询HDR支持
     * 1、兼容标记不为0时需要查询
     */
    private boolean checkHdr(int codeCompatibleFlag) {
        return (codeCompatibleFlag) != 0;
    }


    /**
     * 是否是H265码率
     *
     * @return true: H265
     */
    public boolean isH265(int videoCodecCode) {
        if (MultiLineConfig.getInstance().isNoLoginLimit()) {
            return false;
        }

        return videoCodecCode == VideoCodec.H265_INTEL.getCode() ||
                videoCodecCode == VideoCodec.H265.getCode() ||
                videoCodecCode == VideoCodec.X265_MY.getCode();
    }

    private void setCurBitrate(int bit, int compatibleFlag) {
        mCurBitrate = bit;
        mCompatibleFlag = compatibleFlag;
        KLog.info(TAG, "set curBitrate : %d, compatibleFlag=%s", bit, compatibleFlag);
    }

    private void setCurIndex(int lineIndex) {
        KLog.info(TAG, "setCurIndex(%d)", lineIndex);
        mCurIndex = lineIndex;
    }

    /**
     * 将码率信息和流信息同步为播放信息
     */
    private synchronized void setCurrentLineInfo(boolean autoChange) {
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;
        if (!FP.empty(mLines)) {
            for (LineInfo lineInfo : mLines) {
                if (lineInfo.getLineIndex() == getCurIndex()) {
                    mCurLineCdnType = lineInfo.getLineData().getCdnType();
                    mStreamName = lineInfo.getStreamName();
                    mLiveInfo.setStreamName(mStreamName);
                    List<MultiBitrateInfo> bitrateInfoList = lineInfo.getLineData().getBitrateInfoList();
                    if (bitrateInfoList != null) {
                        for (MultiBitrateInfo bitrateInfo : bitrateInfoList) {
                            // The first tier whose bitrates include mCurBitrate supplies the title
                            // and codec.
                            if (bitrateInfo.hasBitrate(mCurBitrate)) {
                                mCurBitrateTitle = bitrateInfo.getDisplayName();
                                // The line counts as H.265 when the current bitrate equals the
                                // tier's non-negative HEVC bitrate, or when the tier itself is
                                // marked H.265.
                                if ((bitrateInfo.getHEVCBitRate() == getCurBitrate() && bitrateInfo.getHEVCBitRate() >= 0)
                                        || bitrateInfo.isH265()) {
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
        mP2PFlvUrl = "";
        mCdnFlvUrl = "";
        mCdnStreamName = "";
        mIsSupportP2P = false;

        // The URLs come only from mCdnLines, so when the HY line is current they stay empty and
        // P2P stays false.
        if (FP.empty(mCdnLines)) {
            KLog.info(TAG, "mCdnLines is empty");
            return;
        }

        for (CdnLine cdnLine : mCdnLines) {
            if (cdnLine.getLineIndex() == getCurIndex()) {
                mP2PFlvUrl = cdnLine.getP2pUrl2();
                mCdnFlvUrl = cdnLine.getFlvUrl2();
                mCdnStreamName = cdnLine.getStreamName();
                mIsSupportP2P = cdnLine.getIsP2pMode();

                KLog.info(TAG, "setFlvUrlForTV mP2PFlvUrl=%s, flvUrl=%s, mCdnStreamName=%s,mIsSupportP2P=%b", mP2PFlvUrl, mCdnFlvUrl, mCdnStreamName, cdnLine.getIsP2pMode());
                break;
            }
        }
    }

    private synchronized int setDefaultSelectLine() {
        if (ListSafeOps.empty(mLines)) {
            KLog.info(TAG, "setDefaultSelectLine, mLines is empty");
            return MultiLineConstant.INVALIDLINE;
        }

        Collection<Integer> rateIterable = SafeMaps.values(mDefaultLineRate);
        int priorityRateTotal = 0;
        if (rateIterable != null) {
            for (Integer rate : rateIterable) {
                priorityRateTotal += rate;
            }

            // When every rate is 0, each is set to 100 / count (three lines give 33 each), but the
            // total stays 0. The draw then uses 1..100, so a draw of 100 matches nothing here and
            // falls through to the fallback.
            if (priorityRateTotal == 0) {
                KLog.info(TAG, "priorityRateTotal=0");
                int rate = 100 / MathUtils3.max(FP.size(rateIterable), 1);
                Set<Map.Entry<Integer, Integer>> entries = SafeMaps.entrySet(mDefaultLineRate);
                if (entries != null) {
                    for (Map.Entry<Integer, Integer> entry : entries) {
                        entry.setValue(rate);
                    }
                }
            }
        }

        int randomNum = new Random().nextInt(priorityRateTotal > 0 ? priorityRateTotal : 100) + 1;
        KLog.info(TAG, "randomNum:%s", randomNum);
        int selectLine = -1;
        Set<Map.Entry<Integer, Integer>> entries = SafeMaps.entrySet(mDefaultLineRate);
        if (entries != null) {
            int rateBegin = 0;
            for (Map.Entry<Integer, Integer> entry : entries) {
                if (rateBegin < randomNum && randomNum <= entry.getValue() + rateBegin) {
                    selectLine = entry.getKey();
                    break;
                }
                rateBegin += entry.getValue();
            }
        }

        // The drawn key must still name a line in mLines before it is returned.
        if (selectLine != -1) {
            // 随机选中的线路仍在列表中则直接返回
            for (LineInfo lineInfo : mLines) {
                if (lineInfo.getLineIndex() == selectLine) {
                    return selectLine;
                }
            }
        }

        // Fallback order: a single line is returned directly; otherwise the first line in mLines,
        // in insertion order here, whose rate is non-zero.
        if (mLines.size() > 0) {
            if (FP.size(mLines) == 1) {
                // 如果只有一条线路、直接返回
                LineInfo line = ListSafeOps.get(mLines, 0, null);
                if (line != null) {
                    return line.getLineIndex();
                }

            }

            //假如没有指定index的流，按照priority选择流
            for (LineInfo lineInfo : mLines) {
                //走这边的逻辑，说明上面挑选的流（randomNum）匹配不上，返回一个权重不为零的流
                int value = SafeMaps.get(mDefaultLineRate, lineInfo.getLineIndex(), 0);
                if (value != 0) {
                    return lineInfo.getLineIndex();
                }
            }
        }
        return MultiLineConstant.INVALIDLINE;
    }

    /**
     * Unless forced, the last bitrate and flag are kept when the pull reason is
     * EXCEPTION_PULL_STREAM, and reset otherwise. The line index and display fields are always
     * reset.
     */
    public void clearData(boolean isNeedClearAllData) {
        clearLineData();
        mLiveInfo.reset();
        mCurIndex = MultiLineConstant.INVALIDLINE;
        KLog.info(TAG, "clearData:current pull stream reason:%s, forceClearAllData=%s", StreamConfigHelper.getPullStreamReason(), isNeedClearAllData);
        if (isNeedClearAllData) {
            mCurBitrate = MultiLineConstant.INVALIDBITRATE;
            mCompatibleFlag = 0;
        } else if (StreamConfigHelper.getPullStreamReason() != HYConstant.PULL_STREAM_REASON.EXCEPTION_PULL_STREAM) {
            mCurBitrate = MultiLineConstant.INVALIDBITRATE;
            mCompatibleFlag = 0;
        }
        mCurLineCdnType = "";
        mCurBitrateTitle = "";
        mStreamName = "";
        mCurIsH265 = false;
    }

    /**
     * 清除mHYLine、mCdnLines、mLines、mDefaultLineRate数据
     */
    public synchronized void clearLineData() {
        mHYLine.clearData();
        ListSafeOps.clear(mCdnLines);
        ListSafeOps.clear(mLines);
        SafeMaps.clear(mDefaultLineRate);
        MultiLineConfig.getInstance().setRoomMinBitrate(0);
    }

    public String getCdnFlvUrl() {
        return mCdnFlvUrl;
    }

    /**
     * Returns the internal list itself, whereas getLines returns a copy.
     */
    public List<CdnLine> getCdnLines() {
        return mCdnLines;
    }

    public int getCompatibleFlag() {
        return mCompatibleFlag;
    }

    public int getCurBitrate() {
        return mCurBitrate;
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    public String getCurrentBitrateTitle() {
        return mCurBitrateTitle;
    }

    public int getDefaultSelectLine() {
        return mDefaultSelectLine;
    }

    public HuyaLineModule getHYLine() {
        return mHYLine;
    }

    /**
     * Returns null when no line has that index.
     */
    public synchronized LineInfo getLine(int lineIndex) {
        if (!FP.empty(mLines)) {
            for (LineInfo availableLine : mLines) {
                if (availableLine.getLineIndex() == lineIndex) {
                    return availableLine;
                }
            }
        }

        return null;
    }

    public synchronized List<LineInfo> getLines() {
        // The copy is taken under this instance's lock, so callers can iterate it freely.
        return new ArrayList<>(mLines);
    }

    public LiveInfo2 getLiveInfo() {
        return mLiveInfo;
    }

    public synchronized int getSize() {
        return mLines.size();
    }

    public String getStreamName() {
        return mCdnStreamName;
    }

    /**
     * An HY line added with an empty tier list does not count as valid.
     */
    public synchronized boolean hasValidLine() {
        for (LineInfo lineInfo : mLines) {
            if (lineInfo.getLineData() != null && !FP.empty(lineInfo.getLineData().getBitrateInfoList())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 当前线路、流名和码率是否仍在线路列表中
     *
     * @return 列表中是否包含当前线路/码率
     */
    public synchronized boolean isCurrentIndexInList() {
        if (FP.empty(mLines)) {
            KLog.info(TAG, "FP.empty(lines)");
            return false;
        }

        for (LineInfo lineInfo : mLines) {
            if (lineInfo.getLineIndex() == mCurIndex && mStreamName.equals(lineInfo.getStreamName())) {
                for (MultiBitrateInfo bitrateInfo : lineInfo.getLineData().getBitrateInfoList()) {
                    if (bitrateInfo.hasBitrate(mCurBitrate)) {
                        KLog.info(TAG, "lines contain current lineId=%d", mCurIndex);
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public boolean isCurrentLineH265() {
        return mCurIsH265;
    }

    public boolean isSupportP2P() {
        return mIsSupportP2P;
    }

    /**
     * 当前线路支不支持p2p是否有变化
     *
     * @return true ： 当前支持p2p，但线路已不支持
     */
    public synchronized boolean isSupportP2PModeChanged() {
        boolean ret = false;
        for (LineInfo lineInfo : mLines) {
            if (lineInfo.getLineIndex() == mCurIndex) {
                if (isSupportP2P() && !lineInfo.getIsP2pMode()) {
                    return true;
                }
                break;
            }
        }
        return ret;
    }

    /**
     * 保存当前的码率、line信息
     */
    public void saveCurLineInfo(int lineIndex, int bitrate, int compatibleFlag, boolean autoChange) {
        // Bitrate and index are set before setCurrentLineInfo because it reads both to find the
        // line and tier.
        mLiveInfo.setHardDecode(ServiceCenter.getService(ILivePlayerComponent.class).getLivePlayerModule().isHardDecoding(0L));
        mLiveInfo.setIPSourceType(MultiLineConfig.getInstance().getIpSourceType());
        setCurBitrate(bitrate, compatibleFlag);
        setCurIndex(lineIndex);
        setCurrentLineInfo(autoChange);
        KLog.info(TAG, "saveCurLineInfo (id, bit, autoChange) (%d,%d,%b)", lineIndex, bitrate, autoChange);
    }

    public void setMultiLineInfo(MultiLineInfo styleList, boolean isSupportP2P) {
        // For null or empty input, the lines end up empty and mDefaultSelectLine keeps its
        // previous value.
        clearLineData();
        if (styleList != null && !FP.empty(styleList.getMultiLineList())) {
            initMultiLineInfo(styleList, isSupportP2P);
        }
    }

    public synchronized void unInit() {
        // Forces a full clear, which resets bitrate and compatible flag regardless of the pull
        // reason.
        clearData(true);
    }
}
