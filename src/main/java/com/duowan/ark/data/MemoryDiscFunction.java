/*
 * Provides a base for data functions whose response lives in a memory and disc cache. The object
 * serves as its own CacheParams, names CacheStrategy as the default strategy, and supplies cache
 * timing defaults that subclasses may override. Subclasses supply the cache dir, key, response
 * parser and the response and producer callbacks, while the error, cancel and cache-update
 * callbacks do nothing by default.
 */
package com.duowan.ark.data;

import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.strategy.CacheStrategy;
import com.duowan.ark.data.strategy.Strategy;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.http.Cache;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.ParseException;

/**
 * A Request which is stored in memory or in disk.
 */
public abstract class MemoryDiscFunction<Rsp> extends
		DataFunction<CacheParams, CacheResult, Rsp> implements CacheParams {

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits easily in a long.
	 */
	public static final long DEFAULT_EXPIRE_TIME = 24 * 60 * 60 * 1000;

	/**
	 * 60,000 ms, one minute.
	 */
	public static final long DEFAULT_REFRESH_TIME_MS = 1 * 60 * 1000;

	/**
	 * You can change the expire time. Default is 24 hours.
	 *
	 * @return
	 */
	@Override
	public long getCacheExpireTimeMillis() {
		return DEFAULT_EXPIRE_TIME;
	}

	/**
	 * 返回缓存自动刷新时间长度
	 *
	 * @return 毫秒
	 */
	@Override
	public long getCacheRefreshTimeMillis() {
		return DEFAULT_REFRESH_TIME_MS;
	}

	@Override
	public Strategy<CacheParams, CacheResult, Rsp> getDefaultStrategy() {
		return new CacheStrategy<>();
	}

	/**
	 * Maps between CacheResult and Cache.Entry: decode unwraps mRsp and encode wraps the entry in
	 * a new CacheResult, so a round trip returns the same entry object.
	 */
	public static Parser<CacheResult, Cache.Entry> sCacheResultEntryParser = new Parser<CacheResult, Cache.Entry>() {

		@Override
		public Cache.Entry decode(CacheResult cacheResult) throws ParseException {
			return cacheResult.mRsp;
		}

		@Override
		public CacheResult encode(Cache.Entry entry) throws ParseException {
			return new CacheResult(entry);
		}
	};

	@Override
	public CacheParams getRequestParams() {
		// Returning this means the strategy reads expire time, refresh time, dir and key from this
		// object's own overrides.
		return this;
	}

	@Override
	public void onError(DataException e, Transporter<?, ?> trans) {

	}

	@Override
	public void onRequestCancelled() {

	}

	/**
	 * 更新至缓存层成功（包括disc以及memory）
	 */
	@Override
	public void onUpdateSucceed() {

	}

	/**
	 * 更新至缓存层失败（包括disc以及memory）
	 */
	@Override
	public void onUpdateError(DataException e) {

	}

	/**
	 * 更新至缓存（包括disc以及memory）被取消
	 */
	@Override
	public void onUpdateCancelled() {

	}


	/**
	 * Builds an anonymous subclass that overrides the dir, key, response, producer-event and
	 * parser hooks, then starts an asynchronous read.
	 */
	public static void main(String[] args) {
		MemoryDiscFunction<String> function = new MemoryDiscFunction<String>() {

			@Override
			public String getCacheDir() {
				return null;
			}

			@Override
			public String getCacheKey() {
				return null;
			}

			@Override
			public void onResponse(String rsp, Transporter<?, ?> trans) {

			}

			@Override
			public void onProducerEvent(int event) {

			}

			@Override
			public Parser<CacheResult, String> initResponseParser() {
				return null;
			}
		};

		function.readAsync();
	}
}
