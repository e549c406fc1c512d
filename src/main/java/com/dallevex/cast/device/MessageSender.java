/*
 * Sends Messages to a Service through a Messenger obtained by binding to it. When there is no
 * messenger, or a send throws RemoteException, the message is cached and the service is started
 * and bound again. On connection, the cached messages are replayed in order through send. A death
 * recipient on the binder clears the messenger and sets mBinderDied, which serviceDied reports
 * until the next successful connection.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.duowan.ark.util.KLog;

import java.util.LinkedList;
import java.util.List;

public class MessageSender {

    private static final String TAG = "MessageSender";

    private Application mAppContext;
    private Messenger mMessenger;
    private Class<? extends Service> mServiceClass;
    /**
     * Set by the death recipient and cleared only after a reconnect has replayed the cache.
     */
    private boolean mBinderDied = false;
    /**
     * Messages waiting for a binding, kept in send order.
     */
    private List<Message> mCacheMessages = new LinkedList<>();

    public MessageSender(Application context, Class<? extends Service> serviceClass) {
        mAppContext = context;
        mServiceClass = serviceClass;
    }

    /**
     * Clears the messenger first, so sends made before onServiceConnected are cached instead of
     * sent. Each failed send calls this again, which starts and binds the service again.
     */
    private void bindService() {
        mMessenger = null;
        Intent intent = new Intent(mAppContext, mServiceClass);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAppContext.startForegroundService(intent);
        } else {
            mAppContext.startService(intent);
        }
        mAppContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The stop is always attempted, but the unbind happens only while a messenger is held, meaning
     * while the service is currently connected.
     */
    public void stopService() {
        try {
            KLog.info(TAG, "stopService");
            Intent intent = new Intent(mAppContext, mServiceClass);
            mAppContext.stopService(intent);
        } catch (Throwable e) {
            KLog.error(TAG, "stopService", e);
        }
        if (mMessenger == null) {
            return;
        }
        try {
            KLog.info(TAG, "unbindService");
            mAppContext.unbindService(connection);
        } catch (Throwable e) {
            KLog.error(TAG, "unbindService", e);
        }
    }

    /**
     * True only between a binder death and the next connection; a plain onServiceDisconnected does
     * not set it.
     */
    public boolean serviceDied() {
        return mMessenger == null && mBinderDied;
    }

    /**
     * Returns true only when the message was delivered. A false result means the message was null
     * or was cached for delivery after rebinding.
     */
    public boolean send(Message msg){
        if (msg == null) {
            return false;
        }
        if (mMessenger != null) {
            try {
                mMessenger.send(msg);
                return true;
            } catch (RemoteException e) {
                KLog.error(TAG, "send remoteException", e);
                mCacheMessages.add(msg);
                bindService();
                return false;
            }
        }
        mCacheMessages.add(msg);
        bindService();
        return false;
    }

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                mMessenger = new Messenger(service);
                service.linkToDeath(mDeathRecipient,0);
                // Replays cached messages in order; the first that fails and the rest stay
                // cached.
                List<Message> cached = new LinkedList<>(mCacheMessages);
                // The live cache is emptied before the replay because send() appends to it on
                // failure. Without this step, a failed message would be cached twice.
                mCacheMessages.clear();
                while (!cached.isEmpty()) {
                    Message msg = cached.remove(0);
                    KLog.info(TAG, "发送缓存消息:" + msg);
                    if (!send(msg)) {
                        mCacheMessages.addAll(cached);
                        break;
                    }
                }
                // Cleared only after the replay, so serviceDied stays true until the cache has
                // been flushed.
                mBinderDied = false;
                KLog.info(TAG, "onServiceConnected, class name:%s", mServiceClass.getName());
            } catch (Exception e) {
                KLog.error(TAG, "onServiceConnected exception", e);
                // Any exception during setup triggers a fresh bind, whose connection replays the
                // cache again.
                bindService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            KLog.info(TAG, mServiceClass.getName() + " onServiceDisconnected");
            // Drops the messenger so that later sends are cached, but leaves mBinderDied
            // unchanged.
            mMessenger = null;
        }
    };

    /**
     * Runs when the service process dies; serviceDied then reports true until the next connection.
     */
    private final IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            KLog.info(TAG, mServiceClass.getName() + " binderDied");
            mBinderDied = true;
            mMessenger = null;
        }
    };
}
