/*
 * Lazily loads services through ServiceLazyLoader, starts each one once, and caches it.
 * loadedServices holds services after they are loaded, and startedServices holds them after they
 * start. getService and startService first read startedServices without locking, then fall back to
 * synchronized paths that load and start the service. Every start or ensureStarted call on a
 * service calls retain on it, and the deprecated stopService calls release and stops the service
 * when its depend count is at most zero. dependencyStack is entered before and exited after each
 * access.
 */
package app.core;

import android.os.Bundle;
import android.os.SystemClock;

import com.dallevex.mtp.api.LogApi;
import com.dallevex.oak.componentkit.service.IEnv;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads, starts and caches services by their key class
 */
public final class ServiceManager {
    public LogApi logger;
    public IEnv env;
    public ServiceDependencyAnalyst dependencyStack;
    public ConcurrentHashMap<Class<?>, ManagedService> startedServices;
    public ConcurrentHashMap<Class<?>, ManagedService> loadedServices;
    public ServiceLazyLoader serviceLoader;

    public ServiceManager(ServiceLazyLoader ServiceLoader) {
        logger = BigonHub.getInstance().getLogApi();
        env = BigonHub.getInstance().getEnv();
        dependencyStack = new ServiceDependencyAnalyst();
        startedServices = new ConcurrentHashMap<>();
        loadedServices = new ConcurrentHashMap<>();
        serviceLoader = ServiceLoader;
    }

    /**
     * When the service is not yet started, ensureStarted calls retain and release follows right
     * after, so a plain get pairs the two calls.
     */
    private synchronized ManagedService getServiceLocked(Class<?> key) {
        ManagedService service = rawGetAndLoadServiceLocked(key);
        if (service == null) {
            this.logger.error(this, "service (%s) hadn't started", key);
            return null;
        } else {
            this.dependencyStack.enterService(service);
            boolean started = service.isStarted();
            if (!started) {
                started = ensureStarted(service);
                service.release();
            }

            this.dependencyStack.exitService();
            if (!started) {
                this.logger.warn(this, "service (%s) hadn't started", key);
                return null;
            } else {
                return service;
            }
        }
    }

    /**
     * Lookup order is started services, then loaded services, then the loader. A loader result is
     * cached only if it is non-null and no entry for the key appeared during loadService. Because
     * the method is synchronized, such an entry can only come from the same thread re-entering; in
     * that case the fresh instance is returned but not cached.
     */
    private synchronized ManagedService rawGetAndLoadServiceLocked(Class<?> key) {
        ManagedService service = this.rawGetService(key);
        if (service == null) {
            service = loadedServices.get(key);
        }
        if (service == null) {
            service = this.serviceLoader.loadService(key);
            if (loadedServices.containsKey(key)) {
                this.env.logInfo("rawGetAndLoadServiceLocked run twice");
            } else if (service != null) {
                loadedServices.put(key, service);
            }
        }

        return service;
    }

    private ManagedService rawGetService(Class<?> key) {
        return startedServices.get(key);
    }

    @Deprecated
    private void realStopService(ManagedService managedService) {
        managedService.release();
        this.recycleService(managedService);
    }

    @Deprecated
    private void recycleService(ManagedService service) {
        // The service is stopped and removed from both maps only when its depend count is at most
        // zero.
        if (service.getDependCount() <= 0) {
            service.onStop();
            service.setStarted(false);
            // Uses the same lock on startedServices as the put in startAndCache.
            synchronized (startedServices) {
                startedServices.remove(service.getKey());
                loadedServices.remove(service.getKey(), service);
            }
        }
    }

    private synchronized boolean startServiceLocked(Class<?> key, Bundle arguments) {
        ManagedService service = rawGetAndLoadServiceLocked(key);
        if (service == null) {
            this.logger.warn(this, "start service (%s) fail:service is null", key);
            return false;
        } else {
            this.dependencyStack.enterService(service);
            // Arguments are set before the start so that onStart can read them. The unlocked fast
            // path in startService never sets them.
            service.setArguments(arguments);
            this.logger.verbose(this,
                ("startService.start " + key.getSimpleName() + key) + " " + service);
            boolean result = this.ensureStarted(service);
            this.dependencyStack.exitService();
            return result;
        }
    }

    public final boolean startAndCache(ManagedService service) {
        if (!service.isStarted()) {
            try {
                long now = SystemClock.elapsedRealtime();
                // Counts entries into this block. Any entry after the first, such as a call made
                // from inside onStart, returns true at once without running onStart, calling
                // retain or caching the service.
                ++service.mOnStartTimes;
                if (service.mOnStartTimes > 1) {
                    this.env.logInfo("recursive onStart called " + service.getKey().getName());
                    return true;
                }

                service.onStart();
                long consumed = SystemClock.elapsedRealtime() - now;
                // An onStart that takes longer than 200 ms is logged as a warning.
                if (consumed > 200L) {
                    this.logger.warn(this, "service %s onStart() takes long time(  %d ms)", service,
                        consumed);
                }
            } catch (Exception e) {
                this.logger.error("ServiceMgr", e);
                this.env.logError(e, "start service failed %s", service);
            }

            service.setStarted(true);
            this.logger.verbose(this,
                ("setStarted " + service.getClass().getSimpleName() + service.getClass()) + " "
                    + service);
        }

        // Runs on every call, including when the service was already started.
        service.retain();
        synchronized (this.startedServices) {
            this.startedServices.put(service.getKey(), service);
            return true;
        }
    }

    public final boolean ensureStarted(ManagedService service) {
        if (service == null) {
            this.logger.warn(this, "start service (%s) fail:service is null");
            return false;
        } else if (service.isStarted()) {
            service.retain();
            return true;
        } else {
            return this.startAndCache(service);
        }
    }

    public ManagedService getService(Class<?> key) {
        // Unlocked fast path: a service that is cached and started still enters and exits
        // dependencyStack. Anything else goes through the synchronized load-and-start path.
        ManagedService service = rawGetService(key);
        if (service != null && service.isStarted()) {
            dependencyStack.enterService(service);
            dependencyStack.exitService();
            return service;
        } else {
            return getServiceLocked(key);
        }
    }

    public boolean startService(Class<?> key, Bundle arguments) {
        ManagedService service = rawGetService(key);
        if (service != null && service.isStarted()) {
            dependencyStack.enterService(service);
            dependencyStack.exitService();
            return true;
        } else {
            return startServiceLocked(key, arguments);
        }
    }

    /**
     * Try to avoid using this method
     */
    @Deprecated
    public boolean stopService(Class<?> key) {
        ManagedService service = rawGetService(key);
        if (service == null) {
            logger.warn(this, "stop service (%s) fail:service is null", key);
            return false;
        } else {
            // Locks on the service itself, not on this manager.
            synchronized (service) {
                realStopService(service);
            }

            return true;
        }
    }
}
