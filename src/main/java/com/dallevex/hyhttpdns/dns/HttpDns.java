/*
 * Resolves host names to ip strings on a background executor and caches each answer together with
 * its resolve time for ten minutes. getHostWithSource hands back a fresh cache entry at once.
 * Otherwise it waits up to the caller's timeout for a new lookup, stores the result, and tells the
 * change listeners when the ip list differs. On failure it falls back to the stale entry or to an
 * empty result. mCache and mResolvedAt are written together for each host, and removeIps edits
 * cached entries in place. Every answer handed out is a new HttpDnsConfig2, never the cached
 * object itself.
 */
package com.dallevex.hyhttpdns.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.core.HttpDnsConfig2;

/**
 * Host lookups with a cache: a host is resolved (the platform resolver stands in for the HTTP DNS
 * server) and its ips are kept for TTL_MILLIS; a lookup that does not finish within the caller's
 * timeout (milliseconds) gives what the cache holds, marked Timeout.
 */
public class HttpDns {
    /**
     * 600000 ms: stored as ttl 600 (seconds) on each fresh entry, and also the age limit for
     * serving a host from the cache.
     */
    public static final long TTL_MILLIS = 10 * 60 * 1000L;

    private static final HttpDns sInstance = new HttpDns();

    private final Map<String, HttpDnsConfig2> mCache = new ConcurrentHashMap<>();
    private final Map<String, Long> mResolvedAt = new ConcurrentHashMap<>();
    private final List<HttpDnsHostsChangeListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The threads are daemon threads, so pending lookups never keep the JVM running; the cached
     * pool adds a thread whenever all existing ones are busy.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "HttpDns");
        thread.setDaemon(true);
        return thread;
    });

    public static HttpDns getInstance() {
        return sInstance;
    }

    public HttpDnsConfig2 getHostWithSource(final String host, long timeout, boolean deduplication) {
        HttpDnsConfig2 result = new HttpDnsConfig2();
        if (host == null || host.isEmpty()) {
            result.setSource(HttpDnsSource.NullDomain);
            return result;
        }
        HttpDnsConfig2 cached = mCache.get(host);
        Long at = mResolvedAt.get(host);
        // The entry and its time must both exist and be under ten minutes old. For example, a host
        // resolved 9 minutes ago is served as Cache, while one resolved 11 minutes ago triggers a
        // new lookup and keeps the old entry as a fallback.
        if (cached != null && at != null && System.currentTimeMillis() - at < TTL_MILLIS) {
            return copy(cached, HttpDnsSource.Cache, deduplication);
        }
        Future<String[]> lookup = mExecutor.submit(() -> resolve(host));
        try {
            // A zero or negative timeout still waits 1 ms; for example, timeout -5 gives a 1 ms
            // wait.
            String[] ips = lookup.get(Math.max(timeout, 1), TimeUnit.MILLISECONDS);
            HttpDnsConfig2 fresh = new HttpDnsConfig2();
            fresh.setHosts(ips);
            fresh.setTtl(TTL_MILLIS / 1000);
            fresh.setSource(HttpDnsSource.Net);
            // put returns the previous entry so it can be compared before the listeners run; the
            // resolve time is written after the entry.
            HttpDnsConfig2 old = mCache.put(host, fresh);
            mResolvedAt.put(host, System.currentTimeMillis());
            // Arrays.equals is order-sensitive, so the same ips in a new order also notify.
            // Listeners run on the caller's thread.
            if (old == null || !Arrays.equals(old.getHosts(), ips)) {
                for (HttpDnsHostsChangeListener listener : mListeners) {
                    listener.a();
                }
            }
            return copy(fresh, HttpDnsSource.Net, deduplication);
        } catch (Exception e) {
            // Any failure of the wait lands here: the timeout, a failed resolve or an interrupt.
            // The stale entry, if there is one, comes back marked Timeout; otherwise the result is
            // an empty list.
            return cached != null ? copy(cached, HttpDnsSource.Timeout, deduplication) : timeout(result);
        }
    }

    /**
     * Hosts are looked up one after another, each with the full timeout, so the total wait can
     * reach the host count times the timeout; a repeated host keeps its last result.
     */
    public Map<String, HttpDnsConfig2> getHostByNamesWithSource(ArrayList<String> hosts, long timeout, boolean deduplication) {
        Map<String, HttpDnsConfig2> results = new HashMap<>();
        for (String host : hosts) {
            results.put(host, getHostWithSource(host, timeout, deduplication));
        }
        return results;
    }

    public boolean addHostsChangeListener(HttpDnsHostsChangeListener listener) {
        // A null listener is refused with false. The same listener can be added twice and is then
        // called twice.
        return listener != null && mListeners.add(listener);
    }

    public boolean removeHostsChangeListener(HttpDnsHostsChangeListener listener) {
        return mListeners.remove(listener);
    }

    /** Drops these ips from every cached host; true when one was held. */
    public boolean removeIps(List<String> ipList) {
        boolean removed = false;
        for (HttpDnsConfig2 config : mCache.values()) {
            // The hosts are copied into an ArrayList because removeAll needs a mutable list. The
            // entry's resolve time is left as it is and no listener is told.
            List<String> ips = new ArrayList<>(Arrays.asList(config.getHosts()));
            if (ips.removeAll(ipList)) {
                config.setHosts(ips.toArray(new String[0]));
                removed = true;
            }
        }
        return removed;
    }

    private static String[] resolve(String host) throws UnknownHostException {
        // Throws UnknownHostException when the name cannot be resolved, and that reaches
        // getHostWithSource as a failed lookup.
        InetAddress[] addresses = InetAddress.getAllByName(host);
        String[] ips = new String[addresses.length];
        for (int i = 0; i < addresses.length; i++) {
            ips[i] = addresses[i].getHostAddress();
        }
        return ips;
    }

    private static HttpDnsConfig2 copy(HttpDnsConfig2 from, HttpDnsSource source, boolean deduplication) {
        HttpDnsConfig2 to = new HttpDnsConfig2();
        String[] hosts = from.getHosts();
        // LinkedHashSet drops repeats but keeps first-seen order, e.g. [a, b, a] becomes [a, b];
        // without deduplication the array is passed on as read.
        to.setHosts(deduplication && hosts != null ? new LinkedHashSet<>(Arrays.asList(hosts)).toArray(new String[0]) : hosts);
        to.setTtl(from.getTtl());
        to.setSource(source);
        return to;
    }

    private static HttpDnsConfig2 timeout(HttpDnsConfig2 result) {
        // An empty array rather than null, so callers can iterate the hosts directly.
        result.setHosts(new String[0]);
        result.setSource(HttpDnsSource.Timeout);
        return result;
    }
}
