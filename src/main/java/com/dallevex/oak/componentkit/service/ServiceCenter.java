/*
 * Static facade over one lazily created instance that looks up, starts and stops services and can
 * run work on a background thread. init must run first: it stores the logger, environment and
 * callback in Config, then builds a ServiceLazyLoader and a ServiceMgr that share that loader.
 * registerServices feeds the loader, while getService, startService and stopService go through the
 * manager, and all of them dereference fields that are null before init. For an interface key, a
 * missing service is replaced by a dynamic proxy whose methods return zero, false or null.
 */
package com.dallevex.oak.componentkit.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.mtp.api.LogApi;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 管理所有的能力
 */
public final class ServiceCenter {

    private static final String TAG = "ServiceCenter";

    /**
     * Default Int of getService
     */
    private static final Integer DEFAULT_INT = 0;

    /**
     * Default Short of getService
     */
    private static final Short DEFAULT_SHORT = 0;

    /**
     * Default Long of getService
     */
    private static final Long DEFAULT_LONG = 0L;

    /**
     * Default Float of getService
     */
    private static final Float DEFAULT_FLOAT = 0.0F;

    /**
     * Default Double of getService
     */
    private static final Double DEFAULT_DOUBLE = 0.0;

    /**
     * Default Boolean of getService
     */
    private static final Boolean DEFAULT_BOOLEAN = false;

    /**
     * Default Byte of getService
     */
    private static final Byte DEFAULT_BYTE = 0;

    /**
     * Default Character of getService
     */
    private static final Character DEFAULT_CHAR = 0;

    private ServiceMgr mServiceMsg;
    private ServiceLazyLoader mServiceLoader;

    private HandlerThread mServiceThread = null;
    private Handler mHandler = null;

    private ServiceCenter(){}

    /**
     * Holder-class idiom: the instance is built on the first call to instance(), and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class holder {
        private static final ServiceCenter Instance = new ServiceCenter();
    }

    public static ServiceCenter instance(){
        return holder.Instance;
    }

    /**
     * 初始化
     * @param logApi 日志输出
     * @param env 环境
     * @param callback 服务回调
     */
    public void init(LogApi logApi, IEnv env, IAbsXServiceCallback callback) {
        Config.getInstance().setLogApi(logApi);
        Config.getInstance().setEnv(env);
        Config.getInstance().setAbsXServiceCallback(callback);
        mServiceLoader = new ServiceLazyLoader();
        // The manager receives the same loader that registerServices fills later, so registration
        // has to follow init. Calling init again builds a new loader and a new manager.
        mServiceMsg = new ServiceMgr(mServiceLoader);
    }

    /**
     * 打开依赖分析
     */
    public void openDependencyAnalyze() {
        mServiceMsg.openDependencyAnalyze();
    }

    /**
     * Register services
     */
    public static void registerServices(AbsServiceRegister register) {
        // This method is static but reaches mServiceLoader, which stays null until init has run.
        instance().mServiceLoader.registerServices(register);
    }

    /**
     * Get service
     * @param key 服务key
     * @param <T> 服务
     * @return 服务实例
     */
    public static <T extends Object> T getService(Class<T> key) {
        if (key == null) {
            Config.getInstance().getLogApi().error(TAG, "getService null by key null");
            return null;
        }

        // This is an unchecked cast that takes the manager's result to be a T for this key.
        T t = (T)instance().mServiceMsg.getService(key);
        if (t == null) {
            Config.getInstance().getLogApi().error(TAG, "getService null by key " + key.getCanonicalName());
            // java.lang.reflect.Proxy can only implement interfaces, so a missing service under a
            // class key still comes back as null.
            if (key.isInterface()) {
                Config.getInstance().getEnv().logInfo(TAG, "generate dynamic proxy to cover null ! by key " + key.getCanonicalName());
                // Proxy returns default values for primitive and boxed return types, null otherwise
                t = (T) Proxy.newProxyInstance(key.getClassLoader(), new Class[]{key}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Class<?> retType = method.getReturnType();
                        // Example: a missing service with int getCount() and String getName()
                        // returns 0 and null. Boxed types such as Long match the same branches, so
                        // they get 0L rather than null.
                        if (retType == Integer.class || retType == Integer.TYPE) {
                            return DEFAULT_INT;
                        } else if (retType == Short.class || retType == Short.TYPE) {
                            return DEFAULT_SHORT;
                        } else if (retType == Long.class || retType == Long.TYPE) {
                            return DEFAULT_LONG;
                        } else if (retType == Float.class || retType == Float.TYPE) {
                            return DEFAULT_FLOAT;
                        } else if (retType == Double.class || retType == Double.TYPE) {
                            return DEFAULT_DOUBLE;
                        } else if (retType == Boolean.class || retType == Boolean.TYPE) {
                            return DEFAULT_BOOLEAN;
                        } else if (retType == Byte.class || retType == Byte.TYPE) {
                            return DEFAULT_BYTE;
                        } else if (retType == Character.class || retType == Character.TYPE) {
                            return DEFAULT_CHAR;
                        }
                        // Object methods are dispatched here as well: hashCode gives 0, equals
                        // gives false, and toString gives null.
                        return null;
                    }
                });
            }
        }
        return t;
    }

    /**
     * 启动服务
     * @param key 服务key
     * @return 是否成功
     */
    public static boolean startService(Class<?> key) {
        // Same as the two-argument form with extras set to null.
        return instance().mServiceMsg.startService(key, null);
    }

    /**
     * 启动服务
     * @param key 服务key
     * @param extras bundle
     * @return 是否成功
     */
    public static boolean startService(Class<?> key, Bundle extras) {
        return instance().mServiceMsg.startService(key, extras);
    }

    /**
     * 停止服务
     * @param key 服务key
     * @return 是否停止成功
     */
    public static boolean stopService(Class<?> key) {
        return instance().mServiceMsg.stopService(key);
    }

    /**
     * Run in  service thread.
     */
    public static void runInServiceThread(Runnable runnable) {
        // The thread is started on first use and only then is the task posted, because mHandler is
        // null until lazyInitServiceThread has run.
        ServiceCenter.instance().lazyInitServiceThread();
        ServiceCenter.instance().postRunnableInServiceThread(runnable);
    }

    private void lazyInitServiceThread() {
        if (mServiceThread == null) {
            mServiceThread = new KHThread("VideoManager");
            mServiceThread.start();
            // HandlerThread.getLooper blocks until the thread's looper is prepared, so the Handler
            // is bound to that looper and posted tasks run on it in order.
            mHandler = new Handler(mServiceThread.getLooper());
        }
    }

    private void postRunnableInServiceThread(Runnable runnable) {
        mHandler.post(runnable);
    }

}
