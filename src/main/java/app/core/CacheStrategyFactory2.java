/*
 * Maps a CacheType to a new instance of the matching network strategy, typed for the caller's
 * result type T.
 */
package app.core;

import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.cachestrategy.BaseNetworkStrategy;
import com.duowan.ark.http.v2.cachestrategy.CacheFirst;
import com.duowan.ark.http.v2.cachestrategy.CacheOnly;
import com.duowan.ark.http.v2.cachestrategy.CacheThenNet;
import com.duowan.ark.http.v2.cachestrategy.NetFirst;
import com.duowan.ark.http.v2.cachestrategy.NetOnly;

public class CacheStrategyFactory2 {
    public static <T> BaseNetworkStrategy<T> createCacheStrategy(CacheType cacheType) {
        switch (cacheType) {
            case NetFirst:
                return new NetFirst<T>();
            case CacheOnly:
                return new CacheOnly<T>();
            case NetOnly:
                return new NetOnly<T>();
            case CacheFirst:
                return new CacheFirst<T>();
            case CacheThenNet:
                return new CacheThenNet<T>();
            default:
                // Any CacheType without its own case falls back to NetOnly; a null cacheType
                // throws NullPointerException at the switch.
                return new NetOnly<T>();
        }
    }
}
