/*
 * Keeps one shared object between the long-link client and the app's push listeners, and adds
 * group registration, P2P stream handling, duplicate filtering and per-uri rate limiting. Pushes
 * arrive from HySignalClient through onPush, or from P2P streams through mP2pPushListener, which
 * decodes them and calls the same onPush. Both go through dispatchPushMsg, which counts them,
 * updates the history pullers, drops repeats and over-limit messages, and then fans out to the
 * registered listeners. Register, unregister, P2P enter/exit and token requests are built as
 * command requests on channel 2 and sent only while the link status is 4; results are handled on
 * the response thread. enablePullHistoryMsg(true) must run before setCareHistoryMsgUriSet or
 * onAuthSuccess, because those use the history pullers without null checks.
 */
package com.dallevex.hysignalwrapper;

import android.os.SystemClock;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceParser;
import com.dallevex.httpdns.log.HttpDnsLogProxy;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HySignalUserHeartBeat;
import com.dallevex.hysignal.core.PushListener;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.duowan.HUYA.UserId;
import com.dallevex.hysignalwrapper.jce.WSEnterP2P;
import com.dallevex.hysignalwrapper.jce.WSExitP2P;
import com.dallevex.hysignalwrapper.jce.WSP2PCloseNotify;
import com.dallevex.hysignalwrapper.jce.WSP2POpenNotify;
import com.dallevex.hysignal.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSRegisterGroupRsp;
import com.dallevex.hysignal.jce.WSUNVerifyReq;
import com.dallevex.hysignal.jce.WSUNVerifyRsp;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupRsp;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsReq;
import com.dallevex.hysignalwrapper.jce.WSUpdateUserExpsRsp;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenRsp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对于P2P相关逻辑做功能封装
 */
public class HySignalWrapper implements PushListener2 {
    private static final String TAG = "HySignalWrapper";

    /**
     * Set through setP2pPushDelegate. While it is null, startP2p logs and returns, and tryExitP2p
     * skips only the stop call but still clears status and sends the exit request.
     */
    private P2pPushDelegate mP2pPushDelegate;
    /**
     * Last experiment map the server acknowledged. It is written only after a successful
     * updateUserExp response, and updateUserExp compares against it with equals to skip resending
     * an unchanged map.
     */
    private Map mOExpMap = null;

    /**
     * Per-uri push limit used when no config is set, or when the config's "default" entry does not
     * parse.
     */
    private static final int DEFAULT_MAX_FREQUECY = 200;

    /**
     * Stays null until setLoginInfo. reqestVerifyToken returns early on null or uid 0, while
     * reqestUnVerifyToken reads it directly, so it must be set before that call.
     */
    private LoginInfo mLoginInfo = null;

    /**
     * Maps group id to whether its P2P stream last reported status 0. It is true after status 0,
     * false after any other status, and removed by tryExitP2p. tryEntryP2P reads it to choose
     * between sending enter again and starting a stream.
     */
    private Map<String, Boolean> mP2pEnterStatusMap = new ConcurrentHashMap<>();

    /**
     * Handed to the delegate in startP2p. It is built at the end of the constructor, after the
     * push registration and the first onLinkStateChange call.
     */
    private P2pPushListener mP2pPushListener;

    /**
     * Message counters keyed by createMsgCountKey. They are reset to 0 on register success and on
     * P2P open, and cleared whole on unregister and whenever the link reaches status 4; the code
     * only logs them.
     */
    private Map<String, Integer> mMsgCountMap = new ConcurrentHashMap<>();

    /**
     * 按uri的PushMsg频率控制
     */
    private Map<Integer, PushFrequencyControlItem> mPushFrequencyControlMap = new ConcurrentHashMap<>();

    /**
     * Maps a uri as a decimal string to a limit string, plus a "default" key. updateConfig
     * replaces the whole map, and the map itself is never edited.
     */
    private Map<String, String> mMaxFrequecyMap;
    /**
     * Written by updateConfig and read by getMaxFrequecy during dispatch; volatile makes the new
     * default visible to the dispatching thread.
     */
    private volatile int mDefaultMaxFrequecy = DEFAULT_MAX_FREQUECY;

    /**
     * Copy-on-write list: add and remove build a new list under the lock and swap the reference,
     * so dispatch and link-state loops iterate a snapshot without locking. It starts as the
     * immutable empty list and is never changed in place.
     */
    private List<PushListener> mPushListeners = Collections.emptyList();

    private static HySignalWrapper sInstance;

    /**
     * Registers with the client first and then replays the current link status. If the link is
     * already at 4, group re-registration and token verification start at once instead of waiting
     * for the next change.
     */
    private HySignalWrapper() {
        HttpDnsLogProxy.getInstance().debug(TAG, "HySignalWrapper init");
        HySignalClient.addPushListener(this);
        onLinkStateChange(HySignalClient.getLinkStatus());

        initP2pPushListener();
    }

