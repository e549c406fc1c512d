/*
 * Singleton bridge between the app and HySignalClient for push-message registration. As a
 * PushListener2 it receives link-state and push callbacks and forwards them to an app listener. On
 * each ready link (state 4) it stores the login token in TafDataCenter, verifies it when present,
 * and replays the last channel/group or uid registration that TafDataCenter recorded. A uid change
 * runs a deregister followed by a register of the logged-in or anonymous uid, and is deferred to
 * the next ready link while the link is down. Network replies are handled on one shared background
 * HandlerThread through mRequestHandler, so init must run before any request is sent.
 */
package com.dallevex.hysignalwrapper.oldhysignalWrapper;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.duowan.taf.jce.JceParser;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignalwrapper.LoginInfo;
import com.dallevex.hysignalwrapper.RegistResultInfo;
import com.dallevex.hysignalwrapper.RegisterPushMsgListener;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.dallevex.hysignalwrapper.UnRegisterPushMsgListener;
import com.duowan.HUYA.UserId;
import com.dallevex.hysignalwrapper.jce.WSDeRegisterReq;
import com.dallevex.hysignalwrapper.jce.WSDeRegisterRsp;
import com.dallevex.hysignalwrapper.jce.WSRegisterRsp;
import com.dallevex.hysignal.jce.WSUserInfo;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignal.jce.WSVerifyHuyaTokenRsp;

/**
 * wrapper for using hysignal
 */


public class OldHySignalWrapper implements com.dallevex.hysignal.core.PushListener2 {

    private String mTafMgrToken = null;
    /**
     * Copied into TafDataCenter by wsRegisterV2; nothing in this class assigns it after
     * construction.
     */
    private String mUdbAppid = "";
    private LoginInfo mLoginInfo = null;
    /**
     * App listener that receives forwarded link-state changes and HySignalMessage pushes; null
     * means they are dropped.
     */
    private PushListener2 mPushListener = null;
    private static OldHySignalWrapper sInstance = null;

    private UnRegisterPushMsgListener mUidDeRegisterListener;
    private RegisterPushMsgListener mUidRegisterListener;
    /**
     * Receives the results of uid and anonymous-uid registrations started by this class, relayed
     * by mUidRegisterListener.
     */
    private RegisterPushMsgListener mOuterUidRegisterListener;
    /**
     * Set when a uid re-registration could not run because the link was down, or after
     * deregistration failed past the retry limit; onLinkStateChange then runs it on the next ready
     * link instead of a plain replay.
     */
    private boolean mIsNeedUpdateUidForPushMsg = false;
    private boolean mIsLongLinkReady = false;
    /**
     * Counts consecutive deregistration failures; a success does not reset it.
     */
    private int mDeRegisterRetryTimes = 0;
    /**
     * Last uid sent through updateUidIfNeed. It starts at -1, so the first login with any other
     * uid triggers registration.
     */
    private long mUid = -1;

    private static final int MAX_DEREGISTER_RETRY_TIMES = 3;
    /**
     * Started once per process in the static block; its looper backs mRequestHandler, so all
     * response handling and listener callbacks run on this thread, never on the network callback
     * thread.
     */
    private static final HandlerThread sHysignalProxyRequestThread = new HandlerThread("HysignalProxyRequestThread");
    static {
        sHysignalProxyRequestThread.start();
    };
    /**
     * Created only in init. The response callbacks post to it, so a request sent before init would
     * fail when its reply arrives.
     */
    private Handler mRequestHandler;

    public void setOuterUidRegisterListener(RegisterPushMsgListener uidRegisterListener) {
        this.mOuterUidRegisterListener = uidRegisterListener;
    }

    public void setPushListener(PushListener2 listener) {
        this.mPushListener = listener;
    }

