/*
 * Builds a stream description from a YCMessage.VideoStreamInfo. The uid and sub id come from the
 * high 32 bits of the packed stream and user group ids. Resolution, bit rate, frame rate, encoding
 * type and the auto-subscribe flag are read from its metadata map, but only the auto-subscribe
 * flag is kept and the rest is logged. getId turns the sub id into the key that RenderChannelPool
 * stores channels under.
 */
package com.dallevex.sdk.live.video.media.media.model;

import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;

public class YYVideoStream extends VideoStream {

    private final static String TAG = "YYVideoStream";

    public long mUserGroupId = 0;
    public long mStreamId = 0;
    public long mUid = 0;
    public long mSubSid = 0;
    public boolean mAutoSubsribe = false;
    private boolean mIsHuyaline = false;

    public YYVideoStream(YCMessage.VideoStreamInfo info,boolean isHuyaline) {

        mUserGroupId = info.userGroupId;
        mStreamId = info.streamId;
        mIsHuyaline = isHuyaline;
        // For a Huyaline stream the uid is the publishId; otherwise it is the stream id's high 32
        // bits, e.g. stream id 0x0000000500000009 gives uid 5.
        mUid = mIsHuyaline?info.publishId:streamId2Uid(mStreamId);
        mSubSid = userGroupId2SubSid(mUserGroupId);

        if(info.metaDatas!=null){
            try{
                int width,height,bitRate,frameRate;
                int decodeType,stream_flag,client_type,auto_subscribe;
                // Resolution packs width in the high 16 bits and height in the low 16, e.g.
                // 0x050002D0 gives width 1280 and height 720. Any exception while reading is
                // swallowed, so mAutoSubsribe stays false if reading fails before its assignment.
                height = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) & 0xFFFF;
                width = ( info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) >> 16) & 0xFFFF;
                bitRate = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_BIT_RATE);
                frameRate = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_FRAME_RATE);
                decodeType = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_ENCODE_TYPE);
                auto_subscribe =  info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_AUTO_SUBSCRIBE);
                client_type =  info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_CLIENNT_TYPE);
                stream_flag =  info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_STREAM_FLAG);
                mAutoSubsribe = (auto_subscribe == 1);

                YCLog.info("[KWMediaModule]VideoMsg", "w-h:%d-%d,bit:%d,fps:%d,encodeType %d",
                        width,height,bitRate,frameRate,decodeType);

            }catch(Exception e){
            }
        }
    }

    @Override
    public long getId() {
        return realStreamId(mUserGroupId,mIsHuyaline?mUid:mStreamId);
    }

    @Override
    public long getUid() {
        return mUid;
    }

    @Override
    public long getSubId() { return mSubSid; }

    @Override
    public long getStreamId(){return mStreamId;}

    /**
     * The result depends only on userGroupId, with its high 32 bits moved back to the high half,
     * so 0x0000000700000001 yields 0x0000000700000000.
     */
    public static long realStreamId(long userGroupId, long streamId){
        return userGroupId2SubSid(userGroupId) << 32;
    }

    @Override
    public String toString() {

        return String.format("userGroupId:%d,streamId:%d,subsid:%d,uid:%d,Id:%d",
                mUserGroupId,mStreamId,mSubSid,mUid,getId());
    }

    public boolean hadSubsribe(){

        return mAutoSubsribe;
    }

    public static long streamId2Uid(long streamId){

        // The unsigned shift does no sign extension, so the result always lies in 0 to 2^32-1.
        return streamId >>> 32;
    }

    public static long userGroupId2SubSid(long userGroupId){

        return userGroupId >>> 32;
    }


}
