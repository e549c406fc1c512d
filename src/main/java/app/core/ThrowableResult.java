/*
 * Holds a throwable with a handled flag, false from the one-argument constructor, and a mutable
 * value that no constructor sets, so it stays null until assigned.
 */
package app.core;

public class ThrowableResult {

    public final Throwable throwable;
    public final boolean handled;
    public Object value;


    public ThrowableResult(Throwable throwable) {
        this.throwable = throwable;
        this.handled = false;
    }

    public Object getValue() {
        return value;
    }

    public boolean isHandled() {
        return handled;
    }

    public ThrowableResult(Throwable throwable, boolean handled) {
        this.throwable = throwable;
        this.handled = handled;
    }

}
