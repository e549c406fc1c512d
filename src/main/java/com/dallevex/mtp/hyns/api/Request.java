/*
 * Request for the long link, built by copying every Builder field once in the private constructor.
 * A builder can be reused, and each build gives a new Request.
 */
package com.dallevex.mtp.hyns.api;

/**
 * A request for the long link: command id, cgi, channel (the one field set after building),
 * retries, flow limits, priority, timeout and body.
 */
public class Request {
    public final int cmdId;
    public final String cgi;
    /**
     * Starts as the builder's value, which is 0 if channel was never set.
     */
    public int channel;
    public final int retryCount;
    /**
     * Stored as given, not copied, so later changes to the array show in the Request.
     */
    public final byte[] body;
    public final boolean limitFlow;
    public final boolean limitFrequency;
    public final int totalTimeout;
    public final int priority;
    public final boolean networkStatusSensitive;

    /**
     * Copies every field, so changing the builder later leaves a Request that was already built
     * unchanged.
     */
    private Request(Builder b) {
        cmdId = b.cmdId;
        cgi = b.cgi;
        channel = b.channel;
        retryCount = b.retryCount;
        body = b.body;
        limitFlow = b.limitFlow;
        limitFrequency = b.limitFrequency;
        totalTimeout = b.totalTimeout;
        priority = b.priority;
        networkStatusSensitive = b.networkStatusSensitive;
    }

    public static class Builder {
        /**
         * Fields that are never set keep Java defaults: 0, false or null.
         */
        private int cmdId;
        private String cgi;
        private int channel;
        private int retryCount;
        private byte[] body;
        private boolean limitFlow;
        private boolean limitFrequency;
        private int totalTimeout;
        private int priority;
        private boolean networkStatusSensitive;

        public Builder cmdId(int cmdId) {
            this.cmdId = cmdId;
            return this;
        }

        public Builder cgi(String cgi) {
            this.cgi = cgi;
            return this;
        }

        public Builder channel(int channel) {
            this.channel = channel;
            return this;
        }

        public Builder retryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder limitFlow(boolean limitFlow) {
            this.limitFlow = limitFlow;
            return this;
        }

        public Builder limitFrequency(boolean limitFrequency) {
            this.limitFrequency = limitFrequency;
            return this;
        }

        public Builder totalTimeout(int totalTimeout) {
            this.totalTimeout = totalTimeout;
            return this;
        }

        public Builder priority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder networkStatusSensitive(boolean networkStatusSensitive) {
            this.networkStatusSensitive = networkStatusSensitive;
            return this;
        }

        /**
         * Each call makes a new Request, unlike NSSettings.Builder, which returns one shared
         * instance.
         */
        public Request build() {
            return new Request(this);
        }
    }
}
