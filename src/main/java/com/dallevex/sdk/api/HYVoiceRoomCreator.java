/*
 * Keeps a process-wide registry of voice rooms keyed by room id and forwards each call to the
 * matching HYVoiceRoom. setVoiceRoomConfig must succeed before the login, logout, mute, upload
 * channel and raw or encoded audio push calls will run; until then they return false. The mic,
 * volume, ear-back and mic-test calls only need the room to be in the map. loginRoom and
 * startMicTest add rooms, logoutRoom and stopMicTest release and remove them, and a session id
 * change in setVoiceRoomConfig releases every room. Every entry point locks the class object, and
 * failures come back as false plus an error log rather than an exception.
 */
package com.dallevex.sdk.api;

import android.annotation.SuppressLint;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.HashMap;
import java.util.Map;

public class HYVoiceRoomCreator {

	public static final String TAG = "HYSDK/HYVoiceRoomCreator";
	/**
	 * Last config accepted by setVoiceRoomConfig; its mSessionId is compared with the next
	 * config's to decide whether the rooms already in the map must be torn down.
	 */
	public static HYConstant.HYVoiceRoomConfig mConfig = new HYConstant.HYVoiceRoomConfig(0L);
	/**
	 * Becomes true on the first valid setVoiceRoomConfig and is not reset anywhere in this class;
	 * the gated methods refuse to run while it is false.
	 */
	public static boolean mHasSetConfig = false;
	/**
	 * Room id to room; filled by loginRoom and startMicTest, emptied by logoutRoom, stopMicTest
	 * and a session change. Each id has at most one entry, which is why both adders reject an id
	 * that is already present.
	 */
	@SuppressLint("UseSparseArrays")
	public static Map<Long, HYVoiceRoom> mAllVoiceRooms = new HashMap<>();
	
