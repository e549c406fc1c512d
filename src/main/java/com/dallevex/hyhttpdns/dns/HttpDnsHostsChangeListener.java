/*
 * HttpDns calls a() after a lookup stores a changed ip list.
 */
package com.dallevex.hyhttpdns.dns;

/**
 * Told when the ips held for a host change.
 */
public interface HttpDnsHostsChangeListener {
    void a();
}
