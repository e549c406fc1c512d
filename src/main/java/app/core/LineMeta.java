/*
 * Mutable holder for one presenter's line state: the uid, sid and sub-sid, the line info object,
 * and its bitrate list. initData fills everything at once and clearData resets it. Every getter
 * that reads the line info returns "" or 0 when no info is set, so callers need no null checks
 * after a clear.
 */
package app.core;

import java.util.List;

public class LineMeta {
    public static final String TAG = "[KWMultiLineModule]LINEDATA";

    public long mPresenterUid = 0;
    public long mSid = 0;
    public long mSubSid = 0;
    public LineInfo2 mMultiLineInfo;    //多线请求结果
    public List<BitrateInfo> mBitrateInfoList;

    /**
     * Starts from the same zeroed, null state that clearData produces.
     */
    public LineMeta() {
        clearData();
    }

    public void clearData() {
        mPresenterUid = 0;
        mSid = 0;
        mSubSid = 0;
        mMultiLineInfo = null;
        mBitrateInfoList = null;
    }

    public List<BitrateInfo> getBitrateInfoList() {
        return mBitrateInfoList;
    }

    /**
     * Reading through mMultiLineInfo always falls back to "" here, and in the other string
     * getters, while the info is null.
     */
    public String getCdnType() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.a();

    }

    public String getFlvAntiCode() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.b();
    }

    public String getFlvUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.c();
    }


    /**
     * True for any nonzero value, not just 1, and false whenever no line info is set.
     */
    public boolean getIsP2pMode() {
        return getSupportP2P() != 0;
    }

    public int getLineIndex() {
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.h();
    }

    public String getP2pUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.k();
    }

    public String getP2pUrlAntiCode() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.j();
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public long getSid() {
        return mSid;
    }

    public String getStreamName() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.m();
    }

    public long getSubsid() {
        return mSubSid;
    }

    public String getSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.d();
    }

    public int getSupportP2P() {
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.g();
    }

    public String getsP2pUrlSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.l();
    }

    /**
     * lineInfos must be non-null, because the bitrate list is pushed into it before being stored
     * here too. The two references then point at the same list.
     */
    public void initData(long presenterUid, long sid, long subSid, LineInfo2 lineInfos,
                         List<BitrateInfo> bitrateInfoList) {
        mPresenterUid = presenterUid;
        mSid = sid;
        mSubSid = subSid;
        mMultiLineInfo = lineInfos;
        mMultiLineInfo.setBitrateList(bitrateInfoList);
        mBitrateInfoList = bitrateInfoList;
    }

    /**
     * HEVC counts as supported only when line info is present and its value equals exactly 1.
     */
    public boolean isSupportHEVC() {
        return mMultiLineInfo != null && mMultiLineInfo.e() == 1;
    }
}
