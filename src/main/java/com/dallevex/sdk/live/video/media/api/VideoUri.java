/*
 * Concrete VideoSource built from uid, sid and sub-sid, whose id is derived from the sub-sid
 * alone.
 */
package com.dallevex.sdk.live.video.media.api;

/**
 * VideoPlayer对应视频源
 */
public class VideoUri extends VideoSource {

    private static String TAG = MediaConstant.TAG.Render;

    protected long mId = 0;
    protected long mSid = 0;
    protected long mSubSid = 0;
    protected long mUid = 0;

    public VideoUri(long uid, long sid, long subSid) {
        mUid = uid;
        mSid = sid;
        mSubSid = subSid;
        // Puts the sub-sid in the high 32 bits, so subSid 3 gives 12884901888; uid and sid play no
        // part in the id.
        mId = mSubSid << 32;
    }

    @Override
    public long getId() {
        return mId;
    }

    @Override
    public long getSid() {
        return mSid;
    }

    @Override
    public long getSubId() {
        return mSubSid;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    public void resetUid(long uid) {
        mUid = uid;
        // Recomputes the id from the unchanged sub-sid, so the id stays the same after a uid
        // change.
        mId = mSubSid << 32;
    }

    @Override
    public String toString() {
        return String.format("uid:%d,subsid:%d,Id:%d", mUid, mSubSid, mId);
    }

}
