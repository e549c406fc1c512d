/*
 * Holds a strategy's four caching decisions: whether cached transformed resources and cached raw
 * data may be decoded, and whether freshly loaded data or resources may be written to cache. Three
 * shared strategies are exposed: NONE, DATA and AUTOMATIC. Each is an anonymous subclass that
 * answers from the DataSource and, for resources, the key and encode strategy. The static blocks
 * build further strategies that no field keeps, so only the three constants can be reached.
 */
package app.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;

public abstract class CacheStrategy {
    static {
        // Instance created but not kept.
        new CacheStrategy() {
            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return dataSource == DataSource.REMOTE;
            }

            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
            }

            @Override
            public boolean decodesCachedResource() {
                return true;
            }

            @Override
            public boolean decodesCachedData() {
                return true;
            }
        };
    }

    /**
     * Answers false to all four questions, so nothing loaded with this strategy is read from or
     * written to either cache.
     */
    public static final CacheStrategy NONE = new CacheStrategy() {
        @Override
        public boolean decodesCachedResource() {
            return false;
        }

        @Override
        public boolean decodesCachedData() {
            return false;
        }

        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return false;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };
    /**
     * Stores raw data from any source except the data disk cache and memory, so a cache hit is not
     * written again. Transformed resources are never stored or decoded; cached data is decoded.
     */
    public static final CacheStrategy DATA = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource != DataSource.DATA_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
        }

        @Override
        public boolean decodesCachedResource() {
            return false;
        }

        @Override
        public boolean decodesCachedData() {
            return true;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            return false;
        }
    };

    static {
        // Instance created but not kept.
        new CacheStrategy() {
            @Override
            public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
                return dataSource != DataSource.RESOURCE_DISK_CACHE && dataSource != DataSource.MEMORY_CACHE;
            }

            @Override
            public boolean decodesCachedResource() {
                return false;
            }

            @Override
            public boolean decodesCachedData() {
                return true;
            }

            @Override
            public boolean isDataCacheable(DataSource dataSource) {
                return false;
            }
        };
    }

    /**
     * Writes raw data only when it came from REMOTE. It writes a transformed resource only in the
     * cases below, and it decodes from both caches.
     */
    public static final CacheStrategy AUTOMATIC = new CacheStrategy() {
        @Override
        public boolean isDataCacheable(DataSource dataSource) {
            return dataSource == DataSource.REMOTE;
        }

        @Override
        public boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy) {
            // Example: a LOCAL source with TRANSFORMED encoding returns true. A LOCAL source with
            // any other encode strategy returns false. DATA_DISK_CACHE returns true only when
            // isFromAlternateCacheKey is also set and the result is TRANSFORMED. REMOTE is never
            // stored here, because its raw data is already written by isDataCacheable.
            boolean isFromDataCacheAndResultIsTransformed = isFromAlternateCacheKey && dataSource == DataSource.DATA_DISK_CACHE;
            boolean isFromLocalSource = dataSource == DataSource.LOCAL;
            return (isFromDataCacheAndResultIsTransformed || isFromLocalSource) && encodeStrategy == EncodeStrategy.TRANSFORMED;
        }

        @Override
        public boolean decodesCachedResource() {
            return true;
        }

        @Override
        public boolean decodesCachedData() {
            return true;
        }
    };

    /**
     * True means a previously stored transformed resource may be decoded. AUTOMATIC answers true;
     * DATA and NONE answer false.
     */
    public abstract boolean decodesCachedResource();

    /**
     * True means previously stored raw data may be decoded. AUTOMATIC and DATA answer true; NONE
     * answers false.
     */
    public abstract boolean decodesCachedData();

    /**
     * Decides per load source whether raw data is written. For example, REMOTE gives true under
     * both AUTOMATIC and DATA, while MEMORY_CACHE gives false under every constant.
     */
    public abstract boolean isDataCacheable(DataSource dataSource);

    /**
     * Decides whether a decoded resource is written, given whether the data came under an
     * alternate key, where it came from, and how it is encoded.
     */
    public abstract boolean isResourceCacheable(boolean isFromAlternateCacheKey, DataSource dataSource, EncodeStrategy encodeStrategy);
}
