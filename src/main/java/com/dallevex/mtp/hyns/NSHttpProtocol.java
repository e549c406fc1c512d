/*
 * Base for protocols whose API calls become HTTP requests. create builds a dynamic proxy, and the
 * subclass's getMethod turns each interface method call into a WupMethodBase that is then invoked.
 * If that yields an NSCall, the registered adapter factories may replace it with what the method
 * returns. NSCall later asks the same protocol for its transporter and for an NSFunction to send
 * the call.
 */
package com.dallevex.mtp.hyns;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.WupMethodBase;

/**
 * A protocol whose API calls travel as HTTP requests: it builds the client of an annotated
 * interface (a dynamic proxy), turns each method call into a WupMethodBase and hands the calls to
 * its transporter.
 */
public abstract class NSHttpProtocol {
    /**
     * Not final. NSCall reports an error for any call sent while it is null.
     */
    private NSTransporter mTransporter;
    /**
     * Copy-on-write, so factories can be added while proxies are iterating the list.
     */
    private final List<NSDefaultCallAdapterFactory> mCallAdapterFactories = new CopyOnWriteArrayList<>();

    public void setTransporter(NSTransporter transporter) {
        mTransporter = transporter;
    }

    public NSTransporter getTransporter() {
        return mTransporter;
    }

    public void addCallAdapterFactory(NSDefaultCallAdapterFactory factory) {
        mCallAdapterFactories.add(factory);
    }

    public boolean accept(Class<?> interfaceClass) {
        return interfaceClass.isInterface();
    }

    public abstract <T> WupMethodBase getMethod(Class<T> interfaceClass, Object proxy, Method f, Object[] args);

    public <T> NSFunction<T> getFunction(WupMethodBase call, NSTransporter transporter) {
        return new NSFunction<>(call, transporter);
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> interfaceClass) {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class<?>[]{interfaceClass},
                (proxy, method, args) -> {
                    // Object methods are answered by the proxy itself and never become network
                    // calls. equals compares identity, and toString (the default branch) gives the
                    // interface name plus "@NS".
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals":
                                return proxy == args[0];
                            case "hashCode":
                                return System.identityHashCode(proxy);
                            default:
                                return interfaceClass.getName() + "@NS";
                        }
                    }
                    // A method with no arguments gets an empty array rather than null in
                    // getMethod.
                    Object result = getMethod(interfaceClass, proxy, method, args == null ? new Object[0] : args).invoke();
                    if (result instanceof NSCall) {
                        // Factories are tried in the order they were added and the first non-null
                        // answer wins; with none, the raw NSCall is returned.
                        for (NSDefaultCallAdapterFactory factory : mCallAdapterFactories) {
                            Object adapted = factory.adapt(method, (NSCall<?>) result);
                            if (adapted != null) {
                                return adapted;
                            }
                        }
                    }
                    return result;
                });
    }
}
