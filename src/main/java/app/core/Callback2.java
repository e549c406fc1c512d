/*
 * Abstract pair of no-argument hooks, one for success and one for failure.
 */
package app.core;

public abstract class Callback2 {
    public abstract void onSuccess();

    public abstract void onFailure();
}
