/*
 * Reusable holder for one encoded frame and its metadata. fillData stores the buffer by reference
 * and clears mDirty, and reset restores the defaults and sets mDirty again, so mDirty marks a
 * holder that has no frame in it.
 */
package com.dallevex.sdk.live.video.media.OMXRealDecoder;

import com.dallevex.sdk.live.video.media.OMXConstant;

public class OMXDecoderData {
    public byte[] mDataToDecode = null;
    /**
     * Passed in by the caller separately from the array, so it need not equal
     * mDataToDecode.length.
     */
    public int mLen = 0;
    public long mPts = 0;
    public int mFrameType = -1;
    public long mStreamId = -1;
    public long mUserGroupId = -1;
    public boolean mDirty = true;
    public int mCodec = OMXConstant.MEDIA_CODEC_H264;

    public void fillData(byte[] dataToDecode, int len, long pts, int frameType, int codec, long userGroupId, long streamId) {
        mDataToDecode = dataToDecode;
        mLen = len;
        mPts = pts;
        mFrameType = frameType;
        mStreamId = streamId;
        mUserGroupId = userGroupId;
        mDirty = false;
        this.mCodec = codec;
    }

    public void reset() {
        mDataToDecode = null;
        mLen = 0;
        mPts = 0;
        mFrameType = -1;
        mStreamId = -1;
        mUserGroupId = -1;
        mDirty = true;
        this.mCodec = OMXConstant.MEDIA_CODEC_H264;
    }
}
