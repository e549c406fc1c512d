/*
 * Reference-counting base class: acquire increments the count, and release decrements it and calls
 * onReleased on every call that leaves the count at zero or below. clearRefs zeroes the count and
 * calls onReleased unconditionally.
 */
package app.core;

public abstract class RefCounted {
    public long refCount = 0;

    public RefCounted() {
        this.refCount = 0;
    }

    public void clearRefs() {
        refCount = 0;
        onReleased();
    }

    public boolean hasNoReferences() {
        return (0 >= refCount);
    }

    public abstract void onReleased();

    public void release() {
        refCount--;
        if (hasNoReferences()) {
            onReleased();
        }
    }

    public void acquire() {
        refCount++;
    }

    /**
     * Moves a holder's reference from old to this object: nextNew must be this, or a
     * RuntimeException is thrown. Passing this as old changes nothing; otherwise old is released
     * if non-null and this is acquired.
     */
    public <T extends RefCounted, E extends RefCounted> E reference(T old, E nextNew) throws RuntimeException {
        if ((this != nextNew)) {
            throw new RuntimeException("reference must be this");
        } else {
            if (this == old) {
                return nextNew;
            }
            if (old != null) {
                old.release();
            }
            acquire();
            return nextNew;
        }
    }
}
