/*
 * Hosts the DLNA device side in its own service and relays each action that DeviceServer receives
 * to DeviceClientService through a MessageSender. It also carries replies, transport-state
 * updates, device events and offline requests back the other way. Outgoing actions get an id from
 * a shared counter; those needing a response park a PendingAction with a latch, which the
 * worker-looper handler releases when a code-3 reply with the same id arrives. onCreate starts the
 * server, wake lock and offline receiver, and onStartCommand stores login data, schedules a probe
 * message and goes foreground. offlineAction tears the server down once, either on destroy or on
 * an offline broadcast or message.
 */
package com.dallevex.cast.device;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.dallevex.cast.TransportState;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ThreadHandlers;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.SetAVTransportURIAction;

import static com.dallevex.cast.device.IDeviceConstant.KEY_ACTION;
import static com.dallevex.cast.device.IDeviceConstant.KEY_ACTION_KEYS;
import static com.dallevex.cast.device.IDeviceConstant.KEY_ACTION_VALUES;
import static com.dallevex.cast.device.IDeviceConstant.KEY_CLIENT_ID;
import static com.dallevex.cast.device.IDeviceConstant.KEY_DEVICE_ACTION_DATA;
import static com.dallevex.cast.device.IDeviceConstant.KEY_DEVICE_ACTION_TYPE;
import static com.dallevex.cast.device.IDeviceConstant.KEY_DEVICE_NAME;
import static com.dallevex.cast.device.IDeviceConstant.KEY_LOGIN_UID;
import static com.dallevex.cast.device.IDeviceConstant.KEY_SERVICE_TYPE;
import static com.dallevex.cast.device.IDeviceConstant.KEY_TRANSPORT_STATE;
import static com.dallevex.cast.device.IDeviceConstant.OFFLINE_ACTION;
import static com.dallevex.cast.device.IDeviceConstant.TAG;

public class DeviceServerService extends Service {
    /**
     * Non-null while the server is running; offlineAction clears it first, so later calls and
     * incoming messages skip the server.
     */
    public DeviceServer dlnaServer;
    public MessageSender deviceClient;

    public Messenger messenger;
    /**
     * Static, so ids are unique across instances; incrementAndGet makes the first id 1, and
     * replies are matched to requests by this id.
     */
    public static AtomicInteger requestCounter = new AtomicInteger(0);

    /**
     * Synchronized because the action listener adds and removes entries on its calling thread
     * while the worker looper removes them when replies arrive.
     */
    public Map<Integer, PendingAction> pendingActions = Collections.synchronizedMap(new HashMap<Integer, PendingAction>());

    /**
     * Pairs an action waiting for output arguments with a one-count latch that the reply handler
     * releases.
     */
    public static class PendingAction{
        public Action action;
        public CountDownLatch latch;
    }

    public PowerManager.WakeLock wakeLock;

    public Handler messageHandler;

    /**
     * Set in onCreate and used only to log how long after creation startForegroundIfNeeded runs.
     */
    public long startTime = 0;

    /**
     * Set by scheduleSenderCheck and read only in log lines.
     */
    public boolean senderStarted = false;

    public boolean foregroundStarted = false;

    /**
     * One HandlerThread is started when the class loads, so incoming messages for every instance
     * are handled in order on the same background thread rather than the main thread.
     */
    public static Looper workerLooper;

    static {
        HandlerThread workThread = new KHThread("DeviceServerServiceWorker");
        workThread.start();
        workerLooper = workThread.getLooper();
    }

