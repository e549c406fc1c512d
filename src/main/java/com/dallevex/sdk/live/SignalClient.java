/*
 * Connects native code to the network layer reached through `NS`. Calls from native code go out as
 * long-link requests, and pushes, link-state changes, responses and GUIDs come back through the
 * `native*` methods. `init` must succeed before listeners are registered: it loads the native
 * libraries, sets up config, registers the push and GUID listeners, and then replays a GUID that
 * `setGuid` stored before initialisation. `request` gives each enqueued `Call` an integer id in a
 * shared map so that `removeRequestTask` can later cancel it. Several public methods only log, and
 * keep their signatures for native callers.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.core.TransportRequest;

import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.Callback;
import com.dallevex.mtp.hyns.api.NSDnsApi;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.config.MmkvConfigImpl;
import com.dallevex.sdk.live.utils.DeviceUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SignalClient {

    public static final String TAG = "SignalClient";

    /**
     * Set by `loadLibraries`; `init` stops early while it is false, so the native callbacks are
     * never wired up without the libraries.
     */
    public static boolean mLoadLib = false;

    public static boolean mInit = false;

    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public static boolean mAppTest = false;

    public static String mGuid;



    /**
     * Entries stay here until `removeRequestTask` is called for their id; a completed response
     * does not remove them.
     */
    public static Map<Integer, Call> requestCallbacks = new HashMap<>();

    /**
     * Last id handed out; pre-incremented, so the first request gets 1.
     */
    public static int mRequestId = 0;

    public static final Object mRequestLock = new Object();

    /**
     * Marks that `setGuid` ran before `init`, so that `init` can forward the stored `mGuid` to
     * native code.
     */
    public static boolean isSetGuid = false;

    /**
     * `isTest` is stored, while `useHttpDns` and `setListener` are only logged. `mInit` is set
     * only when an app context exists, so a call made without a context can be retried.
     */
    public static void init(boolean isTest, boolean useHttpDns, boolean setListener) {
        if (mInit) {
            return;
        }

        loadLibraries();
        if (!mLoadLib) {
            return;
        }

        Context context = HYMedia.getInstance().getAppContext();
        if (context != null) {
            Config.init(context, new MmkvConfigImpl());

            YCLog.info(TAG, "HySignalClient init");

            mContext = context;
            enablePushListener();
            enableGuidListener();
            mInit = true;
            mAppTest = isTest;
            // Replays a GUID that arrived before initialisation; an empty stored value is skipped.
            if (isSetGuid && !TextUtils.isEmpty(mGuid)) {
                YCLog.info(TAG, "setGuid: " + mGuid);
                nativeOnDidGetGuid(mGuid);
            }
            YCLog.info(TAG, "init finish, isAppTest: " + isTest + ",useHttpDns = " + useHttpDns + ", setListener = " + setListener);
        }
    }

    /**
     * The libraries load in this order, and an `UnsatisfiedLinkError` stops at the failing one.
     * `mLoadLib` then stays false and the next call tries the whole list again.
     */
    public static void loadLibraries() {
        if (mLoadLib) {
            return;
        }

        try {
            System.loadLibrary("hyaudioengine");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("native_decoder");
            System.loadLibrary("hymediatrans");
            System.loadLibrary("YCloudLive");
            mLoadLib = true;
        } catch (UnsatisfiedLinkError error) {
            mLoadLib = false;
            String errmessage = error.getMessage();
            YCLog.error(SignalClient.class, "SignalClient LoadLibrary failed " + errmessage);
        }
    }

    /**
     * 网络切换，仅打印日志
     */
    public static void networkChange() {
        YCLog.info(TAG, "networkChange finish.");
    }

    /**
     * 动态频率控制配置，仅打印日志
     *
     * @param freconfig 动态频率控制的配置信息
     */
    public static void updateFrequencyConfig(String freconfig) {
        YCLog.info(TAG, "updateConfig finish, config: " + freconfig);
    }

    /**
     * 自动重连的间隔，仅打印日志
     */
    public static void setAutoConnectInterval(long interval) {
        YCLog.info(TAG, "setAutoConnectInterval finish, interval: " + interval);
    }

    /**
     * Before `init`, the value is only stored, even if it is empty. After `init`, it goes straight
     * to native code unless it is empty.
     */
    public static void setGuid(String sGuid) {
        if (!mInit) {
            //初始化接口还没调用
            mGuid = sGuid;
            isSetGuid = true;
            return;
        }
        if (!TextUtils.isEmpty(sGuid)) {
            YCLog.info(TAG, "setGuid: " + sGuid);
            nativeOnDidGetGuid(sGuid);
        }
    }

    /**
     * 更新IP列表，仅打印日志
     */

    public static void updateIpList(String[] ipList, String[] quicIpList) {
        YCLog.info(TAG, "updateIpList finish");

    }

    // 获取sapn
    public static String getSapn() {
        return " ";
    }

    /**
     * @return 返回当前长链连接状态
     */
    public static int getLinkStatus() {
        // Queries only the default push long link.
        int status = NS.get(NSNetUtilApi.class).getLinkStatus(LinkType.DEF_PUSH_LONG_LINK.getTypeId());
        YCLog.info(TAG, "getLinkStatus finish, status: " + status);
        return status;
    }

    public static void enablePushListener() {
        NSLongLinkApi.PushListener pushListener = new NSLongLinkApi.PushListener() {
            @Override
            public void onPush(NSLongLinkApi.HySignalMessage pushMessage) {
                // Passes the message bytes as the second native argument and the group id, encoded
                // with the default charset, as the third.
                nativeOnPush(pushMessage.getIUri(), pushMessage.getSMsg(), pushMessage.getSGroupId().getBytes());
            }

            @Override
            public void onLinkStateChange(int status) {
                YCLog.info(TAG, "onLinkStateChange: " + status);
                nativeOnLinkStateChange(status);
            }
        };

        NS.get(NSLongLinkApi.class).addPushListener(pushListener);
        YCLog.info(TAG, "addPushListener finish, PushListener, "
                        + " uri = " + pushListener);
    }

    public static native void nativeOnPush(int uri, byte[] headers, byte[] body);

    public static native void nativeOnLinkStateChange(int status);

    /**
     * Each byte flag counts as true when it is non-zero, so 2 enables a flag just as 1 does.
     * `isascending` controls network-status sensitivity.
     */
    public static int request(byte islimitflow, byte islimitfrequency, byte isascending, int cmdId,
                              int retryTime, int channelType, int totalTimeout, String cgi, byte[] body) {
        YCLog.info(TAG, "cmdId=" + cmdId + ",cgi=" + cgi
                + ",retryCount=" + retryTime + ",channelType=" + channelType +
                ",totalTimeout=" + totalTimeout);
        // The lock makes incrementing mRequestId and inserting into the map one step, so two
        // callers never share an id. removeRequestTask reads the map under this lock too.
        synchronized (mRequestLock) {
            TransportRequest.RequestBuilder2 builder = new TransportRequest.RequestBuilder2();
            builder.setCmdId(cmdId);
            builder.setCgi(cgi);
            builder.setRetryCount(retryTime);
            builder.setBody(body);
            builder.setChannel(channelType);
            builder.setLimitFlow(islimitflow != 0);
            builder.setLimitFrequency(islimitfrequency != 0);
            builder.setTotalTimeout(totalTimeout);
            builder.setNetworkStatusSensitive(isascending != 0);
            TransportRequest transportRequest = builder.build();

            // Copies every setting from the `TransportRequest` into the network-layer request,
            // including a priority that this method never sets on the builder.
            Call call = NS.get(NSLongLinkApi.class).newCall(new Request.Builder().cmdId(transportRequest.cmdId)
                    .cgi(transportRequest.cgi).channel(transportRequest.channel).retryCount(transportRequest.retryCount)
                    .body(transportRequest.body).limitFlow(transportRequest.limitFlow)
                    .limitFrequency(transportRequest.limitFrequency).totalTimeout(transportRequest.totalTimeout)
                    .priority(transportRequest.priority).networkStatusSensitive(transportRequest.networkStatusSensitive).build());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(byte[] data, int errorType, int errorCode) {
                    YCLog.info(TAG, "[onResponse]" + "data len: " + (data == null ? "" : data.length) + " errorType = " + errorType + ",errorCode = " + errorCode);
                    try {
                        // Native code expects the error code before the error type, which is the
                        // reverse of the callback's order. If the first attempt throws
                        // `UnsatisfiedLinkError`, the call is repeated once and a second failure
                        // propagates.
                        nativeOnResponse(data, errorCode, errorType);
                    } catch (UnsatisfiedLinkError e) {
                        YCLog.info(TAG, "nativeOnResponse, exception=" + e.getMessage());
                        nativeOnResponse(data, errorCode, errorType);
                    }
                }
            });

            // The call is enqueued before its id is stored, so a response can arrive first; that
            // is harmless because the callback never reads the map.
            requestCallbacks.put(++mRequestId, call);
            return mRequestId;
        }
    }

    public static native void nativeOnResponse(byte[] rsp, int errCode, int errType);

    /**
     * An unknown or already removed id only logs. A known one is cancelled and removed under the
     * same lock that `request` uses.
     */
    public static void removeRequestTask(int requestId) {
        synchronized (mRequestLock) {
            Call call = requestCallbacks.get(requestId);
            if (call != null) {
                call.cancel();
                requestCallbacks.remove(requestId);
            }
        }
        YCLog.info(TAG, "removeRequestTask finish, requestId: " + requestId);
    }


    /**
     * GUIDs from the network layer reach native code as well as those passed to `setGuid`, so
     * native code may receive a GUID more than once; empty values are skipped.
     */
    public static void enableGuidListener() {
        NSLaunchApi.NSGuidListener guidListener = new NSLaunchApi.NSGuidListener() {
            @Override
            public void onGuid(String guid) {
                if (!TextUtils.isEmpty(guid)) {
                    YCLog.info(TAG, "onGuid: " + guid);
                    nativeOnDidGetGuid(guid);
                }
            }

        };

        NS.get(NSLaunchApi.class).addGuidListener(guidListener);
    }

    /**
     * 设置是否使用HTTPDNS，目前开关未提供，仅打印日志
     */
    public static void enableHttpDNS(boolean enable) {
        Context context = HYMedia.getInstance().getAppContext();
        if (context != null) {
            YCLog.info(TAG, "init finish, isAppTest: " + mAppTest + ",enableHttpDNS: " + enable);
        }
    }

    public static native void nativeOnDidGetGuid(String guid);

    public static native void nativeOnDns(byte[] ip, long preferred_lifetime, ArrayList<byte[]> list);

    /**
     * 实现网络连接C++回调方法
     */
    public static native void nativeOnLongLinkConnectError(int procId, long connId, int errType, int errCode, byte[] serverIp, int serverPort);

    public static native void nativeOnReport(byte[] linkReport);

    /**
     * Returns a single space until `init` has set `mContext`. "2G", "3G" and "4G" collapse to
     * "mobile", and "wifi" becomes "wifi-" followed by the SSID; other values pass through
     * unchanged.
     */
    public static String getNetworkName() {
        String netName = " ";
        if (null != mContext) {
            netName = NetworkUtils.getNetWorkType();
            if (netName.equals("2G") || netName.equals("3G") || netName.equals("4G")) {
                netName = "mobile";
            } else if (netName.equals("wifi")) {
                netName = "wifi-" + NetworkUtils.getWifiSSID();
            }

        }
        return netName;
    }

    /**
     * Returns "" when there is no app context; otherwise the value comes from
     * `DeviceUtils.getImei`.
     */
    public static String getDeviceId() {
        String deviceId = "";
        Context context = HYMedia.getInstance().getAppContext();
        if (null != context) {
            deviceId = DeviceUtils.getImei(context);
        }
        return deviceId;
    }

    public static String[] getIpListFromHttpDns(String domain) {
        // Returns whatever the DNS API resolves for `domain`; the domain is logged after the
        // lookup.
        String[] ipLists = NS.get(NSDnsApi.class).getHostByName(domain, 0L, false);
        YCLog.info(TAG, "getIpListFromHttpDns domain:" + domain);
        return ipLists;
    }

}
