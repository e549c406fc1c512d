/*
 * Keeps one started instance per service class and hands it out. A lock-free fast path returns a
 * service already in mRunningServices; otherwise a synchronized path loads the instance through
 * ServiceLazyLoader, runs its onStart, marks it started and publishes it as running. Instances
 * that are loaded but not yet running stay in mLoadedServices, so a lookup made while onStart is
 * still running gets the same object rather than a second one. Each lookup brackets its work with
 * addDependency and removeDependency on the dependency analyst. Starting retains a service,
 * stopping releases it, and onStop runs only at a depend count of zero.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Bundle;
import android.os.SystemClock;

import com.dallevex.mtp.api.LogApi;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceMgr {

    public static final String TAG = "ServiceMgr";
    /**
     * service一般不能在onStart方法里阻塞主线程
     */
    private static final int MAX_SERVICE_ON_START_TIME = 200;

    private LogApi mLogApi;
    private IEnv mEnv;

    private ServiceLazyLoader mServiceLoader;

    private ServiceDependencyAnalyst mServiceDependencyAnalyst = new ServiceDependencyAnalyst();
    private ConcurrentHashMap<Class<?>, AbsBaseXService> mRunningServices = new ConcurrentHashMap<Class<?>, AbsBaseXService>();
    private ConcurrentHashMap<Class<?>, AbsBaseXService> mLoadedServices = new ConcurrentHashMap<Class<?>, AbsBaseXService>();  // 保存加载过的service

    public ServiceMgr(ServiceLazyLoader loader) {
        this.mLogApi = Config.getInstance().getLogApi();
        this.mEnv = Config.getInstance().getEnv();

        mServiceLoader = loader;
    }

    /**
     * 如果出现了service依赖异常增生，请打开分析
     */
    public void openDependencyAnalyze() {
        mServiceDependencyAnalyst.setOpen(true);
    }

    /**
     * 获取服务，未运行时会加载并启动
     */
    public AbsBaseXService getService(Class<?> cls) {
        // No lock is taken here. Only a service already in mRunningServices and started skips the
        // synchronized path.
        AbsBaseXService service = rawGetService(cls);
        if (service != null && service.isStarted()) {
            // 本身是一个轻量级的
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
            return service;
        }

        return getServiceLocked(cls);
    }

    private synchronized AbsBaseXService getServiceLocked(Class<?> cls) {
        AbsBaseXService service = rawGetAndLoadServiceLocked(cls);
        if (service == null) {
            mLogApi.error(this, "service (%s) hadn't started", cls);
            return null;
        }
        mServiceDependencyAnalyst.addDependency(service);

        boolean started = service.isStarted();
        if (!started) {
            started = startService(service);
            // realStartService retains a service it starts, and this release undoes that retain.
            // getService therefore leaves the reference count unchanged, while startService(Class,
            // Bundle) keeps its retain.
            service.release();
        }

        // Reached on every path that called addDependency, including a failed start, so the pair
        // stays balanced.
        mServiceDependencyAnalyst.removeDependency();

        if (started) {
            return service;
        }

        mLogApi.warn(this, "service (%s) hadn't started", cls);
        return null;
    }


    public boolean startService(Class<?> cls, Bundle arguments) {
        AbsBaseXService service = rawGetService(cls);
        if (service != null && service.isStarted()) {
            // 本身是一个轻量级的
            mServiceDependencyAnalyst.addDependency(service);
            mServiceDependencyAnalyst.removeDependency();
            return true;
        }

        return startServiceLocked(cls, arguments);
    }

    private synchronized boolean startServiceLocked(Class<?> cls, Bundle arguments) {
        AbsBaseXService service = rawGetAndLoadServiceLocked(cls);

        if (service == null) {
            mLogApi.warn(this, "start service (%s) fail:service is null", cls);
            return false;
        }

        mServiceDependencyAnalyst.addDependency(service);

        // Arguments are set before the start so onStart can read them. On an already started
        // service they are replaced and the service is only retained.
        service.setArguments(arguments);

        mLogApi.verbose(this, "startService.start " + cls.getSimpleName() + cls + " " + service);
        boolean started = startService(service);

        mServiceDependencyAnalyst.removeDependency();

        return started;
    }

    private boolean startService(AbsBaseXService service) {
        if (service == null) {
            mLogApi.warn(this, "start service (%s) fail:service is null");
            return false;
        }

        if (service.isStarted()) {
            // Repeated starts of a running service only add one more retain.
            service.retain();
            return true;
        }

        return realStartService(service);
    }


    @Deprecated
    public boolean stopService(Class<?> cls) {
        AbsBaseXService service = rawGetService(cls);
        if (service == null) {
            mLogApi.warn(this, "stop service (%s) fail:service is null", cls);
            return false;
        }

        // Locks the service instance rather than the manager, so this path does not wait for the
        // manager's lock.
        synchronized (service) {
            realStopService(service);
        }
        return true;
    }

    private synchronized AbsBaseXService rawGetAndLoadServiceLocked(Class<?> cls) {
        AbsBaseXService service = rawGetService(cls);
        if (service == null) {
            // Loaded but not running yet (still in its onStart): hand back that instance.
            service = mLoadedServices.get(cls);
        }
        if (service == null) {
            // Reached only when the class is neither running nor loaded. Only a non-null result is
            // recorded in mLoadedServices.
            service = mServiceLoader.loadService(cls);
            if (mLoadedServices.containsKey(cls)) {
                mEnv.logInfo("rawGetAndLoadServiceLocked run twice");
            } else {
                if (service != null) {
                    mLoadedServices.put(cls, service);
                }
            }
        }
        return service;
    }

    /**
     * 只尝试获取
     */
    private AbsBaseXService rawGetService(Class<?> cls) {
        return mRunningServices.get(cls);
    }


    private boolean realStartService(AbsBaseXService service) {
        if (!service.isStarted()) {
            try {
                long start = SystemClock.elapsedRealtime();

                // mOnStartTimes counts entries. A second entry happens when onStart asks this
                // manager for the same service again; it returns true without calling onStart
                // again, without setting started and without retaining.
                service.mOnStartTimes++;
                if (service.mOnStartTimes > 1) {
                    mEnv.logInfo("recursive onStart called " + service.getKey().getName());
                    return true;
                }

                service.onStart();
                long cost = SystemClock.elapsedRealtime() - start;

                if (cost > MAX_SERVICE_ON_START_TIME) {
                    mLogApi.warn(this,
                            "service %s onStart() takes long time(  %d ms)",
                            service, cost);
                }

            } catch (Exception e) {
                mLogApi.error(TAG, e);
                mEnv.logError(e, "start service failed %s", service);
            }
            // An exception from onStart is only logged, and the service is still marked started
            // and published as running.
            service.setStarted(true);
            mLogApi.verbose(this, "setStarted " + service.getClass().getSimpleName() + service.getClass() + " " + service);
        }

        // Every successful start adds one retain and puts the service under its key in
        // mRunningServices.
        service.retain();
        synchronized (mRunningServices) {
            mRunningServices.put(service.getKey(), service);
        }
        return true;
    }


    @Deprecated
    private void realStopService(AbsBaseXService service) {
        service.release();
        recycleService(service);
    }

    @Deprecated
    private void recycleService(AbsBaseXService service) {
        // A service that is still retained stays running. onStop, clearing the started flag and
        // removal from mRunningServices happen only at depend count zero.
        if (service.getDependCount() > 0) {
            return;
        }

        service.onStop();
        service.setStarted(false);
        synchronized (mRunningServices) {
            mRunningServices.remove(service.getKey());
        }
    }

}
