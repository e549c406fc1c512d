/*
 * Event pairing a presenter id with a subscribed flag; the constructor's isSubscribe argument
 * fills isSubscribed.
 */
package com.duowan.kiwitv.event;

public class SubscribeStateChangeEvent {
    public final long presenterId;
    public final boolean isSubscribed;

    public SubscribeStateChangeEvent(long presenterId, boolean isSubscribe) {
        this.presenterId = presenterId;
        this.isSubscribed = isSubscribe;
    }
}
