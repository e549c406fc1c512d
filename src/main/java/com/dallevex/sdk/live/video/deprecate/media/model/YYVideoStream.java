/*
 * Builds a video stream model from a YCMessage.VideoStreamInfo. It copies the group id, stream id
 * and sid, and derives the uid either from the publish id or from the high 32 bits of the stream
 * id. It reads the auto-subscribe flag and encoding details from the metadata map. The static
 * helpers split 64-bit ids into their upper halves, and getId packs the sub-channel id back into
 * the upper 32 bits, which RenderChannelPool uses as a channel key.
 */
package com.dallevex.sdk.live.video.deprecate.media.model;

import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Map;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

/**
 * 视频流。
 */

public class YYVideoStream extends VideoStream {
    public static final String TAG = "YYVideoStream";
    public long mUserGroupId = 0;      //用户ugid
    public long mStreamId = 0;   //流ID
    public long mUid = 0;
    public long mSubSid = 0;           //频道ID：subId()
    /**
     * Set from metadata; stays false when the map is absent or the key does not hold 1.
     */
    public boolean mAutoSubsribe = false; // 是否自动拉取
    public boolean mIsHuyaline = false;

    public YYVideoStream(YCMessage.VideoStreamInfo videoStream, boolean isHuyaline) {
        mUserGroupId = videoStream.userGroupId;
        mStreamId = videoStream.streamId;
        mIsHuyaline = isHuyaline;
        // When isHuyaline is false the uid is the high 32 bits of the stream id, e.g. streamId
        // 0x0000000500000007 gives uid 5; otherwise publishId is taken as is.
        mUid = isHuyaline ? videoStream.publishId : streamId2Uid(mStreamId);
        mSubSid = videoStream.sid;

        YCLog.info(TAG,"subSid from VideoStreamInfo:" + mSubSid);

        if(null != videoStream.metaDatas){
            // Integer.valueOf(1).equals gives false for a missing key rather than throwing, and
            // this first read stands if the try block below fails.
            mAutoSubsribe = Integer.valueOf(1).equals(videoStream.metaDatas.get((byte)YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE));
            try{
                // Unboxing a missing key throws NullPointerException. The catch swallows it, so
                // one absent key skips every later read. mAutoSubsribe is read before the try.
                int videoResolution = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION);
                //高 16 位表示视频分辨率的宽，低 16 位表示视频分辨率的高。
                int videohigh=videoResolution & 0xFFFF;
                // The shift runs before the mask because >> binds tighter than &, so a value of
                // 0x050002D0 gives width 0x0500 = 1280 and height 0x02D0 = 720.
                int videowidth= (videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION))>>16 & 0xFFFF;
                int videoBit = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_BIT_RATE);
                int videoFrameRate = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_FRAME_RATE);
                int encodeType = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_ENCODE_TYPE);
                int autoSubscribe = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE);
                int client_type = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_CLIENNT_TYPE);
                int stream_flag = videoStream.metaDatas.get((short)YCMessage.VideoMetaDataKey.MST_VIDEO_STREAM_FLAG);

                // Overwrites the value from the earlier equals check, but only when every metadata
                // read above succeeded.
                mAutoSubsribe = (autoSubscribe == 1);

                YCLog.info("[KWMediaModule]VideoMsg", "w-h:%d-%d,bit:%d,fps:%d,encodeType %d", videowidth,videohigh,videoBit,videoFrameRate,encodeType);
            }catch (Exception e){

            }
        }
    }

    /**
     * The unsigned shift keeps the high 32 bits as a non-negative value even when the sign bit is
     * set, e.g. -1 gives 0xFFFFFFFF = 4294967295.
     */
    public static long streamId2Uid(long streamId){
        return streamId>>>32;
    }

    /**
     * Same split as streamId2Uid, applied to a user group id.
     */
    public static long userGroupId2SubSid(long userGroupId)
    {
        return userGroupId >>> 32;
    }


    static public long realStreamId(long userGroupId, long streamId) {
        return userGroupId2SubSid(userGroupId) << 32;
    }

    @Override
    public long getId() {
        // Identity comes from the sub-channel alone: subSid 3 gives 3 << 32 = 12884901888, so two
        // streams on the same subSid share an id.
        return mSubSid << 32;
    }

    @Override
    public long getStreamId() {
        return mStreamId;
    }

    @Override
    public long getSubId() {
        return mSubSid;
    }

    @Override
    public long getUid() {
        return mUid;
    }

    /**
     * Reports the auto-subscribe flag parsed in the constructor.
     */
    public boolean hadSubsribe(){
        return mAutoSubsribe;
    }

    @Override
    public String toString() {
        return String.format("userGroupId:%d,streamId:%d,subsid:%d,uid:%d,Id:%d", mUserGroupId,mStreamId,mSubSid,mUid,getId());
    }

}
