/*
 * Identifies a video stream by uid, sid and sub sid, and derives a numeric id by moving the sub
 * sid into the high 32 bits; resetUid replaces only the uid.
 */
package com.dallevex.sdk.live.video.deprecate.api;

import com.dallevex.sdk.live.video.media.api.VideoSource;

public class VideoUri extends VideoSource {

    public static String TAG = "[KWMediaModule]Render";

    public long mId = 0;
    public long mSid = 0;
    public long mSubSid = 0;
    public long mUid = 0;

    public VideoUri(long uid, long sid, long subSid) {
        this.mUid = uid;
        this.mSid = sid;
        this.mSubSid = subSid;

        // Example: subSid 5 gives 5 << 32 = 21474836480. The low 32 bits stay zero, and any bits
        // of subSid above bit 31 are shifted out.
        mId = subSid << 32;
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
        mId = mSubSid << 32;
    }

    @Override
    public String toString() {
        return String.format("uid:%d,subsid:%d,Id:%d", mUid, mSubSid, mId);
    }
}
