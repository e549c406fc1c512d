/*
 * Static table mapping route keys to lists of handler classes; each of the six keys maps to a
 * one-element list holding ActivityRouter.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class RouteTable {

    public static HashMap routes;
    static {
        routes = new HashMap();

        ArrayList list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("/d+", list);

        list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("dlna2start", list);

        list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("video-category", list);

        list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("video", list);

        list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("live", list);

        list = new ArrayList();
        list.add(ActivityRouter.class);
        routes.put("home", list);

    }

    public static Map getRoutes() {
        // Returns a shallow copy: callers can add or remove keys freely, but the lists inside are
        // shared with the table.
        return (Map)routes.clone();
    }

}
