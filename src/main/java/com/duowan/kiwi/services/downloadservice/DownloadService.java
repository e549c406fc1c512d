/*
 * Downloads app package files inside an Android service and reports their progress to callers,
 * local broadcast receivers and, optionally, a notification. Static helpers run on the caller's
 * side: they skip the download when the file is already finished, otherwise they store the
 * caller's listener in a static map keyed by URL and send a command intent to the service.
 * onStartCommand dispatches each action to DownloadManager, attaching a DownloadCallBack that
 * updates the shared AppDownloadInfo, broadcasts it, redraws the notification, optionally installs
 * the file and forwards each event to the stored listener. A receiver inside the service drops the
 * map entry once a broadcast reports the completed status. The service enters the foreground when
 * a task starts and leaves it when the manager counts no downloading task.
 */
package com.duowan.kiwi.services.downloadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.speedlimit.SpeedLimitManager;
import com.aspsine.multithreaddownload.util.L;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.kiwi.services.downloadservice.notification.NotificationID;
import com.duowan.kiwi.services.downloadservice.util.DownloadErrorHelper;
import com.duowan.kiwi.services.downloadservice.util.DownloadUtils;
import com.dallevex.mtp.utils.NetworkUtils;
import com.yao.core.R;

import java.io.File;
import java.util.HashMap;

