/*
 * Process-wide singleton facade over one ServiceLoader and one ServiceMgr. Its static methods
 * forward registration to the loader and get, start and stop calls to the manager. init must run
 * before any of them, because both fields stay null until then. It also owns a lazily created
 * HandlerThread whose Handler runs posted Runnables in order on that one thread.
 */
package com.duowan.ark.framework.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 服务中心，负责服务的注册、获取、启动和停止
 */
public final class ServiceCenter {

    private HandlerThread mServiceThread = null;
    private Handler mHandler = null;

    /**
     * The JVM initializes this holder on the first instance() call, so the singleton is created
     * once without explicit locking.
     */
    private static class holder {
        private static final ServiceCenter Instance = new ServiceCenter();
    }

    private ServiceCenter(){
    }

    public static  ServiceCenter instance() {
        return holder.Instance;
    }

    private ServiceLoader mServiceLoader;

    private ServiceMgr mServiceMsg;

    /**
     * Each call builds a fresh loader and manager, dropping registrations and running services
     * kept by the earlier ones.
     */
    public void init() {
        mServiceLoader = new ServiceLoader();
        mServiceMsg = new ServiceMgr(mServiceLoader);
    }

    /**
     * 打开服务依赖分析
     */
    public void openDependencyAnalyze() {
        mServiceMsg.openDependencyAnalyze();
    }

    /**
     * 业务服务注册
     */
    public static void registerServices(AbsServiceRegister serviceRegister) {
        ServiceCenter.instance().mServiceLoader.registerServices(serviceRegister);
    }

    /**
     * 获取服务，未启动时会先加载并启动
     */
    public static <T> T getService(final Class<T> serviceKey) {
        return (T) ServiceCenter.instance().mServiceMsg.getService(serviceKey);
    }

    /**
     * 启动一个服务，如果本来已经启动则直接返回true
     */
    public static boolean startService(Class<?> serviceKey) {
        // Arguments are null here; if the service actually starts, its default empty Bundle is
        // replaced by null.
        return ServiceCenter.instance().mServiceMsg.startService(serviceKey, null);
    }

    /**
     * 启动一个服务，同时设置相关参数
     */
    public static boolean startService(Class<?> serviceKey, Bundle arguments) {
        return ServiceCenter.instance().mServiceMsg.startService(serviceKey, arguments);
    }

    public static boolean stopService(Class<?> serviceKey) {
        return ServiceCenter.instance().mServiceMsg.stopService(serviceKey);
    }

    public static void runInServiceThread(Runnable runnable) {
        ServiceCenter.instance().lazyInitServiceThread();
        ServiceCenter.instance().postRunnableInServiceThread(runnable);
    }

    private void lazyInitServiceThread() {
        if (mServiceThread == null) {
            mServiceThread = new HandlerThread("VideoManager");
            mServiceThread.start();
            mHandler = new Handler(mServiceThread.getLooper());
        }
    }

    private void postRunnableInServiceThread(Runnable runnable) {
        mHandler.post(runnable);
    }
}
