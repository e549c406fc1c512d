/*
 * Default registry with nothing in it: both maps start empty and are returned directly rather than
 * copied, and getServiceByName returns the supplied default without looking at the class.
 */
package com.dallevex.oak.componentkit.service;

import java.util.HashMap;
import java.util.Map;

public class GenServiceAutoRegisterHelper implements IServiceAutoRegisterHelper {

    public Map<String, String> serviceMap = new HashMap<>();
    public Map<String, String> mockServiceMap = new HashMap<>();


    @Override
    public Map<String, String> getAutoMockServicesMap() {
        return mockServiceMap;
    }

    @Override
    public Map<String, String> getAutoServicesMap() {
        return serviceMap;
    }

    @Override
    public AbsXService getServiceByName(Class<?> serviceName, AbsXService defaultServiceImpl) {
        return defaultServiceImpl;
    }

}
