/*
 * Routes signal requests from newCall and the group methods through a shared daemon executor into
 * send. send picks HTTP or the Mars long link by command id and reports the outcome as a body or a
 * HySignalError. The single instance is built when the class loads, and its constructor hooks
 * onMarsPush into StnLogic before init runs. init must come first for wup requests, since send
 * reads the short-link host from the config init stores. The user info, app source, guid, and the
 * experiment and frequency maps are held here and replaced or updated by the update methods.
 */
package com.dallevex.hysignal.core;

import com.dallevex.hal.HalConfig;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.dallevex.hysignal.jce.WSRegisterGroupReq;
import com.dallevex.hysignalwrapper.jce.WSUnRegisterGroupReq;
import com.dallevex.hysignal.util.FieldsCache;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.api.NSLaunchApi.NSGuidListener;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegisterPushMsgListener;
import com.dallevex.mtp.hyns.api.NSRegisterApi.RegistResultInfo;
import com.dallevex.mtp.hyns.api.NSRegisterApi.UnRegisterPushMsgListener;
import com.dallevex.mtp.hyns.api.NSUserInfoApi.NSUserInfo;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.hysignal.HalConfigWrapper;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.tencent.mars.stn.StnLogic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The signal client: requests, pushes, group registration, the user and the guid of the links
 * (served to NS through MtpMarsTransporter).
 * Wup requests (command 3) go as HTTP POSTs to the short-link host; every other request, group
 * registrations among them, goes on the long link (Mars, opened on the first one), and fails with
 * ERR_TYPE_LINK while it cannot be opened. The link's status is not followed: it counts as down.
 * Callbacks run on the client's request threads. A frame Mars hands over as pushed (a
 * WSPushMessage) goes to every push listener on Mars's thread.
 */
public class HySignalClient {
    /**
     * The only command id that send routes over HTTP; every other id, 16 and 17 included, goes to
     * the long link.
     */
    public static final int CMD_WUP = 3;
    public static final int CMD_REGISTER_GROUP = 16;
    public static final int CMD_UNREGISTER_GROUP = 17;
    public static final int ERR_TYPE_LINK = 1;
    public static final int ERR_TYPE_HTTP = 2;
    /**
     * Also the group result code when no answer arrived. It is numerically equal to the code an
     * IOException gives under ERR_TYPE_HTTP, so callers must check the error type too.
     */
    public static final int ERR_CODE_NOT_CONNECTED = -1;
    /**
     * Applied to connect and to read separately, so a stalled wup request can take about twenty
     * seconds before it fails.
     */
    private static final int HTTP_TIMEOUT_MILLIS = 10000;

    private static final HySignalClient sInstance = new HySignalClient();
    private static final AtomicInteger sThreadNumber = new AtomicInteger(1);

    /**
     * An unbounded cached pool of daemon threads: each enqueue and each group task holds one
     * thread until send returns.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HySignal-Request-" + sThreadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });
    private final List<NSLongLinkApi.PushListener> mPushListeners = new CopyOnWriteArrayList<>();
    /**
     * A plain HashMap, so every access goes through the synchronized addLinkStatusListener.
     */
    private final Map<LinkType, List<NSNetUtilApi.LinkStatusListener>> mLinkListeners = new HashMap<>();
    private final List<NSGuidListener> mGuidListeners = new CopyOnWriteArrayList<>();
    /**
     * One object for the process: the update methods write its fields in place, and getUserInfo
     * returns this same object.
     */
    private final NSUserInfo mUserInfo = new NSUserInfo();
    private volatile HalConfig.Builder mConfig;
    private volatile String mAppSrc;
    private volatile String mGuid;
    private volatile Map<String, String> mExperimentConfig = new HashMap<>();
    private volatile Map<String, String> mFrequencyConfig = new HashMap<>();

    private HySignalClient() {
        // Runs once, while sInstance is created at class load, so pushes reach onMarsPush even
        // before init.
        StnLogic.setCallBack(this::onMarsPush);
    }

    private void onMarsPush(byte[] frame) {
        WSPushMessage push = new WSPushMessage();
        push.readFrom(new JceInputStream(frame));
        // The long uri is cast to int, which keeps its low 32 bits; false marks the message as not
        // coming from a query.
        NSLongLinkApi.HySignalMessage message = new NSLongLinkApi.HySignalMessage((int) push.iUri, push.sMsg,
                push.sGroupId, push.lMsgId, false);
        // CopyOnWriteArrayList lets listeners be added while a push is being delivered; they
        // receive pushes from the next one on.
        for (NSLongLinkApi.PushListener listener : mPushListeners) {
            listener.onPush(message);
        }
    }

    public static HySignalClient getInstance() {
        return sInstance;
    }

