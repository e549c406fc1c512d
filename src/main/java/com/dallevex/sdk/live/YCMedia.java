/*
 * Fronts a native-backed media session with one process-wide object that runs most of its work on
 * a single worker HandlerThread. init loads native libraries, starts the worker and queues
 * creation of the media interface and channel session there. It also registers a connectivity
 * receiver and starts a repeating Wi-Fi signal poll; unInit queues teardown and then stops the
 * worker. requestMethod dispatches numbered requests, running asynchronous ones on the worker and
 * synchronous ones on the caller's thread. Events reach the app as Message objects posted to every
 * registered Handler, while plain getters and setters call the session directly and fall back to
 * fixed defaults until it exists.
 */
package com.dallevex.sdk.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dallevex.sdk.live.file.FilePlayer;
import com.dallevex.sdk.live.file.FileRecorder;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.RenderFrameBuffer;
import com.dallevex.sdk.live.video.YCCameraStatusListener;
import com.dallevex.sdk.live.yyproto.ProtoEvent;
import com.dallevex.sdk.live.yyproto.ProtoReq;

import hy.co.cyberagent.android.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Exchanger;

public class YCMedia {

    /**
     * Stream kinds carrying the integer codes 0 to 4 that getType exposes; the ordinal is not
     * used, so reordering the constants would keep each code.
     */
    public enum STREAM_TYPE {
        UNKNOWN_STREAM(0), FLV_STREAM(1), P2P_STREAM(2), HY_PRIVATE(3), FLAC_IN_FLV_STREAM(4);

        /**
         * Code fixed by each constant's constructor argument and returned unchanged by getType.
         */
        private final int type;

        STREAM_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final String TAG = "YCMedia";

    /**
     * Lazily created singleton; getInstance creates it under the class lock, and init also locks
     * on the class object while it checks and stores the context.
     */
    private static YCMedia sInstall = null;
    /**
     * Stored by init once the null and already-initialised checks pass; its being non-null makes
     * every later init call return false, whatever happened in the rest of the first call.
     */
    private Context mAppContext = null;
    /**
     * Worker thread and its handler; submitTask and submitDelayTask drop work with an error log
     * while the handler is null, that is before init starts the thread and after unInit clears it.
     */
    private HandlerThread mWorkThread = null;
    private Handler mThreadHandler = null;
    /**
     * Receivers of every event sent by the sendMessage overloads; all access to the list happens
     * while synchronized on this object.
     */
    private ArrayList<Handler>  mMsgHandlers = new ArrayList<Handler>();
    /**
     * Created on the worker thread by startMediaInterface, so it stays null for a while after init
     * returns; most methods check it and return a default or do nothing while it is null.
     */
    private ChannelSession  mChannelSession = null;
    /**
     * Default callback built in init and attached to the session when startMediaInterface creates
     * it.
     */
    private IChannelSessionCallback mChannelSessionCallback = null;
    private BroadcastReceiver   mNetReceiver = null;
    // 是否调用过init方法
    private boolean mIsInited = false;

    /**
     * Set to true by openMic and to false by closeMic, whatever the session reported for the open
     * or close.
     */
    private boolean mIsUserOpenmic  = false;

    private MediaInterface mMediaInterface;
    // 本sdk内部的uid
    private  long mUid = 0;

    private BroadcastReceiver mHeadsetPlugReceiver = null;
    /**
     * Last RSSI pushed to the session; it starts at 0, so the first reading that differs from 0 is
     * pushed once a session exists.
     */
    private int mLastRssi = 0;
    /**
     * Wi-Fi poll periods in milliseconds: 20000 while the app is in the background and 5000 in the
     * foreground; updateByAppGround switches between them.
     */
    private final int mBackgroudUpdateWifiInterval = 20 * 1000;
    private final int mForegroudUpdateWifiInterval = 5 * 1000;
    /**
     * Current poll period, read each time the Wi-Fi task reschedules itself, so a change takes
     * effect only after the poll already queued has run.
     */
    private int mUpdateWifiInterval = mForegroudUpdateWifiInterval;

    /**
     * Formats the native SDK version number as a decimal string.
     */
    public static String getSdkVersion() {
        return Integer.toString(MediaInterface.getSdkVersion());
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the outer check from each creating an instance.
     */
    public static YCMedia getInstance() {

        if (sInstall == null) {
            synchronized (YCMedia.class) {
                if (sInstall == null) {
                    sInstall = new YCMedia();
                }
            }
        }
        return sInstall;
    }

    public Context getAppContext() {
        return mAppContext;
    }

    /**
     * Sorts the current cellular data type into fast or slow: the 2G-era types listed return
     * false, the 3G and LTE types return true, and UNKNOWN or any type not listed, including types
     * added to the platform later, falls to default and returns false. checkNetWorkState turns the
     * answer into state 4 or 3.
     */
    private static boolean isFastMobileNetwork(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return false; // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false; // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true; // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true; // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false; // ~ 100 kbps:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true; // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true; // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true; // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true; // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true; // ~ 1-2 Mbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true; // ~ 5 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true; // ~ 10-20 Mbps
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false; // ~25 kbps
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true; // ~ 10+ Mbps
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default:
                return false;
        }
    }

