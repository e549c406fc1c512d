/*
 * Navigation bus that turns a Uri into an event key and hands it to NavSubscription objects
 * registered from Route-annotated methods. A single process-wide instance is built lazily by the
 * holder class. Its constructor registers every class listed in RouteTable before instance()
 * returns it. Sub-routing is delegated to EventRouter.
 */
package com.dallevex.router;

import android.net.Uri;

import com.dallevex.router.annotation.Route;
import com.dallevex.utils.bus.AbsBus;
import com.dallevex.utils.bus.AbsSubscription;
import com.dallevex.utils.bus.EventMethod;
import com.dallevex.utils.bus.ISubRouter;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.core.EventRouter;
import app.core.RouteTable;
import app.core.SafeMaps;

public final class Router extends AbsBus<Route, Uri> {
    public Router() {
        // Runs once, when InstanceHolder is first loaded, so static routes exist before any caller
        // can dispatch.
        initStatic();
    }

    private void initStatic() {
        Map<String, List<Class<?>>> map = getStaticSubscribe();
        // Null comes from getStaticSubscribe when reading the route table threw; the bus then
        // starts with no static routes.
        if (map == null) {
            return;
        }
        Collection<List<Class<?>>> values = SafeMaps.values(map);
        if (values == null) {
            return;
        }
        // Each class is registered separately, so a class listed under several keys is passed to
        // registerStatic once per listing.
        for (List<Class<?>> value : values) {
            for (Class<?> clazz : value) {
                registerStaticClass(clazz);
            }
        }
    }

    /**
     * JVM class initialisation runs this field's initialiser once, on the first instance() call,
     * with no explicit locking.
     */
    public static final class InstanceHolder {
        public static final Router instance = new Router();
    }

    public static Router instance() {
        return InstanceHolder.instance;
    }

    @Override
    public ISubRouter createRouter() {
        return new EventRouter(this);
    }

    @Override
    public AbsSubscription<Route, Uri> createSubscription(EventMethod<Route> method, Object subscriber) {
        return new NavSubscription(method, subscriber);
    }

    @Override
    public String getEventKeyFromEvent(Uri event) {
        // The key is the full Uri text, query and fragment included, so a Uri only matches a Route
        // path written the same way.
        return event.toString();
    }

    public Map<String, List<Class<?>>> getStaticSubscribe() {
        Map<String, List<Class<?>>> routeTable = null;
        try {
            // Any Throwable here is swallowed and leaves the result null, which initStatic treats
            // as nothing to register.
            routeTable = RouteTable.getRoutes();
        } catch (Throwable e) {
        }
        return routeTable;
    }

    public void registerStaticClass(Class<?> clazz) {
        registerStatic(clazz);
    }

}
