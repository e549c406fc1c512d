/*
 * Immutable flag telling whether internet access is active.
 */
package com.duowan.event;

public class InternetStateChangeEvent {

    public final boolean isActive;

    public InternetStateChangeEvent(boolean isInternetActive) {
        this.isActive = isInternetActive;
    }
}
