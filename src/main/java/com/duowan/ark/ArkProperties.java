/*
 * Plain holders for old and new values carried in bus events; subscribers compare the two fields
 * to act on a transition.
 */
package com.duowan.ark;

/**
 * Events the framework posts on the bus when one of its shared properties changes.
 */
public class ArkProperties {

    /** Posted by def.Properties.networkAvailable when the availability changes. */
    public static class NetworkAvailableSet<T> {
        public final T oldValue;
        public final T newValue;

        public NetworkAvailableSet(T oldValue, T newValue) {
            this.oldValue = oldValue;
            this.newValue = newValue;
        }
    }
}
