/*
 * Callback interface with three single-letter methods, each receiving one String.
 */
package app.core;

public interface DownloadLogCallback {
    void d(String tag);
    void e(String m);
    void i(String tag);
}
