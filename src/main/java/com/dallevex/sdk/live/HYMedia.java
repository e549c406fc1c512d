/*
 * Wraps a native media channel session behind a process-wide singleton. init loads the native
 * libraries, starts one worker HandlerThread and posts creation of the session to it, so the
 * session appears only after init returns. Many public methods forward to mChannelSession and
 * return fixed defaults while it is null. The worker queue serializes session setup and teardown,
 * network-state pushes, WiFi RSSI polling and asynchronous numbered requests from requestMethod;
 * its synchronous branch runs on the caller thread instead. Events go out through sendMessage to
 * the registered Handlers, and helpers compute HDR support bits, rewrite stream URLs for HDR and
 * build stream ids.
 */
package com.dallevex.sdk.live;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.api.HYCameraStatusListener;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYPluginFilter;
import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.OBRenderFrameBuffer;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.yyproto.Marshallable;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Exchanger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.GpuFilter;

public class HYMedia {
    public final String TAG = "HYMedia";
    /**
     * Filled from the uid of the login request when requestMethod handles method id 1, just before
     * login runs.
     */
    public long mUid;
    /**
     * Non-null marks the SDK as initialized. init tests and sets it inside the class lock, so of
     * two concurrent init calls only one gets past the check and the other returns false.
     */
    public Context mAppContext;
    /**
     * Created on the worker thread by the task startMediaInterface posts, and set back to null by
     * the task close posts. It is null until that first task has run, which is why many forwarding
     * methods test it and fall back to a default value.
     */
    public ChannelSession mChannelSession;
    /**
     * Connectivity broadcast receiver registered in init. unInit unregisters it and catches the
     * exception thrown when it was never registered.
     */
    public BroadcastReceiver mNetReceiver;
    /**
     * Becomes true only at the end of a fully successful init; unInit returns at once while it is
     * false.
     */
    public boolean mIsInited;
    /**
     * Set true by openMic, startMicRecording and startMicPublish, and false by their stop
     * counterparts, whatever the native call returned.
     */
    public boolean mIsUserOpenmic;
    /**
     * Worker thread whose looper backs mThreadHandler. unInit posts quit to it and then drops this
     * reference.
     */
    public HandlerThread mWorkThread;
    /**
     * Handler on the worker looper. submitTask and submitDelayTask silently drop work while it is
     * null, so no task can run before initWorkThread.
     */
    public Handler mThreadHandler;
    /**
     * Listener handlers that sendMessage posts to. add, remove and every sendMessage variant lock
     * this instance while touching the list.
     */
    public ArrayList<Handler> mMsgHandlers;
    /**
     * Plugin filters; add and remove lock this instance, and unInit clears the list.
     */
    public ArrayList<HYPluginFilter> mPluginFilters;
    /**
     * Singleton slot filled lazily by getInstance.
     */
    public static HYMedia sInstall;
    /**
     * Stream id of the last openMic or startMicRecording, reset to 0 by closeMic and
     * stopMicRecording. logout stops mic publishing on this id.
     */
    public long mMicStreamId;
    public BroadcastReceiver mHeadsetPlugReceiver;
    /**
     * Last RSSI handed to the session. The polling task forwards only a reading that differs from
     * it.
     */
    public int mLastRssi = 0;
    /**
     * Polling period in milliseconds while the app is in the background: 20 * 1000 = 20000 ms.
     */
    public final int mBackgroudUpdateWifiInterval = 20 * 1000;
    /**
     * Polling period in the foreground, 5000 ms. It is also the starting value of
     * mUpdateWifiInterval.
     */
    public final int mForegroudUpdateWifiInterval = 5 * 1000;
    /**
     * Current WiFi polling delay. It is read each time the task reschedules itself, so a change
     * made by updateByAppGround applies from the next scheduling on.
     */
    public int mUpdateWifiInterval = mForegroudUpdateWifiInterval;
    /**
     * Set by checkNetWorkState: 1 for a mobile connection, 0 for WiFi or Ethernet, and 2 when no
     * network is available. Other active network types leave it unchanged.
     */
    public int mNetState = 0;
    /**
     * True when the screen reports a wide color gamut (API 26 and later). queryRealHDRSupport
     * requires it unless the session enables HDR from device capability alone.
     */
    public boolean mSupportHDR;
    /**
     * Native media interface singleton obtained on the worker thread. close uses it to
     * uninitialize, and onAppBackground uses it to forward background and foreground events.
     */
    public MediaInterface mMediaInterface;
    /**
     * Callback object built in init and attached to the session once the session exists. The voice
     * room and signal stream listener setters write into it directly.
     */
    public IChannelSessionCallback mChannelSessionCallback;
    /**
     * Shared with the callback object. Publishing paths call startControl and stopControl keyed by
     * stream id: kind 2 for raw video, kind 3 for mic publishing and encoded audio.
     */
    public CallbackFrequencyControl mFrequencyControl;
    /**
     * App id passed to init; two particular values switch on TV mode.
     */
    public int appId;
    public final Object waitOnMe = new Object();
    public FileRecorder mRecorder = null;
    /**
     * 8192 equals 0x2000, the same bit isSupportRealHdr tests.
     */
    public final int baseFlag = 8192;

    /**
     * Leaves the instance unusable until init: context, worker, handler and session stay null, and
     * only the two lists are allocated.
     */
    public HYMedia() {
        mIsInited = false;
        mAppContext = null;
        mIsTVVersion = false;
        mUid = 0L;
        mMicStreamId = 0;
        mWorkThread = null;
        mThreadHandler = null;
        mMediaInterface = null;
        mHeadsetPlugReceiver = null;
        mPluginFilters = new ArrayList<HYPluginFilter>();
        mMsgHandlers = new ArrayList<Handler>();
        mChannelSession = null;
        mFrequencyControl = null;
        mChannelSessionCallback = null;
        mSupportHDR = false;
    }

    /**
     * Double-checked locking on the class. The first call creates the instance inside the lock,
     * and later calls return the same object without locking.
     */
    public static HYMedia getInstance() {
        if (sInstall == null) {
            synchronized (HYMedia.class) {
                if (sInstall == null) {
                    sInstall = new HYMedia();
                }
            }
        }
        return sInstall;
    }
    /**
     * 初始化媒体sdk
     * @param context 上下文
     * @param logPath 日志路径
     * @param appId YCMediaSDKAppID.Live或TV
     * */
    public boolean init(Context context, String logPath,int appId, HYConstant.SignalClientInfo signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo) {
        // The null check and the claim of mAppContext happen under one class lock. A null context
        // leaves state untouched, and a second or concurrent call returns false while the first
        // call's state stays intact.
        synchronized (HYMedia.class) {
            if (context == null) {
                YCLog.info(TAG, "context is null.");
                return false;
            }
            if(mAppContext != null){
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }
            mAppContext = context;
        }

        this.appId = appId;
        // App id 5197 or 5121 turns on TV mode; any other id keeps the default of false.
        if(this.appId == 5197 || this.appId == 5121){
            mIsTVVersion = true;
        }
        String rootDir;
        // Both branches build the same storage directory and differ only in logPath. For package
        // com.example.app the directory is the external storage root plus a fixed subdirectory and
        // com.example.app, and a null logPath takes that same value.
        if (logPath == null) {
            rootDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            rootDir += "/ycmedia";

            //默认存放目录：SD卡/ycmedia/包名/
            rootDir += "/";
            rootDir += context.getPackageName();

            logPath = rootDir;
        }else{
            rootDir = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            rootDir += "/ycmedia";
            //默认存放目录：SD卡/ycmedia/包名/
            rootDir += "/";
            rootDir += context.getPackageName();
        }

        // 初始化日志接口
        YCLog.setFilePath(logPath);
        // Logging points at logPath before anything else runs, so the rest of init and the native
        // startup log to the same place. Debug output stays off.
        YCLog.setDebug(false);

        long begin = System.currentTimeMillis();
        // Built before the session exists, because the task posted by startMediaInterface attaches
        // mChannelSessionCallback to the new session. The frequency control object is shared
        // between this class and the callback.
        mFrequencyControl = new CallbackFrequencyControl();
        mChannelSessionCallback = new ChannelSessionCallbackImp(mFrequencyControl);
        // isScreenWideColorGamut needs API 26; on older systems mSupportHDR stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            mSupportHDR = context.getResources().getConfiguration().isScreenWideColorGamut();
        }

        YCLog.info(TAG, "Brand:" + android.os.Build.BRAND + ", model:" + android.os.Build.MODEL + ", Sdk Version:" + android.os.Build.VERSION.SDK_INT
                + ", system Version:" + android.os.Build.VERSION.RELEASE + ", media sdk version:" + getSdkVersion() + ", supportHDR:" + mSupportHDR
                + ", logPath: " + logPath + ", storageDir: " + rootDir);

        // Native libraries must load before the worker thread and the session are set up. On
        // failure init returns false before any thread, receiver or polling exists.
        if (!ChannelSession.loadLibraries())
            return false;

        // Order matters here: the worker must exist first because submitTask drops tasks while
        // mThreadHandler is null. Session creation is only queued, so init returns before
        // mChannelSession is set.
        initWorkThread();
        startMediaInterface(logPath, appId, signalClientInfo, monitorReportInfo, rootDir);

