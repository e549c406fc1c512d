/*
 * Hooks for registering, unregistering and dispatching events to service objects.
 */
package com.dallevex.oak.componentkit.service;

public interface IAbsXServiceCallback {

    void dispatchService(Object object, Object event);

    void registerService(Object object);

    void unregisterService(Object object);

}
