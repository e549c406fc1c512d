/*
 * Immutable holder of one barrage mode value, fixed at construction.
 */
package app.core;

/**
 * The barrage mode HYBarrage passes to its view when it changes (0 off).
 */
public class BarrageModeEvent {
    public final int mode;

    public BarrageModeEvent(int mode) {
        this.mode = mode;
    }
}
