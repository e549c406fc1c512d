/*
 * Holds the settings for an HTTP DNS client as final fields, filled in through a mutable Builder.
 * The caller creates a Builder with a non-null Context, chains setters that each return the same
 * builder, then calls build(), which copies every builder field into a new config. Later changes
 * to the builder do not reach configs already built, though the dynamic config map is shared by
 * reference, not copied.
 */
package app.core;

import android.content.Context;

import com.dallevex.hyhttpdns.dns.HttpDnsLog;
import com.dallevex.hyhttpdns.dns.HttpDnsReportListener;

import java.util.Map;

public class HttpDnsConfig {
	public final Context context;
	public final boolean cacheEnabled;
	public final boolean preResolve;
	public final String cacheDir;
	public final IpProvider ipProvider;
	public final HttpDnsLog logger;
	public final HttpDnsReportListener reportListener;
	public final String uid;
	public final String accountId;
	public final String deviceId;
	public final String appKey;
	public final Map<String, String> dynamicConfig;

	/**
	 * Reads the builder's fields directly, so values assigned to its public fields without setters
	 * are picked up too, and one builder can build several configs.
	 */
	public HttpDnsConfig(Builder builder) {
		this.context = builder.context;
		this.preResolve = builder.preResolve;
		this.cacheEnabled = builder.cacheEnabled;
		this.cacheDir = builder.cacheDir;
		this.ipProvider = builder.ipProvider;
		this.logger = builder.logger;
		this.reportListener = builder.reportListener;
		this.uid = builder.uid;
		this.deviceId = builder.deviceId;
		this.appKey = builder.appKey;
		this.accountId = builder.accountId;
		this.dynamicConfig = builder.dynamicConfig;
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public IpProvider getIpProvider() {
		return ipProvider;
	}

	/**
	 * 是否进行预解析
	 */
	public boolean isPreResolve() {
		return preResolve;
	}

	/**
	 * 是否开启dns缓存
	 */
	public boolean isCacheEnabled() {
		return cacheEnabled;
	}


	/**
	 * Defaults: both flags false, uid and deviceId empty strings, every other reference null; only
	 * the context is checked, so build() accepts any mix of unset fields.
	 */
	public static class Builder {

		public Context context;
		public boolean cacheEnabled = false;
		public boolean preResolve = false;
		public String cacheDir = null;
		public IpProvider ipProvider = null;
		public HttpDnsLog logger = null;
		public HttpDnsReportListener reportListener = null;
		public String uid = "";
		public String deviceId = "";
		public String appKey = null;
		public String accountId = null;
		public Map<String, String> dynamicConfig = null;

		/**
		 * @param context 不能为空
		 * @throws NullPointerException context 为空时
		 */
		public Builder(Context context) {
			// Fails fast here so that every built config carries a non-null context.
			if (context == null)
				throw new NullPointerException("context must be not null");
			this.context = context;
		}

		/**
		 * Build HttpDnsConfig
		 *
		 * @return HttpDnsConfig
		 */
		public HttpDnsConfig build() {
			return new HttpDnsConfig(this);
		}

		/**
		 * 是否开启dns缓存 default false
		 */
		public Builder cacheEnabled(boolean cacheEnabled) {
			this.cacheEnabled = cacheEnabled;
			return this;
		}

		/**
		 * 设备相关的唯一id
		 */
		public Builder deviceId(String deviceId) {
			this.deviceId = deviceId;
			return this;
		}

		/**
		 * App的业务id
		 */
		public Builder accountId(String accountId) {
			this.accountId = accountId;
			return this;
		}

		/**
		 * 日志接口
		 *
		 * @param logger {@link HttpDnsLog}
		 */
		public Builder logger(HttpDnsLog logger) {
			this.logger = logger;
			return this;
		}

		/**
		 * 监听上报结果
		 *
		 * @param reportListener {@link HttpDnsReportListener}
		 */
		public Builder reportListener(HttpDnsReportListener reportListener) {
			this.reportListener = reportListener;
			return this;
		}

		/**
		 * 是否预解析域名 default false
		 */
		public Builder preResolve(boolean preResolve) {
			this.preResolve = preResolve;
			return this;
		}

		/**
		 * AppKey
		 */
		public Builder appKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		/**
		 * UID 为登录的用户id
		 */
		public Builder uid(String uid) {
			this.uid = uid;
			return this;
		}

		/**
		 * ip 提供者
		 */
		public Builder ipProvider(IpProvider ipProvider) {
			this.ipProvider = ipProvider;
			return this;
		}

		/**
		 * 缓存目录
		 */
		@Deprecated
		public Builder setCacheDir(String dir) {
			// This deprecated setter is the only builder method that sets cacheDir, which
			// otherwise stays null.
			this.cacheDir = dir;
			return this;
		}

		/**
		 * 动态配置
		 */
		public Builder setDynamicConfig(Map<String, String> config) {
			// Stores the caller's map itself, so later edits to that map show through the built
			// config.
			this.dynamicConfig = config;
			return this;
		}
	}
}
