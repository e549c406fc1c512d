/*
 * Immutable holder of one barrage text size, fixed at construction.
 */
package app.core;

/**
 * The barrage text size HYBarrage passes to its view when the size setting changes.
 */
public class BarrageSizeEvent {
    public final int size;

    public BarrageSizeEvent(int size) {
        this.size = size;
    }
}