    /**
     * Returns false with no side effects for a null context. After the context is stored, the
     * remaining steps run outside the lock; only the context check is guarded against concurrent
     * calls.
     */
    public boolean init(Context ctx, String logFilePath) {

        synchronized (YCMedia.class) {
            if (ctx == null) {
                YCLog.info(TAG, "context is null.");
                return false;
            }
            if(mAppContext != null) {
                YCLog.info(TAG, "sdk initialled.");
                return false;
            }
            mAppContext = ctx;
        }

        // With no path given, logs go under external storage in ycmedia followed by the package
        // name: for a package p the path ends in /ycmedia/p. If the storage path were null, null
        // is passed on to YCLog and to the native initialise.
        if(logFilePath == null) {
            logFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(logFilePath != null) {
                logFilePath = logFilePath + "/" + "ycmedia";
                logFilePath = logFilePath + "/" + ctx.getPackageName();
            }
        }
        YCLog.setFilePath(logFilePath);
        YCLog.setDebug(false);

        YCLog.info(TAG, "Brand:" + Build.BRAND + ", model:" + Build.MODEL + ", Sdk Version:" + Build.VERSION.SDK_INT + ", system Version:" + Build.VERSION.RELEASE + ", media sdk version:" + getSdkVersion());
        long startTs = System.currentTimeMillis();

        // 准备好回调
        mChannelSessionCallback = new ChannelSessionCallbackImp();

        // If the native libraries fail to load, init returns false before the worker exists, so
        // tasks queued afterwards are dropped by submitTask and mIsInited stays false, which makes
        // unInit do nothing. The worker must start before startMediaInterface, because submitTask
        // drops the task while the handler is null.
        if (!ChannelSession.loadLibraries()) {
            return false;
        }

        // 启动工作线程
        initWorkThread();

        // 异步启动
        startMediaInterface(logFilePath);

        // Connectivity changes re-run checkNetWorkState, which maps the active network to a state
        // code; a broadcast handled before the session exists is dropped, and startMediaInterface
        // later sends the current state itself.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    checkNetWorkState();
                }
            }
        };
        // Registered, and later unregistered by unInit, through the application context, so both
        // calls use the same Context whichever Context init received.
        mAppContext.getApplicationContext().registerReceiver(mNetReceiver, filter);

        // Starts the Wi-Fi poll; the first run comes 5000 ms after init because the interval
        // starts at the foreground value, and each run queues the next.
        submitDelayTask(mUpdateWifiInfoTask, mUpdateWifiInterval);

        // Set only after every step above has run; unInit does nothing while it is false.
        mIsInited = true;
        YCLog.info("TAG", "sdk init done,%d", System.currentTimeMillis()-startTs);
        return true;
    }

    /**
     * Maps the active network to a state code: mobile gives 4 or 3 from isFastMobileNetwork, Wi-Fi
     * and Ethernet give 0, and no network or one that is not available gives 2. Any other active
     * type, such as Bluetooth or VPN, sends nothing and only logs its name. It reads mAppContext,
     * so it needs init to have stored it.
     */
    private void checkNetWorkState() {
        ConnectivityManager conn = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = conn.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int netType = activeNetInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                // For example an LTE link gives 4 and an EDGE link gives 3.
                onNetworkStateChange(isFastMobileNetwork(mAppContext) ? 4 : 3);
            } else if (netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_ETHERNET) {
                onNetworkStateChange(0);
            }
            YCLog.info(TAG, "current network: " + activeNetInfo.getTypeName());
        } else {
            onNetworkStateChange(2);
        }
    }


    /**
     * This does nothing unless init completed. close() queues uninitialize first, and the thread
     * quits only after that task has run. A failed unregister is only logged, and cleanup
     * continues.
     */
    public void unInit() {
        if (!mIsInited) {
            return;
        }

        close();
        try {
            if(mWorkThread != null){
                // A local copy is captured because the fields are cleared just below, before the
                // posted quit runs.
                final HandlerThread workThread = mWorkThread;
                submitTask(new Runnable() {
                    @Override
                    public void run() {
                        workThread.quit();
                    }
                });
                // Once these are cleared, submitTask and submitDelayTask drop new work, so the
                // Wi-Fi task stops rescheduling itself; a delayed run still queued is discarded
                // when the looper quits.
                mWorkThread = null;
                mThreadHandler = null;
            }
            // Runs even when there was no worker thread; an exception here is caught below and
            // mIsInited is still cleared.
            mAppContext.getApplicationContext().unregisterReceiver(mNetReceiver);
        } catch (Exception e) {
            YCLog.info(TAG, "warning,unInit unregisterReceiver failed");
        }

        mIsInited = false;
    }

    private void initWorkThread(){
        //启动一个线程将所有操作都放到这里串行
        mWorkThread = new HandlerThread("[HY]YCMedia");
        mWorkThread.start();
        // HandlerThread.getLooper blocks until the started thread has prepared its looper, so the
        // Handler is bound to the worker and not to the caller.
        mThreadHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * Runs on the worker: obtains the media interface, initialises it with the log path as bytes
     * in the platform default charset, then creates the session bound to the worker handler and
     * attaches the default callback. If getInstance returns null nothing else happens and no
     * init-result message is sent; otherwise message 161 carries the initialise result, and the
     * session is created even when initialise reported failure.
     */
    private void startMediaInterface(final String logfile) {
        submitTask(new Runnable() {
            @Override
            public void run() {

                mMediaInterface = MediaInterface.getInstance();
                if(mMediaInterface == null) {
                    YCLog.info(this, "MediaInterface to initialize failed");
                    return;
                }

                YCLog.info(this, "MediaInterface to initialize");
                boolean succ = mMediaInterface.initialize(mAppContext, logfile != null ? logfile.getBytes() : null);

                YCLog.debug(this, "MediaInterface to get ChannelSession");
                mChannelSession = mMediaInterface.getChannelSession(mThreadHandler);
                YCLog.debug(this, "got ChannelSession");
                mChannelSession.setChannelSessionCallback(mChannelSessionCallback);

                MediaEvent.METInitResult metInitResult = new MediaEvent.METInitResult();
                metInitResult.succ = succ;
                sendMessage(161, metInitResult);

                // The session now exists, so the current network state can reach it; connectivity
                // broadcasts handled earlier were dropped by onNetworkStateChange.
                checkNetWorkState();
            }

        });
    }

    /**
     * Posts to the worker; with no handler the task is lost and only an error is logged, so
     * callers cannot tell a dropped task from a queued one.
     */
    private void submitTask(Runnable runnable) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, " err, thread handler is null! sdk init failed");
            return;
        }
        mThreadHandler.post(runnable);
    }

    private void submitDelayTask(Runnable runnable, int delay) {
        if (mThreadHandler == null) {
            YCLog.error(TAG, " err, thread handler is null! sdk init failed");
            return;
        }
        mThreadHandler.postDelayed(runnable, delay);
    }

    /**
     * Null and already-registered handlers are ignored, so each handler receives each event once.
     */
    public void addMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                mMsgHandlers = new ArrayList<Handler>();
            }
            if (handler != null && !mMsgHandlers.contains(handler)) {
                mMsgHandlers.add(handler);
                YCLog.info(this, "[call] addMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Removing a null handler or one that was never added changes nothing.
     */
    public void removeMsgHandler(Handler handler) {
        synchronized (this) {
            if (mMsgHandlers == null) {
                return;
            }

            if (handler != null && mMsgHandlers.contains(handler)) {
                mMsgHandlers.remove(handler);
                YCLog.info(this, "[call] removeMsgHandler %d", mMsgHandlers.size());
            }
        }
    }

    /**
     * Each overload obtains a separate Message from each handler, so every handler gets its own
     * what and arg values; with no handlers registered the event is dropped with a warning.
     * Holding the lock while posting keeps add and remove from changing the list during the loop.
     */
    public void sendMessage(int what) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                for (Handler handler : mMsgHandlers) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    handler.sendMessage(message);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 1 error");
                return;
            }
        }
    }

    public void sendMessage(int what,int arg1) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                for (Handler handler : mMsgHandlers) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.arg1 = arg1;
                    handler.sendMessage(message);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 2 error");
                return;
            }
        }
    }

    public void sendMessage(int what,int arg1, int arg2) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                for (Handler handler : mMsgHandlers) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.arg1 = arg1;
                    message.arg2 = arg2;
                    handler.sendMessage(message);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 3 error");
                return;
            }
        }
    }

    /**
     * The same object reference goes into every handler's message, so receivers on different
     * threads share one instance.
     */
    public void sendMessage(int what, Object object) {
        synchronized (this) {
            if (mMsgHandlers != null && !mMsgHandlers.isEmpty()) {
                for (Handler handler : mMsgHandlers) {
                    Message message = handler.obtainMessage();
                    message.what = what;
                    message.obj  = object;
                    handler.sendMessage(message);
                }
            } else {
                YCLog.warn(this, "[call] sendMessage 4 error");
                return;
            }
        }
    }

    /**
     * Only queues uninitialize; it runs later on the worker and reads mMediaInterface there, so it
     * relies on startMediaInterface having set it first.
     */
    private void close() {
        YCLog.info(this, "[call] close");

        submitTask(new Runnable() {
            @Override
            public void run() {
                YCLog.info(this, "MediaInterface to uninitialize");
                mMediaInterface.uninitialize();
            }
        });
    }

    /**
     * Forwards a playback event to the session on the worker; if the session is still missing when
     * the task runs, the event is dropped.
     */
    public void onViewPlayEventNotify(final long userGroupId, final long streamId, final int eventType, final long happenTs) {
        YCLog.info(this, "[videoPlay] onViewPlayEventNotify userGroupId %d streamId %d eventType %d", userGroupId, streamId, eventType, happenTs);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onViewPlayEventNotify(userGroupId, streamId, eventType, happenTs);
                }
            }
        });
    }

    /**
     * Same queued pattern for one rendered frame: the four values are captured by the task and
     * handed over unchanged.
     */
    public void onVideoRenderNotify(final long userGroupId , final long streamId, final long pts, final long renderTimeStamp) {
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp);
                }
            }
        });
    }

    public void onVideoRenderNotify(final ArrayList<MediaInvoke.VideoRenderNotify> notifyLst) {
        // A shallow copy is taken on the calling thread, so later adds or removals by the caller
        // do not affect the queued task; the elements themselves are shared.
        final ArrayList<MediaInvoke.VideoRenderNotify> _notifyLst = (ArrayList<MediaInvoke.VideoRenderNotify>) notifyLst.clone();
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onVideoRenderNotify(_notifyLst);
                }
            }
        });
    }

    /**
     * Play status is forwarded on the worker and dropped if the session is missing when the task
     * runs.
     */
    public void notifyPlayStatus(final long userGroupId, final long streamId, final int status) {
        submitTask(new Runnable() {
                       @Override
                       public void run() {
                           if (mChannelSession != null) {
                               mChannelSession.notifyPlayStatus(userGroupId, streamId, status);
                           }
                       }
        });
    }

    /**
     * The render-interval statistic is forwarded on the worker in the same way, with all four
     * values captured at call time.
     */
    public void onCoefficientOfVariationOfRenderInterval(final long userGroupId, final long streamId, final long intervalMilliTs, final double coefficientOfVariation) {
        YCLog.info(this, "[videoPlay] onCoefficientOfVariationOfRenderInterval userGroupId %d streamId %d eventType %d", userGroupId, streamId, intervalMilliTs, coefficientOfVariation);
        submitTask(new Runnable() {
            @Override
            public void run() {
                if (mChannelSession != null) {
                    mChannelSession.onCoefficientOfVariationOfRenderInterval(userGroupId, streamId, intervalMilliTs, coefficientOfVariation);
                }
            }
        });
    }

    /**
     * These getters call the session on the caller's thread rather than the worker, and return 0
     * or false before the session exists.
     */
    public int getZoom() {
        return mChannelSession != null? mChannelSession.getZoom(): 0;
    }

    public int getMaxZoom() {
        return mChannelSession != null? mChannelSession.getMaxZoom(): 0;
    }

    public boolean isZoomSupported() {
        return mChannelSession != null? mChannelSession.isZoomSupported(): false;
    }

    public void setZoom(int zoom) {
        if(mChannelSession != null) {
            mChannelSession.setZoom(zoom);
        }
    }

    /**
     * These return -1 while the session is missing, as getStreamID does below.
     */
    public int getActuallyBitrate() {
        return mChannelSession != null ? mChannelSession.getActuallyBitrate() : -1;
    }

    public int getActuallyFps() {
        return mChannelSession != null ? mChannelSession.getActuallyFps() : -1;
    }

    public long getStreamID(final int direction, final long presenterUid, final int appid,
                            final Map<String, String> extraInfo) {
        return mChannelSession != null ? mChannelSession.getStreamID(direction, presenterUid, appid, extraInfo) : -1;
    }

    /**
     * Needs both the context from init and the session; without either it reports false, the same
     * answer as for a missing permission.
     */
    public boolean detectMicPermission() {
        if (mAppContext == null) {
            YCLog.info(TAG, "detect mic permission failed, because appcontext is null.");
            return false;
        }
        return mChannelSession != null?mChannelSession.detectMicPermission(mAppContext):false;
    }

    public boolean ConnectMic() {
        return mChannelSession != null?mChannelSession.ConnectMic(0):false;
    }

    public boolean DisConnectMic() {
        return mChannelSession != null?mChannelSession.DisConnectMic():false;
    }

    // 播放模式开关
    public void SetPlayBackModeOn(boolean mode) {
        // These audio setters forward straight to the session on the caller's thread and are
        // skipped without any log before the session exists.
        if(mChannelSession != null) {
            mChannelSession.SetPlayBackModeOn(mode);
        }
    }

    // 混响开关
    public void EnableReverb(boolean enble) {
        if(mChannelSession != null) {
            mChannelSession.EnableReverb(enble);
        }
    }

    // 变声开关
    public void EnableVoiceChanger(boolean enble) {
        if(mChannelSession != null) {
            mChannelSession.EnableVoiceChanger(enble);
        }
    }

    // 虚拟麦克风音量调节
    public void SetVirtualMicVolume(int volume) {
        if(mChannelSession != null) {
            mChannelSession.SetVirtualMicVolume(volume);
        }
    }

    // 混响模式调节
    public void SetReverbMode(int mode) {
        if(mChannelSession != null) {
            mChannelSession.SetReverbMode(mode);
        }
    }

    // aec开关
    public void SetAec(boolean on) {
        if(mChannelSession != null) {
            mChannelSession.SetAec(on);
        }
    }

    public void SetDenoise(boolean on) {
        if(mChannelSession != null) {
            mChannelSession.SetDenoise(on);
        }
    }

    public void SetVoiceChangeSemitone(int semitone) {
        if(mChannelSession != null) {
            mChannelSession.SetVoiceChangeSemitone(semitone);
        }
    }


    // 保存音频数据到文件
    public boolean StartAudioSaver(String filePath) {
        // Returns false when there is no session, the same as a failed start.
        return mChannelSession != null?mChannelSession.StartAudioSaver(filePath):false;
    }

    public boolean StopAudioSaver() {
        return mChannelSession != null?mChannelSession.StopAudioSaver():false;
    }

    /**
     * Also reachable through requestMethod ids 113 and 114, which run them on the worker or on the
     * caller's thread depending on the request.
     */
    public boolean StartPlaybackAudioRecord() {
        return mChannelSession != null?mChannelSession.StartPlaybackAudioRecord():false;
    }

    public boolean StopPlaybackAudioRecord() {
        return mChannelSession != null?mChannelSession.StopPlaybackAudioRecord():false;
    }

    public void setBitrate(int bitrate) {
        if (mChannelSession != null) {
            mChannelSession.setBitrate(bitrate);
        }
    }

    public void setGPUImageFilter(GPUImageFilter filter) {
        // The filter object is handed to the session as given; nothing happens before the session
        // exists.
        if (mChannelSession != null) {
            mChannelSession.setGPUImageFilter(filter);
        }
    }

    public void switchGpuRender(boolean switchOn) {
        if (mChannelSession != null) {
            mChannelSession.switchGpuRender(switchOn);
        }
    }


    /**
     * Hands t to the other party and returns theirs. An interrupt while waiting becomes an
     * unchecked RuntimeException, so it escapes onPauseCamera on the caller side or the posted
     * Runnable on the worker side.
     */
    private static <T> T exchange(Exchanger<T> exchanger, T t) {
        try {
            return exchanger.exchange(t);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean onPauseCamera() {
        // A fresh exchanger per call, so two concurrent callers cannot pair up with each other's
        // results.
        final Exchanger<Boolean> result = new Exchanger<>();
        // Read once into a local so a concurrent unInit that clears the field cannot change the
        // handler between the null check and the post.
        final Handler handler = mThreadHandler;
        if (handler == null) {
            YCLog.error(TAG, " err, thread handler is null! sdk init failed");
            return false;
        }
        // Handler.post returns false when the looper is quitting or has quit, for example after
        // unInit.
        boolean posted = handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; without a channel session the result is false.
                boolean res = mChannelSession != null && mChannelSession.stopCamera();
                exchange(result, res);

            }
        });
        if (!posted) {
            return false;
        }
        // Blocks the caller until the worker thread runs stopCamera and hands its result over
        // through the exchanger. Calling this on the worker thread itself would deadlock, because
        // the posted task could never run while this call waits. If the handler is null or the
        // task cannot be posted, false is returned at once. The false passed here is only the
        // caller's half of the swap; the value returned is always the worker's result.
        return exchange(result, false);
    }

    /**
     * Returns false only for id 201 below API level 18 or, on the synchronous path, a missing
     * session; every other call returns true whatever the dispatched operation reported. Each case
     * casts the request to the class its id expects, so an id paired with the wrong class throws
     * ClassCastException, on the worker thread for asynchronous requests.
     */
    public boolean requestMethod(final YCMediaRequest.YCMethodRequest methodRequest) {

        YCLog.info(this, "[call] method: " + methodRequest.getTag());

        // Id 201 starts the camera; it is refused before either path runs when the platform API
        // level is below 18.
        if (methodRequest.getMethodId() == 201) {
            if (Build.VERSION.SDK_INT < 18) {
                YCLog.error(this, "current sdk version is too low:"+Build.VERSION.SDK_INT);
                return false;
            }
        }

        // Asynchronous requests are queued and the call returns at once; the session is looked up
        // only when the task runs, so a request made right after init can still succeed once the
        // queued start-up has created the session.
        if (methodRequest.isAsync()) {

            submitTask(new Runnable() {
                @Override
                public void run() {
                    if (mChannelSession == null) {
                        YCLog.error(this, "requestMethod, channel session not prepare");
                        return;
                    }

                    long startTs = 0;
                    if (isMatchPerformance) {
                        startTs = System.currentTimeMillis();
                        YCLog.debug(this, "async method call begin, id:" + methodRequest.getMethodId() + ", tag: " + methodRequest.getTag());
                    }

                    Log.i("hysdk.out", "[call] method:" + methodRequest.getMethodId());

                    boolean result = false;
                    // The id is narrowed to int before matching, so only its low 32 bits count: an
                    // id of 4294967297 would match case 1.
                    switch ((int) methodRequest.getMethodId()) {

                        case 1:
                            // Login stores the uid first, then logs in with the IMSI from the
                            // media interface, or 0 without one.
                            YCMediaRequest.YCLogin login = (YCMediaRequest.YCLogin) methodRequest;
                            mUid = login.getUid();
                            result = YCMedia.this.login(login);
                            joinUnicast();
                            break;

                        case 2:
                            // Logout closes the microphone before logging out; the result is that
                            // of the logout alone.
                            result = logout();
                            YCMedia.this.leaveUnicast();
                            break;

                        case 4:
                            YCMediaRequest.YCSetConfigs setConfigs = (YCMediaRequest.YCSetConfigs) methodRequest;
                            result = mChannelSession.setConfigs(setConfigs.getAppId(), setConfigs.getConfigs());
                            break;

                        case 5:
                            YCMediaRequest.YCUpdateToken updateToken = (YCMediaRequest.YCUpdateToken) methodRequest;
                            result = mChannelSession.updateToken(updateToken.getToken());
                            break;

                        case 6:
                            // The background switch leaves result false, since onAppBackground
                            // returns nothing.
                            YCMediaRequest.YCAppBackgroud appBackgroud = (YCMediaRequest.YCAppBackgroud) methodRequest;
                            onAppBackground(appBackgroud.getToBackground());
                            break;

                        // 请求音频
                        case 101:
                            result = openMic();
                            break;
                        // 关闭音频
                        case 102:
                            result = closeMic();
                            break;
                        // 静音
                        case 103:
                            // Mute is inverted for the session: a mute request with enable true
                            // turns channel voice off.
                            YCMediaRequest.YCMuteAudio muteAudio = (YCMediaRequest.YCMuteAudio) methodRequest;
                            result = mChannelSession.switchChannelVoice(!muteAudio.getEnable());
                            break;
                        case 106:
                            // Per-user mute has no reported outcome, so result is set to true; ids
                            // 212, 213 and 220 do the same.
                            YCMediaRequest.YCMuteAudioByUid muteAudioByUid = (YCMediaRequest.YCMuteAudioByUid) methodRequest;
                            mChannelSession.switchVoiceByUid(muteAudioByUid.getUid(), muteAudioByUid.getEnable());
                            result = true;
                            break;
                        case 107:
                            YCMediaRequest.YCAudioDiagnose audioDiagnose = (YCMediaRequest.YCAudioDiagnose) methodRequest;
                            result = mChannelSession.diagnoseAudioIssue(audioDiagnose.getDiagnose());
                            break;
                        case 108:
                            YCMediaRequest.YCStartEncodedAudioLive startEncodedAudioLive = (YCMediaRequest.YCStartEncodedAudioLive) methodRequest;
                            result = YCMedia.this.startEncodedAudioLive(startEncodedAudioLive.getChannels(), startEncodedAudioLive.getSampleRate());
                            break;
                        case 109:
                            result = YCMedia.this.stopEncodedAudioLive();
                            break;
                        case 110:
                            // The helpers for ids 108 to 112 repeat the session check and unpack
                            // each request's fields in the order the session call takes them.
                            YCMediaRequest.YCPushEncodedAudioData pushEncodedAudioData = (YCMediaRequest.YCPushEncodedAudioData) methodRequest;
                            result = pushEncodedAudioData(pushEncodedAudioData);
                            break;
                        case 111:
                            YCMediaRequest.YCPushPcmAudioData pushPcmAudioData = (YCMediaRequest.YCPushPcmAudioData) methodRequest;
                            result = pushPcmAudioData(pushPcmAudioData);
                            break;
                        case 112:
                            YCMediaRequest.YCPushOuterAudioData pushOuterAudioData = (YCMediaRequest.YCPushOuterAudioData) methodRequest;
                            result = PushOuterAudioData(pushOuterAudioData);
                            break;
                        case 113:
                            result = mChannelSession.StartPlaybackAudioRecord();
                            break;
                        case 114:
                            result = mChannelSession.StopPlaybackAudioRecord();
                            break;
                        case 201:
                            // The same camera start and stop are also handled on the synchronous
                            // path; here they run on the worker.
                            YCMediaRequest.YCStartCamera camera = (YCMediaRequest.YCStartCamera) methodRequest;
                            result = mChannelSession.startCamera(mAppContext, camera.getCameraType());
                            break;
                        case 202:
                            result = mChannelSession.stopCamera();
                            break;
                        case 203:
                            YCMediaRequest.YCSwitchCamera switchCamera = (YCMediaRequest.YCSwitchCamera) methodRequest;
                            result = mChannelSession.switchCamera(switchCamera.getCameraType());
                            break;
                        case 204:
                            result = mChannelSession.startPublishVideo();
                            break;
                        case 205:
                            result = mChannelSession.stopPublishVideo();
                            break;

                        case 206:
                            YCMediaRequest.YCStartSubscribeVideo subscribeVideoInfo = (YCMediaRequest.YCStartSubscribeVideo) methodRequest;
                            YCLog.info(TAG, "streamNotify subscribe userGroup:%d, streamId:%d",subscribeVideoInfo.getUserGroupId(),subscribeVideoInfo.getStreamId() );
                            result = mChannelSession.startSubcribeVideo(subscribeVideoInfo.getUserGroupId(), subscribeVideoInfo.getStreamId());
                            break;
                        case 207:
                            YCMediaRequest.YCStopSubscribeVideo unsubscribeVideoInfo = (YCMediaRequest.YCStopSubscribeVideo) methodRequest;
                            result = mChannelSession.stopSubcribeVideo(unsubscribeVideoInfo.getUserGroupId(), unsubscribeVideoInfo.getStreamId());
                            break;
                        case 210:
                            YCMediaRequest.YCStartServerRecord startServerRecordInfo = (YCMediaRequest.YCStartServerRecord) methodRequest;
                            result = mChannelSession.startServerRecord(startServerRecordInfo.getMode(), startServerRecordInfo.getBusinessId(), startServerRecordInfo.getRecordUidSet());
                            break;
                        case 211:
                            result = mChannelSession.stopServerRecord();
                            break;
                        case 212:
                            YCMediaRequest.YCChangeVideoCodeRate changeVideoCodeRate = (YCMediaRequest.YCChangeVideoCodeRate) methodRequest;
                            mChannelSession.changeCodeRate(changeVideoCodeRate.getCodeRate());
                            result = true;
                            break;
                        case 213:
                            YCMediaRequest.YCChangeTorchMode changeTroch = (YCMediaRequest.YCChangeTorchMode)(methodRequest);
                            // Torch on maps to mode 1 and off to mode 0.
                            if (changeTroch.getTorchMode()) {
                                mChannelSession.setCameraTorchMode(1);
                                result = true;
                            } else {
                                mChannelSession.setCameraTorchMode(0);
                                result = true;
                            }
                            break;
                        case 220:
                            YCMediaRequest.YCSetExtraMetaData setExtraMetaData = (YCMediaRequest.YCSetExtraMetaData) methodRequest;
                            mChannelSession.setExtraMetaData(setExtraMetaData.getMetaDatas());
                            result = true;
                            break;

                        case 221:
                            YCMediaRequest.YCStartEncodedVideoLive startEncodedVideoLive = (YCMediaRequest.YCStartEncodedVideoLive) methodRequest;
                            result = startEncodedVideoLive(startEncodedVideoLive);
                            break;

                        case 222:
                            YCMediaRequest.YCStopEncodedVideoLive stopEncodedVideoLive = (YCMediaRequest.YCStopEncodedVideoLive) methodRequest;
                            result = stopEncodedVideoLive(stopEncodedVideoLive.getAppid());
                            break;

                        case 223:
                            YCMediaRequest.YCPushEncodedVideoData pushEncodedVideoData = (YCMediaRequest.YCPushEncodedVideoData) methodRequest;
                            result = pushEncodedVideoData(pushEncodedVideoData);
                            break;

                        case 224:
                            YCMediaRequest.YCSetVideoWaterMark setVideoWaterMark = (YCMediaRequest.YCSetVideoWaterMark) methodRequest;
                            result = mChannelSession.setVideoWaterMark(setVideoWaterMark.getData(), setVideoWaterMark.getWidth(), setVideoWaterMark.getHeight());
                            break;

                        case 225:
                            YCMediaRequest.YCSetVideoWaterMarkWithOrigin setVideoWaterMarkWithOrigin = (YCMediaRequest.YCSetVideoWaterMarkWithOrigin) methodRequest;
                            result = mChannelSession.setVideoWaterMarkWithOrigin(setVideoWaterMarkWithOrigin.getData(), setVideoWaterMarkWithOrigin.getWidth(),
                                    setVideoWaterMarkWithOrigin.getHeight(), setVideoWaterMarkWithOrigin.getOffsetX(), setVideoWaterMarkWithOrigin.getOffsetY(), setVideoWaterMarkWithOrigin.getOrigin());
                            break;

                        case 227:
                            YCMediaRequest.YCExtraAnchorBroadcastData extraData = (YCMediaRequest.YCExtraAnchorBroadcastData) methodRequest;
                            result = mChannelSession.setExtraAnchorBroadcastData(extraData.getIntDatas(), extraData.getStringData());
                            break;
                        case 228:
                            // The flv parameter request class is also the payload for ids 240, 241
                            // and 242, each of which reads a different subset of its fields.
                            YCMediaRequest.YCSetFlvParam param = (YCMediaRequest.YCSetFlvParam)methodRequest;
                            result = mChannelSession.setFlvParam(param.getAppId(), param.getUid(), param.getPublishId(), param.getFlvId(),
                                    param.getUrl(), param.getCoderate(), param.getProxyType(), param.getFlvIpList(), param.isbHasFastAccess(), param.getP2pMap());
                            break;

                        case 229:
                            YCMediaRequest.YCLeaveStream leaveStream = (YCMediaRequest.YCLeaveStream)methodRequest;
                            result = mChannelSession.leaveVideoStream(leaveStream.getUserGroupId(), leaveStream.getStreamId());
                            break;

                        case 230:
                            YCMediaRequest.YCSetHardDecoderStatus status = (YCMediaRequest.YCSetHardDecoderStatus) methodRequest;
                            result = mChannelSession.setHardDecoderStatus(status.getStatus(), status.getSpeakerId(), status.getGroupid(), status.getStreamid());
                            break;
                        case 231:
                            YCMediaRequest.YCSetVoiceVolume voiceVolume = (YCMediaRequest.YCSetVoiceVolume) methodRequest;
                            result = mChannelSession.setVoiceVolume(voiceVolume.getUid(), voiceVolume.getVolume());
                            break;
                        case 10:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_LIST");
                            YCMediaRequest.YCSetVPList vp = (YCMediaRequest.YCSetVPList) methodRequest;
                            result = mChannelSession.setVPListInfo(vp.getSID(), vp.getLoginType(), vp.getVPList());
                            break;
                        case 11:
                            YCMediaRequest.YCAPStates state = (YCMediaRequest.YCAPStates)methodRequest;
                            result = mChannelSession.setAPState(state.getAP(), state.getState());
                            break;
                        case 12:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_VP_STATISTICS");
                            YCMediaRequest.YCVpStatistics vp_s = (YCMediaRequest.YCVpStatistics)methodRequest;
                            result = mChannelSession.setVPStatistics(vp_s.getData());
                            break;                            

                        case 13:
                            YCMediaRequest.YCSetP2PConfigs p2pConfigs = (YCMediaRequest.YCSetP2PConfigs)methodRequest;
                            result = mChannelSession.setP2PConfigs(p2pConfigs.getAppId(), p2pConfigs.getConfigs());
                            break;

                        case 14:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.LEAVE_ANCHOR_ROLE");
                            YCMediaRequest.YCLeaveAnchorRole leaveAnchorRole = (YCMediaRequest.YCLeaveAnchorRole)methodRequest;
                            result = mChannelSession.leaveAnchorRole(leaveAnchorRole.getAppid());
                            break;

                        case 240:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.START_FLAC_STREAM");
                            YCMediaRequest.YCSetFlvParam param2 = (YCMediaRequest.YCSetFlvParam)methodRequest;
                            result = mChannelSession.startFlacStream(param2.getAppId(), param2.getUid(), param2.getPublishId(), param2.getFlacUrl(), param2.getFlvIpList());
                            break;
                        case 241:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.STOP_FLAC_STREAM");
                            YCMediaRequest.YCSetFlvParam param3 = (YCMediaRequest.YCSetFlvParam)methodRequest;
                            result = mChannelSession.stopFlacStream(param3.getAppId(), param3.getUid(), param3.getPublishId());
                            break;
                        case 242:
                            YCMediaRequest.YCSetFlvParam param4 = (YCMediaRequest.YCSetFlvParam)methodRequest;
                            result = mChannelSession.setFlacVideoParam(param4.getAppId(), param4.getUid(), param4.getPublishId(),
                                    param4.getFlvId(), param4.getUrl(), param4.getFlacUrl(),
                                    param4.getCoderate(), param4.getProxyType(), param4.getFlvIpList(),
                                    param4.isbHasFastAccess(), param4.getP2pMap());
                            break;

                        case 243:
                            YCMediaRequest.YCStartStream startStream = (YCMediaRequest.YCStartStream) methodRequest;
                            result = mChannelSession.startStream(startStream.getStreamType(), startStream.getPresenterUid(), startStream.getSid(), startStream.getFlvId(),
                                                                 startStream.getUrl(), startStream.getCoderate(), startStream.getFlvIpList(), startStream.getP2pMap(), startStream.getStreamId());
                            break;
                        case 244:
                            YCMediaRequest.YCStopStream stopStream = (YCMediaRequest.YCStopStream) methodRequest;
                            result = mChannelSession.stopStream(stopStream.getStreamId());
                            break;

                        case 245:
                            YCMediaRequest.YCSetUserInfo setUserInfo = (YCMediaRequest.YCSetUserInfo) methodRequest;
                            // The IMSI comes from the media interface, or 0 when it is missing, as
                            // in login.
                            long imsi = mMediaInterface != null ? mMediaInterface.getImsi() : 0;
                            result = mChannelSession.setUserInfo(setUserInfo.getAppid(), setUserInfo.getUserUid(), setUserInfo.getWanIp(), setUserInfo.getWanIsp(), setUserInfo.getAreaType(), imsi, setUserInfo.getToken());
                            break;

                        case 246:
                            YCMediaRequest.YCTieAVStream tieAVStream = (YCMediaRequest.YCTieAVStream) methodRequest;
                            result = mChannelSession.tieAVStream(tieAVStream.getVideoStreamId(), tieAVStream.getAudioStreamId());
                            break;
                        case 15:
                            Log.i("hysdk.out", "========= YCMediaRequest.YCMethodRequest.SET_STREAMNAME");
                            YCMediaRequest.YCSetStreamName name = (YCMediaRequest.YCSetStreamName)methodRequest;
                            result = mChannelSession.setStreamName(name.getData());
                            break;
                        case 16:
                            YCMediaRequest.YCSetOnUiBegin onUiBegin = (YCMediaRequest.YCSetOnUiBegin) methodRequest;
                            result = mChannelSession.setOnUiBegin(onUiBegin.getBegin());
                            break;
                        case 301:
                            YCMediaRequest.YCSendChatText text = (YCMediaRequest.YCSendChatText) methodRequest;
                            result = mChannelSession.sendChatText(text.getText(), text.getColor(), text.getHeight());
                            break;
                        default:
                            // Unknown ids are logged and leave result false, yet the request still
                            // counts as accepted by the true returned below.
                            YCLog.warn(this, "can't find method proccess %d", methodRequest.getMethodId());
                            break;
                    }

                    // Timing is logged only while isMatchPerformance is true; otherwise the
                    // per-method result is not reported anywhere.
                    if (isMatchPerformance) {
                        long endTs = System.currentTimeMillis();
                        YCLog.debug(this, "method call end, id:" + methodRequest.getMethodId() + ", tag: " + methodRequest.getTag() + ", result: " + result + ", spend time:" + (endTs - startTs));
                    }
                }
            });

        } else {
            // The synchronous path runs on the caller's thread and fails at once when there is no
            // session.
            if (mChannelSession == null) {
                YCLog.error(this, "requestMethod, channel session not prepare");
                return false;
            }

            boolean result = false;
            long startTs = 0;
            if (isMatchPerformance) {
                startTs = System.currentTimeMillis();
                YCLog.debug(this, "method call begin, id:" + methodRequest.getMethodId() + ", tag: " + methodRequest.getTag());
            }

            // Only these ids are handled synchronously; any other id, including asynchronous-only
            // ones such as login, only logs a warning here.
            switch ((int)methodRequest.getMethodId()) {
                case 113:
                    result = mChannelSession.StartPlaybackAudioRecord();
                    break;
                case 114:
                    result = mChannelSession.StopPlaybackAudioRecord();
                    break;
                case 201:
                    YCMediaRequest.YCStartCamera camera = (YCMediaRequest.YCStartCamera) methodRequest;
                    result = mChannelSession.startCamera(mAppContext, camera.getCameraType());
                    break;
                case 202:
                    result = mChannelSession.stopCamera();
                    break;

                case 208:
                    // View add and remove for ids 208, 209, 214 and 215 exist only on this
                    // synchronous path.
                    YCMediaRequest.YCAddVideoView addVideoView = (YCMediaRequest.YCAddVideoView) methodRequest;
                    result =  mChannelSession.addVideoView(addVideoView.getView());
                    break;
                case 209:
                    YCMediaRequest.YCRemoveVideoView removeVideoView = (YCMediaRequest.YCRemoveVideoView ) methodRequest;
                    result =  mChannelSession.removeVideoView(removeVideoView.getView());
                    break;
                case 214:
                    YCMediaRequest.YCAddSpVideoView addSpVideoView = (YCMediaRequest.YCAddSpVideoView) methodRequest;
                    result = mChannelSession.addSpVideoView(addSpVideoView.getView());
                    break;
                case 215:
                    YCMediaRequest.YCRemoveSpVideoView removeSpVideoView = (YCMediaRequest.YCRemoveSpVideoView) methodRequest;
                    result = mChannelSession.removeSpVideoView(removeSpVideoView.getView());
                    break;

                // Ids 218 and 219 are accepted and do nothing; result stays false.
                case 218:
                case 219:
                    break;
                case 226:
                    YCMediaRequest.YCStartCameraCustom startCameraCustom = (YCMediaRequest.YCStartCameraCustom) methodRequest;
                    result = mChannelSession.startCameraCustom(mAppContext, startCameraCustom.getVideoWidth(), startCameraCustom.getVideoHeight(),
                            startCameraCustom.getFrameRate(), startCameraCustom.getBitrate(), startCameraCustom.getEncodePreset(), startCameraCustom.getCameraType(),startCameraCustom.getEncodeRotation());
                    break;
                default:
                    YCLog.warn(this, "can't find method proccess %d", methodRequest.getMethodId());
            }

            if (isMatchPerformance) {
                long endTs = System.currentTimeMillis();
                YCLog.debug(this, "method call end, id:" + methodRequest.getMethodId() + ", tag: " + methodRequest.getTag() + ", result: " + result + ", spend time:" + (endTs - startTs));
            }
        }

        // Reached by both paths; for asynchronous requests the queued work may not have run yet.
        return true;
    }

    /**
     * Polls the Wi-Fi RSSI on the worker. A reading is pushed only when it differs from the last
     * pushed one and a session exists, so a change seen while the session is missing is pushed on
     * a later poll; readings -55, -55, -60 push -55 and then -60. If getWifiInfo returns null the
     * task returns before rescheduling and polling stops for good.
     */
    private Runnable mUpdateWifiInfoTask = new Runnable() {
        @Override
        public void run() {
            WifiInfo wifiInfo = getWifiInfo();
            if (wifiInfo == null) {
                return;
            }


            int rssi = wifiInfo.getRssi();
            if ((mLastRssi != rssi) && mChannelSession != null){
                mChannelSession.updateWifiInfo(rssi);
                mLastRssi = rssi;
                mLastRssi = rssi;
            } else {
                if (null == mChannelSession) {
                    YCLog.info(this, "[call] mUpdateWifiInfoTask mChannelSession is null");
                } else {
                    YCLog.info(this, "[call] mUpdateWifiInfoTask lastrssi = rssi(%d)", rssi);
                }
            }

            // Reschedules with the interval current at this moment: 5000 ms in the foreground, or
            // 20000 ms after updateByAppGround(true).
            YCMedia.this.submitDelayTask(this, mUpdateWifiInterval);
        }
    };

    /**
     * Returns null without a context or Wi-Fi service and on any exception, which is logged; a
     * null result ends the poll task.
     */
    public WifiInfo getWifiInfo() {
        try {
            Context appContext = getAppContext();
            if (appContext == null) {
                return null;
            }
            WifiManager wifiManager = (WifiManager)(appContext.getSystemService(Context.WIFI_SERVICE));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo;
        } catch (Exception ex) {
            YCLog.info(this, "[call] getWifiInfo exception %s", ex.getMessage());
        }
        return null;
    }


    /**
     * Only changes the period; the poll already queued keeps its delay, and the new value applies
     * from the next reschedule.
     */
    public void updateByAppGround(boolean bInBackgroud) {
        if (bInBackgroud) {
            mUpdateWifiInterval = mBackgroudUpdateWifiInterval;
        } else {
            mUpdateWifiInterval = mForegroudUpdateWifiInterval;
        }
    }

    public static long getTickCount() {
        return ChannelSession.getTickCountLong();
    }

    /**
     * Only data type 100 is forwarded; any other type, and any type while the session is missing,
     * gives 0.
     */
    public int getRunningData(final int dataType) {
        if (mChannelSession != null) {
            if (dataType == 100) {
                return mChannelSession.getRunningData(dataType);
            }
        }

        return 0;
    }


    /**
     * Called on the worker when handling id 1, after requestMethod has checked that the session
     * exists.
     */
    private boolean login(YCMediaRequest.YCLogin login) {

        YCLog.info(this, "YCMedia login");

        long imsi = 0;
        if (mMediaInterface != null) {
            imsi = mMediaInterface.getImsi();
        }

        return mChannelSession.login(login.getAppid(), login.getSid(), login.getUid(), login.getWanIp(), login.getWanIsp(), login.getAreaType(), imsi, login.getToken());
    }

    private boolean logout() {
        YCLog.info(this, "YCMedia loginout");
        mChannelSession.closeMicphone();
        return mChannelSession.logout();
    }

    /**
     * Reports state 1 through message 203 when the session opened the microphone and 2 otherwise,
     * then records the user's request as open even if opening failed.
     */
    private boolean openMic() {
        boolean result = mChannelSession.openMicphone();
        // 1: 已打开, 2: 已关闭
        int state = result ? 1 : 2;
        YCMessage.MicStateInfo micStateInfo = new YCMessage.MicStateInfo(state);
        sendMessage(203, micStateInfo);
        mIsUserOpenmic  = true;
        return result;
    }

    private boolean closeMic() {
        boolean result = mChannelSession.closeMicphone();
        // A successful close reports 2 and a failed one reports 1, meaning still open; the method
        // returns true either way.
        int state = result ? 2 : 1;
        YCMessage.MicStateInfo micStateInfo = new YCMessage.MicStateInfo(state);
        sendMessage(203, micStateInfo);
        mIsUserOpenmic = false;
        return true;
    }

    public void queryMicState() {
        // Checks for the session before queueing, then reads the microphone state on the worker
        // and reports it as message 203 with 1 for open and 2 for closed.
        if (mChannelSession == null) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                boolean isOpenedMic = mChannelSession.isMicphoneOpened();
                int state = isOpenedMic ? 1 : 2;
                YCMessage.MicStateInfo micStateInfo = new YCMessage.MicStateInfo(state);
                sendMessage(203, micStateInfo);
            }
        });
    }


    @Deprecated
    public void setAudioMode(boolean isNormal) {
        // Sets the system audio mode on the caller's thread, normal or in-call; mAppContext is
        // read without a check, so this needs init to have run.
        AudioManager audioManager = (AudioManager) mAppContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (isNormal) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            YCLog.info(this, "setAudioMode %b", isNormal);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            YCLog.info(this, "setAudioMode %b", isNormal);
        }
    }

    public void setChannelSessionCallback(final IChannelSessionCallback channelSessionCallback) {
        // Replaces the callback attached at start-up; called before the session exists it does
        // nothing, and the default callback from init stays in place once the session is created.
        if (mChannelSession == null) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.setChannelSessionCallback(channelSessionCallback);
            }
        });
    }

    public void setCameraStatusListener(final YCCameraStatusListener cameraStatusListener) {
        // Like setChannelSessionCallback: ignored until the session exists, then applied on the
        // worker; the render buffer methods follow the same pattern.
        if (mChannelSession == null) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.setCameraStatusListener(cameraStatusListener);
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

    private boolean startEncodedVideoLive(YCMediaRequest.YCStartEncodedVideoLive startEncodedVideoLive) {
        // Called on the worker for id 221; app id, encoder type, size, frame rate and bitrate all
        // come from the request.
        YCLog.info(this, "YCMedia start encoded video live.");
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.encodedVideoLiveStart(startEncodedVideoLive.getAppid(),
                startEncodedVideoLive.getEncodeType(), 2,
                startEncodedVideoLive.getVideoWidth(), startEncodedVideoLive.getVideoHeight(),
                startEncodedVideoLive.getFrameRate(), startEncodedVideoLive.getBitrate());
    }

    private boolean stopEncodedVideoLive(int appid) {
        YCLog.info(this, "YCMedia stop encoded video live.");
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.encodedVideoLiveStop(appid);
    }

    private boolean pushEncodedVideoData(YCMediaRequest.YCPushEncodedVideoData pushEncodedVideoData) {
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.pushEncodedVideoData(pushEncodedVideoData.getVideoData(),
                pushEncodedVideoData.getDataLen(), pushEncodedVideoData.getPts(),
                pushEncodedVideoData.getDts(), pushEncodedVideoData.getFrameType(),
                pushEncodedVideoData.getEncodeType());
    }

    private boolean startEncodedAudioLive(int channels, int sampleRate) {
        YCLog.info(this, "YCMedia start encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }

        return mChannelSession.encodedAudioLiveStart(channels, sampleRate);
    }

    private boolean stopEncodedAudioLive() {
        YCLog.info(this, "YCMedia stop encoded audio live.");
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.encodedAudioLiveStop();
    }

    private boolean pushEncodedAudioData(YCMediaRequest.YCPushEncodedAudioData pushEncodedAudioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushEncodedAudioData(pushEncodedAudioData.getAudioData(),
                pushEncodedAudioData.getDataLen(), pushEncodedAudioData.getRawCodecId(),
                pushEncodedAudioData.getTimeStamp());
    }

    private boolean pushPcmAudioData(YCMediaRequest.YCPushPcmAudioData pushPcmAudioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.pushPcmAudioData(pushPcmAudioData.getAudioData(),
                pushPcmAudioData.getDataLen(), pushPcmAudioData.getPathNum(),
                pushPcmAudioData.getTimeStamp(), pushPcmAudioData.getDenoiseEnable());
    }

    private boolean PushOuterAudioData(YCMediaRequest.YCPushOuterAudioData pushOuterAudioData) {
        if (mChannelSession == null) {
            return false;
        }
        return mChannelSession.PushOuterAudioData(pushOuterAudioData.getAudioData(),pushOuterAudioData.getLength(), pushOuterAudioData.getSampleRate(), pushOuterAudioData.getChannel(), pushOuterAudioData.getEnable());
    }

    public void removeRenderFrameBuffer(final RenderFrameBuffer buf) {
        if (mChannelSession == null) {
            return;
        }

        submitTask(new Runnable() {
            @Override
            public void run() {
                mChannelSession.removeRenderFrameBuffer(buf);
            }
        });
    }

    /**
     * Recorder from the most recent startRecorderAudio call; each start creates a new one and
     * stopRecorderAudio acts on that one only.
     */
    private FileRecorder mRecorder = null;
    public void startRecorderAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }

        YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);

        // Runs on the caller's thread and goes through neither the worker nor the session.
        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, null);
        YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    public void startRecorderAudio(String fileName, FileRecorder.IRecordLocalFileListener localFileListener) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startRecorderAudio error because fileName is null ");
            return;
        }

        YCLog.info(this, "[Audio record and play] startRecorderAudio fileName: " + fileName);

        mRecorder = new FileRecorder();
        mRecorder.startRecordToFile(0, fileName, localFileListener);
        YCLog.info(this, "[Audio record and play] startRecorderAudio ok");
    }

    public void stopRecorderAudio(String fileName) {
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because fileName is null ");
            return;
        }

        // Needs both a file name and a recorder from an earlier start; the name given here is
        // passed to the recorder as is.
        if (mRecorder == null) {
            YCLog.info(this, "[Audio record and play] stopRecorderAudio error because mRecorder is null ");
            return;
        }

        YCLog.info(this, "[Audio record and play] stopRecorderAudio fileName: " + fileName);
        mRecorder.stopRecordToFile(fileName);
        YCLog.info(this, "[Audio record and play] stopRecorderAudio ok");
    }

    /**
     * Player from the most recent startPlayAudio; stopPlayAudio keeps the reference afterwards, so
     * a second stop calls stopPlayback again.
     */
    private FilePlayer mPlayer = null;
    public void startPlayAudio(String fileName){
        if (fileName == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because fileName is null ");
            return;
        }

        YCLog.info(this, "[Audio record and play] startPlayAudio fileName: " + fileName);

        mPlayer = new FilePlayer(0);
        mPlayer.startPlayback(fileName);
        YCLog.info(this, "[Audio record and play] startPlayAudio ok");
    }

    public void stopPlayAudio() {

        if (mPlayer == null) {
            YCLog.info(this, "[Audio record and play] startPlayAudio error because mPlayer is null ");
            return;
        }

        YCLog.info(this, "[Audio record and play] stopPlayAudio ");
        mPlayer.stopPlayback();
        YCLog.info(this, "[Audio record and play] stopPlayAudio ok");
    }

    /*
    *  网络状态回调
    */
    private void onNetworkStateChange(final int netState) {
        // Called from the connectivity receiver on the main thread and from startMediaInterface on
        // the worker; both routes go through the queue, so the session hears the state on the
        // worker whenever it is delivered.
        if (mChannelSession == null) {
            return;
        }

        YCLog.info(this, "onNetworkStateChange, status: " + netState);
        submitTask(new Runnable() {

            @Override
            public void run() {
                mChannelSession.onNetworkStateChange(netState);
            }
        });
    }

    // 对系统播放音量的调整
    public boolean adjustSystemVol(int volume) {
        // The volume, torch, camera and loudspeaker calls below run on the caller's thread and
        // give false or 0 without a session.
        if(mChannelSession == null) {
            return false;
        }
        return mChannelSession.setSpeakerVolume(volume);
    }

    // 获取播放音量范围
    public int getSpeakerVolumeRange() {
        if(mChannelSession == null) {
            return 0;
        }
        return mChannelSession.getSpeakerVolumeRange();
    }

    // 获取当前手电筒设置状态
    public boolean getTorchMode() {
        if(mChannelSession == null) {
            return false;
        }
        return mChannelSession.getCameraTorchMode();
    }

    // 获取当前相机状态
    public boolean isCameraStarted() {
        if(mChannelSession == null) {
            return false;
        }
        return mChannelSession.isCameraStarted();
    }

    public boolean setLoudspeakerStatus(boolean enableLoudspeaker) {
        if(mChannelSession == null) {
            return false;
        }
        return mChannelSession.setLoudspeakerStatus(enableLoudspeaker);
    }

    public boolean getLoudspeakerStatus() {
        if(mChannelSession == null) {
            return false;
        }
        return mChannelSession.getLoudspeakerStatus();
    }

    // 切换新的aec引擎
    public static void setNewEngineOn(boolean useNewEngine) {
        // Static, so it can be called before init; the native method must already be linked,
        // otherwise UnsatisfiedLinkError is thrown.
        NativeSetNewAecOn(useNewEngine);
    }

    static native void NativeSetNewAecOn(boolean useNewEngine);

    public void audioEngineReset() {
        // Goes straight to native code on the caller's thread, without the worker or a session
        // check.
        NativeAudioEngineReset();
    }
    native void NativeAudioEngineReset();

    private void onLoginRes(byte[] byteAry) {

        ProtoEvent.ProtoEvtLoginRes loginRes = new ProtoEvent.ProtoEvtLoginRes();
        loginRes.unmarshal(byteAry);

        YCLog.info(this, "[applogin] loginRes:" + loginRes.res + " innerUid:" + loginRes.uid);

        int loginRes1 = loginRes.res;
    }

    private void joinUnicast() {
        YCLog.info(this, "[call] media joinUnicast");
        ProtoReq.SubSvcType joinUnicast = new ProtoReq.SubSvcType(1);
        joinUnicast.context = "for unicast";
    }

    private void leaveUnicast() {
        YCLog.info(this, "[call] media leaveUnicast");
        ProtoReq.UnSubSvcType leaveUnicast = new ProtoReq.UnSubSvcType(1);
        leaveUnicast.context = "for unicast";
    }


    // notify background
    private void onAppBackground(boolean isBackground) {
        // Handles id 6 on the worker; it needs both the media interface and the session, and a
        // missing native implementation is caught and only logged.
        YCLog.info(this, "[call] YCMedia.onAppBackground %b", isBackground);
        if (mMediaInterface != null && mChannelSession != null) {
            try {
                if (isBackground) {
                    mMediaInterface.handleAppBackgroundEvent();
                } else {
                    mMediaInterface.handleAppForegroundEvent();
                }
            } catch (UnsatisfiedLinkError ex) {
                YCLog.info(this, "[call] YCMedia.onAppBackground UnsatisfiedLinkError msg %s", ex.getMessage());
            }
        } else {
            YCLog.info(this, "[call] YCMedia.onAppBackground mMediaInterface is null");
        }
    }


    /**
     * When true, requestMethod logs begin and end times with each result; the field starts false.
     */
    private boolean isMatchPerformance = false;

    private final Object waitOnMe = new Object();

    public int getConfig(final int type) {
        if (mChannelSession != null) {
            // Returns -1 when the session is missing, which a caller cannot tell from a config
            // value of -1.
            return mChannelSession.getCommonConfig(type);
        } else {
            YCLog.info(this, "[call] YCMedia.getConfig channelSession is null");
            return -1;
        }
    }

    public void notifyEncodeSlow(float encodeRate) {
        // Event 119 carrying the encode rate; like every sendMessage event it is dropped if no
        // handler is registered.
        YCMessage.EncodeSlowInfo info = new YCMessage.EncodeSlowInfo();
        info.encodeRate = encodeRate;
        sendMessage(119, info);

    }

    public void notifyHardwareCodecConfigured(boolean h264decodeCondigure, boolean h264encodeConfigure, boolean h265decodeCondigure, boolean h265encodeConfigure) {
        // Event 120 with the H.264 and H.265 hardware encode and decode flags.
        YCMessage.HardwareCodecConfig config =  new YCMessage.HardwareCodecConfig();
        config.h264DecodeOn = h264decodeCondigure;
        config.h264EncodeOn = h264encodeConfigure;
        config.h265DecodeOn = h265decodeCondigure;
        config.h265EncodeOn = h265encodeConfigure;

        sendMessage(120, config);

    }

    public void onFirstFrameRenderNotify(long userGroupId, long streamId, long happenTime, long firstFrameToRenderInMilliSec, int eatenFrames) {

        // Event 126 for the first rendered frame of a stream; it is sent from the calling thread,
        // not through the worker.
        YCMessage.FirstFrameRenderNotify notify = new YCMessage.FirstFrameRenderNotify();
        notify.userGroupId = userGroupId;
        notify.streamId = streamId;
        notify.happenTime = happenTime;
        notify.eatenFrames = eatenFrames;
        notify.firstFrameToRenderInMilliSec = firstFrameToRenderInMilliSec;

        sendMessage(126, notify);
    }

    /**
     * Returns true when the session's channel voice is disabled, and true when there is no session.
     */
    public boolean isAudioMuted() {
        if (mChannelSession == null) {
            return true;
        }

        return !mChannelSession.isChannelVoiceEnabled();
    }

}
