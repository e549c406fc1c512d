package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class MediaInvoke {

	public static class MIEVodSetMaxCacheTime extends HPMarshaller {
		//数据字段
		public final int evtType = 480;
		public long streamId;
		public int timeInMs;
		public byte[] url;

		//初始化调用
		public MIEVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {

			this.streamId = streamId;
			this.timeInMs = timeInMs;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(timeInMs);
			pushBytes(url);
			return super.marshall();
		}
	}

	public static class MIEVodSetLoopPlay extends HPMarshaller {
		//数据字段
		public final int evtType = 479;
		public long streamId;
		public boolean bLoop;
		public byte[] url;

		//初始化调用
		public MIEVodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {

			this.streamId = streamId;
			this.bLoop = bLoop;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBool(bLoop);
			pushBytes(url);
			return super.marshall();
		}
	}

	public static class MIEVodSetTrickPlaySpeed extends HPMarshaller {
		//数据字段
		public final int evtType = 455;
		public long streamId;
		public int playSpeed;
		public byte[] url;

		//初始化调用
		public MIEVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {

			this.streamId = streamId;
			this.playSpeed = playSpeed;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(playSpeed);
			pushBytes(url);
			return super.marshall();
		}
	}

	public static class MIEVodGetParams extends HPMarshaller {
		//数据字段
		public final int evtType = 448;
		public long streamId;
		public int paramsType;
		public byte[] url;

		//初始化调用
		public MIEVodGetParams(long streamId, int paramsType, byte[] url) {
			this.streamId = streamId;
			this.paramsType = paramsType;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			// In this class paramsType is pushed before streamId, while the other Vod events push
			// streamId first. The reader relies on this order, so do not align it with the sibling
			// classes.
			pushInt(paramsType);
			pushInt64(streamId);
			pushBytes(url);
			return super.marshall();
		}
	}

	public static class MIEVodUpdateUrl extends HPMarshaller {
		//数据字段
		public final int evtType = 482;
		public long streamId;
		public byte[] url;

		//初始化调用
		public MIEVodUpdateUrl(long streamId, byte[] url) {

			this.streamId = streamId;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBytes(url);
			return super.marshall();
		}
	}

	public static class MIEVodSeek extends HPMarshaller {
		//数据字段
		public final int evtType = 447;
		public long streamId;
		public long playbackTime;
		public byte[] url;

		//初始化调用
		public MIEVodSeek(long streamId, long playbackTime, byte[] url) {

			this.streamId = streamId;
			this.playbackTime = playbackTime;
			this.url = url;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt64(playbackTime);
			pushBytes(url);
			return super.marshall();
		}
	}


	public static class MediaInvokeEvent {
        public  int evtType = 0;
        /**
         * The one-byte default is replaced by the marshalled bytes on success. On failure the
         * whole event is discarded and null is returned.
         */
        public  byte[] data = new byte[1];
    }

    /**
     * The event number is set both here and inside the marshalled payload, and the two must stay
     * equal. The same holds for the other factory methods below. Any exception during marshalling
     * is logged and turns into a null return, so callers must check for null.
     */
    public static MediaInvokeEvent vodGetParams(long streamId, int paramsType, byte[] url) {
        HPMarshaller p = new MIEVodGetParams(streamId, paramsType, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 448;
        try {
            // The buffer is taken from a shared pool and returned by freeBuffer. If HPmarshall
            // throws, the catch block does not free it.
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent vodSeek(long streamId, long playbackTime, byte[] url) {
        HPMarshaller p = new MIEVodSeek(streamId, playbackTime, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 447;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent vodSetLoopPlay(long streamId, boolean bLoop, byte[] url) {
        HPMarshaller p = new MIEVodSetLoopPlay(streamId, bLoop, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 479;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent vodSetMaxCacheTime(long streamId, int timeInMs, byte[] url) {
        HPMarshaller p = new MIEVodSetMaxCacheTime(streamId, timeInMs, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 480;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent vodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url) {
        HPMarshaller p = new MIEVodSetTrickPlaySpeed(streamId, playSpeed, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 455;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent vodUpdateUrl(long streamId, byte[] url) {
        HPMarshaller p = new MIEVodUpdateUrl(streamId, url);
        MediaInvokeEvent e = new MediaInvokeEvent();
        e.evtType = 482;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            e.data = p.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return e;
        } catch (Exception m) {
            YCLog.info("MeidaSdk","[InvokeEvent] exception, evtType:" + e.evtType);
            return null;
        }
    }

	/**
	 * 设置SDK心跳上报参数
	 */
	public static class MIESetSdkHeartbeatReport extends HPMarshaller {
		//数据字段
		public final int evtType = 624;  //事件类型
		public long mStreamId;
		public Map<String, String> mDimension;

		//初始化调用
		public MIESetSdkHeartbeatReport(long streamId, Map<String, String> dimension) {
			mStreamId = streamId;
			mDimension = dimension;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(mStreamId);
			pushMap(mDimension, String.class);
			return super.marshall();
		}
	}

	/**
	 * 马赛克视频统计参数
	 */
	public static class MIEMosaicVideoStatics extends HPMarshaller {
		public final int evtType = 581;
		public final long streamId;
		public final int mosaicResult;
		public final long dtsType;
		public final long curDts;
		public final long reqKey;

		public MIEMosaicVideoStatics(long streamId, int mosaicResult, long dtsType, long curDts, long reqKey) {
			this.streamId = streamId;
			this.mosaicResult = mosaicResult;
			this.dtsType = dtsType;
			this.curDts = curDts;
			this.reqKey = reqKey;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(mosaicResult);
			pushInt64(dtsType);
			pushInt64(curDts);
			pushInt64(reqKey);
			return super.marshall();
		}
	}

	public static class MIEMuteAudioFrames extends HPMarshaller {
		//数据字段
		public final int evtType = 553;
		public final long streamId;
		public final long beginDts;
		public final long endDts;
		/**
		 * muteDtsType must be non-null, because marshall calls ordinal() on it.
		 */
		public final HYMedia.MuteDtsType muteDtsType;
		public final HashMap<String, String> misc;

		//初始化调用
		public MIEMuteAudioFrames(long streamId, long beginDts, long endDts,
         HYMedia.MuteDtsType muteDtsType, HashMap<String, String> misc) {

			this.streamId = streamId;
			this.beginDts = beginDts;
			this.endDts = endDts;
			this.muteDtsType = muteDtsType;
			this.misc = misc;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt64(beginDts);
			pushInt64(endDts);
			// The enum is sent by ordinal. Reordering or inserting constants in MuteDtsType
			// changes the value on the wire.
			pushInt(muteDtsType.ordinal());
			pushHashMap(misc, String.class);
			return super.marshall();
		}
	}

	public static class MIENotifyRenderMosaicStatus extends HPMarshaller {
		//数据字段
		public final int evtType = 627;
		public long streamId;
		public boolean isEnd;

		//初始化调用
		public MIENotifyRenderMosaicStatus(long streamId, boolean isEnd) {
			this.streamId = streamId;
			this.isEnd = isEnd;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushBool(isEnd);
			return super.marshall();
		}
	}

	//渲染开始通知
	public static class MIENotifyRenderStart extends HPMarshaller {
		//数据字段
		public final int evtType = 616;
		public long streamId;

		//初始化调用
		public MIENotifyRenderStart(long streamId) {
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			return super.marshall();
		}
	}

	public static class MIECheckCanUseP2p extends HPMarshaller {
		//数据字段
		public final int extType = 532;
		public long anchorUid;  //主播uid

		public MIECheckCanUseP2p(long anchorUid) {
			this.anchorUid = anchorUid;
		}

		public byte[] marshall() {
			pushInt(extType);
			pushInt64(anchorUid);
			return super.marshall();
		}
	}

	public static class MIEUpdateAutoBitrateStreams extends HPMarshaller {
		// 数据字段
		public final int extType = 515;
		public long streamId;
		public Map<Integer, HyAutoBitrateStreamParamMarshal> autoStreams;

		public MIEUpdateAutoBitrateStreams(long streamId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> autoStreams) {
			this.streamId = streamId;
			this.autoStreams = new HashMap<Integer, HyAutoBitrateStreamParamMarshal>();

			// The constructor iterates the caller's map, so autoStreams must not be null.
			for (Map.Entry<Integer ,HYLivePlayer.HyAutoBitrateStreamParam> entry : autoStreams.entrySet()) {
				if (entry.getValue() != null) {
					HyAutoBitrateStreamParamMarshal value = new HyAutoBitrateStreamParamMarshal(entry.getValue());
					// Keys are the caller's keys times 1000 in int arithmetic, so key 2 becomes
					// 2000, and a key above 2147483 overflows. Two caller keys never collide after
					// scaling unless overflow wraps them together. Entries with a null value are
					// dropped, so the map may hold fewer entries than the input.
					int uKey = entry.getKey() * 1000;
					this.autoStreams.put(uKey, value);
				}
			}
		}

		public byte[] marshall() {
			pushInt(extType);
			pushInt64(streamId);
			pushMap(autoStreams, HyAutoBitrateStreamParamMarshal.class);

			return super.marshall();
		}
	}

	public static class MIESwitchStream extends HPMarshaller {
		// 数据字段
		public final int extType = 514;
		public long myStreamId;
		public long targetStreamId;
		// line
		public int lineId;
		public int codeRate;
		// sdk url
		public String playUrl;
		//cdn模式下，Flv拉流需要的地址列表
		public String flvIpList;
		// p2p mode:p2p api
		public Map<String, String> p2pMap;
		// 自动码率
		public int autoBitrate;
		public int pullStreamReason;

		public MIESwitchStream(long myStreamId, long targetStreamId,
			int lineId, int codeRate, String playUrl, String flvIpList, Map<String, String> p2pMap,
			int autoBitrate, int pullStreamReason) {
			this.myStreamId = myStreamId;
			this.targetStreamId = targetStreamId;
			this.lineId = lineId;
			this.codeRate = codeRate;
			this.playUrl = playUrl;
			this.flvIpList = flvIpList;
			this.p2pMap = p2pMap;
			this.autoBitrate = autoBitrate;
			this.pullStreamReason = pullStreamReason;
		}

		public byte[] marshall() {
			pushInt(extType);
			pushInt64(myStreamId);
			pushInt64(targetStreamId);
			pushInt(lineId);
			pushInt(codeRate);
			pushString16(playUrl);
			pushString16(flvIpList);
			pushMap(p2pMap, String.class);
			pushInt(autoBitrate);
			pushInt(pullStreamReason);
			return super.marshall();
		}
	}

	public static class MIEGetRunInfo extends HPMarshaller {
		//数据字段
		public final int extType = 27;
		public int cpuUsage;
		public int cpuCores;
		public long totalMemory;
		public long usedMemory;

		//初始化调用
			public MIEGetRunInfo(int cpuUsage, int cpuCores, long totalMemory, long usedMemory) {
			this.cpuUsage = cpuUsage;
			this.cpuCores = cpuCores;
			this.totalMemory = totalMemory;
			this.usedMemory = usedMemory;
		}

		public byte[] marshall() {
			// No type id is pushed, even though extType is declared. The payload starts directly
			// with cpuUsage.
			pushInt(cpuUsage);
			pushInt(cpuCores);
			pushInt64(totalMemory);
			pushInt64(usedMemory);
			return super.marshall();
		}
	}

	public static class MIEOnExternalRender extends HPMarshaller {
		public final int extType = 26;
		public long streamId;
		public int frameId;
		public boolean isVideo;

		public MIEOnExternalRender(long streamId, int frameId, boolean isVideo) {
			this.streamId = streamId;
			this.frameId = frameId;
			this.isVideo = isVideo;
		}

		public byte[] marshall() {
			// No type id is pushed here either, so the payload starts with streamId.
			pushInt64(streamId);
			pushInt(frameId);
			pushBool(isVideo);

			return super.marshall();
		}
	}

	//录屏相关
	public static class MIEGetRecordParams extends HPMarshaller {
		public final int evtType = 511;
		public int paramsType;
		public long streamId;

		public MIEGetRecordParams(long streamId, int paramsType) {
			this.paramsType = paramsType;
			this.streamId = streamId;
		}

		public byte[] marshall() {
			// As in MIEVodGetParams, paramsType is pushed before streamId here.
			pushInt(evtType);
			pushInt(paramsType);
			pushInt64(streamId);

			return super.marshall();
		}
	}

	public static class MIEStartRecord extends HPMarshaller {
		//数据字段
		public final int evtType = 510;
		public int video_pts;
		public int before_ms;
		public int after_ms;
		public String path;
		public long streamId;

		//初始化调用
		public MIEStartRecord(int video_pts, int before_ms, int after_ms, String path, long streamId) {
			this.video_pts = video_pts;
			this.before_ms = before_ms;
			this.after_ms= after_ms;
			this.path = path;
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt(video_pts);
			pushInt(before_ms);
			pushInt(after_ms);
			// getBytes() uses the platform default charset, and path must not be null. The string
			// is written length-prefixed as raw bytes rather than through pushString16.
			pushBytes32(path.getBytes());
			pushInt64(streamId);
			return super.marshall();
		}
	}

	public static class MIESetRecorderConfigs extends HPMarshaller {
		//数据字段
		public final int evtType = 509;
		public String recorderDir;
		public int cacheSeconds;
		public long streamId;

		//初始化调用
		public MIESetRecorderConfigs(String recorderDir, int cacheSeconds, long streamId) {
			this.recorderDir = recorderDir;
			this.cacheSeconds = cacheSeconds;
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			// recorderDir must be non-null, for the same reason as path in MIEStartRecord.
			pushBytes32(recorderDir.getBytes());

			pushInt(cacheSeconds);
			pushInt64(streamId);
			return super.marshall();
		}
	}

	//云画面
	public static class MIECloudStreamTaskReq extends HPMarshaller {
		//数据字段
		public final int evtType = 462;
		public HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq;

		//初始化调用
		public MIECloudStreamTaskReq(HYConstant.CloudStreamTaskModifyReq c) {

			// A null request is replaced by an empty stream name with a null control map. This
			// keeps streamName.getBytes() in marshall from failing on the request itself.
			if(c == null) {
				c = new HYConstant.CloudStreamTaskModifyReq("", null);
			}
			this.cloudStreamTaskModifyReq = c;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushBytes32(cloudStreamTaskModifyReq.streamName.getBytes());
			pushMap(cloudStreamTaskModifyReq.controlJson, String.class);
			return super.marshall();
		}
	}

    //强制产生关键帧
	public static  class  MIEForceKeyFrame extends HPMarshaller{
		//数据字段
		public final int evtType = 459;
		public long streamId;

		//初始化调用
		public MIEForceKeyFrame(long streamId) {
			this.streamId = streamId;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			return super.marshall();
		}
	}


	public static class MIEVideoDecoderStatusNotify extends HPMarshaller {
		//数据字段
		public final int evtType = 221;
		public long streamId;
		public int decodedFps;
		public int videoFps;
		public boolean isFull;

		public MIEVideoDecoderStatusNotify(long streamId, int decodedFps, int videoFps, boolean isFull) {

			this.streamId = streamId;
			this.decodedFps = decodedFps;
			this.videoFps = videoFps;
			this.isFull = isFull;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(decodedFps);
			pushInt(videoFps);
			pushBool(isFull);
			return super.marshall();
		}
	}

	public static class MIEVideoDecoderSlowNotify extends HPMarshaller {
		//数据字段
		public final int evtType = 220;
		public long streamId;
		public int decodedFps;
		public int videoFps;

		public MIEVideoDecoderSlowNotify(long streamId, int decodedFps,int videoFps) {

			this.streamId = streamId;
			this.decodedFps = decodedFps;
			this.videoFps = videoFps;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			pushInt(decodedFps);
			pushInt(videoFps);
			return super.marshall();
		}
	}

	public static class MIEPushEncodedVideoFrame extends HPMarshaller {
		//数据字段
		public final int evtType = 458;
		public long streamId;
		public byte[] data;
		public long dts;
		public long pts;
		public int isHeader;
		public int isKey;
		public byte[] extraData;
		public Map<Integer, Integer> iTsInfos=null;

		//初始化调用
		public MIEPushEncodedVideoFrame(long streamId, byte[] data, long dts, long pts, int isHeader, int isKey, byte[] extra, Map<Integer, Integer> iTsInfos) {

			this.streamId = streamId;
			this.data = data;
			this.dts = dts;
			this.pts = pts;
			this.isHeader = isHeader;
			this.isKey = isKey;
			this.extraData = extra;
			this.iTsInfos = iTsInfos;
		}

		public byte[] marshall() {
			pushInt(evtType);
			pushInt64(streamId);
			// On the wire, timestamps and flags are pushed before the frame bytes, which differs
			// from the constructor's argument order.
			pushInt64(dts);
			pushInt64(pts);
			pushInt(isHeader);
			pushInt(isKey);
			pushBytes32(data);
			pushBytes32(extraData);
			pushMap(iTsInfos,Integer.class);
			return super.marshall();
		}
	}

	public static class HyAutoBitrateStreamParamMarshal extends HPMarshaller {
		public int codeRate;

		public int lineId;
		// sdk url
		public String playUrl;
		// cdn模式下，Flv拉流需要的地址列表（','分隔）
		public String flvIpList= new String();
		// p2p mode:p2p api
		public Map<String, String> p2pMap= new HashMap<String, String>();

		public int codecType;
		public int streamType;

		public HyAutoBitrateStreamParamMarshal(HYLivePlayer.HyAutoBitrateStreamParam param) {
			// The rate is scaled by 1000 the same way as the stream keys above, so a codeRate of
			// 1500 is pushed as 1500000. Callers pass the unscaled value, and scaling it again
			// before the call would double-apply the factor.
			this.codeRate = param.codeRate * 1000;
			this.lineId = param.lineId;
			this.playUrl = param.playUrl;

			// The list is joined with commas and no trailing separator, so ["a","b","c"] becomes
			// "a,b,c". A null or empty list keeps the empty-string default, and the field is never
			// pushed as null.
			if (param.flvIpList != null && param.flvIpList.size() > 0) {
				StringBuilder flvIps = new StringBuilder();
				final int size = param.flvIpList.size();
				for (int i = 0 ; i < size ; ++ i) {
					flvIps.append(param.flvIpList.get(i));

					if (i < size - 1) {
						flvIps.append(",");
					}
				}
				this.flvIpList = flvIps.toString();
			}

			// A null map from the caller keeps the empty HashMap default, so pushMap always
			// receives a map. A non-null map is held by reference, not copied.
			if (param.p2pMap != null) {
				p2pMap = param.p2pMap;
			}

			this.streamType = param.streamType.getType();
			// Only the three listed codecs are mapped. Any other value leaves codecType at its
			// default of 0, which is the same value pushed for H264.
			switch (param.codecType) {
				case CODEC_MIME_H264:
					this.codecType = 0; //H264;
					break;
				case CODEC_MIME_H265:
					this.codecType = 1; //H265;
					break;
				case CODEC_MIME_NONE:
					this.codecType = 255; //NONE;
					break;
				default:
					break;
			}
		}

		/**
		 * This writes into a buffer supplied by the enclosing pushMap instead of returning bytes,
		 * and it carries no event type prefix. The field order here is the entry layout the reader
		 * expects, so reordering the pushes changes the wire format.
		 */
		public void marshall(ByteBuffer data) {
			super.marshall(data);
			pushInt(codeRate);

			pushInt(lineId);
			pushString16(playUrl);
			pushString16(flvIpList);
			pushMap(p2pMap, String.class);

			pushInt(codecType);
			pushInt(streamType);
		}
	}
}
