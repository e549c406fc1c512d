/*
 * Immutable record of one send-abnormality report, holding the uid, sid, flv id, transport version
 * and reason code exactly as they were passed to the constructor.
 */
package com.dallevex.nftv.report.api.videoquality;

public class ReportVideoSendAbnormalityData {

    public final long mUid;
    public final long mSid;
    public final int mFlvId;
    public final int mTranVersion;
    public final int mReason;

    public ReportVideoSendAbnormalityData(long uid, long sid, int flvId, int tranVersion, int reason) {
        mUid = uid;
        mSid = sid;
        mFlvId = flvId;
        mTranVersion = tranVersion;
        mReason = reason;
    }
}
