/*
 * Adapts the HTTP DNS library to the NSDnsApi interface. Lookups and IP removal go straight to the
 * HttpDnsBiz from Hal. Source-aware results are converted to the interface's result type by
 * toNsResult. Each listener added is wrapped in a library listener, and listenerMap remembers that
 * wrapper so the same one can be unregistered later.
 */
package app.core;

import com.dallevex.hal.Hal;
import com.dallevex.hyhttpdns.dns.HttpDns;
import com.dallevex.hyhttpdns.dns.HttpDnsBiz;
import com.dallevex.hyhttpdns.dns.HttpDnsHostsChangeListener;
import com.dallevex.mtp.hyns.api.NSDnsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NSDnsApiImpl implements NSDnsApi {

    /**
     * Concurrent map from each caller's listener to the wrapper registered with the library.
     * Removal uses it to find the wrapper to unregister.
     */
    public Map<NSHttpDnsHostsChangeListener, HttpDnsHostsChangeListener> listenerMap = new ConcurrentHashMap<>();

    public HttpDnsBiz httpDnsBiz = Hal.getHttpDnsBiz();

    @Override
    public boolean addHostsChangeListener(final NSHttpDnsHostsChangeListener listener) {

        HttpDnsHostsChangeListener hostsChangeListener = new HttpDnsHostsChangeListener() {
            @Override
            public void a() {
                listener.a();
            }
        };
        // The wrapper is recorded before it is registered. A listener added twice keeps only its
        // latest wrapper in the map.
        listenerMap.put(listener, hostsChangeListener);
        return httpDnsBiz.addHostsChangeListener(hostsChangeListener);
    }

    @Override
    public String[] getHostByName(String host, long timeout, boolean deduplication) {
        return httpDnsBiz.getHostByName(host, timeout, deduplication);
    }

    @Override
    public Map<String, String[]> getHostByNames(ArrayList<String> hosts, long timeout,
                                                boolean deduplication) {
        return httpDnsBiz.getHostByNames(hosts, timeout, deduplication);
    }

    @Override
    public Map<String, a> getHostByNamesWithSource(ArrayList<String> hosts, long timeout,
                                                   boolean deduplication) {
        try {
            // This batch lookup goes to HttpDns.getInstance() rather than httpDnsBiz.
            Map<String, HttpDnsConfig2> srcResults =
                    HttpDns.getInstance().getHostByNamesWithSource(hosts, timeout, deduplication);
            Map<String, a> dstResults = new HashMap<>();
            for (String host : srcResults.keySet()) {
                dstResults.put(host, toNsResult(srcResults.get(host)));
            }
            return dstResults;
        } catch (Exception e) {
            // Any failure is logged, and an empty map is returned instead of throwing.
            AppHolder.logger.error("getHostByNamesWithSource", "error: %s", e.toString());
        }
        return new HashMap<>();
    }

    @Override
    public a getHostWithSource(String host, long timeout, boolean deduplication) {
        HttpDnsConfig2 srcResult = httpDnsBiz.getHostWithSource(host, timeout, deduplication);

        return toNsResult(srcResult);
    }

    @Override
    public boolean removeHostsChangeListener(NSHttpDnsHostsChangeListener listener) {
        // Removes the map entry first, then unregisters the wrapper it held.
        return httpDnsBiz.removeHostsChangeListener(listenerMap.remove(listener));
    }

    @Override
    public boolean removeIps(List<String> ipList) {
        return httpDnsBiz.removeIps(ipList);
    }

    /**
     * Copies the hosts and TTL, then maps each library source to the NSHttpDnsSource of the same
     * name. Any other source becomes None.
     */
    public final a toNsResult(HttpDnsConfig2 config2) {

        a result = new a();
        result.b(config2.getHosts());
        result.a(config2.getTtl());
        switch (config2.getSource()) {

            case Cache:
                result.c(NSHttpDnsSource.Cache);
                break;
            case Net:
                result.c(NSHttpDnsSource.Net);
                break;
            case Timeout:
                result.c(NSHttpDnsSource.Timeout);
                break;
            case Backup:
                result.c(NSHttpDnsSource.Backup);
                break;
            case Domain:
                result.c(NSHttpDnsSource.Domain);
                break;
            case NullDomain:
                result.c(NSHttpDnsSource.NullDomain);
                break;
            case Uninited:
                result.c(NSHttpDnsSource.Uninited);
                break;
            default:
                result.c(NSHttpDnsSource.None);
                break;
        }
        return result;
    }
}
