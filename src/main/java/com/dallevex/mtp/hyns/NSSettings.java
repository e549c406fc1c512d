/*
 * Mutable per-call options that NSCall passes on to NSFunction. Of these fields, NSFunction reads
 * only timeout and maxRetryTimes.
 */
package com.dallevex.mtp.hyns;

/**
 * Per-call options (cache, priority, retries, timeout) given to NSCall.enqueue.
 */
public class NSSettings {
    public boolean useCustomCache;
    public int cacheType;
    public String cacheKey;
    public String cacheDir;
    public long cacheExpireTimeMillis;
    public long cacheRefreshTimeMillis;
    public int priority;
    /**
     * Zero, the default, requests no retries, the same as passing no settings.
     */
    public int maxRetryTimes;
    /**
     * Milliseconds. Zero or a negative value makes NSFunction fall back to 10000.
     */
    public int timeout;
    public boolean mergeRequest;
    public int timeoutIncrement;

    /**
     * The builder writes into a single instance that build returns, so using the builder again
     * after build changes settings already handed out.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final NSSettings settings = new NSSettings();

        public Builder setUseCustomCache(boolean useCustomCache) {
            settings.useCustomCache = useCustomCache;
            return this;
        }

        public Builder setCacheType(int cacheType) {
            settings.cacheType = cacheType;
            return this;
        }

        public Builder setCacheKey(String cacheKey) {
            settings.cacheKey = cacheKey;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            settings.cacheDir = cacheDir;
            return this;
        }

        public Builder setCacheExpireTimeMillis(long millis) {
            settings.cacheExpireTimeMillis = millis;
            return this;
        }

        public Builder setCacheRefreshTimeMillis(long millis) {
            settings.cacheRefreshTimeMillis = millis;
            return this;
        }

        public Builder setPriority(int priority) {
            settings.priority = priority;
            return this;
        }

        public Builder setMaxRetryTimes(int maxRetryTimes) {
            settings.maxRetryTimes = maxRetryTimes;
            return this;
        }

        public Builder setTimeout(int timeout) {
            settings.timeout = timeout;
            return this;
        }

        public Builder setMergeRequest(boolean mergeRequest) {
            settings.mergeRequest = mergeRequest;
            return this;
        }

        public Builder setTimeoutIncrement(int timeoutIncrement) {
            settings.timeoutIncrement = timeoutIncrement;
            return this;
        }

        public NSSettings build() {
            return settings;
        }
    }
}
