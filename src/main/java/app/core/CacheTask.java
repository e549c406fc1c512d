package app.core;

/**
 * One statistics report waiting in the statistics cache (memory or database side) until it is
 * sent; ICacheManager and IDiskCacheManager hold these.
 */
public class CacheTask {
}