    private void initP2pPushListener() {
        mP2pPushListener = new P2pPushListener() {
            @Override
            public void onDatas(String streamName, final long pid, final Vector<byte[]> datas, final int flag) {
                //解析P2P推送数据
                for (byte[] data : datas) {
                    // Each payload is decoded on its own, so a malformed entry is logged and
                    // skipped without dropping the rest of the batch.
                    try {
                        JceInputStream jceInputStream = new JceInputStream(data);
                        WSPushMessage pushMessage = new WSPushMessage();
                        pushMessage.readFrom(jceInputStream);
                        // Message id and group id come from the decoded WSPushMessage.
                        // setFromP2p(true) makes dispatchPushMsg count it under the "-p2p_true"
                        // key.
                        HySignalMessage pushData = new HySignalMessage((int) pushMessage.iUri, pushMessage.sMsg,
                                pushMessage.sGroupId,pushMessage.lMsgId, false);
                        pushData.setFromP2p(true);
                        // Going through onPush gives P2P data the same dedupe, rate limit and
                        // fan-out as long-link pushes. With P2P enabled, an id already seen on the
                        // other path is filtered by the push caches.
                        HySignalWrapper.this.onPush(pushData);
                    } catch (Exception e) {
                        HttpDnsLogProxy.getInstance().error(TAG, "onDatas  error = %s", e.getMessage());
                    }
                }
            }

            @Override
            public void onSignalStreamReqStatus(String streamName, final long pid, final int status) {
                // Single-element list, because the enter and exit requests take a list of group
                // ids.
                ArrayList<String> tmp=new ArrayList<>();
                tmp.add(streamName);
                //status为0即为P2P打开成功
                String msgCountKey = createMsgCountKey(streamName, true, false);
                // Status 0 means the stream opened: reset its P2P count, mark it entered, then
                // tell the server with the enter request (cmd 27).
                if (status == 0) {
                    mMsgCountMap.put(msgCountKey, 0);
                    mP2pEnterStatusMap.put(streamName, true);
                    tafRequestEnterP2p(tmp);
                    return;
                } else if (status == 1) {
                    if (mP2pEnterStatusMap.get(streamName) != null && mP2pEnterStatusMap.get(streamName)) {
                        tafRequestExitP2p(tmp);
                        HttpDnsLogProxy.getInstance().info(TAG, "onSignalStreamReqStatus streamName = %s failed P2p msgCount = %s",
                                streamName,mMsgCountMap.get(msgCountKey));
                    }

                }
                mP2pEnterStatusMap.put(streamName, false);
            }
        };
    }

