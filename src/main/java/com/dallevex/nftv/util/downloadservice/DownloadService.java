/*
 * Runs app-package downloads inside an Android foreground Service. Static helpers build explicit
 * Intents whose action string names an operation and start the service; onStartCommand maps each
 * action to a download, pause, cancel, install or speed-limit call on the shared DownloadManager.
 * Each download gets a DownloadTaskListener, which copies progress and status into the
 * AppDownloadInfo, broadcasts it locally, may draw a RemoteViews notification and may install the
 * finished file. It forwards each callback to the caller's listener, looked up by URL in the
 * static downloadListeners map. That listener must be in the map before the service handles the
 * intent, because it is read when the task is built.
 */
package com.dallevex.nftv.util.downloadservice;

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
import android.view.View;
import android.widget.RemoteViews;

import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.util.R;
import com.dallevex.nftv.util.downloadservice.entity.AppDownloadInfo;

import java.io.File;
import java.util.HashMap;

import app.core.DownloadListener2;
import app.core.DownloadUtils;
import app.core.HashIdGenerator;
import app.core.InstallApkUtil;
import app.core.RequestLimiter;
import app.core.TaskSpeedLimiter;

/**
 * Work reaches this service through start intents, not binding: onBind returns a DownloadBinder
 * with no members, so a bound client gets no handle to these methods.
 */
public class DownloadService extends Service {

    /**
     * Caller listeners keyed by download URL, shared between the static helpers and the running
     * service. startRealDownload puts an entry, each download method reads it while building its
     * DownloadTaskListener, and DownloadCompleteReceiver removes it when a STATUS_COMPLETE
     * broadcast arrives for that URL.
     */
    public static HashMap<String, DownloadListener2> downloadListeners = new HashMap<>();
    /**
     * Channel id that the Android O+ branch of startForegroundWithNotification creates and posts
     * its foreground notification on.
     */
    private static final String CHANNEL_ID = "nftvDownloadChannel";
    /**
     * Returned from onBind; since DownloadBinder declares nothing, binding exposes none of the
     * service's methods.
     */
    public final IBinder binder = new DownloadBinder();
    /**
     * Assigned in initManagers during onCreate; every task, pause, cancel and speed-limit method
     * dereferences it, so none of them may run before onCreate.
     */
    public DownloadManager downloadManager;
    /**
     * Created in initManagers, registered on the application context and unregistered in onDestroy
     * with that same context.
     */
    public WifiStateReceiver wifiStateReceiver;
    /**
     * Created in initManagers, registered with LocalBroadcastManager and unregistered in
     * onDestroy.
     */
    public DownloadCompleteReceiver completeReceiver;

    /**
     * True only after startForeground has succeeded. onDestroy, onTaskRemoved and
     * DownloadTaskListener.stopForegroundIfIdle clear it, so the next start command posts the
     * foreground notification again.
     */
    public boolean foregroundStarted = false;

    /**
     * Static entry used by WifiStateReceiver, which passes the enclosing service instance.
     */
    public static void pauseAllDownloads(DownloadService service) {
        service.pauseAllTasks();
    }

    /**
     * Hands out the live static map under a raw type, so removals made through it change
     * downloadListeners itself.
     */
    public static HashMap getDownloadListeners() {
        return downloadListeners;
    }

    /**
     * Same as startServiceCompat; DownloadTaskListener.restartDownloadService starts the service
     * through it when it retries a download.
     */
    public static void launchService(Context context, Intent intent) {
        startServiceCompat(context, intent);
    }

