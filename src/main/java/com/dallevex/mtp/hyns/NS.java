/*
 * Keeps one instance per protocol class and one client per API interface, both in static
 * concurrent maps. get reads the interface's @NSApi to find its protocol class. It then fetches or
 * reflectively creates that protocol through getProtocolImpl, and caches either the HTTP proxy the
 * protocol builds or the protocol itself. initProtocol empties the client cache so the next get
 * builds clients against the new protocol. Calls queued by NSCall.enqueue run on one shared cached
 * pool of daemon threads.
 */
package com.dallevex.mtp.hyns;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Entry of the network service: protocols are registered once (initProtocol) and
 * NS.get(Api.class) gives the client of an interface annotated with @NSApi(protocol): a proxy for
 * protocols that carry calls over HTTP, or the protocol itself when it implements the API.
 */
public final class NS {
    private static final Map<Class<?>, Object> sProtocols = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> sApis = new ConcurrentHashMap<>();
    private static final AtomicInteger sThreadNumber = new AtomicInteger(1);
    /**
     * The threads are daemons, so queued calls never keep the JVM alive; the counter names them
     * NS-Dispatcher-1, NS-Dispatcher-2 and so on.
     */
    private static final ExecutorService sDispatcher = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "NS-Dispatcher-" + sThreadNumber.getAndIncrement());
        thread.setDaemon(true);
        return thread;
    });

    private NS() {
    }

    public static <P> void initProtocol(Class<P> protocolClass, P protocol) {
        sProtocols.put(protocolClass, protocol);
        // Cached clients may still hold the protocol this put replaced, so all of them are dropped
        // and rebuilt on their next get.
        sApis.clear();
    }

    @SuppressWarnings("unchecked")
    public static <P> P getProtocolImpl(Class<P> protocolClass) {
        // With no registered instance, the class's no-argument constructor is tried. If that fails
        // nothing is stored, so every later call tries again and throws again.
        return (P) sProtocols.computeIfAbsent(protocolClass, cls -> {
            try {
                return cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("protocol not initialised: " + cls.getName(), e);
            }
        });
    }

    public static boolean isApiInit(Class<?> apiClass) {
        NSApi api = apiClass.getAnnotation(NSApi.class);
        // Counts only protocols already in the map, so it reports false for a protocol that get
        // could still construct through its no-argument constructor.
        return api != null && sProtocols.containsKey(api.value());
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> apiClass) {
        return (T) sApis.computeIfAbsent(apiClass, cls -> {
            Object protocol = getProtocolImpl(protocolClass(cls));
            // An HTTP protocol that accepts the interface (by default any interface) wins over a
            // protocol that implements the interface directly.
            if (protocol instanceof NSHttpProtocol && ((NSHttpProtocol) protocol).accept(cls)) {
                return ((NSHttpProtocol) protocol).create(cls);
            }
            if (cls.isInstance(protocol)) {
                return protocol;
            }
            throw new IllegalArgumentException(protocol.getClass().getName() + " does not serve " + cls.getName());
        });
    }

    static NSHttpProtocol protocolFor(Class<?> apiClass) {
        return (NSHttpProtocol) getProtocolImpl(protocolClass(apiClass));
    }

    static void dispatch(Runnable runnable) {
        sDispatcher.execute(runnable);
    }

    private static Class<?> protocolClass(Class<?> apiClass) {
        NSApi api = apiClass.getAnnotation(NSApi.class);
        if (api == null) {
            throw new IllegalArgumentException(apiClass.getName() + " has no @NSApi");
        }
        return api.value();
    }
}
