/*
 * Builds service instances by reflection from a registered map of key class names to
 * implementation class names; registerServices swaps in the register's map rather than merging it.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务加载器
 *
 */
public final class ServiceLoader {

    private Map<String, String> mServicesMap = new HashMap<>();

    public synchronized void registerServices(AbsServiceRegister serviceRegister) {
        mServicesMap = serviceRegister.getServicesMap();
    }


    /**
     * Returns null when the key has no entry or the class cannot be found or instantiated, since
     * newInstance needs an accessible no-arg constructor; each call creates a new instance, and
     * ServiceMgr does the caching.
     */
    public AbsXService loadService(Class<?> key) {
        KLog.info(this, "loadService %s", key);
        // 构建服务
        AbsXService service = null;
        String path = getServicePath(key);

        if (path != null) {
            try {
                service = (AbsXService) Class.forName(path).newInstance();
                service.setKey(key);
            } catch (ClassNotFoundException e) {
                ArkUtils.crashIfDebug("load service fail(classNotFound:%s-%s) ", key, path);
            } catch (InstantiationException e) {
                ArkUtils.crashIfDebug("load service fail(InstantiationException:%s-%s) ", key, path);
            } catch (IllegalAccessException e) {
                ArkUtils.crashIfDebug("load service fail(IllegalAccessException:%s-%s) ", key, path);
            }
        }
        return service;
    }

    private String getServicePath(Class<?> key) {
        return mServicesMap.get(key.getName());
    }
}
