/*
 * Holds one video-quality report. The base class fills the uid, code rate, line id and P2P flag
 * from the stat map. This class adds the stream host, URL, name, bad-quality count and reason,
 * plus two more P2P flags read from the same map.
 */
package com.dallevex.nftv.report.api.videoquality;

import com.raldavex.collections.MapEx;

import java.util.Map;

public class ReportVideoQualityData extends ReportVideoViewerStatBaseData {
    public final String mStreamHost;
    public final String mStreamUrl;
    public final String mStreamName;
    public final int mVideoBadQualityCount;
    public final int mBadQualityReason;
    public final boolean mTheoryP2PEnable;
    public final boolean mSwitchP2PEnable;
    private final static int MST_SWITCH_P2P = 537;
    private final static int MST_THEORY_P2P = 536;

    public ReportVideoQualityData(long uid, Map<Integer, Integer> statMap, int codeRate, String streamHost, String streamUrl, String streamName, int videoBadQualityCount, int badQualityReason) {
        super(uid, statMap, codeRate);
        this.mStreamHost = streamHost;
        this.mStreamUrl = streamUrl;
        this.mStreamName = streamName;
        this.mVideoBadQualityCount = videoBadQualityCount;
        this.mBadQualityReason = badQualityReason;
        // Each flag is true only when its key is present and maps to exactly 1; a missing key, or
        // any other value such as 0 or 2, leaves it false.
        if (MapEx.containsKey(statMap, MST_THEORY_P2P, false)) {
            mTheoryP2PEnable = MapEx.get(statMap, MST_THEORY_P2P, 0) == 1;
        } else {
            mTheoryP2PEnable = false;
        }
        if (MapEx.containsKey(statMap, MST_SWITCH_P2P, false)) {
            mSwitchP2PEnable = MapEx.get(statMap, MST_SWITCH_P2P, 0) == 1;
        } else {
            mSwitchP2PEnable = false;
        }
    }
}