    /**
     * Builds a room under id 999 for a mic check without putting it in mAllVoiceRooms, so no other
     * method here can reach or release it, and no config is required.
     */
    public synchronized static void checkMicTest(HYConstant.HYAudioUploadChannelConfig audioConfig, IHYVoiceRoomListener listener){

        HYVoiceRoom voiceRoom = HYVoiceRoom.create(999);
		voiceRoom.setListener(listener);
		voiceRoom.checkMic(audioConfig, listener);
		YCLog.info(TAG, "HYVoiceRoomCreator checkMicTest");
    }
    public synchronized static boolean closeAudioUploadChannel(long roomId){
        if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator closeAudioUploadChannel fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
		// Only the upload channel is closed; the room stays in the map.
		if(mAllVoiceRooms.containsKey(roomId)){
			(mAllVoiceRooms.get(roomId)).closeAudioUploadChannel();
			YCLog.info(TAG, "HYVoiceRoomCreator closeAudioUploadChannel");
			return true;
		}else{
			YCLog.error(TAG,"HYVoiceRoomCreator closeAudioUploadChannel fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
        
    }

    /**
     * Acts on the shared HYMedia instance rather than on one room, so it needs neither a config
     * nor an existing room; enableNoiseSuppression works the same way.
     */
    public synchronized static void enableAutoGain(boolean bEnable){
        HYMedia.getInstance().EnableAutoGainControl(bEnable);
    }

	/**
	 * Does not check mHasSetConfig; only the room's presence decides success.
	 */
	public synchronized static boolean enableEarBack(long roomId, boolean bEnable){
		if(mAllVoiceRooms.containsKey(roomId)) {
			(mAllVoiceRooms.get(roomId)).enableEarBack(bEnable);
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator enableEarback fail, roomId = " + roomId+ " has not exist, not need to remove");
			return false;
		}
    }

    public synchronized static void enableNoiseSuppression(boolean bEnable){
        HYMedia.getInstance().SetDenoise(bEnable);
    }
    
    /**
     * Rejects an id already in the map, including one held by a running mic test. The room is
     * asked to log in before it is stored, and true here only means the request was handed to the
     * room; any later outcome is left to the room and iRoomListener.
     */
    public synchronized static boolean loginRoom(long roomId, IHYVoiceRoomListener iRoomListener, HYConstant.HYVoiceRoomLoginConfig loginConfig){
        if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator joinRoom fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
		if(mAllVoiceRooms.containsKey(roomId)){
			YCLog.error(TAG,"HYVoiceRoomCreator joinRoom fail, because roomId = " + roomId+ " has exist, not request again");
			return false;
		}else {
			HYVoiceRoom voiceRoom = HYVoiceRoom.create(roomId);
			voiceRoom.login(loginConfig, iRoomListener);
			mAllVoiceRooms.put(roomId, voiceRoom);
			YCLog.info(TAG, "HYVoiceRoomCreator joinRoom success, roomId = " + roomId+", config =  " + loginConfig +", total room number = "+mAllVoiceRooms.size());
			return true;
		}
    }

    public synchronized static boolean logoutRoom(long roomId){
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator logoutRoom fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
        // Logs out before releasing, then drops the entry, which lets the same id log in again; a
        // room added by startMicTest is handled the same way.
        if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.logout();
			voiceRoom.release();
			mAllVoiceRooms.remove(roomId);
			YCLog.info(TAG,"HYVoiceRoomCreator removeRoom success, roomId = " + roomId+ ", total room number = "+mAllVoiceRooms.size());
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator removeRoom fail, roomId = " + roomId+ " has not exist, not need to remove");
			return false;
		}
       
    }

    public synchronized static boolean muteAllUsers(long roomId, boolean bMute){
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator muteAllUsers fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
        if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.muteAllUsers(bMute);
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator muteAllUsers fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
    }

    public synchronized static boolean muteSpecificUser(long roomId, long uid, long sessionId, boolean bMute){
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator muteSpecificUser fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
        if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.muteSpecificUser(uid, sessionId, bMute);
			YCLog.info(TAG,"HYVoiceRoomCreator muteSpecificUser success, roomId = " + roomId +",uid = "+uid+" ,sessionId = "+sessionId);
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator muteSpecificUser fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
    }

    public synchronized static boolean openAudioUploadChannel(long roomId, HYConstant.HYAudioUploadChannelConfig uploadConfig){
		
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator openAudioUploadChannel fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
		if(mAllVoiceRooms.containsKey(roomId)){
			(mAllVoiceRooms.get(roomId)).openAudioUploadChannel(uploadConfig);
			YCLog.info(TAG,"HYVoiceRoomCreator openAudioUploadChannel");
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator openAudioUploadChannel fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
    }

    /**
     * openMic and the volume setters below only need the room to exist; volume values are passed
     * to the room unchecked.
     */
    public synchronized static boolean openMic(long roomId, boolean bOpen){
        if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.openMic(bOpen);
			return true;
		}
        YCLog.error(TAG,"HYVoiceRoomCreator openMic fail, because roomId = " + roomId+ " has not exist");
        return false;
    }

    /**
     * Returns the room's own result, so false can mean a missing config, a missing room, or a
     * rejection by the room itself.
     */
    public synchronized static boolean pushRawAudioData(long roomId,byte[] data, long timeStamp){
    	
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator pushRawAudioData fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
		if(mAllVoiceRooms.containsKey(roomId)){
			return (mAllVoiceRooms.get(roomId)).pushRawAudioData(data,timeStamp);
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator pushRawAudioData fail, because roomId = " + roomId+ " has not exist");
			return false;
		}

    }

    public synchronized static boolean setEarBackVolume(long roomId, int volume){
    	if(mAllVoiceRooms.containsKey(roomId)) {
    		(mAllVoiceRooms.get(roomId)).setEarBackVolume(volume);
    		return true;
    	} else {
    		YCLog.error(TAG,"HYVoiceRoomCreator setEarbackVolume fail, roomId = " + roomId+ " has not exist, not need to remove");
        	return false;
    	}
    }

    public synchronized static boolean setMicVolume(long roomId, int volume){
    	if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.setMicVolume(volume);
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator openMic fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
    }

    public synchronized static boolean setRoomVolume(long roomId, int volume){
    	if(mAllVoiceRooms.containsKey(roomId)) {
    		(mAllVoiceRooms.get(roomId)).setRoomVolume(volume);
    		return true;
    	} else{
    		YCLog.error(TAG,"HYVoiceRoomCreator setRoomVolume fail, because roomId = " + roomId+ " has not exist");
    		return false;
    	}
    }

    public synchronized static boolean setSpecificUserVolume(long roomId, long streamId, long uid, int volume){
    	if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.setSpecificUserVolume(streamId, uid, volume);
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator setSpecificUserVolume fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
    }
    
    /**
     * A null config or one with a zero mSessionId is refused and leaves the previous config in
     * place.
     */
    public synchronized static boolean setVoiceRoomConfig(HYConstant.HYVoiceRoomConfig config){
        if( config != null && 0 != config.mSessionId){
			int lastSize = mAllVoiceRooms.size();
			// Example: rooms 10 and 11 joined under session 5, then a config with session 7
			// arrives, so both are logged out and released, the map is cleared and lastSize logs
			// 2. A config that keeps session 5 leaves both rooms alone.
			if(lastSize > 0 && mHasSetConfig && mConfig.mSessionId!=config.mSessionId) {
				YCLog.error(TAG,"HYVoiceRoomCreator mSessionId change, logout all rooms first");
				for(HYVoiceRoom room: mAllVoiceRooms.values()) {
					room.logout();
					room.release();
				}
				mAllVoiceRooms.clear();
			}
			mHasSetConfig = true;
			mConfig = config;
			// The config is sent to the media engine on every accepted call, even when the session
			// is unchanged.
			HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceRoomConfig(mConfig));
			YCLog.info(TAG, "HYVoiceRoomCreator setVoiceRoomConfig success, config = " + mConfig.toString()+", lastSize = "+lastSize);
			return true;
		}else{
			YCLog.error(TAG,"HYVoiceRoomCreator setVoiceRoomConfig error, invalid config");
			return false;
		}

    }

