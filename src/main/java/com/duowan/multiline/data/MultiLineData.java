/*
 * Builds and holds the stream-line table for a live room and tracks which line and bitrate are
 * currently selected. A caller feeds server stream data through setMultiLineInfo, which clears old
 * lines, filters the offered bitrates into usable and incompatible lists, builds one HY or CDN
 * line per accepted stream, picks a weighted-random default line and sorts lines by index. A
 * caller then commits a choice with saveCurLineInfo, which stores the index and bitrate before
 * setCurrentLineInfo derives the title, H.265 flag, stream name and playback URLs from them. The
 * line lists and the current-selection fields are shared state read by the getters.
 */
package com.duowan.multiline.data;

import android.support.annotation.Nullable;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.ECodecType;
import com.duowan.HUYA.ECompatibleFlag;
import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.MultiLineEvent.BitrateInfo;
import com.duowan.multiline.api.MultiLineEvent.LineStreamInfo;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.module.lineinfo.CDNLine;
import com.duowan.multiline.module.lineinfo.HYLine;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.multiline.monitor.QulityReport;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MultiLineData {
    private static final String TAG = "[KWMultiLineModule]LINEDATA";

    /**
     * Current selection; setCurrentLineInfo and isCurrentIndexInList read these, so they must be
     * set before either is called.
     */
    private int mCurBitrate = MultiLineConstant.INVALIDBITRATE;
    private int mCurIndex = MultiLineConstant.INVALIDLINE;
    /**
     * Line index chosen by setDefaultSelectLine on the last line rebuild; it is not applied to
     * mCurIndex here.
     */
    private int mDefaultSelectLine = MultiLineConstant.INVALIDLINE;
    private String mCurrentBitrateTitle = "";
    private String mCurLineCdnType = "";
    private String mStreamName = "";
    private String mFlvUrl = "";
    private String mP2PFlvUrl = "";
    private String mCdnStreamName = "";
    private boolean mIsSupportP2P;
    private boolean mIsH265 = false;

    /**
     * Bitrates rejected by filterBitrate; the field is replaced by a new list on every rebuild, so
     * a list returned earlier by getInCompatibleBitrateList keeps the old contents.
     */
    private List<BitrateInfo> mInCompatibleBitrateList = new ArrayList<>();
    private List<CDNLine> mCdnLines = new ArrayList<>();
    private HYLine mHYLine = new HYLine();
    /**
     * Every accepted line, HY and CDN, sorted by lineIndex after each rebuild; mCdnLines holds
     * only the CDN ones, which carry the playback URLs.
     */
    private List<LineStreamInfo> mLines = Collections.synchronizedList(new ArrayList<LineStreamInfo>());
    /**
     * Maps line index to its mobile priority weight, the input to the weighted default-line pick.
     */
    private Map<Integer, Integer> mDefaultLineRate = Collections.synchronizedMap(new HashMap<Integer, Integer>());

    /**
     * Resets both the line tables and the current selection, and tells the media proxy that no
     * line or bitrate is active.
     */
    public void clearData() {
        clearLineData();
        mCurBitrate = MultiLineConstant.INVALIDBITRATE;
        mCurIndex = MultiLineConstant.INVALIDLINE;
        mCurLineCdnType = "";
        mCurrentBitrateTitle = "";
        mStreamName = "";
        mIsH265 = false;
        MediaVideoProxy.getInstance().saveLineInfo(MultiLineConstant.INVALIDBITRATE, MultiLineConstant.INVALIDLINE, false);
    }

    /**
     * Clears only the line tables; the current index and bitrate survive, so a rebuild can be
     * followed by isCurrentIndexInList to see whether the old choice still exists.
     */
    public synchronized void clearLineData() {
        mHYLine.clearData();
        mCdnLines.clear();
        mLines.clear();
        mDefaultLineRate.clear();
    }

    public synchronized void unInit() {
        clearData();
    }

    /**
     * True once any line carries at least one bitrate; false when no lines were built or all are
     * empty.
     */
    public synchronized boolean hasValidLine() {
        for (LineStreamInfo line : mLines) {
            if (!FP.empty(line.bitrates)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also reports the new bitrate to the quality monitor, so every bitrate change made through
     * here is recorded.
     */
    public void setCurBitrate(int bitrate) {
        mCurBitrate = bitrate;
        KLog.info(TAG, "set curBitrate : %d", bitrate);
        QulityReport.getInstance().huyaQulityCurrentRates(mCurBitrate);
    }

    public int getCurBitrate() {
        return mCurBitrate;
    }

    public void setCurIndex(int lineIndex) {
        KLog.info(TAG, "setCurIndex(%d)", lineIndex);
        mCurIndex = lineIndex;
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while a rebuild changes
     * mLines.
     */
    public synchronized List<LineStreamInfo> getLines() {
        List<LineStreamInfo> lines = new ArrayList<>();
        for (LineStreamInfo dataLine : mLines) {
            lines.add(dataLine);
        }
        return lines;
    }

    public synchronized List<BitrateInfo> getInCompatibleBitrateList() {
        return mInCompatibleBitrateList;
    }

    /**
     * Only the first line whose index and stream name both match the current selection decides the
     * answer: it is true when that line offers the current bitrate, unless the current bitrate is
     * H.265 and the line lacks HEVC support.
     */
    public synchronized boolean isCurrentIndexInList() {
        if (FP.empty(mLines)) {
            KLog.info(TAG, "FP.empty(lines)");
            return false;
        }

        for (LineStreamInfo lineInfo : mLines) {
            if (lineInfo.lineIndex == mCurIndex && mStreamName.equals(lineInfo.streamName)) {
                for (BitrateInfo bitrate : lineInfo.bitrates) {
                    if (bitrate.hasBitrate(mCurBitrate) && !(mIsH265 && !lineInfo.isSupportHEVC)) {
                        KLog.info(TAG, "lines contain current lineId=%d", mCurIndex);
                        return true;
                    }
                }
                return false;
            }
        }

        return false;
    }

    public synchronized int getSize() {
        return mLines.size();
    }

    /**
     * Returns the live objects, not copies; changes made by callers affect this instance.
     */
    public HYLine getHYLine() {
        return mHYLine;
    }

    public List<CDNLine> getCdnLines() {
        return mCdnLines;
    }

    /**
     * 取第一条有码率信息的线路
     * */
    public synchronized LineStreamInfo getNormalBitrates() {
        for (LineStreamInfo line : mLines) {
            if (!FP.empty(line.bitrates)) {
                return line;
            }
        }
        return null;
    }

    /**
     * Linear search by line index; null when no line has that index.
     */
    public synchronized LineStreamInfo getLine(int lineIndex) {
        if (!FP.empty(mLines)) {
            for (LineStreamInfo line : mLines) {
                if (line.lineIndex == lineIndex) {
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
     * Lines from a start-of-broadcast notice use the notice's mobile default bitrate and register
     * IP lists under type 1; a null notice or an empty stream list leaves the tables empty after
     * clearing.
     */
    public void setMultiLineInfo(BeginLiveNotice beginLiveNotice) {
        clearLineData();
        if (beginLiveNotice == null || FP.empty(beginLiveNotice.getVMultiStreamInfo()) || FP.empty(beginLiveNotice.getVStreamInfo())) {
            return;
        }
        initMultiLineInfo(beginLiveNotice.getVMultiStreamInfo(), beginLiveNotice.getVStreamInfo(), beginLiveNotice.getIMobileDefaultBitRate(), true, beginLiveNotice.getIHashPolicy(), false);
    }

    /**
     * Same rebuild from raw lists, using the configured server default bitrate and registering IP
     * lists under type 2.
     */
    public void setMultiLineInfo(List<MultiStreamInfo> multiStreamInfoList, List<StreamInfo> streamInfoList, int iHashPolicy) {
        clearLineData();
        if (FP.empty(multiStreamInfoList) || FP.empty(streamInfoList)) {
            return;
        }

        initMultiLineInfo(multiStreamInfoList, streamInfoList, MultiLineConfig.getInstance().getServerDefaultBitrate(), true, iHashPolicy, true);
    }

    /**
     * Points every line's selected bitrate at the current bitrate, so views of any line show the
     * same rate.
     */
    public synchronized void resetLineDefaultRate() {
        for (LineStreamInfo line : mLines) {
            line.selBitrate = mCurBitrate;
        }
    }

    /**
     * The bitrate and index must be set first because setCurrentLineInfo reads them; only
     * user-driven changes (isAutoChange false) are persisted to MultiRateDataCache.
     */
    public void saveCurLineInfo(int defaultLine, int defaultBitRate, boolean isAutoChange) {
        setCurBitrate(defaultBitRate);
        setCurIndex(defaultLine);
        if (!isAutoChange) {
            MultiRateDataCache.getInstance().setLineIndex(defaultLine);
            MultiRateDataCache.getInstance().setBitrate(defaultBitRate);
        }
        setCurrentLineInfo(isAutoChange);
        KLog.info(TAG, "saveCurLineInfo (id, bit, autoChange) (%d,%d,%b)", defaultLine, defaultBitRate, isAutoChange);
    }

    public String getCurrentBitrateTitle() {
        return mCurrentBitrateTitle;
    }

    public boolean isCurrentLineH265() {
        return mIsH265;
    }

    public String getCurrentLineCdnType() {
        return mCurLineCdnType;
    }

    public String getCdnFlvUrl() {
        return mFlvUrl;
    }

    public String getStreamName() {
        return mCdnStreamName;
    }

    public boolean isSupportP2P() {
        return mIsSupportP2P;
    }

    /**
     * 返回CDN或P2P通道URL
     *
     * @return String
     */
    public String getQualityFlvUrl() {
        return GlobalVar.isP2P() ? mP2PFlvUrl : mFlvUrl;
    }

    /**
     * Derives the current line's details from mCurIndex and mCurBitrate; every derived field is
     * reset first, so a selection that matches nothing leaves them empty or false.
     */
    public synchronized void setCurrentLineInfo(boolean isAutoChange) {
        //清除旧数据
        mCurLineCdnType = "";
        mCurrentBitrateTitle = "";
        mStreamName = "";
        mIsH265 = false;
        if (!FP.empty(mLines)) {
            // Stops at the first line with the current index; within it, the first bitrate entry
            // that accepts the current bitrate supplies the title.
            for (LineStreamInfo lineInfo : mLines) {
                if (lineInfo.lineIndex == getCurIndex()) {
                    mCurLineCdnType = lineInfo.cdnType;
                    mStreamName = lineInfo.streamName;
                    if (lineInfo.bitrates != null) {
                        for (BitrateInfo bitrateInfo : lineInfo.bitrates) {
                            if (bitrateInfo.hasBitrate(MultiLineData.this.getCurBitrate())) {
                                if (!isAutoChange) {
                                    MultiRateDataCache.getInstance().setBitrate(bitrateInfo.bitrate);
                                }
                                mCurrentBitrateTitle = bitrateInfo.title;
                                //更新H265支持标志
                                if (bitrateInfo.hevcBitrate == getCurBitrate() && bitrateInfo.hevcBitrate >= 0) {
                                    mIsH265 = true;
                                } else if (bitrateInfo.isH265) {
                                    mIsH265 = true;
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }

        // URLs come only from mCdnLines; the HY line is added to mLines but never to mCdnLines, so
        // selecting it leaves the URLs and stream name empty.
        mP2PFlvUrl = "";
        mFlvUrl = "";
        mCdnStreamName = "";
        mIsSupportP2P = false;
        //设置新url
        if (!FP.empty(mCdnLines)) {
            for (CDNLine lineInfo : mCdnLines) {
                if (lineInfo.getLineIndex() == getCurIndex()) {
                    mP2PFlvUrl = lineInfo.getP2pUrl();
                    mFlvUrl = lineInfo.getFlvUrl();
                    mCdnStreamName = lineInfo.getStreamName();
                    mIsSupportP2P = lineInfo.getIsP2pMode();
                    KLog.info(TAG, "setFlvUrlForTV mP2PFlvUrl=%s, flvUrl=%s, mCdnStreamName=%s,mIsSupportP2P=%b", mP2PFlvUrl, mFlvUrl, mCdnStreamName, mIsSupportP2P);
                    break;
                }
            }
        } else {
            KLog.info(TAG, "mCdnLines is empty");
        }
    }

    /**
     * Both public callers pass isFirstSuccess as true; streams with negative priority are skipped,
     * so all weights stored in mDefaultLineRate are zero or more.
     */
    private synchronized void initMultiLineInfo(List<MultiStreamInfo> multiStreamInfoList, List<StreamInfo> streamInfoList,
                                                int defaultBitRate, boolean isFirstSuccess, int iHashPolicy, boolean isLineH265Info) {
        List<BitrateInfo> bitrateList = new ArrayList<>();
        //筛选下不兼容码率
        StringBuilder filterLog = new StringBuilder();
        boolean hasOriginal = filterBitrate(multiStreamInfoList, bitrateList, isFirstSuccess, filterLog);
        //打印线路信息
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(String.format(Locale.getDefault(), "onStreamInfoChanged cdnPolicy=%d", MultiLineConfig.getInstance().getCdnPolicyLevel()));
        for (StreamInfo streamInfo : streamInfoList) {
            if (streamInfo.iMobilePriorityRate < 0) {
                continue;
            }
            //屏蔽互动直播线路
            if (streamInfo.iLineIndex == 0 && streamInfo.sCdnType.compareTo("OLD_YY") == 0) {
            } else if (streamInfo.iLineIndex == 4 && streamInfo.sCdnType.compareTo("HUYA") == 0) {
                mHYLine.initData(streamInfo, bitrateList, defaultBitRate);
                mDefaultLineRate.put(streamInfo.iLineIndex, streamInfo.iMobilePriorityRate);
                mLines.add(mHYLine.getLineInfo());
            } else {

                List<BitrateInfo> lineBitList = new ArrayList<>();
                // A stream without multi-rate support gets only the original bitrate (value 0) and
                // is dropped when filtering kept no original bitrate.
                if (streamInfo.iIsMultiStream == 0) {
                    KLog.info(TAG, "CDNLine index=%d hasOriginalBitrate=%b, not support MultiRate",
                            streamInfo.iLineIndex, hasOriginal);
                    if (hasOriginal) {
                        for (BitrateInfo bitrate : bitrateList) {
                            if (bitrate.bitrate == 0) {
                                lineBitList.add(bitrate);
                            }
                        }
                    } else {
                        continue;
                    }
                } else {
                    lineBitList.addAll(bitrateList);
                }

                if (FP.empty(lineBitList)) {
                    continue;
                }

                CDNLine cdnLine = new CDNLine(iHashPolicy);
                cdnLine.initData(streamInfo, lineBitList, defaultBitRate);
                mCdnLines.add(cdnLine);
                mDefaultLineRate.put(streamInfo.iLineIndex, streamInfo.iMobilePriorityRate);
                mLines.add(cdnLine.getLineInfo());
                int iType = 1;
                if (isLineH265Info) {
                    iType = 2;
                }
                // IP lists are keyed by URL plus stream name, once for the FLV URL and once for
                // the P2P URL, under type 1 or 2 depending on the caller.
                MultiLineConfig.getInstance().putIpList(iType, cdnLine.getFlvUrl() + cdnLine.getStreamName(), ((CDNLineData) cdnLine.getLineData()).getFlvIPList());
                MultiLineConfig.getInstance().putIpList(iType, cdnLine.getP2pUrl() + cdnLine.getStreamName(), ((CDNLineData) cdnLine.getLineData()).getP2PIPList());

            }
            logBuilder.append("\n");
            logBuilder.append(String.format(Locale.getDefault(), "lineIndex=%d, cdnType=%s, priorityRate=%d, streamName=%s, freeFlag=%d, isHEVCSupport=%d, isP2PSupport=%d",
                    streamInfo.iLineIndex, streamInfo.sCdnType, streamInfo.iMobilePriorityRate, streamInfo.sStreamName,
                    streamInfo.lFreeFlag, streamInfo.iIsHEVCSupport, streamInfo.iIsP2PSupport));
        }
        KLog.info(TAG, logBuilder.append(filterLog).toString());

        //选出默认线路并按线路序号排序
        composeLineInfo();
    }

    /**
     * Sorts each offered bitrate into bitrateList or mInCompatibleBitrateList and returns whether
     * bitrate 0 survived. Rejection order: the disable flag, then the configured maximum, then a
     * performance-required flag the config does not cover.
     */
    private boolean filterBitrate(List<MultiStreamInfo> multiStreamInfoList, List<BitrateInfo> bitrateList,
                                  boolean isFirstSuccess, StringBuilder filterLog) {
        boolean hasOriginalBitrate = false;
        mInCompatibleBitrateList = new ArrayList<>();
        if (multiStreamInfoList != null) {
            boolean enableH265 = MultiLineConfig.getInstance().isEnableH265();
            boolean hevcFailed = MultiLineConfig.getInstance().isHevcFailed();
            boolean hevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow();
            int defaultBitRate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
            filterLog.append("\n");
            filterLog.append(String.format(Locale.getDefault(), "filterBitrate isEnableH265=%b, isHevcFailed=%b, isHevcDecodeSlow=%b, defaultBitRate=%d, originalBitrate=%d",
                    enableH265, hevcFailed, hevcDecodeSlow, defaultBitRate, originalBitrate));
            for (MultiStreamInfo multiStreamInfo : multiStreamInfoList) {
                boolean isH265 = isH265(multiStreamInfo.iCodecType);
                BitrateInfo bitrateInfo =
                        new BitrateInfo(multiStreamInfo.getIBitRate(), multiStreamInfo.getIHEVCBitRate(), multiStreamInfo.getSDisplayName(), isH265);
                //屏蔽码率
                if (isDisable(multiStreamInfo.iCompatibleFlag)) {
                    mInCompatibleBitrateList.add(bitrateInfo);
                    continue;
                }

                if (!MultiLineConfig.getInstance().isLessThanMaxBitrate(multiStreamInfo.iBitRate)) {
                    mInCompatibleBitrateList.add(bitrateInfo);
                    continue;
                }


                boolean isIncompatible = isIncompatible(multiStreamInfo.iCompatibleFlag);
                boolean isConfigCompatible = MultiLineConfig.getInstance().isCompatible(multiStreamInfo.iBitRate);
                //排除性能不足且配置未兼容的码率
                if (isIncompatible && !isConfigCompatible) {
                    mInCompatibleBitrateList.add(bitrateInfo);
                } else if (enableH265 && !hevcFailed && !hevcDecodeSlow) {
                    //打开了H265，且当前设备没有h265解码失败，需要过滤原画
                    if (isFirstSuccess && !isH265 && bitrateInfo.bitrate != 0 && originalBitrate != 0 && bitrateInfo.bitrate >= originalBitrate) {
                        mInCompatibleBitrateList.add(bitrateInfo);
                    } else {
                        bitrateList.add(bitrateInfo);
                        if (multiStreamInfo.getIBitRate() == 0) {
                            hasOriginalBitrate = true;
                        }
                    }
                } else {
                    //当前终端不支持h265 解码失败或者解码效率低只过滤h265码率
                    if (!isH265) {
                        if (MultiLineConfig.getInstance().isLessThanMaxBitrate(bitrateInfo.bitrate)) {
                            bitrateList.add(bitrateInfo);
                            if (multiStreamInfo.getIBitRate() == 0) {
                                hasOriginalBitrate = true;
                            }
                        } else {
                            KLog.error(TAG, "[getValidStreamInfo] rate %d is disabled", bitrateInfo.bitrate);
                        }
                    } else {
                        mInCompatibleBitrateList.add(bitrateInfo);
                    }
                }
                filterLog.append("\n");
                filterLog.append(String.format(Locale.getDefault(),
                        "displayName=%s, bitrate=%d, hevcBitrate=%d, codecType=%s, isH265=%b, isIncompatible=%b, isConfigCompatible=%b，",
                        multiStreamInfo.sDisplayName, multiStreamInfo.iBitRate, multiStreamInfo.iHEVCBitRate, ECodecType.convert(multiStreamInfo.iCodecType).toString(),
                        isH265, isIncompatible, isConfigCompatible));
            }
            return hasOriginalBitrate;
        }
        return hasOriginalBitrate;
    }

    /**
     * Like isIncompatible and isDisable, it returns false while the multi-line filter is disabled,
     * so all entries then pass the flag checks and are treated as non-H.265; the maximum-bitrate
     * check still applies.
     */
    private boolean isH265(int codecType) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        return codecType == ECodecType.INTEL_H265.value() ||
                codecType == ECodecType.NV_H265.value() ||
                codecType == ECodecType.X265.value();
    }

    private boolean isIncompatible(int compatibleFlag) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        // Bit test against the flag mask; any set bit within the mask makes the result true.
        return (compatibleFlag & ECompatibleFlag.ECompatibleFlag_PerformanceRequired.value()) > 0;
    }

    private boolean isDisable(int compatibleFlag) {
        if (MultiLineConfig.getInstance().isDisableMultiLineFilter()) {
            return false;
        }
        return (compatibleFlag & ECompatibleFlag.ECompatibleFlag_Disable.value()) > 0;
    }


    /**
     * The default is chosen before sorting, so the fallback to the first line uses insertion
     * order, not the lowest index.
     */
    private void composeLineInfo() {
        mDefaultSelectLine = setDefaultSelectLine();
        Collections.sort(mLines, new Comparator<LineStreamInfo>() {
            @Override
            public int compare(LineStreamInfo info1, LineStreamInfo info2) {
                return info1.lineIndex - info2.lineIndex;
            }
        });
        KLog.info(TAG, "composeLineInfo, lineCount=%d, defaultLineIndex=%d", mLines.size(), mDefaultSelectLine);
    }

    private synchronized int setDefaultSelectLine() {
        int totalSize = 0;
        for (int rate : mDefaultLineRate.values()) {
            totalSize += rate;
        }
        // A zero total is handled first because nextInt needs a positive bound; the first line is
        // then the default, or INVALIDLINE when no line exists.
        if (totalSize <= 0) {
            if (mLines.size() > 0) {
                return mLines.get(0).lineIndex;
            }
            return MultiLineConstant.INVALIDLINE;
        }

        Random random = new Random();
        //线路优先级
        int lineIndexNum = random.nextInt(totalSize) + 1;
        int currentSize = 0;
        // Map iteration order decides which line owns which range; the overall chance per line
        // still matches its weight.
        for (Map.Entry<Integer, Integer> lineIndex : mDefaultLineRate.entrySet()) {
            if (currentSize < lineIndexNum && lineIndexNum <= lineIndex.getValue() + currentSize) {
                return lineIndex.getKey();
            }
            currentSize += lineIndex.getValue();
        }
        if (mLines.size() > 0) {
            return mLines.get(0).lineIndex;
        }
        return MultiLineConstant.INVALIDLINE;
    }

    /**
     * Matches both index and stream name, so it returns null after clearData or whenever
     * setCurrentLineInfo found no line for the current index.
     */
    @Nullable
    public LineStreamInfo getCurrentLine() {
        for (LineStreamInfo lineStreamInfo : mLines) {
            if (lineStreamInfo.lineIndex == mCurIndex && mStreamName.equals(lineStreamInfo.streamName)) {
                return lineStreamInfo;
            }
        }
        return null;
    }
}
