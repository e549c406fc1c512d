/*
 * Pairs a subscriber key with a subscriber method and an active flag; the flag is volatile so a
 * change made on one thread is seen by others.
 */
package app.core;

public final class KeyedSubscription {

    public final Object key;
    public final SubscriberMethod target;
    public volatile boolean active;

    public KeyedSubscription(Object key, SubscriberMethod target) {
        this.key = key;
        this.target = target;
        this.active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof KeyedSubscription) {
            KeyedSubscription otherSubscription = (KeyedSubscription) other;
            // Keys match only by identity, while targets match by equals.
            return key == otherSubscription.key && target.equals(otherSubscription.target);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode() + target.signature.hashCode();
    }
}
