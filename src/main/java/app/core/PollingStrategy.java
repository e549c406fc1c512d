/*
 * Polling settings: subclasses supply the timeout and retry count; the delay defaults to 1500 and
 * retrying is off.
 */
package app.core;

public abstract class PollingStrategy {

    public long getDelayMillis() {
        return 1500;
    }

    public abstract long getTimeoutMillis();

    public abstract int getRetryCount();


    public boolean isRetryable() {
        return false;
    }
}