    /** Takes the hosts, user and guid of the app's config; a known guid goes to the guid listener. */
    public synchronized void init(HalConfigWrapper wrapper) {
        // Stored first, so that requests sent during the rest of init already see the config.
        mConfig = wrapper.getHalConfig();
        StnLogic.setLonglinkSvrAddr(mConfig.longLinkHost, null);
        mAppSrc = mConfig.appSrc;
        // FieldsCache receives the same app source and user agent, and updateAppSrc keeps the two
        // in step afterwards.
        FieldsCache.getInstance().setAppSrc(mConfig.appSrc);
        FieldsCache.getInstance().setUa(mConfig.ua);
        NSUserInfo info = wrapper.getUserInfo();
        // Without user info, the previous login, uid, token and token type stay as they were.
        if (info != null) {
            updateIsLogin(info.login);
            updateUid(info.uid);
            updateToken(info.token);
            updateTokenType(info.tokenType);
        }
        if (wrapper.getGuidListener() != null) {
            addGuidListener(wrapper.getGuidListener());
        }
        // A null or empty guid leaves any earlier guid in place.
        if (mConfig.guid != null && !mConfig.guid.isEmpty()) {
            mGuid = mConfig.guid;
            FieldsCache.getInstance().setGuid(mConfig.guid);
        }
    }

    public Call newCall(final Request request) {
        return new Call() {
            // A per-call flag, volatile so that a cancel on another thread is seen by the request
            // thread.
            private volatile boolean canceled;

            @Override
            public void enqueue(final Callback callback) {
                // Each enqueue sends again, so enqueuing one call twice issues two requests and
                // two callbacks.
                mExecutor.execute(() -> {
                    // The one-slot array lets send return the error and hand back the body at the
                    // same time.
                    byte[][] data = new byte[1][];
                    HySignalError error = send(request.cmdId, request.body, data);
                    // Checked only after send finishes: a cancel does not stop the request, it
                    // only drops the callback, and a cancel after this check has no effect.
                    if (!canceled) {
                        callback.onResponse(data[0], error);
                    }
                });
            }

            @Override
            public void cancel() {
                canceled = true;
            }
        };
    }

