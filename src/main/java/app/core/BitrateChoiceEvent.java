/*
 * Immutable event carrying one int value, fixed at construction.
 */
package app.core;

public class BitrateChoiceEvent {

    public final int value;

    public BitrateChoiceEvent(int value) {
        this.value = value;
    }
}
