/*
 * Holds the settings of a downloader's thread pool together with its pluggable parts: thread
 * factory, download processor, retry policy, cache policy and log callback. ConfigBuilder starts
 * from defaults sized to the CPU count and lets callers override core size, maximum size and
 * listener. build checks the two pool sizes and passes every value to the constructor.
 * DownloadConfig then only exposes getters over its fields.
 */
package app.core;

import java.util.concurrent.ThreadFactory;

/**
 * 下载器配置类
 */
public class DownloadConfig {
    /**
     * Fields are public and not final, so code holding a config can still change them after build.
     */
    public int corePoolSize;
    public long keepAliveTime;
    public int maximumPoolSize;
    public ProgressProvider retryPolicy;
    public ThreadFactory threadFactory;
    public Downloader processor;
    public CachePolicy cachePolicy;
    public boolean allowCoreThreadTimeout;
    public DownloadLogCallback listener;

    public Downloader getProcessor() {
        return processor;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public long getKeepAliveTime() {
        return keepAliveTime;
    }

    public int getMaximumPoolSize() {
        return maximumPoolSize;
    }

    public ProgressProvider getRetryPolicy() {
        return retryPolicy;
    }

    public ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public DownloadLogCallback getListener() {
        return listener;
    }

    public boolean isAllowCoreThreadTimeout() {
        return allowCoreThreadTimeout;
    }

    /**
     * 建造者模式，使用方法
     * DownloadConfig.ConfigBuilder builder = new DownloadConfig.ConfigBuilder();
     * <p>
     * builder.setXXX;
     * builder.setXXX;
     * <p>
     * DownloadConfig config = builder.build();
     */
    public static class ConfigBuilder {
        // 表示cpu的数量
        public static final int AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();


        public int corePoolSize;
        public int maximumPoolSize;
        public long keepAliveTime;

        public ThreadFactory threadFactory;
        public Downloader processor;
        public ProgressProvider retryPolicy;
        public CachePolicy cachePolicy;
        public DownloadLogCallback listener;

        public boolean allowCoreThreadTimeout;

        public ConfigBuilder() {
            // Core threads are CPU count minus one, capped at 4 and never below 2: 1 CPU gives
            // max(2, 0) = 2, 4 CPUs give 3, 8 CPUs give 4.
            corePoolSize = Math.max(2, Math.min(AVAILABLE_PROCESSORS - 1, 4));
            // Twice the CPU count plus one: 1 CPU gives 3, 4 CPUs give 9. This is never below the
            // default core size, so an untouched builder always passes the check in build.
            maximumPoolSize = AVAILABLE_PROCESSORS * 2 + 1;
            keepAliveTime = 30;

            threadFactory = new MultiThreadDownloadExecutor();
            processor = new HttpFileDownloader();

            retryPolicy = new SizeLevelPolicy();
            cachePolicy = new ThreadInfoStore();

            // The default keeps core threads alive past the keep-alive time.
            allowCoreThreadTimeout = false;

            listener = new NoOpDownloadLogCallback();
        }


        public ConfigBuilder setCorePoolSize(int corePoolSize) {
            this.corePoolSize = corePoolSize;
            return this;
        }

        public ConfigBuilder setMaximumPoolSize(int maximumPoolSize) {
            this.maximumPoolSize = maximumPoolSize;
            return this;
        }


        /**
         * A null listener is ignored and the previous one is kept, so a config from this builder
         * never holds a null listener unless one was assigned to the field directly.
         */
        public ConfigBuilder setListener(DownloadLogCallback listener) {
            if (listener == null) {
                return this;
            }
            this.listener = listener;
            return this;
        }


        public DownloadConfig build() {
            // Only core above maximum is rejected; equal sizes pass, for example
            // setCorePoolSize(5) with maximum 5.
            if (corePoolSize > maximumPoolSize) {
                throw new IllegalArgumentException("downloadCorePoolSize must < downloadMaximumPoolSize");
            }

            DownloadConfig config = new DownloadConfig(corePoolSize, maximumPoolSize, keepAliveTime,
                    threadFactory, processor, retryPolicy, cachePolicy, allowCoreThreadTimeout, listener);

            return config;
        }
    }


    /**
     * Stores every argument as given and checks nothing; the pool-size check happens only in
     * ConfigBuilder.build.
     */
    public DownloadConfig(int corePoolSize,
                          int maximumPoolSize,
                          long keepAliveTime,
                          ThreadFactory threadFactory,
                          Downloader processor,
                          ProgressProvider retryPolicy,
                          CachePolicy cachePolicy,
                          boolean allowCoreThreadTimeout,
                          DownloadLogCallback listener) {
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;

        this.threadFactory = threadFactory;
        this.processor = processor;

        this.retryPolicy = retryPolicy;
        this.cachePolicy = cachePolicy;

        this.allowCoreThreadTimeout = allowCoreThreadTimeout;
        this.listener = listener;
    }
}
