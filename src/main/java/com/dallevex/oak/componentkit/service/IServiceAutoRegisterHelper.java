/*
 * Supplies maps of interface names to implementation names, real and mock, plus a per-class lookup
 * with a fallback.
 */
package com.dallevex.oak.componentkit.service;

import java.util.Map;

public interface IServiceAutoRegisterHelper {

    Map<String, String> getAutoMockServicesMap();

    Map<String, String> getAutoServicesMap();

    AbsXService getServiceByName(Class<?> serviceName, AbsXService defaultServiceImpl);

}
