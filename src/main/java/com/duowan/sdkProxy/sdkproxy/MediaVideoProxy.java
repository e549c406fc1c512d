/*
 * Bridges the app to the YCMedia live SDK for joining a channel's video, starting and stopping
 * streams and fanning SDK notifications out to listeners, all through one lazily created shared
 * instance. A private handler thread receives SDK messages, keeps the stream-name to stream-id and
 * user-group-id maps current, and re-sends each message to every registered Handler. Joining runs
 * join or getCdnVpList, then preLoginMedia, then loginMedia, which waits out a short gap after the
 * last leave before logging in and sending the VP list. join, setUserInfo and startStream refuse
 * to act while not in a channel, or while inactive without background play.
 */
package com.duowan.sdkProxy.sdkproxy;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.module.ServiceRepository;
import com.duowan.sdkProxy.sdkproxy.util.GlobalVar;
import com.duowan.vp.IVPModule;
import com.dallevex.sdk.live.YCMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaVideoProxy implements IMediaVideo{
	private static final String TAG = "[SolleTix]MediaVideoProxy";
	
	private static MediaVideoProxy mInstance;
	private final Object mLock = new Object();
	/**
	 * Listeners that receive a copy of each SDK message; read and changed only while holding
	 * mLock.
	 */
	private List<Handler> mHandlers = new ArrayList<Handler>();
	/**
	 * mSid comes from setInChannel and join, and mSubSid from setInChannel and getCdnVpList;
	 * loginMedia sends both to the SDK.
	 */
	private long mUid = 0, mSubSid = 0, mSid = 0;

	/**
	 * Session ids returned by startStream; 0 means no stream, and stopStream returns early for it.
	 */
	private long mStreamId, mFlacStreamId;
	private String mStreamName;

	// 最近一次退出,join的时间点
	private long mLastLeaveTmHy = 0;
	/**
	 * Milliseconds; see checkLeaveJoinInterval.
	 */
	private final long MIN_LEAVE_JOIN_INTERVAL = 35;
	
	private int mBitRate = 0;
	private boolean mIsH265 = false;
	private boolean mIsAvailable;
	
	public static MediaVideoProxy getInstance() {
		if (mInstance == null) {
			mInstance = new MediaVideoProxy();
		}
		return mInstance;
	}
	
	private Handler mHandler;
	private boolean mIsShowPlay= false;
	Map<String, Long> stremNameToStreamId = new HashMap<String, Long>(); //记录streamName和streamId的对应关系
	Map<String, Long> stremNameToUserGroupId = new HashMap<String, Long>(); //记录streamName和userGroupId的对应关系
	/**
	 * Last VP list handed to preLoginMedia; sent unchanged in YCSetVPList.
	 */
	private byte[] mVPList = null;
	private byte[] httpToken = null;
	private long mCurrentPresenterId = 0;

	private int mLineIndex = 0;
	private int mCurrentBitrate = 0;
	private boolean mIsHuyaLine = false;
	private boolean mInactivate = false;
	/**
	 * While false, mInactivate alone is enough to block join, setUserInfo and startStream.
	 */
	private boolean mIsNeedBackgroundPlay = false;
	private boolean mInChannel = false;
	
	private MediaVideoProxy() {
		// SDK notifications arrive on this dedicated thread, not on the callers' threads.
		mHandler = ThreadUtils.newThreadHandler("[HY]MediaVideoProxy", new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Same lock as addMsgHandler and removeMsgHandler, so the listener list cannot
				// change during the forwarding loop below.
				synchronized (mLock) {
					switch (msg.what) {
					case 102:{ // 流状态通知
						YCMessage.VideoStreamInfo videoStreamInfo = (YCMessage.VideoStreamInfo) msg.obj;
						// State 1 records the stream so leaveStream can find it; state 3 drops
						// both entries.
						if(videoStreamInfo.state == 1){
							stremNameToStreamId.put(videoStreamInfo.streamName, videoStreamInfo.streamId);
							stremNameToUserGroupId.put(videoStreamInfo.streamName, videoStreamInfo.userGroupId);
						}else if(videoStreamInfo.state == 3){
							if(stremNameToStreamId.containsKey(videoStreamInfo.streamName)) {
								stremNameToStreamId.remove(videoStreamInfo.streamName);
							}

							if(stremNameToUserGroupId.containsKey(videoStreamInfo.streamName)) {
								stremNameToUserGroupId.remove(videoStreamInfo.streamName);
							}
						}
					}
					break;

					case 105: { // 直播广播通知
						YCMessage.VideoliveBroadcastInfo videoliveBroadcastInfo = (YCMessage.VideoliveBroadcastInfo) msg.obj;
						// Returning here skips the forwarding loop, so listeners never see
						// audio-only broadcast notices.
						if (videoliveBroadcastInfo.audioOnly) {
							KLog.info(TAG, "onVideoliveBroadcastNotify audioOnly ignore this notify");
							return true;
						}
					}
					break;

					case 214: { // vp列表通知
						// Repeats the last getCdnVpList call with its stored bitrate, stream name,
						// uid, sub-channel and codec, and only in P2P mode with a network.
						if (GlobalVar.isP2P() && NetworkUtil.isNetworkAvailable(ArkValue.gContext)) {
							getCdnVpList(mBitRate, mStreamName, mUid, mSubSid, mIsH265);
						}
					}
					break;

						case 503:{ // 设置vp列表结果
							YCMessage.SetVpListResult setVpListResult = (YCMessage.SetVpListResult)msg.obj;
							// Status 4 adds the stream to both maps, and status 5 or 6 removes it,
							// matching state 1 and state 3 of message 102.
							if(setVpListResult.status == 4){
								stremNameToStreamId.put(setVpListResult.streamName, setVpListResult.streamId);
								stremNameToUserGroupId.put(setVpListResult.streamName, setVpListResult.userGroupId);
							}else if(setVpListResult.status == 5 || setVpListResult.status == 6){
								if(stremNameToStreamId.containsKey(setVpListResult.streamName)){
									stremNameToStreamId.remove(setVpListResult.streamName);
								}
								if(stremNameToUserGroupId.containsKey(setVpListResult.streamName)){
									stremNameToUserGroupId.remove(setVpListResult.streamName);
								}
							}

						}
						// Case 503 has no break and runs on into this default, which only breaks.
						default:
							break;
					
					}
					

					// Every message that reaches here, including codes not handled above, goes to
					// each listener with the same obj reference.
					for (Handler handler : mHandlers) {
						handler.sendMessage(handler.obtainMessage(msg.what, msg.obj));
					}
				}
				return true;
			}
		});
	}

	public void setCurrentPresenterId(long presenterId){
		mCurrentPresenterId = presenterId;
	}
	public long getCurrentPresenterId(){
		return mCurrentPresenterId;
	}

	// 保存当前线路的信息: 线路号, 当前码率, 是否为虎牙线路
	public void saveLineInfo(int srcNo, int currentBitrate, boolean isHuyaLine){
		mLineIndex = srcNo;
		mCurrentBitrate = currentBitrate;
		mIsHuyaLine = isHuyaLine;
		KLog.info(TAG, "saveLineInfo(lineIndex:%d,currentBitrate:%d,isHuyaLine:%b)", mLineIndex, mCurrentBitrate, mIsHuyaLine);
	}

	public boolean isHuyaLine(){
		return mIsHuyaLine;
	}

	public void setInChannel(boolean inChannel, long sid, long subSid) {
		KLog.info(TAG, "setInChannel = %b ", inChannel);
		mInChannel = inChannel;
		mSid = sid;
		mSubSid = subSid ;
	}

	public boolean isInChannel(){
		return mInChannel;
	}

	public void setInactivate(boolean inactivate){
		KLog.info(TAG, "setInactivate = %b", inactivate);
		mInactivate = inactivate;
	}

	public boolean isShow(){
		return mIsShowPlay;
	}
	
	public void setIsShowPlay(boolean isOnPlay){
		mIsShowPlay = isOnPlay;
	}
	
	// 距离上次退出不足 MIN_LEAVE_JOIN_INTERVAL 毫秒时先等待
	private void checkLeaveJoinInterval(long lastLeaveTime) {
		// 差值
		long diff = System.currentTimeMillis() - lastLeaveTime;
		// A negative gap means the clock went back since the leave; no wait is done.
		if (diff < 0) {
			KLog.error(TAG, "diff not valid!");
			return;
		}

		// Example: leave at T, login at T+10 gives diff 10, so the thread sleeps 35-10=25 ms; the
		// initial leave time of 0 gives a huge diff and no wait.
		if (diff < MIN_LEAVE_JOIN_INTERVAL) {
			// 等待剩余时间,再触发join操作
			long sleepTime = MIN_LEAVE_JOIN_INTERVAL - diff;
			KLog.info(TAG, "delay join %d ms", sleepTime);
			try {
				// Blocks the calling thread; from loginMedia this also holds the instance monitor
				// for the whole wait.
				Thread.sleep(sleepTime);
			} catch (Exception e) {
				KLog.error(TAG, e);
			}
		}
	}

	/**
	 * Saves its arguments so message 214 can repeat the request; the sid argument is stored as the
	 * sub-channel.
	 */
	public void getCdnVpList(int bitRate, final String streamName, long uid, long sid, boolean isH265) {
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(false));

		mUid = uid;
		mSubSid = sid;
		mBitRate = bitRate;
        mStreamName = streamName;
        mIsH265 = isH265;


		// Asynchronous: a VP list arriving later goes to preLoginMedia, which drops it if leave
		// has run in between.
		ServiceRepository.instance().getService(IVPModule.class).getCdnVpCdnInfo(0, streamName,
				getCodeTypeByBitrate(bitRate, isH265), new IVPModule.GetVPCallback() {
					@Override
					public void onGetVpResult(byte[] vpList, int type , String streamName) {
						preLoginMedia(vpList,  type, streamName);
					}
					@Override
					public void onError() {
						KLog.info(TAG,"getCdnVpList error");
					}
				});
	}

	public long join(long uid, long subSid, long sid, byte[] vpList, int type, String streamName){
		KLog.info(TAG, "join(uid: %d, sid: %d, subSid: %d， vpType: %d, streamName: %s)",
				uid , subSid, sid, type, streamName);
		
		// Returns -1 without touching any state when not in a channel, or when inactive and
		// background play is off.
		if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)) {
			KLog.info(TAG, "app is onBackGround mInChannel=%b, mInactivate=%b, mIsNeedBackgroundPlay=%b",
					mInChannel, mInactivate, mIsNeedBackgroundPlay);
			return -1;
		}
	
		mIsShowPlay = true;
		Map<Integer, Integer> pMap = new  HashMap<Integer, Integer>();
		pMap.put(111, 1);
		setConfigs(0, pMap);
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCAppBackgroud(false));
		mUid = uid;
		mSid= sid;
		// Synchronous path: the caller already has the VP list, so no CDN request is made.
		preLoginMedia(vpList, type,  streamName);
		return 0;
	}

    private void preLoginMedia(final byte[] vpList, int type, final String streamName) {
		// Cleared by leave, so a VP list arriving after leaving does not log back in.
		if(!mIsShowPlay){
			KLog.warn(TAG, "preLoginMedia already leave media!");
			return;
		}
		// Type and list are stored before the null check, so a null list still overwrites the
		// previous one.
		mVpListType = type;
		mVPList = vpList;
		if (mVPList == null) {
			KLog.error(TAG, "preLoginMedia vp list is null");
			return;
		}
		KLog.info(TAG, "preLoginMedia get vp list success mVpListType=%d", mVpListType);
		loginMedia(streamName);
	}
	
	private synchronized void loginMedia(String streamName) {
		checkLeaveJoinInterval(mLastLeaveTmHy);
		KLog.info(TAG, "login media hysdk: %s, %d", streamName, System.currentTimeMillis());

		httpToken = new byte[1];
		httpToken[0] = 1;
		
		// In P2P mode the YCLogin request is skipped, and only the stream name and VP list are
		// sent.
		if(!GlobalVar.isP2P())
			YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogin(GlobalVar.getAppKey(), mSid , mUid, 0, 0, 0, httpToken));

		int flag = 0;
		// Example: type 2 gives flag 2<<16 = 131072; type 3 leaves flag 0.
		if(mVpListType != 3){
			// 类型不为3时放到高16位
			flag = mVpListType << 16;
		}

		// An empty or null name skips both the extra metadata and the stream name, but the VP list
		// is still sent.
		if (!FP.empty(streamName)) {
			Map<Byte, Integer> extraMetaInfoMap  = new HashMap<Byte, Integer>();
			extraMetaInfoMap.put((byte) 61, 2);

			YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetExtraMetaData(extraMetaInfoMap));

			YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamName(streamName.getBytes()));
		} else {
			KLog.info(TAG, "setStreamName empty");
		}
		
		// Sent last, after login and the stream name.
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVPList(mSubSid, flag, mVPList));
		
	}
	
	@Override
	public void leave(){
		
		// Makes preLoginMedia ignore VP lists still on their way from getCdnVpList.
		mIsShowPlay = false;
		mStreamName = "";
		
		KLog.info(TAG, "leave media");

		Map<Integer, Integer> pMap = new  HashMap<>();
		pMap.put(315, 0);
		setConfigs(0, pMap);
		
		// Read by checkLeaveJoinInterval on the next login or setUserInfo.
		mLastLeaveTmHy = System.currentTimeMillis();
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLogout());


		pMap = new  HashMap<>();
		pMap.put(309, 0);

		setConfigs(0, pMap);

		// Each call does nothing for an id of 0 and sets the stored id back to 0 after stopping.
		stopStream(mStreamId, false);
		stopStream(mFlacStreamId, true);
	
	}
	
	@Override
	public void startVideo(long userGroupId, long streamId) {
		// isAvailable stays true after stopVideo; only setAvailable changes it.
		setAvailable(true);
		KLog.info(TAG, "startVideo(userGroupId:%d,streamId:%d)", userGroupId, streamId);
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartSubscribeVideo(userGroupId , streamId));
	}

	public boolean isAvailable() {
		return mIsAvailable;
	}

	public void setAvailable(boolean isAvailable) {
		mIsAvailable = isAvailable;
	}

	@Override
	public void stopVideo(long userGroupId, long streamId) {
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(userGroupId, streamId));
	}

	@Override
	public void setConfigs(int uid, Map<Integer, Integer> configs) {
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(uid, configs));
	}

	@Override
	public void setP2PConfigs(int configId, Map<Integer, String> configs) {
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(configId, configs));
	}

	@Override
	public void addMsgHandler(Handler handler) {
		if (handler == null)
			return;
		
		synchronized (mLock) {
			// The internal handler is added to the SDK only when the first listener arrives.
			if (mHandlers.size() == 0) {
				YCMedia.getInstance().addMsgHandler(mHandler);
			}
			
			// A Handler that is already registered is not added again.
			if (!mHandlers.contains(handler)) {
				mHandlers.add(handler);
			}
		}
	}

	@Override
	public void removeMsgHandler(Handler handler) {
		if (handler == null) {
			return;
		}

		synchronized (mLock) {
			if (mHandlers.contains(handler)) {
				mHandlers.remove(handler);
			}

			// Once the last listener is gone, SDK messages stop reaching the internal handler.
			if (mHandlers.size() == 0) {
				YCMedia.getInstance().removeMsgHandler(mHandler);
			}
		}
	}

	public void leaveStream(String streamName) {
		// Works only for streams present in both maps, as filled by messages 102 and 503;
		// otherwise nothing is sent.
		if(stremNameToUserGroupId.containsKey(streamName) && stremNameToStreamId.containsKey(streamName)) {
			long userGroupId = stremNameToUserGroupId.get(streamName);
			long streamId = stremNameToStreamId.get(streamName);
			KLog.info(TAG, "leaveStream userGroupId=%d, streamId=%d", userGroupId, streamId);
			YCMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(userGroupId, streamId));
		}
	}

	@Override
	public boolean setUserInfo(int appId, long uid, int type, int AppType, int flag , byte[] token){
		// Same gate as join, but returns false.
		if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)) {
			KLog.info(TAG, "app is onBackGround!");
			return false;
		}

		mIsShowPlay = true;
		checkLeaveJoinInterval(mLastLeaveTmHy);
		
		KLog.info(TAG, "setUserInfo appId=%d, uid=%d", appId, uid);
		return YCMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUserInfo(appId, uid, type, AppType, flag, new byte[]{1}));
	}
	
	@Override
	public long startStream(int streamId,  long uid,  long uri,  int type,  byte[] extent, int timeOut, List<String> gateways,  Map<String, String> media){
		// Returns 0 both when blocked and when the uid is not the presenter, so 0 means no stream
		// started.
		if (!mInChannel || (mInactivate && !mIsNeedBackgroundPlay)) {
			KLog.info(TAG, "app is onBackGround!");
			return 0;
		}

		// The uid must equal the id set through setCurrentPresenterId.
		if (uid != mCurrentPresenterId){
			KLog.error(TAG, "mCurrentPresenterId is not equal presenterUid->mCurrentPresenterId:%s, presenterUid:%s", mCurrentPresenterId, uid);
			return 0;
		}
		long sessionId = YCMedia.getInstance().getStreamID(streamId, uid, timeOut, media);

		// 超时时间以毫秒传给SDK
		YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStartStream(streamId, uid , uri , type, extent, timeOut * 1000, gateways, media, sessionId));

		// A FLAC stream is tied to whatever mStreamId holds, 0 if no other stream was started
		// first; any other type replaces mStreamId.
		if (streamId == YCMedia.STREAM_TYPE.FLAC_IN_FLV_STREAM.getType()) {
			mFlacStreamId = sessionId;
			tieAVStream(mStreamId, mFlacStreamId);
		}
		else {
			mStreamId = sessionId;
		}
		
		KLog.info(TAG, "startStream->presenterUid=%s, streamId=%d", uid, sessionId);
		return sessionId;
	}
	
	@Override
	public boolean stopStream(long streamId, boolean isFlacStream){
		if (streamId == 0)
			return false;
		
		boolean ret = false;
		KLog.info(TAG, "stopStream streamId=%d", streamId);
		if(isFlacStream)
		{
			ret = YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopStream(mFlacStreamId));
			mFlacStreamId = 0;
		}else {
			ret = YCMedia.getInstance().requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
			mStreamId = 0;
		}
		return ret;
	}
	
	@Override
	public boolean tieAVStream(long videoId, long audioId){
		KLog.info(TAG, "tieAVStream videoStreamId=%d, audioStreamId=%d", videoId, audioId);
		return YCMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(videoId, audioId));
	}

	private int mVpListType;


	/**
	 * Returns 0 unless bitRate is a positive multiple of 100. Example: 2000 gives 420 for H.264
	 * and 520 for H.265; 10000 gives 1100 for H.264 and 4100 for H.265.
	 */
	public int getCodeTypeByBitrate(int bitRate, boolean isH265) {
		int codeType = 0;
		if (isH265) {
			if (bitRate > 0 && bitRate % 100 == 0) {
				if (bitRate > 8000) {
					codeType = bitRate / 100 + 4000;
				} else {
					codeType = bitRate / 100 + 500;
				}
			}
		} else {
			if (bitRate > 0 && bitRate % 100 == 0) {
				if (bitRate > 8000) {
					codeType = bitRate / 100 + 1000;
				} else {
					codeType = bitRate / 100 + 400;
				}
			}
		}

		KLog.info(TAG, "code rate : (%d,%d),isH265 : %b", bitRate, codeType, isH265);

		return codeType;
	}
}
