/*
 * Immutable settings for DownloadManager.init, made through Builder: the core and maximum thread
 * counts of the download pool and the logger handed to L.
 */
package com.aspsine.multithreaddownload.config;

/**
 * Pool sizes and logger of the download manager.
 */
public class DownloadConfiguration {
    private final int mDownloadCorePoolSize;
    private final int mDownloadMaximumPoolSize;
    private final ILogger mLogger;

    private DownloadConfiguration(Builder builder) {
        mDownloadCorePoolSize = builder.mDownloadCorePoolSize;
        // The maximum is raised to the core size when it is smaller, because ThreadPoolExecutor
        // rejects a maximum below the core; core 4 with maximum 2 gives 4.
        mDownloadMaximumPoolSize = Math.max(builder.mDownloadMaximumPoolSize, builder.mDownloadCorePoolSize);
        mLogger = builder.mLogger;
    }

    public int getDownloadCorePoolSize() {
        return mDownloadCorePoolSize;
    }

    public int getDownloadMaximumPoolSize() {
        return mDownloadMaximumPoolSize;
    }

    public ILogger getLogger() {
        return mLogger;
    }

    public static class Builder {
        /**
         * Defaults: one core thread, and a maximum of the processor count plus one, for example 5
         * on four cores.
         */
        private int mDownloadCorePoolSize = 1;
        private int mDownloadMaximumPoolSize = Runtime.getRuntime().availableProcessors() + 1;
        /**
         * No default; a logger left unset is passed to L.setLogger as null.
         */
        private ILogger mLogger;

        /**
         * Not checked here; a negative size makes ThreadPoolExecutor throw during init.
         */
        public Builder setDownloadCorePoolSize(int size) {
            mDownloadCorePoolSize = size;
            return this;
        }

        public Builder setDownloadMaximumPoolSize(int size) {
            mDownloadMaximumPoolSize = size;
            return this;
        }

        public Builder setLogger(ILogger logger) {
            mLogger = logger;
            return this;
        }

        public DownloadConfiguration createDownloadConfiguration() {
            return new DownloadConfiguration(this);
        }
    }
}