    /**
     * Builds the two internal listeners once, so repeated init calls keep the same instances.
     * Deregister success chains into registration; register results are relayed to the outer
     * listener.
     */
    private void addUidRegistListeners() {
        if (mUidDeRegisterListener == null) {
            mUidDeRegisterListener = new UnRegisterPushMsgListener() {
                @Override
                public void onUnRegisterSucceed(RegistResultInfo info) {
                    Log.d(TAG, "onDeRegisterSucceed");
                    // A successful deregistration of the uid channel is immediately followed by
                    // registering the current logged-in or anonymous uid.
                    registerUidOrAnonymousUid();
                }

                @Override
                public void onUnRegisterFailed(RegistResultInfo info) {
                    Log.d(TAG, "onDeRegisterFailed");
                    //重试，最多三次
                    if (mDeRegisterRetryTimes < 3) {
                        updateUidForPushMsg();
                        mDeRegisterRetryTimes++;
                    }else {
                        mDeRegisterRetryTimes = 0;
                        mIsNeedUpdateUidForPushMsg = true;
                    }
                }
            };
        }

        if (mUidRegisterListener == null) {
            mUidRegisterListener = new RegisterPushMsgListener() {
                @Override
                public void onRegisterSucceed(RegistResultInfo info) {
                    Log.d(TAG, "onRegisterSucceed");

                    if (mOuterUidRegisterListener != null) {
                        mOuterUidRegisterListener.onRegisterSucceed(info);
                    }
                }

                @Override
                public void onRegisterFailed(RegistResultInfo info) {
                    if (mOuterUidRegisterListener != null) {
                        mOuterUidRegisterListener.onRegisterFailed(info);
                    }
                }
            };
        }
    }

    private void registerUidOrAnonymousUid() {
        // mLoginInfo is read at call time, so the choice follows the login state when the
        // deregister reply arrives.
        if(mLoginInfo.isLogin()){
            registerUid();
        }else{
            RegisterAnonymousUid();
        }
    }

    /**
     * 注册Uid消息通道
     */
    private void registerUid() {
        // Msgtype 1 with zero tid, sid and group makes registerPushMsgRequest set only the uid
        // field, and records it as the uid registration.
        registerPushMsg(1, 0, 0,
                mLoginInfo.getUid(), 0,  0,
                mUidRegisterListener);
    }

    /**
     * 匿名登录成功后注册匿名uid消息通道
     */
    private void RegisterAnonymousUid() {
        registerPushMsg(1, 0, 0,
                mLoginInfo.getAnonymousUid(), 0,  0,
                mUidRegisterListener);
    }

    /**
     * 登录成功时候，需要调用此函数，重新注册Uid消息通道
     */
    public void onLoginSuccess() {
        // init must have run first, since mLoginInfo is set there.
        updateUidIfNeed(mLoginInfo.getUid());
    }

    /**
     * 匿名登录成功时候，需要调用此函数，重新注册Uid消息通道
     */
    public void onAnonymousLoginSuccess() {
        updateUidIfNeed(mLoginInfo.getAnonymousUid());
    }

    /**
     * Uid发生变化时候，重新注册Uid消息通道
     */
    private void updateUidIfNeed(long newUid) {
        // Skipped when the uid is unchanged. Example: onLoginSuccess with uid 1001 twice registers
        // once; switching to anonymous uid 2002 re-registers.
        if (mUid != newUid) {
            mUid = newUid;
            // Stores token and uid in TafDataCenter before the deregister and register sequence,
            // so the register request built later reads the new values.
            wsRegisterV2(mUid);
            updateUidForPushMsg();
        }
    }

    /**
     * 登录或匿名登录成功时候，需要调用此函数
     */
    private void updateUidForPushMsg() {
        // The uid record in TafDataCenter is cleared by deRegisterPushMsg, and registration
        // follows in mUidDeRegisterListener's success path.
        if (mIsLongLinkReady) {
            mIsNeedUpdateUidForPushMsg = false;
            deRegisterPushMsg(1, mUidDeRegisterListener);
        }else {
            mIsNeedUpdateUidForPushMsg = true;
        }
    }

    private static final String TAG = "OldHySignalWrapper";
    /**
     * 单例模式对象
     */
    synchronized public static OldHySignalWrapper getInstance() {
        if (null == sInstance) {
            sInstance = new OldHySignalWrapper();
        }
        return sInstance;
    }

