package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MediaInvoke {

    /**
     * Every message writes evtType first, then its fields in the order of marshall(), not the
     * order of the declarations or of the constructor arguments.
     */
    public static class MIEPushRgbaVideoData extends HPMarshaller {
        public final int evtType = 463;

        public long streamId = 0;     //指定音频和视频对应的流Id
        public byte[] data = null;
        public long timestamp = 0;
        public int width = 0;
        public int height = 0;
        /**
         * The default format is RGBA, but the constructor always replaces it with the fmtType
         * argument, so the default only holds if a caller changes the field afterwards.
         */
        public int fmtType = HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_RGBA.getValue();
        public byte[] extraData = null;
        public  Map<Integer,Integer> iTsInfos = null;

        public MIEPushRgbaVideoData(long streamId, byte[] data, long timestamp, int fmtType, int width, int height, byte[] extraData, final Map<Integer,Integer> iTsInfos) {
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.width = width;
            this.height = height;
            this.extraData = extraData;
            this.iTsInfos = iTsInfos;
        }

        @Override
        public byte[] marshall() {
            // width and height are sent between fmtType and the frame bytes, which is the only
            // difference from the raw layout in MIEPushRawVideoData.
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            pushInt(fmtType);
            pushInt(width);
            pushInt(height);
            // Frame and extra bytes use pushBytes32, while url and name fields elsewhere use
            // pushBytes, so the two length-prefixed forms must not be swapped.
            pushBytes32(data);
            pushBytes32(extraData);
            // The timestamp info map is written with Integer values; the two video messages share
            // this final field.
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    public static class MIEPushRawVideoData extends HPMarshaller {
        public final int evtType = 457;

        public long streamId = 0;     //指定音频和视频对应的流Id
        public byte[] data = null;
        public long timestamp = 0;
        public int width = 0;
        public int height = 0;
        /**
         * The I420 default is overwritten by the constructor's fmtType argument.
         */
        public int fmtType = HYConstant.VIDEO_COLOR_FORMAT.VIDEO_COLOR_FORMAT_I420.getValue();
        public byte[] extraData = null;
        public Map<Integer,Integer> iTsInfos = null;

        /**
         * This constructor takes no width or height; those fields stay 0 and are not marshalled.
         */
        public MIEPushRawVideoData(long streamId, byte[] data, long timestamp, int fmtType, byte[] extraData, final Map<Integer,Integer> iTsInfos) {
            this.streamId = streamId;
            this.data = data;
            this.timestamp = timestamp;
            this.fmtType = fmtType;
            this.extraData = extraData;
            this.iTsInfos = iTsInfos;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(timestamp);
            // No dimensions are written for raw frames, so the receiver must get them from
            // somewhere other than this message.
            pushInt(fmtType);
            pushBytes32(data);
            pushBytes32(extraData);
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    // 关闭使用麦克风
    public static class MIECloseMicrophone extends HPMarshaller {
        public final int evtType = 9;
        public long streamId = 0;

        public MIECloseMicrophone(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 打开使用麦克风
    public static class MIEOpenMicrophone extends HPMarshaller {
        public final int evtType = 8;
        public long streamId = 0;

        public MIEOpenMicrophone(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 停止音频/从麦克风采集
    public static class MIEStopAudioUpload extends HPMarshaller {
        public final int evtType = 531;
        public long streamId = 0;

        public MIEStopAudioUpload(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 开始音频/从麦克风采集
    public static class MIEStartAudioUpload extends HPMarshaller {
        public final int evtType = 530;
        public long streamId = 0;

        public MIEStartAudioUpload(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 停止音频/麦克风录制
    public static class MIEStopMICRecording extends HPMarshaller {
        public final int evtType = 521;
        public long streamId = 0;

        public MIEStopMICRecording(long streamId) {
            this.streamId = streamId;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    // 开启音频/麦克风录制
    public static class MIEStartMicRecording extends HPMarshaller {
        public final int evtType = 520;
        public long streamId = 0;
        public int testMod = 0;

        /**
         * testMod is sent as an int right after the stream id.
         */
        public MIEStartMicRecording(long streamId, int testMod) {
            this.streamId = streamId;
            this.testMod = testMod;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(testMod);
            return super.marshall();
        }
    }

    public static class MIESetOnBusinessBegin extends HPMarshaller {
        public final int evtType = 481;
        public boolean begin = false;
        public long timestamp = 0;
        public long streamId = 0;

        public MIESetOnBusinessBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The boolean goes first and the stream id last, the reverse of most messages in this
            // file.
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetOnUiBegin extends HPMarshaller {
        public final int evtType = 445;
        public boolean begin = false;
        public long timestamp = 0;
        public long streamId = 0;

        public MIESetOnUiBegin(boolean begin, long timestamp, long streamId) {
            this.begin = begin;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Same layout as MIESetOnBusinessBegin; only the event code is different.
            pushBool(begin);
            pushInt64(timestamp);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIETieAVStream extends HPMarshaller {
        public final int evtType = 443;
        public long videoStreamId = 0;
        public long audioStreamId = 0;

        public MIETieAVStream(long videoStreamId, long audioStreamId) {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The video id is written before the audio id, matching the constructor arguments.
            pushInt64(videoStreamId);
            pushInt64(audioStreamId);
            return super.marshall();
        }
    }

    public static class MIESetUserInfo extends HPMarshaller {
        public final int evtType = 442;
        public int appid = 0;
        public long userUid = 0;
        public int wanIp =0;
        public int wanIsp =0;
        public int areaType =0;
        public long imsi =0;
        public byte[] token =null;
        public int tokenType =0;

        public MIESetUserInfo(int appid, long userUid, int wanIp, int wanIsp, int areaType, long imsi, byte[] token, int tokenType) {
            this.appid = appid;
            this.userUid = userUid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
           this.areaType =  areaType;
           this.imsi =imsi;
           this.token = token;
           this.tokenType = tokenType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(userUid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            // token uses a 32-bit length prefix and sits between imsi and tokenType.
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }

    public static class MIEVodSetMaxCacheTime extends HPMarshaller {
        public final int evtType = 480;
        public long streamId = 0;
        public int timeInMs = 0;
        public byte[] url = null;

        public MIEVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {
            this.streamId = streamId;
            this.timeInMs = timeInMs;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(timeInMs);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSetLoopPlay extends HPMarshaller {
        public final int evtType = 479;
        public long streamId = 0;
        public boolean bLoop = false;
        public byte[] url = null;

        public MIEVodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {
            this.streamId = streamId;
            this.bLoop = bLoop;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bLoop);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSetTrickPlaySpeed extends HPMarshaller {
        public final int evtType = 455;
        public long streamId = 0;
        public int playSpeed = 0;
        public byte[] url = null;

        public MIEVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
            this.streamId = streamId;
            this.playSpeed = playSpeed;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(playSpeed);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * This message has no payload beyond the event code.
     */
    public static class MIEStopCloudMix extends HPMarshaller {
        public final int evtType = 461;

        public MIEStopCloudMix() {}

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEUpdateCloudMix extends HPMarshaller {
        public final int evtType = 460;
        public String roomId;
        public String streamName;
        public int cloudMixType;
        public Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector;
        public Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector;
        public HYConstant.CloudMixOutputInfo outputInfo;

        public MIEUpdateCloudMix(String roomId,
                              String streamName,
                              int cloudMixType,
                              final Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector,
                              final Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector,
                              final HYConstant.CloudMixOutputInfo outputInfo) {
            this.roomId = roomId;
            this.streamName = streamName;
            this.cloudMixType = cloudMixType;
            // The constructor copies both vectors so later changes by the caller do not alter the
            // counts or entries marshalled; passing null for either vector throws
            // NullPointerException at construction.
            this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            this.outputInfo = outputInfo;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // roomId, streamName and each nested name are encoded with the platform default
            // charset, so the bytes sent depend on the device; a null string or null outputInfo
            // throws NullPointerException here, before anything is returned.
            pushBytes(roomId.getBytes());
            pushBytes(streamName.getBytes());
            pushInt(cloudMixType);

            // Each list is written as its element count followed by that many fixed-layout
            // records, so the count must match the records pushed or the reader will misalign
            // every field after it.
            pushInt(mediaInputInfoVector.size());
            Iterator<HYConstant.cloudMixMediaInputInfo> iterator = mediaInputInfoVector.iterator();
            while(iterator.hasNext()){
                HYConstant.cloudMixMediaInputInfo pmInfo = iterator.next();
                pushBytes(pmInfo.streamName.getBytes());
                pushInt64(pmInfo.anchorUid);
                // Rectangles go out as left, top, right, bottom, first the put position and then
                // the crop position; the reader depends on this exact order and on the crop fields
                // being present even when isCrop is false.
                pushInt(pmInfo.tPutPos.left);
                pushInt(pmInfo.tPutPos.top);
                pushInt(pmInfo.tPutPos.right);
                pushInt(pmInfo.tPutPos.bottom);
                pushInt(pmInfo.tCropPos.left);
                pushInt(pmInfo.tCropPos.top);
                pushInt(pmInfo.tCropPos.right);
                pushInt(pmInfo.tCropPos.bottom);
                pushInt(pmInfo.zOrder);
                pushInt(pmInfo.model);
                pushInt(pmInfo.scaleModel);
                pushBool(pmInfo.isCrop);
            }
            // The resource list follows the media list directly, with no separator, so an empty
            // media list is written as a single zero count.
            pushInt(resourceInputInfoVector.size());
            Iterator<HYConstant.cloudMixResourceInputInfo> iterator1 = resourceInputInfoVector.iterator();
            while(iterator1.hasNext()){
                HYConstant.cloudMixResourceInputInfo pmInfo = iterator1.next();
                pushBytes(pmInfo.content.getBytes());
                pushBytes(pmInfo.sName.getBytes());
                pushInt(pmInfo.tPutPos.left);
                pushInt(pmInfo.tPutPos.top);
                pushInt(pmInfo.tPutPos.right);
                pushInt(pmInfo.tPutPos.bottom);
                pushInt(pmInfo.tCropPos.left);
                pushInt(pmInfo.tCropPos.top);
                pushInt(pmInfo.tCropPos.right);
                pushInt(pmInfo.tCropPos.bottom);
                pushInt(pmInfo.zOrder);
                pushInt(pmInfo.resourceType);
                pushBool(pmInfo.isCrop);
            }
            // Output settings are nine ints in a fixed order with no count or tag, so adding or
            // reordering a field changes the layout for every reader.
            pushInt(outputInfo.width);
            pushInt(outputInfo.height);
            pushInt(outputInfo.bitrate);
            pushInt(outputInfo.frameRate);
            pushInt(outputInfo.codeType);
            pushInt(outputInfo.audioSampleRate);
            pushInt(outputInfo.audioChannels);
            pushInt(outputInfo.audioChannelLayout);
            pushInt(outputInfo.audioEnergy);
            return super.marshall();
        }
    }

    public static class MIEStartUploadTest extends HPMarshaller {
        public final int evtType = 516;
        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public long seqId;
        public byte[] streamName;
        public byte[] extParam;
        public int clientType;
        public byte[] appSysName;
        public long streamId;
        public Map<Integer, Integer> param;

        /**
         * Same leading layout as MIEStartPublish up to appSysName, but it ends with an Integer map
         * where MIEStartPublish writes url and path.
         */
        public MIEStartUploadTest(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus, long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId, byte[] taskId, Map<Integer, Integer> param) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            // The taskId argument is stored as appSysName and is written in the appSysName slot of
            // the message.
            this.appSysName = taskId;
            this.streamId = streamId;
            this.param = param;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            // clientType is written before streamName and extParam, not in constructor order; the
            // marshalled order is what the receiver reads.
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            pushMap(param, Integer.class);
            return super.marshall();
        }
    }

    public static class MIEStartPublish extends HPMarshaller {
        public final int evtType = 452;
        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public long seqId;
        public byte[] streamName;
        public byte[] extParam;
        public int clientType;
        public long streamId;
        public byte[] appSysName;
        public byte[] url;
        public byte[] path;

        public MIEStartPublish(long sid, int codeRate, boolean pureAudio, boolean is265, boolean isOpus,
                               long seqId, byte[] streamName, byte[] extParam, int clientType, long streamId,
                               byte[] appSysName, byte[] url, byte[] path) {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.url = url;
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(codeRate);
            pushBool(pureAudio);
            pushBool(is265);
            pushBool(isOpus);
            pushInt64(seqId);
            pushInt(clientType);
            pushBytes(streamName);
            pushBytes(extParam);
            pushInt64(streamId);
            pushBytes(appSysName);
            pushBytes(url);
            pushBytes(path);
            return super.marshall();
        }
    }

    public static class MIEVodSetPlaybackMode extends HPMarshaller {
        public final int evtType = 449;
        public long streamId = 0;
        public int playMode = 0;
        public byte[] url = null;

        public MIEVodSetPlaybackMode(long streamId, int playMode, byte[] url) {
            this.streamId = streamId;
            this.playMode = playMode;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(playMode);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodGetParams extends HPMarshaller {
        public final int evtType = 448;
        public long streamId = 0;
        public int paramsType = 0;
        public byte[] url = null;

        public MIEVodGetParams(long streamId, int paramsType, byte[] url) {
            this.streamId = streamId;
            this.paramsType = paramsType;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // Unlike the other Vod messages, paramsType is written before streamId here, so this
            // layout cannot share a reader with them.
            pushInt(paramsType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodUpdateUrl extends HPMarshaller {
        public final int evtType = 482;
        public long streamId = 0;
        public byte[] url = null;

        public MIEVodUpdateUrl(long streamId, byte[] url) {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEVodSeek extends HPMarshaller {
        public final int evtType = 447;
        public long streamId = 0;
        public long playbackTime = 0;
        public byte[] url = null;

        public MIEVodSeek(long streamId, long playbackTime, byte[] url) {
            this.streamId = streamId;
            this.playbackTime = playbackTime;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt64(playbackTime);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEPauseVod extends HPMarshaller {
        public final int evtType = 446;
        public long streamId = 0;
        public boolean bPause = false;
        public byte[] url = null;

        public MIEPauseVod(long streamId, boolean bPause, byte[] url) {
            this.streamId = streamId;
            this.bPause = bPause;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bPause);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEStopSignalStream extends HPMarshaller {
        public final int evtType = 470;
        public long streamId = 0;

        public MIEStopSignalStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartSignalStream extends HPMarshaller {
        public final int evtType = 469;
        public String streamName = "";
        public long anchorUid = 0;
        public long streamId = 0;

        public MIEStartSignalStream(String streamName, long anchorUid, long streamId) {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // streamName defaults to an empty string, but null passed to the constructor throws
            // NullPointerException here.
            pushBytes(streamName.getBytes());
            pushInt64(anchorUid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetUidMute extends HPMarshaller {
        public final int evtType = 450;
        public long streamId = 0;
        public int mute = 0;

        public MIESetUidMute(long streamId, int mute) {
            this.streamId = streamId;
            this.mute = mute;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(mute);
            return super.marshall();
        }
    }

    /**
     * This message has no payload beyond the event code, unlike MIEStopStream, which also carries
     * a stream id.
     */
    public static class MIEStopHuyaStream extends HPMarshaller {
        public final int evtType = 454;

        public MIEStopHuyaStream() {}

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEStopStream extends HPMarshaller {
        public final int evtType = 441;
        public long streamId = 0;

        public MIEStopStream(long streamId) {
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEStartHuyaStream extends HPMarshaller {
        public final int evtType = 451;

        public long sid;
        public int  useCase;
        public int  codeRate;
        public int  clientType;
        public Map<String, Long> streamInfo;
        public String appSysName;
        public int  codecType;

        public MIEStartHuyaStream(long sid, Map<String, Long> streamInfo,
                                  int useCase, int codeRate,int clientType,String appSysName, int codecType) {
            this.sid = sid;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.streamInfo = streamInfo;
            this.appSysName = appSysName;
            this.codecType = codecType;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(useCase);
            pushInt(codeRate);
            pushInt(clientType);
            // streamInfo is written with Long values, unlike the Integer-valued maps in the other
            // messages.
            pushMap(streamInfo, Long.class);
            // appSysName is a String here and is converted with the default charset; null throws
            // NullPointerException.
            pushBytes(appSysName.getBytes());
            pushInt(codecType);
            return super.marshall();
        }
    }

}
