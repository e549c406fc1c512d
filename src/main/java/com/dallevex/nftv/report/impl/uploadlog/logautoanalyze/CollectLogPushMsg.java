/*
 * Read-only data object: no field has a setter, so values come from the parser, and anything the
 * message omits keeps the Java default of 0, false or null.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze;

/**
 * JSON body of the pushed request to collect this device's logs.
 */
public class CollectLogPushMsg {
    private long maxFileSize;
    private Detail details;

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public Detail getDetails() {
        return details;
    }

    /**
     * Which feedback wants logs, of which time range, until when, and from which devices.
     */
    public static class Detail {
        /**
         * Feedback id the collected logs belong to.
         */
        private String fbId;
        private long logBeginTime;
        private long logEndTime;
        /**
         * Separate from the range end: logEndTime bounds the logs, this bounds when they are still
         * wanted.
         */
        private long logDeadlineTime;
        private String appVersion;
        private boolean androidTVDevice;

        public String getFbId() {
            return fbId;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public long getLogDeadlineTime() {
            return logDeadlineTime;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public boolean isAndroidTVDevice() {
            return androidTVDevice;
        }

        /**
         * For logging: prints every field, with null strings shown as null.
         */
        @Override
        public String toString() {
            return "Detail{fbId=" + fbId + ", logBeginTime=" + logBeginTime + ", logEndTime=" + logEndTime
                    + ", logDeadlineTime=" + logDeadlineTime + ", appVersion=" + appVersion
                    + ", androidTVDevice=" + androidTVDevice + "}";
        }
    }
}
