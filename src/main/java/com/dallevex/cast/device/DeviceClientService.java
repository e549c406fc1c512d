/*
 * Runs a DLNA client as an Android service that relays messages between a DeviceClient singleton
 * and DeviceServerService. Incoming Messenger messages are handled on one shared worker thread;
 * type 2 becomes an Action given to DeviceClient, and actions that need a reply are answered as
 * type 3 with the same sequence id. DeviceClient callbacks flow out as type 1 (transport state), 5
 * (device action) and 4 (offline), numbered from a counter shared by all instances. onCreate must
 * run before any message is posted, since it creates the bridge that carries them.
 */
package com.dallevex.cast.device;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.dallevex.cast.OnTransportStateChangeListener;
import com.dallevex.cast.TransportState;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import com.dallevex.cast.action.Action;

/**
 * the client of DLNA service
 */
public class DeviceClientService extends Service {

    /**
     * Shared by every instance, so sequence ids rise across all outgoing messages; the first id
     * handed out is 1.
     */
    public static AtomicInteger messageSeq = new AtomicInteger(0);

    public static Looper workerLooper;

    public Messenger messenger;

    public MessageSender serverBridge;

    public DeviceClient dlnaManager;

    public long createTime = 0;

    public boolean foregroundStarted = false;

    /**
     * Static initialization, including the static block that starts the worker thread, completes
     * before any instance field initializer runs, so workerLooper is set here and every incoming
     * message is handled on that thread.
     */
    public Handler messageHandler = new Handler(workerLooper) {
        @Override
        public void handleMessage(Message msg) {
            int msgType = msg.what;
            int seqID = msg.arg1;
            // Messages with a negative type or sequence id are dropped.
            if (msgType < 0 || seqID < 0) {
                return;
            }
            // Exceptions are caught so a failing action cannot stop the shared worker thread.
            try {
                DeviceClientService.dispatchMessage(DeviceClientService.this, seqID, msgType, msg.getData());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public OnTransportStateChangeListener transportListener = new OnTransportStateChangeListener() {
        @Override
        public void onTransportStateChanged(TransportState state) {
            int seqId = getMessageSeq().incrementAndGet();

            Bundle params = new Bundle();
            params.putSerializable("argTransportState", state);
            sendMessage(DeviceClientService.this, seqId, 1, params);
        }
    };

    public final IDeviceActionListener deviceActionListener = new IDeviceActionListener() {
        @Override
        public void onDeviceAction(int deviceActionType, String deviceActionData) {
            logMessage("deviceAction:" + deviceActionType + ", " + deviceActionData);
            int seqId = getMessageSeq().incrementAndGet();

            Bundle params = new Bundle();
            params.putInt("argDeviceActionType", deviceActionType);
            params.putString("argDeviceActionData", deviceActionData);
            sendMessage(DeviceClientService.this, seqId, 5, params);

        }

        @Override
        public void onCompleted() {
            logInfo("offline");
            int seqId = getMessageSeq().incrementAndGet();
            Bundle params = new Bundle();
            // The offline notice carries an empty bundle; only the type and sequence id matter.
            sendMessage(DeviceClientService.this, seqId, 4, params);
        }
    };

    static {
        HandlerThread thread = new KHThread("DeviceClientServiceWorker");
        thread.start();
        workerLooper = thread.getLooper();
    }

    public static void dispatchMessage(DeviceClientService clientService, int seqId, int msgType, Bundle data) {
        clientService.handleActionRequest(seqId, msgType, data);
    }

    public static AtomicInteger getMessageSeq() {
        return messageSeq;
    }

    public static void sendMessage(DeviceClientService clientService, int seqId, int msgType, Bundle data) {
        clientService.postMessage(seqId, msgType, data);
    }

    public static void logMessage(String msg) {
        logInfo(msg);
    }

    public static void logInfo(String info) {
        KLog.info("DeviceClientService", info);
    }

    /**
     * Only on API 26 and above, creates the notification channel and promotes the service to
     * foreground with notification id 22. Any exception is logged and leaves foregroundStarted
     * false; the log line shows the time elapsed since onCreate.
     */
    public final void startForegroundIfNeeded() {
        logInfo("checkSdkVersion:"+foregroundStarted+", cost time="+(System.currentTimeMillis()-createTime));
        try {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                logInfo("checkSdkVersion, new version");
                NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                String id = "nftvDlnaClientChannel";
                String name = "dlnaClient";
                int importance = NotificationManager.IMPORTANCE_HIGH;

                NotificationChannel mChannel = new NotificationChannel(id, name, importance);

                notificationService.createNotificationChannel(mChannel);

                Notification notification = new Notification.Builder(getApplicationContext(), id)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                startForeground(22, notification);
                foregroundStarted = true;
            }
        } catch (Exception e) {
            logInfo("checkSdkVersion error");
        }
    }

    /**
     * Only type 2 is handled; null data and every other type are ignored.
     */
    public final void handleActionRequest(int seqId, int msgType, Bundle data) {
        if (data == null) return;

        switch (msgType) {
            case 2:
                // The do/while(false) lets the break at a missing service type or action name skip
                // both dispatch and reply.
                do {
                    String serviceType = data.getString("argServiceType");
                    String actionName = data.getString("argActionName");
                    if (TextUtils.isEmpty(serviceType) || TextUtils.isEmpty(actionName)) {
                        break;
                    }
                    Action action = Action.createAction(serviceType, actionName);
                    String[] keys = data.getStringArray("argActionKeys");
                    String[] values = data.getStringArray("argActionValues");
                    // In-arguments are added pairwise by index only when both arrays exist and
                    // their lengths match; otherwise the action is dispatched without them.
                    if (null != keys && null != values && keys.length == values.length) {
                        for (int i = 0; i < keys.length; i++) {
                            action.addInArgument(keys[i], values[i]);
                        }
                    }

                    if (null != dlnaManager) {
                        dlnaManager.callbackActionReceive(action);
                    }

                    // Only actions that report isNeedResponse send a type 3 result, echoing the
                    // request's sequence id.
                    if (action.isNeedResponse()) {
                        sendActionResult(seqId, action);
                    }
                } while (false);
                break;
            default:
                break;
        }
    }

    /**
     * Flattens out-arguments into two parallel arrays that share an index, e.g. pairs (a,1),(b,2)
     * give keys [a,b] and values [1,2]. With no out-arguments the reply is an empty bundle.
     */
    public final void sendActionResult(int seqId, Action action) {
        List<Pair<String, String>> outArguments = action.getOutArguments();
        Bundle params = new Bundle();

        if (null != outArguments && outArguments.size() > 0) {
            String[] argKeys = new String[outArguments.size()];
            String[] argValues = new String[outArguments.size()];

            int counter = 0;
            for (Pair<String, String> pair : outArguments) {
                argKeys[counter] = pair.first;
                argValues[counter] = pair.second;
                counter++;
            }
            params.putStringArray("argActionKeys", argKeys);
            params.putStringArray("argActionValues", argValues);
        }

        postMessage(seqId, 3, params);
    }

    public final void postMessage(int seqId, int msgType, Bundle data) {
        // The message comes from messageHandler's pool but is delivered through serverBridge, not
        // to the local handler.
        Message msg = messageHandler.obtainMessage(msgType);
        msg.arg1 = seqId;
        if (null != data) {
            msg.setData(data);
        }

        // Before onCreate has created the bridge, messages are dropped.
        if (null != serverBridge) {
            serverBridge.send(msg);
        }
    }

    @Override
    public void onCreate() {
        logInfo("===onCreate==");
        createTime=System.currentTimeMillis();
        super.onCreate();

        // Each null check keeps a field that is already set, so the listeners are registered only
        // once per instance.
        if (null == messenger) {
            messenger = new Messenger(messageHandler);
        }

        if (null == this.serverBridge) {
            this.serverBridge = new MessageSender(getApplication(), DeviceServerService.class);
        }

        if (null == this.dlnaManager) {
            this.dlnaManager = DeviceClient.getInstance(getApplication());
            this.dlnaManager.setTransportStateChangeListener(transportListener);
            this.dlnaManager.setDeviceActionListener(deviceActionListener);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to messageHandler through this binder; it depends on onCreate having
        // created the messenger.
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        foregroundStarted=false;
        logInfo("onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request tries to enter foreground; the default start mode from the
        // superclass is returned.
        startForegroundIfNeeded();
        return super.onStartCommand(intent, flags, startId);
    }
}