    /**
     * Lazy singleton under the class lock. The constructor registers this object with
     * HySignalClient, so more than one instance would receive every push twice.
     */
    public static synchronized HySignalWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalWrapper();
        }
        return sInstance;
    }

    public void setP2pPushDelegate(P2pPushDelegate p2pPushDelegate) {
        mP2pPushDelegate = p2pPushDelegate;
    }

    /**
     * Uris, as Long values, that dedupe applies to while history pull is on and P2P is off; null
     * or empty means every uri is deduped.
     */
    private Set mHistoryMsgUriset = null;
    /**
     * Created by initHistoryMsgPuller. The uid puller tracks pushes with an empty group id, and
     * the group puller tracks the others.
     */
    private HySignalHistoryMsgPuller mUidHySignalHistoryMsgPuller;
    private HySignalHistoryMsgPuller mGroupHySignalHistoryMsgPuller;
    /**
     * Id caches consulted in dispatchPushMsg; the uid cache also takes every msgId 0 message when
     * P2P is on. They are created only by initPushCache.
     */
    private PushMsgCache mUidPushCache;
    private PushMsgCache mGroupPushCache;
    /**
     * Both flags pick which dedupe rules dispatchPushMsg applies; when both are false, nothing is
     * filtered and the caches are never touched.
     */
    private boolean mIsPullHistoryMsgEnable = false;
    private boolean mIsP2pMsgEnable = false;

    /**
     * Stores the set and hands it to both pullers. The pullers are dereferenced directly, so
     * enablePullHistoryMsg(true) must come first.
     */
    public void setCareHistoryMsgUriSet(Set<Long> menus) {
        mHistoryMsgUriset = menus;
        mUidHySignalHistoryMsgPuller.setHistoryMsgUriset(menus);
        mGroupHySignalHistoryMsgPuller.setHistoryMsgUriset(menus);
    }

    /**
     * Creates each cache once; later calls keep the existing ones, so switching either feature on
     * again keeps the ids already cached.
     */
    private void initPushCache() {
        if(mUidPushCache == null){
            mUidPushCache = new PushMsgCache(3, 500);
        }
        if(mGroupPushCache == null){
            mGroupPushCache = new PushMsgCache(3, 12000);
        }
    }
    /**
     * The pullers may not exist yet. initHistoryMsgPuller copies mLoginInfo when it creates them,
     * so this call and enabling history pull can come in either order.
     */
    public void setLoginInfo(LoginInfo accountInfo) {
        this.mLoginInfo = accountInfo;
        if (mUidHySignalHistoryMsgPuller != null) {
            mUidHySignalHistoryMsgPuller.setLoginInfo(accountInfo);
        }
        if (mGroupHySignalHistoryMsgPuller!=null) {
            mGroupHySignalHistoryMsgPuller.setLoginInfo(accountInfo);
        }
    }

    /**
     * Only uid history is pulled here; group history is pulled in onLinkStateChange after groups
     * are re-registered.
     */
    public void onAuthSuccess() {
        if (isPullHistoryMsgEnable()) {
            mUidHySignalHistoryMsgPuller.pullHistoryMsg();
        }
    }

    /**
     * Each group gets its own PushRegister sharing the one listener, stored before the request is
     * sent so the success and failure paths can find it by group id.
     */
    public void registerGroup(final ArrayList<String> groupIds,
                              final RegisterPushMsgListener listener) {
        //在请求线程登记每个group的监听器
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                for (String groupId: groupIds) {
                    PushRegister pushRegister = new PushRegister(listener);
                    TafDataCenter.getInstance().addGroupPushRegister(groupId, pushRegister);
                }
                // The package-private overload therefore runs on the request thread.
                registerGroup(groupIds);
            }
        });

    }

    /**
     * Sends the register-group request (cmd 16) for every id. onLinkStateChange also calls it to
     * re-send TafDataCenter's registered list after a reconnect.
     */
    void registerGroup(final ArrayList<String> groupIds) {
        //发送请求
        WSRegisterGroupReq wsRegisterGroupReq = new WSRegisterGroupReq();
        wsRegisterGroupReq.setVGroupId(groupIds);

        Request request = new Request.Builder()
                .cmdId(16)
                .cgi("/cmdid/16")
                .channel((byte) 2)
                .retryCount(0)
                .body(wsRegisterGroupReq.toByteArray())
                .networkStatusSensitive(true)
                .build();
        // Any status other than 4 fails every group at once, with no retry here. A new heartbeat
        // is requested only if the network is up, and the groups are re-sent when
        // onLinkStateChange sees status 4 with groups registered.
        if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "registerGroup, longlink is not connected");
            notifyRegisterFailed(groupIds);
            if (HySignalClient.isNetworkAvailable()) {
                //请求新的心跳
                HySignalUserHeartBeat.requestNewHeartBeat();
            }
            return;
        }
        HttpDnsLogProxy.getInstance().debug(TAG, "RegisterGroup groupIds = %s", groupIds);
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] resp, final int errType, final int errCode) {
                HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero errType means the call itself failed, and the response body
                        // is not parsed.
                        if (errType != 0) {
                            HttpDnsLogProxy.getInstance().error(TAG, "registerGroup errType = %d,errCode = %d", errType, errCode);
                            notifyRegisterFailed(groupIds);
                            return;
                        }

                        //通过jce反序列化转成wsRegisterGroupRsp对象
                        WSRegisterGroupRsp wsRegisterGroupRsp = JceParser.parseJce(resp, new WSRegisterGroupRsp());
                        HttpDnsLogProxy.getInstance().info(TAG, "wsRegisterGroupRsp = " + wsRegisterGroupRsp);
                        // Success needs both a parsed response and result code 0; a null parse
                        // result counts as failure for all groups.
                        if (wsRegisterGroupRsp != null && wsRegisterGroupRsp.getIResCode() == 0) {
                            notifyRegisterSuccess(groupIds);
                            HttpDnsLogProxy.getInstance().info(TAG, " wsRegisterGroupRsp.getVSupportP2PGroupId() = %s",wsRegisterGroupRsp.getVSupportP2PGroupId());
                            // Only the group ids the server lists as P2P-capable go on to P2P; a
                            // null list makes tryEntryP2P do nothing.
                            tryEntryP2P(wsRegisterGroupRsp.getVSupportP2PGroupId());
                        } else {
                            notifyRegisterFailed(groupIds);
                        }
                    }
                });
            }
        });
    }


    /**
     * Splits the ids by mP2pEnterStatusMap. Groups whose stream already reported status 0 get only
     * the enter request again, while the rest have their streams started and are entered once the
     * stream reports status 0. Example: ids [a,b] with map {a:true} sends enter for [a] and starts
     * [b]. It does nothing while P2P is disabled.
     */
    public void tryEntryP2P(ArrayList<String> startedGids) {
        if (!mIsP2pMsgEnable) {
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P mIsP2pMsgEnable is false");
            return;
        }
        if (startedGids != null){
            ArrayList<String> needP2pGroupIds=new ArrayList<>();
            ArrayList<String> notNeedP2pGroupIds=new ArrayList<>();

            for(String groupId:startedGids){
                if(mP2pEnterStatusMap.get(groupId)!=null && mP2pEnterStatusMap.get(groupId)){//enter已经打通
                    needP2pGroupIds.add(groupId);
                }else{//enter还未打通
                    notNeedP2pGroupIds.add(groupId);
                }
            }
            if(needP2pGroupIds.size()>0){
                HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P startedGids = %s",needP2pGroupIds);
                tafRequestEnterP2p(needP2pGroupIds);
            }
            if(notNeedP2pGroupIds.size()>0){
                HttpDnsLogProxy.getInstance().info(TAG,"tryEntryP2P unstartedGids = %s",notNeedP2pGroupIds);
                startP2p(notNeedP2pGroupIds);
            }
        }
    }

    /**
     * Each stream is started with the pid parsed from its group id (-1 when there is no ':'), and
     * all share one callback.
     */
    private void startP2p(ArrayList<String> notNeedP2pGroupId) {
        if (mP2pPushDelegate == null) {
            HttpDnsLogProxy.getInstance().info(TAG, "startP2p mP2pPushDelegate is null");
            return;
        }
        for (String groupId : notNeedP2pGroupId) {
            mP2pPushDelegate.start(groupId, getPid(groupId), mP2pPushListener);
        }
    }

    /**
     * For every id it stops the stream and drops the entered status, then sends one exit request
     * (cmd 29) for the whole list. It runs on the caller's thread, while the request itself is
     * posted.
     */
    private void tryExitP2p(ArrayList<String> groupIds) {
        if(!mIsP2pMsgEnable){
            HttpDnsLogProxy.getInstance().info(TAG, "tryEntryP2P mIsP2pMsgEnable is false");
            return;
        }
        if (groupIds != null) {
            for (String groupId : groupIds) {
                if (mP2pPushDelegate != null) {
                    mP2pPushDelegate.stop(groupId);
                }
                mP2pEnterStatusMap.remove(groupId);
            }
            tafRequestExitP2p(groupIds);
        }
    }



    /**
     * hasNotify makes the success callback fire once per PushRegister, so re-registration after a
     * reconnect does not call the listener again. The group's long-link count is reset every time.
     */
    private void notifyRegisterSuccess(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister = TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (pushRegister != null && !pushRegister.hasNotify) {
                RegisterPushMsgListener listener = pushRegister.getRegisterPushMsgListener();
                if (listener != null) {
                    listener.onRegisterSucceed(new RegistResultInfo(groupId, 0));
                }
                pushRegister.setHasNotify(true);
            }
            String msgCountKey = createMsgCountKey(groupId, false, false);
            mMsgCountMap.put(msgCountKey, 0);
        }
    }

    /**
     * Example: gid "g:7", P2P true, not query gives "g:7-p2p_true-_queryfalse". A null or empty
     * gid becomes "singleBroadcast-p2p_false-_queryfalse", so all uid messages share one counter.
     */
    private String createMsgCountKey(String gid, boolean isP2pPush, boolean isFromQuery) {
        if (gid == null || gid.length() == 0) {
            gid = "singleBroadcast";
        }
        return gid + "-p2p_" + isP2pPush + "-_query" + isFromQuery;
    }

    /**
     * Unlike success, failure ignores hasNotify, so a listener is told about each failed attempt.
     * Result code 1 marks failure and 0 marks success.
     */
    private void notifyRegisterFailed(ArrayList<String> groupIds) {
        for (String groupId : groupIds) {
            PushRegister pushRegister = TafDataCenter.getInstance().getGroupPushRegisterMap().get(groupId);
            if (pushRegister != null) {
                RegisterPushMsgListener listener = pushRegister.getRegisterPushMsgListener();
                if (listener != null) {
                    listener.onRegisterFailed(new RegistResultInfo(groupId, 1));
                }
            }
        }
    }

    /**
     * Overload with no listener; results are only logged.
     */
    public void unRegisterGroup(ArrayList<String> groupIds) {
        unRegisterGroup(groupIds, null);
    }

    /**
     * Overload with no listener; returns silently when no registered group matches the uid.
     */
    public void unRegisterGroup(long presenterUid) {
        unRegisterGroup(presenterUid, null);
    }

    /**
     * On the request thread, collects every registered group id whose parsed pid equals
     * presenterUid (for example "r:42-x" for 42). With no match it returns without calling the
     * listener. Passing -1 selects ids with no ':' or a non-numeric pid.
     */
    public void unRegisterGroup(final long presenterUid, final UnRegisterPushMsgListener listener) {
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> groupIds = new ArrayList<>();
                for (String key : TafDataCenter.getInstance().getGroupPushRegisterMap().keySet()) {
                    if (isKeyContainPid(key, presenterUid)) {
                        groupIds.add(key);
                    }
                }
                if (groupIds.size() == 0) {
                    HttpDnsLogProxy.getInstance().debug(TAG, "unRegisterGroup groupIds size is 0");
                    return;
                }
                unRegisterGroup(groupIds, listener);
            }
        });
    }

    /**
     * Clears all message counters, not just these groups', on the caller's thread. It removes the
     * PushRegisters and sends cmd 18 through deliverOnRequestThread, then calls tryExitP2p right
     * away without waiting for the server.
     */
    public void unRegisterGroup(final ArrayList<String> groupIds, final UnRegisterPushMsgListener listener) {
        HttpDnsLogProxy.getInstance().info(TAG, "unRegisterGroup mMsgCountMap = %s",mMsgCountMap);
        mMsgCountMap.clear();
        HySignalWrapperThreadManager.deliverOnRequestThread(new Runnable() {
            @Override
            public void run() {
                HttpDnsLogProxy.getInstance().info(TAG, "unRegisterGroup groupIds = %s", groupIds);
                for (String groupId : groupIds) {
                    // Null ids are skipped for local removal but stay in the list sent in the
                    // request body.
                    if (null != groupId) {
                        TafDataCenter.getInstance().removeGroupPushRegister(groupId);
                    }
                }
                WSUnRegisterGroupReq wsUnRegisterGroupReq = new WSUnRegisterGroupReq();
                wsUnRegisterGroupReq.setVGroupId(groupIds);

                Request request = new Request.Builder()
                        .cmdId(18)
                        .cgi("/cmdid/18")
                        .channel((byte) 2)
                        .retryCount(0)
                        .body(wsUnRegisterGroupReq.toByteArray())
                        .networkStatusSensitive(true)
                        .build();
                // The PushRegisters are already removed at this point, so a link failure leaves
                // the groups unregistered locally while the listener gets a failure.
                if (HySignalClient.getLinkStatus() != 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "unRegisterGroup, longlink is not connected");
                    notifyUnregisterFailed(groupIds, listener);
                    return;
                }
                HySignalClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] resp, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errType != 0) {
                                    HttpDnsLogProxy.getInstance().error(TAG, "unRegisterGroup errType = %d,errCode = %d", errType, errCode);
                                    notifyUnregisterFailed(groupIds, listener);
                                    return;
                                }
                                // Success is reported on errType 0 alone; the parsed response is
                                // only logged.
                                notifyUnregisterSuccess(listener, groupIds);
                                WSUnRegisterGroupRsp wsUnRegisterGroupRsp = JceParser.parseJce(resp, new WSUnRegisterGroupRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsUnRegisterGroupRsp = " + wsUnRegisterGroupRsp);
                            }
                        });
                    }
                });
            }
        });
        tryExitP2p(groupIds);
    }

    /**
     * Skips the send when the map equals the last one the server accepted. This request sets
     * neither retryCount nor networkStatusSensitive and skips the link-status check, so the
     * builder's defaults apply.
     */
    public void updateUserExp(final Map<String, String> exps) {
        if (mOExpMap != null && mOExpMap.equals(exps)) {
            HttpDnsLogProxy.getInstance().info(TAG, "mOExpMap not changed");
            return;
        }
        final WSUpdateUserExpsReq wsUpdateUserExpsReq = new WSUpdateUserExpsReq();
        wsUpdateUserExpsReq.setMExps(exps);
        Request request = new Request.Builder()
                .cmdId(23)
                .cgi("/cmdid/23")
                .channel((byte) 2)
                .body(wsUpdateUserExpsReq.toByteArray()).build();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] resp, final int errType, final int errCode) {
                HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            HttpDnsLogProxy.getInstance().error(TAG, "updateUserExp errType = %d,errCode = %d", errType, errCode);
                            return;
                        }
                        WSUpdateUserExpsRsp wsUpdateUserExpsRsp = JceParser.parseJce(resp, new WSUpdateUserExpsRsp());
                        HttpDnsLogProxy.getInstance().info(TAG, "updateUserExp = " + wsUpdateUserExpsRsp);
                        // Stored only after a successful response, so a failed send lets the same
                        // map be sent again next time.
                        mOExpMap = exps;
                    }
                });


            }
        });
    }

    /**
     * Nothing is called when listener is null; otherwise there is one callback per group, with
     * code 0.
     */
    private void notifyUnregisterSuccess(UnRegisterPushMsgListener listener, ArrayList<String> groupIds) {
        if (listener != null) {
            for (String groupId : groupIds) {
                listener.onUnRegisterSucceed(new RegistResultInfo(groupId, 0));
            }
        }
    }

    /**
     * Nothing is called when listener is null; otherwise there is one callback per group, with
     * code 1.
     */
    private void notifyUnregisterFailed(ArrayList<String> groupIds, UnRegisterPushMsgListener listener) {
        if (listener != null) {
            for (String groupId : groupIds) {
                listener.onUnRegisterFailed(new RegistResultInfo(groupId, 1));
            }
        }
    }

    /**
     * Matches by exact pid, so any id that fails to parse matches only -1.
     */
    private boolean isKeyContainPid(String groupId, long pid) {
        return getPid(groupId) == pid;
    }

    /**
     * 取groupId中':'之后到'-'之前(没有'-'时到末尾)的pid，无':'或解析失败返回-1
     */
    private long getPid(String groupId) {
        // Example: "room:123-a" takes the text between the first ':' and the first '-', which is
        // "123", giving 123. "room:-5" takes an empty string, which fails to parse and gives -1.
        if (!groupId.contains(":")) {
            return -1L;
        }
        String pidStr;
        if (groupId.contains("-")) {
            pidStr = groupId.substring(groupId.indexOf(":") + 1, groupId.indexOf("-"));
        } else {
            pidStr = groupId.substring(groupId.indexOf(":") + 1);
        }
        try {
            long l = Long.valueOf(pidStr);
            return l;
        } catch (NumberFormatException e) {
        }
        return -1L;
    }


    /**
     * Left empty: all handling goes through the HySignalMessage overload below.
     */
    @Override
    public void onPush(int iUri, byte[] data) {
    }

    /**
     * Entry point for both long-link pushes and decoded P2P payloads.
     */
    @Override
    public void onPush(HySignalMessage hySignalMessage) {
        dispatchPushMsg(hySignalMessage);
    }


    /**
     * Runs in order: count the message, update the history pullers, drop repeats, apply the
     * per-uri limit, handle P2P notifies, then deliver to listeners. A message filtered as a
     * repeat is still counted.
     */
    void dispatchPushMsg(HySignalMessage hySignalMessage) {
        int iUri = hySignalMessage.getIUri();
        long msgId = hySignalMessage.getMsgId();
        String gid = hySignalMessage.getSGroupId();
        boolean isFromPush = !hySignalMessage.isFromQuery();
        boolean isFromP2pPush = hySignalMessage.isFromP2p();
        HttpDnsLogProxy.getInstance().debug(TAG,"uri = %s msgId = %s, isFromPush = %b, isFromP2p = %b",hySignalMessage.getIUri(), msgId, isFromPush, isFromP2pPush);

        //统计推push消息收到次数
        String key = createMsgCountKey(gid, isFromP2pPush, !isFromPush);
        // Read and write are separate steps, so the count is not atomic across threads even in a
        // concurrent map.
        Integer count = mMsgCountMap.get(key);
        if(count==null){
            count = 0;
        }

        count++;
        mMsgCountMap.put(key, count);

        // Only live pushes, not query results, move the pullers' ids, and only while history pull
        // is on, which guarantees both pullers exist.
        if (isFromPush && isPullHistoryMsgEnable()) {
            //更新LatestPushMsgId
            //判断gid是否为空，为空就是uid消息，不为空为混合
            if (empty(gid)) {
                // Long.MAX_VALUE is the marker that onLinkStateChange sets on disconnect, so the
                // first push after reconnecting is recorded as the first id.
                mUidHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);

                //判断是不是初始的值
                if (mUidHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    HttpDnsLogProxy.getInstance().info(TAG, "update first uid id after connected");
                    mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }

            }

            if (!empty(gid)) {
                mGroupHySignalHistoryMsgPuller.setLatestPushMsgId(msgId);

                //判断是不是初始的值
                if (mGroupHySignalHistoryMsgPuller.getFirstPushMsgIdAfterConnected() == Long.MAX_VALUE) {
                    HttpDnsLogProxy.getInstance().info(TAG, "update first group id after connected");
                    mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(msgId);
                }
            }
        }

        // Rules: with P2P on, every message is deduped (msgId 0 and uid messages in the uid cache,
        // others in the group cache). With only history pull on, msgId 0 is never filtered, and
        // others are deduped if the uri set is empty or contains the uri. Example: set {1001} with
        // a repeated uri 2002 passes each time.
        boolean isFiltered = false;
        //msgId为0时只在P2P开启时走uid缓存去重
        if (msgId == 0L) {
            if (mIsP2pMsgEnable) {
                if(!mUidPushCache.cacheIfNeed(msgId)){
                    isFiltered = true;
                }
            }
        }else if(empty(gid)){//uid消息
            if(mIsP2pMsgEnable){
                if(!mUidPushCache.cacheIfNeed(msgId)){
                    isFiltered = true;
                }
            }else if(mIsPullHistoryMsgEnable){
                if(empty(mHistoryMsgUriset)){
                    if(!mUidPushCache.cacheIfNeed(msgId)){
                        isFiltered = true;
                    }
                }else if(mHistoryMsgUriset.contains(Long.valueOf(iUri)) && !mUidPushCache.cacheIfNeed(msgId)){
                    isFiltered = true;
                }
            }
        } else{//混合消息
            if(mIsP2pMsgEnable){
                if(!mGroupPushCache.cacheIfNeed(msgId)){
                    isFiltered = true;
                }
            }else if (mIsPullHistoryMsgEnable) {
                if(empty(mHistoryMsgUriset)){
                    if (!mGroupPushCache.cacheIfNeed(msgId)) {
                        isFiltered = true;
                    }
                }else if(mHistoryMsgUriset.contains(Long.valueOf(iUri)) && !mGroupPushCache.cacheIfNeed(msgId)){
                    isFiltered = true;
                }
            }
        }
        // 本地缓存中已有的msgId视为重复消息，不再分发
        if(!isFiltered){
            // One limiter per uri, created on first use with the uri's current limit and the
            // uptime clock. When increase() returns false, the message is logged and dropped.
            PushFrequencyControlItem frequencyItem = mPushFrequencyControlMap.get(iUri);
            if (frequencyItem == null) {
                frequencyItem = new PushFrequencyControlItem(getMaxFrequecy(iUri), SystemClock.uptimeMillis());
                mPushFrequencyControlMap.put(iUri, frequencyItem);
            }
            if (frequencyItem.increase()) {
                //和P2P相关的推送逻辑
                handleP2pPush(hySignalMessage);
                for (PushListener listener : mPushListeners) {
                    // Only PushListener2 implementations receive messages; plain PushListener ones
                    // get just link-state changes.
                    if (listener instanceof PushListener2) {
                        ((PushListener2) listener).onPush(hySignalMessage);
                    }
                }
            } else {
                // 超过频率
                HttpDnsLogProxy.getInstance().info(TAG, "onPush uri= %s increase failed, maxFrequency = %d, currentCount = %d ",
                        iUri, frequencyItem.maxCount, frequencyItem.currentCount);
            }

        }
    }

    /**
     * The "default" entry is parsed by DecimalUtils.safelyParseInt with 200 as its fallback
     * argument. A null map leaves the previous default in place. Existing limiters then get their
     * new limits. Example: {"default":"50","1001":"10"} gives uri 1001 a limit of 10 and all
     * others 50.
     */
    public void updateConfig(Map<String, String> maxFrequecyMap) {
        mMaxFrequecyMap = maxFrequecyMap;
        if (mMaxFrequecyMap != null) {
            mDefaultMaxFrequecy = DecimalUtils.safelyParseInt(mMaxFrequecyMap.get("default"), DEFAULT_MAX_FREQUECY);
        }

        for (Map.Entry<Integer, PushFrequencyControlItem> entry : mPushFrequencyControlMap.entrySet()) {
            int newMaxFrequency = getMaxFrequecy(entry.getKey());
            entry.getValue().maxCount = newMaxFrequency;
        }
    }

    /**
     * Looks the uri up as a decimal string, falling back to the current default when the map or
     * the entry gives nothing usable.
     */
    public int getMaxFrequecy(int iUri) {
        if (mMaxFrequecyMap != null) {
            return DecimalUtils.safelyParseInt(mMaxFrequecyMap.get(String.valueOf(iUri)), mDefaultMaxFrequecy);
        }
        return mDefaultMaxFrequecy;
    }

    /**
     * Uri 1025307 is parsed as WSP2POpenNotify and its groups go to tryEntryP2P; uri 1025308 is
     * parsed as WSP2PCloseNotify and its groups go to tryExitP2p. The message is delivered to
     * listeners in both cases.
     */
    private void handleP2pPush(HySignalMessage hySignalMessage) {
        if (hySignalMessage.getIUri() == 1025307) {
            WSP2POpenNotify wsp2pOpenNotify = JceParser.parseJce(hySignalMessage.getSMsg(), new WSP2POpenNotify());
            tryEntryP2P(wsp2pOpenNotify.getVGroupId());

        }
        if (hySignalMessage.getIUri() == 1025308) {
            WSP2PCloseNotify wsp2pCloseNotify = JceParser.parseJce(hySignalMessage.getSMsg(), new WSP2PCloseNotify());
            tryExitP2p(wsp2pCloseNotify.getVGroupId());
        }
    }

    /**
     * Posts cmd 27 to the request thread. If the link is not at 4 it only logs, with no retry.
     * Failures return quietly, and the response is only logged.
     */
    public void tafRequestEnterP2p(final ArrayList<String> vGroupId) {
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                if (HySignalClient.getLinkStatus() != 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "tafRequestEnterP2p, longlink is not connected");
                    return;
                }
                WSEnterP2P request = new WSEnterP2P();
                request.setVGroupId(vGroupId);
                Request request2 = new Request.Builder()
                        .cmdId(27)
                        .cgi("/cmdid/27")
                        .channel((byte) 2)
                        .retryCount(0)
                        .body(request.toByteArray())
                        .networkStatusSensitive(true)
                        .build();
                HySignalClient.newCall(request2).enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] resp, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errType != 0) {
                                    return;
                                }
                                WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(resp, new WSVerifyHuyaTokenRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s", wsVerifyHuyaTokenRsp);
                            }
                        });
                    }
                });
            }
        });

    }

    /**
     * Posts cmd 29 to the request thread, with the same link check and no retry. Failures return
     * quietly, and the response is only logged.
     */
    public void tafRequestExitP2p(final ArrayList<String> vGroupId) {
        HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
            @Override
            public void run() {
                if (HySignalClient.getLinkStatus() != 4) {
                    HttpDnsLogProxy.getInstance().error(TAG, "tafRequestExitP2p, longlink is not connected");
                    return;
                }
                WSExitP2P request = new WSExitP2P();
                request.setVGroupId(vGroupId);
                Request request2 = new Request.Builder()
                        .cmdId(29)
                        .cgi("/cmdid/29")
                        .channel((byte) 2)
                        .retryCount(0)
                        .body(request.toByteArray())
                        .networkStatusSensitive(true)
                        .build();
                HySignalClient.newCall(request2).enqueue(new Callback() {
                    @Override
                    public void onResponse(final byte[] resp, final int errType, final int errCode) {
                        HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                            @Override
                            public void run() {
                                if (errType != 0) {
                                    return;
                                }
                                WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(resp, new WSVerifyHuyaTokenRsp());
                                HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s", wsVerifyHuyaTokenRsp);
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 12 on the caller's thread. It needs login info with a non-zero uid and link status
     * 4, and builds the user id from the login info plus the guid and UA from TafDataCenter.
     */
    public void reqestVerifyToken() {
        if (mLoginInfo == null || mLoginInfo.getUid() == 0L) {
            return;
        }
        if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "VerifyToken, longlink is not connected");
            return;
        }
        WSVerifyHuyaTokenReq request = new WSVerifyHuyaTokenReq();
        UserId tid = new UserId();
        tid.setLUid(mLoginInfo.getUid());
        tid.setSGuid(TafDataCenter.getInstance().getGuid());
        tid.setSToken(mLoginInfo.getToken());
        tid.setITokenType(mLoginInfo.getTokenType());
        tid.setSHuYaUA(TafDataCenter.getInstance().getHuYaUA());
        request.setTId(tid);
        request.setBAutoRegisterUid(1);
        Request request2 = new Request.Builder()
                .cmdId(12)
                .cgi("/cmdid/12")
                .channel((byte) 2)
                .retryCount(0)
                .body(request.toByteArray())
                .networkStatusSensitive(true)
                .build();
        HySignalClient.newCall(request2).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] resp, final int errType, final int errCode) {
                HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            return;
                        }
                        WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(resp, new WSVerifyHuyaTokenRsp());
                        HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s", wsVerifyHuyaTokenRsp);
                    }
                });
            }
        });
    }

    /**
     * Sends cmd 14 with the same user-id fields as reqestVerifyToken. It reads mLoginInfo without
     * a null check, so setLoginInfo must have run.
     */
    public void reqestUnVerifyToken() {
        if (HySignalClient.getLinkStatus() != 4) {
            HttpDnsLogProxy.getInstance().error(TAG, "UnVerifyToken, longlink is not connected");
            return;
        }
        WSUNVerifyReq request = new WSUNVerifyReq();
        UserId tid = new UserId();
        tid.setLUid(mLoginInfo.getUid());
        tid.setSGuid(TafDataCenter.getInstance().getGuid());
        tid.setSToken(mLoginInfo.getToken());
        tid.setITokenType(mLoginInfo.getTokenType());
        tid.setSHuYaUA(TafDataCenter.getInstance().getHuYaUA());
        request.setTId(tid);
        Request request2 = new Request.Builder()
                .cmdId(14)
                .cgi("/cmdid/14")
                .channel((byte) 2)
                .retryCount(0)
                .body(request.toByteArray())
                .networkStatusSensitive(true)
                .build();
        HySignalClient.newCall(request2).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] resp, final int errType, final int errCode) {
                HySignalWrapperThreadManager.postOnResponseThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            return;
                        }
                        WSUNVerifyRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(resp, new WSUNVerifyRsp());
                        HttpDnsLogProxy.getInstance().info(TAG, "wsVerifyHuyaTokenRsp = %s", wsVerifyHuyaTokenRsp);
                    }
                });
            }
        });
    }

    /**
     * Status 4 clears the counters, re-registers groups and pulls group history on the request
     * thread, and verifies the token if logged in. Any other status resets both pullers' first-id
     * marker. Listeners get every state, including the constructor's initial call, when the list
     * is still empty.
     */
    @Override
    public void onLinkStateChange(int state) {
        if (state == 4) {
            HttpDnsLogProxy.getInstance().info(TAG, "mMsgCountMap = %s", mMsgCountMap);
            mMsgCountMap.clear();
            HySignalWrapperThreadManager.postOnRequestThread(new Runnable() {
                @Override
                public void run() {
                    if (TafDataCenter.getInstance().isGroupPushMsgRegisterred()) {
                        HttpDnsLogProxy.getInstance().debug(TAG, "ChannelOrGroupPushMsg is Registerred");
                        registerGroup(TafDataCenter.getInstance().getRegisteredGroupIdList());
                        if (isPullHistoryMsgEnable()) {
                            mGroupHySignalHistoryMsgPuller.pullHistoryMsg();
                        }
                    }
                }
            });
            if (mLoginInfo != null){
                if (mLoginInfo.isLogin()) {
                    reqestVerifyToken();
                }
            }
        } else {
            if (isPullHistoryMsgEnable()) {
                mUidHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
                mGroupHySignalHistoryMsgPuller.setFirstPushMsgIdAfterConnected(Long.MAX_VALUE);
            }

        }
        for (PushListener listener : mPushListeners) {
            listener.onLinkStateChange(state);
        }
    }

    /**
     * Duplicates by equals are ignored; the new list replaces the reference, so running dispatch
     * loops keep their old snapshot.
     */
    public synchronized void addPushListener(PushListener pushListener) {
        if (!mPushListeners.contains(pushListener)) {
            List<PushListener> listeners = new ArrayList<>(mPushListeners.size() + 1);
            listeners.addAll(mPushListeners);
            listeners.add(pushListener);
            mPushListeners = listeners;
        }
    }

    /**
     * Removes only the first equal entry, rebuilding the list around its index; an unknown
     * listener changes nothing.
     */
    public synchronized void removePushListener(PushListener pushListener) {
        int existingIndex = mPushListeners.indexOf(pushListener);
        if (existingIndex != -1) {
            List<PushListener> listeners = new ArrayList<>(mPushListeners.size() - 1);
            listeners.addAll(mPushListeners.subList(0, existingIndex));
            listeners.addAll(mPushListeners.subList(existingIndex + 1, mPushListeners.size()));
            mPushListeners = listeners;
        }
    }

    /**
     * Caches and pullers are created before the flag turns true, so dispatch never sees the flag
     * set with null pullers. Disabling keeps the objects for later reuse.
     */
    public void enablePullHistoryMsg(boolean enable) {
        if(enable) {
            initPushCache();
            initHistoryMsgPuller();
        }
        mIsPullHistoryMsgEnable = enable;
    }

    public boolean isPullHistoryMsgEnable() {
        return mIsPullHistoryMsgEnable;
    }

    /**
     * Creates the caches when enabling; disabling keeps them, and stream state and group status
     * are left untouched.
     */
    public void enableP2p(boolean enable) {
        mIsP2pMsgEnable = enable;
        if(mIsP2pMsgEnable) {
            initPushCache();
        }
    }

    public boolean isP2pEnable() {
        return mIsP2pMsgEnable;
    }

    private void initHistoryMsgPuller() {
        if(mUidHySignalHistoryMsgPuller == null) {
            mUidHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(0);
        }
        if(mGroupHySignalHistoryMsgPuller == null) {
            mGroupHySignalHistoryMsgPuller = new HySignalHistoryMsgPuller(1);
        }
        if (mLoginInfo != null) {
            mUidHySignalHistoryMsgPuller.setLoginInfo(mLoginInfo);
            mGroupHySignalHistoryMsgPuller.setLoginInfo(mLoginInfo);
        }
    }

    /**
     * Treats null the same as a zero-length string; used for group ids.
     */
    boolean empty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Treats null the same as an empty collection; used for the uri set.
     */
    boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

}
