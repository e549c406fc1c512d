/*
 * Download failure carrying a numeric code and a message. Both constructors pass the message to
 * Exception, so getMessage and getErrorMessage agree, and the second constructor also keeps the
 * cause.
 */
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {
    /**
     * DownloadManager uses negative codes, for example -108 for a failed connect and -110 for an
     * incomplete file.
     */
    private int errorCode;
    private String errorMessage;

    public DownloadException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public DownloadException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
