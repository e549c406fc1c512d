/*
 * Interface of HTTP DNS lookups that names itself in @NSApi, so NS.get returns the implementation
 * registered under it.
 */
package com.dallevex.mtp.hyns.api;

import com.dallevex.mtp.hyns.NSApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Host lookups through the app's HTTP DNS. Served by the implementation registered under this
 * interface (NSDnsApiImpl).
 */
@NSApi(NSDnsApi.class)
public interface NSDnsApi {

    /**
     * Where the addresses of a lookup came from.
     */
    enum NSHttpDnsSource {
        None, Cache, Net, Timeout, Backup, Domain, NullDomain, Uninited
    }

    /**
     * Registered through addHostsChangeListener; add and remove return the implementation's
     * boolean result.
     */
    interface NSHttpDnsHostsChangeListener {
        /** The resolved hosts changed. */
        void a();
    }

    /** A lookup result: ips (b), ttl (a) and where it came from (c). */
    class a {
        /**
         * Public fields, which the setters b, a and c assign without any checks.
         */
        public String[] hosts;
        public long ttl;
        public NSHttpDnsSource source;

        public void b(String[] hosts) {
            this.hosts = hosts;
        }

        public void a(long ttl) {
            this.ttl = ttl;
        }

        public void c(NSHttpDnsSource source) {
            this.source = source;
        }
    }

    boolean addHostsChangeListener(NSHttpDnsHostsChangeListener listener);

    boolean removeHostsChangeListener(NSHttpDnsHostsChangeListener listener);

    String[] getHostByName(String host, long timeout, boolean deduplication);

    Map<String, String[]> getHostByNames(ArrayList<String> hosts, long timeout, boolean deduplication);

    /**
     * Like getHostByNames, but returns an a record per entry instead of a bare address array.
     */
    Map<String, a> getHostByNamesWithSource(ArrayList<String> hosts, long timeout, boolean deduplication);

    a getHostWithSource(String host, long timeout, boolean deduplication);

    boolean removeIps(List<String> ipList);
}
