/*
 * Stores one SEI payload with its timestamp and two ids. The data pool matches entries to frames
 * by mPts alone. Note that reset sets mPts to 0, whereas new entries start at -1.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

public class OMXOpenSeiData {
    public long mStreamId = -1;
    public long mUserGroupId = -1;
    public long mPts = -1;
    public byte[] mSei = null;

    public OMXOpenSeiData(byte[] sei, long pts, long sid, long uid) {
        mPts = pts;
        mSei = sei;
        mStreamId = sid;
        mUserGroupId = uid;
    }

    public void reset() {
        mPts = 0;
        mSei = null;
        mStreamId = -1;
        mUserGroupId = -1;
    }
}
