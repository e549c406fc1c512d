package app.core;

/**
 * Event object carrying one video id in a public, mutable field.
 */
public class VidEvent {
    public long value;

    public VidEvent(long vid) {
        value = vid;
    }
}
