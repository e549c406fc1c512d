/*
 * Abstract source of service registrations: ServiceLoader looks up each key class's name in
 * getServicesMap to find the implementation class name.
 */
package com.duowan.ark.framework.service;

import java.util.Map;

public abstract class AbsServiceRegister {

    public abstract void onRegisterFail(Class<?> key);

    public abstract void onRegisterSuccess(Class<?> key);

    public abstract Map<String, String> getServicesMap();

    public abstract Map<Class<?>, String> getTestServicesMap();
}
