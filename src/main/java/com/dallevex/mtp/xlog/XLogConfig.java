/*
 * An immutable set of log settings made through the nested Builder. Each builder setter stores one
 * value and returns the builder so calls can chain, and build() copies all ten values into final
 * fields. Settings never passed to the builder keep its defaults: false, 0, empty strings, and -1
 * for apiLevel. The fields are package-private, so only code in this package can read them.
 */
package com.dallevex.mtp.xlog;

public class XLogConfig {

    final boolean isConsoleLogOpen;
    final int level;
    final int mode;
    final String cacheDir;
    final String logDir;
    final String namePrefix;
    final long maxFileByteSize;
    final int maxFileCount;
    final boolean fsProtMode;
    final int apiLevel;

    /**
     * Copies all ten builder fields. Every value is a primitive or a String, so changing the
     * builder after build() does not affect this config.
     */
    private XLogConfig(Builder builder) {
        this.isConsoleLogOpen = builder.isConsoleLogOpen;
        this.level = builder.level;
        this.mode = builder.mode;
        this.cacheDir = builder.cacheDir;
        this.logDir = builder.logDir;
        this.namePrefix = builder.namePrefix;
        this.maxFileCount = builder.maxFileCount;
        this.maxFileByteSize = builder.maxFileByteSize;
        this.fsProtMode = builder.fsProtMode;
        this.apiLevel = builder.apiLevel;
    }

    public static class Builder {

        boolean isConsoleLogOpen = false;
        int level = 0;
        int mode = 0;
        String cacheDir = "";
        String logDir = "";
        String namePrefix = "";
        long maxFileByteSize = 0L;
        int maxFileCount = 0;
        boolean fsProtMode = false;
        /**
         * apiLevel is the only number that defaults to -1; every other number starts at 0.
         */
        int apiLevel = -1;

        public Builder isConsoleLogOpen(boolean isConsoleLogOpen) {
            this.isConsoleLogOpen = isConsoleLogOpen;
            return this;
        }

        public Builder setLevel(int level) {
            this.level = level;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setLogDir(String logDir) {
            this.logDir = logDir;
            return this;
        }

        public Builder setNamePrefix(String namePrefix) {
            this.namePrefix = namePrefix;
            return this;
        }

        public Builder setMaxFileByteSize(long maxFileByteSize) {
            this.maxFileByteSize = maxFileByteSize;
            return this;
        }

        public Builder setMaxFileCount(int maxFileCount) {
            this.maxFileCount = maxFileCount;
            return this;
        }

        public Builder setFsProtMode(boolean fsProtMode) {
            this.fsProtMode = fsProtMode;
            return this;
        }

        public Builder setApiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
            return this;
        }

        /**
         * Each call makes a new config from the builder's current values, so one builder can
         * produce several configs, with changes in between.
         */
        public XLogConfig build() {
            return new XLogConfig(this);
        }
    }
}
