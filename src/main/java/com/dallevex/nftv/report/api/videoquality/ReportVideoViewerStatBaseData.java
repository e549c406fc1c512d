/*
 * Reads the fields every viewer stat report shares. It keeps the uid, the code rate and the stat
 * map itself, and pulls the line id and the P2P flag out of the map under MST_LINE_ID and MST_P2P.
 */
package com.dallevex.nftv.report.api.videoquality;

import com.raldavex.collections.MapEx;

import java.util.Map;

public class ReportVideoViewerStatBaseData {
    private final static int MST_LINE_ID = 535;
    private final static int MST_P2P = 530;
    public final long mUid;
    public final int mCodeRate;
    /**
     * The map is stored by reference, so later changes the caller makes to it show through
     * mStatMap, while mFlvId and mIsP2p keep the values read at construction.
     */
    public final Map<Integer, Integer> mStatMap;
    public final int mFlvId;
    public final boolean mIsP2p;

    public ReportVideoViewerStatBaseData(long uid, Map<Integer, Integer> statMap, int codeRate) {
        mUid = uid;
        mStatMap = statMap;
        mCodeRate = codeRate;
        // A missing line id falls back to 0; the P2P flag is true only for the value 1.
        if (MapEx.containsKey(statMap, MST_LINE_ID, false)) {
            mFlvId = MapEx.get(statMap, MST_LINE_ID, 0);
        } else {
            mFlvId = 0;
        }
        if (MapEx.containsKey(statMap, MST_P2P, false)) {
            mIsP2p = MapEx.get(statMap, MST_P2P, 0) == 1;
        } else {
            mIsP2p = false;
        }
    }
}