    public DeviceServerService() {
        // Incoming messages carry the message code in what and the request id in arg1. Negative
        // values are dropped, and any exception is caught so one bad message cannot stop the
        // looper from handling later ones.
        messageHandler = new Handler(workerLooper){
            @Override
            public void handleMessage(Message msg) {
                int msgAction = msg.what;
                int requestId = msg.arg1;
                if(msgAction < 0 || requestId < 0) {
                    return;
                }
                try {
                    DeviceServerService.this.dispatchMessage(requestId, msgAction, msg.getData());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Receives the broadcast sent by sendOfflineBroadcast and runs the full shutdown, including
     * stopping the client service and this service.
     */
    public BroadcastReceiver offlineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(OFFLINE_ACTION.equals(intent.getAction())) {
                logInfo("Receive offline");
                offlineAction(true);
            }
        }
    };

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "DeviceServerService");
            wakeLock.acquire();
        }catch (Throwable e){
            logInfo("===acquireWakeLock error==");
        }
    }

    /**
     * The field is nulled after release, so a second call does nothing; release errors are logged
     * and swallowed.
     */
    public final void releaseWakeLock() {
        try {
            logInfo("===releaseWakeLock==");
            if(wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
            }
        }catch (Throwable e){
            logInfo("===releaseWakeLock error==");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to get the Messenger, so messenger must already be set, as onCreate does,
        // before any bind.
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        logInfo("===onCreate==");
        startTime = System.currentTimeMillis();
        super.onCreate();
        // Order matters: messenger must exist before onBind can run, and deviceClient must exist
        // before the server gets the listener, since the listener forwards every action through
        // deviceClient.
        if(messenger == null) {
            messenger = new Messenger(messageHandler);
        }

        if(deviceClient == null) {
            deviceClient = new MessageSender(getApplication(), DeviceClientService.class);
        }

        if(dlnaServer == null) {
            DeviceServer server =  DeviceServer.getInstance(getApplication());
            server.start();
            // The listener is the only path by which received actions reach the client process.
            server.setActionReceiveListener(actionListener);
            dlnaServer = server;
        }
        acquireWakeLock();
        registerOfflineReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the service after it was killed, because the
        // default result of onStartCommand makes the service sticky; in that case only the log
        // runs.
        if(intent != null) {
            String loginUid = intent.getStringExtra(KEY_LOGIN_UID);
            String clientId = intent.getStringExtra(KEY_CLIENT_ID);
            String deviceName = intent.getStringExtra(KEY_DEVICE_NAME);
            logInfo("===onStartCommand, deviceName=" + deviceName
                    + ", loginUid=" + loginUid
                    + ", clientId=" + clientId
                    + ", hasStartSender=" + senderStarted);
            // Empty extras leave the stored values unchanged, so a later start without a value
            // keeps the earlier one.
            if(!TextUtils.isEmpty(loginUid)) {
                PreferenceUtil.setLoginUid(loginUid);
            }
            if(!TextUtils.isEmpty(clientId)) {
                PreferenceUtil.setClientId(clientId);
            }
            if(!TextUtils.isEmpty(deviceName)) {
                PreferenceUtil.setDeviceName(deviceName);
            }
        }else {
            logInfo("===onStartCommand, hasStartSender=" + senderStarted);
        }
        // Runs on every start command, so each start posts one more probe message.
        scheduleSenderCheck();
        startForegroundIfNeeded();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void scheduleSenderCheck() {
        senderStarted = true;
        // After a 1000 ms delay on the shared work handler, this sends message code 5 with a fresh
        // id and no bundle to the client side.
        ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceServerService.logMessage("checkMessageSender");
                int requestId = requestCounter.incrementAndGet();
                sendAction(requestId, 5, null);
            }
        }, 1000);
    }

    public final void startForegroundIfNeeded() {
        logInfo("checkSdkVersion:" + foregroundStarted + ", cost time=" + (System.currentTimeMillis() - startTime));
        try {
            // Below Android 8.0 nothing is done and the service stays in the background; from 8.0
            // on, the channel must exist before a notification can be built for it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                logInfo("===checkSdkVersion, new version===");
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                String channelId = "nftvDlnaChannel";
                NotificationChannel mChannel = new NotificationChannel(channelId, "dlna", NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(mChannel);
                Notification notification = new Notification.Builder(getApplicationContext(), channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .build();
                // 17 is the notification id given to startForeground; any error is logged and the
                // service keeps running without going foreground.
                startForeground(17, notification);
                foregroundStarted = true;
            }
        }catch (Exception e){
            logInfo("===DeviceServerService startForeground error===");
        }
    }

    @Override
    public void onDestroy() {
        // Passing false keeps the client service running and skips stopSelf, since the service is
        // already being destroyed.
        offlineAction(false);
        releaseWakeLock();
        foregroundStarted = false;
        super.onDestroy();
    }

    public final void sendAction(int id, int msgAction, Bundle bundle) {
        // The handler only supplies the Message object, which is delivered through deviceClient
        // rather than to messageHandler; if deviceClient is null the message is dropped.
        Message message = messageHandler.obtainMessage(msgAction);
        message.arg1 = id;
        if(bundle != null) {
            message.setData(bundle);
        }
        if(deviceClient != null) {
            deviceClient.send(message);
        }
    }

    private void dispatchMessage(int requestId, int msgAction, Bundle bundle) {
        handleMessage2(requestId, msgAction, bundle);
    }

    public final void offlineAction(boolean clean) {
        try {
            logInfo("offlineAction:" + clean);
            // Taking dlnaServer and nulling it before stopping makes teardown run at most once; a
            // second call, such as from onDestroy after an offline request, finds null and does
            // nothing.
            if(dlnaServer != null) {
                DeviceServer server = dlnaServer;
                dlnaServer = null;
                server.setActionReceiveListener(null);
                server.stop();
                unregisterOfflineReceiver();
                // With clean set, the client service is stopped and this service stops itself,
                // which later reaches onDestroy, where offlineAction(false) then does nothing.
                if(clean && deviceClient != null) {
                    deviceClient.stopService();
                    stopSelf();
                }
            }
        }catch (Throwable e) {
            KLog.error(TAG, "offlineAction", e);
        }
    }

    public final void notifyDevice(int msgAction, String action) {
        // Drops the event once the server has gone offline.
        if(dlnaServer != null) {
            dlnaServer.notifyDeviceAction(msgAction, action);
        }
    }

    public final void handleMessage2(int requestId, int msgAction, Bundle data) {
        // A message without a bundle is ignored, whatever its code.
        if(data == null) {
            return;
        }
        switch (msgAction) {
            case 3:
                //回调
                PendingAction pendingAction = pendingActions.remove(requestId);
                if(pendingAction != null) {
                    String[] outKeys = data.getStringArray(KEY_ACTION_KEYS);
                    String[] outVals = data.getStringArray(KEY_ACTION_VALUES);
                    // Output arguments are copied only when both arrays exist and match in length;
                    // otherwise the waiter is still released, with no outputs.
                    if(outKeys != null && outVals != null && outKeys.length == outVals.length) {
                        for(int i = 0;i < outKeys.length;i++) {
                            pendingAction.action.addOutArgument(outKeys[i], outVals[i]);
                        }
                    }
                    // Wakes the thread waiting in onActionReceive for this request id.
                    pendingAction.latch.countDown();
                }
                break;
            case 1:
                //同步状态
                Serializable transportState = data.getSerializable(KEY_TRANSPORT_STATE);
                // Anything other than a TransportState, including null, is ignored, as is an
                // update that arrives after the server went offline.
                if(transportState instanceof TransportState && dlnaServer != null) {
                    dlnaServer.notifyTransportStateChange((TransportState) transportState);
                }
                break;
            case 5:
                //处理推送给DLNA
                int actionType = data.getInt(KEY_DEVICE_ACTION_TYPE);
                String actionData= data.getString(KEY_DEVICE_ACTION_DATA);
                // Type 3 carries "uid|result". For "u42|1", the split gives ["u42","1"], so u42 is
                // stored as the login uid and the device is told "1". "u42|-1" only tells the
                // device "0", "u42|0" stores the uid silently, and any other result does nothing.
                if(actionType == 3) {
                    //更新登录信息
                    //login|{result}
                    if(TextUtils.isEmpty(actionData)) {
                        logInfo("action data is null, ignore it");
                        // Returns instead of breaking, which has the same effect since nothing
                        // follows the switch.
                        return;
                    }
                    try {
                        logInfo("update login data, actionData=" + actionData);
                        // Data without "|" has no split[1]; the ArrayIndexOutOfBoundsException is
                        // caught and logged, and nothing is stored.
                        String[] split = actionData.split("\\|");
                        String result = split[1];
                        if("1".equals(result)) {
                            PreferenceUtil.setLoginUid(split[0]);
                            notifyDevice(actionType, "1");
                        } else if("-1".equals(result)) {
                            notifyDevice(actionType, "0");
                        } else if("0".equals(result)){
                            PreferenceUtil.setLoginUid(split[0]);
                        }
                    } catch (Throwable e) {
                        logInfo("parse data error");
                    }
                }else {
                    // Other types pass straight through to the device, even when the data is null.
                    notifyDevice(actionType, actionData);
                }
                break;
            case 4:
                KLog.info(TAG, "receiveMessage offlineAction");
                // Runs the same full shutdown as the offline broadcast.
                offlineAction(true);
                break;
            default:
                break;

        }
    }

    public final void registerOfflineReceiver() {
        try {
            KLog.info(TAG, "registerBroadcast");
            IntentFilter intentFilter = new IntentFilter(OFFLINE_ACTION);
            // From Android 13, a dynamic receiver must declare whether it is exported;
            // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, such as
            // sendOfflineBroadcast. It is registered on the application context, so it must be
            // unregistered there too.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getApplicationContext().registerReceiver(offlineReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getApplicationContext().registerReceiver(offlineReceiver, intentFilter);
            }
        }catch (Throwable e) {
            KLog.error(TAG, "registerBroadcast", e);
        }
    }


    public final void unregisterOfflineReceiver() {
        try {
            KLog.info(TAG, "unRegisterBroadcast");
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught and logged here.
            getApplicationContext().unregisterReceiver(offlineReceiver);
        }catch (Throwable e) {
            KLog.error(TAG, "unRegisterBroadcast", e);
        }
    }

    public static void sendOfflineBroadcast(final Application application) {
        try {
            KLog.info(TAG, "offline, send LocalBroadcast");
            Intent intent = new Intent(OFFLINE_ACTION);
            // Sent as a regular broadcast through the application context, so a registered
            // offlineReceiver in any process of this app receives it.
            application.getApplicationContext().sendBroadcast(intent);
        }catch (Throwable e) {
            KLog.error(TAG, "offline error", e);
        }

    }

    public ActionReceiveListener actionListener = new ActionReceiveListener() {
        @Override
        public void onActionReceive(Action action) {
            //step1: 先判断dlna client进程是否活着
            if(deviceClient != null && deviceClient.serviceDied()) {
                if(action instanceof SetAVTransportURIAction) {
                    PreferenceUtil.setPlayActionTimeMillis(getApplication());
                    KLog.error(TAG, "DeviceClientService is Died, save the timeMillis");
                }else {
                    KLog.error(TAG, "DeviceClientService is Died, ignore this action:%s", action.getActionName());
                    return;
                }
            }
            List<Pair<String, String>> inArguments = action.getInArguments();
            Bundle data = new Bundle();
            data.putString(KEY_ACTION, action.getActionName());
            data.putString(KEY_SERVICE_TYPE, action.getServiceType());
            // Input arguments are flattened by position into two parallel arrays under the same
            // keys that replies use for output arguments; with no arguments, neither array is put.
            if(inArguments != null && inArguments.size() > 0) {
                final String[] inKeys = new String[inArguments.size()];
                final String[] inValues = new String[inArguments.size()];
                int index = 0;
                for (Pair<String, String> pair : inArguments) {
                    inKeys[index] = pair.first;
                    inValues[index] = pair.second;
                    index++;
                }
                data.putStringArray(KEY_ACTION_KEYS, inKeys);
                data.putStringArray(KEY_ACTION_VALUES, inValues);
            }
            int requestId = requestCounter.incrementAndGet();
            boolean needResult = action.isNeedResponse();
            CountDownLatch latch = null;
            if(needResult) {
                latch = new CountDownLatch(1);
                PendingAction pendingAction = new PendingAction();
                pendingAction.action = action;
                pendingAction.latch = latch;
                // Registered before sending, so a reply that arrives quickly still finds its
                // entry.
                pendingActions.put(requestId, pendingAction);
            }
            // Code 2 carries the action to the client side.
            sendAction(requestId, 2, data);
            if(latch != null) {
                try {
                    // Blocks the calling thread for up to 3 seconds; the result of await is not
                    // checked, so on timeout the action is simply left without output arguments.
                    latch.await(3, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                    KLog.error(TAG, "await error, ", e);
                }
                // Removed after waiting so a timed-out entry does not stay in the map; a reply
                // that arrives later is then ignored.
                pendingActions.remove(requestId);
            }
        }

    };

    private static void logMessage(String msg) {
        logInfo(msg);
    }

    public static void logInfo(String msg) {
        KLog.info(TAG, msg);
    }

}