        // Each connectivity broadcast reruns checkNetWorkState, which reclassifies the active
        // network and queues the new state for the session on the worker.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    checkNetWorkState();
                }
            }
        };
        mAppContext.registerReceiver(mNetReceiver, mFilter);
        // Starts the WiFi RSSI poll on the worker after the foreground interval; from then on the
        // task reschedules itself.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

        // Set only after the receiver is registered, so unInit's unregister runs only for a fully
        // initialized SDK.
        mIsInited = true;

        YCLog.info("TAG", "sdk init done,%d", (System.currentTimeMillis() - begin));

        // The cellular network request and callback need API 23. On older systems neither is
        // built, and initCellNetwork returns early.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            // Describes a network with cellular transport and internet capability; initCellNetwork
            // hands this request to ConnectivityManager.
            NetworkRequest.Builder req = new NetworkRequest.Builder();
            req = req.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            req = req.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            mNetworkRequest = req.build();

            // Kept in an Object field and cast back where it is registered and unregistered.
            mNetworkCallback = new ConnectivityManager.NetworkCallback()
            {
                @Override
                public void onAvailable(Network network)
                {
                    super.onAvailable(network);
                    try
                    {
                        // The native handle identifies the cellular network to the session. Any
                        // exception is caught and logged, including one from a session that is
                        // still null because the worker has not created it yet.
                        mNetworkHandler = network.getNetworkHandle();
                        YCLog.info(TAG, "initCellNetwork, onAvailable, handler = " + mNetworkHandler);
                        mChannelSession.setCellNetwork(mNetworkHandler);
                    } catch (Exception e)
                    {
                        YCLog.info(TAG, "initCellNetwork, onAvailable, exception = " + e.toString());
                    }
                }

                @Override
                public void onLost(Network network)
                {
                    super.onLost(network);
                    try
                    {
                        mNetworkHandler = network.getNetworkHandle();
                        YCLog.info(TAG, "initCellNetwork, onLost, handler = " + mNetworkHandler);
                        // Passing 0 clears the cellular network in the session after the network
                        // is lost.
                        mChannelSession.setCellNetwork(0L);
                    } catch (Exception e)
                    {
                        YCLog.info(TAG, "initCellNetwork, onLost, exception = " + e.toString());
                    }
                }
            };

            // Throttled: the request is posted only if the previous one was more than one second
            // ago.
            resetCellNetwork();
        }

        YCLog.info(TAG, "HYMedia init is end");
        return true;
    }

    /**
     * Registers mNetworkCallback for mNetworkRequest on the worker thread. It returns early below
     * API 23 or when init never built the request, and logs any exception from requestNetwork.
     */
    public void initCellNetwork()
    {
        submitTask(new Runnable() {
            @Override
            public void run() {

                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                {
                    return;
                }

                if (mNetworkRequest == null)
                {
                    YCLog.info(TAG, "initCellNetwork, mNetworkRequest == null");
                    return;
                }

                YCLog.info(TAG, "initCellNetwork");
                ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                try
                {
                    connectivityManager.requestNetwork(mNetworkRequest, (ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e)
                {
                    YCLog.info(TAG, "initCellNetwork, exception=" + e);
                }
            }
        });
    }

    /**
     * Throttles initCellNetwork to one call per 1000 ms. The stamp starts at 0, so the first call
     * passes. After a request at t = 5000 ms, a call at 5600 ms is skipped and one at 6100 ms
     * posts again; the stamp moves only when a request is posted.
     */
    private void resetCellNetwork()
    {
        long tCurrent = System.currentTimeMillis();
        YCLog.info(TAG, "resetCellNetwork, time = " + tCurrent);

        if(tCurrent - mSetCellNetTimeStamp > 1000)
        {
            initCellNetwork();
            mSetCellNetTimeStamp = tCurrent;
        }
    }

    /**
     * Removes mNetworkCallback from ConnectivityManager on the worker. Below API 23 it does
     * nothing, and exceptions are logged.
     */
    public void unInitCellNetwork()
    {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)
                {
                    return;
                }

                YCLog.info(TAG, "unInitCellNetwork");
                ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                try
                {
                    connectivityManager.unregisterNetworkCallback((ConnectivityManager.NetworkCallback) mNetworkCallback);
                } catch (Exception e)
                {
                    YCLog.info(TAG, "unInitCellNetwork, exception");
                }
            }
        });
    }

    /**
     * Tick count from the native side as a long; getSdkTickCount uses a different native getter.
     */
    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    /**
     * Native handle of the last cellular network reported to the network callback.
     */
    public long mNetworkHandler = 0;
    public NetworkRequest mNetworkRequest = null;
    /**
     * Holds the ConnectivityManager.NetworkCallback built in init; it stays null below API 23.
     */
    public Object mNetworkCallback = null;
    /**
     * Time in ms of the last posted cellular request, used by resetCellNetwork for its one-second
     * throttle.
     */
    public long mSetCellNetTimeStamp = 0;
    public boolean mIsTVVersion = false;
    public boolean isTVVersion() {
        return mIsTVVersion;
    }

    public int getAppId() {
        return appId;
    }

    /**
     * Starts the worker before asking for its looper. HandlerThread.getLooper blocks until the
     * looper is ready, so the handler is usable as soon as this returns.
     */
    private void initWorkThread() {
        mWorkThread = new KHThread("[HY]HYMedia");
        mWorkThread.start();
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Tasks run one at a time, in post order, on the worker. That order is what puts session
     * creation ahead of every task queued after init.
     */
    private void submitTask(Runnable task) {
        if (mThreadHandler != null) {
            mThreadHandler.post(task);
        }
    }

    /**
     * Same as submitTask but runs after delayMillis; used for the self-rescheduling WiFi poll.
     */
    private void submitDelayTask(Runnable task, int delayMillis) {
        if (mThreadHandler != null) {
            mThreadHandler.postDelayed(task, delayMillis);
        }
    }

    /**
     * Teardown is queued, not immediate. close posts the uninitialize task first and quit is
     * posted after it, so the worker runs the native shutdown before its looper stops. Message
     * handlers stay registered while plugin filters are cleared.
     */
    public void unInit() {
        if(!mIsInited){
            return ;
        }

        close();
        try {
            if (mWorkThread != null){
                // The task captures this local copy because the field is cleared right after
                // posting. Stopping the looper also discards the pending delayed WiFi poll.
                final HandlerThread workThread = mWorkThread;
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        workThread.quit();
                    }
                });
                mWorkThread = null;
            }
            // unregisterReceiver throws when the receiver is not registered; the catch turns that
            // into a log line.
            if(null != mAppContext){
                mAppContext.unregisterReceiver(mNetReceiver);
            }
        } catch (Exception e) {
            YCLog.info(TAG, "warning unInit unregisterReceiver failed");
        }
        mPluginFilters.clear();
        mIsInited = false;
    }

    /**
     * Runs on the worker: it gets the native interface, initializes it with the log path as bytes
     * in the platform default charset, and obtains the session bound to the worker handler. It
     * then attaches the callback, broadcasts onSDKInitResult, and finally pushes the current
     * network state now that the session exists.
     */
    private void startMediaInterface(final String logFilePath,
                                     final int appId, final HYConstant.SignalClientInfo signalClientInfo, final HYConstant.MonitorReportInfo monitorReportInfo,
                                     final String externalStorageDir){
        submitTask(new Runnable() {
            @Override
            public void run() {
                mMediaInterface = MediaInterface.getInstance();
                // A null interface stops setup here: no session is created and no init result is
                // broadcast.
                if (mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }
                YCLog.info(this, "MediaInterface to initialize");
                boolean mediaInitResult = mMediaInterface.initialize(mAppContext, logFilePath != null ? logFilePath.getBytes() : null);
                YCLog.debug(this, "MediaInterface to get ChannelSession");
                // The session is requested even when initialize returned false; that outcome is
                // reported only through onSDKInitResult.
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler, appId, signalClientInfo, monitorReportInfo, externalStorageDir, logFilePath);
                YCLog.debug(this,"got ChannelSession");
                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);
                YCMessage.MediaSdkInitResult initResult = new YCMessage.MediaSdkInitResult();
                YCMessage.MediaSdkInitResult.succ = mediaInitResult;
                sendMessage(YCMessage.MsgType.onSDKInitResult, initResult);
                YCLog.info(TAG, "Brand:" + android.os.Build.BRAND + ", model:" + android.os.Build.MODEL + ", Sdk Version:" + android.os.Build.VERSION.SDK_INT
                        + ", system Version:" + android.os.Build.VERSION.RELEASE + ", media sdk version:" + getSdkVersion() + ",succ:" + mediaInitResult);
                // onNetworkStateChange's null check dropped any network changes seen before this
                // point, so the current state is pushed once here.
                checkNetWorkState();
            }
        });
    }

    /**
     * Posted so that tasks already queued still see a live session. The session reference is
     * cleared on the worker after the native uninitialize.
     */
    private void close() {
        YCLog.info(this, "[call] close");
        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to uninitialize");
                if(mMediaInterface != null) {
                    mMediaInterface.uninitialize();
                }
                mChannelSession = null;
            }
        });
    }

    /**
     * Returns 0 while no session exists; getReceivedVideoCount uses the same default.
     */
    public int getReceivedAudioCount(long streamId){
        if(mChannelSession != null){
            return mChannelSession.getReceivedAudioCount(streamId);
        }
        return 0;
    }

    public int getReceivedVideoCount(long streamId){
        if(mChannelSession != null){
            return mChannelSession.getReceivedVideoCount(streamId);
        }
        return 0;
    }

    /**
     * Called only from requestMethod case 1, after the task has checked that the session exists. A
     * fixed 0L is passed in the slot after the area type.
     */
    private boolean login(YCMediaRequest.YCLogin login) {
        YCLog.info(this, "HYMedia login, appId:" + login.getAppid() + ", sid:" + login.getSid() + ", uid:" + login.getUid());
        return mChannelSession.login(login.getAppid(), login.getSid(),
                login.getUid(), login.getWanIp(), login.getWanIsp(), login.getAreaType(), 0L,
                login.getToken(), login.getGroupId(), login.getSponsorUid());
    }

    /**
     * Stops mic publishing on mMicStreamId before leaving; with no session it reports true.
     */
    private boolean logout() {
        YCLog.info(this, "HYMedia loginout");
        if (mChannelSession != null) {
            mChannelSession.stopMicPublish(mMicStreamId);
            return mChannelSession.logout();
        }
        return true;
    }

    /**
     * Boolean.TRUE and Boolean.FALSE go straight through to enableAudioDevice; without a session
     * both calls do nothing.
     */
    public void startAudioEngine() {
        if (mChannelSession != null) {
            mChannelSession.enableAudioDevice(Boolean.TRUE);
        }
    }

    public void stopAudioEngine() {
        if (mChannelSession != null) {
            mChannelSession.enableAudioDevice(Boolean.FALSE);
        }
    }

    /**
     * Calls the native reset directly, independent of the session.
     */
    public void audioEngineReset() {
        NativeAudioEngineReset();
    }

    /**
     * Implemented in the native libraries that ChannelSession.loadLibraries loads during init;
     * calling them before that throws UnsatisfiedLinkError.
     */
    native public void NativeStartAudioEngine();
    native public void NativeStopAudioEngine();
    native public void NativeAudioEngineReset();
    native public static void NativeSetNewAecOn(boolean newAecOn);

    /**
     * Static, so calling it before init works only if the native libraries are already loaded.
     */
    public static void setNewEngineOn(boolean engineOn)
    {
        NativeSetNewAecOn(engineOn);
    }

    /**
     * Publishes on micStreamId, then broadcasts onMicStateInfoNotify with state 1 on success and 2
     * on failure. The open flag and stream id are stored whatever the result.
     */
    private boolean openMic(long micStreamId) {
        boolean result = mChannelSession.startMicPublish(micStreamId);

        int state = 1;
        if (!result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = true;
        mMicStreamId = micStreamId;
        return result;
    }

    /**
     * Stops publishing on micStreamId, broadcasts onMicStateInfoNotify, and clears the open flag
     * and stored stream id whatever the result.
     */
    private boolean closeMic(long micStreamId) {
        boolean result = mChannelSession.stopMicPublish(micStreamId);

        int state = 1;
        if (result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return result;
    }

    /**
     * Same flow as openMic, with mixMix passed through to the session; requestMethod fills it from
     * the request's test mode value.
     */
    private boolean startMicRecording(long micStreamId,int mixMix) {
        boolean result = mChannelSession.startMicRecording(micStreamId, mixMix);

        int state = 1;
        if (!result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = true;
        mMicStreamId = micStreamId;
        return result;
    }

    /**
     * Same flow as closeMic, for the recording path.
     */
    private boolean stopMicRecording(long micStreamId) {
        boolean result = mChannelSession.stopMicRecording(micStreamId);

        int state = 1;
        if (result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = false;
        mMicStreamId = 0;
        return result;
    }

    /**
     * Used by requestMethod ids 333 and 334. Both assume the session exists, which the async task
     * has already checked.
     */
    private boolean startAudioUpload(long streamId) {
        return mChannelSession.startAudioUpload(streamId);
    }

    private boolean stopAudioUpload(long streamId) {
        return mChannelSession.stopAudioUpload(streamId);
    }

    /**
     * Passes 0 as the only argument; returns false without a session.
     */
    public boolean ConnectMic() {
        if(mChannelSession != null){
            return mChannelSession.ConnectMic(0);
        }
        return false;
    }

    public boolean DisConnectMic() {
        if(mChannelSession != null){
            return mChannelSession.DisConnectMic();
        }
        return false;
    }

    /**
     * The audio effect and volume setters from here on are plain forwards that do nothing while no
     * session exists.
     */
    public void SetPlayBackModeOn(boolean isOn)
    {
        if(mChannelSession != null){
            mChannelSession.SetPlayBackModeOn(isOn);
        }
    }

    public void EnableVoiceChanger(boolean isOn)
    {
        if(mChannelSession != null){
            mChannelSession.EnableVoiceChanger(isOn);
        }
    }

    public void SetVoiceChangeSemitone(int semitone)
    {
        if (mChannelSession != null)
        {
            mChannelSession.SetVoiceChangeSemitone(semitone);
        }
    }

    public void EnableReverb(boolean isOn)
    {
        if(mChannelSession != null){
            mChannelSession.EnableReverb(isOn);
        }
    }

    public void SetReverbMode(int reverbMode)
    {
        if(mChannelSession != null){
            mChannelSession.SetReverbMode(reverbMode);
        }
    }

    public void SetDenoise(boolean isOn)
    {
        if(mChannelSession != null){
            mChannelSession.SetDenoise(isOn);
        }
    }

    public void SetVirtualMicVolume(int volume)
    {
        if(mChannelSession != null){
            mChannelSession.SetVirtualMicVolume(volume);
        }
    }

    public void SetVirtualSpeakerVolume(int volume)
    {
        if(mChannelSession != null){
            mChannelSession.SetVirtualSpeakerVolume(volume);
        }
    }

    public void SetPlaybackVirtualVolume(int volume)
    {
        if (mChannelSession != null) {
            mChannelSession.SetPlaybackVirtualVolume(volume);
        }
    }

    public void EnableAutoGainControl(boolean isOn)
    {
        if(mChannelSession != null){
            mChannelSession.EnableAutoGainControl(isOn);
        }
    }

    public void ReconnectOTGAudioDevice()
    {
        if(mChannelSession != null){
            mChannelSession.ReconnectOTGAudioDevice();
        }
    }

    public void SetAecType(int aecType)
    {
        if(mChannelSession != null){
            mChannelSession.SetAecType(aecType);
        }
    }

    /**
     * Setters with a boolean result report false when no session exists.
     */
    public boolean SetAudioEarBackStatus(boolean enable, int value)
    {
        if (mChannelSession != null) {
            return mChannelSession.SetAudioEarBackStatus(enable, value);
        }
        return false;
    }

    public boolean StartPlaybackAudioRecord(){
        if (mChannelSession != null) {
            return mChannelSession.StartPlaybackAudioRecord();
        }

        return false;
    }

    public boolean StopPlaybackAudioRecord(){
        if (mChannelSession != null) {
            return mChannelSession.StopPlaybackAudioRecord();
        }

        return false;
    }

    /**
     * The path is passed as given; returns false without a session.
     */
    public boolean StartAudioSaver(String path){
        if (mChannelSession != null) {
            return mChannelSession.StartAudioSaver(path);
        }

        return false;
    }

    public boolean StopAudioSaver(){
        if (mChannelSession != null) {
            return mChannelSession.StopAudioSaver();
        }

        return false;
    }

    /**
     * Frequency control kind 2 is started, keyed by the publish id, before publishing;
     * stopRawVideoPublish stops it before unpublishing.
     */
    private boolean startRawVideoPublish(final long publihId, int width, int height, int fps, int kbps, boolean isHard, boolean isHEVC, boolean isTextureExt)
    {
        mFrequencyControl.startControl(2,publihId);
        return mChannelSession.startRawVideoPublish(publihId, width, height, fps, kbps, isHard, isHEVC, isTextureExt);
    }

    private boolean stopRawVideoPublish(final long publihId)
    {
        mFrequencyControl.stopControl(2,publihId);
        return  mChannelSession.stopRawVideoPublish(publihId);
    }

    /**
     * Forwards one texture frame. requestMethod uses it from both the async and the synchronous
     * branch for id 265.
     */
    private boolean pushVideoTexture(long publihId, int textureId, int width, int height, int rotation, long timestamp, float mat[], byte[] extraData)
    {
        return mChannelSession.pushVideoTexture(publihId, textureId, width, height, rotation, timestamp, mat, extraData);
    }

    /**
     * Needs both the context from init and a session; only a missing context is logged.
     */
    public boolean detectMicPermission(){
        if (mAppContext != null){
            if (mChannelSession != null) {
                return mChannelSession.detectMicPermission(mAppContext);
            }
            return false;
        }
        YCLog.info("HYMedia", "detect mic permission failed, because appcontext is null.");
        return false;
    }

    /**
     * Broadcasts the same mic state as openMic and also starts frequency control kind 3 for this
     * id. Unlike openMic it does not update mMicStreamId, so logout stops the id recorded by
     * openMic or startMicRecording.
     */
    private boolean startMicPublish(long publihId) {
        boolean result = mChannelSession.startMicPublish(publihId);

        int state = 1;
        if (!result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = true;
        mFrequencyControl.startControl(3,publihId);
        return result;
    }

    /**
     * Mirrors startMicPublish: broadcasts the state, clears the open flag and stops frequency
     * control kind 3 for this id.
     */
    private boolean stopMicPublish(long publihId) {
        boolean result = mChannelSession.stopMicPublish(publihId);
        int state = 1;
        if (result) {
            state = 2;
        }
        YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
        sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
        mIsUserOpenmic = false;
        mFrequencyControl.stopControl(3, publihId);
        return true;
    }

    /**
     * The Sync variants call the session on the caller thread. addRenderFrameBuffer and
     * removeRenderFrameBuffer further down post the same calls to the worker instead.
     */
    public void addRenderFrameBufferSync(RenderFrameBuffer buffer){
        if(mChannelSession == null){
            return ;
        }
        mChannelSession.addRenderFrameBuffer(buffer);
    }

    public void removeRenderFrameBufferSync(RenderFrameBuffer buffer){
        if(mChannelSession != null){
            mChannelSession.removeRenderFrameBuffer(buffer);
        }
    }

    public void addOBRenderFrameBufferSync(OBRenderFrameBuffer buffer){
        if(mChannelSession == null){
            return ;
        }
        mChannelSession.addOBRenderFrameBuffer(buffer);
    }

    public void removeOBRenderFrameBufferSync(OBRenderFrameBuffer buffer){
        if(mChannelSession != null){
            mChannelSession.removeOBRenderFrameBuffer(buffer);
        }
    }

    /**
     * obWidthAndHeight is passed as a single long; without a session nothing is registered.
     */
    public void addOBDecoderContextSync(long streamId, long playerId, long obWidthAndHeight){
        if(mChannelSession != null){
            mChannelSession.addOBDecoderBufferContext(streamId, playerId, obWidthAndHeight);
        }
    }

    /**
     * Classifies the active network: mobile gives 1; WiFi or Ethernet gives 0 and also re-requests
     * the cellular network, throttled; no available network gives 2. Other types, such as
     * Bluetooth or VPN, are only logged.
     */
    private void checkNetWorkState() {
        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which falls into the
        // state 2 branch.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int type = activeNetInfo.getType();
            if(type == ConnectivityManager.TYPE_MOBILE){
                mNetState = 1;
                onNetworkStateChange(mNetState);
            }else if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET){
                mNetState = 0;
                onNetworkStateChange(mNetState);
                resetCellNetwork();
            }
            YCLog.info("HYMedia" , "current network: " + activeNetInfo.getTypeName());
        } else {
            mNetState = 2;
            onNetworkStateChange(mNetState);
        }
    }

    /**
     * Returns early on the calling thread when there is no session. Otherwise the native call is
     * queued on the worker, so it is ordered with other session work.
     */
    private void onNetworkStateChange (final int status){
        if(mChannelSession == null){
            return ;
        }

        YCLog.info(this, "onNetworkStateChange, status: " + status);
        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.onNetworkStateChange(status);
            }
        });
    }

    /**
     * Runs on the worker. A null WifiInfo returns before rescheduling, so polling ends there;
     * otherwise the task posts itself again after mUpdateWifiInterval.
     */
    public Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {

            WifiInfo info = getWifiInfo();
            if (info == null) {
                return;
            }

            int rssi = info.getRssi();

            // Only a changed reading reaches the session: with mLastRssi at -60, a reading of -60
            // is just logged, while -65 is forwarded and stored. Without a session the reading is
            // not stored, so it is compared again once the session exists.
            if (mLastRssi != rssi && mChannelSession != null) {
                mChannelSession.updateWifiInfo(rssi);
                mLastRssi = rssi;
            } else if (mChannelSession == null) {
                YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
            } else {
                YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
            }

            submitDelayTask(this, mUpdateWifiInterval);
        }
    };

    /**需要权限:
     * <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"/>
     */
    public WifiInfo getWifiInfo() {
        // Returns null before init (no context), when the WiFi service is missing, and on any
        // exception, such as one thrown without the ACCESS_WIFI_STATE permission.
        try {
            Context context = getAppContext();
            if (context == null) {
                return null;
            }

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                return null;
            }
            return wifiManager.getConnectionInfo();
        } catch (Exception e) {
            YCLog.info(this, "[call] getWifiInfo exception %s", e.getMessage());
        }
        return null;
    }

    /**
     * Builds one diagnostic log line covering open file descriptors, system and heap memory in MB,
     * and thread counts grouped by name prefix. Exceptions are caught and logged so run itself
     * does not throw.
     */
    public TimerTask mLogTimerTask = new TimerTask() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder();
            try {
                int pid = android.os.Process.myPid();
                // Each entry under /proc/<pid>/fd is one open descriptor of this process.
                // listFiles returns null when the directory cannot be read, and then no count is
                // appended.
                String pidPath = "/proc/" + pid + "/fd";
                File fdFile = new File(pidPath);
                File[] files = fdFile.listFiles();
                int fileCount = 0;
                if (null != files) {
                    fileCount = files.length;
                    builder.append("open files number :");
                    builder.append(fileCount);
                }
                if (null != mAppContext) {
                    ActivityManager mActivityManager = (ActivityManager) mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    if (null != mActivityManager) {
                        mActivityManager.getMemoryInfo(mi);
                        builder.append("\n System remaining memory : ");
                        // Shifting right by 20 converts bytes to whole megabytes, truncating:
                        // 536870912 bytes >> 20 = 512.
                        builder.append(mi.availMem >> 20);
                        builder.append("MB");
                        builder.append(", is system running in low memory : ");
                        builder.append(mi.lowMemory);
                    }
                }

                long maxMemory = Runtime.getRuntime().maxMemory();
                long totalMemory = Runtime.getRuntime().totalMemory();
                long freeMemory = Runtime.getRuntime().freeMemory();
                builder.append("\n Dalvik can alloc memory size : ");
                builder.append(maxMemory >> 20);
                builder.append("MB, dalvik has already alloc memory size : ");
                builder.append(totalMemory >> 20);
                builder.append("MB, dalvik free memory size : ");
                builder.append(freeMemory >> 20);
                builder.append("MB");

                // Native heap allocated, free and total sizes from android.os.Debug; the total is
                // printed first.
                long nativeHeapSize1 = android.os.Debug.getNativeHeapAllocatedSize();
                long  nativeHeapSize2 = android.os.Debug.getNativeHeapFreeSize();
                long  nativeHeapSize3 = android.os.Debug.getNativeHeapSize();
                builder.append("\n Native total heap memory size : ");
                builder.append(nativeHeapSize3 >> 20);
                builder.append("MB");
                builder.append(", native used heap memory : ");
                builder.append(nativeHeapSize1 >> 20);
                builder.append("MB, native available heap memory : ");
                builder.append(nativeHeapSize2 >> 20);
                builder.append("MB");


                Map<String, Integer> map = new HashMap<String, Integer>();
                // Snapshot of all live threads. The same set supplies the total count and the
                // names listed below.
                Set<Thread> threads = Thread.getAllStackTraces().keySet();
                for (Thread t : threads) {

                    String tname = t.getName();
                    // Thread names are cut at the first '-' and then at the first ':', so
                    // "pool-3-thread-1" groups under "pool" and "Binder:1234_5" under "Binder".
                    int i = tname.indexOf("-");
                    if (i != -1) {
                        tname = tname.substring(0, i);

                    }
                    i = tname.indexOf(":");
                    if (i != -1) {
                        tname = tname.substring(0, i);

                    }

                    // Counts threads per prefix, starting each new prefix at 1.
                    if (map.containsKey(tname)) {
                        Integer v = map.get(tname);
                        map.put(tname, ++v);
                    } else {
                        map.put(tname, 1);
                    }

                }
                // Groups come back in descending count order. The result is null only when no
                // thread was seen, which skips the log entirely.
                Map<String, Integer> sortMap = sortMapByValue(map);
                if (sortMap == null) {
                    return;
                }
                builder.append("All thread number : " );
                builder.append(threads.size());
                for (Map.Entry<String, Integer> en : sortMap.entrySet()) {
                    // Only groups with five or more threads are expanded. A thread is listed under
                    // a group when its name starts with the prefix followed by ':' or '-', or
                    // equals the prefix, matching how the prefix was cut above.
                    if (en.getValue() >= 5) {
                        builder.append(", number : ");
                        builder.append(en.getValue());
                        builder.append(" = ");

                        for (Thread t : threads) {

                            if (t.getName().indexOf(en.getKey() + ":") == 0
                                    || t.getName().indexOf(en.getKey() + "-") == 0
                                    || t.getName().equals(en.getKey())) {

                                builder.append(t.getName());
                                builder.append(" + ");

                            }
                        }
                    }

                }
                YCLog.info(TAG, "mLogTimerTask : " + builder.toString());
            } catch (Exception e) {
                // Exceptions are caught and logged so they do not escape run.
                YCLog.error(TAG, YCLog.getExceptionString(e));
            }

        }
    };

    //降序
    private Map<String, Integer> sortMapByValue(Map<String, Integer> oriMap) {
        // Null or empty input gives null. Otherwise entries are sorted by value with the
        // comparator arguments swapped, then copied into a LinkedHashMap that keeps that order:
        // {a=2, b=7, c=5} becomes b, c, a. Collections.sort is stable, so equal counts keep their
        // HashMap iteration order.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, Integer> sortedMap = new LinkedHashMap<String, Integer>();
        List<Map.Entry<String, Integer>> entryList = new ArrayList<Map.Entry<String, Integer>>(
                oriMap.entrySet());
        Collections.sort(entryList,
                new Comparator<Map.Entry<String, Integer>>() {
                    public int compare(Map.Entry<String, Integer> entry1,
                                       Map.Entry<String, Integer> entry2) {
                        return entry2.getValue().compareTo(entry1.getValue());
                    }
                });

        Iterator<Map.Entry<String, Integer>> iter = entryList.iterator();
        Map.Entry<String, Integer> tmpEntry = null;
        while (iter.hasNext()) {
            tmpEntry = iter.next();
            sortedMap.put(tmpEntry.getKey(), tmpEntry.getValue());
        }
        return sortedMap;
    }

    /**
     * Only changes the delay for the next reschedule. A poll already waiting 20000 ms is not
     * brought forward when the app returns to the foreground.
     */
    public void updateByAppGround(boolean isbkg){
        if (isbkg) {
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    public Context getAppContext(){
        return  mAppContext;
    }

    /**
     * isRtc true selects MODE_NORMAL and false selects MODE_IN_CALL; init must have set
     * mAppContext first.
     */
    @Deprecated
    public void setAudioMode(boolean isRtc) {
        AudioManager audioManager = (AudioManager) mAppContext.getSystemService(Context.AUDIO_SERVICE);
        if (isRtc) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this, "setAudioMode %b", isRtc);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this, "setAudioMode %b", isRtc);
        }
    }

    /**
     * Without a session the listener is not stored anywhere, so it must be set again once the
     * session exists.
     */
    public void setCameraStatusListener(HYCameraStatusListener listener){
        if (mChannelSession == null) {
            return;
        }

        mChannelSession.setCameraStatusListener(listener);
    }

    public void setGPUImageFilter(GpuFilter filter){
        if(mChannelSession != null){
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    /**
     * -1 is the no-session value for both fps and bitrate.
     */
    public int getActuallyFps(){
        if(mChannelSession != null){
            return mChannelSession.getActuallyFps();
        }
        return -1;
    }

    public int getActuallyBitrate(){
        if(mChannelSession != null){
            return mChannelSession.getActuallyBitrate();
        }
        return -1;
    }

    /**
     * Broadcast on the calling thread to each registered message handler.
     */
    public void notifyEncodeSlow(float encodeRate){
        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = encodeRate;
        sendMessage(YCMessage.MsgType.onEncodeSlowNotify, info);
    }

    public void notifyHardwareCodecConfigured(boolean h264Decode, boolean h264Encode, boolean h265Decode, boolean h265Encode){
        YCMessage.HardwareCodecConfig config = new YCMessage.HardwareCodecConfig();
        config.h264DecodeOn = h264Decode;
        config.h264EncodeOn = h264Encode;
        config.h265DecodeOn = h265Decode;
        config.h265EncodeOn = h265Encode;
        sendMessage(YCMessage.MsgType.onHardwareCodec, config);
    }

    /**
     * expectFirstFrameTime is stored as happenTime, and the notification is broadcast on the
     * calling thread.
     */
    public void onFirstFrameRenderNotify(final long devAndUserGroupId, final long streamId, final long expectFirstFrameTime, final long firstFrameToRenderInMilliSec, final int eatenFrames)
    {
        YCMessage.FirstFrameRenderNotify notify = new YCMessage.FirstFrameRenderNotify();
        notify.userGroupId = devAndUserGroupId;
        notify.streamId = streamId;
        notify.happenTime = expectFirstFrameTime;
        notify.eatenFrames = eatenFrames;
        notify.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;
        sendMessage(YCMessage.MsgType.onFirstFrameRenderNotify, notify);
    }

    /**
     * Unlike onNetworkStateChange, this checks the session inside the task, at the time the task
     * runs on the worker.
     */
    public void onVideoRenderNotify(final long devAndUserGroupId, final long streamId, final long pts, final long renderTimeNS) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mChannelSession != null){
                    mChannelSession.onVideoRenderNotify(devAndUserGroupId, streamId, pts, renderTimeNS);
                }
            }
        });
    }

    public void onVideoRenderNotify(ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifys) {
        // Copied on the calling thread, so the caller may reuse or clear its list before the
        // worker runs the task.
        final ArrayList<MediaInvoke.VideoRenderNotify> videoRenderNotifyList = new ArrayList<MediaInvoke.VideoRenderNotify>(videoRenderNotifys);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mChannelSession != null){
                    mChannelSession.onVideoRenderNotify(videoRenderNotifyList);
                }
            }
        });
    }

    /**
     * Queued on the worker, and dropped when the session is gone by the time the task runs.
     */
    public void notifyPlayStatus(final long userGroupId, final long streamId, final int eventType){
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mChannelSession != null){
                    mChannelSession.notifyPlayStatus(userGroupId, streamId, eventType);
                }
            }
        });
    }

    /**
     * Logged on the calling thread, then forwarded with the event time on the worker once a
     * session is present.
     */
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int eventType, final long eventUTC){
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", userGroupId, streamId, eventType, eventUTC);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mChannelSession != null){
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, eventType, eventUTC);
                }
            }
        });
    }

    /**
     * Same pattern: logged on the caller, then forwarded on the worker only while a session
     * exists.
     */
    public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long eventUTC, final double msPtsDiff){
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", userGroupId, streamId, eventUTC, msPtsDiff);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if(mChannelSession != null){
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, eventUTC, msPtsDiff);
                }
            }
        });
    }

    /**
     * Differs from getTickCount, which uses the native long getter.
     */
    public static long getSdkTickCount(){
        return ChannelSession.getTickCount();
    }

    /**
     * The native integer version rendered as a decimal string.
     */
    public static String getSdkVersion(){
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * Returns false without a session.
     */
    public boolean checkCanUseP2p(long streamId){
        if(mChannelSession != null){
            return mChannelSession.checkCanUseP2p(streamId);
        }
        return false;
    }

    /**
     * Without a session the zoom getters report 0, isZoomSupported reports false, and setZoom does
     * nothing.
     */
    public int getMaxZoom(){
        if(mChannelSession != null){
            return mChannelSession.getMaxZoom();
        }
        return 0;
    }

    public int getZoom(){
        if(mChannelSession != null){
            return mChannelSession.getZoom();
        }
        return 0;
    }

    public void setZoom(int zoom){
        if(mChannelSession != null){
            mChannelSession.setZoom(zoom);
        }
    }

    public boolean isZoomSupported(){
        if(mChannelSession != null){
            return mChannelSession.isZoomSupported();
        }
        return false;
    }

    public int queryMosaicType(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.queryMosaicType();
    }

    public boolean getEnableDecodeAsyncMode(){
        if(mChannelSession != null){
            return mChannelSession.getEnableDecodeAsyncMode();
        }
        return false;
    }

    public boolean getMosaicDisableSetImage(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getMosaicDisableSetImage();
    }

    /**
     * Defaults without a session: 30 for the minimum decode fps and 60 for the decode delay ratio.
     */
    public int getCalDecodeMinFps(){
        if(mChannelSession == null){
            return 30;
        }
        return mChannelSession.getCalDecodeMinFps();
    }

    public int getCalDecodeDelayRatio(){
        if(mChannelSession == null){
            return 60;
        }
        return mChannelSession.getCalDecodeDelayRatio();
    }

    /**
     * Dynamic string configuration filled by updateSdkConfig; getSdkConfig returns null for keys
     * never set.
     */
    public Map<String,String> mConfig = new HashMap<String, String>();

    /**
     * mConfig is guarded by the class lock, the same lock getSdkConfig uses. onDynConfigUpdate
     * tells handlers the config changed. Keys already present are overwritten.
     */
    public void updateSdkConfig(Map<String, String> configs){
        // The broadcast goes out after all entries are written, so a handler reading getSdkConfig
        // sees the whole update. sendMessage takes the instance lock while the class lock is held,
        // so the lock order is class then instance. A null map makes putAll throw.
        synchronized (HYMedia.class){
            mConfig.putAll(configs);
            sendMessage(YCMessage.MsgType.onDynConfigUpdate);
        }
    }

    public String getSdkConfig(String key){
        synchronized (HYMedia.class){
            return mConfig.get(key);
        }
    }

    /**
     * Decoder query getters from here on return 0 or false without a session; getDecoderCodecList
     * returns null then.
     */
    public int queryFirstInitDecoderWithLargeSize(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.queryFirstInitDecoderWithLargeSize();
    }

    public boolean queryEnableResetDecoderIfSizeChanged(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.queryEnableResetDecoderIfSizeChanged();
    }

    public boolean queryEnableMosaicWithStrategy(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.queryEnableMosaicWithStrategy();
    }

    public int getDecoderPoolMaxSize(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getDecoderPoolMaxSize();
    }

    public int getDecoderPoolThreshold(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getDecoderPoolThreshold();
    }

    public boolean getEnableDirectSurface(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getEnableDirectSurface();
    }

    public ArrayList<String> getDecoderCodecList(){
        if(mChannelSession == null){
            return null;
        }
        return mChannelSession.getDecoderCodecList();
    }

    /**
     * 1000 ms is the default check interval when no session exists.
     */
    public int getDecoderCheckIntervalMs(){
        if(mChannelSession == null){
            return 1000;
        }
        return mChannelSession.getDecoderCheckIntervalMs();
    }

    /**
     * Support level as reported by the session for the given value; 0 without a session.
     */
    public int queryH264Support(final int widthHeight){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.queryH264Support(widthHeight);
    }

    /**
     * queryHDRSupport passes a bitrate here and reads the result as 1 for hardware, 2 for software
     * and 3 for both.
     */
    public int queryHevcSupport(final int widthHeight){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.queryHevcSupport(widthHeight);
    }

    /**
     * Tests bit 0x2000 (8192); isSupportFakeHdr tests 0x4000 (16384). A flag of 0x6000 enables
     * both, 0x4000 only fake HDR, and 0 neither.
     */
    public boolean isSupportRealHdr(int compatibleFlag) {
        return (compatibleFlag & 0x2000) != 0;
    }

    public boolean isSupportFakeHdr(int compatibleFlag) {
        return (compatibleFlag & 0x4000) != 0;
    }

    /**
     * Builds a bit set of HDR modes; if neither flag bit is set or the bitrate is negative, it
     * returns the unsupported type at once. Real HDR ANDs the HEVC and real HDR support levels.
     * Fake HDR adds HEVC bits by HEVC level plus both H.264 bits, but only when getFakeHdrBitrate
     * does not return -1. The bitrate is the argument of both support queries.
     */
    public int queryHDRSupport(long presenterUid, final int bitrate, final int compatibleFlag){
        boolean realHdrEnable = isSupportRealHdr(compatibleFlag);
        boolean fakeHDREnable = isSupportFakeHdr(compatibleFlag);
        if ((!fakeHDREnable && !realHdrEnable) || bitrate < 0) {
            YCLog.info(TAG, "queryHDRSupport presenterUid: " + presenterUid + ", bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag + ", unsupported");
            return HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();
        }

        int realHDRSupportType =  queryRealHDRSupport(bitrate);
        int hevcSupport = queryHevcSupport(bitrate);
        int supportType = HYConstant.HDR_SUPPORT.UNSUPPORT_HDR.getType();

        //realHDR
        if (realHdrEnable) {
            // Support levels are combined bitwise: HEVC 3 with real HDR 1 gives 1 (hardware
            // decode), while HEVC 2 with real HDR 1 gives 0 and adds nothing.
            int themisHDRSupportType = hevcSupport & realHDRSupportType;
            if (themisHDRSupportType == 1) {
                supportType |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType();
            } else if (themisHDRSupportType == 2) {
                supportType |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            } else if (themisHDRSupportType == 3) {
                supportType |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType() |
                        HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType();
            }
        }

        //fHDR
        if (fakeHDREnable) {
           //fake 265
            if (getFakeHdrBitrate(presenterUid, bitrate) != -1) {
                // HEVC levels 1, 2 and 3 add the hardware, software or both fake H.265 bits. Both
                // fake H.264 bits are added whatever the HEVC level.
                if(hevcSupport > 0) {
                    if (hevcSupport == 1) {
                        supportType |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 2) {
                        supportType |= HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    } else if (hevcSupport == 3) {
                        supportType |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType() |
                                HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType();
                    }
                }
                //fake 264
                supportType |= HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType() |
                        HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType();
            }
        }

        YCLog.info(TAG, "queryHDRSupport presenterUid: " + presenterUid + ", bitrate:" + bitrate + ", compatibleFlag:" + compatibleFlag +
                ", support:" + hdrSupportToString(supportType));
        return supportType;
    }

    /**
     * Returns the names of the set bits, each followed by ", ", in HashMap iteration order, or an
     * empty string when none are set. The map is rebuilt on each call.
     */
    private String hdrSupportToString(int type) {
        Map<Integer,String> mapSupport = new HashMap<Integer, String>();
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType(), "HardDecoddRealHdr");
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType(), "SoftDecoddRealHdr");
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType(), "HardDecodeFake265Hdr");
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType(), "SoftDecodeFake265Hdr");
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType(), "HardDecodeFake264Hdr");
        mapSupport.put(HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType(), "SoftDecodeFake264Hdr");
        String ret = "";
        for (Map.Entry<Integer, String> entry : mapSupport.entrySet()) {
            if ((entry.getKey() & type) > 0) {
                ret += entry.getValue() + ", ";
            }
        }
        return ret;
    }

    /**
     * Rewrite order: first a fake HDR promotion bitrate; then real HDR, when its bit is set, the
     * device supports it and enableRealHdr is true; then the fake HDR bitrate. With neither bit
     * set the url comes back unchanged.
     */
    public String getHdrUrl(String url, HYConstant.STREAM_MODE_TYPE streamType, int bitrate, long presenterUid, String extraInfo, int fps, boolean enableRealHdr, int compatibleFlag) {
        String hdrUrl = url;
        boolean realHdrEnable = isSupportRealHdr(compatibleFlag);
        boolean fakeHdrEnable = isSupportFakeHdr(compatibleFlag);
        YCLog.info(TAG, "getHdrUrl realHdr:" + realHdrEnable + ", fakeHdr:" + fakeHdrEnable + " , bitrate:" + bitrate + " , presenterUid:" + presenterUid);
        if (!realHdrEnable && !fakeHdrEnable) {
            return url;
        }

        if (fakeHdrEnable) {
            YCLog.info(TAG, "getHdrUrl bitrate: " + bitrate + " fps: " + fps);
            // -1 means no promotion. Without a session the input bitrate itself comes back, which
            // is not -1, so the url is rewritten with the unchanged bitrate.
            int promotionBitrate = getFakePromotionBitrate(presenterUid, fps, bitrate);
            if (promotionBitrate != -1) {
                YCLog.info(TAG, "getHdrUrl replace FakeHdrBitrate:" + bitrate + " -> " + promotionBitrate);
                return replaceHdrUrl(url, streamType, promotionBitrate, false);
            }
        }

        // Example: compatibleFlag 0x2000, enableRealHdr true and a positive support level send an
        // FLV url through replaceFlvHdrUrl with the original bitrate.
        int realHDRSupportType = queryRealHDRSupport(bitrate);
        if (realHdrEnable && realHDRSupportType > 0 && enableRealHdr) {
            YCLog.info(TAG, "getHdrUrl use realHdr");
            return replaceHdrUrl(url, streamType, bitrate, true);
        }

        if (fakeHdrEnable) {
            int fakeHdrBitrate = getFakeHdrBitrate(presenterUid, bitrate);
            // With fake HDR enabled but no fake bitrate (-1), the original url is returned even
            // though real HDR was not chosen above.
            if (fakeHdrBitrate == -1) {
                YCLog.info(TAG, "getHdrUrl ignore FakeHdrBitrate:" + bitrate + " -> " + fakeHdrBitrate);
                return url;
            }
            YCLog.info(TAG, "getHdrUrl replace FakeHdrBitrate:" + bitrate + " -> " + fakeHdrBitrate);
            hdrUrl = replaceHdrUrl(url, streamType, fakeHdrBitrate, false);
        }
        return hdrUrl;
    }

    private String replaceHdrUrl(String url, HYConstant.STREAM_MODE_TYPE streamType, int bitrate, boolean isRealHdr) {
        // FLV and FLAC-in-FLV urls share one rewrite; any other stream type is logged as an error
        // and returned unchanged.
        switch (streamType) {
            case FLV_STREAM:
            case FLAC_IN_FLV_STREAM:
                return replaceFlvHdrUrl(url, bitrate);
            case P2P_STREAM:
                return replaceP2PHdrUrl(url, bitrate, isRealHdr);
            default:
                YCLog.error(TAG, "replaceHdrUrl error! inavailable streamType:" + streamType + " url:" + url);
                return url;
        }
    }

    // adds "&isHdr=1" if missing and swaps the ratio parameter for the given bitrate
    private String replaceFlvHdrUrl(String url, int bitrate) {
        // indexOf must be greater than 0, so a url that begins with "&isHdr" still gets the flag
        // appended. Example: "...&ratio=2000" with bitrate 4000 becomes "...&ratio=4000&isHdr=1".
        // replaceAll changes every ratio occurrence, and with no ratio parameter the original url
        // comes back without the flag.
        String hdrUrl = url + (url.indexOf("&isHdr") > 0 ? "" : "&isHdr=1");
        Matcher matcher = Pattern.compile("&ratio=(\\d+)").matcher(hdrUrl);
        if (matcher.find()) {
            String result = matcher.replaceAll("&ratio=" + bitrate);
            YCLog.info(TAG, "replaceFlvHdrUrl " + result);
            return result;
        }
        YCLog.info(TAG, "replaceFlvHdrUrl fail: " + url);
        return url;
    }

    // real HDR only needs the isHdr flag; fake HDR puts the bitrate in hdrBitrate
    private String replaceP2PHdrUrl(String url, int bitrate, boolean isRealHdr) {
        // For real HDR, any existing "&isHdr=<digits>" keeps the url as it is. For fake HDR that
        // parameter is replaced: "x?a=1&isHdr=1" with bitrate 3000 becomes
        // "x?a=1&hdrBitrate=3000"; without it, the bitrate parameter is appended.
        Matcher matcher = Pattern.compile("&isHdr=(\\d+)").matcher(url);
        if (isRealHdr) {
            if (matcher.find()) {
                return url;
            }
            return url + "&isHdr=1";
        }
        if (matcher.find()) {
            String result = matcher.replaceAll("&hdrBitrate=" + String.valueOf(bitrate));
            YCLog.info(TAG, "replaceP2PHdrUrl " + result);
            return result;
        }
        String result = url + "&hdrBitrate=" + String.valueOf(bitrate);
        YCLog.info(TAG, "replaceP2PHdrUrl " + result);
        return result;
    }

    /**
     * Maps a bitrate to a code. With HEVC, a multiple of 100000 above 8000000 gives 1000 +
     * bitrate/100000 (10000000 gives 1100). Other multiples of 100000 give 400 + bitrate/100000
     * (8000000 gives 480), multiples of 10000 give 20000 + bitrate/10000 (1250000 gives 20125),
     * and anything else gives 0. Without HEVC the bases are 4000, 500 and 30000, and the fallback
     * is 2.
     */
    public int getP2PCodecType(boolean supportHvec, final int bitrate){
        int supportType = 0;
        if(supportHvec){
            if(bitrate > 8000000 && bitrate % 100000 == 0){
                supportType = 1000 + (bitrate / 100000);
            } else if (bitrate > 0 && bitrate % 100000 == 0){
                supportType = 400 + (bitrate / 100000);
            } else if (bitrate > 0 && bitrate % 10000 == 0){
                supportType = 20000 + (bitrate / 10000);
            }
            else {
                supportType = 0;
            }
        }else{
            if (bitrate > 8000000 && bitrate % 100000 == 0) {
                supportType = 4000 + (bitrate / 100000);
            } else if (bitrate > 0 && bitrate % 100000 == 0) {
                supportType = 500 + (bitrate / 100000);
            } else if (bitrate > 0 && bitrate % 10000 == 0){
                supportType = 30000 + (bitrate / 10000);
            } else {
                supportType = 2;
            }
        }
        // Shifting by 0 leaves the value unchanged.
        return supportType >> 0;
    }

    /**
     * Returns 0 without a session. If the session does not enable HDR from the device alone, the
     * screen must report a wide color gamut; otherwise the session's level for the argument is
     * returned.
     */
    public int queryRealHDRSupport(final int widthHeight)
    {
        if(mChannelSession == null){
            return 0;
        }

        if (!mChannelSession.queryHDREnableDeviceOnly()) {
            if (!mSupportHDR) {
                return 0;
            }
        }

        return mChannelSession.queryHDRSupport(widthHeight);
    }

    /**
     * Callers treat -1 as no fake HDR; 0 comes back without a session.
     */
    public int getFakeHdrBitrate(long presenterUid, int bitrate) {
        if(mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getFakeHdrBitrate(presenterUid, bitrate);
    }

    /**
     * Without a session the input bitrate is returned as is.
     */
    public int getFakePromotionBitrate(long presenterUid, int fps, int bitrate){
        if (mChannelSession == null) {
            return bitrate;
        }
        return mChannelSession.getFakePromotionBitrate(presenterUid, fps, bitrate);
    }

    /**
     * 30 is the default render drop threshold when no session exists.
     */
    public int getRenderDropThreshold(){
        if(mChannelSession == null){
            return 30;
        }
        return mChannelSession.getRenderDropThreshold();
    }

    public int getDropFrameStrategy(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getDropFrameStrategy();
    }

    public int getDecodeDelayThreshold(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getDecodeDelayThreshold();
    }

    public boolean getEnableRenderDropFrame(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getEnableRenderDropFrame();
    }

    public int getIpStackType(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getIpStackType();
    }

    public int getRunningData(int key){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getRunningData(key);
    }

    public void switchGpuRender(boolean isOpen){
        if(mChannelSession != null){
            mChannelSession.switchGpuRender(isOpen);
        }
    }

    public boolean getEnableTextureView(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getEnableTextureView();
    }

    /**
     * 10 ms is the default for both decoder timeouts when no session exists.
     */
    public int getDecoderOfferTimeoutMs(){
        if(mChannelSession == null){
            return 10;
        }
        return mChannelSession.getDecoderOfferTimeoutMs();
    }

    public int getDecoderDrainTimeoutMs(){
        if(mChannelSession == null){
            return 10;
        }
        return mChannelSession.getDecoderDrainTimeoutMs();
    }

    public int getMosaicCallbackDeltaTimeInMs(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getMosaicCallbackDeltaTimeInMs();
    }

    public int getMosaicLimitImageSizeInByte(){
        if(mChannelSession == null){
            return 0;
        }
        return mChannelSession.getMosaicLimitImageSizeInByte();
    }

    /**
     * Returns 0 without a session and logs the miss.
     */
    public long getVideoRenderPts(long streamId){
        if(mChannelSession != null){
            return mChannelSession.getVideoRenderPts(streamId);
        }
        YCLog.info(this, "[call] HYMedia.getVideoRenderPts channelSession is null");
        return 0;
    }

    public long getVideoRenderOriginPts(long streamId){
        if(mChannelSession != null){
            return mChannelSession.getVideoRenderOriginPts(streamId);
        }
        YCLog.info(this, "[call] HYMedia.getVideoRenderPts channelSession is null");
        return 0;
    }

    /**
     * -1 means no session; otherwise it returns the session's common config value for key.
     */
    public int getConfig(int key){
        if(mChannelSession != null){
            return mChannelSession.getCommonConfig(key);
        }
        YCLog.info(this, "[call] HYMedia.getConfig channelSession is null");
        return -1;
    }

    /**
     * The loudspeaker, torch and camera-started getters report false without a session.
     */
    public boolean getLoudspeakerStatus(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getLoudspeakerStatus();
    }

    /**
     * The session receives the strategy's integer value.
     */
    public boolean setLoudspeakerStatus(HYConstant.AudioLoudspeakerStatusStrategy strategy){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.setLoudspeakerStatus(strategy.getValue());
    }

    public boolean getTorchMode(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.getCameraTorchMode();
    }

    public boolean isCameraStarted(){
        if(mChannelSession == null){
            return false;
        }
        return mChannelSession.isCameraStarted();
    }

    /**
     * Checked on the caller thread, then queued; the task reads the session field again when it
     * runs on the worker.
     */
    public void removeRenderFrameBuffer(final RenderFrameBuffer buf){
        if(mChannelSession == null){
            return ;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.removeRenderFrameBuffer(buf);
            }
        });
    }

    public void addRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession == null) {
            return;
        }
        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.addRenderFrameBuffer(buf);
            }
        });
    }

    /**
     * Ignores null and handlers already present, so each handler receives each message once. The
     * list is recreated if it was ever null.
     */
    public void addMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<Handler>();
            }
            if (handler != null) {
                if (!mMsgHandlers.contains(handler)) {
                    mMsgHandlers.add(handler);
                    YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
                }
            }
        }
    }

    /**
     * Removing a handler that is not registered does nothing.
     */
    public void removeMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                return;
            }

            if (handler != null) {
                if (mMsgHandlers.contains(handler)) {
                    mMsgHandlers.remove(handler);
                    YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
                }
            }
        }
    }

    /**
     * True only when the filter was present and removed.
     */
    public boolean removePluginFilter(HYPluginFilter filter) {
        synchronized (this) {
            if (mPluginFilters == null) {
                return false;
            }

            if (filter != null) {
                if (mPluginFilters.contains(filter)) {
                    mPluginFilters.remove(filter);
                    YCLog.info(this, "[call] removePluginFilters %d", mPluginFilters.size());
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * True only when a non-null filter not already present was added.
     */
    public boolean addPluginFilter(HYPluginFilter filter) {
        synchronized (this) {
            if (mPluginFilters == null) {
                mPluginFilters = new ArrayList<HYPluginFilter>();
            }

            if (filter != null) {
                if (!mPluginFilters.contains(filter)) {
                    mPluginFilters.add(filter);
                    YCLog.info(this, "[call] addPluginFilters %d", mPluginFilters.size());
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Returns the list itself rather than a copy; changes made through it bypass the instance lock
     * that add and remove use.
     */
    public ArrayList<HYPluginFilter> getPluginFilters() {
        return mPluginFilters;
    }

    /**
     * Each handler gets its own Message from that handler's pool and handles it on its own looper
     * thread. The lock is held while posting so the list cannot change mid-loop; with no handlers
     * the message is dropped with a warning.
     */
    public void sendMessage(int msgId) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 1 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgId;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same delivery as sendMessage(int), with arg1 set.
     */
    public void sendMessage(int msgId, int arg1) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 2 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgId;
                msg.arg1 = arg1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Same delivery, with arg1 and arg2 set.
     */
    public void sendMessage(int msgId, int arg1, int arg2) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 3 error");
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgId;
                msg.arg1 = arg1;
                msg.arg2 = arg2;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Each handler receives the same obj instance, so receivers on different threads share it.
     */
    public void sendMessage(int msgId, Object obj) {
        synchronized (this) {
            if (mMsgHandlers == null || mMsgHandlers.isEmpty()) {
                YCLog.warn(this, "[call] sendMessage 4 error, msgid:" + msgId);
                return;
            }

            for (Handler handler : mMsgHandlers) {
                Message msg = handler.obtainMessage();
                msg.what = msgId;
                msg.obj = obj;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Called by requestMethod case 1 right after login; leaveUnicast follows logout in case 2.
     */
    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        ProtoReq.SubSvcType subSvcType = new ProtoReq.SubSvcType(1);
        subSvcType.context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        ProtoReq.UnSubSvcType unSubSvcType = new ProtoReq.UnSubSvcType(1);
        unSubSvcType.context = "for unicast";
    }

    /**
     * Unmarshals a login response from raw bytes and logs its result code and inner uid.
     */
    private void onLoginRes(byte[] data) {
        ProtoEvent.ProtoEvtLoginRes _notify = new ProtoEvent.ProtoEvtLoginRes();
        _notify.unmarshal(data);
        YCLog.info(this, "[applogin] loginRes:" + _notify.res + " innerUid:" + _notify.uid);
    }

    /**
     * Needs both the native interface and a session. An UnsatisfiedLinkError from the native
     * handlers is caught and logged instead of propagating.
     */
    private void onAppBackground(boolean isbkg) {

        YCLog.info(this, "[call] HYMedia.onAppBackground %b", isbkg);

        if (mMediaInterface != null && mChannelSession != null) {
            try {
                if (isbkg) {
                    mMediaInterface.handleAppBackgroundEvent();
                } else {
                    mMediaInterface.handleAppForegroundEvent();
                }
            } catch (UnsatisfiedLinkError ex) {
                YCLog.info(this, "[call] HYMedia.onAppBackground UnsatisfiedLinkError msg %s", ex.getMessage());
                return;
            }
        } else {
            YCLog.info(this, "[call] HYMedia.onAppBackground mMediaInterface is null");
            return;
        }

    }

    /**
     * The caller waits until the posted task hands over stopCamera()'s result; the worker side
     * receives Boolean.FALSE and ignores it. If mChannelSession is null inside the task, it hands
     * over false.
     */
    public boolean onPauseCamera() {
        final Exchanger<Boolean> result = new Exchanger<Boolean>();
        submitTask(new Runnable() {
            @Override
            public void run() {
                boolean r = false;
                if (mChannelSession != null) {
                    r = mChannelSession.stopCamera();
                }
                exchange(result, r);
            }
        });
        // The caller blocks here until the worker task reaches its exchange. Calling this from the
        // worker thread itself would wait forever, because the posted task sits behind the current
        // one. An interrupt surfaces as a RuntimeException from exchange.
        return exchange(result, Boolean.FALSE);
    }

    /**
     * Replaces the callback attached in startMediaInterface. The swap happens on the worker, and
     * nothing is done while no session exists.
     */
    public void setChannelSessionCallback(IChannelSessionCallback callback){
        if (mChannelSession == null) {
            return;
        }

        final IChannelSessionCallback channelSessionCallback = callback;
        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.setChannelSessionCallback(channelSessionCallback);
            }
        });
    }

    /**
     * Turns InterruptedException into an unchecked RuntimeException, so callers need no checked
     * handling.
     */
    public static <T> T exchange(Exchanger<T> exchanger, T obj) {
        try {
            return exchanger.exchange(obj);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Computes h = h * 31 + c over the characters, with int overflow wrapping; this is the same
     * value as String.hashCode. "ab" gives 0*31+97 = 97, then 97*31+98 = 3105.
     */
    private int generateBKDRHashCode(String streamName) {
        int seed = 31;
        int code = 0;
        int len = streamName.length();
        for (int i = 0; i < len; i++) {
            code = (code * seed) + streamName.charAt(i);
        }

        YCLog.info(this, "generateBKDRHashCode, Code: " + code + " this:" + hashCode());
        return code;
    }

    /**
     * Sequence for stream ids of type 0, starting at 0 and advanced under streamSeqObj.
     */
    public long mStreamSeq = 0;
    public final Object streamSeqObj = new Object();

    /**
     * Returns the current value and then increments, so the first call yields 0 and the next
     * yields 1.
     */
    private long getStreamSeq() {
        long seq = 0;

        synchronized (streamSeqObj) {
            YCLog.info(this, "getStreamSeq, StreamSeq: " + mStreamSeq + " this:" + hashCode());
            seq = mStreamSeq++;
        }

        return seq;
    }

    /**
     * The upper 32 bits hold the name hash; the lower bits hold the sequence for type 0, or the
     * type itself otherwise. "ab" hashes to 3105, so the first type 0 id is 3105 << 32 =
     * 13335873454080, and type 5 gives 13335873454085. A negative hash is fine because its sign
     * bits shift out, but a negative type widens with sign extension and sets all upper 32 bits.
     */
    public long generateStreamId(String streamName, int type){
        long streamID = 0x00000000;
        long preFix = (long)generateBKDRHashCode(streamName);
        if (type == 0) {
            streamID = preFix << 32 | getStreamSeq();
        } else {
            streamID = preFix << 32 | type;
        }
        return streamID;
    }

    /**
     * Last value written by checkNetWorkState. The field starts at 0, so it reads 0 until a
     * network has been seen.
     */
    public int getNetState(){
        return mNetState;
    }

    /**
     * With no session this reports true. Otherwise it reports muted when the session's voice is
     * disabled.
     */
    public boolean isAudioMuted() {
        if (mChannelSession == null) {
            return true;
        }

        return !mChannelSession.isChannelVoiceEnabled();
    }

    /**
     * Does nothing without a session.
     */
    public void setBitrate(long streamId, int bitrate) {
        if (mChannelSession != null) {
            mChannelSession.setBitrate(streamId, bitrate);
        }
    }

    /**
     * Selects which timestamp the muteAudioFrames range refers to; it is passed through to
     * MediaInvoke.
     */
    public enum MuteDtsType {
        Dts,
        SeiDts
    }

    /**
     * Returns -1 without a session.
     */
    public long getStreamID(final int streamType, final long uid, final int deviceFlag, final Map<String, String> streamNameExtra) {
        if (mChannelSession != null) {
            return mChannelSession.getStreamID(streamType, uid, deviceFlag, streamNameExtra);
        }
        return -1;
    }
    /**
     * Fetches the stream's DTS pair, picks the SEI or plain DTS by dtsType, truncates it to 32
     * bits, and classifies it with a wraparound-safe comparison. The type is 0 when past
     * durationToMosaicInMs, else 2 when past durationToOriginalInMs, else 1. Example with mosaic
     * 4000 and original 2000: dts 5000 gives 0, 3000 gives 2, 1000 gives 1. Returns dts minus
     * seiDts, or 0 when no DTS info is available.
     */
    public long mosaicVideoFrames(final long streamId, HYConstant.DtsType dtsType, final long durationToOriginalInMs, final long durationToMosaicInMs, final long dtsInMs, final HYConstant.HySafeRoiMaskProto hySafeRoiMaskProto, final HashMap<String,String> extraInformation){
        HYConstant.HyDtsInfo info = getVideoDtsInfo(streamId);
        if(info == null){
            YCLog.info(this, "mosaicVideoFrames dtsInfo null");
            return 0;
        }
        int dts = (int)(dtsType == HYConstant.DtsType.SeiDts?info.seiDts:info.dts);
        int type = 1;
        if(isBiggerUint32(dts, (int) durationToMosaicInMs)){
            type = 0;
        }else if(isBiggerUint32(dts, (int)durationToOriginalInMs)){
            type = 2;
        } else {
            type = 1;
        }
        mChannelSession.handleInvoke(MediaInvoke.MosaicVideoStatics(streamId, type, dtsType.ordinal(), dts, dtsInMs));
        return info.dts - info.seiDts;
    }

    /**
     * The long result of handleInvoke is narrowed to int.
     */
    public int muteAudioFrames(final long streamId, final long dtsFrom, final long dtsTo,final MuteDtsType muteDtsType,final HashMap<String, String> extraInformation){
        return (int) mChannelSession.handleInvoke(MediaInvoke.muteAudioFrames(streamId, dtsFrom, dtsTo, muteDtsType, extraInformation));
    }

    /**
     * Compares modulo 2^32: true when dts is ahead of x by 1 up to 2^31 - 2 steps. dts 5 against x
     * -2 (0xFFFFFFFE) gives 7, so 5 counts as later after wraparound. dts 0 against x 10 gives
     * 4294967286, which is false, and equal values give false.
     */
    private boolean isBiggerUint32(int dts, int x) {
        return dts != x && ((dts - x) & 0xFFFFFFFFL) < Integer.MAX_VALUE;
    }

    /**
     * Sends the stream id as an int64 to native invoke 554, then reads back an int status followed
     * by dts and seiDts as int64 values, in that order. Returns null on a null reply or a nonzero
     * status.
     */
    public HYConstant.HyDtsInfo getVideoDtsInfo(final long streamId){
        Marshallable mar = new Marshallable();
        mar.pushInt64(streamId);
        byte[] result = mChannelSession.invoke(554, mar.marshall());
        if(result == null){
            YCLog.error(this, "HYMedia.getVideoDtsInfo, invoke returned null.");
            return  null;
        }
        mar.unmarshall(result);
        int code = mar.popInt();
        if(code != 0){
            YCLog.error(this, "HYMedia.getVideoDtsInfo, error. code=%d", code);
            return null;
        }

        HYConstant.HyDtsInfo info = new HYConstant.HyDtsInfo();
        info.dts = mar.popInt64();
        info.seiDts = mar.popInt64();
        return info;
    }

    /**
     * Listeners are stored on the callback object by room id; these setters need a completed init
     * but no session.
     */
    public void setVoiceRoomDownloadStreamListener(long roomId, final IHYVoiceRoomDownloadStreamListener listener){
        mChannelSessionCallback.setVoiceRoomDownloadStreamListener(roomId, listener);
    }

    public void setVoiceRoomUploadStreamListener(long roomId, final IHYVoiceRoomUploadStreamListener listener){
        mChannelSessionCallback.setVoiceRoomUploadStreamListener(roomId, listener);
    }

    public void setSignalStreamReqListener(long roomId, final IHYSignalStreamReqListener listener){
        mChannelSessionCallback.setSignalStreamReqListener(roomId, listener);
    }

    /**
     * Returns 0 without a session. adjustSystemVol forwards to setSpeakerVolume and reports false
     * without one.
     */
    public int getSpeakerVolumeRange(){
        if(mChannelSession != null){
            return mChannelSession.getSpeakerVolumeRange();
        }
        return 0;
    }

    public boolean adjustSystemVol(int vol){
        if(mChannelSession != null){
            return mChannelSession.setSpeakerVolume(vol);
        }
        return false;
    }

    /**
     * When true, requestMethod logs the begin and end of each call with the elapsed milliseconds.
     */
    public boolean isMatchPerformance = false;

    /**
     * Returns false only for method 201 below API 18 or for a synchronous call without a session;
     * otherwise true. Neither the async nor the synchronous result is returned; each is only
     * logged when timing is on.
     */
    public boolean requestMethod(YCMediaRequest.YCMethodRequest request){
        final YCMediaRequest.YCMethodRequest tmpRequest = request;
        int methodId = tmpRequest.getMethodId();

        // JELLY_BEAN_MR2 is API 18. This guard applies to both the async and the synchronous path.
        if(methodId == 201){ //for android 4.3
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
                YCLog.error(this, "current sdk version is too low:" + Build.VERSION.SDK_INT);
                return false;
            }
        }

        // Async requests are queued on the worker behind earlier tasks, including session creation
        // after init, and the session is checked when the task runs.
        if (tmpRequest.isAsync()) {
            submitTask(new Runnable() {
                @Override
                public void run() {

                    // A request that finds no session is logged and discarded; the caller has
                    // already received true.
                    if (mChannelSession == null) {
                        YCLog.error(this, "requestMethod, channel session not prepare");
                        return;
                    }

                    long startAt = 0;
                    if (isMatchPerformance) {
                        startAt = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + tmpRequest.getMethodId() + ", tag: " + tmpRequest.getTag());
                    }

                    boolean result = false;
                    // Each case casts the request to its concrete class, so a request whose id
                    // does not match its class throws ClassCastException on the worker.
                    switch (tmpRequest.getMethodId()) {
                        case 1: {
                            YCMediaRequest.YCLogin yyIchannelLoginReq = (YCMediaRequest.YCLogin) tmpRequest;
                            // The uid is stored before login runs; the unicast join follows the
                            // login.
                            mUid = yyIchannelLoginReq.getUid();
                            result = login(yyIchannelLoginReq);
                            joinUnicast();
                        }
                        break;

                        case 2: {
                            result = logout();
                            leaveUnicast();
                        }
                        break;

                        case 4: {
                            YCMediaRequest.YCSetConfigs yySetConfigs = (YCMediaRequest.YCSetConfigs) tmpRequest;
                            result = mChannelSession.setConfigs(yySetConfigs.getAppId(), yySetConfigs.getConfigs());
                        }
                        break;

                        case 5:{
                            YCMediaRequest.YCUpdateToken param = (YCMediaRequest.YCUpdateToken)tmpRequest;
                            result = mChannelSession.updateToken(param.getToken(), param.getTokenType());
                        }
                        break;

                        case 6: {
                            // result stays false here; the background flag is only forwarded.
                            YCMediaRequest.YCAppBackgroud yyAppBackgroud = (YCMediaRequest.YCAppBackgroud) tmpRequest;
                            onAppBackground(yyAppBackgroud.getToBackground());
                        }

                        break;

                        case 10: {
                            YCMediaRequest.YCSetVPList yySetVPList = (YCMediaRequest.YCSetVPList) tmpRequest;
                            result = mChannelSession.setVPListInfo(yySetVPList.getSID(), yySetVPList.getLoginType(), yySetVPList.getVPList(),
                                    yySetVPList.getStreamName(), yySetVPList.getSeqId(), yySetVPList.getExtParam());
                        }
                        break;

                        case 11: {
                            YCMediaRequest.YCAPStates channelInfo = (YCMediaRequest.YCAPStates) tmpRequest;
                            result = mChannelSession.setAPState(channelInfo.getAP(), channelInfo.getState());
                        }
                        break;

                        case 12: {
                            YCMediaRequest.YCVpStatistics vpStatistics = (YCMediaRequest.YCVpStatistics) tmpRequest;
                            result = mChannelSession.setVPStatistics(vpStatistics.getData());
                        }
                        break;

                        case 13: {
                            YCMediaRequest.YCSetP2PConfigs yySetP2PConfigs = (YCMediaRequest.YCSetP2PConfigs) tmpRequest;
                            result = mChannelSession.setP2PConfigs(yySetP2PConfigs.getAppId(), yySetP2PConfigs.getStreamId(), yySetP2PConfigs.getConfigs());
                        }
                        break;

                        case 14: {
                            YCMediaRequest.YCLeaveAnchorRole yyLeaveAnchorRole = (YCMediaRequest.YCLeaveAnchorRole) tmpRequest;
                            result = mChannelSession.leaveAnchorRole(yyLeaveAnchorRole.getAppid(), yyLeaveAnchorRole.getStreamId(), yyLeaveAnchorRole.getStreaName());
                        }
                        break;

                        case 15: {
                            YCMediaRequest.YCSetStreamName yySetStreamName = (YCMediaRequest.YCSetStreamName) tmpRequest;
                            result = mChannelSession.setStreamName(yySetStreamName.getData(), yySetStreamName.getSeqId(), yySetStreamName.getExtParam());
                        }
                        break;

                        case 16: {
                            YCMediaRequest.YCSetOnUiBegin param = (YCMediaRequest.YCSetOnUiBegin) tmpRequest;
                            result = mChannelSession.setOnUiBegin(param.getBegin(), param.getTimestamp(), param.getStreamid());
                        }
                        break;

                        case 18: {
                            YCMediaRequest.YCSetRecorderConfigs param = (YCMediaRequest.YCSetRecorderConfigs)tmpRequest;
                            result = mChannelSession.setRecorderConfigs(param.getRecorderCacheDir(), param.getCacheseconds(), param.getStreamid());
                        }
                        break;

                        case 19: {
                            YCMediaRequest.YCStartRecord param = (YCMediaRequest.YCStartRecord)tmpRequest;
                            result = mChannelSession.startRecord(param.getVideo_pts(), param.getBefore_ms(), param.getAfter_ms(), param.getPath(), param.getStreamId());
                        }
                        break;

                        case 20: {
                            YCMediaRequest.YCSetOnBusinessBegin param = (YCMediaRequest.YCSetOnBusinessBegin) tmpRequest;
                            result = mChannelSession.setOnBusinessBegin(param.getBegin(), param.getTimestamp(), param.getStreamid());
                        }
                        break;

                        case 101: {
                            // Mic open and close go through openMic and closeMic, which also
                            // broadcast the mic state and update the stored stream id.
                            YCMediaRequest.YCOpenMic yyOpenMic = (YCMediaRequest.YCOpenMic) tmpRequest;
                            result = openMic(yyOpenMic.getStreamId());
                        }
                        break;
                        case 102: {
                            YCMediaRequest.YCCloseMic yyCloseMic = (YCMediaRequest.YCCloseMic) tmpRequest;
                            result = closeMic(yyCloseMic.getStreamId());
                        }
                        break;

                        case 103: {
                            YCMediaRequest.YCMuteAudio yyMuteAudio = (YCMediaRequest.YCMuteAudio) tmpRequest;
                            result = mChannelSession.switchChannelVoice(!yyMuteAudio.getEnable());
                        }
                        break;

                        case 106: {
                            // The call's outcome is not checked; result is set to true.
                            YCMediaRequest.YCMuteAudioByUid yyMuteAudio = (YCMediaRequest.YCMuteAudioByUid) tmpRequest;
                            mChannelSession.switchVoiceByUid(yyMuteAudio.getUid(), yyMuteAudio.getEnable());
                            result = true;
                        }
                        break;

                        case 107: {
                            YCMediaRequest.YCAudioDiagnose param = (YCMediaRequest.YCAudioDiagnose) tmpRequest;
                            result = mChannelSession.diagnoseAudioIssue(param.getDiagnose());
                        }
                        break;

                        case 108: {
                            // Goes through startEncodedAudioLive, which also starts frequency
                            // control kind 3.
                            result = startEncodedAudioLive(((YCMediaRequest.YCStartEncodedAudioLive) tmpRequest).getStreamId(),
                                    ((YCMediaRequest.YCStartEncodedAudioLive) tmpRequest).getChannels(),
                                    ((YCMediaRequest.YCStartEncodedAudioLive) tmpRequest).getSampleRate(),
                                    ((YCMediaRequest.YCStartEncodedAudioLive) tmpRequest).getEncodeQuality());
                        }
                        break;

                        case 109: {
                            result = stopEncodedAudioLive(((YCMediaRequest.YCStopEncodedAudioLive) tmpRequest).getStreamId());
                        }
                        break;

                        case 110: {
                            result = pushEncodedAudioData((YCMediaRequest.YCPushEncodedAudioData) tmpRequest);
                        }
                        break;

                        case 111: {
                            result = pushPcmAudioData((YCMediaRequest.YCPushPcmAudioData) tmpRequest);
                        }
                        break;

                        case 112: {
                            result = PushOuterAudioData((YCMediaRequest.YCPushOuterAudioData) tmpRequest);
                        }
                        break;

                        case 113: {
                            result = mChannelSession.StartPlaybackAudioRecord();
                        }
                        break;

                        case 114: {
                            result = mChannelSession.StopPlaybackAudioRecord();
                        }
                        break;

                        case 116: {
                            YCMediaRequest.YCSetUidMute param = (YCMediaRequest.YCSetUidMute) tmpRequest;
                            result = mChannelSession.setUidMute(param.getStreamId(), param.getMute());
                        }
                        break;

                        case 118: {
                            // Mic publish goes through the helpers that add frequency control kind
                            // 3 and broadcast the mic state.
                            YCMediaRequest.YCStartMicPublish param = (YCMediaRequest.YCStartMicPublish)tmpRequest;
                            result = startMicPublish(param.getStreamId());
                        }
                        break;

                        case 119: {
                            YCMediaRequest.YCStopMicPublish param = (YCMediaRequest.YCStopMicPublish)tmpRequest;
                            result = stopMicPublish(param.getStreamId());
                        }
                        break;

                        case 120: {
                            // result stays false for this case.
                            YCMediaRequest.YCSetAECType param = (YCMediaRequest.YCSetAECType) tmpRequest;
                            SetAecType(param.getType());
                        }
                        break;

                        case 201: {
                            YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera) tmpRequest;
                            result = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                        }
                        break;

                        case 202: {
                            result = mChannelSession.stopCamera();
                        }
                        break;

                        case 203: {
                            YCMediaRequest.YCSwitchCamera yySwitchCamera = (YCMediaRequest.YCSwitchCamera) tmpRequest;
                            result = mChannelSession.switchCamera(yySwitchCamera.getCameraType());
                        }
                        break;

                        case 204: {
                            result = mChannelSession.startPublishVideo();
                        }
                        break;

                        case 205: {
                            result = mChannelSession.stopPublishVideo();
                        }
                        break;

                        case 206: {
                            YCMediaRequest.YCStartSubscribeVideo yyStartSubscribeVideo = (YCMediaRequest.YCStartSubscribeVideo) tmpRequest;
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d", yyStartSubscribeVideo.getUserGroupId(), yyStartSubscribeVideo.getStreamId());
                            result = mChannelSession.startSubcribeVideo(yyStartSubscribeVideo.getUserGroupId(), yyStartSubscribeVideo.getStreamId());
                        }
                        break;

                        case 207: {
                            YCMediaRequest.YCStopSubscribeVideo yyStopSubscribeVideo = (YCMediaRequest.YCStopSubscribeVideo) tmpRequest;
                            result = mChannelSession.stopSubcribeVideo(yyStopSubscribeVideo.getUserGroupId(), yyStopSubscribeVideo.getStreamId());
                        }
                        break;

                        case 210: {
                            YCMediaRequest.YCStartServerRecord param = (YCMediaRequest.YCStartServerRecord) tmpRequest;
                            result = mChannelSession.startServerRecord(param.getMode(), param.getBusinessId(), param.getRecordUidSet());
                        }
                        break;

                        case 211: {
                            result = mChannelSession.stopServerRecord();
                        }
                        break;

                        case 212: {
                            YCMediaRequest.YCChangeVideoCodeRate changeVideoCodeRate = (YCMediaRequest.YCChangeVideoCodeRate) tmpRequest;
                            // The rate change is not checked and result is set to true; torch mode
                            // and extra metadata below follow the same pattern.
                            mChannelSession.changeCodeRate(changeVideoCodeRate.getCodeRate());
                            result = true;
                        }
                        break;

                        case 213: {
                            YCMediaRequest.YCChangeTorchMode changeTorchMode = (YCMediaRequest.YCChangeTorchMode) tmpRequest;
                            // The boolean torch mode maps to 1 for on and 0 for off.
                            if (changeTorchMode.getTorchMode()) {
                                mChannelSession.setCameraTorchMode(1);
                            } else {
                                mChannelSession.setCameraTorchMode(0);
                            }
                            result = true;
                        }
                        break;

                        case 220: {
                            YCMediaRequest.YCSetExtraMetaData setExtraMetaData = (YCMediaRequest.YCSetExtraMetaData) tmpRequest;
                            mChannelSession.setExtraMetaData(setExtraMetaData.getMetaDatas());
                            result = true;
                        }
                        break;

                        case 221: {
                            result = startEncodedVideoLive((YCMediaRequest.YCStartEncodedVideoLive) tmpRequest);
                        }
                        break;

                        case 222: {
                            result = stopEncodedVideoLive(((YCMediaRequest.YCStopEncodedVideoLive) tmpRequest).getAppid(), ((YCMediaRequest.YCStopEncodedVideoLive) tmpRequest).getStreamId());
                        }
                        break;

                        case 223: {
                            result = pushEncodedVideoData((YCMediaRequest.YCPushEncodedVideoData) tmpRequest);
                        }
                        break;

                        case 224: {
                            YCMediaRequest.YCSetVideoWaterMark videoWaterMark = (YCMediaRequest.YCSetVideoWaterMark) tmpRequest;
                            result = mChannelSession.setVideoWaterMark(videoWaterMark.getData(), videoWaterMark.getWidth(), videoWaterMark.getHeight());
                        }
                        break;

                        case 225: {
                            YCMediaRequest.YCSetVideoWaterMarkWithOrigin videoWaterMark = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin) tmpRequest;
                            result = mChannelSession.setVideoWaterMarkWithOrigin(videoWaterMark.getData(), videoWaterMark.getWidth(), videoWaterMark.getHeight(),
                                    videoWaterMark.getOffsetX(), videoWaterMark.getOffsetY(), videoWaterMark.getOrigin());
                        }
                        break;

                        case 227: {
                            YCMediaRequest.YCExtraAnchorBroadcastData param = (YCMediaRequest.YCExtraAnchorBroadcastData) tmpRequest;
                            result = mChannelSession.setExtraAnchorBroadcastData(param.getIntDatas(), param.getStringData());
                        }
                        break;

                        case 228: {
                            YCMediaRequest.YCSetFlvParam param = (YCMediaRequest.YCSetFlvParam)tmpRequest;
                            result = mChannelSession.setFlvParam(param.getAppId(), param.getUid(), param.getPublishId(), param.getFlvId(), param.getUrl(), param.getCoderate(), param.getProxyType(), param.getFlvIpList(), param.isbHasFastAccess(), param.getP2pMap());
                        }
                        break;

                        case 229: {
                            YCMediaRequest.YCLeaveStream param = (YCMediaRequest.YCLeaveStream) tmpRequest;
                            result = mChannelSession.leaveVideoStream(param.getUserGroupId(), param.getStreamId(), param.getStreamName());
                        }
                        break;

                        case 230: {
                            YCMediaRequest.YCSetHardDecoderStatus param = (YCMediaRequest.YCSetHardDecoderStatus) tmpRequest;
                            result = mChannelSession.setHardDecoderStatus(param.getStatus(), param.getSpeakerId(), param.getGroupid(), param.getStreamid());
                        }
                        break;

                        case 231: {
                            YCMediaRequest.YCSetVoiceVolume param = (YCMediaRequest.YCSetVoiceVolume) tmpRequest;
                            result = mChannelSession.setVoiceVolume(param.getStreamId(), param.getVolume());
                        }
                        break;

                        case 240: {
                            // Reuses the FLV parameter request class and reads its FLAC url.
                            YCMediaRequest.YCSetFlvParam param = (YCMediaRequest.YCSetFlvParam) tmpRequest;
                            result = mChannelSession.startFlacStream(param.getAppId(), param.getUid(), param.getPublishId(), param.getFlacUrl(), param.getFlvIpList());
                        }
                        break;

                        case 243: {
                            YCMediaRequest.YCStartStream param = (YCMediaRequest.YCStartStream) tmpRequest;
                            result = mChannelSession.startStream(param.getStreamType(), param.getPresenterUid(), param.getSid(), param.getFlvId(),
                                    param.getUrl(), param.getCoderate(), param.getFlvIpList(), param.getP2pMap(), param.getStreamId(),
                                    param.getAutoBitrate(), param.getPullStreamReason().getType(), param.getReportMap());
                        }
                        break;

                        case 244: {
                            YCMediaRequest.YCStopStream param = (YCMediaRequest.YCStopStream) tmpRequest;
                            result = mChannelSession.stopStream(param.getStreamId());
                        }
                        break;

                        case 245: {
                            YCMediaRequest.YCSetUserInfo param = (YCMediaRequest.YCSetUserInfo) tmpRequest;
                            result = mChannelSession.setUserInfo(param.getAppid(), param.getUserUid(), param.getWanIp(), param.getWanIsp(),
                                    param.getAreaType(), 0L, param.getToken(), param.getTokenType());
                        }
                        break;

                        case 246: {
                            YCMediaRequest.YCTieAVStream param = (YCMediaRequest.YCTieAVStream) tmpRequest;
                            result = mChannelSession.tieAVStream(param.getVideoStreamId(), param.getAudioStreamId());
                        }
                        break;

                        case 247: {
                            YCMediaRequest.YCPauseStream pauseStream = (YCMediaRequest.YCPauseStream) tmpRequest;
                            result = mChannelSession.pauseVod(pauseStream.getStreamId(), pauseStream.getbPause(), pauseStream.getUrl());
                        }
                        break;

                        case 249: {
                            YCMediaRequest.YCVodSeek vodSeek = (YCMediaRequest.YCVodSeek) tmpRequest;
                            result = mChannelSession.vodSeek(vodSeek.getStreamId(), vodSeek.getPlaybackTime(), vodSeek.getUrl());
                        }
                        break;

                        case 250: {
                            YCMediaRequest.YCVodSetPlaybackMode vodSetPlaybackMode = (YCMediaRequest.YCVodSetPlaybackMode) tmpRequest;
                            result = mChannelSession.setPlaybackMode(vodSetPlaybackMode.getStreamId(), vodSetPlaybackMode.getPlayMode(), vodSetPlaybackMode.getUrl());
                        }
                        break;

                        case 251: {
                            YCMediaRequest.YCStartHuyaStream param = (YCMediaRequest.YCStartHuyaStream) tmpRequest;
                            result = mChannelSession.startHuyaStream(param.getSid(), param.getStreamInfor(),
                                    param.getUseCase(), param.getCodeRate(), param.getClientType(), param.getAppSysName(), param.getCodecType());
                        }
                        break;

                        case 252: {
                            YCMediaRequest.YCStartPublish param = (YCMediaRequest.YCStartPublish) tmpRequest;
                            result = mChannelSession.startPublish(param.getSid(), param.getCodeRate(), param.getPureAudio(), param.getIs265(), param.isOpus(),
                                    param.seqId, param.streamName, param.extParam, param.getClientType(), param.getStreamId(), param.getAppSysName(),
                                    param.getUrl(), param.getPath());
                        }
                        break;

                        case 253:{
                            YCMediaRequest.YCSetMonitorParams param = (YCMediaRequest.YCSetMonitorParams) tmpRequest;
                            // A static monitor call rather than a session call, though the session
                            // check at the top of the task still applies.
                            result = MonitorReport.setMonitorParams(param.getSimCardType());
                        }
                        break;

                        case 255: {
                            result = mChannelSession.stopHuyaStream();
                        }
                        break;

                        case 256: {
                            YCMediaRequest.YCVodSetTrickPlaySpeed vodSetTrickPlaySpeed = (YCMediaRequest.YCVodSetTrickPlaySpeed) tmpRequest;
                            result = mChannelSession.vodSetTrickPlaySpeed(vodSetTrickPlaySpeed.getStreamId(), vodSetTrickPlaySpeed.getPlaySpeed(), vodSetTrickPlaySpeed.getUrl());
                        }
                        break;

                        case 258: {
                            YCMediaRequest.YCSetVoiceFadein param = (YCMediaRequest.YCSetVoiceFadein) tmpRequest;
                            result = mChannelSession.setVoiceFadein(param.getUid(), param.getSpeed());
                        }
                        break;

                        case 259: {
                            YCMediaRequest.YCStartCameraPublish param = (YCMediaRequest.YCStartCameraPublish) tmpRequest;
                            result = mChannelSession.startCameraPublish(param.getStreamId());
                        }
                        break;

                        case 260: {
                            YCMediaRequest.YCStopCameraPublish param = (YCMediaRequest.YCStopCameraPublish) tmpRequest;
                            result = mChannelSession.stopCameraPublish(param.getStreamId());
                        }
                        break;

                        case 261: {
                            YCMediaRequest.YCStartRawVideoPublish param = (YCMediaRequest.YCStartRawVideoPublish)tmpRequest;
                            // Goes through startRawVideoPublish, so frequency control kind 2 is
                            // started too.
                            result = startRawVideoPublish(param.mStreamId, param.mWidth, param.mHeight, param.mFps, param.mKbps, param.mIsHard, param.mIsHEVC, param.mIsTextureExt);
                        }
                        break;
                        case 262: {
                            YCMediaRequest.YCStopRawVideoPublish param = (YCMediaRequest.YCStopRawVideoPublish)tmpRequest;
                            result = stopRawVideoPublish(param.getStreamId());
                        }
                        break;
                        case 263: {
                            YCMediaRequest.YCPushRawVideoData param = (YCMediaRequest.YCPushRawVideoData)tmpRequest;
                            result = mChannelSession.pushRawVideoData(param.getStreamId(), param.mData, param.mTimestampInMs, param.mFmtType, param.mExtraData);
                        }
                        break;

                        case 264: {
                            YCMediaRequest.YCForceKeyFrame param = (YCMediaRequest.YCForceKeyFrame) tmpRequest;
                            result = mChannelSession.forceKeyFrame(param.mStreamId);
                        }
                        break;

                        case 265: {
                            YCMediaRequest.YCPushVideoTexture param = (YCMediaRequest.YCPushVideoTexture)tmpRequest;
                            result = pushVideoTexture(param.streamId, param.textureId, param.width, param.height, param.rotation, param.timestamp, param.matrix, param.extraData);
                        }
                        break;

                        case 266:{
                            YCMediaRequest.YCUpdateCloudMix param = (YCMediaRequest.YCUpdateCloudMix)tmpRequest;
                            result = mChannelSession.updateCloudMix(param.getRoomId(), param.getStringName(), param.getCloudMixType(), param.getMediaInputInfo(), param.getResourceInputInfo(),param.getOutputInfo());
                        }
                        break;

                        case 267:{
                            result = mChannelSession.stopCloudMix();
                        }
                        break;

                        case 268: {
                            YCMediaRequest.YCStartSignalStream startSignalStream = (YCMediaRequest.YCStartSignalStream) tmpRequest;
                            result = mChannelSession.startSignalStream(startSignalStream.getStreamName(), startSignalStream.getAnchorUid(), startSignalStream.getStreamId());
                        }
                        break;

                        case 269: {
                            YCMediaRequest.YCStopSignalStream stopSignalStream = (YCMediaRequest.YCStopSignalStream) tmpRequest;
                            result = mChannelSession.stopSignalStream(stopSignalStream.getStreamId());
                        }
                        break;

                        case 270: {
                            YCMediaRequest.YCVodSetLoopPlay vodSetLoopPlay = (YCMediaRequest.YCVodSetLoopPlay) tmpRequest;
                            result = mChannelSession.vodSetLoopPlay(vodSetLoopPlay.getStreamId(), vodSetLoopPlay.getbLoop(), vodSetLoopPlay.getUrl());
                        }
                        break;

                        case 271: {
                            YCMediaRequest.YCResetHttpDnsIps data = (YCMediaRequest.YCResetHttpDnsIps) tmpRequest;
                            result = mChannelSession.resetHttpDnsIps(data.getSid(), data.getUrl(), data.getFlvIpList());
                        }
                        break;

                        case 272: {
                            YCMediaRequest.YCVodSetMaxCacheTime vodSetMaxCacheTime = (YCMediaRequest.YCVodSetMaxCacheTime) tmpRequest;
                            result = mChannelSession.vodSetMaxCacheTime(vodSetMaxCacheTime.getStreamId(), vodSetMaxCacheTime.getTime(), vodSetMaxCacheTime.getUrl());
                        }
                        break;

                        case 273: {
                            YCMediaRequest.YCGetAutoStaticsData data = (YCMediaRequest.YCGetAutoStaticsData) tmpRequest;
                            result = mChannelSession.getAutoStaticsData(data.getAppid(), data.getStreamId(), data.getAutoFlag(), data.getFpsSwitchCnt(), data.getDstFps());
                        }
                        break;

                        case 274: {
                            YCMediaRequest.YCPushRGBAVideoData param = (YCMediaRequest.YCPushRGBAVideoData)tmpRequest;
                            result = mChannelSession.pushRgbaVideoData(param.getStreamId(), param.mData, param.mTimestampInMs, param.mFmtType, param.mWidth, param.mHeight, param.mExtraData);
                        }
                        break;

                        case 275: {
                            YCMediaRequest.YCVodUpdateUrl param = (YCMediaRequest.YCVodUpdateUrl) tmpRequest;
                            result = mChannelSession.vodUpdateUrl(param.getStreamId(), param.getUrl());
                        }
                        break;

                        case 301: {
                            YCMediaRequest.YCSendChatText param = (YCMediaRequest.YCSendChatText) tmpRequest;
                            result = mChannelSession.sendChatText(param.getText(), param.getColor(), param.getHeight());
                        }
                        break;

                        case 308: {
                            YCMediaRequest.YCSetPublisherConfigs yySetPublisherConfigs = (YCMediaRequest.YCSetPublisherConfigs) tmpRequest;
                            result = mChannelSession.setPublisherConfigs(yySetPublisherConfigs.getAppId(), yySetPublisherConfigs.getStreamId(), yySetPublisherConfigs.getConfigs());
                        }
                        break;

                        case 309: {
                            YCMediaRequest.YCInitDownload param = (YCMediaRequest.YCInitDownload) tmpRequest;
                            result = mChannelSession.initDownload(param.getPath());
                        }
                        break;

                        case 310: {
                            YCMediaRequest.YCStartDownload param = (YCMediaRequest.YCStartDownload) tmpRequest;
                            result = mChannelSession.startDownload(param.getStreamID(), param.getUrl(), param.getFlvIpList());
                        }
                        break;

                        case 311: {
                            YCMediaRequest.YCPauseDownload param = (YCMediaRequest.YCPauseDownload) tmpRequest;
                            result = mChannelSession.pauseDownload(param.getStreamID(), param.getUrl(), param.isPause(), param.getIps());
                        }
                        break;

                        case 312: {
                            YCMediaRequest.YCDeleteDownload param = (YCMediaRequest.YCDeleteDownload) tmpRequest;
                            result = mChannelSession.deleteDownload(param.getStreamID(), param.getUrl());
                        }
                        break;

                        case 315: {
                            YCMediaRequest.YCSetRealtimeCachePath param = (YCMediaRequest.YCSetRealtimeCachePath) tmpRequest;
                            result = mChannelSession.setRealtimeCache(param.getPath());
                        }
                        break;

                        case 316: {
                            YCMediaRequest.YCSetPlayCodeRate param = (YCMediaRequest.YCSetPlayCodeRate) tmpRequest;
                            result = mChannelSession.onSetPlayCodeRate(param.getStreamId(), param.getUrl(), param.getCodeRate());
                        }
                        break;

                        case 318: {
                            YCMediaRequest.YCRtmpFlowControlPolicy param = (YCMediaRequest.YCRtmpFlowControlPolicy)tmpRequest;
                            result = mChannelSession.setRtmpFlowControlPolicy(param.streamId, param.policy);
                        }
                        break;

                        case 319: {
                            YCMediaRequest.YCRtmpReconnection param = (YCMediaRequest.YCRtmpReconnection)tmpRequest;
                            result = mChannelSession.sendRtmpReconnection(param.streamId, param.getUrl());
                        }
                        break;

                        case 323: {
                            YCMediaRequest.YCStartUploadTest param = (YCMediaRequest.YCStartUploadTest)tmpRequest;
                            result = mChannelSession.startUploadTest(param.getSid(),param.getCodeRate(),param.getPureAudio(),param.getIs265(),param.isOpus(),param.seqId, param.streamName, param.extParam, param.getClientType(), param.getStreamId(), param.getAppSysName(), param.getParam());
                        }
                        break;

                        case 325: {
                            YCMediaRequest.YCSetVoiceRoomConfig param = (YCMediaRequest.YCSetVoiceRoomConfig) tmpRequest;
                            result = mChannelSession.setVoiceRoomConfigs(param.getVoiceRoomConfig());
                        }
                        break;

                        case 326: {
                            YCMediaRequest.YCGetMediaProxy param = (YCMediaRequest.YCGetMediaProxy) tmpRequest;
                            result = mChannelSession.getMediaProxy(param.getRoomId(), param.getStreamId(), param.getVoiceRoomDownStreamConfig());
                        }
                        break;

                        case 327: {
                            YCMediaRequest.YCLeaveMediaProxy param = (YCMediaRequest.YCLeaveMediaProxy) tmpRequest;
                            result = mChannelSession.leaveMediaProxy(param.getRoomId(), param.getStreamId());
                        }
                        break;

                        case 328: {
                            YCMediaRequest.YCVoiceRoomMuteSpecificUser param = (YCMediaRequest.YCVoiceRoomMuteSpecificUser) tmpRequest;
                            result = mChannelSession.muteSpecificUser(param.getRoomId(), param.getUid(), param.getSessionId(), param.getIsMute());
                        }
                        break;

                        case 329: {
                            YCMediaRequest.YCVoiceRoomMuteAllUser param = (YCMediaRequest.YCVoiceRoomMuteAllUser) tmpRequest;
                            result = mChannelSession.muteAllUser(param.getRoomId(), param.getIsMute());
                        }
                        break;

                        case 330: {
                            YCMediaRequest.YCOpenAudioUploadChannel param = (YCMediaRequest.YCOpenAudioUploadChannel) tmpRequest;
                            result = mChannelSession.openAudioUploadChannel(param.getRoomId(), param.getIsStart());
                        }
                        break;
                        case 331: {
                            YCMediaRequest.YCOpenMicRecording param = (YCMediaRequest.YCOpenMicRecording) tmpRequest;
                            result = startMicRecording(param.getStreamId(), param.getTestMode());
                        }
                        break;
                        case 332: {
                            YCMediaRequest.YCCloseMicRecording param = (YCMediaRequest.YCCloseMicRecording) tmpRequest;
                            result = stopMicRecording(param.getStreamId());
                        }
                        break;
                        case 333: {
                            YCMediaRequest.YCStartAudioUpload param = (YCMediaRequest.YCStartAudioUpload) tmpRequest;
                            result = startAudioUpload(param.getStreamId());
                        }
                        break;
                        case 334: {
                            YCMediaRequest.YCStopAudioUpload param = (YCMediaRequest.YCStopAudioUpload) tmpRequest;
                            result = stopAudioUpload(param.getStreamId());
                        }
                        break;

                        case 350: {
                            YCMediaRequest.YCSwitchStream param = (YCMediaRequest.YCSwitchStream) tmpRequest;
                            result = mChannelSession.switchStream(param.myStreamId, param.targetStreamId, param.playUrl, param.lineId,
                                    param.codeRate, param.flvIpList, param.p2pMap, param.autoBitrate, param.pullStreamReason.getType());
                        }
                        break;

                        case 351: {
                            YCMediaRequest.YCUpdateAutoBitrateStreams param = (YCMediaRequest.YCUpdateAutoBitrateStreams) tmpRequest;
                            result = mChannelSession.updateAllStreamParamsInAutoBitrate(param.streamId, param.streams);
                        }
                        break;

                        case 361:{
                            // Report-only calls; result stays false.
                            YCMediaRequest.YCDecoderStatistic param = (YCMediaRequest.YCDecoderStatistic) tmpRequest;
                            mChannelSession.reportVideoDecoderStatistic(param.getStreamId(), param.getDimensions(), param.getFields());
                        }
                        break;

                        case 362:{
                            YCMediaRequest.YCRenderStatistic param = (YCMediaRequest.YCRenderStatistic) tmpRequest;
                            mChannelSession.reportVideoRenderStatistic(param.getStreamId(), param.getDimensions(), param.getFields());
                        }
                        break;

                        case 370: {
                            YCMediaRequest.YCDecoderSlowNotify param = (YCMediaRequest.YCDecoderSlowNotify) tmpRequest;
                            result = mChannelSession.reportDecoderNotify(param.getStreamId(), param.getDecodedFps(), param.getVideoFps());
                        }
                        break;

                        case 371: {
                            YCMediaRequest.YCDecoderStatusNotify param = (YCMediaRequest.YCDecoderStatusNotify) tmpRequest;
                            result = mChannelSession.reportDecoderStatusNotify(param.getStreamId(), param.getDecodedFps(), param.getVideoFps(), param.getIsFull());
                        }
                        break;

                        case 401: {
                            YCMediaRequest.YCStartOBStream param = (YCMediaRequest.YCStartOBStream) tmpRequest;
                            result = mChannelSession.startOBStream(param.playerId, param.flvIpList, param.anchorUID, param.codeRate, param.columns, param.gridHeight, param.gridWidth,
                                    param.lineId, param.p2pMap, param.rows, param.streamType, param.playUrl, param.x, param.y, param.scale);
                        }
                        break;

                        case 402: {
                            YCMediaRequest.YCStopOBStream param = (YCMediaRequest.YCStopOBStream) tmpRequest;
                            result = mChannelSession.stopOBStream(param.playerId);
                        }
                        break;

                        case 403: {
                            YCMediaRequest.YCTransformOBStream param = (YCMediaRequest.YCTransformOBStream) tmpRequest;
                            result = mChannelSession.transformOBStream(param.playerId, param.x, param.y, param.scale);
                        }
                        break;

                        case 704: {
                            YCMediaRequest.YCNotifyRenderStart param = (YCMediaRequest.YCNotifyRenderStart) tmpRequest;
                            result = mChannelSession.notifyRenderStart(param.getStreamId());
                        }
                        break;

                        case 711:{
                            YCMediaRequest.YCSetSdkHeartBeatReport param = (YCMediaRequest.YCSetSdkHeartBeatReport)tmpRequest;
                            mChannelSession.setSdkHeartbeatReport(param.getStreamId(), param.getDimension());
                        }
                        break;

                        case 713: {
                            YCMediaRequest.YCNotifyRenderMosaicStatus param = (YCMediaRequest.YCNotifyRenderMosaicStatus) tmpRequest;
                            result = mChannelSession.notifyRenderMosaicStatus(param.getStreamId(), param.getIsEnd());
                        }
                        break;

                        default:

                            // Unknown ids are only logged; the caller has already received true.
                            YCLog.warn(this, "can't find method proccess %d", tmpRequest.getMethodId());
                            break;
                    }

                    if (isMatchPerformance) {
                        long endAt = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + tmpRequest.getMethodId() + ", tag: " + tmpRequest.getTag() + ", result: " + result + ", spend time:" + (endAt - startAt));
                    }
                }
            });
        } else {
            // Runs on the caller thread, so these session calls can overlap worker tasks; nothing
            // here serializes them.
            if (mChannelSession == null) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                return false;
            }

            long startAt = 0;
            if (isMatchPerformance) {
                startAt = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + tmpRequest.getMethodId() + ", tag: " + tmpRequest.getTag());
            }
            boolean result = false;

            // Only these ids are handled synchronously. Several of them (248, 257, 302, 313, 314,
            // 317, 322, 500) write their answer back into the request object, which is how a
            // synchronous caller reads results.
            switch (tmpRequest.getMethodId()) {

                case 4: {
                    YCMediaRequest.YCSetConfigs yySetConfigs = (YCMediaRequest.YCSetConfigs) tmpRequest;
                    result = mChannelSession.setConfigs(yySetConfigs.getAppId(), yySetConfigs.getConfigs());
                }
                break;

                case 17: {
                    YCMediaRequest.YCSetStreamConfigs yySetStreamConfigs = (YCMediaRequest.YCSetStreamConfigs) tmpRequest;
                    result = mChannelSession.setStreamConfigs(yySetStreamConfigs.getAppId(), yySetStreamConfigs.getConfigs(), yySetStreamConfigs.getStreamId());
                }
                break;

                case 111: {
                    result = pushPcmAudioData((YCMediaRequest.YCPushPcmAudioData) tmpRequest);
                }
                break;

                case 113: {
                    result = mChannelSession.StartPlaybackAudioRecord();
                }
                break;

                case 114: {
                    result = mChannelSession.StopPlaybackAudioRecord();
                }
                break;

                case 201: {
                    YCMediaRequest.YCStartCamera startCamera = (YCMediaRequest.YCStartCamera) tmpRequest;
                    result = mChannelSession.startCamera(mAppContext, startCamera.getCameraType());
                }
                break;

                case 202: {
                    result = mChannelSession.stopCamera();
                }
                break;

                case 208: {
                    YCMediaRequest.YCAddVideoView param = (YCMediaRequest.YCAddVideoView) tmpRequest;
                    result = mChannelSession.addVideoView(param.getView());
                }
                break;

                case 209: {
                    YCMediaRequest.YCRemoveVideoView param = (YCMediaRequest.YCRemoveVideoView) tmpRequest;
                    result = mChannelSession.removeVideoView(param.getView());
                }
                break;

                case 214: {
                    YCMediaRequest.YCAddSpVideoView param = (YCMediaRequest.YCAddSpVideoView) tmpRequest;
                    result = mChannelSession.addSpVideoView(param.getView());
                }
                break;

                case 215: {
                    YCMediaRequest.YCRemoveSpVideoView param = (YCMediaRequest.YCRemoveSpVideoView) tmpRequest;
                    result = mChannelSession.removeSpVideoView(param.getView());
                }
                break;

                // Ids 218 and 219 are accepted and ignored.
                case 218:
                case 219:
                    break;

                case 226: {
                    YCMediaRequest.YCStartCameraCustom param = (YCMediaRequest.YCStartCameraCustom) tmpRequest;
                    result = mChannelSession.startCameraCustom(mAppContext, param.getVideoWidth(), param.getVideoHeight(), param.getFrameRate(), param.getBitrate(), param.getEncodePreset(), param.getCameraType(), param.getEncodeRotation());
                }
                break;

                case 248: {
                    YCMediaRequest.YCVodGetParams vodGetParams = (YCMediaRequest.YCVodGetParams) tmpRequest;
                    vodGetParams.setParam(mChannelSession.vodGetParams(vodGetParams.getStreamId(), vodGetParams.getParamType(), vodGetParams.getUrl()));
                    result = true;
                }
                break;

                case 257: {
                    YCMediaRequest.YCGetVideoRenderPts yyInnerGetVideoRenderPts = (YCMediaRequest.YCGetVideoRenderPts) tmpRequest;
                    long pts = mChannelSession.getVideoRenderPts(yyInnerGetVideoRenderPts.getStreamId());
                    yyInnerGetVideoRenderPts.setRenderPts(pts);
                    result = true;
                }
                break;

                case 263: {
                    YCMediaRequest.YCPushRawVideoData param = (YCMediaRequest.YCPushRawVideoData)tmpRequest;
                    result = mChannelSession.pushRawVideoData(param.getStreamId(), param.mData, param.mTimestampInMs, param.mFmtType, param.mExtraData);
                }
                break;

                case 265: {
                    YCMediaRequest.YCPushVideoTexture param = (YCMediaRequest.YCPushVideoTexture)tmpRequest;
                    result = pushVideoTexture(param.streamId, param.textureId, param.width, param.height, param.rotation, param.timestamp, param.matrix, param.extraData);
                }
                break;

                case 274: {
                    YCMediaRequest.YCPushRGBAVideoData param = (YCMediaRequest.YCPushRGBAVideoData)tmpRequest;
                    result = mChannelSession.pushRgbaVideoData(param.getStreamId(), param.mData, param.mTimestampInMs, param.mFmtType, param.mWidth, param.mHeight, param.mExtraData);
                }
                break;

                case 302:{
                    YCMediaRequest.YCCloudStreamTaskModify param = (YCMediaRequest.YCCloudStreamTaskModify)tmpRequest;
                    // The returned version is narrowed to int and stored in the modify request;
                    // result stays false.
                    long version = mChannelSession.cloudStreamTaskModify(param.getCloudStreamTaskModifyReq());
                    param.getCloudStreamTaskModifyReq().setVersion((int)version);
                }
                break;

                case 313: {
                    YCMediaRequest.YCDownloadGetState pDownloadGetSchedule =(YCMediaRequest.YCDownloadGetState) tmpRequest;
                    pDownloadGetSchedule.setState(mChannelSession.onDownloadGetState(pDownloadGetSchedule.getStreamId(), pDownloadGetSchedule.getUrl()));
                    result = true;
                }
                break;

                case 314: {
                    YCMediaRequest.YCDownloadGetSchedule pDownloadGetSchedule =(YCMediaRequest.YCDownloadGetSchedule) tmpRequest;
                    pDownloadGetSchedule.setPercent(mChannelSession.onDownloadGetSchedule(pDownloadGetSchedule.getStreamId(), pDownloadGetSchedule.getUrl()));
                    result = true;
                }
                break;

                case 317: {
                    YCMediaRequest.YCGetPlayCodeRate param = (YCMediaRequest.YCGetPlayCodeRate) tmpRequest;
                    param.setCodeRate(mChannelSession.onGetPlayCodeRate(param.getStreamId(), param.getUrl()));
                    result = true;
                }
                break;

                case 322: {
                    YCMediaRequest.YCGetRecordParams param = (YCMediaRequest.YCGetRecordParams)tmpRequest;
                    param.setParam(mChannelSession.getRecordParams(param.getStreamId(), param.getParamType()));
                    result = true;
                }
                break;

                case 500: {
                    YCMediaRequest.YCVodGetPlayerInfo getPlayerInfo = (YCMediaRequest.YCVodGetPlayerInfo) tmpRequest;
                    String jsonInfo = mChannelSession.vodGetVodPlayerInfo(getPlayerInfo.getStreamId());
                    getPlayerInfo.setInfo(jsonInfo);
                    result = true;
                }
                break;

                case 711:{
                    YCMediaRequest.YCSetSdkHeartBeatReport param = (YCMediaRequest.YCSetSdkHeartBeatReport)tmpRequest;
                    mChannelSession.setSdkHeartbeatReport(param.getStreamId(), param.getDimension());
                }
                break;

                default:
                    // Unknown ids are only logged; requestMethod still returns true.
                    YCLog.warn(this, "can't find method proccess %d", tmpRequest.getMethodId());
                    break;
            }

            if (isMatchPerformance) {
                long endAt = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + tmpRequest.getMethodId() + ", tag: " + tmpRequest.getTag() + ", result: " + result + ", spend time:" + (endAt - startAt));
            }
        }

        return true;
    }

    /**
     * Posts a microphone state query and broadcasts 1 when the mic is open, 2 otherwise; nothing
     * happens without a session.
     */
    public void queryMicState(){
        if (mChannelSession == null) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                int state = 2;
                if (mChannelSession.isMicphoneOpened()) {
                    state = 1;
                }
                YCMessage.MicStateInfo info = new YCMessage.MicStateInfo(state);
                sendMessage(YCMessage.MsgType.onMicStateInfoNotify, info);
            }
        });

    }

    /**
     * The fourth argument to the session is fixed at 2; the other values come from the request.
     */
    private boolean startEncodedVideoLive(YCMediaRequest.YCStartEncodedVideoLive msg){
        YCLog.info(this, "HYMedia start encoded video live.");
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.encodedVideoLiveStart(msg.getStreamId(), msg.getAppid(), msg.getEncodeType(), 2, msg.getVideoWidth(), msg.getVideoHeight(), msg.getFrameRate(), msg.getBitrate());
    }

    private boolean stopEncodedVideoLive(int appid, long streamId){
        YCLog.info(this, "HYMedia stop encoded video live.");
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.encodedVideoLiveStop(streamId, appid);
    }

    /**
     * The push helpers return false without a session and otherwise return the session's result.
     */
    private boolean pushEncodedVideoData(YCMediaRequest.YCPushEncodedVideoData msg){
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushEncodedVideoData(msg.getStreamId(), msg.getVideoData(), msg.getDataLen(), msg.getPts(), msg.getDts(), msg.getFrameType(), msg.getEncodeType(), msg.getArrTsInfo());
    }

    private boolean pushEncodedAudioData(final YCMediaRequest.YCPushEncodedAudioData msg){
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.pushEncodedAudioData(msg.getStreamId(), msg.getAudioData(), msg.getDataLen(), msg.getRawCodecId(), msg.getTimeStamp());
    }

    private boolean pushPcmAudioData(final YCMediaRequest.YCPushPcmAudioData msg){
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.pushPcmAudioData(msg.getStreamId(), msg.getAudioData(), msg.getDataLen(), msg.getPathNum(), msg.getTimeStamp(), msg.getDenoiseEnable(), msg.getDurationInMs());
    }

    private boolean PushOuterAudioData(YCMediaRequest.YCPushOuterAudioData msg){
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.PushOuterAudioData(msg.getAudioData(), msg.getLength(), msg.getSampleRate(), msg.getChannel(), msg.getEnable());
    }

    /**
     * Starts frequency control kind 3 for the stream before the encoded audio live starts;
     * stopEncodedAudioLive stops it before stopping.
     */
    private boolean startEncodedAudioLive(long streamId, int channels, int sampleRate, int encodeQuality){
        YCLog.info(this, "HYMedia start encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }

        mFrequencyControl.startControl(3,streamId);
        return mChannelSession.encodedAudioLiveStart(streamId ,channels, sampleRate, encodeQuality);
    }

    private boolean stopEncodedAudioLive(long streamId){
        YCLog.info(this, "HYMedia stop encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }

        mFrequencyControl.stopControl(3,streamId);
        return mChannelSession.encodedAudioLiveStop(streamId);
    }

}
