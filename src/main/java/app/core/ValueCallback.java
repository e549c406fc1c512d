/*
 * Carries a string value on success or a message on failure.
 */
package app.core;

public interface ValueCallback {
    void onSuccess(String value);
    void onFailure(String message);
}
