/*
 * Read-only answer object: a flag, a size limit and an array of feedback entries, each naming a
 * feedback id and the time range of logs it wants; toString prints all of it, entries included,
 * for logging.
 */
package com.dallevex.nftv.report.impl.uploadlog.logautoanalyze.Response;

import java.util.Arrays;

/**
 * JSON answer to the start-up question whether this device owes logs: the feedback entries that
 * want them and the size limit of an upload.
 */
public class IsNeedUploadLogRsp {
    private boolean requireLog;
    private long maxFileSize;
    /**
     * Left null when never set; Arrays.toString then prints null rather than throwing.
     */
    private FeedbackData[] feedback;

    public boolean isRequireLog() {
        return requireLog;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public FeedbackData[] getFeedback() {
        return feedback;
    }

    @Override
    public String toString() {
        return "IsNeedUploadLogRsp{requireLog=" + requireLog + ", maxFileSize=" + maxFileSize
                + ", feedback=" + Arrays.toString(feedback) + "}";
    }

    /**
     * One feedback that wants the logs of a time range.
     */
    public static class FeedbackData {
        private String fbId;
        private long logBeginTime;
        private long logEndTime;
        private boolean requireSupplementary;

        public String getFbId() {
            return fbId;
        }

        public long getLogBeginTime() {
            return logBeginTime;
        }

        public long getLogEndTime() {
            return logEndTime;
        }

        public boolean isRequireSupplementary() {
            return requireSupplementary;
        }

        @Override
        public String toString() {
            return "FeedbackData{fbId=" + fbId + ", logBeginTime=" + logBeginTime + ", logEndTime="
                    + logEndTime + ", requireSupplementary=" + requireSupplementary + "}";
        }
    }
}
