/*
 * Callback that receives a status code and an error message.
 */
package app.core;

public interface ResponseCallback {
    void onResponse(int status, String errorMessage);
}
