/*
 * Hosts the logcat collector in its process: each start promotes the service to foreground and,
 * when an intent is present, asks LogcatMgr to start the collecting thread. Stopping it ends the
 * whole process in onDestroy, taking the collector and its monitor with it.
 */
package com.duowan.logcat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.duowan.ark.util.KLog;

public class LogcatService extends Service {
    public static String TAG = "LogcatService";

    /**
     * From Android 8.0 startForegroundService requires a prompt startForeground call, which
     * onStartCommand makes first; if starting throws, the enabled flag is turned back off.
     */
    public static void startLogcatService(Context context) {
        try {
            LogcatMgr.setEnabled(true);
            Intent intent = new Intent(context, LogcatService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                KLog.info(TAG, "realStartService startForegroundService");
                context.startForegroundService(intent);
            } else {
                KLog.info(TAG, "realStartService startService");
                context.startService(intent);
            }
        } catch (Throwable e) {
            LogcatMgr.setEnabled(false);
            KLog.error(TAG, "=====LogcatService start error======");
        }
    }

    public static void stopLogcatService(Context context) {
        try {
            KLog.debug(TAG, "stop LogcatService");
            context.stopService(new Intent(context, LogcatService.class));
        } catch (Throwable e) {
            KLog.error(TAG, "stopLogcatService exception:", e);
        }
    }

    /**
     * Reusing id 66 means repeated calls update one foreground notification; a failure is only
     * logged.
     */
    public final void startForegroundNotification() {
        try {
            //对Android 8.0（API Level26）及以上版本添加了通知渠道的概念，如果前台服务未关联至指定的通知渠道，系统会直接取消该前台服务的运行，因此，该渠道声明的代码需置于startForeground代码块之前。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ONE_ID = "logcatChannel";
                String CHANNEL_ONE_NAME = "logcat";
                NotificationChannel notificationChannel = null;
                notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                        CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(notificationChannel);
                Notification notification = new Notification.Builder(getApplicationContext(),
                        CHANNEL_ONE_ID)
                        .build();
                startForeground(66, notification);
            } else {
                // Before 8.0 no channel is needed, so the older constructor is used with icon 0
                // and no ticker text.
                Notification notification = new Notification(0, null, System.currentTimeMillis());
                // Notification.FLAG_NO_CLEAR 发起，不会被清除掉
                notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
                startForeground(66, notification);
            }
        } catch (Throwable throwable) {
            KLog.error(TAG, "startForeground error");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            int pid = Process.myPid();
            KLog.info(TAG, "this current pid->" + pid);
            // Killing the process ends every thread in it, including the native collector;
            // failures are ignored.
            Process.killProcess(pid);
        } catch (Throwable t) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        // A null intent still goes foreground but skips starting the collector.
        if (intent!=null) {
            LogcatMgr.startLogcatThread();
            KLog.debug(TAG, "intent=" + intent);
        }
        // The system will not recreate the service after its process is killed until a new start
        // call arrives.
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