    /** Sends one request; returns null and fills out[0] on success, else the error. */
    private HySignalError send(int cmdId, byte[] body, byte[][] out) {
        // Read once, so the whole request uses one config even if init runs meanwhile.
        HalConfig.Builder config = mConfig;
        if (cmdId != CMD_WUP) {
            // A null from longLinkTask is reported the same way as a link that could not be made.
            out[0] = StnLogic.makesureLongLinkConnected() ? StnLogic.longLinkTask(cmdId, body) : null;
            return out[0] == null ? new HySignalError(ERR_TYPE_LINK, ERR_CODE_NOT_CONNECTED) : null;
        }
        // Before init, or without a short-link host, a wup request fails at once with the link
        // error and no network traffic.
        if (config == null || config.shortLinkHost == null) {
            return new HySignalError(ERR_TYPE_LINK, ERR_CODE_NOT_CONNECTED);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(config.shortLinkHost).openConnection();
            connection.setConnectTimeout(HTTP_TIMEOUT_MILLIS);
            connection.setReadTimeout(HTTP_TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Closing the output stream ends the body before the response code is read; a null
            // body sends an empty POST.
            try (OutputStream os = connection.getOutputStream()) {
                if (body != null) {
                    os.write(body);
                }
            }
            int status = connection.getResponseCode();
            // Any status outside 200 to 299 becomes the error code; for example, 404 gives
            // HySignalError(2, 404) and out[0] stays null.
            if (status < 200 || status >= 300) {
                return new HySignalError(ERR_TYPE_HTTP, status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                // Copies the body in 4096-byte chunks until read reports the end of the stream
                // with -1.
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                out[0] = buffer.toByteArray();
            }
            return null;
        } catch (IOException e) {
            // Timeouts, refused connections and read errors all end up here, alike as (2, -1).
            return new HySignalError(ERR_TYPE_HTTP, -1);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Listeners are kept per link type, and the same listener can be added more than once.
     */
    public synchronized void addLinkStatusListener(LinkType linkType, NSNetUtilApi.LinkStatusListener listener) {
        List<NSNetUtilApi.LinkStatusListener> listeners = mLinkListeners.get(linkType);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mLinkListeners.put(linkType, listeners);
        }
        listeners.add(listener);
    }

    /** No link is connected, so the info holds no ip. */
    public NSNetUtilApi.LinkInfo getLinkInfo(LinkType linkType) {
        return new NSNetUtilApi.LinkInfo();
    }

    public int getLinkStatus(LinkType linkType) {
        return PushListener.STATUS_NETWORK_UNAVAILABLE;
    }

    public int getLocalIPStack() {
        // An ordinal, so reordering HySignalIPStack's constants changes the number returned.
        return HySignalIPStack.None.ordinal();
    }

    /** The local ip a connected link uses; null while the link is down. */
    public String getLocalPrivateIP(LinkType linkType) {
        return null;
    }

    public boolean isLongLinkConnected(LinkType linkType) {
        // False for every link type, even after a long link task has succeeded.
        return false;
    }

    public void addPushListener(NSLongLinkApi.PushListener listener) {
        // No duplicate check: a listener added twice gets each push twice.
        mPushListeners.add(listener);
    }

    public void updateExperimentConfig(Map<String, String> experimentConfig) {
        // Stored by reference, so later changes the caller makes to the map show here.
        mExperimentConfig = experimentConfig;
    }

    public void updateFrequencyConfig(Map<String, String> frequencyConfig) {
        mFrequencyConfig = frequencyConfig;
    }

    /** Registers the groups on the long link: each group hears the server's result (status 0: registered). */
    public void registerGroup(ArrayList<String> groupIds, RegisterPushMsgListener listener) {
        groupTask(CMD_REGISTER_GROUP, new WSRegisterGroupReq(groupIds), groupIds, info -> {
            // Runs on a request thread, once per group. Any code other than 0,
            // ERR_CODE_NOT_CONNECTED included, goes to onRegisterFailed.
            if (info.getStatus() == 0) {
                listener.onRegisterSucceed(info);
            } else {
                listener.onRegisterFailed(info);
            }
        });
    }

    public void unRegisterGroup(ArrayList<String> groupIds, UnRegisterPushMsgListener listener) {
        groupTask(CMD_UNREGISTER_GROUP, new WSUnRegisterGroupReq(groupIds), groupIds, info -> {
            // The same split as in registerGroup: 0 succeeds and anything else fails.
            if (info.getStatus() == 0) {
                listener.onUnRegisterSucceed(info);
            } else {
                listener.onUnRegisterFailed(info);
            }
        });
    }

    public void unRegisterLiveGroup(long subSid, UnRegisterPushMsgListener listener) {
        // Builds the group id from the sub id, e.g. 42 becomes live:42, and then goes through the
        // normal unregister path.
        unRegisterGroup(new ArrayList<>(Collections.singletonList("live:" + subSid)), listener);
    }

    /**
     * Sends a group task on the long link; each group gets the result code of the server's answer
     * (tag 0 of WSRegisterGroupRsp and WSUnRegisterGroupRsp), ERR_CODE_NOT_CONNECTED without one.
     */
    private void groupTask(int cmdId, JceStruct req, ArrayList<String> groupIds, Consumer<RegistResultInfo> result) {
        // Runs on a request thread, so the result consumer and the listeners behind it run there
        // too.
        mExecutor.execute(() -> {
            byte[][] answer = new byte[1][];
            // When send returns null, the long link gave a non-null answer, so answer[0] can be
            // parsed. Tag 0 is read as optional with -1 as its fallback.
            int code = send(cmdId, req.toByteArray(), answer) != null ? ERR_CODE_NOT_CONNECTED
                    : new JceInputStream(answer[0]).read(ERR_CODE_NOT_CONNECTED, 0, false);
            // One request covers all the groups, so every group receives the same code; for
            // example, a server answer of 0 marks each one registered.
            for (String groupId : groupIds) {
                result.accept(new RegistResultInfo(groupId, code));
            }
        });
    }

    public void updateAppSrc(String appSrc) {
        mAppSrc = appSrc;
        FieldsCache.getInstance().setAppSrc(appSrc);
    }

    public NSUserInfo getUserInfo() {
        return mUserInfo;
    }

    public void updateIsLogin(boolean isLogin) {
        // These update methods write straight into mUserInfo, so whoever holds getUserInfo's
        // object sees the change.
        mUserInfo.login = isLogin;
    }

    public void updateUid(long uid) {
        mUserInfo.uid = uid;
    }

    public void updateToken(String token) {
        mUserInfo.token = token;
    }

    public void updateTokenType(int tokenType) {
        mUserInfo.tokenType = tokenType;
    }

    /** The listener hears the guid at once when it is known. */
    public void addGuidListener(NSGuidListener listener) {
        mGuidListeners.add(listener);
        // Read into a local once, so the null check and the callback see the same guid; the
        // listener runs on the calling thread.
        String guid = mGuid;
        if (guid != null) {
            listener.onGuid(guid);
        }
    }

    /** The client ip the launch on the long link reports; empty while the link is down. */
    public String getClientIp() {
        return "";
    }
}