    private OldHySignalWrapper() {}
    /**
     *  注意，此接口必须放在主线程调用
     */
    public void init(Context context, String guid, LoginInfo loginInfo) {
        Log.d(TAG, "OldHySignalWrapper init");
        // Needs sHysignalProxyRequestThread already started, which the static block guarantees, so
        // getLooper returns its looper.
        mRequestHandler = new Handler(sHysignalProxyRequestThread.getLooper());
        addUidRegistListeners();
        TafDataCenter.getInstance().init(guid);
        OldHySignalUserHeartBeat.init(context);
        // Assigned last, so a link-state callback arriving during init would still see a null
        // mLoginInfo.
        mLoginInfo = loginInfo;
    }

    @Override
    public void onLinkStateChange(int state) {
        // Only state 4 counts as ready; every other state marks the link down and only forwards
        // the state.
        mIsLongLinkReady = state == 4;

        if (null != mPushListener) {
            mPushListener.onLinkStateChange(state);
        }

        // On every ready link the current token and uid are stored again and the token
        // re-verified, which on success also sends a heartbeat.
        if (mIsLongLinkReady) {
            if(mLoginInfo.isLogin()){
                wsRegisterV2(mLoginInfo.getUid());
            }else {
                wsRegisterV2(mLoginInfo.getAnonymousUid());
            }
            //需要更新Uid
            if (mIsNeedUpdateUidForPushMsg) {
                Log.d(TAG, "isNeedUpdateUidForPushMsg");
                updateUidForPushMsg();
                // The pending uid update takes the place of a replay; its register step records
                // and sends the new uid registration.
                return;
            }

            // A recorded channel or group registration is replayed in preference to the uid one,
            // so when both are recorded only the channel or group request is sent here.
            if (TafDataCenter.getInstance().isChannelOrGroupPushMsgRegisterred()) {
                Log.d(TAG, "ChannelOrGroupPushMsg is Registerred");
                registerPushMsgRequest(TafDataCenter.getInstance().getLastChannelOrGroupRegMsgPushInfo(),
                        TafDataCenter.getInstance().getChannelOrGroupPushMsgRegListener());
            }else {

                if (TafDataCenter.getInstance().isUidPushMsgRegisterred()) {
                    Log.d(TAG, "UidPushMsg is Registerred");
                    // Uid replays pass no listener, so the outer listener is not told of their
                    // result.
                    registerPushMsgRequest(TafDataCenter.getInstance().getLastUidRegMsgPushInfo(),
                            null);
                }

            }

        }
    }

    @Override
    public void onPush(HySignalMessage message) {
        if (null != mPushListener) {
            mPushListener.onPush(message);
        }
    }

