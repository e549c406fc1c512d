/*
 * Loads the native media libraries and keeps one shared MediaInterface that starts and stops the
 * native media library for an Android context. initialize stores the context and hands it to the
 * native audio layer. It then starts a TaskQueue except on TV builds, finds a native library
 * directory and calls InitMediaLibrary, whose non-zero handle in mMediaInterfaceCtx marks success.
 * uninitialize reverses these steps and clears the shared fields. The private queue, executor,
 * logging, signal and address methods have no Java caller in this class; they forward to the
 * TaskQueue, YCLog or Android network services, and getChannelSession creates one ChannelSession
 * and reuses it afterwards.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSTimeSyncApi;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.HwCodecConfig;
import com.dallevex.sdk.live.utils.NetworkUtils;
import com.dallevex.sdk.live.utils.TaskQueue;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.glutils.tools.GLVersionUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * All state lives in public fields that initialize sets and uninitialize clears; getInstance hands
 * out the one shared instance.
 */
public class MediaInterface {
    /**
     * Native handle returned by InitMediaLibrary; 0 means not initialized or failed, which is what
     * initialize and isLibraryLoaded test.
     */
    public long mMediaInterfaceCtx = 0;
    public String mMedialibraryPath = null;
    /**
     * Non-null from the start of initialize; a second initialize sees it and returns true, and
     * uninitialize sets it back to null.
     */
    public Context mContext = null;

    public static final String TAG = "YCloudLive";
    /**
     * Levels that logText maps onto YCLog: trace goes to verbose, and assert shares error's
     * output.
     */
    public static final int kLogTrace = 0;
    public static final int kLogDebug = 1;
    public static final int kLogInfo = 2;
    public static final int kLogWarning = 3;
    public static final int kLogError = 4;
    public static final int kLogAssert = 5;

    public TaskQueue mTaskQueue = null;

    public ChannelSession mChannelSession = null;
    public static MediaInterface sInterfaceInstance = null;

