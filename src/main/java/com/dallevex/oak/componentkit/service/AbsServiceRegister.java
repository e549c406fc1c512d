package com.dallevex.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Service constractor for auto register
 */

/**
 * 存放所有的服务和插件，包括接口和实现类
 *
 * 存放一个所有服务的映射表
 * 存放一个所有的插件的映射表
 */
public abstract class AbsServiceRegister {

    private static final String TAG = "AbsServiceRegister";
    private static final String GEN_REGISTER_HELPER_CLASS_NAME = "com.dallevex.oak.componentkit.service.GenServiceAutoRegisterHelper";
    private IServiceAutoRegisterHelper helper = null;
    private IServiceAutoRegisterHelper genHelper = null;

    /**
     * Get service map
     * @return service map
     */
    public abstract Map<String, String> getServicesMap();

    /**
     * Get mock service map
     * @return mock service map
     */
    public abstract Map<String, String> getMockServiceMap();

    /**
     * Get putted servies map
     * @return putted servies map
     */
    public final Map<String, String> getAutoServicesMap() {
        IServiceAutoRegisterHelper helper = getGenHelper();
        if (helper == null) {
            // A fresh empty map is returned when there is no helper, so callers never receive null
            // from here.
            return new HashMap<>();
        }
        return helper.getAutoServicesMap();
    }

    /**
     * Get service by key
     * @return service from helper, or the given value if there is no helper
     */
    public final AbsXService getServiceByName(Class<?> key, AbsXService value) {
        IServiceAutoRegisterHelper helper = getGenHelper();
        if (helper != null) {
            return helper.getServiceByName(key, value);
        }
        return value;
    }

    /**
     * Get mock putted servies map
     * @return putted servies map
     */
    public final Map<String, String> getAutoMockServicesMap() {
        IServiceAutoRegisterHelper helper = getGenHelper();
        if (helper == null) {
            return new HashMap<>();
        }
        return helper.getAutoMockServicesMap();
    }

    /**
     * 1.get gen helper
     * 2. only need to get once
     */
    private IServiceAutoRegisterHelper getGenHelper() {
        if (helper == null) {
            helper = new ServiceAutoRegisterHelper();
        }
        return helper;
    }

}
