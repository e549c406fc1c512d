/*
 * Event object carrying one long vid, which stays mutable after construction.
 */
package app.core;

public class VidEvent {
    public long vid;

    public VidEvent(long vid) {
        this.vid = vid;
    }
}
