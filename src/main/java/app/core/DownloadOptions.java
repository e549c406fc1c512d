/*
 * An immutable set of download settings copied from a mutable Builder. Every Builder field is
 * public and can be assigned directly. Only sourceUrl, timeoutMillis, fileName, overwrite and
 * requestId also have chained setters.
 */
package app.core;

public class DownloadOptions {

    public final boolean enabled;
    public final int priority;
    public final int retryCount;
    public final String savePath;
    public final String fileName;
    public final String sourceUrl;
    public final long timeoutMillis;
    public final int threadCount;
    public final boolean overwrite;
    /**
     * Carries the Builder default of -1 unless setRequestId or a direct field assignment changed
     * it.
     */
    public final int requestId;

    /**
     * Each field is copied once, so later changes to the Builder do not affect an instance that is
     * already built.
     */
    private DownloadOptions(Builder builder) {
        this.enabled = builder.enabled;
        this.priority = builder.priority;
        this.retryCount = builder.retryCount;
        this.savePath = builder.savePath;
        this.fileName = builder.fileName;
        this.sourceUrl = builder.sourceUrl;
        this.threadCount = builder.threadCount;
        this.timeoutMillis = builder.timeoutMillis;
        this.overwrite = builder.overwrite;
        this.requestId = builder.requestId;
    }

    /**
     * The defaults apply to any field left unset: false, 0, empty strings and a requestId of -1.
     */
    public static class Builder {

        public boolean enabled = false;
        public int priority = 0;
        public int retryCount = 0;
        public String savePath = "";
        public String fileName = "";
        public String sourceUrl = "";
        public long timeoutMillis = 0L;
        public int threadCount = 0;
        public boolean overwrite = false;
        public int requestId = -1;

        public Builder() {
        }

        public Builder setSourceUrl(String value) {
            this.sourceUrl = value;
            return this;
        }

        public Builder setTimeoutMillis(long value) {
            this.timeoutMillis = value;

            return this;
        }

        public Builder setFileName(String value) {
            this.fileName = value;
            return this;
        }

        public Builder setOverwrite(boolean value) {
            this.overwrite = value;
            return this;
        }

        public Builder setRequestId(int value) {
            this.requestId = value;
            return this;
        }

        /**
         * Each call snapshots the Builder's current fields, so one Builder can produce several
         * independent instances.
         */
        public DownloadOptions build() {
            return new DownloadOptions(this);
        }
    }
}
