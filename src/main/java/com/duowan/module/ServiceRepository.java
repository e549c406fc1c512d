/*
 * Holds one module per class key in registration order, initializes each one and registers it with
 * ArkUtils in a single pass, and looks modules up by class. A module registered after the static
 * init has run is never initialized by it.
 */
package com.duowan.module;

import android.app.Application;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceRepository {
    private static final String TAG = "ServiceRepository";

    private static ServiceRepository sInstance = null;
    /**
     * LinkedHashMap keeps registration order for init; registering the same key again replaces the
     * module but keeps its first position.
     */
    private Map<Class<?>, BaseModule> mModelMap = new LinkedHashMap<Class<?>, BaseModule>();

    private ServiceRepository() {
    }

    public static ServiceRepository instance() {
        if (sInstance == null) {
            sInstance = new ServiceRepository();
        }
        return sInstance;
    }

    public synchronized void registerService(Class key, BaseModule instance) {
        KLog.info(TAG,"[registerService] key:%s",key);
        mModelMap.put(key, instance);
    }

    /**
     * Each module's init runs before it is registered with ArkUtils, so it is set up before it can
     * be handed events.
     */
    public synchronized static void init(Application application, boolean isInHostProcess, boolean isInChannelProcess) {
        for (Class key : ServiceRepository.instance().mModelMap.keySet()) {
            KLog.info(TAG,"[init] key:"+key);
            ServiceRepository.instance().mModelMap.get(key).init(application, isInHostProcess, isInChannelProcess);
            //NOTE: 注册支持响应的Service
            ArkUtils.register(ServiceRepository.instance().mModelMap.get(key));
        }
    }

    /**
     * Exact key lookup first; if that misses, the first registered module that is an instance of
     * clazz is returned, e.g. an interface finds a module keyed by its concrete class. Returns
     * null if nothing matches.
     */
    public synchronized <T> T getService(Class<T> clazz) {
        @SuppressWarnings("unchecked")
        T service = (T) mModelMap.get(clazz);
        if (service == null) {
            KLog.info(TAG,"[getService] error, can't find Module match " + clazz);
            BaseModule module;
            for (Iterator iter = mModelMap.values().iterator(); iter.hasNext(); ) {
                module = (BaseModule) iter.next();
                if (clazz.isInstance(module)) {
                    service = (T) module;
                    break;
                }
            }
        }
        if (service == null) {
            KLog.error(TAG, "[getService] error, can't find " + clazz + " in " + mModelMap);
        }
        return service;
    }
}