/**
 * Driven by command intents; binding only hands out ServiceBinder, which exposes this instance
 * directly.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    /**
     * The four download actions encode the notification and install flags; the callback reuses
     * whichever one started the task for its resume and retry intents, so those keep the same
     * mode.
     */
    public static final String ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL = "com.aspsine.multithreaddownload:action_download_notification_no_install";
    public static final String ACTION_DOWNLOAD_NOTIFICATION_INSTALL = "com.aspsine.multithreaddownload:action_download_notification_install";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL = "com.aspsine.multithreaddownload:action_download_no_notification_no_install";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL = "com.aspsine.multithreaddownload:action_download_no_notification_install";
    /**
     * Sent by the completed notification's content intent; onStartCommand installs the file named
     * by the attached app info.
     */
    public static final String ACTION_INSTALL_APP = "com.aspsine.multithreaddownload:action_install_app";
    public static final String ACTION_PAUSE = "com.aspsine.multithreaddownload:action_pause";
    public static final String ACTION_CANCEL = "com.aspsine.multithreaddownload:action_cancel";
    public static final String ACTION_PAUSE_ALL = "com.aspsine.multithreaddownload:action_pause_all";
    public static final String ACTION_CANCEL_ALL = "com.aspsine.multithreaddownload:action_cancel_all";
    /**
     * Holds the AppDownloadInfo; onStartCommand reads it with getSerializableExtra and casts, so
     * the info travels as a Serializable.
     */
    public static final String EXTRA_APP_INFO = "extra_app_info";
    /**
     * Holds the download URL, which is also the tag DownloadManager uses for pause, cancel and
     * speed-limit calls.
     */
    public static final String EXTRA_TAG = "extra_tag";
    /**
     * Action of the local broadcast sent on every reported state change; the extra is the same
     * AppDownloadInfo object the callback mutates.
     */
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";
    /**
     * onStartCommand reads EXTRA_SPEED_LIMIT with a default of 0 for this action, and
     * setGlobalDownloadSpeedLimit ignores any value that is not positive.
     */
    public static final String ACTION_SET_GLOBAL_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_set_global_speed_limit";
    public static final String ACTION_STOP_GLOBAL_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_stop_global_speed_limit";
    public static final String ACTION_SET_TASK_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_set_task_speed_limit";
    public static final String ACTION_STOP_TASK_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_stop_task_speed_limit";
    public static final String EXTRA_SPEED_LIMIT = "extra_speed_limit";
    /**
     * Created once per service instance and returned from every onBind call.
     */
    private final IBinder mIBinder = new ServiceBinder();
    private DownloadManager mDownloadManager;
    private WifiChangeReceiver mWifiChangeReceiver;
    private DownloadInfoReceiver mDownloadInfoReceiver;
    /**
     * Static so the static caller-side helpers and the running service share it. Keyed by URL: a
     * second request for the same URL replaces the earlier listener. The only removal is in
     * DownloadInfoReceiver, after a completed-status broadcast.
     */
    private static HashMap<String, CallBack> mListeners = new HashMap<>();

    /**
     * Adapter with empty bodies for every CallBack method, so callers override only the events
     * they need.
     */
    public static abstract class DownloadServiceListener implements CallBack {

        @Override
        public void onStarted() {

        }


        @Override
        public void onConnecting() {

        }


        @Override
        public void onConnected(long total, boolean isRangeSupport) {

        }


        @Override
        public void onProgress(long finished, long total, float progress) {

        }


        @Override
        public void onDownloadPaused() {

        }


        @Override
        public void onDownloadCanceled() {

        }

        @Override
        public void onFailed(DownloadException e) {

        }

        @Override
        public void onCompleted() {

        }

    }

    /**
     * Exactly one branch runs, because the four conditions cover every combination of the two
     * flags. For example, notification=true and install=false goes to
     * intentDownloadApkNotificationNoInstall.
     */
    public static void intentDownloadApk(Context context, AppDownloadInfo appinfo, boolean notification, boolean install, DownloadServiceListener listener) {
        if (notification && install) {
            intentDownloadApkNotificationInstall(context, appinfo, listener);
        } else if (notification && !install) {
            intentDownloadApkNotificationNoInstall(context, appinfo, listener);
        } else if (!notification && install) {
            intentDownloadApkNoNotificationInstall(context, appinfo, listener);
        } else if (!notification && !install) {
            intentDownloadApkNoNotificationNoInstall(context, appinfo, listener);
        }
    }

    /**
     * When the file is already finished, it installs straight away without starting the service,
     * and the listener is not called.
     */
    private static void intentDownloadApkNotificationInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appinfo)) {
            installApp(context, appinfo);
        } else {
            realDownloadNotificationInstall(context, appinfo, listener);
        }
    }

    /**
     * When the file is already finished, onCompleted runs synchronously on the caller's thread, so
     * the listener is dereferenced and must not be null on this path.
     */
    private static void intentDownloadApkNotificationNoInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appinfo)) {
            listener.onCompleted();
        } else {
            realDownloadNotificationNoInstall(context, appinfo, listener);
        }
    }

    /**
     * For a finished file, the install starts before the listener hears onCompleted, and the
     * service is not involved.
     */
    private static void intentDownloadApkNoNotificationInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appinfo)) {
            installApp(context, appinfo);
            listener.onCompleted();
        } else {
            realDownloadNoNotificationInstall(context, appinfo, listener);
        }
    }

    /**
     * Builds the path as download folder plus name plus suffix. The callback's installApp and the
     * service's install action build the same path.
     */
    public static void installApp(Context context, AppDownloadInfo appinfo) {
        DownloadUtils.installApp(context, new File(appinfo.getDownloadFolderDir(), appinfo.getName() + appinfo.getFileSuffix()));
    }

    private static void intentDownloadApkNoNotificationNoInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appinfo)) {
            listener.onCompleted();
        } else {
            realDownloadNoNotificationNoInstall(context, appinfo, listener);
        }
    }

    /**
     * Any exception while building or sending the intent is logged and swallowed. The service then
     * passes the tag and limit to DownloadManager.setTaskSpeedLimit.
     */
    public static void setTaskSpeedLimit(Context context, String tag, long speedlimit) {
        try {
            Intent intent = getServiceIntent(context, ACTION_SET_TASK_SPEED_LIMIT);
            intent.putExtra(EXTRA_SPEED_LIMIT, speedlimit);
            intent.putExtra(EXTRA_TAG, tag);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"setTaskSpeedLimit excpetion");
        }
    }

    /**
     * Sends the tag only; the service passes it to DownloadManager.stopTaskSpeedLimit.
     */
    public static void stopTaskSpeedLimit(Context context, String tag) {
        realStartService(context, ACTION_STOP_TASK_SPEED_LIMIT, tag);
    }

    /**
     * The listener is stored before the intent is sent, because onStartCommand looks it up by URL
     * when it builds the callback; reversing the order could leave the callback without a
     * listener.
     */
    private static void realDownloadNotificationInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        try {
            mListeners.put(appinfo.getUrl(), listener);
            Intent intent = getServiceIntent(context, ACTION_DOWNLOAD_NOTIFICATION_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appinfo);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"realDownloadNotificationInstall excpetion");
        }
    }

    /**
     * Same order as the other request helpers: store the listener, then start the service with the
     * no-notification, install action.
     */
    private static void realDownloadNoNotificationInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        try {
            mListeners.put(appinfo.getUrl(), listener);
            Intent intent = getServiceIntent(context, ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appinfo);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"realDownloadNoNotificationInstall excpetion");
        }
    }

    /**
     * Same as realDownloadNotificationInstall except for the action, which makes the callback show
     * a notification but skip the install.
     */
    private static void realDownloadNotificationNoInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        try {
            mListeners.put(appinfo.getUrl(), listener);
            Intent intent = getServiceIntent(context, ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appinfo);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"realDownloadNotificationNoInstall excpetion");
        }
    }

    /**
     * Same pattern again; with this action the callback neither notifies nor installs.
     */
    private static void realDownloadNoNotificationNoInstall(Context context, AppDownloadInfo appinfo, DownloadServiceListener listener) {
        try {
            mListeners.put(appinfo.getUrl(), listener);
            Intent intent = getServiceIntent(context, ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appinfo);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"realDownloadNoNotificationNoInstall excpetion");
        }
    }


    /**
     * The uri must be the URL the download was started with, since the manager's tag is that URL;
     * an empty value is ignored in the service.
     */
    public static void intentPause(Context context, String uri) {
        realStartService(context, ACTION_PAUSE, uri);
    }

    /**
     * Like intentPause, the URL selects the task, and an empty value is ignored by the service.
     */
    public static void intentCancel(Context context, String uri) {
        realStartService(context, ACTION_CANCEL, uri);
    }

    /**
     * Explicit component intent, so the command reaches only this service.
     */
    private static Intent getServiceIntent(Context context, String action) {
        Intent serviceIntent = new Intent(context, DownloadService.class);
        serviceIntent.setAction(action);
        return serviceIntent;
    }

    /**
     * Puts the URL tag on the intent. Exceptions from building or starting the service are logged
     * with the action name and not rethrown.
     */
    private static void realStartService(Context context, String action, String url) {
        try {
            Intent intent = getServiceIntent(context, action);
            intent.putExtra(EXTRA_TAG, url);
            realStartService(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG,"action:%s excpetion", action);
        }
    }

    private static void realStartService(Context context, Intent intent) {
        // On Android O and later, startForegroundService is used only for download commands,
        // which carry app info. The service only calls startForeground when a download reaches
        // onStarted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && intent.hasExtra(EXTRA_APP_INFO)) {
            KLog.info(TAG,"realStartService startForegroundService");
            context.startForegroundService(intent);
        } else {
            KLog.info(TAG,"realStartService startService");
            context.startService(intent);
        }
    }

    /**
     * Delegates to DownloadUtils with the folder and the bare name, without the file suffix.
     */
    public static boolean isFinishedDownloadApkFile(Context context, AppDownloadInfo appinfo) {
        return DownloadUtils.isFinishedDownloadFile(context, appinfo.getDownloadFolderDir(), appinfo.getName());
    }


    /**
     * 下载结果回调
     */
    private static class DownloadCallBack implements CallBack {
        /**
         * The service passes the application context (BaseApp.gContext) here through the Builder.
         */
        private Context mContext;

        /**
         * The same object is mutated on each event and sent in each broadcast, so receivers see
         * the latest status, progress and speed in it.
         */
        private AppDownloadInfo mAppInfo;
        private DownloadManager mDownloadManager;
        private LocalBroadcastManager mLocalBroadcastManager;

        /**
         * Derived from the URL, so each download gets its own notification slot and pending-intent
         * request code.
         */
        private int mNotifiId;
        /**
         * Time of the last processed progress sample. The value 0 means no sample yet, and
         * onConnected resets it to that.
         */
        private long mLastTime;
        /**
         * Byte count at the last processed sample. It is seeded only when it is 0, and otherwise
         * carried forward between samples.
         */
        private long mLastFinished;

        private NotificationManager mNotificationManager;
        private Notification.Builder mBuilder;

        /**
         * The action that started this task, reused by getResumePendingIntent and download() to
         * restart the task in the same mode.
         */
        private String mAction;

        private boolean mIsNotification;
        private boolean mIsInstall;
        /**
         * Needed to call startForeground and stopForeground on the running service from callback
         * events.
         */
        private DownloadService mDownloadService;
        /**
         * The listener taken from the static map when the task was built. It may be null, so every
         * forward checks it first.
         */
        private CallBack mListener;


        /**
         * The notification manager and builder are created only when isNotification is true. Every
         * notification step below is guarded by mIsNotification, so they are not touched
         * otherwise.
         */
        public DownloadCallBack(Context context, AppDownloadInfo appinfo, String action, CallBack listener,
                                boolean isNotification, boolean isInstall, DownloadService service) {
            mContext = context;
            mAppInfo = appinfo;
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            mDownloadManager = DownloadManager.getInstance();
            mDownloadService = service;
            mListener = listener;
            mAction = action;
            mIsNotification = isNotification;
            mIsInstall = isInstall;
            if (mIsNotification) {
                mNotifiId = NotificationID.getHashId(appinfo.getUrl());
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mBuilder = new Notification.Builder(context);
                mBuilder.setTicker(mAppInfo.getName());
            }
        }


        /**
         * startForeground runs first because download commands on Android O and later arrive
         * through startForegroundService, which obliges the service to call startForeground.
         */
        @Override
        public void onStarted() {
            L.i("DownloadServiceonStart()");
            startForeground();
            // Clears the size text so a restarted task does not show the previous run's figure
            // until progress arrives.
            mAppInfo.setDownloadPerSize("");
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                // Uses the stored progress rather than 0, so a resumed task's bar starts from
                // where it stopped.
                remoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing(true);
                sendNotification(remoteViews);
            }
            if (mListener != null) {
                mListener.onStarted();
            }

        }


        /**
         * Sets status 1 and broadcasts before the notification update. onStarted does not
         * broadcast.
         */
        @Override
        public void onConnecting() {
            L.i("DownloadServiceonConnecting()");
            mAppInfo.setDownloadPerSize("");
            mAppInfo.setStatus(1);
            sendBroadCast(mAppInfo);
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                remoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing(true);
                sendNotification(remoteViews);
            }
            if (mListener != null) {
                mListener.onConnecting();
            }

        }


        /**
         * Resetting mLastTime to 0 makes the next onProgress call pass the one-second check and
         * take a fresh time sample for speed.
         */
        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            L.i("DownloadServiceonConnected()");
            mLastTime = 0L;
            mAppInfo.setDownloadPerSize("");
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                remoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                mBuilder.setOngoing(true);
                sendNotification(remoteViews);
            }
            if (mListener != null) {
                mListener.onConnected(total, isRangeSupport);
            }

        }


        /**
         * Throttles the UI work to about one update per second, while the listener still receives
         * every call. Trace: after onConnected mLastTime is 0, so the first call at time T passes
         * the check and records T. A call at T+500 is skipped. A call at T+1200 computes the speed
         * from the bytes added between the two samples, for example 2,000,000 and 3,200,000 bytes
         * over 1200 ms.
         */
        @Override
        public void onProgress(long finished, long total, float progress) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - mLastTime > 1000) {
                if (mLastTime == 0L) {
                    mLastTime = currentTime;
                }
                if (mLastFinished == 0L) {
                    mLastFinished = finished;
                }
                // Read before setProgress so the broadcast below can be sent only when the
                // percentage actually moved.
                float lastProgress = mAppInfo.getProgress();
                String speed;
                // With a per-task limit in force, the displayed speed comes from
                // SpeedLimitManager's figure for this URL instead of the measured byte delta.
                if (SpeedLimitManager.getInstance().isTaskSpeedLimit(mAppInfo.getUrl())) {
                    long addFinished = SpeedLimitManager.getInstance().getTaskSpeed(mAppInfo.getUrl());
                    speed = DownloadUtils.tranformDownloadSpeedUnit(addFinished);
                } else {
                    speed = DownloadUtils.getDownloadSpeed(mLastFinished, finished, mLastTime, currentTime);
                }
                mAppInfo.setStatus(2);
                mAppInfo.setProgress(progress);
                mAppInfo.setDownloadSpeed(speed);
                mAppInfo.setDownloadPerSize(DownloadUtils.getDownloadPerSize(finished, total));
                mAppInfo.setTotal(total);
                // Sends no broadcast for throttled samples whose progress is unchanged, which
                // limits local broadcast traffic.
                if (lastProgress != progress) {
                    sendBroadCast(mAppInfo);
                }
                if (mIsNotification) {
                    RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                    remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                    remoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + mAppInfo.getDownloadSpeed());
                    // The bar's maximum is 100, so progress is treated as a percentage and
                    // rounded; 42.6 becomes 43.
                    remoteViews.setProgressBar(R.id.download_progressbar, 100, Math.round(progress), false);
                    remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                    remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                    remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                    mBuilder.setOngoing(true);
                    sendNotification(remoteViews);
                }
                // The sample is advanced only inside the throttled branch, so the next speed is
                // measured over at least one second.
                mLastTime = currentTime;
                mLastFinished = finished;
            }
            if (mListener != null) {
                mListener.onProgress(finished, total, progress);
            }
        }


        /**
         * Clears this URL's error record, sets status 3, and swaps the button to the resume
         * intent. The notification becomes dismissible because it is no longer ongoing.
         */
        @Override
        public void onDownloadPaused() {
            L.i("DownloadServiceonDownloadPaused()");
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            mAppInfo.setStatus(3);
            sendBroadCast(mAppInfo);
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + mContext.getString(R.string.download_pause));
                remoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getResumePendingIntent());
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing(false);
                sendNotification(remoteViews);
            }
            if (mListener != null) {
                mListener.onDownloadPaused();
            }
            // Called after the listener runs. Foreground is dropped only if the manager reports no
            // task still downloading.
            stopForegroundIfNeed();
        }


        /**
         * Reports the full size as finished of total, with status 5 and progress 100.
         * DownloadInfoReceiver watches for status 5 to drop the listener from the static map.
         */
        @Override
        public void onCompleted() {
            L.i("DownloadServiceonCompleted()");
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            mAppInfo.setDownloadPerSize(DownloadUtils.getDownloadPerSize(mAppInfo.getTotal(), mAppInfo.getTotal()));
            mAppInfo.setStatus(5);
            mAppInfo.setProgress(100);
            sendBroadCast(mAppInfo);
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + mContext.getString(R.string.download_compeleted));
                remoteViews.setProgressBar(R.id.download_progressbar, 100, 100, false);
                remoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);
                // Tapping the finished notification sends ACTION_INSTALL_APP to the service, which
                // installs the file.
                mBuilder.setContentIntent(getInstallPendingIntent());
                mBuilder.setOngoing(false);
                mBuilder.setOngoing(true).setAutoCancel(true);
                sendNotification(remoteViews);
            }
            // Installs only for the install actions; the notification's install intent is set
            // regardless of this flag.
            if (mIsInstall) {
                installApp();
            }
            // The callback holds its own listener reference, so removing the map entry on the
            // status-5 broadcast does not stop this call.
            if (mListener != null) {
                mListener.onCompleted();
            }
            stopForegroundIfNeed();
        }

        /**
         * Resets status and progress to 0 and clears the size, so receivers see the task as not
         * started.
         */
        @Override
        public void onDownloadCanceled() {
            L.i("DownloadServiceonDownloadCanceled()");
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            mAppInfo.setStatus(0);
            mAppInfo.setProgress(0);
            mAppInfo.setDownloadPerSize("");
            sendBroadCast(mAppInfo);
            if (mIsNotification) {
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_cancel));
                remoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);
                sendNotification(remoteViews);
                // Posts the cancelled layout, then immediately removes the notification with the
                // same id.
                mNotificationManager.cancel(mNotifiId);
            }

            if (mListener != null) {
                mListener.onDownloadCanceled();
            }
            stopForegroundIfNeed();
        }

        /**
         * Retries only when a network is available, Wi-Fi is active and DownloadErrorHelper allows
         * another attempt for this URL. Otherwise the failure is reported.
         */
        @Override
        public void onFailed(DownloadException e) {
            L.i("DownloadServiceonFailed():" + e.getErrorMessage());
            e.printStackTrace();
            if (NetworkUtils.isNetworkAvailable() == true) {
                if (NetworkUtils.isWifiActive() == true && DownloadErrorHelper.isRetry(mAppInfo.getUrl()) == true) {
                    // The retry re-sends the original action with the same app info.
                    // onStartCommand then builds a new callback and asks the manager to download
                    // again.
                    download();
                } else {
                    downloadFailed(e);
                }
            } else {
                downloadFailed(e);
            }
        }

        /**
         * Sets status 4 and broadcasts it. The notification text depends on the cause: the md5
         * message maps to the md5 string, a missing network maps to the pause string, and anything
         * else maps to the generic failure string.
         */
        private void downloadFailed(DownloadException e) {
            mAppInfo.setStatus(4);
            sendBroadCast(mAppInfo);
            if (mIsNotification) {
                String error = "";
                if (e.getErrorMessage().equals("file md5 failed")) {
                    error = mContext.getString(R.string.download_md5_failed);
                } else {
                    if (NetworkUtils.isNetworkAvailable() == false) {
                        error = mContext.getString(R.string.download_pause);
                    } else {
                        error = mContext.getString(R.string.download_fail);
                    }
                }
                RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                remoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                remoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + error);
                remoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                remoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                remoteViews.setOnClickPendingIntent(R.id.ibtn_download, getResumePendingIntent());
                remoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing(false);
                mBuilder.setOngoing(true).setAutoCancel(true);
                sendNotification(remoteViews);
            }
            // After a checksum mismatch, it deletes the file at the install path so the bad file
            // is not kept.
            if (e.getErrorMessage().equals("file md5 failed")) {
                File file = new File(mAppInfo.getDownloadFolderDir(), mAppInfo.getName() + mAppInfo.getFileSuffix());
                if (file.exists()) {
                    file.delete();
                }
            }
            if (mListener != null) {
                mListener.onFailed(e);
            }
        }

        /**
         * Reuses one builder per task, so flags such as ongoing, auto-cancel and the content
         * intent set earlier carry into every later update. The layout replaces the builder's
         * content view.
         */
        private void sendNotification(RemoteViews remoteViews) {
            Notification notification = mBuilder.setSmallIcon(R.drawable.notification_icon).getNotification();
            notification.contentView = remoteViews;
            mNotificationManager.notify(mNotifiId, notification);
        }


        /**
         * Uses the same folder, name and suffix path as the outer installApp.
         */
        protected void installApp() {
            DownloadUtils.installApp(mContext, new File(mAppInfo.getDownloadFolderDir(), mAppInfo.getName() + mAppInfo.getFileSuffix()));
        }


        /**
         * Uses mNotifiId as the request code so each download keeps its own pending intent.
         * FLAG_UPDATE_CURRENT refreshes the extras. Pause, resume and install share that code but
         * differ in action, so they stay distinct intents.
         */
        private PendingIntent getPausePendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(DownloadService.ACTION_PAUSE);
            intent.putExtra(EXTRA_TAG, mAppInfo.getUrl());
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        /**
         * Resuming re-sends the task's original download action with its app info, so
         * onStartCommand starts the download again in the same mode.
         */
        private PendingIntent getResumePendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(mAction);
            intent.putExtra(EXTRA_APP_INFO, mAppInfo);
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        /**
         * The content intent of the completed notification, carrying the app info the install
         * action needs.
         */
        private PendingIntent getInstallPendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(DownloadService.ACTION_INSTALL_APP);
            intent.putExtra(EXTRA_APP_INFO, mAppInfo);
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Goes through realStartService, so with app info attached it uses startForegroundService
         * on Android O and later. Errors are logged only.
         */
        private void download() {
            try {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setAction(mAction);
                intent.putExtra(EXTRA_APP_INFO, mAppInfo);
                realStartService(mContext, intent);
            } catch (Exception e) {
                e.printStackTrace();
                KLog.error(TAG,"download start service error");
            }
        }

        /**
         * All tasks use foreground id 1, so the service has one shared placeholder notification.
         * On Android O and later it first registers a channel that requires a notification. Any
         * Throwable is logged and the download continues.
         */
        private void startForeground() {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.createNotificationChannel(new NotificationChannel("nftvDownloadChannel", "download", NotificationManager.IMPORTANCE_HIGH));
                    Notification notify = new Notification.Builder(mContext.getApplicationContext(), "nftvDownloadChannel").build();
                    mDownloadService.startForeground(1, notify);
                } else {
                    Notification notify = new Notification(0, null, System.currentTimeMillis());
                    notify.flags |= Notification.FLAG_NO_CLEAR;
                    mDownloadService.startForeground(1, notify);
                }
            } catch (Throwable e) {
                KLog.error(TAG,"startForeground error");
            }
        }

        /**
         * Depends on DownloadManager's running count, so the foreground notification stays while
         * any task is still downloading.
         */
        private void stopForegroundIfNeed() {
            L.i("DownloadServicestopForegroundIfNeed getDownloadingTaskNumber:" + mDownloadManager.getDownloadingTaskNumber());
            if (mDownloadManager.getDownloadingTaskNumber() == 0) {
                mDownloadService.stopForeground(true);
            }
        }

        /**
         * Local broadcast, so only receivers in this app process receive it, including this
         * service's DownloadInfoReceiver.
         */
        private void sendBroadCast(AppDownloadInfo appinfo) {
            Intent broadcast = new Intent();
            broadcast.setAction(DownloadService.ACTION_DOWNLOAD_BROAD_CAST);
            broadcast.putExtra(EXTRA_APP_INFO, appinfo);
            mLocalBroadcastManager.sendBroadcast(broadcast);
        }


        /**
         * Fields left unset default to null or false, so both flags must be set for a notifying or
         * installing task.
         */
        public static class Builder {

            private Context context;
            private AppDownloadInfo appInfo;
            private String action;
            private boolean notification;
            private boolean install;
            private DownloadService downloadService;
            private CallBack listener;

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }


            public Builder setAppInfo(AppDownloadInfo appInfo) {
                this.appInfo = appInfo;
                return this;
            }

            public Builder setAction(String action) {
                this.action = action;
                return this;
            }

            public Builder setNotification(boolean notification) {
                this.notification = notification;
                return this;
            }

            public Builder setInstall(boolean install) {
                this.install = install;
                return this;
            }

            public Builder setDownloadService(DownloadService service) {
                this.downloadService = service;
                return this;
            }

            public Builder setListener(CallBack listener) {
                this.listener = listener;
                return this;
            }

            /**
             * No field is checked here; a null context or app info fails inside the constructor.
             */
            public DownloadCallBack build() {
                return new DownloadCallBack(context, appInfo, action, listener, notification, install, downloadService);
            }
        }
    }

    /**
     * Receivers are registered once per service instance and unregistered in onDestroy.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        KLog.info(TAG,"==onCreate()==");
        init();
    }

    /**
     * Takes the shared DownloadManager instance, so pause and cancel commands reach the same tasks
     * the callbacks report on.
     */
    private void init() {
        mDownloadManager = DownloadManager.getInstance();
        mWifiChangeReceiver = new WifiChangeReceiver();
        mDownloadInfoReceiver = new DownloadInfoReceiver();
        registeWifiChangeReceiver(mWifiChangeReceiver);
        registeDownloadInfoReceiver(mDownloadInfoReceiver);
        DownloadUtils.initDownloadConfig(BaseApp.gContext);
    }

    /**
     * Binding does not start any download; callers get the instance through
     * ServiceBinder.getService.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return mIBinder;
    }

    /**
     * Returns START_NOT_STICKY on every path, so the system does not restart the service with a
     * null intent after killing it. Actions outside the switch are ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.info(TAG,"==onStartCommand==");
        if (intent != null) {
            String action = intent.getAction();
            AppDownloadInfo appinfo;
            try {
                // A failed read of the app info crashes only in debug builds; otherwise the
                // command is dropped.
                appinfo = (AppDownloadInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            } catch (Exception e) {
                ArkUtils.crashIfDebug("get AppDownloadInfo error:%s", e.getMessage());
                return START_NOT_STICKY;
            }
            // Read for every action, but used only by pause and cancel; the speed-limit cases read
            // the tag again.
            String url = intent.getStringExtra(EXTRA_TAG);

            switch (action) {
                case ACTION_DOWNLOAD_NOTIFICATION_INSTALL:
                    KLog.info(TAG,"action download notification intall");
                    downloadNotificationInstall(appinfo, action);
                    break;
                case ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL:
                    KLog.info(TAG,"action download notification no install");
                    downloadNotificationNoInstall(appinfo, action);
                    break;
                case ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL:
                    KLog.info(TAG,"action download no notification install");
                    downloadNoNotificationInstall(appinfo, action);
                    break;
                case ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL:
                    KLog.info(TAG,"action download no notification no install");
                    downloadNoNotificationNoInstall(appinfo, action);
                    break;
                case ACTION_PAUSE:
                    Log.i(TAG, "action pause");
                    pause(url);
                    break;
                case ACTION_CANCEL:
                    Log.i(TAG, "action cancel");
                    cancel(url);
                    break;
                case ACTION_PAUSE_ALL:
                    Log.i(TAG, "action pauseAll");
                    pauseAll();
                    break;
                case ACTION_CANCEL_ALL:
                    Log.i(TAG, "action cancelAll");
                    cancelAll();
                    break;
                case ACTION_INSTALL_APP:
                    Log.i(TAG, "action INSTALL_APP");
                    install(appinfo);
                    break;
                case ACTION_SET_GLOBAL_SPEED_LIMIT:
                    // A missing extra yields 0, which the setter ignores.
                    long speedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0);
                    setGlobalDownloadSpeedLimit(speedLimit);
                    break;
                case ACTION_STOP_GLOBAL_SPEED_LIMIT:
                    stopGlobalDownloadSpeedLimit();
                    break;
                case ACTION_SET_TASK_SPEED_LIMIT:
                    long taskspeedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0);
                    String tag = intent.getStringExtra(EXTRA_TAG);
                    setTaskDownloadSpeedLimit(tag, taskspeedLimit);
                    break;
                case ACTION_STOP_TASK_SPEED_LIMIT:
                    String taskTag = intent.getStringExtra(EXTRA_TAG);
                    stopTaskDownloadSpeedLimit(taskTag);
                    break;
            }

        }
        return START_NOT_STICKY;
    }

    /**
     * Leaves the foreground when the task is removed, but does not pause the downloads here.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        L.i("DownloadServiceonTaskRemoved");
        stopForeground(true);
    }

    /**
     * Unregisters both receivers, pauses every task and leaves the foreground.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("DownloadServiceonDestroy()");

        unregisteWifiChangeReceiver(mWifiChangeReceiver);
        unregisteDownloadInfoReceiver(mDownloadInfoReceiver);

        mDownloadManager.pauseAll();
        stopForeground(true);
    }

    /**
     * Only a positive limit is applied; 0 or a negative value leaves the current global limit in
     * place.
     */
    private void setGlobalDownloadSpeedLimit(long speedLimit) {
        if (speedLimit > 0) {
            mDownloadManager.setGlobalSpeedLimit(speedLimit);
        }
    }

    private void stopGlobalDownloadSpeedLimit() {
        mDownloadManager.stopGlobalSpeedLimit();
    }

    private void setTaskDownloadSpeedLimit(String tag, long speedLimit) {
        mDownloadManager.setTaskSpeedLimit(tag, speedLimit);
    }

    private void stopTaskDownloadSpeedLimit(String tag) {
        mDownloadManager.stopTaskSpeedLimit(tag);
    }

    /**
     * Null app info is ignored; otherwise the file is installed using the application context.
     */
    private void install(AppDownloadInfo appinfo) {
        if (appinfo != null) {
            DownloadUtils.installApp(BaseApp.gContext, new File(appinfo.getDownloadFolderDir(), appinfo.getName() + appinfo.getFileSuffix()));
        }
    }


    /**
     * App info and action must both be present. The task is keyed by URL, so later pause, cancel
     * and speed-limit commands for that URL reach it. The listener may be null if none was stored
     * for the URL.
     */
    private void downloadNotificationInstall(AppDownloadInfo appinfo, String action) {
        if (appinfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .setTitle(appinfo.getName() + appinfo.getFileSuffix())
                    .setUri(appinfo.getUrl())
                    .setFileMd5(appinfo.getFileMd5())
                    .setFolder(new File(appinfo.getDownloadFolderDir()))
                    .build();


            DownloadCallBack callback = new DownloadCallBack.Builder().setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appinfo).setAction(action)
                    .setNotification(true).setInstall(true)
                    .setListener(mListeners.get(appinfo.getUrl()))
                    .setDownloadService(this).build();
            mDownloadManager.download(downloadRequest, appinfo.getUrl(), callback);
        }
    }

    /**
     * Differs from downloadNotificationInstall only in passing install=false to the callback.
     */
    private void downloadNotificationNoInstall(AppDownloadInfo appinfo, String action) {
        if (appinfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .setTitle(appinfo.getName() + appinfo.getFileSuffix())
                    .setUri(appinfo.getUrl())
                    .setFileMd5(appinfo.getFileMd5())
                    .setFolder(new File(appinfo.getDownloadFolderDir()))
                    .build();

            DownloadCallBack callback = new DownloadCallBack.Builder().setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appinfo).setAction(action)
                    .setNotification(true).setInstall(false)
                    .setListener(mListeners.get(appinfo.getUrl()))
                    .setDownloadService(this).build();
            mDownloadManager.download(downloadRequest, appinfo.getUrl(), callback);
        }
    }


    /**
     * Notification off and install on; the request and tag are built as in the other three
     * methods.
     */
    private void downloadNoNotificationInstall(AppDownloadInfo appinfo, String action) {
        if (appinfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .setTitle(appinfo.getName() + appinfo.getFileSuffix())
                    .setUri(appinfo.getUrl())
                    .setFileMd5(appinfo.getFileMd5())
                    .setFolder(new File(appinfo.getDownloadFolderDir()))
                    .build();
            DownloadCallBack callback = new DownloadCallBack.Builder().setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appinfo).setAction(action)
                    .setNotification(false).setInstall(true)
                    .setListener(mListeners.get(appinfo.getUrl()))
                    .setDownloadService(this).build();
            mDownloadManager.download(downloadRequest, appinfo.getUrl(), callback);
        }
    }


    /**
     * Both flags off, so the callback only broadcasts and forwards events to the listener.
     */
    private void downloadNoNotificationNoInstall(AppDownloadInfo appinfo, String action) {
        if (appinfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest downloadRequest = new DownloadRequest.Builder()
                    .setTitle(appinfo.getName() + appinfo.getFileSuffix())
                    .setUri(appinfo.getUrl())
                    .setFileMd5(appinfo.getFileMd5())
                    .setFolder(new File(appinfo.getDownloadFolderDir()))
                    .build();
            DownloadCallBack callback = new DownloadCallBack.Builder().setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appinfo).setAction(action)
                    .setNotification(false).setInstall(false)
                    .setListener(mListeners.get(appinfo.getUrl()))
                    .setDownloadService(this).build();
            mDownloadManager.download(downloadRequest, appinfo.getUrl(), callback);
        }
    }


    /**
     * Empty or null tags are ignored; otherwise the manager pauses the task with that URL.
     */
    private void pause(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mDownloadManager.pause(tag);
        }
    }

    /**
     * Same guard as pause; the manager then reports the cancellation through the task's
     * onDownloadCanceled.
     */
    private void cancel(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mDownloadManager.cancel(tag);
        }
    }

    /**
     * Also used by WifiChangeReceiver on unsettled Wi-Fi states.
     */
    private void pauseAll() {
        mDownloadManager.pauseAll();
    }

    private void cancelAll() {
        mDownloadManager.cancelAll();
    }

    /**
     * WIFI_STATE_CHANGED is registered but not handled here. For NETWORK_STATE_CHANGED it pauses
     * every task when the Wi-Fi state is CONNECTING, DISCONNECTING, SUSPENDED or UNKNOWN, and does
     * nothing when it is CONNECTED or DISCONNECTED.
     */
    private class WifiChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            L.i("DownloadService wifi change onReceive");
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                final Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The instanceof check also rejects a missing extra, since null is not an instance
                // of NetworkInfo.
                if (parcelableExtra instanceof NetworkInfo) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    switch (state) {
                        case CONNECTING: {
                            L.i("DownloadService + wifi change onReceive pause all");
                            pauseAll();
                            break;
                        }
                        case DISCONNECTING: {//WIFI正在停止连接
                            L.i("DownloadService + wifi change onReceive pause all");
                            pauseAll();
                            break;
                        }
                        case SUSPENDED: {
                            L.i("DownloadService + wifi change onReceive pause all");
                            pauseAll();
                            break;
                        }
                        case UNKNOWN: {
                            L.i("DownloadService + wifi change onReceive pause all");
                            pauseAll();
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Listens to this service's own progress broadcasts and removes the stored listener once a
     * task reports status 5, the value onCompleted sets.
     */
    private class DownloadInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            AppDownloadInfo appInfo = (AppDownloadInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            if (appInfo != null && appInfo.getStatus() == 5) {
                if (mListeners.containsKey(appInfo.getUrl())) {
                    mListeners.remove(appInfo.getUrl());
                }
            }
        }
    }


    /**
     * Registered with the local broadcast manager, which matches the local sendBroadCast.
     */
    protected void registeDownloadInfoReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOAD_BROAD_CAST);
        LocalBroadcastManager.getInstance(BaseApp.gContext).registerReceiver(receiver, intentFilter);
    }

    protected void unregisteDownloadInfoReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(BaseApp.gContext).unregisterReceiver(receiver);
    }

    /**
     * Registered on the application context; unregistering must use that same context, as
     * unregisteWifiChangeReceiver does.
     */
    protected void registeWifiChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter networkIntentFilter = new IntentFilter();
        networkIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        networkIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        BaseApp.gContext.registerReceiver(receiver, networkIntentFilter);
    }

    protected void unregisteWifiChangeReceiver(BroadcastReceiver receiver) {
        BaseApp.gContext.unregisterReceiver(receiver);
    }


    /**
     * Returns the running instance, so a bound caller shares its state with the intent-driven
     * path.
     */
    public class ServiceBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }
    }
}
