/*
 * Provides the process-wide client entry point for the casting device. Creating the singleton
 * starts DeviceServerService, passing the login uid, device name and client id as extras, and
 * initializes preferences. After that, the client relays events between the app and the service
 * through three listeners: device actions go to IDeviceActionListener, transport-state changes go
 * to OnTransportStateChangeListener, and received actions go to ActionReceiveListener. Each relay
 * silently drops its event when the matching listener is unset, except sendAction, which retries
 * once.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import app.core.ThreadHandlers;
import com.duowan.ark.util.KLog;
import com.dallevex.cast.OnTransportStateChangeListener;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.log.ICastLog;

public class DeviceClient {

    /**
     * Declared volatile so that the double-checked lock in getInstance sees a fully built
     * instance.
     */
    private static volatile DeviceClient sInstance;
    private IDeviceActionListener mDeviceActionListener;
    private OnTransportStateChangeListener mTransportStateChangeListener;
    private ActionReceiveListener mActionReceiveListener;

    /**
     * Adapts ICastLog calls to KLog at the matching info, debug and error levels.
     */
    public static final ICastLog sLog = new ICastLog() {
        @Override
        public void i(Object tag, String msg) {
            KLog.info(tag, msg);
        }

        @Override
        public void i(Object tag, String format, Object... args) {
            KLog.info(tag, format, args);
        }

        @Override
        public void d(Object tag, String msg) {
            KLog.debug(tag, msg);
        }

        @Override
        public void e(Object tag, String msg, Throwable tr) {
            KLog.error(tag, msg, tr);
        }
    };

    public static DeviceClient getInstance(Application context) {
        return getInstance(context, null);
    }

    public static DeviceClient getInstance(Application context, DeviceConfig deviceConfig) {
        return getInstance(context, deviceConfig, -1, "", "");
    }

    /**
     * The uid (-1 for none), device name and client id go to the device service as start extras.
     */
    public static DeviceClient getInstance(Application context, DeviceConfig deviceConfig, long uid, String deviceName, String clientId) {
        // Preferences are initialized and the config is stored only by a call that finds the
        // instance null. A later call with a different config, uid or name therefore changes
        // nothing. The lock is DeviceServer.class, the same one DeviceServer.getInstance uses.
        if(sInstance == null) {
            synchronized (DeviceServer.class) {
                if(sInstance == null) {
                    sInstance = new DeviceClient(context, uid, deviceName, clientId);
                }
                PreferenceUtil.init(context);
                if(deviceConfig != null) {
                    PreferenceUtil.setDeviceConfig(deviceConfig);
                }
            }
        }
        return sInstance;
    }

    /**
     * Initializes preferences first, so this works without getInstance having been called.
     */
    public static String getDeviceBandName(Application context) {
        PreferenceUtil.init(context);
        return PreferenceUtil.getDeviceBrandName();
    }

    public static String getDeviceId(Application context) {
        PreferenceUtil.init(context);
        return PreferenceUtil.getDeviceId();
    }

    public static long getPlayActionTimeMillis(Application context) {
        return PreferenceUtil.getPlayActionTimeMillis(context);
    }

    /**
     * Builds the start intent for the device service; creating the client is what launches it.
     */
    private DeviceClient(Application context, long uid, String deviceName, String clientId) {
        Intent intent = new Intent(context, DeviceServerService.class);
        // A uid of -1 omits the login extra, so the service starts with no login uid.
        if (uid != -1) {
            intent.putExtra(IDeviceConstant.KEY_LOGIN_UID, String.valueOf(uid));
        }
        intent.putExtra(IDeviceConstant.KEY_DEVICE_NAME, deviceName);
        intent.putExtra(IDeviceConstant.KEY_CLIENT_ID, clientId);
        // From Android O onward, a service started from the background must use
        // startForegroundService.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void notifyTransportStateChange(TransportState transportState) {
        if(transportState != null ) {
            if(mTransportStateChangeListener != null) {
                mTransportStateChangeListener.onTransportStateChanged(transportState);
            }
        }
    }

    public void setActionReceiveListener(ActionReceiveListener actionReceiveListener) {
        this.mActionReceiveListener = actionReceiveListener;
    }

    /**
     * With a listener bound, this reports completion through it; otherwise it falls back to an
     * offline broadcast from the service class.
     */
    public void offline(Application context) {
        if(mDeviceActionListener != null) {
            mDeviceActionListener.onCompleted();
        } else {
            DeviceServerService.sendOfflineBroadcast(context);
        }
    }

    /**
     * Drops the action when no listener is bound. The delayed retry in sendAction goes through
     * here, so that retry is never rescheduled.
     */
    public void deviceAction(int action, String category) {
        if(mDeviceActionListener != null) {
            mDeviceActionListener.onDeviceAction(action, category);
        }
    }

    /**
     * With no listener bound yet, the action is tried once more after 3 seconds, then dropped.
     */
    public void sendAction(int action, String data) {
        if(mDeviceActionListener != null) {
            mDeviceActionListener.onDeviceAction(action, data);
        } else {
            // The retry runs on the shared work handler's thread, so the listener is then called
            // from that thread.
            ThreadHandlers.getWorkHandler().postDelayed(() -> deviceAction(action, data), 3000);
        }
    }

    void setTransportStateChangeListener(OnTransportStateChangeListener transportStateChangeListener) {
        this.mTransportStateChangeListener = transportStateChangeListener;
    }

    void setDeviceActionListener(IDeviceActionListener deviceActionListener) {
        this.mDeviceActionListener = deviceActionListener;
    }

    /**
     * Skips null actions and calls without a registered listener.
     */
    void callbackActionReceive(Action suspectedAction) {
        if(suspectedAction != null) {
            if(mActionReceiveListener != null ) {
                mActionReceiveListener.onActionReceive(suspectedAction);
            }
        }
    }
}
