/*
 * Wraps an event object in a final payload field; the EventBus argument is accepted but not
 * stored.
 */
package app.core;

import de.greenrobot.event.EventBus;

/**
 * Container to contain original event.
 */
public final class BusEventMessage {

    public final Object payload;

    public BusEventMessage(EventBus eventBus, Object payload) {
        this.payload = payload;
    }

}
