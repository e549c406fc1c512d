/*
 * Mutable holder for an HTTP DNS setup, read and written through getters and setters that touch
 * the public fields directly.
 */
package app.core;

import com.dallevex.hyhttpdns.dns.HttpDnsSource;

public class HttpDnsConfig2 {

    public long ttl = 0;
    public String[] hosts = null;
    /**
     * Starts as HttpDnsSource.None, with hosts null and ttl 0, until a setter replaces them.
     */
    public HttpDnsSource source = HttpDnsSource.None;

    public long getTtl() {
        return ttl;
    }

    public String[] getHosts() {
        return hosts;
    }

    public HttpDnsSource getSource() {
        return source;
    }


    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public void setHosts(String[] hosts) {
        this.hosts = hosts;
    }


    public void setSource(HttpDnsSource source) {
        this.source = source;
    }
}