    private void registerPushMsgRequest(TafDataCenter.RegMsgPushInfo regMsgPushInfo, final RegisterPushMsgListener listener) {
        // Null when nothing was recorded, for example after deRegisterPushMsg cleared the uid
        // record.
        if (regMsgPushInfo == null) {
            Log.d(TAG,"regMsgPushInfo is null");
            return;
        }

        WSUserInfo mWSUserInfo = new WSUserInfo();
        // mPushType is a bit set: 2 fills tid and sid, 1 fills uid, 4 fills group id and type.
        // Example: 3 sets tid, sid and uid; 6 sets tid, sid and group.
        if ((regMsgPushInfo.mPushType & 2) != 0) {
            mWSUserInfo.setLTid(regMsgPushInfo.mTid);
            mWSUserInfo.setLSid(regMsgPushInfo.mSid);
        }
        if ((regMsgPushInfo.mPushType & 1) != 0) {
            mWSUserInfo.setLUid(regMsgPushInfo.mUid);
        }
        if ((regMsgPushInfo.mPushType & 4) != 0) {
            mWSUserInfo.setLGroupId(regMsgPushInfo.mGroupId);
            mWSUserInfo.setLGroupType(regMsgPushInfo.mGroupType);
        }
        mWSUserInfo.setSGuid(TafDataCenter.getInstance().getGuid());
        // Guid, token and app id come from TafDataCenter, so they reflect the last wsRegisterV2
        // call rather than anything in regMsgPushInfo.
        mWSUserInfo.bAnonymous = false;
        mWSUserInfo.setSToken(TafDataCenter.getInstance().getToken());
        mWSUserInfo.setSAppId(TafDataCenter.getInstance().getUdbAppId());
        Log.d(TAG, "mWSUserInfo " + mWSUserInfo);
        Request request = new Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .body(mWSUserInfo.toByteArray())
                .networkStatusSensitive(true)
                .build();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] buffer, final int errType, int extra) {
                mRequestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            if (listener != null) {
                                listener.onRegisterFailed(new RegistResultInfo(1));
                            }
                            return;
                        }
                        // A reply that does not parse yields null, which maps to code -1 and is
                        // reported as failure.
                        WSRegisterRsp wsRegisterRsp = JceParser.parseJce(buffer, new WSRegisterRsp());
                        Log.i(TAG, "wsRegisterRsp = "+ wsRegisterRsp);
                        int resCode = wsRegisterRsp != null ? wsRegisterRsp.getIResCode(): -1;
                        int successCode = resCode == 0 ? 0 : 1;
                        if (listener != null) {
                            if (successCode == 0) {
                                listener.onRegisterSucceed(new RegistResultInfo());
                                // After one success the stored channel/group listener is cleared,
                                // so later replays on reconnect pass null and notify no one.
                                TafDataCenter.getInstance().setChannelOrGroupPushMsgRegListener(null);
                            } else {
                                listener.onRegisterFailed(new RegistResultInfo(1));
                            }
                        }
                    }
                });

            }

        });
    }

    /**
     * Any exception is printed and swallowed, so callers go on to updateUidForPushMsg or the
     * replay logic.
     */
    private void wsRegisterV2(long uid) {
        try {
            String token = mLoginInfo.getToken();
            Log.d(TAG, "wsRegister token : " + (null != token ? "***" : null));
            // Without a token, no verification and no heartbeat follow, but a null token is still
            // stored in TafDataCenter.
            if (null != token) {
                mTafMgrToken = token;
            } else {
                mTafMgrToken = null;
            }

            TafDataCenter.getInstance().setToken(mTafMgrToken);
            TafDataCenter.getInstance().setUid(uid);
            TafDataCenter.getInstance().setUdbAppId(mUdbAppid);
            TafDataCenter.getInstance().setTokenType(mLoginInfo.getTokenType());
            if (mTafMgrToken != null) {
                reqestVerifyToken(uid, mLoginInfo.getTokenType(), mTafMgrToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验token接口
     */
    private void reqestVerifyToken(long uid, int tokenType, String token) {
        // The request identity combines the given uid and token with the guid and UA held in
        // TafDataCenter.
        WSVerifyHuyaTokenReq wsVerifyHuyaTokenReq = new WSVerifyHuyaTokenReq();
        UserId userId = new UserId();
        userId.setLUid(uid);
        userId.setSGuid(TafDataCenter.getInstance().getGuid());
        userId.setSToken(token);
        userId.setITokenType(tokenType);
        userId.setSHuYaUA(TafDataCenter.getInstance().getHuYaUA());
        wsVerifyHuyaTokenReq.setTId(userId);
        Request request = new Request.Builder()
                .cmdId(12)
                .cgi("/cmdid/12")
                .channel(2)
                .retryCount(0)
                .body(wsVerifyHuyaTokenReq.toByteArray())
                .networkStatusSensitive(true)
                .build();
        final long taskStartTime = System.currentTimeMillis();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] buffer, final int errType, int extra) {
                final long costTime = System.currentTimeMillis() - taskStartTime;
                mRequestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            return;
                        }
                        WSVerifyHuyaTokenRsp wsVerifyHuyaTokenRsp = JceParser.parseJce(buffer, new WSVerifyHuyaTokenRsp());
                        if (wsVerifyHuyaTokenRsp != null ) {
                            // Only a validate code of 0 sends a heartbeat; failed sends,
                            // unparsable replies and other codes do nothing.
                            if (wsVerifyHuyaTokenRsp.getIValidate() == 0) {
                                //校验成功，发起一个心跳
                                OldHySignalUserHeartBeat.requestHeartBeat();
                            }
                        }
                    }
                });

            }

        });
    }

    public void registerPushMsg(int msgtype, long tid, long sid, long uid, long groupId, long groupType, RegisterPushMsgListener listener) {
        // The record is saved in TafDataCenter before sending, so a later ready link can replay it
        // even if this request fails.
        TafDataCenter.RegMsgPushInfo regMsgPushInfo = new TafDataCenter.RegMsgPushInfo(msgtype, tid, sid, uid, groupId, groupType);
        // Any msgtype with bit 2 or 4 set is kept as the single channel/group record along with
        // its listener, replacing the previous one; anything else, such as 1, replaces the uid
        // record.
        if ((msgtype & 2) != 0 || (msgtype & 4) != 0) {
            TafDataCenter.getInstance().setChannelOrGroupPushMsgRegListener(listener);
            TafDataCenter.getInstance().setLastChannelOrGroupRegMsgPushInfo(regMsgPushInfo);
            TafDataCenter.getInstance().setChannelOrGroupPushMsgRegisterred(true);
        } else {
            TafDataCenter.getInstance().setLastUidRegMsgPushInfo(regMsgPushInfo);
            TafDataCenter.getInstance().setUidPushMsgRegisterred(true);
        }

        registerPushMsgRequest(regMsgPushInfo, listener);

    }

    public void deRegisterPushMsg(int regMsgCh, final UnRegisterPushMsgListener listener) {
        // The uid record is cleared before the request goes out, so a reconnect during
        // deregistration will not replay the old uid.
        TafDataCenter.getInstance().setUidPushMsgRegisterred(false);
        TafDataCenter.getInstance().setLastUidRegMsgPushInfo(null);
        WSDeRegisterReq mDeRegisterReq = new WSDeRegisterReq();
        // regMsgCh is sent as the deregister type; the uid flow passes 1.
        mDeRegisterReq.setIDeRegisterType(regMsgCh);

        Request request = new Request.Builder()
                .cmdId(8)
                .cgi("/cmdid/8")
                .channel(2)
                .retryCount(0)
                .body(mDeRegisterReq.toByteArray())
                .networkStatusSensitive(true)
                .build();
        final long taskStartTime = System.currentTimeMillis();
        HySignalClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(final byte[] buffer, final int errType, int extra) {
                final long costTime = System.currentTimeMillis() - taskStartTime;
                mRequestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errType != 0) {
                            if (listener != null) {
                                listener.onUnRegisterFailed(new RegistResultInfo(1));
                            }
                            return;
                        }
                        WSDeRegisterRsp wsDeRegisterRsp = JceParser.parseJce(buffer, new WSDeRegisterRsp());

                        // An unparsable reply maps to -1 and is reported as failure, which starts
                        // the retry logic in mUidDeRegisterListener.
                        int resCode = wsDeRegisterRsp != null ? wsDeRegisterRsp.getIResCode(): -1;
                        if (listener != null) {
                            if (resCode == 0) {
                                listener.onUnRegisterSucceed(new RegistResultInfo());
                            } else {
                                listener.onUnRegisterFailed(new RegistResultInfo(1));
                            }
                        }
                    }
                });

            }

        });
    }

    /**
     * 按照预定义的管道序列转换success code
     */
    private int parseSuccessCode(int resCode, int regMsgCh) {
        int successCode;
        successCode = (resCode == 0) ? 0 : 1;
        // Maps server codes to result codes: 0 gives 0, anything else 1, except code 9 with
        // channel -4, which gives 3.
        if (resCode == 9 && regMsgCh == -4) {
            successCode = 3;
        }
        return successCode;
    }


    /**
     * Raw pushes by number and bytes are ignored; only HySignalMessage pushes reach mPushListener.
     */
    @Override
    public void onPush(int i, byte[] bytes) {

    }


}
