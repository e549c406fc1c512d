package app.core;

public interface ResponseCallback {
    /**
     * Reports a failed request with its status code and message.
     */
    void onError(int status, String errorMessage);
}
