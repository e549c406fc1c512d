/*
 * Maps a CacheType value to a new instance of the matching network cache strategy, so each call
 * gets its own strategy object typed to the caller's result type.
 */
package app.core;

import com.dallevex.mtp.http.CacheType;
import com.dallevex.mtp.http.cachestrategy.BaseNetworkStrategy;
import com.dallevex.mtp.http.cachestrategy.CacheFirst;
import com.dallevex.mtp.http.cachestrategy.CacheOnly;
import com.dallevex.mtp.http.cachestrategy.CacheThenNet;
import com.dallevex.mtp.http.cachestrategy.NetFirst;
import com.dallevex.mtp.http.cachestrategy.NetOnly;

public class CacheStrategyFactory {
	public static <T> BaseNetworkStrategy<T> createCacheStrategy(CacheType type){
		switch (type) {
			case NetFirst:
				return new NetFirst<>();
			case CacheOnly:
				return new CacheOnly<>();
			case NetOnly:
				return new NetOnly<>();
			case CacheFirst:
				return new CacheFirst<>();
			case CacheThenNet:
				return new CacheThenNet<>();
		}

		// Reached only when no case matched, so any other enum value falls back to a network-only
		// strategy.
		return new NetOnly<>();
	}
}
