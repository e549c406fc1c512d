/*
 * Wraps a native stream-management object whose handle, created in init and freed in deIinit, is
 * passed to every native call, so init must run first. Asynchronous requests take a request ID
 * from nativeGetReqID, file the callback in requestCbMap under that ID, then fire the native
 * request. Results come back through handleStreamEvent (keyed by request ID) or
 * handleMediaBroadcast (keyed by notify ID). Each result is unmarshalled into a
 * StreamManagementEvent object and then either passed to the matching callback, which is then
 * dropped, or posted to every registered Handler. Synchronous queries instead unmarshall the byte
 * array the native call returns right away.
 */
package com.dallevex.sdk.live.streamManage;

import android.os.Handler;
import android.os.Message;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class streamManagement{
    /**
     * Static, so it is shared by every instance; it becomes true only after all five libraries
     * load, so a failed attempt leaves it false and the next loadLibraries call tries the whole
     * sequence again.
     */
    public static boolean mLoadLib = false;

    /**
     * Guards init and deIinit so the native object is created once per instance and released at
     * most once.
     */
    public boolean mInit = false;
    //YCloudLive Instance reference
    public long mNativeContext;
    /**
     * Receivers for results that no request callback claims and for server notifications; every
     * read or write of it holds this object's monitor.
     */
    public ArrayList<Handler> mMsgHandlers = new ArrayList();

    /**
     * Maps a request ID from nativeGetReqID to its callback; an entry is added before the native
     * request is sent and removed once the response has been delivered.
     */
    public Map<Integer, ISMCallback> requestCbMap = new HashMap<>();
    public streamManagement() {

    }

    /**
     * Masking with 0xff turns each signed byte into 0..255 before formatting; values below 0x10
     * get a leading zero so every byte takes two digits plus a trailing space. For {0x0A,
     * (byte)0xFF}: 10 becomes "0"+"a"+" ", 255 becomes "ff"+" ", and upper-casing gives "0A FF ".
     * An empty array yields "".
     */
    public static String conver16HexStr(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            if ((b[i] & 0xff) < 0x10) {
                result.append("0");
            }
            result.append(Long.toString(b[i] & 0xff, 16));
            result.append(" ");
        }
        return result.toString().toUpperCase();
    }

    /**
     * The libraries load in the listed order; an UnsatisfiedLinkError stops the sequence at the
     * failing library, the error is logged rather than thrown, and the flag stays false.
     */
    public static void loadLibraries() {
        if (mLoadLib) {
            return;
        } else {
            try {
                System.loadLibrary("hyaudioengine");
                System.loadLibrary("ffmpeg-neon");
                System.loadLibrary("native_decoder");
                System.loadLibrary("hymediatrans");
                System.loadLibrary("YCloudLive");
                mLoadLib = true;
                YCLog.info(streamManagement.class, "streamManagement LoadLibrary OK.");
            } catch (UnsatisfiedLinkError e) {
                mLoadLib = false;
                String errorInfo = e.getMessage();
                YCLog.error(streamManagement.class, "streamManagement LoadLibrary failed " + errorInfo);
            }
        }
    }

    /**
     * 断流鉴权路由接口
     * [in]  param streamName 流名称
     */
    public long GetAntiCodeForStream(String streamName, ISMCallback callback) {
        // The callback is filed under the new request ID before the native request goes out, so a
        // response that arrives at once can still find it; the native return value is passed back
        // unchanged.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetAntiCodeForStream(mNativeContext, reqID, streamName);
    }

    /**
     * 按房间获取上行确认信息
     */
    public long GetUpConfirmByRoomId(String streamName, String oldStreamName,ISMCallback callback) {
        // Same register-then-send pattern; the reply is parsed by onGetUpConfirmRsp when it
        // arrives as event type 4.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetUpConfirm(mNativeContext, reqID, streamName, oldStreamName);
    }


    /**
     * Prepare Push Params
     */
    public long GetPushConf(int mode, String roomId, String ystreamName, long uid, String oldStreamName, int IspType,
                        int streamType, int streamPushType, int transpotType, String keyFrameFlag, long liveid,int nAppId,int nDataServiceId,
                        ISMCallback callback){
        // This overload fills the last two native arguments with -1 and 0; use the overload with a
        // gossip argument to supply those values.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetPushConf(mNativeContext, reqID,mode, roomId, ystreamName, uid,oldStreamName, IspType,streamType,
                streamPushType, transpotType, keyFrameFlag,liveid, nAppId,-1,0);
    }

    public long GetPushConf(int mode, String roomId, String ystreamName, long uid, String oldStreamName, int IspType,
                            int streamType, int streamPushType, int transpotType, String keyFrameFlag, long liveid,int nAppId,int nDataServiceId,
                            int gossip,ISMCallback callback){
        // Forwards every argument, including nDataServiceId and gossip, to the same native
        // request; the reply is handled by onMediaPushConfRsp (event type 1000).
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetPushConf(mNativeContext, reqID,mode, roomId, ystreamName, uid,oldStreamName, IspType,streamType,
                streamPushType, transpotType, keyFrameFlag,liveid, nAppId,nDataServiceId,gossip);
    }

    /**
     * Synchronous: the native call returns serialized playback data, which is unmarshalled here; a
     * null or zero-length result returns null and no callback or Handler is involved.
     */
    public SMObject.PlayBackInfo GetLocalPlaybackInfo(String roomId, int iLine, int auth_type, int protocol, int accessType) {
        byte[] ret = nativeGetLocalPlayInfo(mNativeContext, roomId, iLine, auth_type, protocol, accessType);
        if (ret != null && ret.length != 0) {
            StreamManagementEvent.SMETPlaybackInfo pInfo = new StreamManagementEvent.SMETPlaybackInfo();
            pInfo.unmarshall(ret);
            YCLog.info(this, "GetStreamInfo url:" + pInfo.info.url + " IPList:" + pInfo.info.toString());
            return pInfo.info;
        } else {
            YCLog.info(this, "GetPlaybackInfo null");
            return null;
        }
    }
    /**
     * Same synchronous unmarshall path as GetLocalPlaybackInfo, selecting a line by lineId; the
     * failure log prints the arguments under other labels.
     */
    public SMObject.PlayBackInfo GetPreferPlaybackInfo(String anchorId, int auth_type, long auth_key, int subLink, int lineId) {
        byte[] ret = nativeGetPreferPlaybackInfo(mNativeContext, anchorId, auth_type, auth_key, subLink, lineId);
        if (ret != null && ret.length != 0) {
            StreamManagementEvent.SMETPlaybackInfo pInfo = new StreamManagementEvent.SMETPlaybackInfo();
            pInfo.unmarshall(ret);
            YCLog.info(this, "GetPreferPlaybackInfo lineId:" + pInfo.info.lineId + " streamName:"
                    + pInfo.info.streamName + " url:"+ pInfo.info.url + " IPList:" + pInfo.info.toString());
            return pInfo.info;
        } else {
            YCLog.info(this, "GetPreferPlaybackInfo ret null"  + " roomId:" + anchorId + " property:" + auth_type
                    + " anchorUid:" + auth_key + " streamType:" + subLink
                    + " codec:" + lineId);
            return null;
        }
    }
    /**
     * Returns the native side's locally held stream list for one room, or null when the native
     * call returns null or no bytes.
     */
    public SMObject.StreamInfoList GetLocalStreamsInfoByRoomID(String roomId) {
        byte[] ret = nativeGetLocalStreamsInfoByRoomID(mNativeContext, roomId);
        if (ret != null && ret.length != 0) {
            StreamManagementEvent.SMETStreamInfoList streams = new StreamManagementEvent.SMETStreamInfoList();
            streams.unmarshall(ret);
            YCLog.info(this, "GetLocalStreamsInfoByRoomID info size:"
                    + streams.InfoList.streamInfoList.size());
            return streams.InfoList;
        } else {
            YCLog.info(this, "GetStreamNamesByRoomID null");
            return null;
        }
    }

    /**
     * Looks up local stream info for a set of names; null or empty native output gives null.
     */
    public SMObject.StreamInfoList GetLocalStreamInfoByNames(Vector<String> streamNames) {
        byte[] ret = nativeGetLocalStreamInfoByNames(mNativeContext, streamNames);
        if (ret != null && ret.length != 0) {
            StreamManagementEvent.SMETStreamInfoList streams = new StreamManagementEvent.SMETStreamInfoList();
            streams.unmarshall(ret);
            YCLog.info(this, "SMETMediaStreamNames streamNames info size:"
                    + streams.InfoList.streamInfoList.size());
            return streams.InfoList;
        }else {
            YCLog.info(this, "GetLocalStreamInfoByNames null");
            return null;
        }
    }

    /**
     * Hands raw bytes to the native parser and unmarshalls its re-encoded result; the early return
     * means a null or empty result is never unmarshalled.
     */
    public SMObject.StreamInfoList ParseLiveStreamInfo(byte[] inArray){
        byte[] ret = nativeParseLiveStreamInfo(mNativeContext, inArray);
        if(ret == null || ret.length == 0) {
            YCLog.info(this, "ParseLiveStreamInfo null");
            return null;
        }
        StreamManagementEvent.SMETStreamInfoList streams = new StreamManagementEvent.SMETStreamInfoList();
        streams.unmarshall(ret);
        YCLog.info(this, "ParseLiveStreamInfo:"+streams.InfoList.display());
         return streams.InfoList;
    }

    public long liveInfoChange(String cRoomID, int iStreamtype, int iIsRecord, int iChangeFlag, int eNetworkType, int iStreamCount,
                               String liveId){
         // Neither a request ID nor a callback is used here, so nothing in this class receives a
         // reply for this call; the native result is returned directly.
         return nativeLiveInfoChange(mNativeContext, cRoomID,iStreamtype,iIsRecord, iChangeFlag,
                 eNetworkType, iStreamCount,liveId);
    }

    /**
     * 下麦状态上报
     * @param roomID
     */
    public long RemoveMediaStream(String roomID, long uid, int iStreamType,ISMCallback callback) {
        // Register-then-send, like the other asynchronous requests; a null callback is not stored,
        // so any reply is broadcast instead.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeRemoveMediaStream(mNativeContext, reqID, roomID, uid, iStreamType);
    }

    /**
     *  绑定链路自定义信息，绑定后播放拉流业务透明传输
     * @param appId
     * @param key
     * @param val
     */
    public void addLinkInfo(long appId, String key, String val) {
        // The native int result is discarded, so a failure here is not visible to the caller.
        nativeAddLinkInfo(mNativeContext, appId, key, val);
    }

    /**
     * 删除绑定链路自定义信息
     * @param appId
     * @param key
     */
    public void removeLinkInfo(long appId, String key) {
        // Like addLinkInfo, the native result is ignored.
        nativeRemoveLinkInfo(mNativeContext, appId, key);
    }

    public void addClientExInfo(Map<String, String> exInfo) {
        // Passes the whole map to native code in one call; the result is discarded.
        nativeAddClientExInfo(mNativeContext, exInfo);
    }

    public void removeClientExInfo(Vector<String> exKeys) {
        // Removes the listed keys in one native call; the result is discarded.
        nativeRemoveClientExInfo(mNativeContext, exKeys);
    }

    /**
     * Loads the native libraries and creates the native object
     */
    public void init() {
        // If nativeCreateObj throws anything, for example because a library failed to load, the
        // libraries are loaded once more and creation retried; a second failure propagates and
        // mInit stays false.
        if(!mInit) {
            loadLibraries();
            try {
                mNativeContext = nativeCreateObj();
            } catch (Throwable ex) {
                loadLibraries();
                mNativeContext = nativeCreateObj();
            }
            // Set only after a handle has been obtained, so a thrown error leaves the instance
            // uninitialized and a later init can retry.
            mInit = true;
            YCLog.info(streamManagement.class, "streamManagement nativeCreateObj OK:" + mNativeContext);
        }
    }

    /**
     * Releases the native object and clears mInit and mNativeContext, so a later init() creates
     * a new object.
     */
    public void deIinit() {
        if(mInit) {
            nativeReleaseObj(mNativeContext);
            mNativeContext = 0;
            mInit = false;
        }
    }

    public long JoinGroup(Vector<String> roomIds,ISMCallback callback) {
        // Register-then-send; the group reply is parsed by onMediaGroupRsp when its event type is
        // 2.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeJoinGroup(mNativeContext, reqID, roomIds);
    }

    public long QuitGroup(Vector<String> roomIds,ISMCallback callback) {
        // Same as JoinGroup but for leaving the listed rooms.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeQuitGroup(mNativeContext, reqID, roomIds);
    }

    public long GetLiveStreamInfoByStreamName(Vector<String> names,ISMCallback callback) {
        // Asynchronous query; the list reply is parsed by onStreamInfoListUpdate (event type 1).
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetLiveStreamInfoByStreamName(mNativeContext, reqID, names);
    }

    public long GetLiveStreamInfoByRoom(String RoomId,ISMCallback callback) {
        // Room-based variant of the asynchronous stream-info query.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetLiveStreamInfoByRoom(mNativeContext, reqID, RoomId);
    }

    public long GetLocalInfo(ISMCallback callback) {
        // The reply, event type 5, is unmarshalled by onGetLocalInfoRsp.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetLocalInfo(mNativeContext, reqID);
    }

    /**
     * 获取NF
     */
    public long getNFTVLivingStreamInfo(long yyId, ISMCallback callback) {
        // Register-then-send with a numeric id in place of a room or stream name.
        int reqID = nativeGetReqID(mNativeContext);
        addReqCb(reqID, callback);
        return nativeGetNFTVLivingStreamInfo(mNativeContext, reqID, yyId);
    }

    public void handleMediaBroadcast(int notifyID, byte[] notice){
        // Notifications are not tied to a request, so their handlers skip the callback map and
        // always broadcast with the notify ID as the message code; unknown IDs are only logged.
        switch (notifyID) {
            case 10003:
                onMediaChangeUpStreamNotic(notifyID, notice);
                break;
            case 10002:
                onMediaStopStreamNotify(notifyID, notice);
                break;

            case 10000:
                onStreamChangeNotify(notifyID, notice);
                break;

            default:
                YCLog.info(streamManagement.class, "unknown notifyID : " + notifyID);
                break;
        }
    }

    public void handleStreamEvent(int evType, int requestID, byte[] notice){
        // The event type chooses the parser, and requestID is passed on as the key for
        // requestCbMap; the handlers name that parameter evType. Unknown types are logged and
        // dropped.
        switch (evType) {
            case 2000:
                onReqException(requestID, notice);
                break;
            case 1:
                onStreamInfoListUpdate(requestID, notice);
                break;
            case 1000:
                onMediaPushConfRsp(requestID, notice);
                break;
            case 4:
                onGetUpConfirmRsp(requestID, notice);
                break;
            case 3:
                onGetAntiCodeRsp(requestID, notice);
                break;
            case 2:
                onMediaGroupRsp(requestID, notice);
                break;
            case 5:
                onGetLocalInfoRsp(requestID, notice);
                break;

            default:
                YCLog.info(streamManagement.class, "unknown event : " + evType + " requestID:" + requestID);
                break;
        }

    }

    public void onStreamInfoListUpdate(int evType, byte[] notice) {
        StreamManagementEvent.SMETStreamInfoList streams = new StreamManagementEvent.SMETStreamInfoList();
        streams.unmarshall(notice);
        String roomId = streams.InfoList.roomID;
        YCLog.info(streamManagement.class , "streamInfoList, roomID:" + roomId);
        // Worked case: if request 7 registered a callback, callback(7, 0, list) invokes it and
        // returns 0, then entry 7 is removed so it fires once. For an unregistered ID, -1 is
        // returned and the list is broadcast under the unmarshalled event type, not the request
        // ID.
        if (callback(evType, 0, streams.InfoList) == 0) {
            removeReqCb(evType);
        } else {
            sendMessage(streams.mEvtType, streams.InfoList);
        }
    }

    public void onMediaPushConfRsp(int evType, byte[] notice){
        StreamManagementEvent.SMETMediaPushConf pushConf = new StreamManagementEvent.SMETMediaPushConf();
        pushConf.unmarshall(notice);
        int streamType = pushConf.confInfo.streamType;
        String upUrls = pushConf.confInfo.upUrl;
        YCLog.info(streamManagement.class, "onMediaPushConfRsp, streamType:" + streamType + " upUrl:" + upUrls);
        // On a match the push configuration goes to the callback with code 0; otherwise it is
        // broadcast under the unmarshalled event type.
        if (callback(evType, 0, pushConf.confInfo) == 0) {
            removeReqCb(evType);
        } else {
            YCLog.info(streamManagement.class, "onMediaPushConfRsp, requstID unknown " + evType);
            sendMessage(pushConf.mEvtType, pushConf.confInfo);
        }
    }

    public void onReqException(int evType, byte[] notice) {
        StreamManagementEvent.SMETMediaReqException reqException = new StreamManagementEvent.SMETMediaReqException();
        reqException.unmarshall(notice);
        int errType = reqException. errInfo.errorType;
        String errMsg = reqException. errInfo.errMsg;
        YCLog.info(streamManagement.class, "onReqException, errType:" + errType + " errMsg:" + errMsg);
        // Unlike the success handlers, this passes the server's error type as the code and the
        // error message string as the result; the broadcast fallback sends the whole error object
        // instead.
        if (callback(evType, reqException.errInfo.errorType, reqException.errInfo.errMsg) == 0) {
            removeReqCb(evType);
        } else {
            YCLog.info(streamManagement.class, "onMediaPushConfRsp, requstID unknown " + evType);
            sendMessage(reqException.mEvtType, reqException.errInfo);
        }
    }

    public void onMediaChangeUpStreamNotic(int evType, byte[] notice){
        StreamManagementEvent.SMETMediaChangeUpStreamNotic streamsNotic = new StreamManagementEvent.SMETMediaChangeUpStreamNotic();
        streamsNotic.unmarshall(notice);
        int iStreamtype = streamsNotic.streamTypeInfo.iStreamtype;
        String sUpUrl = streamsNotic.streamTypeInfo.sUpUrl;
        int vipsSize = streamsNotic.streamTypeInfo.vIps.size();
        YCLog.info(streamManagement.class, "onMediaChangeUpStreamNotic, iStreamtype:" + iStreamtype
             + " sUpUrl:" + sUpUrl + " vips size:" + vipsSize);
        // The notify ID (10003) becomes the message code, so Handlers can tell these from request
        // results.
        sendMessage(evType, streamsNotic.streamTypeInfo);
    }

    public void onGetAntiCodeRsp(int evType, byte[] notice){
        StreamManagementEvent.SMETGetAntiCodeRsp antiCodeRsp = new StreamManagementEvent.SMETGetAntiCodeRsp();
        antiCodeRsp.unmarshall(notice);
        String streamName = antiCodeRsp.antiCode.streamName;
        String antiCode = antiCodeRsp.antiCode.antiCode;
        YCLog.info(streamManagement.class, "onReqException, streamName:" + streamName + " antiCode:" + antiCode);
        // The anti-code result goes to the callback with code 0, or is broadcast when no callback
        // matches.
        if (callback(evType, 0, antiCodeRsp.antiCode) == 0) {
            removeReqCb(evType);
        } else {
            YCLog.info(streamManagement.class, "onMediaPushConfRsp, requstID unknown " + evType);
            sendMessage(antiCodeRsp.mEvtType, antiCodeRsp.antiCode);
        }
    }

    public void onGetUpConfirmRsp(int evType, byte[] notice){
        StreamManagementEvent.SMETGetUpConfirmRsp upConfirmRsp = new StreamManagementEvent.SMETGetUpConfirmRsp();
        upConfirmRsp.unmarshall(notice);
        int resCode = upConfirmRsp.upConfirm.resCode;
        int streamType = upConfirmRsp.upConfirm.pushMethod;
        YCLog.info(streamManagement.class, "onReqException, resCode:" + resCode + " streamType:" + streamType);
        // The whole upConfirm object is delivered; its resCode is only logged here, not checked.
        if (callback(evType, 0, upConfirmRsp.upConfirm) == 0) {
            removeReqCb(evType);
        } else {
            YCLog.info(streamManagement.class, "onGetUpConfirmRsp, requstID unknown " + evType);
            sendMessage(upConfirmRsp.mEvtType, upConfirmRsp.upConfirm);
        }
    }

    public void onMediaGroupRsp(int evType, byte[] notice){
        StreamManagementEvent.SMETMediaGroupChangeStatus status = new StreamManagementEvent.SMETMediaGroupChangeStatus();
        status.unmarshall(notice);
        int acion = status.status.action;
        int resCode = status.status.resCode;
        String msg = status.status.msg;
        YCLog.info(streamManagement.class, "onMediaGroupRsp status, action:" + acion
                + "resCode:" + resCode + "msg:" + msg);
        // The callback always receives code 0 even though the status carries its own resCode, so
        // receivers must read resCode from the status object.
        if (callback(evType, 0, status.status) == 0) {
            removeReqCb(evType);
        } else {
            sendMessage(status.mEvtType, status.status);
        }

    }

    public void onGetLocalInfoRsp(int evType, byte[] notice){
        StreamManagementEvent.SMETGetLocalInfoRsp rsp = new StreamManagementEvent.SMETGetLocalInfoRsp();
        rsp.unmarshall(notice);
        // String.valueOf keeps the log line from failing if localInfo is null.
        String localInfo = String.valueOf(rsp.localInfo);
        YCLog.info(streamManagement.class, "onReqException, localInfo:" + localInfo);
        // Delivered to the matching callback with code 0, else broadcast.
        if (callback(evType, 0, rsp.localInfo) == 0) {
            removeReqCb(evType);
        } else {
            YCLog.info(streamManagement.class, "onGetLocalInfoRsp, requestID unknown " + evType);
            sendMessage(rsp.mEvtType, rsp.localInfo);
        }
    }

    public void onStreamChangeNotify(int evType, byte[] notice){
        StreamManagementEvent.SMETStreamInfoList streamList = new StreamManagementEvent.SMETStreamInfoList();
        streamList.unmarshall(notice);
        String roomId = streamList.InfoList.roomID;
        YCLog.info(streamManagement.class, "onStreamChangeNotify, roomID:" + roomId);
        // Broadcast under notify ID 10000 with the full stream list of the room.
        sendMessage(evType, streamList.InfoList);
    }

    public void onMediaStopStreamNotify(int evType, byte[] notice) {
        StreamManagementEvent.SMETMediaStopStreamNotify name = new StreamManagementEvent.SMETMediaStopStreamNotify();
        name.unmarshall(notice);
        String streamName = name.stopInfo.sStreamName;
        int iFlag = name.stopInfo.iFlag;
        YCLog.info(streamManagement.class, "onMediaStopStreamNotify, streamName:" + streamName + " isAnchor:" + iFlag);
        // Broadcast under notify ID 10002; iFlag is logged under the isAnchor label.
        sendMessage(evType, name.stopInfo);
    }

    /**
     * Each native method takes the handle from nativeCreateObj as its first argument; byte[]
     * results are serialized data for the unmarshall calls above, and long results are passed
     * through to callers.
     */
    private native long nativeCreateObj();
    private native long nativeReleaseObj(long handle);
    private native byte[] nativeGetLocalPlayInfo(long handle, String id, int type, int subStream, int protocol, int lineId);
    private native byte[] nativeGetPreferPlaybackInfo(long handle, String id, int type, long anchorLivingId, int subStream, int lineId);
    private native byte[] nativeGetLocalStreamsInfoByRoomID(long handle, String id);
    private native byte[] nativeGetLocalStreamInfoByNames(long handle, Vector<String> streamNames);
    private native byte[] nativeParseLiveStreamInfo(long handle, byte[] inArray);

    private native long nativeJoinGroup(long handle, int requestID, Vector<String> inArray);
    private native long nativeQuitGroup(long handle, int requestID, Vector<String> inArray);
    private native long nativeGetLiveStreamInfoByStreamName(long handle, int requestID, Vector<String> inArray);
    private native long nativeGetLiveStreamInfoByRoom(long handle, int requestID, String roomId);
    private native long nativeGetAntiCodeForStream(long handle, int requestID, String streamName);

    private native int nativeAddLinkInfo(long handle, long appId, String key, String val);
    private native int nativeRemoveLinkInfo(long handle, long appId, String key);

    private native int nativeAddClientExInfo(long handle, Map<String, String> exInfo);
    private native int nativeRemoveClientExInfo(long handle, Vector<String> keyL);
    private native long nativeGetNFTVLivingStreamInfo(long handle, int requestID, long yyId);

    private native long nativeLiveInfoChange(long handle, String cRoomID,int iStreamtype,int iIsRecord,int iChangeFlag,
                                             int eNetworkType, int iStreamCount,String liveId);
    /**
     * Supplies the request IDs that key requestCbMap and are echoed back through
     * handleStreamEvent.
     */
    private native int nativeGetReqID(long handle);
    private native long nativeGetUpConfirm(long handle, int requestID, String streamName, String oldStreamName);
    private native long nativeGetPushConf(long handle, int requestID,int mode, String streamName,
                                      String ystreamName, long uid, String oldStreamName, int lineId,
                                      int streamType, int streamPushType, int transpotType, String keyFrameFlag,long liveId,int nAppId,int nDataServiceId,
                                          int gossip);
    private native long nativeGetLocalInfo(long handle, int requestID);
    private native long nativeRemoveMediaStream(long handle, int requestID, String roomId, long uid,int iStreamType);

    public void addPushMsgHandler(Handler handler) {
        // Synchronizing on this shares the monitor of the synchronized methods below, so Handler
        // changes cannot interleave with sendMessage; null and already-present Handlers are
        // ignored.
        synchronized (streamManagement.this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<>();
            }
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }
    /**
     * A null callback is not stored, so the reply to that request falls through to the Handler
     * broadcast; reusing an ID replaces the earlier callback.
     */
    public synchronized void addReqCb(int evType, ISMCallback cb) {
        if (cb == null) {
            return;
        }
        requestCbMap.put(evType, cb);
    }

    /**
     * Called by the response handlers only after callback returns 0, so each registered callback
     * is invoked at most once per response.
     */
    public synchronized void removeReqCb (int evType) {
        requestCbMap.remove(evType);
    }

    /**
     * Returns 0 when a callback was found and invoked, -1 otherwise; onResponse runs while this
     * object's monitor is held, so other threads touching the map or Handlers wait until it
     * returns.
     */
    public synchronized int callback (int evType, int arg1, Object arg2) {
        if (requestCbMap.containsKey(evType)) {
            ISMCallback cb = requestCbMap.get(evType);
            cb.onResponse(arg1, arg2);
            return 0;
        }
        return -1;
    }

    public void removePushMsgHandler(Handler handler) {
        // Removing a Handler not in the list, or passing null, changes nothing.
        synchronized (streamManagement.this) {
            if (mMsgHandlers == null) {
                return;
            }

            if (handler != null && mMsgHandlers.contains(handler)) {
                mMsgHandlers.remove(handler);
                YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    public void sendMessage(int eventID, Object obj) {
        synchronized (streamManagement.this) {
            // With no Handlers the event is logged as a warning and dropped.
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 4 error");
                return;
            }

            // Each Handler gets its own Message with the same code and object, delivered later on
            // that Handler's thread; all receivers therefore share one result object.
            for (Handler hd : mMsgHandlers) {
                Message msg = hd.obtainMessage();
                msg.what = eventID;
                msg.obj = obj;
                hd.sendMessage(msg);
            }
        }
    }
}
