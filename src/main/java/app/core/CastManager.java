/*
 * Holds one process-wide cast object that starts the device server service and relays events
 * between it and app listeners. init creates the instance once under a lock, starts the service
 * with uid, device name and client id extras, and pushes device info into DeviceInfo3. Incoming
 * actions and transport states go to whichever listener is set, and outgoing device actions go to
 * deviceActionListener, with one delayed retry when none is set yet.
 */
package app.core;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.cast.OnTransportStateChangeListener;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.device.ActionReceiveListener;
import com.dallevex.cast.device.DeviceServerService;
import com.dallevex.cast.device.IDeviceActionListener;
import com.dallevex.cast.log.ICastLog;

public class CastManager {

    /**
     * Volatile so the double-checked creation in init publishes a fully built instance to other
     * threads.
     */
    public static volatile CastManager instance;

    /**
     * Each construction starts the service; init makes sure construction happens once per process.
     */
    public CastManager(Application context, long uid, String deviceName, String clientId) {
        Intent intent = new Intent(context, DeviceServerService.class);
        // -1 means no logged-in user, so the uid extra is left out.
        if (uid != -1) {
            intent.putExtra("key_login_uid", String.valueOf(uid));
        }
        intent.putExtra("key_device_name", deviceName);
        intent.putExtra("key_client_id", clientId);
        // From API 26, a service started from the background has to be started as a foreground
        // service.
        if (Build.VERSION.SDK_INT >= 26) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static String getDeviceId(Application context){
        DeviceInfo3.init(context);
        return DeviceInfo3.getDeviceId();
    }

    public static long getUid(Application context){
        return DeviceInfo3.getUid(context);
    }

    /**
     * Passes empty values, so it just returns an existing instance; if none exists, the service
     * starts with no uid and with an empty name and client id.
     */
    public static CastManager getInstance(Application context){
        return init(context, null, -1, "", "");
    }

    public static CastManager init(Application context, DeviceInfo2 deviceInfo, long uid, String deviceName, String clientId){
        // Settings apply only on the call that creates the instance; later calls with other device
        // info, name or client id change nothing.
        if(instance == null){
            synchronized(DeviceServer.class){
                if(instance == null){
                    instance = new CastManager(context, uid, deviceName, clientId);
                }
                DeviceInfo3.init(context);
                if(deviceInfo != null){
                    DeviceInfo3.setDeviceInfo(deviceInfo);
                }
                // An empty client id or device name leaves DeviceInfo3's current value in place.
                if(!TextUtils.isEmpty(clientId)){
                    DeviceInfo3.setClientId(clientId);
                }
                if(!TextUtils.isEmpty(deviceName)){
                    DeviceInfo3.setDeviceName(deviceName);
                }
            }
        }
        return instance;
    }

    public void stopServer(Application context) {
        // Read into a local so the check and the call use the same listener; with no listener, the
        // service is told to go offline by broadcast.
        IDeviceActionListener deviceActionListener = this.deviceActionListener;
        if (deviceActionListener != null) {
            deviceActionListener.onCompleted();
        } else {
            DeviceServerService.sendOfflineBroadcast(context);
        }
    }

    /**
     * Routes errors from the cast library to KLog.
     */
    public static final ICastLog LOG = new ICastLog() {

        @Override
        public void error(Object o, String s, Throwable throwable) {
            KLog.error(o, s, throwable);
        }
    };

    public ActionReceiveListener actionReceiveListener;

    public IDeviceActionListener deviceActionListener;

    public OnTransportStateChangeListener transportStateListener;



    public void dispatchAction(UpnpAction action) {
        if (action != null && actionReceiveListener != null) {
            actionReceiveListener.onActionReceived(action);
        }
    }

    /**
     * With no listener yet, waits 3000 ms on the work handler and tries once more; if there is
     * still none, the action is dropped.
     */
    public void sendAction(int reqType, String info) {
        if (deviceActionListener != null) {
            deviceActionListener.onDeviceAction(reqType, info);
        } else {
            ThreadHandlers.getWorkHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    performAction(reqType, info);
                }
            }, 3000);
        }
    }

    public void performAction(int reqType, String info) {
        if (deviceActionListener != null) {
            deviceActionListener.onDeviceAction(reqType, info);
        }
    }

    public void dispatchTransportState(TransportState state) {
        if (state != null && transportStateListener != null) {
            transportStateListener.onTransportStateChanged(state);
        }
    }

    public void setActionReceiveListener(ActionReceiveListener actionReceiveListener) {
        this.actionReceiveListener = actionReceiveListener;
    }

    public void setDeviceActionListener(IDeviceActionListener deviceActionListener) {
        this.deviceActionListener = deviceActionListener;
    }

    public void setTransportStateListener(OnTransportStateChangeListener transportStateListener) {
        this.transportStateListener = transportStateListener;
    }
}
