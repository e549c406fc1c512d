/*
 * Acts as the application delegate built on Tinker's DefaultApplicationLike, setting up
 * process-wide statics and tracking the activity lifecycle. The constructor runs init, which
 * publishes the application context, a ContextApi for AppHolder and, in process type 1, a startup
 * HandlerThread. onCreate then schedules module startup through the launch proxy in process type
 * 1, and in the main process it registers the network receiver and the lifecycle callbacks. Those
 * callbacks keep gStack in step with activities and count started-but-not-stopped activities to
 * post ForegroundEvent on the switch into or out of the foreground.
 */
package com.duowan.ark.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.httpd.HTTPDModule;
import com.duowan.ark.httpd.IHTTPDModule;
import com.duowan.ark.launch.LaunchProxy;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.module.NetworkReceiver;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;
import com.dallevex.mtp.api.ContextApi;
import com.dallevex.mtp.api.DebugApi;
import com.dallevex.mtp.api.LogApi;
import com.dallevex.mtp.utils.ResolutionCompatUtils;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.mtp.utils.VersionUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AppLaunchEvent;
import app.core.AppTerminateEvent;
import app.core.AppHolder;
import app.core.DebugApiProxy;
import app.core.LaunchProxyHolder;
import app.core.LowMemoryEvent;
import app.core.NetworkState;
import app.core.ProcessUtils2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class BaseApp extends DefaultApplicationLike implements
        Application.ActivityLifecycleCallbacks {

    /**
     * Posted through ArkUtils.send with true when the first activity starts and false when the
     * last one stops.
     */
    public static class ForegroundEvent {
        public boolean foreground;

        public ForegroundEvent(boolean isForeground) {
            foreground = isForeground;
        }
    }

    /**
     * getAndSet checks and sets in one atomic step, so repeated calls register the callbacks at
     * most once.
     */
    public AtomicBoolean mHasRegisterCallback = new AtomicBoolean(false);

    /**
     * Number of started activities not yet stopped; it is changed only by the lifecycle callbacks.
     */
    public int count = 0;

    public final static String TAG = "BaseApp";

    public static Application gContext;
    public static final Handler gMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both stay null unless init runs in process type 1.
     */
    public static HandlerThread gStartupThread;
    public static Handler gStartupHandler;
    public static ActivityStack gStack = new ActivityStack();
    public final static LogApi LOG_API = new ArkLogImpl();
    public final static DebugApi DEBUG_API = new DebugApiProxy();

    static {
        // The static block runs when the class loads, before any constructor, so the log and debug
        // APIs are set first.
        AppHolder.setLogApi(LOG_API);
        AppHolder.setDebugApi(DEBUG_API);
    }

    public BaseApp(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
            long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // init runs in the constructor, so gContext and the context provider exist before
        // onCreate.
        init();
    }

    private void init() {
        gContext = getApplication();

        Constant.init(gContext);
        if (ProcessUtils2.isMainProcess()) {
            new StringBuilder().append("appInit, mainProcessStart!").append(" proc: ")
                    .append(ProcessUtils2.getProcessName());
        } else {
            new StringBuilder().append("appInit, subProcessStart!").append(" proc: ")
                    .append(ProcessUtils2.getProcessName());
        }

        AppHolder.setContextApi(new ContextApi() {
            @Override
            public Context getContext() {
                return gContext;
            }

            @Override
            public Application getApplication() {
                return BaseApp.this.getApplication();
            }
        });

        // The thread must be started before getLooper, because a HandlerThread has a looper only
        // once it runs.
        if (ProcessUtils2.getProcessType() == 1) {
            gStartupThread = new KHThread("GlobalStartupThread");
            gStartupThread.start();
            gStartupHandler = new Handler(gStartupThread.getLooper());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        gStack.pushActivity(activity);
        KLog.info(TAG, "created: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        gStack.removeActivity(activity);
        KLog.info(TAG, "destroyed: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // A finishing activity leaves the stack at pause, before destroy, so getTopActivity stops
        // returning it early; the later remove on destroy then finds nothing.
        if (activity.isFinishing()) {
            gStack.removeActivity(activity);
        }
        KLog.info(TAG, "paused: %s", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        KLog.info(TAG, "resumed: %s", activity.getLocalClassName());
        // Network availability is refreshed each time any activity comes to the front.
        NetworkState.updateNetworkAvailable();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        KLog.info(TAG, "saved state: %s", activity.getLocalClassName());
    }

    /**
     * Changes together with count, so isForeGround is true while at least one activity is started.
     */
    public static int sAppResumeStatus = 0;
    public static boolean isForeGround() {
        return sAppResumeStatus > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        KLog.info(TAG, "started: %s", activity.getLocalClassName());
        ++sAppResumeStatus;
        // From count 0 the first start posts ForegroundEvent(true) and then count becomes 1; a
        // second start moves it to 2 with no event.
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle in front");
            ArkUtils.send(new ForegroundEvent(true));
        }
        ++count;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        KLog.info(TAG, "stopped: %s", activity.getLocalClassName());
        // The decrement comes before the test, so only the stop that takes count from 1 to 0 posts
        // ForegroundEvent(false).
        --count;
        if (count == 0) {
            KLog.info(TAG, ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle end");
            ArkUtils.send(new ForegroundEvent(false));
        }
        --sAppResumeStatus;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        ResolutionCompatUtils.initCompatDensity(getApplication());

        // The proxy is initialised before the task is posted; the task starts modules first, so
        // AppLaunchEvent listeners see modules already started.
        if (ProcessUtils2.getProcessType() == 1) {
            LaunchProxy p = LaunchProxyHolder.getLaunchProxy();
            p.init();
            p.postTask(new Runnable() {
                @Override
                public void run() {
                    startModules();
                    ArkUtils.send(new AppLaunchEvent());
                }
            }, LaunchType.Normal);
        }

        // Other processes return here with no network receiver and no lifecycle callbacks, so
        // gStack and foreground tracking stay empty in them.
        if (!ProcessUtils2.isMainProcess()) {
            KLog.info(TAG, "service init, v%s",
                    VersionUtil.getLocalName(getApplication()));
            return;
        }

        gContext.registerReceiver(new NetworkReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        KLog.info(TAG, "app init, v%s-%d-%d", VersionUtil.getLocalName(getApplication()),
                ArkValue.versionCode(), ArkValue.hotfixVersion());


        Utils.dwAssert(ProcessUtils2.getProcessType() != 0);
        registerActivityLifecycleCallback();
    }

    public void registerActivityLifecycleCallback() {
        if (!mHasRegisterCallback.getAndSet(true)) {// 是否已注册
            getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Refreshes network state, then starts the HTTPD service only when HTTPDModule asks for it.
     */
    public void startModules() {
        NetworkState.updateNetworkState();

        // 开启httpd模块
        if (HTTPDModule.isNeedStart()) {
            ServiceCenter.startService(IHTTPDModule.class);
        }
    }

    /**
     * The handler is bound to the main looper, so the runnable runs on the UI thread whatever
     * thread posts it; removeRunOnMainThread cancels pending posts of the same instance.
     */
    public static void runOnMainThread(Runnable r) {
        gMainHandler.post(r);
    }

    public static void runOnMainThreadDelayed(Runnable r, long delay) {
        gMainHandler.postDelayed(r, delay);
    }

    public static void removeRunOnMainThread(Runnable r) {
        gMainHandler.removeCallbacks(r);
    }

    @Override
    public void onLowMemory() {
        KLog.warn(TAG, "onLowMemory!");
        // The event is sent before the base handling.
        ArkUtils.send(new LowMemoryEvent());
        super.onLowMemory();
    }


    @Override
    public void onTerminate() {
        KLog.warn(TAG, "onTerminate");
        ArkUtils.send(new AppTerminateEvent());
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (ProcessUtils2.isMainProcess()) {
            // Only the main process logs; levels up to TRIM_MEMORY_BACKGROUND, such as
            // TRIM_MEMORY_UI_HIDDEN, log as warnings, while higher ones, such as
            // TRIM_MEMORY_COMPLETE, log as info.
            if (level <= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                KLog.warn(TAG, "onTrimMemory [%d]", level);
            } else {
                KLog.info(TAG, "onTrimMemory [%d]", level);
            }
        }
    }
}