    static {
        // Loaded in this order on first use of the class; if any load throws, class initialization
        // fails and no MediaInterface can be created.
        System.loadLibrary("hyaudioengine");
        System.loadLibrary("ffmpeg-neon");
        System.loadLibrary("native_decoder");
        System.loadLibrary("hymediatrans");
        System.loadLibrary("YCloudLive");
        sInterfaceInstance = null;
    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static MediaInterface getInstance() {
        if (sInterfaceInstance == null) {
            sInterfaceInstance = new MediaInterface();
        }
        return sInterfaceInstance;
    }

    private native long InitMediaLibrary(int sdk_ver, byte[] lib_path, byte[] cfg);

    private native int DeinitMediaLibrary();

    private native int HandleAppBecomeForeground();

    private native int HandleAppGotoBackground();

    private native boolean NativeSetAndroidAudioDeviceObjects(Context context);

    /**
     * Tries ApplicationInfo.nativeLibraryDir first, then the lib folder beside the files
     * directory, and returns null if neither exists. A found path always ends with the separator,
     * so /data/app/x/lib/arm becomes /data/app/x/lib/arm/.
     */
    private String GetLibraryPath() {
        YCLog.debug(this, "PLATFORM_VERSION = %d", Build.VERSION.SDK_INT);

        String platformlibdir = getNativeLibDir();
        if (!isValidLibDir(platformlibdir)) {
            platformlibdir = getGlobalLibDir();
            if (!isValidLibDir(platformlibdir)) {
                platformlibdir = null;
                YCLog.error(this, "Failed to find lib dir.");
            }
        }

        if (platformlibdir != null) {
            if (!platformlibdir.endsWith(File.separator)) {
                platformlibdir = platformlibdir + File.separator;
            }
        }

        return platformlibdir;
    }

    /**
     * Calls InitMediaLibrary at most twice. A throw on the first try is logged and retried with
     * the same arguments, and a throw on the second sets mMediaInterfaceCtx to 0. A normal return
     * of 0 is not retried. The path is passed as bytes in the platform default charset, or as
     * null.
     */
    public void tryInitMediaLibrary(int sdkVersion, String libPath, byte[] cfg) {
        try {
            if (libPath == null) {
                mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, null, cfg);
            } else {
                mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, libPath.getBytes(), cfg);
            }
        } catch (Throwable e) {
            try{
                YCLog.error(this, "InitMediaLibrary failed once!");
                if (libPath == null) {
                    mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, null, cfg);
                } else {
                    mMediaInterfaceCtx = InitMediaLibrary(sdkVersion, libPath.getBytes(), cfg);
                }
            } catch (Throwable e2) {
                mMediaInterfaceCtx = 0;
                YCLog.error(this, "InitMediaLibrary failed again!");
            }


        }
    }


    /**
     * True only when the shared instance exists and holds a non-zero native handle.
     */
    public static boolean isLibraryLoaded() {
        return sInterfaceInstance != null && sInterfaceInstance.mMediaInterfaceCtx != 0;
    }

    @SuppressLint("UseSparseArrays")
    public boolean initialize(Context context, byte[] cfg) {
        boolean ret = false;

        if (mContext != null) {
            YCLog.info(this, "mediainterface init mContext no null");
            return true;
        }

        // Must be assigned before GetLibraryPath, because both directory lookups read mContext.
        mContext = context;

        try {
            NativeSetAndroidAudioDeviceObjects(context);
        } catch (Error e) {
            return ret;
        }

        // TV builds get no TaskQueue, so putToQueue, putToExecutor and cancelTask only log there.
        if (!HYMedia.getInstance().isTVVersion()) {
            YCLog.debug(this, "InitTaskQueue");
            mTaskQueue = new TaskQueue();
            mTaskQueue.startQueue();
        }

        String libPath = GetLibraryPath();
        if (libPath == null) {
            YCLog.info(this, "Library path is null");
        } else {
            YCLog.info(this, "Library path: %s", libPath);
        }

        // start to init media library.
        tryInitMediaLibrary(Build.VERSION.SDK_INT, libPath, cfg);

        if (mMediaInterfaceCtx == 0) {
            YCLog.error(this, "Init media library failed.");
        }

        ret = (mMediaInterfaceCtx != 0) ? true : false;

        return ret;
    }

    /**
     * A throw from DeinitMediaLibrary or from clearing the audio objects is swallowed and leaves
     * ret at -1. The Java fields are cleared in every case, and true is returned only when
     * DeinitMediaLibrary returned exactly 0.
     */
    public boolean uninitialize() {
        int ret = -1;

        try {
            ret = DeinitMediaLibrary();
            NativeSetAndroidAudioDeviceObjects(null);
        } catch (Throwable ex) {
        }
        if (ret < 0) {
            YCLog.error(this, "Deinit media library failed.");
        }

        mMediaInterfaceCtx = 0;
        mContext = null;
        mChannelSession = null;

        // Matches initialize: the queue exists and is released only on builds that are not TV
        // builds.
        if (!HYMedia.getInstance().isTVVersion()) {
            if (mTaskQueue != null) {
                mTaskQueue.release();
                mTaskQueue = null;
            }
        }

        return (ret == 0) ? true : false;
    }

    private int getNetworkType() {
        return NetworkUtils.getMyNetworkType(mContext);
    }

    /**
     * Builds the lib folder next to the files directory, for example a files dir of
     * /data/data/pkg/files gives /data/data/pkg/lib. Returns null when there is no context or no
     * files dir.
     */
    private String getGlobalLibDir() {
        String libDir = null;
        if (mContext == null) {
            return null;
        } else {
            File filesDir = mContext.getFilesDir();
            if (filesDir == null) {
                YCLog.error(this, "in getGlobalLibDir dir for context is null");
                return libDir;
            } else {
                try {
                    File libDirFile = new File(filesDir.getParent(), "lib");
                    if (libDirFile != null) {
                        libDir = libDirFile.getAbsolutePath();
                    }
                } catch (Exception e) {
                    YCLog.error(this, "Failed to new File in getGlobalLibDir.");
                }

                return libDir;
            }
        }
    }

    /**
     * Reads nativeLibraryDir through reflection. Any exception, including the one a null mContext
     * raises, is caught and yields null.
     */
    private String getNativeLibDir() {
        String nativeLibDir = null;
        try {
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            Field field = ApplicationInfo.class.getField("nativeLibraryDir");
            nativeLibDir = (String) field.get(packageInfo.applicationInfo);
        } catch (Exception e) {
            YCLog.error(this, "Cant get field for native lib dir", e);
        }

        return nativeLibDir;
    }

    /**
     * Checks only that the path exists, so a plain file at that path also counts as valid.
     */
    private boolean isValidLibDir(String libDir) {
        boolean ret = true;
        if (libDir == null) {
            ret = false;
        } else {
            File libFile = new File(libDir);
            if (libFile == null || !libFile.exists()) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * arg and opcode are passed to TaskQueue.putToQueue in the opposite order from this method's
     * parameters.
     */
    private void putToQueue(long startTime, long interval, long delay, int arg, int opcode) {

        if (mTaskQueue != null) {
            mTaskQueue.putToQueue(startTime, interval, delay, opcode, arg);
        } else {
            YCLog.info(this, "[failed] failed to call MediaInterface.putToQueue");
        }
    }

    /**
     * Like putToQueue and cancelTask, it logs and drops the request when no TaskQueue exists.
     */
    private void putToExecutor(long uin, long interval, long delay, int appId) {
        if (mTaskQueue != null) {
            mTaskQueue.putToExecutor(uin, interval, delay, appId);
        } else {
            YCLog.info(this, "[failed] failed to call MediaInterface.putToExecutor");
        }
    }

    private void cancelTask(long taskToken) {
        if (mTaskQueue != null) {
            mTaskQueue.cancelTask(taskToken);
        } else {
            YCLog.info(this, "[failed] failed to call MediaInterface.cancelTask");
        }
    }

    public static int getSdkVersion() {
        return GetSdkVersion();
    }

    public static native int GetSdkVersion();

    public synchronized long getNsEpochTime() {
        long time = NS.get(NSTimeSyncApi.class).getEpochTime();
        YCLog.info(this, "getNsEpochTime %d", time);
        return time;
    }

    /**
     * Returns a level from 0 to 4, computed from the Wi-Fi RSSI, only when the active network is
     * Wi-Fi and networkMode is 1. In every other case, including any exception, it returns -1.
     */
    public synchronized int getSignalLevel(int networkMode) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) (mContext.getSystemService(Context.CONNECTIVITY_SERVICE));

            int rssi = -1;
            int rssiLevel = -1;
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null
                    && (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)) {

                if (networkMode == 1) {
                    // wifi
                    WifiManager wifiManager = (WifiManager) (mContext.getSystemService(Context.WIFI_SERVICE));
                    WifiInfo info = wifiManager.getConnectionInfo();
                    rssi = info.getRssi();
                    // 计算信号强度
                    rssiLevel = WifiManager.calculateSignalLevel(rssi, 5);

                    YCLog.debug(this, "getSignalLevel %d", rssiLevel);
                }

            }

            return rssiLevel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns an IPv4 address packed into an int. Mobile networks return -1 at once; otherwise,
     * when Wi-Fi gives no positive value, the first non-loopback IPv4 interface address is used
     * instead.
     */
    public synchronized int getLocalAddress(int networkMode) {
        int ret = -1;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) (mContext.getSystemService(Context.CONNECTIVITY_SERVICE));

            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI
                        && networkMode == 1) {
                    // wifi
                    WifiManager wifiManager = (WifiManager) (mContext.getSystemService(Context.WIFI_SERVICE));
                    WifiInfo info = wifiManager.getConnectionInfo();
                    ret = info.getIpAddress();
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    YCLog.error(this, "Not Support yet");
                    return -1;
                }
            }

            // fetch another way
            if (ret <= 0) {
                // Reached when Wi-Fi gave 0 or less, when there is no active network, when
                // networkMode is not 1, or when the network type is neither Wi-Fi nor mobile.
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            byte[] byteAddress = inetAddress.getAddress();
                            // The first non-loopback IPv4 address of each interface is taken, even when
                            // the packed value is not positive. Packed as Wi-Fi packs it (first byte
                            // lowest), an address with a high last byte is negative, so the search
                            // goes on to the next interface.
                            ret = packAddress(byteAddress);
                            break;
                        }
                    }
                    // The search stops only at a positive value; if none is found, the last value
                    // assigned is returned, which may be zero, negative or -1.
                    if (ret > 0) {
                        break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private int packAddress(byte[] address) {
        int ret = 0;
        for (int i = 0; i < 4; ++i) {
            ret |= (address[i] & 0xFF) << (8 * i);
        }

        return ret;
    }

    /**
     * Each line is tagged with the module number; a level outside 0 to 5 logs nothing.
     */
    private void logText(int logLevel, int module, String value) {
        switch (logLevel) {
            case MediaInterface.kLogTrace:
                YCLog.verbose(TAG, "[module:%d] V: %s", module, value);
                break;
            case MediaInterface.kLogInfo:
                YCLog.info(TAG, "[module:%d] I: %s", module, value);
                break;
            case MediaInterface.kLogDebug:
                YCLog.debug(TAG, "[module:%d] D: %s", module, value);
                break;
            case MediaInterface.kLogWarning:
                YCLog.warn(TAG, "[module:%d] W: %s", module, value);
                break;
            case MediaInterface.kLogError:
            case MediaInterface.kLogAssert:
                YCLog.error(TAG, "[module:%d] E: %s", module, value);
                break;
        }
    }

    /**
     * Passes the app lifecycle change to native code and discards the native return code.
     */
    public void handleAppForegroundEvent() {
        HandleAppBecomeForeground();
    }

    public void handleAppBackgroundEvent() {
        HandleAppGotoBackground();
    }

    /**
     * The arguments are used only when no session exists; later calls return the same session and
     * ignore new arguments until uninitialize clears it. The first call also records the GL
     * version, registers the session with HwCodecConfig and starts an asynchronous codec config
     * load with mContext.
     */
    public ChannelSession getChannelSession(Handler handle, int signalingType, HYConstant.SignalClientInfo signalClientInfo,
                                            HYConstant.MonitorReportInfo monitorReportInfo, String userId, String btoken) {
        if (mChannelSession == null) {
            mChannelSession = new ChannelSession(handle, signalingType, signalClientInfo,monitorReportInfo, userId, btoken);
            GLVersionUtils.holdGLVersion(this.mContext);
            HwCodecConfig.HoldChannelSession(mChannelSession);
            HwCodecConfig hwCodecConfig = new HwCodecConfig();
            hwCodecConfig.AsyncLoad(mContext);
        }

        return mChannelSession;
    }
}
