/*
 * Owns service lifecycles. A service is looked up in the running map; otherwise it is loaded once
 * into the loaded map, started, retained and added to the running map. getService and startService
 * share a lock-free fast path for running services and a slow path locked on the key's Class
 * object, so only one thread loads and starts a given service. stopService releases one reference
 * and stops the service once none remain.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理服务的引用和启动，ServiceLoader只做Load操作
 */
public final class ServiceMgr {
    public static final String TAG = "ServiceMgr";

    private ServiceDependencyAnalyst mServiceDependencyAnalyst = new ServiceDependencyAnalyst();

    // 正在运行的service实例
    private ConcurrentHashMap<Class<?>, AbsXService> mRunningServices = new ConcurrentHashMap<>();

    // 已加载的service实例，启动中的也在其中
    private ConcurrentHashMap<Class<?>, AbsXService> mLoadedServices = new ConcurrentHashMap<>();

    private ServiceLoader mServiceLoader;

    /**
     * Milliseconds; an onStart that takes longer, e.g. 250 ms, is logged as a warning but still
     * counts as started.
     */
    private static final int MAX_SERVICE_ON_START_TIME = 200;

    public ServiceMgr(ServiceLoader loader) {
        mServiceLoader = loader;
    }

    /**
     * 打开服务依赖分析
     */
    public void openDependencyAnalyze() {
        mServiceDependencyAnalyst.setOpen(true);
    }

    /**
     * 有些服务可能是已经start过的
     */
    public AbsXService getService(Class<?> key) {
        // This fast path takes no lock and adds no reference.
        AbsXService service = rawGetService(key);
        if (service != null && service.isStarted()) {
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
            return service;
        }

        // FIXME: 这个synchronized如何干掉，还没想好
        synchronized (key) {
            service = rawGetAndLoadService(key);
            if (service == null) {
                KLog.error(this, "service (%s) hadn't started", key);
                return null;
            }

            mServiceDependencyAnalyst.addDependency(service);
            boolean localStarted = service.isStarted();
            // Starting retains once, and the release below undoes it, e.g. 0 → 1 → 0, so
            // getService leaves the count as it was.
            if (!localStarted) {
                localStarted = startService(service);
                // startService之后会retain一次，我们立马release一次，如果存在引用就无所谓
                service.release();
            }

            mServiceDependencyAnalyst.removeDependency();

            if (!localStarted) {
                KLog.warn(this, "service (%s) hadn't started", key);
                return null;
            }

            return service;
        }
    }

    /**
     * 启动服务并设置参数
     */
    public boolean startService(Class<?> key, Bundle argument) {

        // 先假设此时存在，下面还会判断这个假设
        AbsXService service = rawGetService(key);
        // Already running: returns true without retaining and without applying the new arguments.
        if (service != null && service.isStarted()) {
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
            return true;
        }

        synchronized (key) {
            service = rawGetAndLoadService(key);

            if (service == null) {
                KLog.warn(this, "start service (%s) fail:service is null", key);
                return false;
            }

            mServiceDependencyAnalyst.addDependency(service);
            service.setArguments(argument);
            KLog.verbose(this, "startService.start " + key.getSimpleName() + key + " " + service);
            // Unlike getService, this path keeps the reference it adds, so each start needs a
            // matching stopService.
            boolean startSuccess = startService(service);

            mServiceDependencyAnalyst.removeDependency();

            return startSuccess;
        }
    }

    private boolean startService(AbsXService service) {
        if (service == null) {
            KLog.warn(this, "start service (%s) fail:service is null");
            return false;
        }

        // 已经有了 直接启动计数就好
        if (service.isStarted()) {
            service.retain();
            return true;
        }

        return realStartService(service);
    }

    @Deprecated
    public boolean stopService(Class<?> key) {
        AbsXService service = rawGetService(key);
        if (service == null) {
            KLog.warn(this, "stop service (%s) fail:service is null", key);
            return false;
        }

        synchronized (service) {
            // The service stops only if this release leaves its count at zero or below; two starts
            // need two stops.
            realStopService(service);
            return true;
        }
    }

    /**
     * Lookup goes running, then loaded, then a new load; a new instance is cached in the loaded
     * map before it starts, so a retry reuses it.
     */
    private AbsXService rawGetAndLoadService(Class<?> key) {
        AbsXService service = rawGetService(key);
        if (service == null) {
            service = mLoadedServices.get(key);
        }
        if (service == null) {
            service = mServiceLoader.loadService(key);
            if (service != null) {
                mLoadedServices.put(key, service);
            }
        }
        return service;
    }

    private AbsXService rawGetService(Class<?> key) {
        return mRunningServices.get(key);
    }

    private boolean realStartService(AbsXService service) {
        if (!service.isStarted()) {
            try {
                final long start = SystemClock.elapsedRealtime();
                ++service.mOnStartTimes;
                // A count above 1 means onStart was entered again for this instance, such as A's
                // onStart asking for A; crashIfDebug is called and the nested call returns true at
                // once.
                if (service.mOnStartTimes > 1) {
                    ArkUtils.crashIfDebug("recursive onStart called " + service.getKey().getName());
                    return true;
                }
                service.onStart();
                final long span = SystemClock.elapsedRealtime() - start;
                if (span > MAX_SERVICE_ON_START_TIME) {
                    KLog.warn(this, "service %s onStart() takes long time(  %d ms)", service, span);
                }
            } catch (final Exception e) {
                // Even after an exception from onStart, the service is still marked started,
                // retained and put in the running map.
                ArkUtils.crashIfDebug(e, "start service failed %s", service);
            }

            // Set only after onStart returns, so isStarted is false while onStart runs.
            service.setStarted(true);
            KLog.verbose(this, "setStarted " + service.getClass().getSimpleName() + service.getClass() + " " + service);
        }
        service.retain();

        synchronized (mRunningServices) {
            mRunningServices.put(service.getKey(), service);
        }

        return true;
    }

    @Deprecated
    private void realStopService(AbsXService service) {
        service.release();
        recycleService(service);
    }

    @Deprecated
    private void recycleService(AbsXService service) {
        if (service.getDependCount() <= 0) {
            // onStop runs before the flag is cleared; remove(key, service) drops the loaded entry
            // only if it still maps to this instance.
            service.onStop();
            service.setStarted(false);
            synchronized (mRunningServices) {
                mRunningServices.remove(service.getKey());
                mLoadedServices.remove(service.getKey(), service);
            }
        }
    }
}