    /**
     * Explicit intent for this service; onStartCommand's first switch compares the action string
     * set here against its fixed list, and any other string is ignored.
     */
    public static Intent createActionIntent(Context context, final String action) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(action);
        return intent;
    }

    /**
     * 安装已下载的文件
     */
    public static boolean deleteDownloadedFile(Context context, AppDownloadInfo appInfo) {
        // Builds the path folder/name+suffix, the same file name the download methods give to
        // DownloadRequest, and returns InstallApkUtil.installApk's result for that file.
        return InstallApkUtil.installApk(context, new File(appInfo.getDownloadFolderDir(),
                appInfo.getName() + appInfo.getFileSuffix()));
    }

    /**
     * 发送取消指令
     */
    public static void sendCancelAction(Context context, final String url) {
        // The URL travels as extra_tag; onStartCommand maps this action to code 5, and cancelTask
        // ignores a null or empty tag.
        sendActionWithTag(context, "com.aspsine.multithreaddownload:action_cancel", url);
    }

    /**
     * Delegates directly to startDownload with the same arguments.
     */
    public static void download(Context context, AppDownloadInfo appInfo,
                                EmptyDownloadListener realEmptyListener) {
        startDownload(context, appInfo, realEmptyListener);
    }

    /**
     * 下载开始
     */
    public static void startDownload(Context context, AppDownloadInfo appInfo,
                                     EmptyDownloadListener realEmptyListener) {
        // When the file is already present, the caller gets onCompleted at once on the calling
        // thread: the service is not started and no listener is put into downloadListeners.
        if (isDownloaded(context, appInfo)) {
            realEmptyListener.onCompleted();
        } else {
            startRealDownload(context, appInfo, realEmptyListener);
        }
    }

    /**
     * 发送暂停指令
     */
    public static void sendPauseAction(Context context, final String url) {
        sendActionWithTag(context, "com.aspsine.multithreaddownload:action_pause", url);
    }

    /**
     * 是否已下载
     */
    public static boolean isDownloaded(Context context, AppDownloadInfo downloadInfo) {
        // Passes the folder and the bare name, without getFileSuffix, to
        // DownloadUtils.isApkDownloaded.
        return DownloadUtils.isApkDownloaded(context, downloadInfo.getDownloadFolderDir(),
                downloadInfo.getName());
    }

    public static void startRealDownload(Context context, AppDownloadInfo appInfo,
                                         EmptyDownloadListener empty) {
        try {
            // Registers the caller listener before the service starts, because the download method
            // reads it by URL while building the task listener. A second call with the same URL
            // replaces the earlier listener.
            downloadListeners.put(appInfo.getUrl(), empty);
            // Always uses the no-notification, no-install action, which onStartCommand sends to
            // downloadSilently (code 3).
            Intent intent = createActionIntent(context, "com.aspsine.multithreaddownload:action_download_no_notification_no_install");
            // onStartCommand reads this back under the same key with getSerializableExtra and
            // casts it to AppDownloadInfo.
            intent.putExtra("extra_app_info", appInfo);
            startServiceCompat(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadService", "realDownloadNoNotificationNoInstall excpetion");
        }
    }


    /**
     * 兼容所有版本
     */
    public static void startServiceCompat(Context context, Intent intent) {
        // From API 26 a service started with startForegroundService must call startForeground
        // shortly afterwards. onCreate and onStartCommand both call
        // startForegroundWithNotification to meet that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KLog.info("DownloadService", "realStartService startForegroundService");
            context.startForegroundService(intent);
        } else {
            KLog.info("DownloadService", "realStartService startService");
            context.startService(intent);
        }
    }

    /**
     * Shared by the pause and cancel helpers. The URL goes in extra_tag because the download
     * methods register each task with DownloadManager under its URL.
     */
    public static void sendActionWithTag(Context context, final String action, String url) {
        try {
            Intent intent = createActionIntent(context, action);
            intent.putExtra("extra_tag", url);
            startServiceCompat(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.error("DownloadService", "action:%s excpetion", action);
        }
    }

    /**
     * 取消任务
     */
    public final void cancelTask(String url) {
        // A null or empty tag is ignored, so a pause or cancel intent sent without extra_tag does
        // nothing.
        if (!TextUtils.isEmpty(url)) {
            downloadManager.cancel(url);
        }
    }

    /**
     * 取消所有任务
     */
    public final void cancelAllTasks() {
        // Applies to every task DownloadManager holds, not only tasks this service started.
        downloadManager.cancelAll();
    }

    /**
     * 下载安装
     */
    public final void downloadInstallSilently(AppDownloadInfo appInfo, String action) {
        // Nothing is started without info or an action. The action is stored in the task listener
        // and reused by createResumeIntent and restartDownloadService, so a resumed or retried
        // task keeps the same notification and install mode.
        if (appInfo == null || TextUtils.isEmpty(action)) return;
        // The saved file is folder/name+suffix, checked against getFileMd5. The URL is both the
        // request URI and, in download(), the task tag.
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setName(appInfo.getName() + appInfo.getFileSuffix());
        builder.setUri(appInfo.getUrl());
        builder.setMd5(appInfo.getFileMd5());
        builder.setFolder(new File(appInfo.getDownloadFolderDir()));
        DownloadRequest request = builder.build();
        // No notification, install on completion. The caller listener may be null if none was
        // registered for this URL, and every callback checks for that.
        DownloadTaskListener taskListener = new DownloadTaskListener.TaskBuilder()
                .setAction(action)
                .setContext(BaseApp.gContext)
                .setAppInfo(appInfo)
                .setAction(action)
                .setShowNotification(false)
                .setAutoInstall(true)
                .setListener(downloadListeners.get(appInfo.getUrl()))
                .setService(this)
                .build();
        // The second argument is the tag that pauseTask, cancelTask and the task speed-limit
        // methods later use to find this task.
        downloadManager.download(request, appInfo.getUrl(), taskListener);

    }

    /**
     * 静默下载
     */
    public final void downloadSilently(AppDownloadInfo appInfo, String action) {
        if (appInfo == null || TextUtils.isEmpty(action)) return;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setName(appInfo.getName() + appInfo.getFileSuffix());
        builder.setUri(appInfo.getUrl());
        builder.setMd5(appInfo.getFileMd5());
        builder.setFolder(new File(appInfo.getDownloadFolderDir()));
        DownloadRequest request = builder.build();
        // Differs from downloadInstallSilently only in autoInstall=false: no notification and no
        // install.
        DownloadTaskListener taskListener = new DownloadTaskListener.TaskBuilder()
                .setAction(action)
                .setContext(BaseApp.gContext)
                .setAppInfo(appInfo)
                .setAction(action)
                .setShowNotification(false)
                .setAutoInstall(false)
                .setListener(downloadListeners.get(appInfo.getUrl()))
                .setService(this)
                .build();
        downloadManager.download(request, appInfo.getUrl(), taskListener);
    }

    /**
     * 下载展示通知并安装
     */
    public final void downloadNotificationInstall(AppDownloadInfo appInfo, String action) {
        if (appInfo == null || TextUtils.isEmpty(action)) return;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setName(appInfo.getName() + appInfo.getFileSuffix());
        builder.setUri(appInfo.getUrl());
        builder.setMd5(appInfo.getFileMd5());
        builder.setFolder(new File(appInfo.getDownloadFolderDir()));
        DownloadRequest request = builder.build();
        // Notification shown and file installed on completion; the notification's buttons route
        // pause, resume and install back into onStartCommand.
        DownloadTaskListener taskListener = new DownloadTaskListener.TaskBuilder()
                .setAction(action)
                .setContext(BaseApp.gContext)
                .setAppInfo(appInfo)
                .setAction(action)
                .setShowNotification(true)
                .setAutoInstall(true)
                .setListener(downloadListeners.get(appInfo.getUrl()))
                .setService(this)
                .build();
        downloadManager.download(request, appInfo.getUrl(), taskListener);
    }

    /**
     * 下载有通知不安装
     */
    public final void downloadNotificationSilent(AppDownloadInfo appInfo, String action) {
        if (appInfo == null || TextUtils.isEmpty(action)) return;
        DownloadRequest.Builder builder = new DownloadRequest.Builder();
        builder.setName(appInfo.getName() + appInfo.getFileSuffix());
        builder.setUri(appInfo.getUrl());
        builder.setMd5(appInfo.getFileMd5());
        builder.setFolder(new File(appInfo.getDownloadFolderDir()));
        DownloadRequest request = builder.build();
        // Notification shown, but the completed file is not installed automatically; the completed
        // notification's content intent can still trigger an install.
        DownloadTaskListener taskListener = new DownloadTaskListener.TaskBuilder()
                .setAction(action)
                .setContext(BaseApp.gContext)
                .setAppInfo(appInfo)
                .setAction(action)
                .setShowNotification(true)
                .setAutoInstall(false)
                .setListener(downloadListeners.get(appInfo.getUrl()))
                .setService(this)
                .build();
        downloadManager.download(request, appInfo.getUrl(), taskListener);
    }

    /**
     * Called from onCreate after the foreground notification is posted. Both receivers must exist
     * before onDestroy, which unregisters them without null checks.
     */
    public final void initManagers() {
        downloadManager = DownloadManager.getInstance();
        wifiStateReceiver = new WifiStateReceiver();
        completeReceiver = new DownloadCompleteReceiver();
        registerGlobalReceiver(wifiStateReceiver);
        registerLocalReceiver(completeReceiver);
        DownloadUtils.initDownloader(BaseApp.gContext);
    }

    /**
     * 全局
     */
    public void registerGlobalReceiver(BroadcastReceiver receiver) {
        // Registered on the application context rather than the service, and unregistered through
        // that same context. WifiStateReceiver acts only on NETWORK_STATE_CHANGED_ACTION, so
        // WIFI_STATE_CHANGED_ACTION deliveries just log.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        BaseApp.gContext.registerReceiver(receiver, filter);
    }

    /**
     * 本地
     */
    public void registerLocalReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        // The action broadcastStatus sends; LocalBroadcastManager keeps it inside this process.
        filter.addAction("com.aspsine.multithreaddownload.demo:action_download_broad_cast");
        LocalBroadcastManager.getInstance(BaseApp.gContext).registerReceiver(receiver, filter);
    }

    /**
     * 从本地注销
     */
    public void unregisterLocalReceiver(BroadcastReceiver completeReceiver) {
        LocalBroadcastManager.getInstance(BaseApp.gContext).unregisterReceiver(completeReceiver);
    }

    /**
     * 从全局注销
     */
    public void unregisterGlobalReceiver(BroadcastReceiver wifiStateReceiver) {
        BaseApp.gContext.unregisterReceiver(wifiStateReceiver);
    }

    /**
     * Same empty-tag rule as cancelTask: pause and cancel intents carry the URL in extra_tag.
     */
    public final void pauseTask(String url) {
        if (!TextUtils.isEmpty(url)) {
            downloadManager.pause(url);
        }
    }

    /**
     * 安装已下载的文件
     */
    public final void removeDownloadedFile(AppDownloadInfo appInfo) {
        // Reached through action_install_app, which createInstallIntent attaches to the completed
        // notification. It opens folder/name+suffix with InstallApkUtil using the application
        // context, and null info is ignored.
        if (appInfo != null) {
            InstallApkUtil.installApk(BaseApp.gContext, new File(appInfo.getDownloadFolderDir(),
                    appInfo.getName() + appInfo.getFileSuffix()));
        }
    }

    /**
     * 全部暂停
     */
    public final void pauseAllTasks() {
        downloadManager.pauseAll();
    }

    /**
     * 设置全局下载限速，仅当大于0时生效
     */
    public final void setGlobalSpeedLimit(long speedLimit) {
        // Zero or negative values are ignored. A set-global-limit intent without extra_speed_limit
        // reads the default 0 and so leaves any existing limit in place.
        if (speedLimit > 0) {
            downloadManager.setGlobalSpeedLimit(speedLimit);
        }
    }

    /**
     * 解除全局下载速度限制
     */
    public final void stopGlobalSpeedLimit() {
        downloadManager.stopGlobalSpeedLimit();
    }

    /**
     * 设置某个任务的下载限速
     */
    public final void setTaskSpeedLimit(String tag, long speedLimit) {
        // No range check here, so a set-task-limit intent missing extra_speed_limit passes 0
        // straight to DownloadManager.
        downloadManager.setTaskSpeedLimit(tag, speedLimit);
    }

    /**
     * 解除某个任务的下载限速
     */
    public final void stopTaskSpeedLimit(String tag) {
        downloadManager.stopTaskSpeedLimit(tag);
    }

    @Override
    public IBinder onBind(Intent intent) {
        KLog.info("DownloadService", "==onBind==");
        return binder;
    }

    @Override
    public void onCreate() {
        // Posting the foreground notification before initialization satisfies the
        // startForegroundService deadline first; the guard flag keeps the later call in
        // onStartCommand cheap.
        startForegroundWithNotification();
        super.onCreate();
        KLog.info("DownloadService", "==onCreate()==");
        initManagers();
    }

    @Override
    public void onDestroy() {
        // Clears the flag, unregisters both receivers, pauses every task, then leaves the
        // foreground and removes the notification (argument true).
        super.onDestroy();
        KLog.info("DownloadService", "==onDestroy==");
        foregroundStarted = false;
        unregisterGlobalReceiver(wifiStateReceiver);
        unregisterLocalReceiver(completeReceiver);
        downloadManager.pauseAll();
        stopForeground(true);
    }

    public final void startForegroundWithNotification() {
        KLog.info("DownloadService", "startForegroundWithNotification %s", foregroundStarted);
        // Guard so the channel and notification are set up at most once while the service is
        // in the foreground. The flag is set only after startForeground succeeds, so a thrown error lets later
        // calls try again.
        if (foregroundStarted) {
            return;
        }

        try {
            // On O+ a notification must name an existing channel, so the channel is created with
            // high importance before the builder uses CHANNEL_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                KLog.info("DownloadService", "startForegroundWithNotification, has new version");
                NotificationManager notificationManager =
                        (NotificationManager) BaseApp.gContext.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "download", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this.getApplicationContext(), CHANNEL_ID)
                        .build();
                // The foreground notification always uses id 111 in both branches. Per-task
                // notifications use URL hashes, so they post separately from this one.
                startForeground(111, notification);
            } else {
                // Pre-O path: the old constructor with icon 0 and no ticker; FLAG_NO_CLEAR stops
                // the user from clearing it.
                Notification notification = new Notification(0, null, System.currentTimeMillis());
                notification.flags |= Notification.FLAG_NO_CLEAR;
                startForeground(111, notification);
            }
            foregroundStarted = true;
        } catch (Throwable throwable) {
            KLog.error("DownloadService", "startForeground error");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.info("DownloadService", "==onStartCommand==");
        // Runs on every command, because stopForegroundIfIdle may have left the foreground while
        // the service lived on, and each new startForegroundService call needs startForeground
        // again.
        startForegroundWithNotification();

        // A null intent does nothing beyond returning START_NOT_STICKY.
        if (intent != null) {
            final String action = intent.getAction();
            AppDownloadInfo appInfo;
            try {
                // Only download and install actions carry extra_app_info, so appInfo is null for
                // pause, cancel and speed-limit intents. A failed cast is reported through
                // crashIfDebug and the command is dropped.
                appInfo = (AppDownloadInfo) intent.getSerializableExtra("extra_app_info");
            } catch (Exception e) {
                ArkUtils.crashIfDebug("get AppDownloadInfo error:%s", e.getMessage());
                return START_NOT_STICKY;
            }
            // The URL tag used by pause, cancel and the task speed-limit actions; null when
            // absent.
            String tag = intent.getStringExtra("extra_tag");
            // The first switch maps the action string to a code, and an unknown action leaves -1,
            // which the second switch ignores. For example, action_pause gives 4, which calls
            // pauseTask(tag).
            int actionCode = -1;
            switch (action) {
                case "com.aspsine.multithreaddownload:action_download_notification_install":
                    actionCode = 0;
                    break;
                case "com.aspsine.multithreaddownload:action_download_notification_no_install":
                    actionCode = 1;
                    break;
                case "com.aspsine.multithreaddownload:action_download_no_notification_install":
                    actionCode = 2;
                    break;
                case "com.aspsine.multithreaddownload:action_download_no_notification_no_install":
                    actionCode = 3;
                    break;
                case "com.aspsine.multithreaddownload:action_pause":
                    actionCode = 4;
                    break;
                case "com.aspsine.multithreaddownload:action_cancel":
                    actionCode = 5;
                    break;
                case "com.aspsine.multithreaddownload:action_pause_all":
                    actionCode = 6;
                    break;
                case "com.aspsine.multithreaddownload:action_cancel_all":
                    actionCode = 7;
                    break;
                case "com.aspsine.multithreaddownload:action_install_app":
                    actionCode = 8;
                    break;
                case "com.aspsine.multithreaddownload:action_set_global_speed_limit":
                    actionCode = 9;
                    break;
                case "com.aspsine.multithreaddownload:action_stop_global_speed_limit":
                    actionCode = 10;
                    break;
                case "com.aspsine.multithreaddownload:action_set_task_speed_limit":
                    actionCode = 11;
                    break;
                case "com.aspsine.multithreaddownload:action_stop_task_speed_limit":
                    actionCode = 12;
                    break;
            }
            // Download codes 0–3 pass the action on so the listener can rebuild resume and retry
            // intents with the same mode.
            switch (actionCode) {
                case 0:
                    KLog.info("DownloadService", "action download notification intall");
                    downloadNotificationInstall(appInfo, action);
                    break;

                case 1:
                    KLog.info("DownloadService", "action download notification no install");
                    downloadNotificationSilent(appInfo, action);
                    break;

                case 2:
                    KLog.info("DownloadService", "action download no notification install");
                    downloadInstallSilently(appInfo, action);
                    break;

                case 3:
                    KLog.info("DownloadService", "action download no notification no install");
                    downloadSilently(appInfo, action);
                    break;

                case 4:
                    pauseTask(tag);
                    break;

                case 5:
                    cancelTask(tag);
                    break;

                case 6:
                    pauseAllTasks();
                    break;

                case 7:
                    cancelAllTasks();
                    break;

                case 8:
                    removeDownloadedFile(appInfo);
                    break;

                case 9:
                    // A missing extra_speed_limit reads as 0, which setGlobalSpeedLimit ignores.
                    setGlobalSpeedLimit(intent.getLongExtra("extra_speed_limit", 0));
                    break;

                case 10:
                    stopGlobalSpeedLimit();
                    break;

                case 11:
                    // Reads extra_tag again, the same value as tag above; a missing limit is sent
                    // as 0.
                    setTaskSpeedLimit(intent.getStringExtra("extra_tag"),
                            intent.getLongExtra("extra_speed_limit", 0));
                    break;

                case 12:
                    stopTaskSpeedLimit(intent.getStringExtra("extra_tag"));
                    break;
            }
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // start intents are still pending, so interrupted downloads resume only when a caller
        // sends a new intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task only leaves the foreground and clears the flag; downloads,
        // receivers and the service itself keep running.
        super.onTaskRemoved(rootIntent);
        KLog.info("DownloadService", "==onTaskRemoved==");
        stopForeground(true);
        foregroundStarted = false;
    }

    /**
     * One instance per download request, passed to DownloadManager. It turns each download
     * callback into changes on appInfo, a local broadcast, an optional notification update and a
     * call to the caller listener, and it holds the service so it can leave the foreground when
     * idle.
     */
    public static class DownloadTaskListener implements DownloadListener2 {

        /**
         * Used only by stopForegroundIfIdle to leave the foreground and clear foregroundStarted.
         */
        public com.dallevex.nftv.util.downloadservice.DownloadService service;
        public DownloadListener2 listener;
        public Notification.Builder notificationBuilder;
        public AppDownloadInfo appInfo;
        public NotificationManager notificationManager;
        public LocalBroadcastManager localBroadcastManager;
        public DownloadManager taskManager;
        /**
         * Hash of the URL, set only when showNotification is true. It is the id for notify and
         * cancel and the requestCode for this task's PendingIntents; with FLAG_UPDATE_CURRENT, a
         * later intent with the same action and id refreshes the earlier one's extras.
         */
        public int notificationId;
        public boolean showNotification;
        public boolean autoInstall;
        public Context context;
        /**
         * Start of the current speed interval for onProgress; 0 means unset, and onConnected
         * resets it to 0.
         */
        public long lastUpdateTime;
        /**
         * Bytes finished at the start of the speed interval; 0 means unset. Unlike lastUpdateTime
         * it is not reset on reconnect.
         */
        public long lastBytes;
        /**
         * The original download action, reused by createResumeIntent and restartDownloadService.
         */
        public String action;

        /**
         * appInfo and the service are held for the task's lifetime. The notification fields stay
         * null unless showNotification is set, and every use of them sits inside a
         * showNotification check.
         */
        public DownloadTaskListener(Context context, AppDownloadInfo appInfo, String action,
                                    DownloadListener2 listener, boolean showNotification, boolean autoInstall,
                                    com.dallevex.nftv.util.downloadservice.DownloadService service) {
            this.context = context;
            this.appInfo = appInfo;
            this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
            this.taskManager = DownloadManager.getInstance();
            this.service = service;
            this.listener = listener;
            this.action = action;
            this.showNotification = showNotification;
            this.autoInstall = autoInstall;
            if (showNotification) {
                // Same URL gives the same id, so each update for a task replaces that task's
                // previous notification.
                this.notificationId = HashIdGenerator.getHashId(appInfo.getUrl());
                this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Built with the pre-O constructor, which takes no channel; the ticker shows the
                // app name.
                this.notificationBuilder = new Notification.Builder(context);
                this.notificationBuilder.setTicker(appInfo.getName());
            }
        }

        /**
         * Plain setters; any field left unset reaches the constructor as null or false. With
         * showNotification true, appInfo must be non-null because the constructor hashes its URL.
         */
        public static class TaskBuilder {
            public Context context;
            public AppDownloadInfo appInfo;
            public String action;
            public boolean showNotification;
            public boolean autoInstall;
            public DownloadListener2 listener;
            public com.dallevex.nftv.util.downloadservice.DownloadService service;

            /**
             * Passes the fields in constructor order; the same builder can be reused for another
             * instance.
             */
            public DownloadTaskListener build() {
                return new DownloadTaskListener(this.context,
                        this.appInfo,
                        this.action,
                        this.listener,
                        this.showNotification,
                        this.autoInstall,
                        this.service);
            }

            public TaskBuilder setAction(String action) {
                this.action = action;
                return this;
            }

            public TaskBuilder setAppInfo(AppDownloadInfo appInfo) {
                this.appInfo = appInfo;
                return this;
            }

            public TaskBuilder setContext(Context context) {
                this.context = context;
                return this;
            }

            public TaskBuilder setService(com.dallevex.nftv.util.downloadservice.DownloadService service) {
                this.service = service;
                return this;
            }

            public TaskBuilder setAutoInstall(boolean autoInstall) {
                this.autoInstall = autoInstall;
                return this;
            }

            public TaskBuilder setListener(DownloadListener2 listener) {
                this.listener = listener;
                return this;
            }

            public TaskBuilder setShowNotification(boolean showNotification) {
                this.showNotification = showNotification;
                return this;
            }

        }

        /**
         * Sends the original action with the same info back to the service, which builds a new
         * request and a new listener and looks up the caller listener again by URL. onFailed uses
         * it to retry.
         */
        public final void restartDownloadService() {
            try {
                Intent intent = new Intent(context, com.dallevex.nftv.util.downloadservice.DownloadService.class);
                intent.setAction(action);
                intent.putExtra("extra_app_info", appInfo);
                com.dallevex.nftv.util.downloadservice.DownloadService.launchService(context, intent);
            } catch (Exception e) {
                e.printStackTrace();
                KLog.error("DownloadService", "download start service error");
            }
        }

        /**
         * Called only when onFailed does not retry, so the caller hears about a failure just once,
         * after the retries.
         */
        public final void notifyFailed(DownloadException e) {
            if (showNotification) {
                // STATUS_DOWNLOAD_ERROR is broadcast only when notifications are on; silent tasks
                // report failure only through the listener.
                appInfo.setStatus(AppDownloadInfo.STATUS_DOWNLOAD_ERROR);
                broadcastStatus(appInfo);
                RemoteViews contentView;
                contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                String status;
                status = context.getString(R.string.download_fail);
                // Chooses the status text: the exact message "file md5 failed" gives the checksum
                // text; otherwise, with no network, the pause text; otherwise the generic failure
                // text.
                if (e.getErrorMessage().equals("file md5 failed")) {
                    status = context.getString(R.string.download_md5_failed);
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    status = context.getString(R.string.download_pause);
                }

                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + status);
                contentView.setProgressBar(R.id.download_progressbar, 100, appInfo.getIntProgress(), false);
                // The resume button re-sends the original download action through
                // createResumeIntent.
                contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                contentView.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
                contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setOngoing(true).setAutoCancel(true);
                showNotificationView(contentView);
            }
            // On a checksum failure the file at folder/name+suffix is deleted whether or not
            // notifications are on. That path is the same one the install methods open.
            if (e.getErrorMessage().equals("file md5 failed")) {
                File file = new File(appInfo.getDownloadFolderDir(),
                        appInfo.getName() + appInfo.getFileSuffix());
                if (file.exists()) {
                    file.delete();
                }
            }
            // The caller listener hears of the failure only after the notification and file
            // handling above.
            if (listener != null) {
                listener.onFailed(e);
            }
        }

        /**
         * Content intent of the completed notification: action_install_app makes onStartCommand
         * call removeDownloadedFile, which installs the file.
         */
        public final PendingIntent createInstallIntent() {
            Intent intent = new Intent(context, com.dallevex.nftv.util.downloadservice.DownloadService.class);
            intent.setAction("com.aspsine.multithreaddownload:action_install_app");
            intent.putExtra("extra_app_info", appInfo);
            return PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Pause button target: onStartCommand maps this action to pauseTask with the URL from
         * extra_tag.
         */
        public final PendingIntent createPauseIntent() {
            Intent intent = new Intent(context, com.dallevex.nftv.util.downloadservice.DownloadService.class);
            intent.setAction("com.aspsine.multithreaddownload:action_pause");
            intent.putExtra("extra_tag", appInfo.getUrl());
            return PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Resume button target: re-sends the original download action, so the service issues a new
         * download for the same URL with the same mode.
         */
        public final PendingIntent createResumeIntent() {
            Intent intent = new Intent(context, com.dallevex.nftv.util.downloadservice.DownloadService.class);
            intent.setAction(action);
            intent.putExtra("extra_app_info", appInfo);
            return PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Opens folder/name+suffix with InstallApkUtil; onCompleted calls it when autoInstall is
         * true.
         */
        public void deleteDownloadFile() {
            InstallApkUtil.installApk(context, new File(appInfo.getDownloadFolderDir(),
                    appInfo.getName() + appInfo.getFileSuffix()));
        }

        /**
         * Sends the info under the action that DownloadCompleteReceiver is registered for; only
         * receivers in this process get it.
         */
        public final void broadcastStatus(AppDownloadInfo appInfo) {
            Intent intent = new Intent();
            intent.setAction("com.aspsine.multithreaddownload.demo:action_download_broad_cast");
            intent.putExtra("extra_app_info", appInfo);
            localBroadcastManager.sendBroadcast(intent);
        }

        /**
         * Builds the notification, replaces its content view with the custom layout, and posts it
         * under notificationId, replacing this task's previous notification.
         */
        public final void showNotificationView(RemoteViews contentView) {
            Notification notification = notificationBuilder.setSmallIcon(R.drawable.notification_icon).getNotification();
            notification.contentView = contentView;
            notificationManager.notify(notificationId, notification);
        }

        /**
         * stop foreground if there is no download task
         */
        public final void stopForegroundIfIdle() {
            // Called at the end of onCompleted, onDownloadCanceled and onDownloadPaused. The
            // foreground notification is removed only when DownloadManager reports zero
            // downloading tasks.
            KLog.info("DownloadService", "stopForegroundIfNeed getDownloadingTaskNumber:" + taskManager.getDownloadingTaskNumber());
            if (taskManager.getDownloadingTaskNumber() == 0) {
                service.stopForeground(true);
                service.foregroundStarted = false;
            }
        }

        @Override
        public void onCompleted() {
            KLog.info("DownloadService", "==onCompleted==");
            // Clears RequestLimiter's count for this URL, the key onFailed passes to allowRequest.
            RequestLimiter.clearCount(appInfo.getUrl());
            // Size text is total/total, so a finished task reads full regardless of the last
            // progress update.
            appInfo.setDownloadPerSize(DownloadUtils.formatSizeProgress(appInfo.getTotal(), appInfo.getTotal()));
            // STATUS_COMPLETE marks completion. DownloadCompleteReceiver uses it to drop the caller
            // listener registered for this URL.
            appInfo.setStatus(AppDownloadInfo.STATUS_COMPLETE);
            appInfo.setProgress(100);
            broadcastStatus(appInfo);
            if (showNotification) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() +
                        "  " + context.getString(R.string.download_compeleted));
                contentView.setProgressBar(R.id.download_progressbar, 100, 100, false);
                contentView.setViewVisibility(R.id.ibtn_download, View.GONE);
                // Tapping the finished notification sends the install intent; the button is hidden
                // above.
                notificationBuilder.setContentIntent(createInstallIntent());
                notificationBuilder.setOngoing(false);
                notificationBuilder.setOngoing(true).setAutoCancel(true);
                showNotificationView(contentView);
            }
            // The install runs after the completion broadcast and notification, and before the
            // caller listener is told.
            if (autoInstall) {
                deleteDownloadFile();
            }
            if (listener != null) {
                listener.onCompleted();
            }
            // Runs last, after the caller has been told.
            stopForegroundIfIdle();
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            KLog.info("DownloadService", "==onConnected==");
            // A zero lastUpdateTime makes the next onProgress pass its throttle at once and start
            // a new speed interval at that moment.
            lastUpdateTime = 0;
            // Size text cleared; this callback neither changes status nor broadcasts.
            appInfo.setDownloadPerSize("");
            if (showNotification) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, context.getString(R.string.download_waiting));
                contentView.setProgressBar(R.id.download_progressbar, 100, appInfo.getIntProgress(), false);
                contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                contentView.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                notificationBuilder.setOngoing(true);
                showNotificationView(contentView);
            }
            if (listener != null) {
                listener.onConnected(total, isRangeSupport);
            }
        }

        @Override
        public void onConnecting() {
            KLog.info("DownloadService", "==onConnecting==");
            appInfo.setDownloadPerSize("");
            // Status changes to connecting and is broadcast before the notification and the caller
            // listener.
            appInfo.setStatus(AppDownloadInfo.STATUS_CONNECTING);
            broadcastStatus(appInfo);
            if (showNotification) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, context.getString(R.string.download_waiting));
                contentView.setProgressBar(R.id.download_progressbar, 100, appInfo.getIntProgress(), false);
                contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                contentView.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                notificationBuilder.setOngoing(true);
                showNotificationView(contentView);
            }
            if (listener != null) {
                listener.onConnecting();
            }
        }

        @Override
        public void onDownloadCanceled() {
            KLog.info("DownloadService", "==onDownloadCanceled==");
            // Same counter reset as onCompleted, so a later download of this URL starts with a
            // fresh retry count.
            RequestLimiter.clearCount(appInfo.getUrl());
            // A canceled task is reset to STATUS_NOT_DOWNLOAD with zero progress and empty size
            // text, ready to start again from scratch.
            appInfo.setStatus(AppDownloadInfo.STATUS_NOT_DOWNLOAD);
            appInfo.setProgress(0);
            appInfo.setDownloadPerSize("");
            broadcastStatus(appInfo);
            if (showNotification) {
                RemoteViews contentView;
                contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, context.getString(R.string.download_cancel));
                contentView.setViewVisibility(R.id.ibtn_download, View.GONE);
                // The cancel view is posted and then removed right away by cancelling the same id.
                showNotificationView(contentView);
                notificationManager.cancel(notificationId);
            }
            if (listener != null) {
                listener.onDownloadCanceled();
            }

            // The cancelled task may have been the last running one.
            stopForegroundIfIdle();
        }

        @Override
        public void onDownloadPaused() {
            KLog.info("DownloadService", "==onDownloadPaused==");
            // Same counter reset as on completion and cancel.
            RequestLimiter.clearCount(appInfo.getUrl());
            appInfo.setStatus(AppDownloadInfo.STATUS_PAUSED);
            broadcastStatus(appInfo);
            if (showNotification) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() +
                        "  " + context.getString(R.string.download_pause));
                contentView.setProgressBar(R.id.download_progressbar, 100, appInfo.getIntProgress(), false);
                contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                contentView.setOnClickPendingIntent(R.id.ibtn_download, createResumeIntent());
                contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                // A paused notification is no longer ongoing, so the user can dismiss it.
                notificationBuilder.setOngoing(false);
                showNotificationView(contentView);
            }
            if (listener != null) {
                listener.onDownloadPaused();
            }
            stopForegroundIfIdle();
        }

        @Override
        public void onFailed(DownloadException e) {
            KLog.info("DownloadService", "onFailed():" + e.getErrorMessage());
            e.printStackTrace();
            // Retries only when the network is available, Wi-Fi is active and allowRequest returns
            // true for the URL; any other combination calls notifyFailed.
            if (NetworkUtils.isNetworkAvailable()) {
                // 仅在 Wi-Fi 下且未超出重试次数时重新发起下载
                if (NetworkUtils.isWifiActive()) {
                    // A retry restarts through the service with a new listener, and the caller
                    // gets no onFailed for the attempt that just failed.
                    if (RequestLimiter.allowRequest(appInfo.getUrl()))
                        restartDownloadService();
                    else
                        notifyFailed(e);
                } else {
                    notifyFailed(e);
                }
            } else {
                notifyFailed(e);
            }
        }

        @Override
        public void onProgress(long finished, long length, float progress) {
            // Throttling uses a strict greater-than. After an update at 5000 ms, a callback at
            // 6000 ms is skipped and one at 6001 ms is handled.
            long time = System.currentTimeMillis();
            // 每秒最多刷新一次状态和通知
            if (time - lastUpdateTime > 1000) {
                if (lastUpdateTime == 0) {
                    lastUpdateTime = time;
                }
                // On the first handled callback the interval starts at the current byte count, so
                // the first speed covers zero bytes.
                if (lastBytes == 0) {
                    lastBytes = finished;
                }
                float oldProgress = appInfo.getProgress();
                // When a task speed limit exists for this URL, the limit value is shown as the
                // speed instead of the measured rate over the last interval.
                String downloadSpeed = TaskSpeedLimiter.getInstance().hasSpeedLimit(appInfo.getUrl()) ?
                        DownloadUtils.formatSpeedKb(TaskSpeedLimiter.getInstance().getSpeedLimit(appInfo.getUrl())) :
                        DownloadUtils.formatSpeed(lastBytes, finished, lastUpdateTime, time);
                appInfo.setStatus(AppDownloadInfo.STATUS_DOWNLOADING);
                appInfo.setProgress(progress);
                appInfo.setDownloadSpeed(downloadSpeed);
                appInfo.setDownloadPerSize(DownloadUtils.formatSizeProgress(finished, length));
                appInfo.setTotal(length);
                // The broadcast is sent only when progress changed, although status, speed and
                // size were updated above either way.
                if (oldProgress != progress) {
                    broadcastStatus(appInfo);
                }

                if (showNotification) {
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                    contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                    contentView.setTextViewText(R.id.tv_detail, appInfo.getDownloadPerSize() + "  " + appInfo.getDownloadSpeed());
                    // The float progress is rounded for the 0–100 bar; for example, 42.6 shows as
                    // 43.
                    contentView.setProgressBar(R.id.download_progressbar, 100, Math.round(progress), false);
                    contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                    contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                    contentView.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                    notificationBuilder.setOngoing(true);
                    showNotificationView(contentView);
                }
                // These become the start of the next speed interval.
                lastUpdateTime = time;
                lastBytes = finished;
            }
            // Outside the throttle: the caller listener receives every progress callback.
            if (listener != null)
                listener.onProgress(finished, length, progress);
        }

        @Override
        public void onStarted() {
            KLog.info("DownloadService", "==onStart==");
            // Clears the size text; status is not changed and nothing is broadcast.
            appInfo.setDownloadPerSize("");
            if (showNotification) {
                RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.remoteviews_download_notification);
                contentView.setTextViewText(R.id.tv_name, appInfo.getName());
                contentView.setTextViewText(R.id.tv_detail, context.getString(R.string.download_waiting));
                contentView.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                contentView.setProgressBar(R.id.download_progressbar, 100, appInfo.getIntProgress(), false);
                contentView.setOnClickPendingIntent(R.id.ibtn_download, createPauseIntent());
                contentView.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                notificationBuilder.setOngoing(true);
                showNotificationView(contentView);
            }
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    /**
     * Inner class, so it can pass the enclosing service to pauseAllDownloads. It is registered on
     * the application context by registerGlobalReceiver.
     */
    public class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            KLog.info("DownloadService", "==DownloadService wifi change onReceive==");
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra instanceof NetworkInfo) {
                    NetworkInfo.State state = ((NetworkInfo) parcelableExtra).getState();
                    // CONNECTING, DISCONNECTING, SUSPENDED and UNKNOWN pause every task; CONNECTED
                    // and DISCONNECTED fall to default and do nothing.
                    switch (state) {
                        case CONNECTING:
                        case DISCONNECTING:
                        case SUSPENDED:
                        case UNKNOWN:
                            KLog.info("DownloadService", "==wifi change onReceive pause all==");
                            pauseAllDownloads(DownloadService.this);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Removes the caller listener for a URL once a STATUS_COMPLETE broadcast arrives. Broadcasts
     * with any other status leave the entry in place.
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppDownloadInfo appInfo = (AppDownloadInfo) intent.getSerializableExtra("extra_app_info");
            if (appInfo != null) {
                // Only the completion status removes the entry. After a failure, cancel or pause,
                // the listener stays registered for a later resume.
                if (appInfo.getStatus() == AppDownloadInfo.STATUS_COMPLETE) {
                    if (getDownloadListeners().containsKey(appInfo.getUrl())) {
                        getDownloadListeners().remove(appInfo.getUrl());
                    }
                }
            }
        }
    }

    /**
     * Declares nothing, so binding to the service gives no handle to its methods.
     */
    public class DownloadBinder extends Binder {
    }

    /**
     * No-op adapter for DownloadListener2; callers override only the callbacks they need.
     * startDownload and startRealDownload accept this type.
     */
    public static abstract class EmptyDownloadListener implements DownloadListener2 {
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
        public void onProgress(long finished, long length, float progress) {
        }

        @Override
        public void onCompleted() {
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

    }
}
