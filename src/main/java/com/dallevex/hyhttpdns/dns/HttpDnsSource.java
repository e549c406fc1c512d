/*
 * HttpDns sets Cache, Net, Timeout and NullDomain from these values.
 */
package com.dallevex.hyhttpdns.dns;

/**
 * Where a lookup's ips came from.
 */
public enum HttpDnsSource {
    None, Cache, Net, Timeout, Backup, Domain, NullDomain, Uninited
}