    /**
     * This is an instance method, so it takes the class lock that the other entry points hold
     * before reading the static map.
     */
    public boolean pushEncodedAudioData(long roomId,byte[] data,HYConstant.AUDIO_ENCODE_TYPE encodeType, int sampleRate){
      synchronized (HYVoiceRoomCreator.class) {
    	if(!mHasSetConfig) {
			YCLog.error(TAG,"HYVoiceRoomCreator pushEncodedAudioData fail, roomId = " + roomId+", because HYVoiceRoomCreator has not setConfig");
			return false;
		}
		if(mAllVoiceRooms.containsKey(roomId)){
			return (mAllVoiceRooms.get(roomId)).pushEncodedAudioData(data,encodeType,sampleRate);
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator pushEncodedAudioData fail, because roomId = " + roomId+ " has not exist");
			return false;
		}
      }

    }
  

    /**
     * Registers the room before starting the test, so the id blocks loginRoom until stopMicTest
     * removes it; no config is needed.
     */
    public synchronized static boolean startMicTest(long roomId, HYConstant.HYAudioUploadChannelConfig uploadConfig, IHYVoiceRoomListener listener){
		if(mAllVoiceRooms.containsKey(roomId)){
			YCLog.error(TAG,"HYVoiceRoomCreator startMicTest fail, because roomId = " + roomId+ " has exist, not request again");
			return false;
		}else {
			HYVoiceRoom voiceRoom = HYVoiceRoom.create(roomId);
			mAllVoiceRooms.put(roomId, voiceRoom);
			voiceRoom.setListener(listener);
			voiceRoom.startMicTest(uploadConfig, listener);
			YCLog.info(TAG, "HYVoiceRoomCreator startMicTest");
			return true;
		}
    }

    /**
     * Stops the test and releases the room before removing it from the map.
     */
    public synchronized static boolean stopMicTest(long roomId) {
        if(mAllVoiceRooms.containsKey(roomId)){
			HYVoiceRoom voiceRoom = mAllVoiceRooms.get(roomId);
			voiceRoom.stopMicTest();
			voiceRoom.release();
			mAllVoiceRooms.remove(roomId);
			YCLog.info(TAG, "HYVoiceRoomCreator stopMicTest");
			return true;
		}else {
			YCLog.error(TAG,"HYVoiceRoomCreator stopMicTest fail, roomId = " + roomId+ " has not exist, not need to remove");
			return false;
		}
    }
}
