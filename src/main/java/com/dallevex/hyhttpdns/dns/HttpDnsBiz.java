/*
 * Forwards business lookups and listener changes to the one HttpDns given at construction, and
 * cuts results down to bare ip arrays where the caller does not need the source.
 */
package com.dallevex.hyhttpdns.dns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.HttpDnsConfig2;

/**
 * The lookups the app's business code makes, on the shared HttpDns cache.
 */
public class HttpDnsBiz {
    private final HttpDns mHttpDns;

    public HttpDnsBiz(HttpDns httpDns) {
        mHttpDns = httpDns;
    }

    public boolean addHostsChangeListener(HttpDnsHostsChangeListener listener) {
        return mHttpDns.addHostsChangeListener(listener);
    }

    public boolean removeHostsChangeListener(HttpDnsHostsChangeListener listener) {
        return mHttpDns.removeHostsChangeListener(listener);
    }

    public String[] getHostByName(String host, long timeout, boolean deduplication) {
        // The source is dropped, so callers cannot tell a Cache answer from a Net or a stale
        // Timeout one.
        return mHttpDns.getHostWithSource(host, timeout, deduplication).getHosts();
    }

    public Map<String, String[]> getHostByNames(ArrayList<String> hosts, long timeout, boolean deduplication) {
        Map<String, String[]> result = new HashMap<>();
        // Keys follow getHostByNamesWithSource's HashMap, so a host that is repeated in the list
        // appears once.
        for (Map.Entry<String, HttpDnsConfig2> entry : mHttpDns.getHostByNamesWithSource(hosts, timeout, deduplication).entrySet()) {
            result.put(entry.getKey(), entry.getValue().getHosts());
        }
        return result;
    }

    public HttpDnsConfig2 getHostWithSource(String host, long timeout, boolean deduplication) {
        return mHttpDns.getHostWithSource(host, timeout, deduplication);
    }

    public boolean removeIps(List<String> ipList) {
        return mHttpDns.removeIps(ipList);
    }
}
