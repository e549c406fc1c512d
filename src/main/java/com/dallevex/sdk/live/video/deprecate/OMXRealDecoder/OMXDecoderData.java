/*
 * Reusable slot for one encoded frame waiting to be decoded, with its bytes, length, timestamps,
 * frame type, codec and ids. fillData loads the slot and clears mDirty, and reset restores every
 * default and sets mDirty again.
 */
package com.dallevex.sdk.live.video.deprecate.OMXRealDecoder;

import com.dallevex.sdk.live.video.deprecate.OMXConstant;

public class OMXDecoderData {

    public byte[] mDataToDecode = null;
    public int mLen = 0;
    public long mPts = 0;
    public long mOriginPts = 0;
    public int mFrameType = -1;
    public long mStreamId = -1;
    public long mUserGroupId = -1;
    /**
     * True while the slot holds no frame.
     */
    public boolean mDirty = true;
    public boolean mDecoding = false;
    public int mCodec = OMXConstant.MEDIA_CODEC_H264;

    public void fillData(byte[] data, int len, long pts, long originPts, int frameType, int codec, long uid, long sid) {
        // The caller's array is kept by reference, so later writes to it show through here.
        mDataToDecode = data;
        mLen = len;
        mPts = pts;
        mOriginPts = originPts;
        mFrameType = frameType;
        mStreamId = sid;
        mUserGroupId = uid;
        mDirty = false;
        mCodec = codec;
    }

    public boolean isDecoding() {
        return mDecoding;
    }

    public void setDecoding(boolean decoding) {
        this.mDecoding = decoding;
    }

    public void reset() {
        mDataToDecode = null;
        mLen = 0;
        mPts = 0;
        mOriginPts = 0;
        mFrameType = -1;
        mStreamId = -1;
        mUserGroupId = -1;
        mDirty = true;
        mDecoding = false;
        mCodec = OMXConstant.MEDIA_CODEC_H264;
    }

}
