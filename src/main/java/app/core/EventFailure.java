/*
 * Immutable record pairing a Throwable with an event and subscriber; the EventBus argument is
 * accepted but not kept.
 */
package app.core;

import de.greenrobot.event.EventBus;

public final class EventFailure {
    public final Throwable error;
    public final Object event;
    public final Object subscriber;

    public EventFailure(EventBus eventBus, Throwable error, Object event, Object subscriber) {
        this.error = error;
        this.event = event;
        this.subscriber = subscriber;
    }
}
