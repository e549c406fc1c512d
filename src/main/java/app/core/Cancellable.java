package app.core;

/**
 * cancel may throw any exception, so callers must handle it.
 */
public interface Cancellable {

    /**
     * Cancel the resource.
     */
    public void cancel() throws Exception;
}
