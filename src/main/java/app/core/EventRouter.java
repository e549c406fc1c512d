/*
 * Maps event keys, parsed as URIs, to subscription queues whose registered names act as path
 * patterns. addSubscriber stores the queue by name and keeps a RoutePattern for that name.
 * findMatchByEventKey turns an event key into matching names through findRealKey, then looks up
 * their queues, registering pending static classes for names that have none yet. Each pattern
 * segment is a regex that must fully match the event segment at the same position, segment counts
 * must be equal, and scheme and host are not compared.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.router.Router;
import com.dallevex.utils.bus.AbsBus;
import com.dallevex.utils.bus.ISubRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * 事件路由
 */
public class EventRouter implements ISubRouter {

    public final Router router;
    public HashMap<String, AbsBus.SubscriptionQueue> subscribers = new HashMap<>();
    /**
     * Classes waiting to be registered per name. An entry is removed the first time an event
     * matches that name while it has no queue.
     */
    public ConcurrentHashMap<String, List<Class<?>>> pendingClasses = new ConcurrentHashMap<>();
    public LinkedList<RoutePattern> routePatterns = new LinkedList<>();

    public EventRouter(Router router) {
        this.router = router;
    }

    @Override
    public void addSubscriber(String name, AbsBus.SubscriptionQueue sub) {
        // Registering the same name twice replaces the queue but appends a second pattern, so a
        // matching event then lists that queue twice.
        SafeMaps.put(subscribers, name, sub);
        ListSafeOps.add(routePatterns, new RoutePattern(name));
    }

    @Override
    public AbsBus.SubscriptionQueue findSubscriber(String name) {
        return SafeMaps.get(subscribers, name, null);
    }

    /**
     * 查找筛选给对应的SubscriptionQueue
     */
    @Override
    public List<AbsBus.SubscriptionQueue> findMatchByEventKey(String eventKey) {
        // First pass: names with a queue are collected and dropped from keyList. A name without a
        // queue has its pending classes registered with the router and stays in keyList; a name
        // with neither is dropped. The second loop then picks up any queues those registrations
        // added.
        List<String> keyList = findRealKey(eventKey);
        List<AbsBus.SubscriptionQueue> queueList = new ArrayList<>();
        Iterator<String> it = ListSafeOps.iterator(keyList);
        while (it.hasNext()) {
            String key = it.next();
            AbsBus.SubscriptionQueue queue = findSubscriber(key);
            if (queue == null) {
                List<Class<?>> classes = SafeMaps.remove(pendingClasses, key);
                if (classes != null) {
                    for (Class<?> cls : classes) {
                        router.registerStaticClass(cls);
                    }
                } else {
                    it.remove();
                }
            } else {
                ListSafeOps.add(queueList, queue);
                it.remove();
            }
        }

        // 最后查上还没触发
        for (String key : keyList) {
            AbsBus.SubscriptionQueue queue = findSubscriber(key);
            if (queue != null) {
                ListSafeOps.add(queueList, queue);
            }
        }
        return queueList;
    }

    private List<String> findRealKey(String eventKey) {
        Uri eventUri = Uri.parse(eventKey);
        // Works on a copy, so filtering never removes registered patterns.
        LinkedList<RoutePattern> matchRoutes = new LinkedList<>(routePatterns);
        int eventSegmentCount = eventUri.getPathSegments().size();

        filterScheme(matchRoutes, eventUri);
        filterHost(matchRoutes, eventUri);

        // An event with no path segments matches only routes that have no segments.
        if (eventSegmentCount == 0) {
            Iterator<RoutePattern> emptyIt = ListSafeOps.iterator(matchRoutes);
            while (emptyIt.hasNext()) {
                if (RoutePattern.getSegments(emptyIt.next()).length != 0) {
                    emptyIt.remove();
                }
            }
        }
        // Stops early once nothing matches.
        for (int i = 0; i < eventSegmentCount; i++) {
            // Index 0 already drops every route whose segment count differs, so later indexes only
            // test regexes.
            filterSegmentByPath(matchRoutes, eventUri, i);
            if (matchRoutes.size() == 0) {
                break;
            }
        }

        List<String> list = new LinkedList<>();
        for (RoutePattern route : matchRoutes) {
            ListSafeOps.add(list, RoutePattern.getKey(route));
        }
        return list;
    }

    // Scheme filtering is not applied.
    private void filterScheme(LinkedList<RoutePattern> matchRoutes, Uri eventUri) {
    }

    // Host filtering is not applied.
    private void filterHost(LinkedList<RoutePattern> matchRoutes, Uri eventUri) {
    }


    /**
     * 通过路径过滤某些链接
     */
    private void filterSegmentByPath(LinkedList<RoutePattern> matchRoutes, Uri eventUri, int index) {
        Iterator<RoutePattern> it = ListSafeOps.iterator(matchRoutes);
        int eventSegmentCount = eventUri.getPathSegments().size();
        if (index > eventSegmentCount) {
            ListSafeOps.clear(matchRoutes);
            return;
        }

        String segment = eventUri.getPathSegments().get(index);
        while (it.hasNext()) {
            RoutePattern route = it.next();
            String[] segments = RoutePattern.getSegments(route);
            if (segments.length != eventSegmentCount) {
                it.remove();
                continue;
            }
            String regex = SafeArrays.getString(RoutePattern.getSegments(route), index, "");
            // Pattern.matches needs the whole segment to match. A name with segments "room" and
            // "[0-9]+" matches event path "/room/42" but not "/room/42a".
            if (!Pattern.matches(regex, segment)) {
                it.remove();
            }
        }
    }

    /**
     * Holds a registered name together with its path split into segment regexes.
     */
    public static class RoutePattern {
        public String key;
        public Uri uri;
        public String[] segments;

        public RoutePattern(String key) {
            this.key = key;
            uri = Uri.parse(key);
            String path = uri.getPath();
            if (TextUtils.isEmpty(path)) {
                segments = new String[0];
                return;
            }

            segments = new String[uri.getPathSegments().size()];
            // Splitting on runs of slashes gives an empty first piece for the leading slash, and
            // empty pieces are skipped below. For example, "/room/[0-9]+" yields "", "room" and
            // "[0-9]+", and two segments are kept.
            String[] segs = path.split("/+");

            List<String> validSegList = new ArrayList<>(segs.length);
            for (int i = 0; i < segs.length; i++) {
                String s = SafeArrays.getString(segs, i, "");
                if (TextUtils.isEmpty(s)) {
                    continue;
                }
                ListSafeOps.add(validSegList, s);
            }
            // If this count disagrees with the Uri's own segment list, the pattern gets no
            // segments and then matches only events with an empty path.
            if (validSegList.size() != segments.length) {
                segments = new String[0];
                return;
            }
            for (int i = 0; i < segments.length; i++) {
                SafeArrays.setString(segments, i, ListSafeOps.get(validSegList, i, ""));
            }
        }

        public static String getKey(RoutePattern pattern) {
            return pattern.key;
        }

        public static String[] getSegments(RoutePattern pattern) {
            return pattern.segments;
        }
    }
}
