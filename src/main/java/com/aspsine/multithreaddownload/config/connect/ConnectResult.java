/*
 * Carries the outcome of a size probe: either a failure with its cause, or a success with size,
 * range support and redirect target, none of which change after construction.
 */
package com.aspsine.multithreaddownload.config.connect;

public class ConnectResult {

    private boolean success;
    private Throwable failReason;

    private long downloadFileSizeByte;
    private boolean isAcceptRanges;
    private String redirectUrl;

    /**
     * The message is wrapped in a RuntimeException, so a failure always exposes a Throwable
     * through getFailReason.
     */
    public ConnectResult(String errorReason) {
        this(new RuntimeException(errorReason));
    }

    public ConnectResult(Throwable failReason) {
        this.success = false;
        this.failReason = failReason;
    }

    /**
     * Success case, where failReason stays null; the failure constructors leave size 0, ranges
     * false and redirectUrl null.
     */
    public ConnectResult(long downloadFileSizeByte, boolean isAcceptRanges, String redirectUrl) {
        this.success = true;
        this.downloadFileSizeByte = downloadFileSizeByte;
        this.isAcceptRanges = isAcceptRanges;
        this.redirectUrl = redirectUrl;
    }

    public boolean isSuccess() {
        return success;
    }

    public Throwable getFailReason() {
        return failReason;
    }

    public long getDownloadFileSizeByte() {
        return downloadFileSizeByte;
    }

    public boolean isAcceptRanges() {
        return isAcceptRanges;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

}
