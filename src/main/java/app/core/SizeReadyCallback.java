package app.core;

/**
 * Callback for when the size of a view or target is ready.
 */
public interface SizeReadyCallback {
    /**
     * Called when the size is ready.
     *
     * @param width  the width
     * @param height the height
     */
    void onSizeReady(int width, int height);
}
